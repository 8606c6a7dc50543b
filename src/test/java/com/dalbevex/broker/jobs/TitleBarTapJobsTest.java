/*
 * Exercises the broker app's title bars under Robolectric with native graphics. Each test seeds a
 * private copy of the server data, starts a backend over it and logs in. It then opens a screen,
 * taps title-bar controls and checks one of three outcomes: the request the backend received, the
 * popup that appeared, or the activity that was started. Small helpers find views by exact text,
 * check that a label or hint fits on one unclipped line, measure contrast against the bar's
 * colour, and test that a view lies vertically inside the bar. Order matters: replies and rights
 * come before a screen opens, and requests are cleared before a tap whose request shares a path
 * with an earlier one.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.started;
import static com.dalbevex.broker.Screens.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.dalbevex.broker.ui.fragment.XiaShuTuiJianFragment;
import com.qualenia.broker.R;
import com.umeng.socialize.ShareAction;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Title-bar controls tapped as a finger does on the 320 dp test screen: each one on screen, shown, readable, and doing its job. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TitleBarTapJobsTest {

    /**
     * A new folder per test holds the copied server data, so a reply written by one test never
     * reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started in logIn and stopped in stop, so each test talks to its own backend.
     */
    private BackendServer server;
    /**
     * The folder the backend reads its replies from and that reply writes into.
     */
    private File data;

    /**
     * Copies the stub data, starts the backend on the copy, logs in, then clears the recorded
     * requests.
     */
    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        // Logging in sends requests of its own; clearing them on the next line keeps a later sent
        // lookup from matching a login-time request.
        Screens.logIn(server);
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        // Writes into this test's data copy, so it must run before the screen that makes the
        // request is opened, as the finance and company tests do.
        Screens.reply(data, action, extend);
    }

    /** The broker's rights, as the server gives them. */
    private void rights(String codes, boolean manager) throws Exception {
        // Writes the rights reply, reloads EmployeeFunction, then polls until its manager flag
        // equals the expected value. If the flag never matches, waitFor returns false and the test
        // fails. A code list must therefore yield exactly the flag the caller passes.
        reply("Manage/GetEmployeeFunction", codes);
        EmployeeFunction.getInstance().Load();
        assertTrue(Screens.waitFor(() -> EmployeeFunction.getInstance().iSXiaShuGuanli() == manager));
    }

    private BackendServer.Request sent(String path) {
        // Looks up the request for the path, then runs idle before returning it. The returned
        // request's fields map holds the sent form fields by name, such as Pt or isMy.
        BackendServer.Request r = Screens.request(server, path);
        idle();
        return r;
    }

    private static View popup() {
        // Returns the most recent popup window in the application. It must be called after the tap
        // that opens the popup, or it yields an earlier one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The view in the tree that shows exactly the text. */
    private static TextView labelled(View root, String text) {
        // Depth-first and pre-order: the root is checked before its children, and children are
        // walked in order, so with two matches the earlier one in the tree wins. The text must be
        // equal, not merely contained. The result is null when nothing matches, and a caller that
        // clicks it then throws.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The instanceof check in the loop condition makes a leaf view skip the loop and fall
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = labelled(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static TextView view(Activity a, int id) {
        // The cast throws for views that are not TextViews; EditText and Button are TextViews, so
        // search fields and buttons work here.
        return (TextView) a.findViewById(id);
    }

    /** Its text (or hint) is on one line, whole, within the view. */
    private static void fits(TextView v) {
        Layout l = v.getLayout();
        // Room is the width less the compound padding, which covers padding and any compound
        // drawables. For example, width 120 with 10 on each side gives a room of 100.
        int room = v.getWidth() - v.getCompoundPaddingLeft() - v.getCompoundPaddingRight();
        // An empty field shows its hint, which has no layout of its own here, so the hint is
        // measured with the view's paint instead.
        if (v.getText().length() == 0) {
            assertTrue(v.getHint() + " is cut", v.getPaint().measureText(v.getHint().toString()) <= room);
        } else {
            // The text must be one line with no ellipsized characters, and at most room plus one
            // pixel wide. With a room of 100, a line of 100.6 passes and one of 101.2 fails.
            assertTrue(v.getText() + " is cut", l.getLineCount() == 1 && l.getEllipsisCount(0) == 0 && l.getLineWidth(0) <= room + 1);
        }
    }

    /** The WCAG contrast of the text's colour on the title bar's colour is at least 4.5. */
    private static void readable(TextView v, View bar) {
        // The bar's background must be a ColorDrawable, or the cast throws. The contrast value
        // itself comes from Screens, and 4.5 is the WCAG AA level for normal text.
        int fg = v.getCurrentTextColor(), bg = ((ColorDrawable) bar.getBackground()).getColor();
        assertTrue(v.getText() + " contrast " + Screens.contrast(fg, bg), Screens.contrast(fg, bg) >= 4.5);
    }

    /** The view is drawn inside the bar (one row, not below it). */
    private static boolean within(View v, View bar) {
        // Compares only vertical positions in window coordinates, so horizontal overflow is not
        // caught. With the bar at y 24 and height 48, its range is 24 to 72. A view at y 30 with
        // height 40 ends at 70 and passes. A view wrapped to a second row at y 72 fails.
        int[] at = new int[2], barAt = new int[2];
        v.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        return at[1] >= barAt[1] && at[1] + v.getHeight() <= barAt[1] + bar.getHeight();
    }

    private static View bar(Activity a) {
        // Reads the private field mTitlebarHolder by reflection, so this helper breaks if that
        // field is renamed.
        return getField(a, "mTitlebarHolder");
    }

    @Test
    public void managerReachesSubordinateListingsAndClientsAndRegistersFromTheBar() throws Exception {
        // Rights are loaded before opening, so the screen builds the manager variant of its bar.
        rights("[20012]", true);
        Activity clients = Screens.open(KeYuanActivity.class, new Intent());
        sent("/Home/ToBuyList");
        Screens.show(clients, "titlebar_keyuan_manager");
        tap(clients.findViewById(R.id.btn_sub_keyuan));
        // The subordinate tab's list request must carry Pt equal to 1.
        assertEquals("1", sent("/Manage/ToBuyList").fields.get("Pt"));
        tap(clients.findViewById(R.id.btn_titlebar_right)); // 登记
        labelled(popup(), clients.getString(R.string.tobuy_house)).performClick();
        // The default of 0 differs from the expected 9, so a missing extra fails the check.
        assertEquals(9, started(clients, KeYuanRegistActivity.class).getIntExtra("DemandCategory", 0));

        Activity listings = Screens.open(FangYuanActivity.class, new Intent());
        sent("/Home/GetCityAddressDict");
        Screens.show(listings, "titlebar_fangyuan_manager");
        tap(listings.findViewById(R.id.btn_xiashu_fangyuan));
        assertEquals("1", sent("/Manage/ForSaleList").fields.get("Pt"));
        tap(listings.findViewById(R.id.btn_titlebar_right)); // +
        labelled(popup(), listings.getString(R.string.sale_house)).performClick();
        // The default is -1 here because the expected value is 0; a missing extra would otherwise
        // pass.
        assertEquals(0, started(listings, FangYuanRegistActivity2.class).getIntExtra("DemandCategory", -1));
    }

    @Test
    public void withoutTheManagerRightTheMyTabsReadWholeAndLoadMine() throws Exception {
        // The code list must leave the manager flag false, or rights itself fails.
        rights("[20005,20006,60001]", false);
        Activity clients = Screens.open(KeYuanActivity.class, new Intent());
        sent("/Home/ToBuyList");
        Screens.show(clients, "titlebar_keyuan");
        fits(view(clients, R.id.btn_my_keyuan));
        tap(clients.findViewById(R.id.btn_my_keyuan));
        sent("/Home/MyToBuyList");
        Activity follows = Screens.open(GenJinActivity.class, new Intent());
        sent("/Home/GetFollowList");
        Screens.show(follows, "titlebar_genjin");
        fits(view(follows, R.id.btn_my_genjin));
        // Opening already sent a request to the same path; clearing first means the lookup finds
        // the one sent by the tap, with isMy set.
        server.clearRequests();
        tap(follows.findViewById(R.id.btn_my_genjin));
        assertEquals("true", sent("/Home/GetFollowList").fields.get("isMy"));
    }

    @Test
    public void managerFiltersFollowUpsAndSearchesAndStartsCertificatesFromTheBar() throws Exception {
        rights("[20012]", true);
        Activity follows = Screens.open(GenJinActivity.class, new Intent());
        sent("/Home/GetFollowList");
        Screens.show(follows, "titlebar_genjin_manager");
        tap(follows.findViewById(R.id.btn_sub_genjin));
        sent("/Manage/GetFollowList");
        tap(follows.findViewById(R.id.btn_titlebar_right)); // 筛选
        // The filter popup must show more than one text, and all of them are printed if it does
        // not.
        assertTrue(Screens.texts(popup()).toString(), Screens.texts(popup()).size() > 1);

        Activity permits = Screens.open(BanZhengActivity.class, new Intent());
        sent("/Permit/GetMyUnCompletePermitApplys");
        Screens.show(permits, "titlebar_banzheng_manager");
        // The search field starts empty, so this checks that its hint fits.
        fits(view(permits, R.id.edt_search)); // its hint
        tap(permits.findViewById(R.id.btn_sub_banzheng));
        sent("/Permit/GetSubPermitApplys");
        tap(permits.findViewById(R.id.edt_search));
        // Cleared after the focus tap and before typing, so the request found is the one triggered
        // by the text change, carrying PN.
        server.clearRequests();
        ((EditText) permits.findViewById(R.id.edt_search)).setText("王伟");
        assertEquals("王伟", sent("/Permit/GetSubPermitApplys").fields.get("PN"));
        tap(permits.findViewById(R.id.btn_titlebar_right)); // 新建
        started(permits, BanZhengApplyActivity.class);
    }

    @Test
    public void financeOrderDetailTabsAndMenuOfferFollowUpAndEdit() throws Exception {
        // The reply marks the order editable, and the menu is then expected to offer the edit
        // entry.
        reply("Home/ViewFinancialOrder", "{'Id':'f1','IsEdit':true}");
        // bean turns the single-quoted JSON into the entity passed as the OrderDetail extra.
        Intent intent = new Intent().putExtra("OrderDetail",
                Screens.bean("{'Id':'f1','Status':1,'FinancialType':13}", FinanceOrderList.FinanceOrderEntity.class));
        Activity a = Screens.open(FinanceOrderDetailActivity.class, intent);
        sent("/Home/ViewFinancialOrder");
        Screens.show(a, "titlebar_finance_detail");
        tap(a.findViewById(R.id.btn_orderFile));
        // ll_file is a private field of the activity, read by reflection.
        assertTrue(((View) getField(a, "ll_file")).isShown());
        tap(a.findViewById(R.id.btn_titlebar_right)); // 更多
        View menu = popup();
        Screens.save(menu, "titlebar_finance_detail_menu");
        assertNotNull(labelled(menu, "修改"));
        labelled(menu, "写跟进").performClick();
        assertEquals("f1", started(a, FaGuangBoActivity.class).getStringExtra("DemandId"));
    }

    @Test
    public void sameCityBroadcastTabPostsFromThePlusButton() throws Exception {
        rights("[20012]", true);
        Activity city = Screens.open(TongChengJiaoLiuActivity.class, new Intent());
        sent("/Home/ForSaleList");
        // The broadcast tab must be active first; only then does the plus button start
        // FaGuangBoActivity with IsCity true, and a missing extra reads false.
        tap(city.findViewById(R.id.btn_tongcheng_guangbo));
        sent("/Home/GetGuangBoList");
        Screens.show(city, "titlebar_tongcheng_guangbo");
        tap(city.findViewById(R.id.btn_titlebar_right)); // +
        assertTrue(started(city, FaGuangBoActivity.class).getBooleanExtra("IsCity", false));
    }

    @Test
    public void orderAndTaskTabsSwitchTheirLists() throws Exception {
        // An empty, single-page order list, so the tab switch is checked without any rows.
        reply("Home/Order", "{'Cp':1,'Pc':1,'Ic':0,'List':[]}");
        Activity goods = Screens.open(GoodsOrderActivity.class, new Intent());
        // The tab checked at start asks for na 2, and the history tab asks for na 3 on the same
        // path, hence the clear between them.
        assertEquals("2", sent("/Home/Order").fields.get("na")); // 待收货, checked at start
        Screens.show(goods, "titlebar_goods_order");
        server.clearRequests();
        tap(goods.findViewById(R.id.btn_history_order));
        assertEquals("3", sent("/Home/Order").fields.get("na"));

        rights("[20012]", true);
        Activity orders = Screens.open(OrderActivity.class, new Intent());
        sent("/Finance/GetMyFinanceApplyList");
        Screens.show(orders, "titlebar_order_manager");
        // The right button stays hidden on this bar.
        assertFalse(orders.findViewById(R.id.btn_titlebar_right).isShown()); // neither screen gives it a job
        tap(orders.findViewById(R.id.btn_sub_order));
        sent("/Finance/SubFinanceApplyList");
        Activity tasks = Screens.open(GtasksActivity.class, new Intent());
        sent("/Home/GetAgentTask");
        Screens.show(tasks, "titlebar_gtask_manager");
        tap(tasks.findViewById(R.id.btn_Sub));
        sent("/Task/RemindAndTimeOutTask");
    }

    @Test
    public void searchBarsShowTheirWholeHintAndSearch() throws Exception {
        Activity owners = Screens.open(YeZhuSearchActivity.class, new Intent());
        Screens.show(owners, "titlebar_yezhu_search");
        fits(view(owners, R.id.edt_search));
        tap(owners.findViewById(R.id.btn_titlebar_right)); // 取消
        assertTrue(owners.isFinishing());
        // The Key extra fills the tip, which must read it in quotes, fit on one line, and send the
        // key lookup when tapped.
        Activity keys = Screens.open(KeyPersionSearchActivity.class, new Intent().putExtra("Key", "李娜"));
        Screens.show(keys, "titlebar_key_person_search");
        fits(view(keys, R.id.edt_search));
        TextView tip = view(keys, R.id.tv_sourch);
        assertEquals("搜索\"李娜\"结果", tip.getText().toString());
        fits(tip);
        tap(tip);
        sent("/Common/GetKeyUserNameOrTel");
    }

    @Test
    public void recommendationBarHoldsBackTabsAndFilterInOneRow() throws Exception {
        FragmentActivity a = (FragmentActivity) Screens.open(TuiJianFragmentActivity.class, new Intent());
        sent("/NewHouse/NewHouseDemandList");
        Screens.show(a, "tuijian_fragment");
        View bar = a.findViewById(R.id.titlebar);
        // All four controls must sit vertically inside the bar, which holds only when they share
        // one row.
        for (int id : new int[] {R.id.btn_titlebar_left, R.id.btn_wo_tuijian, R.id.btn_xia_tuijian, R.id.btn_titlebar_right}) {
            assertTrue(within(a.findViewById(id), bar));
        }
        readable(view(a, R.id.btn_titlebar_right), bar);
        tap(a.findViewById(R.id.btn_xia_tuijian));
        // fragmentsArray is private; its second slot must be the subordinate fragment, added and
        // visible after the tab tap.
        Fragment sub = ((Fragment[]) getField(a, "fragmentsArray"))[1];
        assertTrue(sub instanceof XiaShuTuiJianFragment && sub.isAdded() && sub.isVisible());
        tap(a.findViewById(R.id.btn_titlebar_right)); // 筛选
        popup().findViewById(R.id.ll_saoma).performClick();
        started(a, SearchXinFangActivity.class);
        tap(a.findViewById(R.id.btn_titlebar_left));
        assertTrue(a.isFinishing());

        SyViewCustomerVm customer = Screens.bean("{'Id':'k4001','Na':'王伟','Ph':['13900000001']}", SyViewCustomerVm.class);
        // With a Customer extra the screen builds its select variant, whose menu must include
        // ll_xiegenjin.
        Activity one = Screens.open(TuiJianFragmentActivity.class, new Intent().putExtra("Customer", customer));
        Screens.show(one, "tuijian_fragment_select");
        readable(view(one, R.id.btn_wo_tuijian), one.findViewById(R.id.titlebar)); // the code colours it white
        fits(view(one, R.id.btn_wo_tuijian));
        tap(one.findViewById(R.id.btn_titlebar_right));
        assertNotNull(popup().findViewById(R.id.ll_xiegenjin));
    }

    @Test
    public void blankRightButtonsNowShowAndDoTheirJob() throws Exception {
        SyViewCustomerVm customer = Screens.bean("{'Id':'k4001','Na':'王伟','Ph':['13900000001']}", SyViewCustomerVm.class);
        // Type 2 with the customer loads the broker's sale list. The register screen then must
        // receive the customer's Id as CustomerId.
        Activity demands = Screens.open(DemandOfBrokerActivity.class, new Intent().putExtra("SyViewCustomerVm", customer).putExtra("Type", 2));
        sent("/Home/MyForSaleList");
        Screens.show(demands, "titlebar_demandofbroker");
        tap(demands.findViewById(R.id.btn_titlebar_right)); // +
        labelled(popup(), demands.getString(R.string.sale_house)).performClick();
        assertEquals("k4001", started(demands, FangYuanRegistActivity2.class).getStringExtra("CustomerId"));

        Activity houses = Screens.open(NewHouseActivity2.class, new Intent());
        sent("/NewHouse/NewHouseList");
        Button clear = (Button) houses.findViewById(R.id.btn_titlebar_right);
        // Before any sort is picked, the clear button is hidden.
        assertFalse(clear.isShown());
        server.clearRequests();
        houses.findViewById(R.id.btn_sort).performClick();
        ((ViewGroup) popup().findViewById(R.id.ll_filter_item_holder)).getChildAt(1).findViewById(R.id.text_title).performClick();
        String picked = sent("/NewHouse/NewHouseList").fields.get("Sf");
        Screens.show(houses, "titlebar_xinfang_sorted");
        assertEquals("清除", clear.getText().toString());
        server.clearRequests();
        tap(clear);
        // Clearing must send a different Sf than the picked one and hide the button again.
        assertNotEquals(picked, sent("/NewHouse/NewHouseList").fields.get("Sf"));
        assertFalse(clear.isShown());

        SyListContentVm row = Screens.bean("{'Id':'nd1','Rg':'阳光新城','Lg':'王伟 13900000001'}", SyListContentVm.class);
        Activity share = Screens.open(TuiJianShareActivity.class, new Intent().putExtra("SyListContentVm", row));
        Screens.show(share, "titlebar_share_tuijian");
        // ids and values are parallel arrays and must keep the same length and order.
        int[] ids = {R.id.edt_customer_phone1, R.id.edt_customer_phone2, R.id.edt_jijingren_name, R.id.edt_zhuchangrenyuan_phone,
                R.id.edt_daofang_time};
        String[] values = {"3", "三居室", "张三", "13800000000", "2026-12-20 10:00:00"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) share.findViewById(ids[i])).setText(values[i]);
        }
        tap(share.findViewById(R.id.btn_titlebar_right)); // 提交分享
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_item_wechat).performClick();
        // SHARED records each share, and the last entry is this one. The first value, 3, must come
        // back after the customer-count label.
        String shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertTrue(shared, shared.contains("客户人数：3"));
    }

    @Test
    public void homeNewHouseStripIsLabelledAndOpensNewHouses() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        // The home fragment and its view are not there right after opening, so the test polls
        // until both exist.
        assertTrue(Screens.waitFor(() -> tabs.getFragments()[0] != null && tabs.getFragments()[0].getView() != null));
        View home = tabs.getFragments()[0].getView();
        View strip = home.findViewById(R.id.iv_newhouse);
        tap(strip);
        Screens.show(main, "home_newhouse");
        // The label is expected in the strip's parent, beside the image.
        assertTrue(Screens.texts((View) strip.getParent()).contains("新房"));
        started(main, NewHouseActivity2.class);
    }

    @Test
    public void backBarTextsAreLightOnItsDarkBackgroundAndSave() throws Exception {
        reply("Manage/GetCompanyInfo", "{'Code':'1005','City':3,'Company':'示例房产','Concat':'张三','Address':'人民路1号'}");
        // The save request gets a null reply, so only the request's fields are checked.
        reply("Manage/EditCompanyConfig", "null");
        Activity company = Screens.open(CompanySettingActivity.class, new Intent());
        sent("/Manage/GetCompanyInfo");
        Screens.show(company, "titlebar_back_company_setting");
        for (int id : new int[] {R.id.btn_titlebar_left, R.id.tv_title, R.id.btn_titlebar_right}) {
            readable(view(company, id), bar(company));
        }
        tap(company.findViewById(R.id.btn_titlebar_right)); // 保存, coloured white by the code
        // The saved Company echoes the loaded reply, which shows the form was filled from it
        // before saving.
        assertEquals("示例房产", sent("/Manage/EditCompanyConfig").fields.get("Company"));

        Activity department = Screens.open(AddDepartmentActivity.class, new Intent().putExtra("ParentId", "dep0").putExtra("ParentName", "示例房产"));
        readable(view(department, R.id.btn_titlebar_right), bar(department));
        Activity cities = Screens.open(SelectCityActivity.class, new Intent());
        readable(view(cities, R.id.btn_titlebar_right), bar(cities));
        Activity report = Screens.open(XinFangBaoBeiDetailActivity.class, new Intent().putExtra("DemandId", "nd1"));
        sent("/NewHouse/NewHouseDemandInfo");
        Screens.show(report, "titlebar_baobei_detail");
        for (int id : new int[] {R.id.btn_titlebar_left, R.id.tv_title, R.id.btn_genjin, R.id.btn_more}) {
            readable(view(report, id), bar(report));
        }
    }
}
