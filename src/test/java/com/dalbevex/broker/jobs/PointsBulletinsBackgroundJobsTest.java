/*
 * Robolectric tests for the points, points mall, order, address, performance, bulletin, help,
 * calculator and related-to-me screens. Each test queues canned JSON replies with reply(), then
 * opens an activity through Screens.open. It waits for the request with sent(), which returns the
 * recorded request so its form fields can be checked. It then asserts on views, toasts, result
 * codes and the intents the activity starts. The server, the data directory and the list and row
 * helpers are inherited from PointsBulletinsSupport, and server.clearRequests() drops earlier
 * records so that a later sent() sees only the request a user action caused.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.started;
import static com.dalbevex.broker.Screens.text;
import static com.dalbevex.broker.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.Addressbean;
import com.dalbevex.broker.bean.OrderList;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.bean.SyLoanModelVm;
import com.dalbevex.broker.bean.SyTaxResultModelVm;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.activity.AddAddressActivity;
import com.dalbevex.broker.ui.activity.AddressManageActivity1;
import com.dalbevex.broker.ui.activity.BulletinActivity;
import com.dalbevex.broker.ui.activity.CompleteOrderActivity;
import com.dalbevex.broker.ui.activity.ConfirmGoodOrderActivity;
import com.dalbevex.broker.ui.activity.GoodSearchActivity;
import com.dalbevex.broker.ui.activity.GoodsOrderActivity;
import com.dalbevex.broker.ui.activity.GoodsOrderDetailActivity;
import com.dalbevex.broker.ui.activity.HelpActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.activity.IntegralListActivity;
import com.dalbevex.broker.ui.activity.IntegralSmartActivity;
import com.dalbevex.broker.ui.activity.MorCalculatorActivity;
import com.dalbevex.broker.ui.activity.MorCalculatorResultActivity;
import com.dalbevex.broker.ui.activity.MyIntegralActivity;
import com.dalbevex.broker.ui.activity.MyTurnoverActivity;
import com.dalbevex.broker.ui.activity.RelatedMeActivity;
import com.dalbevex.broker.ui.activity.SmartGoodDetailActivity;
import com.dalbevex.broker.ui.activity.TaxCalculatorActivity;
import com.dalbevex.broker.ui.activity.TaxCalculatorResultActivity;
import com.dalbevex.broker.ui.activity.TurnoverDetailActivity;
import com.dalbevex.broker.ui.activity.TurnoverListActivity;
import com.dalbevex.broker.ui.activity.WeiTuoActivity;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

/** Jobs of points, the points mall, performance, related-to-me, bulletins, help and calculators. */
@RunWith(RobolectricTestRunner.class)
public class PointsBulletinsBackgroundJobsTest extends PointsBulletinsSupport {

    /**
     * Product JSON template written with single quotes. The %d fills INum, the stock; Iv 200 is
     * the per-item cost the detail tests multiply, and PhotoFiles points at an image under the
     * data directory.
     */
    private static final String PRODUCT = "{'Id':'p1','T':'保温杯','It':'1','ItT':'积分','Iv':200,'Des':'<p>不锈钢</p>','Ip':true,"
            + "'INum':%d,'Pt':1,'PhotoFiles':['img/demo.png']}";

    /**
     * Fills the stock into the template, swaps the single quotes for double quotes so Gson gets
     * strict JSON, and parses a Product that tests pass as a Serializable extra. For example,
     * product(0) gives the sold-out product used by the out-of-stock tests.
     */
    private static ProductsList.Product product(int stock) {
        return new Gson().fromJson(String.format(PRODUCT, stock).replace('\'', '"'), ProductsList.Product.class);
    }

    // ---- points

    @Test
    public void myPointsShowsTotalsAndRecordsAndFiltersByType() throws Exception {
        // The index reply carries the totals and the type menu: the first option has an empty Val
        // for all types, and the second has Val "2".
        reply("Home/IntegralIndex", "{'Sum':1200,'Week':30,'Month':150,'Mts':[{'Val':'','Opt':'全部类型'},{'Val':'2','Opt':'签到'}]}");
        reply("Home/IntegralList", "{'Cp':1,'Pc':1,'Ic':1,'List':[{'Id':'i1','Dt':'2026-12-01 09:00:00','Val':5,'Ty':'签到','Cn':'每日签到'}]}");
        MyIntegralActivity a = Screens.open(MyIntegralActivity.class, new Intent());
        // The list request is awaited before the assertions so that both replies have reached the
        // screen.
        sent("/Home/IntegralList");
        // Sum 1200 is shown with a grouping separator, as "1,200".
        assertEquals("1,200", text(a, R.id.tv_jifen_total));
        assertEquals("150", text(a, R.id.tv_jifen_month));
        // A positive Val of 5 is rendered with an explicit plus sign.
        assertRow(a, 0, "+5");
        // Clears the records so the sent() below returns the request from the filter, not the one
        // sent at start-up.
        server.clearRequests();
        a.findViewById(R.id.btn_type).performClick();
        // The type button shows a popup window, and the options are the children of its body
        // holder.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.LinearLayout body = (android.widget.LinearLayout) popup.findViewById(R.id.ll_dialog_body_holder);
        // Child 1 is the second option, so the reload must send its Val "2" as Key and the button
        // takes its label.
        body.getChildAt(1).performClick();
        assertEquals("2", sent("/Home/IntegralList").fields.get("Key"));
        assertEquals("签到", text(a, R.id.btn_type));
    }

