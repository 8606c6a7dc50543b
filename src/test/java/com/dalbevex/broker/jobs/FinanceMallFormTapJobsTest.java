/*
 * Drives the shop goods, new-project footer, finance questionnaire, mortgage calculator and
 * finance order screens under Robolectric with native graphics, tapping views as a finger would
 * and checking both what is drawn and what the screens send or start. Each test runs against a
 * backend that serves files from a temporary folder. The setup fills that folder, starts the
 * backend, logs in and clears the login's requests. Tests that need a particular server answer
 * write it with reply before the screen asks for it. The view helpers fail with the view's
 * resource name when it is hidden, has no size, or clips or crowds its text.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.request;
import static com.dalbevex.broker.Screens.started;
import static com.dalbevex.broker.Screens.tap;
import static com.dalbevex.broker.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.bean.SyLoanModelVm;
import com.dalbevex.broker.ui.activity.ConfirmGoodOrderActivity;
import com.dalbevex.broker.ui.activity.FinanceOrderDetailActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.MorCalculatorActivity;
import com.dalbevex.broker.ui.activity.MorCalculatorResultActivity;
import com.dalbevex.broker.ui.activity.SmartGoodDetailActivity;
import com.dalbevex.broker.ui.activity.TianXieWenJuanActivity;
import com.dalbevex.broker.ui.activity.XinFangBaoBeiActivity;
import com.dalbevex.broker.ui.activity.XinFangDetailActivity;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * Goods detail, project footer, finance questionnaire, mortgage calculator and finance order parties,
 * tapped as a finger does on the test screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceMallFormTapJobsTest {

    /**
     * JUnit makes a new folder for every test, so replies one test writes never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in logIn and stopped in stop; every request assertion reads what this backend
     * received.
     */
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // The three trees go into the same root before the backend starts, so it serves their
        // combined files from its first request.
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/finance"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        // Logging in makes requests of its own; clearing them afterwards means request(server,
        // ...) only finds calls made by the test itself.
        Screens.logIn(server);
        server.clearRequests();
    }

    @After
    public void stop() {
        // @After runs even when a test fails, so the backend never outlives its test.
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        // The last test rewrites a reply after the screen is open, and the screen's reload then
        // sees the new body, so each reply is read when its request arrives.
        Screens.reply(folder.getRoot(), action, extend);
    }

    /** The view is drawn with some size and shows the text. */
    private static void showsText(Activity a, int id, String text) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        TextView v = (TextView) a.findViewById(id);
        assertTrue(a.getResources().getResourceEntryName(id) + " is not shown", v.isShown());
        // A view can report isShown and still be laid out at 0 px, so size is checked separately
        // before the text.
        assertTrue(a.getResources().getResourceEntryName(id) + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        assertEquals(text, v.getText().toString());
    }

    /** The button is drawn whole: its text and padding fit its height. */
    private static void whole(Activity a, int id) {
        TextView v = (TextView) a.findViewById(id);
        // The height the text needs is the laid-out text height plus the compound top and bottom
        // padding; for example, text 40 px tall with 12 px of padding on each side needs 64 px, so
        // a 60 px button fails.
        int needs = v.getLayout().getHeight() + v.getCompoundPaddingTop() + v.getCompoundPaddingBottom();
        assertTrue(a.getResources().getResourceEntryName(id) + " is " + v.getHeight() + " px, needs " + needs, v.getHeight() >= needs);
    }

    private static boolean checked(Activity a, int id) {
        // Works for radio buttons and check boxes alike; the cast fails if the id names any other
        // kind of view.
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /** A radio whose label can be read: wide enough for its text, on at most two lines. */
    private static void readable(Activity a, int id) {
        TextView v = (TextView) a.findViewById(id);
        String name = a.getResources().getResourceEntryName(id);
        assertTrue(name + " has no label", v.getText().length() > 0);
        // The 150 px floor rejects labels squeezed into a narrow column, and the two-line limit
        // rejects labels that wrap into a tall stack even when their text is present.
        assertTrue(name + " is " + v.getWidth() + " px wide", v.getWidth() > 150);
        assertTrue(name + " takes " + v.getLineCount() + " lines", v.getLineCount() <= 2);
    }

    // goods detail: name, price, stock and quantity are drawn; + raises the quantity that 确定 takes to the order
    @Test
    public void goodDetailShowsTheProductAndOrdersTheQuantity() throws Exception {
        // The same JSON serves twice: as the server reply and, with ' turned into ", as the
        // Product extra parsed by Gson, so the first draw and the refreshed data agree.
        String product = "{'Id':'p1','T':'保温杯','It':'1','ItT':'积分','Iv':200,'Des':'<p>不锈钢</p>','Ip':true,'INum':5,'Pt':1,'PhotoFiles':['img/demo.png']}";
        reply("Home/GetProduct", product);
        SmartGoodDetailActivity a = Screens.open(SmartGoodDetailActivity.class, new Intent()
                .putExtra("Product", new Gson().fromJson(product.replace('\'', '"'), ProductsList.Product.class)));
        assertEquals("p1", request(server, "/Home/GetProduct").fields.get("id"));
        // The add button only counts as ready once it is enabled, so the texts below are read
        // after the product reply has been applied.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.btn_add).isEnabled()));
        Screens.show(a, "h18d_good_detail");
        showsText(a, R.id.tv_goodsName, "保温杯");
        // Iv 200 is drawn with the 盟币 suffix, and INum 5 is drawn as the stock line below.
        showsText(a, R.id.tv_price, "200盟币");
        showsText(a, R.id.tv_kucun, "库存: 5件");
        showsText(a, R.id.edt_num, "1");
        tap(a.findViewById(R.id.btn_add));
        showsText(a, R.id.edt_num, "2");
        // The cost is the quantity times Iv: 2 × 200 gives 400盟币.
        assertEquals("400盟币", text(a, R.id.tv_cost));
        tap(a.findViewById(R.id.btn_sure));
        assertEquals(2, started(a, ConfirmGoodOrderActivity.class).getIntExtra("num", 0));
    }

    // project detail footer: 推荐 opens the report form for the project; 电话 asks to call its number
    @Test
    public void projectFooterRecommendsAndCalls() throws Exception {
        // A bare host activity lets the test call the static showDemandDetail entry point as any
        // caller would; Screens.next then builds the screen that call started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XinFangDetailActivity.showDemandDetail(host, "nh1");
        Activity a = Screens.next(host);
        // The footer button appears once the project data has loaded, so the checks below see the
        // real layout.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.btn_tuijian).isShown()));
        Screens.show(a, "h18d_project_footer");
        whole(a, R.id.btn_tuijian);
        whole(a, R.id.btn_tel);
        tap(a.findViewById(R.id.btn_tuijian));
        Intent next = started(a, XinFangBaoBeiActivity.class);
        assertEquals("nh1", next.getStringExtra("Id"));
        // The building name is not in any reply this test writes; it comes from the newhouse data
        // copied in logIn.
        assertEquals("阳光新城", next.getStringExtra("LouPan"));
        tap(a.findViewById(R.id.btn_tel));
        // The phone button does not dial straight away; it opens a confirmation dialog, and its
        // texts are gathered from the dialog's decor view.
        String dialog = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("确定拨打电话:4000000001吗？"));
    }

    // finance questionnaire (垫资 tile): 买方, a finance type and a sub type are tapped, the types with
    // readable labels, and the saved draft carries the types
    @Test
    public void questionnaireTakesTheTappedTypesToTheDraft() throws Exception {
        Activity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_tab_jinrong).performClick();
        // The finance grid does not exist until the tab has been clicked, so the test waits for it
        // before clicking an item.
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.gv_finance) != null));
        ((GridView) main.findViewById(R.id.gv_finance)).performItemClick(null, 2, 2);
        Activity a = Screens.next(main);
        assertTrue(a instanceof TianXieWenJuanActivity);
        tap(a.findViewById(R.id.rd4));
        tap(a.findViewById(R.id.tv_next)); // 银行选择
        // Each tap on 下一步 switches pages; idling lets the switch finish before views on the new
        // page are looked up.
        Screens.idle();
        tap(a.findViewById(R.id.tv_next)); // 服务类型
        Screens.idle();
        tap(a.findViewById(R.id.rb_buy));
        assertTrue(checked(a, R.id.rb_buy));
        // The label is checked before the tap, so a cramped radio fails even though tapping it
        // would still work.
        readable(a, R.id.rb_finace4);
        tap(a.findViewById(R.id.rb_finace4));
        assertTrue(checked(a, R.id.rb_finace4));
        Screens.show(a, "h18d_questionnaire_types");
        tap(a.findViewById(R.id.tv_next)); // 服务子类型
        Screens.idle();
        readable(a, R.id.rb_subfinace2);
        tap(a.findViewById(R.id.rb_subfinace2));
        Screens.show(a, "h18d_questionnaire_subtypes");
        // The title bar's right button saves the draft, which the screen sends as an
        // AddFinancialOrder request.
        tap(a.findViewById(R.id.btn_titlebar_right)); // 保存草稿
        BackendServer.Request draft = request(server, "/Home/AddFinancialOrder");
        // These three fields carry the tapped choices as numeric codes.
        assertEquals("4", draft.fields.get("BusinessType"));
        assertEquals("4", draft.fields.get("SupplyType"));
        assertEquals("1", draft.fields.get("ApplicantType"));
    }

    // mortgage calculator: 商业贷款 is checked at start and 计算 gives its result; another loan type
    // shows its own rows only
    @Test
    public void mortgageCalculatorStartsWithALoanTypeAndSwitchesRows() throws Exception {
        MorCalculatorActivity a = Screens.open(MorCalculatorActivity.class, new Intent());
        // The commercial loan radio is already checked when the screen opens, before any tap.
        assertTrue(checked(a, R.id.btn_shangye_daikuan));
        Screens.show(a, "h18d_mortgage_commercial");
        ((EditText) a.findViewById(R.id.edt_fangjiazonge)).setText("100");
        tap(a.findViewById(R.id.btn_jisuan));
        // The result screen is started by 计算 and gets the loan model as a Serializable extra,
        // whose type 1 matches the loan type checked at start.
        Activity result = Screens.next(a);
        assertTrue(result instanceof MorCalculatorResultActivity);
        SyLoanModelVm model = (SyLoanModelVm) result.getIntent().getSerializableExtra("SyLoanModelVm");
        assertEquals(1, model.getType());
        // The calculator stays alive under the result screen, so its own rows can still be checked
        // after the result has opened.
        assertTrue(a.findViewById(R.id.tv_daikuanlilv).isShown());
        assertFalse(a.findViewById(R.id.edt_gongjijindaikuan).isShown());

        tap(a.findViewById(R.id.btn_zuhe_daikuan));
        Screens.show(a, "h18d_mortgage_combined");
        // The combined loan shows both the housing-fund and the commercial amount fields but not
        // the commercial rate row, which only the commercial type shows.
        assertTrue(a.findViewById(R.id.edt_gongjijindaikuan).isShown());
        assertTrue(a.findViewById(R.id.edt_shangyedaikuan).isShown());
        assertFalse(a.findViewById(R.id.tv_daikuanlilv).isShown());

        tap(a.findViewById(R.id.btn_gongjijin_daikuan));
        assertTrue(a.findViewById(R.id.tv_gongjijin_daikuanlilv).isShown());
        assertFalse(a.findViewById(R.id.edt_shangyedaikuan).isShown());
        assertFalse(a.findViewById(R.id.tv_daikuanlilv).isShown());
    }

    // finance order detail: a married buyer's spouse rows show, an unmarried seller's are hidden
    @Test
    public void orderDetailShowsSpouseRowsOnlyForTheMarried() throws Exception {
        // The buyer has MarriageType 1 with spouse fields and the seller MarriageType 2 without
        // them; the rows must show 已婚 and 未婚 from these codes.
        reply("Home/ViewFinancialOrder", "{'Pt':1,'Ibt':1,'Cs':4,'Bt':'垫资(垫购房尾款)','St':'已支付首付款',"
                + "'Buyers':[{'ApplicantName':'王伟','ApplicantPhone':'13900000001','MarriageType':1,'MateName':'刘芳','MatePhone':'13900000005'}],"
                + "'Sellers':[{'ApplicantName':'李娜','ApplicantPhone':'13900000002','MarriageType':2}]}");
        Intent intent = new Intent().putExtra("OrderDetail",
                Screens.bean("{'Id':'f1','Status':1,'FinancialType':1}", FinanceOrderList.FinanceOrderEntity.class));
        Activity a = Screens.open(FinanceOrderDetailActivity.class, intent);
        // The lambda below can only assign into an array element, not a local, so the lists it
        // finds are kept in this two-slot array.
        ListView[] lists = new ListView[2];
        // Waiting until each list has exactly one child makes getChildAt(0) below non-null and the
        // single party row fully bound.
        assertTrue(Screens.waitFor(() -> (lists[0] = (ListView) a.findViewById(R.id.lv_buyer)) != null
                && (lists[1] = (ListView) a.findViewById(R.id.lv_seller)) != null
                && lists[0].getChildCount() == 1 && lists[1].getChildCount() == 1));
        Screens.show(a, "h18d_order_parties");
        View buyer = lists[0].getChildAt(0), seller = lists[1].getChildAt(0);
        assertTrue(Screens.texts(buyer).toString(), Screens.texts(buyer).containsAll(java.util.Arrays.asList("已婚", "刘芳", "13900000005")));
        assertTrue(buyer.findViewById(R.id.tv_spousename).isShown());
        assertTrue(Screens.texts(seller).toString(), Screens.texts(seller).contains("未婚"));
        assertFalse(seller.findViewById(R.id.tv_spousename).isShown());
        assertFalse(seller.findViewById(R.id.tv_spousePhone).isShown());
        assertFalse(seller.findViewById(R.id.tv_spouse).isShown());
    }

    // finance order detail: an edit that adds the interest shows it when the detail reloads
    @Test
    public void orderDetailShowsTheInterestAnEditAdds() throws Exception {
        // This first reply has no It field, so the interest panel starts gone.
        reply("Home/ViewFinancialOrder", "{'Pt':1,'Ibt':1}");
        Activity a = Screens.open(FinanceOrderDetailActivity.class, new Intent().putExtra("OrderDetail",
                Screens.bean("{'Id':'f1','Status':1,'FinancialType':1}", FinanceOrderList.FinanceOrderEntity.class)));
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.ll_LiXiResult).getVisibility() == View.GONE));
        reply("Home/ViewFinancialOrder", "{'Pt':1,'Ibt':1,'It':'1234.5'}");
        // The edit-success broadcast makes the open detail screen ask for the order again and get
        // the rewritten reply.
        BrokerBroadcast.broadcastEditFinanceOrderSUCCESS();
        // It '1234.5' is drawn with two decimals and 元, giving 1234.50元.
        assertTrue(Screens.waitFor(() -> "1234.50元".equals(text(a, R.id.tv_LiXiResult))));
        assertTrue(a.findViewById(R.id.ll_LiXiResult).isShown());
    }
}