    @Test
    public void pointRecordsListEmptyShowsHint() throws Exception {
        // Pc 0 and Ic 0 with an empty List describe a broker with no records at all.
        reply("Home/IntegralList", "{'Cp':1,'Pc':0,'Ic':0,'List':[]}");
        IntegralListActivity a = Screens.open(IntegralListActivity.class, new Intent());
        // The first load asks for page 1.
        assertEquals("1", sent("/Home/IntegralList").fields.get("Cp"));
        assertEquals(0, adapter(list(a)).getCount());
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("暂无积分记录"));
    }

    @Test
    public void pointRecordsPageOnFromTheListFooter() throws Exception {
        // Builds 20 rows joined by commas; only rows after the first get a leading comma, so the
        // array stays valid.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 20; i++) { // a full page, longer than the screen
            rows.append(i > 1 ? "," : "").append("{'Id':'i").append(i).append("','Dt':'2026-12-01 09:00:00','Val':5,'Ty':'签到'}");
        }
        // Pc 2 and Ic 21 announce a second page, which is what lets the footer load more.
        reply("Home/IntegralList", "{'Cp':1,'Pc':2,'Ic':21,'List':[" + rows + "]}");
        IntegralListActivity a = Screens.open(IntegralListActivity.class, new Intent());
        sent("/Home/IntegralList");
        // The page-2 reply is queued before the footer is tapped, so the next request gets it.
        reply("Home/IntegralList", "{'Cp':2,'Pc':2,'Ic':21,'List':[{'Id':'i21','Dt':'2026-11-30 09:00:00','Val':-10,'Ty':'兑换'}]}");
        ListView lv = list(a);
        // The last adapter position is the footer, not a record; its view is built and clicked
        // directly.
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        // 20 rows from page 1 plus 1 from page 2 gives 21.
        assertTrue(Screens.waitFor(() -> adapter(lv).getCount() == 21));
        // Request index 1 is the second list request, which must ask for Cp 2.
        assertEquals("2", requests("/Home/IntegralList").get(1).fields.get("Cp"));
    }

    // ---- mall

    @Test
    public void mallHomeListsGoodsAndOpensTheDetail() throws Exception {
        // The same product, with stock 10, is served as the single mall item.
        reply("Home/GetShopProducts", "{'Cp':1,'Pc':1,'Ic':1,'List':[" + String.format(PRODUCT, 10) + "]}");
        IntegralSmartActivity a = Screens.open(IntegralSmartActivity.class, new Intent());
        sent("/Home/GetShopProducts");
        assertRow(a, 0, "保温杯");
        click(a, 0); // the first goods row, under the orders header
        Intent next = started(a, SmartGoodDetailActivity.class);
        // The tapped row's product is handed on whole, so the detail screen receives Id p1.
        assertEquals("p1", ((ProductsList.Product) next.getSerializableExtra("Product")).getId());
    }

    @Test
    public void goodSearchSendsTheTypedName() throws Exception {
        reply("Home/GetShopProducts", "{'Cp':1,'Pc':1,'Ic':1,'List':[" + String.format(PRODUCT, 10) + "]}");
        GoodSearchActivity a = Screens.open(GoodSearchActivity.class, new Intent());
        // Clears the load from opening so that only the search request is inspected.
        server.clearRequests();
        ((EditText) a.findViewById(R.id.edt_search)).setText("保温");
        // Typing alone triggers the search, with no button press, and the text goes out as Na.
        assertEquals("保温", sent("/Home/GetShopProducts").fields.get("Na"));
        assertEquals(1, adapter(list(a)).getCount());
    }

    @Test
    public void goodDetailTakesTheChosenQuantityToTheOrder() throws Exception {
        // Stock 5 lets the quantity rise above 1.
        reply("Home/GetProduct", String.format(PRODUCT, 5));
        SmartGoodDetailActivity a = Screens.open(SmartGoodDetailActivity.class, new Intent().putExtra("Product", product(5)));
        // The detail screen re-fetches the product by its Id.
        assertEquals("p1", sent("/Home/GetProduct").fields.get("id"));
        // The add button is only usable once the detail has loaded; the result of the wait is not
        // asserted here.
        Screens.waitFor(() -> a.findViewById(R.id.btn_add).isEnabled());
        // One tap moves the quantity from 1 to 2, so the cost is 2 × Iv 200 = 400.
        a.findViewById(R.id.btn_add).performClick();
        assertEquals("400盟币", text(a, R.id.tv_cost));
        a.findViewById(R.id.btn_sure).performClick();
        Intent next = started(a, ConfirmGoodOrderActivity.class);
        // The chosen quantity travels to the confirm page as the num extra.
        assertEquals(2, next.getIntExtra("num", 0));
    }

    @Test
    public void goodDetailSoldOutStaysWithAToast() throws Exception {
        // Stock 0 models a sold-out product.
        reply("Home/GetProduct", String.format(PRODUCT, 0));
        SmartGoodDetailActivity a = Screens.open(SmartGoodDetailActivity.class, new Intent().putExtra("Product", product(0)));
        sent("/Home/GetProduct");
        // The confirm button is enabled even when sold out; the stock check happens on tap.
        Screens.waitFor(() -> a.findViewById(R.id.btn_sure).isEnabled());
        a.findViewById(R.id.btn_sure).performClick();
        assertEquals("商品已兑换完", toast());
        // No activity was started, so the user stays on the detail page.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void goodDetailSecondPhotoOpensThePreviewAtIt() throws Exception {
        reply("Home/GetProduct", String.format(PRODUCT, 5));
        // Copies the demo image so that the second photo path exists in the data directory.
        Files.copy(new File(data, "img/demo.png").toPath(), new File(data, "img/demo2.png").toPath());
        ProductsList.Product two = product(5);
        // Replaces the photo list so the pager has two pages.
        two.setPhotoFiles(new ArrayList<String>(Arrays.asList("img/demo.png", "img/demo2.png")));
        SmartGoodDetailActivity a = Screens.open(SmartGoodDetailActivity.class, new Intent().putExtra("Product", two));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets queued main-looper work run so the pager's fragments get their views.
        idle();
        // Finds the fragment whose Pic_url argument is the second photo and taps its image, since
        // fragment order is not assumed.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if ("img/demo2.png".equals(f.getArguments().getString("Pic_url"))) f.getView().findViewById(R.id.img_banner_item).performClick();
        }
        // Index is zero-based, so the second photo is 1.
        assertEquals(1, started(a, ImageBrowserActivity.class).getIntExtra("Index", -1));
    }

    @Test
    public void confirmOrderSubmitsAndOpensTheSubmittedPage() throws Exception {
        // 1000 coins cover 2 × 200 = 400, so the submit goes through.
        reply("Home/GetInventoryNum", "1000");
        reply("Home/GetOneUserInfor", "{'CardNum':'6222000011112222','Tel1':'13800000000','Name':'张三'}");
        // The submit reply body "o1" is the new order's id.
        reply("Home/SubmitOrder", "o1");
        ConfirmGoodOrderActivity a = Screens.open(ConfirmGoodOrderActivity.class,
                new Intent().putExtra("num", 2).putExtra("Product", product(5)));
        // IntegralType is sent as "1", the same value as the product's It field.
        assertEquals("1", sent("/Home/GetInventoryNum").fields.get("IntegralType"));
        sent("/Home/GetOneUserInfor");
        // The card holder's name comes from the user-info reply.
        assertEquals("张三", text(a, R.id.tv_chikaren));
        a.findViewById(R.id.btn_submit).performClick();
        BackendServer.Request r = sent("/Home/SubmitOrder");
        assertEquals("p1", r.fields.get("id"));
        // productnum is the num extra, 2, sent as text.
        assertEquals("2", r.fields.get("productnum"));
        Intent next = started(a, CompleteOrderActivity.class);
        // The confirm page closes itself after opening the submitted page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmOrderWithTooFewCoinsIsNotSent() throws Exception {
        // 100 coins are below the cost of 1 × 200, so the screen refuses locally.
        reply("Home/GetInventoryNum", "100");
        ConfirmGoodOrderActivity a = Screens.open(ConfirmGoodOrderActivity.class,
                new Intent().putExtra("num", 1).putExtra("Product", product(5)));
        sent("/Home/GetInventoryNum");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("您的盟币不足！", toast());
        // Runs pending work before the check, so that a submit sent later would still be caught.
        idle();
        assertEquals(0, requests("/Home/SubmitOrder").size());
    }

    @Test
    public void confirmOrderOpensForAProductOutOfStock() throws Exception {
        // No reply is queued: with stock 0 and num 1 the page must still open and show quantity 1.
        ConfirmGoodOrderActivity a = Screens.open(ConfirmGoodOrderActivity.class,
                new Intent().putExtra("num", 1).putExtra("Product", product(0)));
        assertEquals("1", text(a, R.id.edt_num));
    }

    @Test
    public void confirmOrderRefusedByTheServerCanBeSentAgain() throws Exception {
        reply("Home/GetInventoryNum", "1000");
        // The submit reply carries status 0 and a message instead of data.
        reply("Home/SubmitOrder", 0, "库存不足", null);
        ConfirmGoodOrderActivity a = Screens.open(ConfirmGoodOrderActivity.class,
                new Intent().putExtra("num", 1).putExtra("Product", product(5)));
        sent("/Home/GetInventoryNum");
        a.findViewById(R.id.btn_submit).performClick();
        sent("/Home/SubmitOrder");
        // After the refusal the submit button is enabled again, so the user can retry.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.btn_submit).isEnabled()));
        assertEquals("库存不足", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void submittedPageLeadsToTheOrderDetail() throws Exception {
        // The submitted page needs only the OrderId extra.
        CompleteOrderActivity a = Screens.open(CompleteOrderActivity.class, new Intent().putExtra("OrderId", "o1"));
        // The view button opens the detail for the same order and closes this page.
        a.findViewById(R.id.btn_chakan).performClick();
        Intent next = started(a, GoodsOrderDetailActivity.class);
        assertEquals("o1", next.getStringExtra("OrderId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addressListPicksAnAddressForTheOrder() throws Exception {
        // The address list reply is a bare JSON array.
        reply("Home/Addresses", "[{'Id':'ad1','Name':'张三','Mobile':'13800000000','Address':'示例市人民路1号','Title':'家'}]");
        // IsSelectAddress true puts the list in pick mode, where a tap returns a result instead of
        // editing.
        AddressManageActivity1 a = Screens.open(AddressManageActivity1.class, new Intent().putExtra("IsSelectAddress", true));
        sent("/Home/Addresses");
        assertRow(a, 0, "示例市人民路1号");
        click(a, 0);
        // Result code 1 carries the picked Addressbean, with id ad1.
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("ad1", ((Addressbean) shadowOf(a).getResultIntent().getSerializableExtra("address")).getId());
    }

    @Test
    public void addressListRefusedByTheServerStopsLoading() throws Exception {
        // A status 0 reply must end loading and show the empty-address hint rather than a spinner.
        reply("Home/Addresses", 0, "稍后再试", null);
        AddressManageActivity1 a = Screens.open(AddressManageActivity1.class, new Intent());
        sent("/Home/Addresses");
        assertTrue(Screens.waitFor(() -> Screens.texts(a.getWindow().getDecorView()).contains("暂无收货地址")));
    }

    @Test
    public void addAddressSavesTheTypedAddress() throws Exception {
        // A null data reply stands for a plain success.
        reply("Home/SaveAddress", null);
        AddAddressActivity a = Screens.open(AddAddressActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edt_Name)).setText("张三");
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13800000000");
        ((EditText) a.findViewById(R.id.edt_address)).setText("示例市人民路1号");
        // All three fields are filled before saving, so validation passes.
        a.findViewById(R.id.btn_save).performClick();
        BackendServer.Request r = sent("/Home/SaveAddress");
        assertEquals("张三", r.fields.get("Name"));
        assertEquals("示例市人民路1号", r.fields.get("Address"));
        // The phone field is sent under the name Telephone.
        assertEquals("13800000000", r.fields.get("Telephone"));
        // The page closes only after the server answers, hence the wait, and then reports result
        // code 1.
        assertTrue(Screens.waitFor(() -> a.isFinishing()));
        assertEquals(1, shadowOf(a).getResultCode());
    }

    @Test
    public void addAddressWithoutAddressIsNotSent() throws Exception {
        AddAddressActivity a = Screens.open(AddAddressActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edt_Name)).setText("张三");
        // Only the name is typed, so the address is empty.
        a.findViewById(R.id.btn_save).performClick();
        // The missing address is reported in a toast.
        assertEquals("请输入收货地址！", toast());
        // Runs pending work before checking that no save request was made.
        idle();
        assertEquals(0, requests("/Home/SaveAddress").size());
    }

    @Test
    public void myOrdersFilterByStatusAndOpenTheDetail() throws Exception {
        // A Status 2 order, with its display number in IId.
        reply("Home/Order", "{'Cp':1,'Pc':1,'Ic':1,'List':[{'Id':'o1','IId':'DD001','Status':2,'StatusT':'待收货','Title':'保温杯','SubNum':1,'Tiv':200}]}");
        GoodsOrderActivity a = Screens.open(GoodsOrderActivity.class, new Intent());
        sent("/Home/Order");
        // The row title prefixes the IId with the order-number label.
        assertRow(a, 0, "订单号:DD001");
        // Clears the records so that the filter request is the one inspected.
        server.clearRequests();
        // This status tab sends na "4".
        a.findViewById(R.id.btn_yiquxiao).performClick();
        assertEquals("4", sent("/Home/Order").fields.get("na"));
        click(a, 0);
        Intent next = started(a, GoodsOrderDetailActivity.class);
        // The tapped row's Orderbean is passed whole to the detail page.
        assertEquals("o1", ((OrderList.Orderbean) next.getSerializableExtra("Orderbean")).getId());
    }

    /**
     * Order-detail template; %d sets the order Status, DelayTimes starts at 0 and the
     * auto-complete time lies far in the future.
     */
    private static final String ORDER = "{'Order':{'Id':'o1','IndentId':'DD001','Status':%d,'DelayTimes':0,'StatusText':'待收货',"
            + "'TotalIntegralValue':200,'AutoCompleteTime':'2099-01-01 00:00:00'},'Product':{'Title':'保温杯','IntegralValue':200,'PrdType':0},"
            + "'Address':{'Name':'张三','Mobile':'13800000000','Address':'示例市人民路1号'}}";

    @Test
    public void orderDetailConfirmsReceiptAndDelaysIt() throws Exception {
        // Status 2 shows both the receipt button and the delay button.
        reply("Home/OrderInfo", String.format(ORDER, 2));
        reply("Home/UpdateOrderStatus", null);
        reply("Home/UpdateOrderDelayTimes", null);
        GoodsOrderDetailActivity a = Screens.open(GoodsOrderDetailActivity.class, new Intent().putExtra("OrderId", "o1"));
        assertEquals("o1", sent("/Home/OrderInfo").fields.get("id"));
        assertEquals("订单号:DD001", text(a, R.id.tv_orderNo));
        a.findViewById(R.id.btn_sure).performClick();
        BackendServer.Request r = sent("/Home/UpdateOrderStatus");
        // Confirming receipt moves the order to Status 3.
        assertEquals("3", r.fields.get("Status"));
        assertEquals("o1", r.fields.get("id"));
        // With Status 2 the cancel-position button asks for a delay, not a cancellation.
        a.findViewById(R.id.btn_cancel).performClick();
        assertEquals("o1", sent("/Home/UpdateOrderDelayTimes").fields.get("id"));
    }

    @Test
    public void orderDetailCancelsANewOrder() throws Exception {
        // Status 1 is a new order: the receipt button is hidden and the other button cancels.
        reply("Home/OrderInfo", String.format(ORDER, 1));
        reply("Home/CancelOrder", null);
        GoodsOrderDetailActivity a = Screens.open(GoodsOrderDetailActivity.class, new Intent().putExtra("OrderId", "o1"));
        sent("/Home/OrderInfo");
        assertEquals(View.GONE, a.findViewById(R.id.btn_sure).getVisibility());
        a.findViewById(R.id.btn_cancel).performClick();
        assertEquals("o1", sent("/Home/CancelOrder").fields.get("id"));
        // After cancelling, the page closes once the reply arrives.
        assertTrue(Screens.waitFor(() -> a.isFinishing()));
    }

    // ---- performance

    @Test
    public void myPerformanceShowsTotalsAndLeadsToTheDeals() throws Exception {
        // Performance totals; CmfAmo and TotYeJi are the two values checked below.
        reply("Home/MyAgreement", "{'CurYeJi':5000,'PreYeJi':3000,'TotYeJi':80000,'TotAmo':2000,'NoCmfAmo':500,'CmfAmo':1500}");
        MyTurnoverActivity a = Screens.open(MyTurnoverActivity.class, new Intent());
        sent("/Home/MyAgreement");
        // CmfAmo 1500 is shown grouped, as "1,500", and TotYeJi 80000 as "80,000".
        assertEquals("1,500", text(a, R.id.tv_ticheng_confirm));
        assertEquals("80,000", text(a, R.id.tv_yeji_total));
        // The list link opens the deal list.
        a.findViewById(R.id.tv_view_list).performClick();
        started(a, TurnoverListActivity.class);
    }

    @Test
    public void dealListOpensTheDealDetail() throws Exception {
        // One deal row; its title joins ProType and ProAddr with two spaces.
        reply("Home/GetAgreementList", "{'Cp':1,'Pc':1,'Ic':1,'List':[{'Id':'t1','ProType':'住宅','ProAddr':'阳光花园1幢101',"
                + "'DmdType':'出售','TbBrg':10000,'FsBrg':5000,'AssAm':3000,'DlTm':'2026-12-01 10:00:00','IsLock':'已结'}]}");
        // One AgrInfos group and one BroAss group, so the detail list gets two rows.
        reply("Home/AgreementDetail", "{'AgrInfos':[{'Title':'成交信息','Con1':['成交价'],'Con2':['168万']}],'BroAss':[{'Title':'业绩分配','Con':['张三 50%']}]}");
        TurnoverListActivity a = Screens.open(TurnoverListActivity.class, new Intent());
        sent("/Home/GetAgreementList");
        assertRow(a, 0, "住宅  阳光花园1幢101");
        click(a, 0);
        // Screens.next gives the activity the tap started, so its own requests and views can be
        // checked.
        Activity detail = Screens.next(a);
        assertTrue(detail instanceof TurnoverDetailActivity);
        assertEquals("t1", sent("/Home/AgreementDetail").fields.get("id"));
        List<String> r = rows(list(detail));
        assertEquals(2, r.size());
        // The second row is the distribution group; the row text is the failure message.
        assertTrue(r.get(1), r.get(1).contains("业绩分配"));
    }

    // ---- bulletins, help, calculators

    @Test
    public void bulletinsListMarksThemReadAndOpensTheDetail() throws Exception {
        reply("Home/BulletinList", "{'Cp':1,'Pc':1,'Ic':1,'List':[{'Id':'n1','Ti':'年终表彰','Abs':'表彰优秀经纪人','Cna':'示例房产','Cti':'2026-12-01 09:00:00'}]}");
        reply("Home/BulletinInfo", "{'Id':'n1','Ti':'年终表彰','Abs':'表彰优秀经纪人','Con':'<p>全文</p>','Cna':'示例房产','Cti':'2026-12-01 09:00:00'}");
        // The unread counter is stored per broker id, taken from the last broker in the config.
        String broker = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
        // Seeds 3 unread bulletins so that the reset to 0 on opening is visible.
        dao.setBulletin(broker, 3);
        BulletinActivity a = Screens.open(BulletinActivity.class, new Intent());
        assertEquals("1", sent("/Home/BulletinList").fields.get("Cp"));
        // Opening the list clears the unread count.
        assertEquals(0, dao.getBulletin(broker));
        assertRow(a, 0, "年终表彰");
        click(a, 0);
        Activity detail = Screens.next(a);
        // The detail asks by the tapped bulletin's Id.
        assertEquals("n1", sent("/Home/BulletinInfo").fields.get("Id"));
        // The summary is shown with a label prefix.
        assertEquals("摘要：表彰优秀经纪人", text(detail, R.id.tv_summary));
    }

    @Test
    public void helpListOpensTheArticle() throws Exception {
        // One help article in category 房源.
        reply("Home/GetHelpList", "{'Cp':1,'Pc':1,'Ic':1,'List':[{'Id':'h1','Bt':'如何发布房源','Fl':'房源','Ct':'2026-12-01 09:00:00'}]}");
        reply("Home/GetHelpDetails", "{'Id':'h1','Bt':'如何发布房源','Fl':'房源','Nr':'<p>步骤</p>','Ct':'2026-12-01 09:00:00'}");
        HelpActivity a = Screens.open(HelpActivity.class, new Intent());
        sent("/Home/GetHelpList");
        assertRow(a, 0, "如何发布房源");
        click(a, 0);
        Activity detail = Screens.next(a);
        assertEquals("h1", sent("/Home/GetHelpDetails").fields.get("Id"));
        // The detail shows the article's Fl as its category.
        assertEquals("房源", text(detail, R.id.tv_category));
    }

    @Test
    public void mortgageCalculatorTakesTheLoanToTheResult() throws Exception {
        MorCalculatorActivity a = Screens.open(MorCalculatorActivity.class, new Intent());
        ((android.widget.RadioButton) a.findViewById(R.id.btn_shangye_daikuan)).performClick();
        ((EditText) a.findViewById(R.id.edt_fangjiazonge)).setText("100");
        // The loan total is filled in by the screen from the price, so the test reads it instead
        // of assuming it.
        String total = text(a, R.id.edt_daikuaizonge);
        a.findViewById(R.id.btn_jisuan).performClick();
        Activity result = Screens.next(a);
        assertTrue(result instanceof MorCalculatorResultActivity);
        SyLoanModelVm model = (SyLoanModelVm) result.getIntent().getSerializableExtra("SyLoanModelVm");
        // Commercial mode is passed on as type 1.
        assertEquals(1, model.getType());
        assertEquals(Double.parseDouble(total), model.getLoanTotal(), 0.001);
        String shown = Screens.texts(result.getWindow().getDecorView()).toString();
        // Amounts are typed in units of 10,000 and the result shows yuan with two decimals; a loan
        // of 70 would read 700000.00.
        assertTrue(shown, shown.contains(String.format("贷款总额：%.2f元", Double.parseDouble(total) * 10000)));
    }

    @Test
    public void providentFundLoanAbove120IsRefused() throws Exception {
        MorCalculatorActivity a = Screens.open(MorCalculatorActivity.class, new Intent());
        ((android.widget.RadioButton) a.findViewById(R.id.btn_gongjijin_daikuan)).performClick();
        ((EditText) a.findViewById(R.id.edt_fangjiazonge)).setText("300");
        a.findViewById(R.id.btn_jisuan).performClick();
        assertEquals("目前公积金最大贷款上限120万", toast());
        // The refusal keeps the user on the form.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void combinedLoanWhosePartsAddUpToTheTotalIsCalculated() throws Exception {
        MorCalculatorActivity a = Screens.open(MorCalculatorActivity.class, new Intent());
        ((android.widget.RadioButton) a.findViewById(R.id.btn_zuhe_daikuan)).performClick();
        ((EditText) a.findViewById(R.id.edt_fangjiazonge)).setText("100");
        ((EditText) a.findViewById(R.id.edt_daikuaizonge)).setText("11.3");
        ((EditText) a.findViewById(R.id.edt_gongjijindaikuan)).setText("1.1");
        ((EditText) a.findViewById(R.id.edt_shangyedaikuan)).setText("10.2");
        a.findViewById(R.id.btn_jisuan).performClick();
        // Combined mode is passed on as type 2.
        assertEquals(2, ((SyLoanModelVm) Screens.next(a).getIntent().getSerializableExtra("SyLoanModelVm")).getType());
    }

    /** The form is built in code: its last button is 开始计算. */
    private static void calculate(Activity a) {
        // The buttons are collected from the built form in order, and the last one starts the
        // calculation.
        List<android.widget.Button> buttons = views(a, android.widget.Button.class);
        buttons.get(buttons.size() - 1).performClick();
    }

    @Test
    public void taxCalculatorShowsTheTaxesOfANewHouse() throws Exception {
        TaxCalculatorActivity a = Screens.open(TaxCalculatorActivity.class, new Intent());
        // Edit texts in form order: index 0 is the area and index 1 is the unit price.
        List<EditText> edits = views(a, EditText.class);
        edits.get(0).setText("89");
        edits.get(1).setText("20000");
        calculate(a);
        Activity result = Screens.next(a);
        assertTrue(result instanceof TaxCalculatorResultActivity);
        // 89 × 20000 = 1,780,000 yuan, shown as 178 in units of 10,000.
        assertEquals("178万", text(result, R.id.tv_zongji));
        // The deed tax shown, 17,800, is 1% of 1,780,000.
        assertEquals("17,800元", text(result, R.id.tv_qishui));
    }

    @Test
    public void taxCalculatorChargesNoIncomeTaxOnAHouseSoldAtALoss() throws Exception {
        // The result screen is opened directly with a prepared model, with no form.
        SyTaxResultModelVm house = new SyTaxResultModelVm();
        house.setType(1);
        house.setMode(1);
        // A selling price of 100 below the original price of 150 means there is no gain, so the
        // income tax is 0.
        house.setZongJia(100);
        house.setYuanJia(150);
        Activity result = Screens.open(TaxCalculatorResultActivity.class, new Intent().putExtra("SyTaxResultModelVm", house));
        assertEquals("0元", text(result, R.id.tv_gerensuodeshui));
    }

    @Test
    public void taxCalculatorWithoutAreaAsksForIt() throws Exception {
        TaxCalculatorActivity a = Screens.open(TaxCalculatorActivity.class, new Intent());
        // Tapping with an empty area field is refused before anything starts.
        calculate(a);
        assertEquals("请填写面积", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // ---- related to me

    private static final String RM = "{'Id':'%s','Con':'%s','Ti':'2026-12-01 09:00:00','Uid':'b1002','Una':'李娜','Mid':'%s','Mty':%d,'Mdel':%d}";

    /**
     * Queues the unread list, seeds one unread review for the current broker, opens the page and
     * waits for the unread request.
     */
    private RelatedMeActivity relatedMe(String unread) throws Exception {
        reply("Home/AndIRelatedNoRead", "[" + unread + "]");
        // The seeded count lets the tests check that opening the page resets it.
        new UnReadRelatedMeDao().setReview(BrokerConfig.getInstance().getLastBroker().getBrokerId(), 1);
        RelatedMeActivity a = Screens.open(RelatedMeActivity.class, new Intent());
        sent("/Home/AndIRelatedNoRead");
        return a;
    }

    /**
     * Taps the positive or negative button of the latest dialog; those ids come from the ui
     * module's R.
     */
    private static void dialogButton(boolean positive) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        d.findViewById(positive ? com.dalbevex.ui.R.id.sy_dlg_btn_positive : com.dalbevex.ui.R.id.sy_dlg_btn_negative).performClick();
    }

    @Test
    public void relatedMeShowsUnreadThenEarlierItemsAndOpensADeal() throws Exception {
        // An unread item with Mty 1.
        RelatedMeActivity a = relatedMe(String.format(RM, "r1", "评论了你的跟进", "gj1", 1, 0));
        assertEquals(0, new UnReadRelatedMeDao().getReview(BrokerConfig.getInstance().getLastBroker().getBrokerId()));
        assertRow(a, 0, "评论了你的跟进");
        // The earlier-items reply is queued before the footer is tapped.
        reply("Home/AndIRelated", "{'Cp':1,'Pc':1,'Ic':1,'List':[" + String.format(RM, "r2", "成交了阳光花园", "t1", 8, 0) + "]}");
        ListView lv = list(a);
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick(); // 查看更早的内容
        // Earlier items start again from page 1.
        assertEquals("1", sent("/Home/AndIRelated").fields.get("Cp"));
        // After loading, row 0 is the earlier item.
        assertRow(a, 0, "成交了阳光花园");
        click(a, 0);
        // Mty 8 opens the deal detail, with the item's Mid passed as Id.
        Intent next = started(a, TurnoverDetailActivity.class);
        assertEquals("t1", next.getStringExtra("Id"));
    }

    @Test
    public void relatedMeAcceptsAGroupInvitation() throws Exception {
        reply("Home/DisposeWorkGroup", null);
        // Mty 7 with Mdel 1 is a group invitation.
        RelatedMeActivity a = relatedMe(String.format(RM, "r3", "邀请你加入一店群", "g1", 7, 1));
        // Tapping the invitation opens a dialog, whose positive button accepts.
        click(a, 0);
        dialogButton(true);
        BackendServer.Request r = sent("/Home/DisposeWorkGroup");
        assertEquals("g1", r.fields.get("Id"));
        // Accepting sends the group's Mid as Id and Ag "1".
        assertEquals("1", r.fields.get("Ag"));
    }

    /** A delegation that is still open: tapping it asks whether to take it. */
    private RelatedMeActivity openDelegation() throws Exception {
        // Wtzt 1 lets the flow go on to the detail fetch and the dialog.
        reply("Home/GetDelegateDemand", "{'Wtzt':1}");
        reply("Home/GetDelegateDemandDetail", "{'Id':'w1','DelegateContent':{'PropertyType':1,'Cantavil':'阳光花园','Area':'89','Price':'168'}}");
        // Mty 10 is a delegation item.
        RelatedMeActivity a = relatedMe(String.format(RM, "w1", "业主委托出售住宅", "w1", 10, 0));
        click(a, 0);
        // The detail is fetched by the item's Mid, sent as mainId.
        assertEquals("w1", sent("/Home/GetDelegateDemandDetail").fields.get("mainId"));
        return a;
    }

    @Test
    public void relatedMeAcceptsADelegation() throws Exception {
        // Positive is accept; it then opens the delegation page.
        reply("Home/AcceptDelegateDemand", null);
        RelatedMeActivity a = openDelegation();
        dialogButton(true);
        assertEquals("w1", sent("/Home/AcceptDelegateDemand").fields.get("mainId"));
        Intent next = started(a, WeiTuoActivity.class);
        // The delegation page receives the id as the lower-case mainid extra.
        assertEquals("w1", next.getStringExtra("mainid"));
    }

    @Test
    public void relatedMeRefusesADelegation() throws Exception {
        // Negative is refuse; it only shows a toast.
        reply("Home/RefuseDelegateDemand", null);
        openDelegation();
        dialogButton(false);
        assertEquals("w1", sent("/Home/RefuseDelegateDemand").fields.get("mainId"));
        assertEquals("拒绝抢单成功", toast());
    }

    @Test
    public void relatedMeDelegationTakenShowsTheServersMessage() throws Exception {
        // Wtzt -1 stops the flow and shows the server's Msg.
        reply("Home/GetDelegateDemand", "{'Wtzt':-1,'Msg':'该委托已被抢'}");
        RelatedMeActivity a = relatedMe(String.format(RM, "w1", "业主委托出售住宅", "w1", 10, 0));
        click(a, 0);
        sent("/Home/GetDelegateDemand");
        assertEquals("该委托已被抢", toast());
        // No detail fetch follows a taken delegation.
        assertEquals(0, requests("/Home/GetDelegateDemandDetail").size());
    }
}
