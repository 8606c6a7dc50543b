/*
 * Robolectric tests that drive the listings, clients, customers and demand-registration screens
 * against a local BackendServer, which serves JSON reply files from a per-test data folder. Before
 * each test, logIn fills the folder with the shared stub data and then this class's replies,
 * starts the server, logs in, and clears the recorded requests; stop shuts the server down after
 * each test. A test can replace one reply with write or reply, but it must do so before opening
 * the screen that fetches it. The test then taps views found by walking the window's view tree and
 * asserts on recorded request fields, started intents, result codes, dialogs and popups.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.bean;
import static com.dalbevex.broker.Screens.request;
import static com.dalbevex.broker.Screens.started;
import static com.dalbevex.broker.Screens.text;
import static com.dalbevex.broker.Screens.toast;
import static com.dalbevex.broker.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidcube.views.ptr.PtrFrameLayout;
import com.dalbevex.api.bean.SyDemandBroker;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.api.bean.UserAutocompleteVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.ui.activity.*;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Jobs of the listings (房源, demand screens) and clients/customers (客源, 客人) areas. */
@RunWith(RobolectricTestRunner.class)
public class ListingsClientsJobsTest {

    /**
     * Each test gets a fresh directory that is removed afterwards, so a reply overridden in one
     * test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Directory the server reads replies from; write and reply put files here, so a changed reply
     * affects only requests made after the change.
     */
    private File data;
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        data = folder.newFolder("data");
        // The shared stub data goes in first and this class's reply files second, so the folder
        // holds both sets before the server starts.
        Screens.copyData(new File("stubs/server/data"), data);
        Screens.copyData(new File("src/test/resources/jobs/lc"), data); // this class's replies
        server = Screens.backend(data);
        Screens.logIn(server);
        // Clearing after login empties the request log of login traffic, so a test's request
        // lookups see only calls made by the screens it opens.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Maps an action path to a file, e.g. "Home/ForSaleList" becomes data/Home/ForSaleList.json,
     * creating missing parent folders. Every single quote in json becomes a double quote, so
     * callers can write JSON without escaping; as a result, a reply can never contain a literal
     * apostrophe.
     */
    private void write(String path, String json) throws Exception {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** An action's reply; Extend is an escaped JSON string (' for " throughout). */
    private void reply(String action, int status, String extend) throws Exception {
        // Extend is first converted from ' to ", then Gson encodes it as a quoted JSON string with
        // its inner quotes escaped as \", which the later ' replacement in write leaves alone. For
        // example, reply("X", 1, "[]") writes {"StatusCode":1,"Content":"","Extend":"[]"}.
        write(action, "{'StatusCode':" + status + ",'Content':'','Extend':" + new Gson().toJson(extend.replace('\'', '"')) + "}");
    }

    /**
     * Depth-first, pre-order search that appends every view of the given type, the starting view
     * included, in tree order. The loop condition checks instanceof on each pass, so a plain View
     * skips the loop entirely.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    private static int count(ListView list) {
        // Counts only data rows: for example, 3 adapter items with one header give 2. Row indices
        // used by the tests therefore start at the first data row.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The screen's list once one holds count rows. */
    private static ListView rows(Activity activity, final int count) {
        // The lists are gathered once, before waiting, so a ListView added to the window later is
        // not among the candidates.
        final List<ListView> lists = new ArrayList<ListView>();
        collect(activity.getWindow().getDecorView(), ListView.class, lists);
        // Starts from the last ListView in tree order; that list stays the one checked if no other
        // list ever holds exactly count rows.
        final ListView[] found = {lists.get(lists.size() - 1)};
        Screens.waitFor(() -> {
            for (ListView list : lists) {
                // On each poll, the last list holding exactly count rows wins. The count > 0 guard
                // keeps empty lists from all matching when zero rows are expected, so rows(a, 0)
                // checks the last ListView.
                found[0] = count(list) == count && count > 0 ? list : found[0];
            }
            return count(found[0]) == count;
        });
        // waitFor's result is not checked, so this assertion is what fails the test when the
        // expected row count never appears.
        assertEquals(count, count(found[0]));
        return found[0];
    }

    private static void click(ListView list, int row) {
        // Shifts the data-row index past the header views, e.g. row 1 behind one header is adapter
        // position 2. The adapter's id for that position is passed on, as a real tap would pass it
        // to the item click listener.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /**
     * Despite the name, this returns the first TextView whose whole text equals text. Children are
     * searched before their parent, depth-first; the result is null when nothing matches, and
     * callers tap the result directly.
     */
    private static View row(View root, String text) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
    }

    private static View popup() {
        // Only the most recently shown popup window of the application is used, so a test must
        // open the popup just before reading it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<String> dialog() {
        // Texts of the most recently shown dialog's window, for checking the message of a refusal
        // or confirmation.
        return Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void idle() throws Exception {
        // Ten rounds, each advancing the main looper by 100 ms of simulated time and then sleeping
        // 50 ms of real time. Posted or delayed UI work gets one simulated second, and work on
        // other threads, such as server replies, gets about half a real second.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static boolean shows(Activity activity, String text) {
        // Exact match against whole view texts, not a substring search.
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    // 房源 list: backend rows; a tap opens the detail.
    @Test
    public void listingsListShowsRowsAndOpensDetail() throws Exception {
        Activity list = Screens.open(FangYuanActivity.class, new Intent());
        // The first load of the list must send Pt = "1".
        assertEquals("1", request(server, "/Home/ForSaleList").fields.get("Pt"));
        // Row 1 is the second data row; this class's ForSaleList reply is expected to give it
        // DemandId d2002.
        click(rows(list, 2), 1);
        assertEquals("d2002", started(list, DemandDetailActivity.class).getStringExtra("DemandId"));
    }

    @Test
    public void listingsServerErrorLeavesTheListEmpty() throws Exception {
        // Status 0 with an empty Extend is written before the screen opens, so its very first load
        // gets the failing reply.
        reply("Home/ForSaleList", 0, "");
        Activity list = Screens.open(FangYuanActivity.class, new Intent());
        request(server, "/Home/ForSaleList");
        assertTrue(Screens.waitFor(() -> shows(list, "暂无相关房源")));
        // Asserts that no ListView holds rows, through the zero-count path of rows.
        rows(list, 0);
    }

    // Advanced filter: the form's fields reload the list.
    @Test
    public void advancedFilterReloadsTheListWithTheTypedFields() throws Exception {
        Activity list = Screens.open(FangYuanActivity.class, new Intent());
        request(server, "/Home/ForSaleList");
        list.findViewById(R.id.btn_more).performClick();
        Activity search = Screens.next(list);
        // The edit field is found through its caption, search_bianhao, and that caption's parent
        // row, because the form's rows all hold a field with the id edt_value.
        View label = row(search.getWindow().getDecorView(), search.getString(R.string.search_bianhao));
        ((EditText) ((View) label.getParent()).findViewById(R.id.edt_value)).setText("d2001");
        search.findViewById(R.id.btn_search).performClick();
        // Requests made while the search screen ran are dropped, so the lookup below finds the
        // reload caused by the returned result.
        server.clearRequests();
        // The search activity's result code and intent are handed back to the list, standing in
        // for the system's result delivery; the typed number must arrive as It.
        shadowOf(list).receiveResult(new Intent(list, SearchDemandActivity.class), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        assertEquals("d2001", request(server, "/Home/ForSaleList").fields.get("It"));
    }

    // 客人: search by name, kept by a refresh; a tap opens the customer.
    @Test
    public void customersSearchByNameAndOpenDetail() throws Exception {
        Activity customers = Screens.open(CustomerActivty.class, new Intent());
        // Waits for the first load to show its one row before searching, and keeps this list to
        // tap after the search.
        ListView list = rows(customers, 1);
        ((View) customers.findViewById(R.id.btn_my_customer).getParent().getParent()).performClick();
        Activity search = Screens.next(customers);
        type(search, R.id.edt_customer_name, "王伟");
        search.findViewById(R.id.btn_search).performClick();
        server.clearRequests();
        shadowOf(customers).receiveResult(new Intent(customers, SearchCustomerDemandActivity.class),
                shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The searched name must reach GetCustomerList as Na.
        assertEquals("王伟", request(server, "/Home/GetCustomerList").fields.get("Na"));
        click(list, 0);
        Intent detail = started(customers, CustomerDetailActivity.class);
        assertEquals("k4001", detail.getStringExtra("Id"));
        // The customer opened from this list carries My = 1 along with its id.
        assertEquals(1, detail.getIntExtra("My", 0));
        server.clearRequests();
        List<PtrFrameLayout> pulls = new ArrayList<PtrFrameLayout>();
        collect(customers.getWindow().getDecorView(), PtrFrameLayout.class, pulls);
        // A pull refresh on the first PtrFrameLayout must repeat the request with the same Na,
        // showing that the search survives a refresh.
        pulls.get(0).autoRefresh(); // a pull to refresh keeps the search
        assertEquals("王伟", request(server, "/Home/GetCustomerList").fields.get("Na"));
    }

    // 客源 list: a tap opens the detail; "+" registers a client.
    @Test
    public void clientsListOpensDetailAndRegisterForm() throws Exception {
        Activity list = Screens.open(KeYuanActivity.class, new Intent());
        // The first load of the clients list must send Cp = "1".
        assertEquals("1", request(server, "/Home/ToBuyList").fields.get("Cp"));
        click(rows(list, 1), 0);
        Intent detail = started(list, DemandDetailActivity.class);
        assertEquals("d3001", detail.getStringExtra("DemandId"));
        assertEquals(9, detail.getIntExtra("DemandCategory", 0));
        list.findViewById(R.id.btn_titlebar_right).performClick();
        // The "+" popup's tobuy_house entry must open the register form with DemandCategory 9, the
        // same category the clients' detail gets.
        row(popup(), list.getString(R.string.tobuy_house)).performClick();
        assertEquals(9, started(list, KeYuanRegistActivity.class).getIntExtra("DemandCategory", 0));
    }

    /**
     * Chooser labels ordered so that each index equals the DemandCategory that its form receives
     * (asserted in the chooser test). Indices 0 to 8 are the sale and rent kinds, and 9 to 17 the
     * to-buy and to-rent kinds; for example, KINDS[13] is tv_tobuy_land.
     */
    private static final int[] KINDS = {R.id.tv_sale_house, R.id.tv_sale_shop, R.id.tv_sale_office, R.id.tv_sale_warehouse,
            R.id.tv_sale_land, R.id.tv_rent_house, R.id.tv_rent_shop, R.id.tv_rent_office, R.id.tv_rent_warehouse,
            R.id.tv_tobuy_house, R.id.tv_tobuy_shop, R.id.tv_tobuy_office, R.id.tv_tobuy_warehouse, R.id.tv_tobuy_land,
            R.id.tv_torent_house, R.id.tv_torent_shop, R.id.tv_torent_office, R.id.tv_torent_warehouse};

    /** The first property type of each kind's dictionary (house, shop, office, warehouse, land; this class's GetCommonDict). */
    private static final String[] TYPES = {"普通住宅", "住宅底商", "纯写字楼", "标准厂房", "工业用地", "普通住宅", "住宅底商", "纯写字楼", "标准厂房"};

    /** 登记盘客: the kind's form, opened from the chooser. */
    private Activity register(int kind) throws Exception {
        // A new chooser is opened on every call, so one test can register several kinds in turn.
        Activity tray = Screens.open(TrayTypeActivity.class, new Intent());
        request(server, "/Home/GetCityAddressDict");
        // Waits for the address dictionary request and then idles, so the reply is handled before
        // the tap; an empty dictionary makes the chooser refuse, as the refusal test shows.
        idle();
        tray.findViewById(KINDS[kind]).performClick();
        return Screens.next(tray);
    }

    // 登记盘客: each of the 18 kinds opens its form with its subtitle and property types; a city without address config is refused.
    @Test
    public void registerChooserOpensEveryKindWithItsSubtitleAndTypes() throws Exception {
        Activity tray = Screens.open(TrayTypeActivity.class, new Intent());
        request(server, "/Home/GetCityAddressDict");
        idle();
        // The same chooser is reused for all 18 taps, and each tap's form is taken with
        // Screens.next before the next tap.
        for (int kind = 0; kind < KINDS.length; kind++) {
            TextView label = (TextView) tray.findViewById(KINDS[kind]);
            label.performClick();
            Activity form = Screens.next(tray);
            // The first nine kinds open the listing form, and the rest open the client form.
            assertEquals(kind < 9 ? FangYuanRegistActivity2.class : KeYuanRegistActivity.class, form.getClass());
            assertEquals(kind, form.getIntent().getIntExtra("DemandCategory", -1));
            assertEquals(label.getText().toString(), text(form, R.id.tv_sub_title));
            assertEquals(TYPES[kind % 9], text(form, R.id.tv_wuye_type));
            form.findViewById(R.id.tv_wuye_type).performClick();
            // Opening the property type picker must list the default type among its choices.
            assertTrue(Screens.texts(popup()).contains(TYPES[kind % 9]));
        }
    }

    @Test
    public void registerChooserRefusesACityWithoutAddressConfig() throws Exception {
        // Status 1 with an empty array is a successful reply that holds no city configuration.
        reply("Home/GetCityAddressDict", 1, "[]");
        Activity tray = Screens.open(TrayTypeActivity.class, new Intent());
        // Waits until the shared CityAddressDict singleton holds zero configs, so the empty reply
        // is in effect before the label is tapped.
        assertTrue(Screens.waitFor(() -> CityAddressDict.getInstance().getSyCityAddressConfigs().length == 0));
        tray.findViewById(R.id.tv_sale_house).performClick();
        assertNull(shadowOf(tray).getNextStartedActivity());
        assertTrue(dialog().contains("当前城市没有进行物业地址的配置，请在后台进行配置!"));
    }

    /**
     * Customer reply used by several tests. The two Ph entries produce the 电话2 line, and the
     * counts Dc0 = 2 and Dc2 = 1 appear as 出售(2) and 求购(1) on the detail.
     */
    private static final String CUSTOMER = "{'Id':'k4001','IsMy':1,'IsEdit':1,'Rh':0,'Na':'王伟',"
            + "'Ph':['13900000001','13900000002'],'Vfc':0,'Vf':[],'Dc0':2,'Dc1':0,'Dc2':1,'Dc3':0,'Dc4':0}";

    // Customer detail: phones, counts; a count lists his demands (DemandOfBroker), where one is added.
    @Test
    public void customerDetailListsHisDemandsAndAddsOne() throws Exception {
        reply("Home/ViewCustomerInfo", 1, CUSTOMER);
        // The detail screen reads My and Id, while the editor it starts receives the key id in
        // lower case.
        Activity detail = Screens.open(CustomerDetailActivity.class, new Intent().putExtra("My", 1).putExtra("Id", "k4001"));
        assertTrue(Screens.waitFor(() -> shows(detail, "电话2:13900000002")));
        assertTrue(shows(detail, "出售(2)") && shows(detail, "求购(1)"));
        assertEquals("修改", text(detail, R.id.btn_titlebar_right));
        detail.findViewById(R.id.btn_titlebar_right).performClick();
        Intent edit = started(detail, UpdateCustomerDetailActivity.class);
        assertEquals("k4001", edit.getStringExtra("id"));
        assertFalse(edit.getBooleanExtra("HasRealHourse", true));
        // The first demand-count row opens that customer's listings, which must be fetched with
        // Uid = k4001.
        detail.findViewById(R.id.ll_fangyuan_row1).performClick();
        Activity demands = Screens.next(detail);
        assertEquals("k4001", request(server, "/Home/MyForSaleList").fields.get("Uid"));
        click(rows(demands, 1), 0);
        assertEquals("d2001", started(demands, DemandDetailActivity.class).getStringExtra("DemandId"));
        demands.findViewById(R.id.btn_titlebar_right).performClick();
        // Adding a sale listing from this list must carry the customer's id into the listing form
        // as CustomerId.
        row(popup(), demands.getString(R.string.sale_house)).performClick();
        assertEquals("k4001", started(demands, FangYuanRegistActivity2.class).getStringExtra("CustomerId"));
    }

    private Activity customerEditor() throws Exception {
        // No reply is written here, so the customer data that fills the form comes from the copied
        // reply files.
        final Activity edit = Screens.open(UpdateCustomerDetailActivity.class, new Intent().putExtra("id", "k4001").putExtra("my", 1));
        // Waiting for the loaded name ensures that the form is filled before a test edits it,
        // since saving an unloaded form would send empty fields.
        assertTrue(Screens.waitFor(() -> "王伟".equals(text(edit, R.id.edt_customer_name))));
        // Requests made while loading are dropped, so only the save request is left for the test
        // to find.
        server.clearRequests();
        return edit;
    }

    // Edit customer: saved as Cuer, result 3.
    @Test
    public void customerEditSavesTheForm() throws Exception {
        Activity edit = customerEditor();
        type(edit, R.id.edt_customer_phone2, "13700000003");
        edit.findViewById(R.id.btn_save).performClick();
        String cuer = request(server, "/Home/SaveCustomerInfo").fields.get("Cuer");
        // Cuer holds the saved customer as JSON; the expected fragment is built with ' and
        // converted, and the saved form must also carry Version 3.
        assertTrue(cuer, cuer.contains("'Tel2':'13700000003'".replace('\'', '"')) && cuer.contains("\"Version\":3"));
        assertTrue(Screens.waitFor(() -> edit.isFinishing()));
        // The editor must finish with result code 3.
        assertEquals(3, shadowOf(edit).getResultCode());
    }

    @Test
    public void customerEditRefusesABadPhone() throws Exception {
        Activity edit = customerEditor();
        // "12345" has only five digits, and the save must be refused with a dialog about phone 1.
        type(edit, R.id.edt_customer_phone1, "12345");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(dialog().contains("请输入正确的客户电话1"));
        // Idling first gives any request started by the save time to arrive, so an empty log means
        // that nothing was sent.
        idle();
        assertTrue(server.getRequests().isEmpty());
    }

    // A customer's follow-ups; a row opens one.
    @Test
    public void customerFollowUpsOpenTheFollowUp() throws Exception {
        // The customer is passed whole, as a bean parsed from CUSTOMER, instead of being fetched.
        // The follow-up list must ask for Uid k4001 with ty "12".
        Intent intent = new Intent().putExtra("SyViewCustomerVm", bean(CUSTOMER, SyViewCustomerVm.class));
        Activity follows = Screens.open(CustomerGenJinActivity.class, intent);
        BackendServer.Request request = request(server, "/Home/GetFollowList");
        assertEquals("k4001", request.fields.get("Uid"));
        assertEquals("12", request.fields.get("ty"));
        click(rows(follows, 1), 0);
        started(follows, GenJinDetailActivity.class);
    }

    /**
     * Broker template; the brokers test builds a second broker by replacing its id and name.
     */
    private static final String BROKER = "{'Id':'b1001','Na':'张三','Dep':[],'Tag':[]}";

    /**
     * more is inserted right after the opening brace, so it must be empty or end with a comma,
     * e.g. "'Sa':'Pass',". 168 is the total price string that the detail shows.
     */
    private Activity listingDetail(String more) throws Exception {
        reply("Home/ViewForSaleDemand", 1, "{" + more + "'Id':'d2001','Hid':'h1','Im':true,'Pn':'阳光花园','Tp':'168',"
                + "'Dl':'中','Tag':[],'Con1':['3室2厅'],'Con2':['168万','18876元','89㎡','5/18']}");
        final Activity detail = Screens.open(DemandDetailActivity.class, new Intent().putExtra("DemandId", "d2001"));
        assertEquals("d2001", request(server, "/Home/ViewForSaleDemand").fields.get("Id"));
        // 张三 is not in this reply, so the wait also covers the brokers loaded for the detail.
        assertTrue(Screens.waitFor(() -> "阳光花园".equals(text(detail, R.id.tv_title)) && shows(detail, "张三")));
        return detail;
    }

    /** Taps an item of the detail's operation menu. */
    private static void menu(Activity detail, String title) {
        // Opens the operation menu and searches its grid through the adapter, building a fresh
        // view for each item so that items not yet laid out are found too. The matching item is
        // clicked with position and id both set to its index; an unknown title ends in an
        // AssertionError naming it.
        detail.findViewById(R.id.btn_titlebar_right).performClick();
        GridView grid = (GridView) popup().findViewById(R.id.gv_operate);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (Screens.texts(item).contains(title)) {
                grid.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError(title);
    }

    // Demand detail: data and brokers; the menu leads to smart matches.
    @Test
    public void listingDetailShowsTheListingAndOffersSmartMatches() throws Exception {
        // With Sa set to Pass, the menu button and the iv_real badge must both show images, and
        // the share button must show 分享.
        Activity detail = listingDetail("'Sa':'Pass',");
        for (int id : new int[] {R.id.btn_titlebar_right, R.id.iv_real}) {
            assertTrue(detail.findViewById(id).isShown() && ((ImageView) detail.findViewById(id)).getDrawable() != null);
        }
        assertTrue(detail.findViewById(R.id.btn_titlebar_share).isShown() && "分享".equals(text(detail, R.id.btn_titlebar_share)));
        menu(detail, "智能推荐");
        assertEquals("d2001", started(detail, SmartRecommendActivity.class).getStringExtra("DemandId"));
    }

    @Test
    public void listingPriorityIsSentToTheBackend() throws Exception {
        menu(listingDetail(""), "优先级");
        // Choosing 低 in the priority popup must send Lv = "1" for this demand.
        row(popup(), "低").performClick();
        BackendServer.Request request = request(server, "/Home/SetDemandLevel");
        assertEquals("d2001", request.fields.get("Id"));
        assertEquals("1", request.fields.get("Lv"));
    }

    // Smart matches of a listing: buyers.
    @Test
    public void smartMatchesOfAListingListBuyers() throws Exception {
        Intent intent = new Intent().putExtra("DemandId", "d2001").putExtra("DemandCategory", 9); // as showSmartRecommend(.., 0) puts it
        Activity matches = Screens.open(SmartRecommendActivity.class, intent);
        // A listing's matches come from SaleToBuyDemand, and their details open with
        // DemandCategory 9.
        assertEquals("d2001", request(server, "/Home/SaleToBuyDemand").fields.get("Id"));
        click(rows(matches, 1), 0);
        assertEquals(9, started(matches, DemandDetailActivity.class).getIntExtra("DemandCategory", 0));
    }

    // Add an owner: the picked customer is attached to the listing.
    @Test
    public void ownerSearchAttachesTheCustomerToTheListing() throws Exception {
        // IsSub set to true is part of the reply for this test, which must find 添加业主 in the menu.
        Activity detail = listingDetail("'IsSub':true,");
        menu(detail, "添加业主");
        Activity search = Screens.next(detail);
        // Typing alone must trigger the customer search with Na = 王, without any search button
        // being tapped.
        type(search, R.id.edt_search, "王");
        assertEquals("王", request(server, "/Home/GetCustomerList").fields.get("Na"));
        click(rows(search, 1), 0);
        // Picking a customer asks for confirmation; tapping 确认 finishes the search screen with
        // result code 11.
        row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        assertEquals(11, shadowOf(search).getResultCode());
        // Handing result 11 back to the detail must attach the picked customer through
        // AddDemandMoreCustomer.
        shadowOf(detail).receiveResult(new Intent(detail, YeZhuSearchActivity.class), 11, shadowOf(search).getResultIntent());
        BackendServer.Request request = request(server, "/Manage/AddDemandMoreCustomer");
        assertEquals("d2001", request.fields.get("demandid"));
        assertEquals("k4001", request.fields.get("customerid"));
    }

    // Same estate, similar price: 90%..110% of the total price.
    @Test
    public void samePriceListingsAskForThePriceBand() throws Exception {
        // The total price of 168万 gives the band 168 × 0.9 = 151.2 and 168 × 1.1 = 184.8, asserted
        // below as Ta = 151 and Tb = 185. Qid must carry the estate id from Hid.
        SyDemandDetail demand = bean("{'Id':'d2001','Hid':'h1','Pn':'阳光花园','Tp':'168万'}", SyDemandDetail.class);
        Intent intent = new Intent().putExtra("Demand", demand).putExtra("Type", 1).putExtra("DemandCategory", 0);
        Activity result = Screens.open(DemandSearchResultActivity.class, intent);
        BackendServer.Request request = request(server, "/Home/ForSaleList");
        assertEquals("h1", request.fields.get("Qid"));
        assertEquals("151", request.fields.get("Ta"));
        assertEquals("185", request.fields.get("Tb"));
        click(rows(result, 2), 0);
        assertEquals("d2001", started(result, DemandDetailActivity.class).getStringExtra("DemandId"));
    }

    // All brokers on a demand; a tap opens the card.
    @Test
    public void demandBrokersOpenTheBrokerCard() throws Exception {
        ArrayList<SyDemandBroker> brokers = new ArrayList<SyDemandBroker>();
        brokers.add(bean(BROKER, SyDemandBroker.class));
        brokers.add(bean(BROKER.replace("b1001", "b1002").replace("张三", "李娜"), SyDemandBroker.class));
        // The brokers travel as a serializable ArrayList extra, so this screen needs no backend
        // request to show them.
        Activity list = Screens.open(BrokerListActivity.class, new Intent().putExtra("DemandBrokers", brokers));
        click(rows(list, 2), 1);
        assertEquals("b1002", started(list, BrokerCardActivity.class).getStringExtra("BrokerId"));
    }

    // Key holder search: the pick goes back with result 1.
    @Test
    public void keyHolderSearchReturnsThePickedPerson() throws Exception {
        Activity search = Screens.open(KeyPersionSearchActivity.class, new Intent());
        type(search, R.id.edt_search, "李");
        // The search runs on tapping tv_sourch and sends the typed text as q.
        search.findViewById(R.id.tv_sourch).performClick();
        assertEquals("李", request(server, "/Common/GetKeyUserNameOrTel").fields.get("q"));
        click(rows(search, 1), 0);
        assertEquals(1, shadowOf(search).getResultCode());
        // The pick goes back as result 1, with the chosen person in the KeyPersion extra.
        assertEquals("李娜", ((UserAutocompleteVm) shadowOf(search).getResultIntent().getSerializableExtra("KeyPersion")).getName());
    }

    // 同城交流: same-city listings and detail; the broadcast tab posts.
    @Test
    public void sameCityListingsAndPosts() throws Exception {
        Activity city = Screens.open(TongChengJiaoLiuActivity.class, new Intent());
        // The same-city screen reuses ForSaleList with IsCity = "true".
        assertEquals("true", request(server, "/Home/ForSaleList").fields.get("IsCity"));
        click(rows(city, 2), 0);
        assertTrue(started(city, DemandDetailActivity.class).getBooleanExtra("IsSameCity", false));
        city.findViewById(R.id.btn_tongcheng_guangbo).performClick();
        request(server, "/Home/GetGuangBoList");
        city.findViewById(R.id.btn_titlebar_right).performClick();
        // Posting from the broadcast tab must open the post form with IsCity = true.
        assertTrue(started(city, FaGuangBoActivity.class).getBooleanExtra("IsCity", false));
    }

    @Test
    public void sameCityClosedByTheCompanyRefusesPosts() throws Exception {
        // write is used because this reply needs a Content message, which reply always leaves
        // empty.
        write("Home/ForSaleList", "{'StatusCode':0,'Content':'同城功能没有开启','Extend':''}");
        Activity city = Screens.open(TongChengJiaoLiuActivity.class, new Intent());
        request(server, "/Home/ForSaleList");
        // Idling lets the refused reply be handled before the taps, so the screen knows that
        // same-city exchange is off.
        idle();
        city.findViewById(R.id.btn_tongcheng_guangbo).performClick();
        city.findViewById(R.id.btn_titlebar_right).performClick();
        // Nothing may start; a dialog must explain that the same-city switch is off.
        assertNull(shadowOf(city).getNextStartedActivity());
        assertTrue(dialog().toString().contains("未开启同城交流开关"));
    }

    // Delegation (委托): shown, then imported into the client form.
    @Test
    public void delegationIsImportedIntoTheClientForm() throws Exception {
        Activity weiTuo = Screens.open(WeiTuoActivity.class, new Intent().putExtra("mainid", "w1"));
        // The delegation id goes in as the extra mainid and must reach the backend as mainId.
        assertEquals("w1", request(server, "/Home/GetDelegateDemandDetail").fields.get("mainId"));
        assertTrue(Screens.waitFor(() -> shows(weiTuo, "赵六") && shows(weiTuo, "100至150万元")));
        weiTuo.findViewById(R.id.btn_daoru).performClick();
        Activity form = Screens.next(weiTuo);
        assertEquals("w1", form.getIntent().getStringExtra("DelegateId"));
        // The imported form receives the delegation id and must fill in the delegator's name and
        // phone.
        assertTrue(Screens.waitFor(() -> shows(form, "赵六") && shows(form, "13900000009")));
    }

    /** Register forms: saving an empty one is refused, nothing is sent. */
    private void emptyFormIsRefused(Class<? extends Activity> type, int category) throws Exception {
        // Action 0 with a category opens the form empty for that kind.
        Activity form = Screens.open(type, new Intent().putExtra("Action", 0).putExtra("DemandCategory", category));
        idle();
        // Idling before clearing lets the form's startup requests finish, so the log is empty
        // until save is tapped.
        server.clearRequests();
        form.findViewById(R.id.btn_titlebar_right).performClick();
        assertTrue(dialog().contains("请输入客户姓名"));
        idle();
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void listingFormRefusesAnEmptyForm() throws Exception {
        // Category 0 is the first listing kind.
        emptyFormIsRefused(FangYuanRegistActivity2.class, 0);
    }

    @Test
    public void clientFormRefusesAnEmptyForm() throws Exception {
        // Category 9 is the first client kind.
        emptyFormIsRefused(KeYuanRegistActivity.class, 9);
    }

    @Test
    public void oldListingFormRefusesAnEmptyForm() throws Exception {
        // The older listing form is checked with category 5.
        emptyFormIsRefused(FangYuanRegistActivity.class, 5);
    }

    // A new listing (here a warehouse for sale) publishes with the owner typed in: the owner, then the listing.
    @Test
    public void newListingPublishesWithTheOwnerTypedIn() throws Exception {
        // Kind 3 is tv_sale_warehouse; the requests made by the chooser and the form are dropped
        // before the form is filled.
        Activity form = register(3);
        server.clearRequests();
        type(form, R.id.edt_name, "王伟");
        type(form, R.id.edt_tel1, "13900000001");
        type(form, R.id.edt_xiaoqu, "阳光花园");
        // The five address fields all get "1", which is enough for the form to accept the address.
        for (int id : new int[] {R.id.edt_Road, R.id.edt_NoOfHousing, R.id.edt_UnitNoOfHousing, R.id.edt_Floor, R.id.edt_NoOfRoom}) {
            type(form, id, "1");
        }
        type(form, R.id.edt_mianji, "500");
        type(form, R.id.edt_zongjia, "300");
        form.findViewById(R.id.btn_titlebar_right).performClick();
        // The typed owner is saved first as Cuer; k4001, the id checked next, is expected from the
        // SaveCustomerInfo reply.
        String cuer = request(server, "/Home/SaveCustomerInfo").fields.get("Cuer");
        assertTrue(cuer, cuer.contains("\"Name\":\"王伟\"") && cuer.contains("\"Tel1\":\"13900000001\""));
        BackendServer.Request listing = request(server, "/Home/SaveForSaleHouseDemand");
        assertEquals("k4001", listing.fields.get("CustomerId"));
        // A warehouse for sale is expected to send property category 4 and type 401.
        assertEquals("4", listing.fields.get("PropertyCategory"));
        assertEquals("401", listing.fields.get("PropertyType"));
    }

    /** Taps the first row of one of the city area picker's lists. */
    private static void pick(View picker, int list) {
        // list is the id of one of the picker's ListViews; the first row's view is built through
        // the adapter and clicked at position 0 with id 0.
        ListView rows = (ListView) picker.findViewById(list);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    }

    // A new client demand (here land to buy) publishes with the customer typed in: the customer, then the demand.
    @Test
    public void newClientDemandPublishesWithTheCustomerTypedIn() throws Exception {
        // Kind 13 is tv_tobuy_land, so this is the client form with ranges instead of single
        // values.
        Activity form = register(13);
        server.clearRequests();
        type(form, R.id.edt_name, "王伟");
        type(form, R.id.edt_tel1, "13900000001");
        form.findViewById(R.id.tv_city_area1).performClick();
        idle();
        // The area picker opens as a dialog; after idling, its latest dialog window holds the
        // lists.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The second-area list is picked before the area list, in that order.
        pick(picker, R.id.lv_second_area);
        pick(picker, R.id.lv_area);
        type(form, R.id.edt_mianji1, "1000");
        type(form, R.id.edt_mianji2, "2000");
        type(form, R.id.edt_zongjia1, "500");
        type(form, R.id.edt_zongjia2, "800");
        form.findViewById(R.id.btn_titlebar_right).performClick();
        String cuer = request(server, "/Home/SaveCustomerInfo").fields.get("Cuer");
        assertTrue(cuer, cuer.contains("\"Name\":\"王伟\"") && cuer.contains("\"Tel1\":\"13900000001\""));
        BackendServer.Request demand = request(server, "/Home/SaveToBuyHouseDemand");
        assertEquals("k4001", demand.fields.get("CustomerId"));
        // Land to buy is expected to send property category 8 and type 801.
        assertEquals("8", demand.fields.get("PropertyCategory"));
        assertEquals("801", demand.fields.get("PropertyType"));
    }

    // 客源 list: the advanced filter's area goes into the request.
    @Test
    public void clientsAdvancedFilterSendsTheArea() throws Exception {
        Activity list = Screens.open(KeYuanActivity.class, new Intent());
        request(server, "/Home/ToBuyList");
        list.findViewById(R.id.btn_more).performClick();
        Activity search = Screens.next(list);
        ((View) row(search.getWindow().getDecorView(), search.getString(R.string.search_mianji)).getParent()).performClick();
        row(popup(), "80-120㎡").performClick();
        search.findViewById(R.id.btn_search).performClick();
        server.clearRequests();
        shadowOf(list).receiveResult(new Intent(list, SearchDemandActivity.class), shadowOf(search).getResultCode(),
                shadowOf(search).getResultIntent());
        BackendServer.Request request = request(server, "/Home/ToBuyList");
        // The picked range "80-120㎡" must be split into Da = 80 and Db = 120.
        assertEquals("80", request.fields.get("Da"));
        assertEquals("120", request.fields.get("Db"));
    }

    /** The form shows caption, then value, in one row. */
    private static void showsRow(Activity form, String caption, String value) {
        // Texts are in tree order, so a value that belongs to a caption must be the very next text
        // after it.
        List<String> texts = Screens.texts(form.getWindow().getDecorView());
        int i = texts.indexOf(caption);
        // On failure, the message lists the caption together with every text of the form.
        assertTrue(caption + " " + texts, i >= 0 && value.equals(texts.get(i + 1)));
    }

    // Register forms: each picker row shows its caption beside its value; rows of other kinds stay hidden with theirs.
    @Test
    public void registerFormsCaptionTheirPickerRows() throws Exception {
        Activity sale = register(0);
        // The sale-house form's picker rows show their default values next to their captions.
        showsRow(sale, "付款方式", "商业贷款");
        showsRow(sale, "客厅朝向", "南");
        showsRow(sale, "性别", "男");
        // Rows that belong to other kinds must not be shown on the sale-house form.
        assertFalse(shows(sale, "押金方式") || shows(sale, "家具") || shows(sale, "状态"));
        Activity buy = register(9);
        showsRow(buy, "物业类型", "普通住宅");
        showsRow(buy, "建筑年代", "2000年以前");
        Activity shop = register(10);
        showsRow(shop, "商铺位置", "临街");
        assertFalse(shows(shop, "客厅朝向"));
    }

    /** The field shows, with its caption first in its row. */
    private static boolean shown(Activity form, int id, String caption) {
        View field = form.findViewById(id);
        // The caption must be the first child of the field's parent and must be a TextView; a
        // hidden field or a wrong caption gives false.
        return field.isShown() && caption.equals(((TextView) ((ViewGroup) field.getParent()).getChildAt(0)).getText().toString());
    }

    // Register forms: each kind shows just its own typed-in fields, each beside its caption; the owner's too.
    @Test
    public void registerFormsShowJustTheirKindsFields() throws Exception {
        // register indices: 9 is house to buy, 16 is office to rent, 6 is shop for rent, and 0 is
        // house for sale.
        Activity buy = register(9);
        assertTrue(shown(buy, R.id.edt_name, "姓名") && shown(buy, R.id.edt_xiaoqu, "小区") && shown(buy, R.id.edt_zongjia1, "期望总价"));
        assertFalse(buy.findViewById(R.id.edt_zujin1).isShown() || buy.findViewById(R.id.edt_diduan).isShown());
        Activity rentOffice = register(16);
        assertTrue(shown(rentOffice, R.id.edt_zujin1, "期望租金") && shown(rentOffice, R.id.edt_diduan, "地段"));
        assertFalse(rentOffice.findViewById(R.id.edt_zongjia1).isShown() || rentOffice.findViewById(R.id.edt_xiaoqu).isShown());
        Activity rentShop = register(6);
        assertTrue(shown(rentShop, R.id.edt_zujin, "租金") && shown(rentShop, R.id.edt_height, "高度"));
        assertFalse(rentShop.findViewById(R.id.edt_zongjia).isShown() || rentShop.findViewById(R.id.edt_fang).isShown());
        Activity saleHouse = register(0);
        assertTrue(shown(saleHouse, R.id.edt_fang, "户型") && shown(saleHouse, R.id.edt_zongjia, "总价"));
        assertFalse(saleHouse.findViewById(R.id.edt_zujin).isShown() || saleHouse.findViewById(R.id.edt_height).isShown());
    }

    // 客源 list: the count popup reads "N 条客源", as the listing one does.
    @Test
    public void clientsListCountReadsAsClients() throws Exception {
        Screens.open(KeYuanActivity.class, new Intent());
        request(server, "/Home/ToBuyList");
        // Waits for a popup whose texts are exactly "1" and "条客源", the count of the one-row
        // clients reply.
        assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Screens.texts(popup()).equals(java.util.Arrays.asList("1", "条客源"))));
    }

    // A listing photo shows its delete button; the change-type button looks different.
    @Test
    public void listingPhotoShowsItsDeleteButton() throws Exception {
        // One photo of type 1 is served before the screen opens.
        reply("Home/GetDemandImages", 1, "[{'Id':'p1','Pic':'img/demo.png','Ty':1}]"); // 外景
        Activity photos = Screens.open(HousePicManageActivity.class, new Intent().putExtra("DemandId", "d2001").putExtra("DemandCategory", 0));
        request(server, "/Home/GetDemandImages");
        final List<GridView> grids = new ArrayList<GridView>();
        assertTrue(Screens.waitFor(() -> {
            grids.clear();
            collect(photos.getWindow().getDecorView(), GridView.class, grids);
            // More than one grid item means that the photo has loaded, since the grid holds at
            // least one item besides it.
            return !grids.isEmpty() && grids.get(0).getAdapter().getCount() > 1;
        }));
        View photo = grids.get(0).getAdapter().getView(0, null, grids.get(0));
        ImageView delete = (ImageView) photo.findViewById(R.id.iv_delete);
        ImageView changeType = (ImageView) photo.findViewById(R.id.iv_change_type);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Both icons must be GradientDrawables, and their colors must differ.
        assertNotEquals(((GradientDrawable) delete.getDrawable()).getColor(), ((GradientDrawable) changeType.getDrawable()).getColor());
    }

    // Photo management: photos are fetched only with the photo right.
    @Test
    public void photoManagementLoadsThePhotosWithTheRight() throws Exception {
        Intent intent = new Intent().putExtra("DemandId", "d2001").putExtra("DemandCategory", 0);
        Activity photos = Screens.open(HousePicManageActivity.class, intent);
        assertEquals("d2001", request(server, "/Home/GetDemandImages").fields.get("Id"));
        // With the rights from the copied replies, the photos are fetched for Id d2001, and
        // category 0 is titled 出售住宅.
        assertEquals("出售住宅", text(photos, R.id.tv_sub_title));
    }

    @Test
    public void photoManagementWithoutTheRightFetchesNothing() throws Exception {
        // An empty rights list means that the photo upload right is missing.
        reply("Home/GetFunCodeValuesImgUpload", 1, "[]");
        Screens.open(HousePicManageActivity.class, new Intent().putExtra("DemandId", "d2001"));
        request(server, "/Home/GetFunCodeValuesImgUpload");
        assertTrue(Screens.waitFor(() -> toast() != null && toast().startsWith("您无权限进入照片管理")));
        // Idling after the toast gives any late request time to arrive, so the log is complete
        // before it is checked for GetDemandImages.
        idle();
        for (BackendServer.Request r : server.getRequests()) {
            assertFalse(r.path.endsWith("/Home/GetDemandImages"));
        }
    }

    // Estate surroundings: a POI tab searches around the estate.
    @Test
    public void estateMapSearchesBusStopsAround() throws Exception {
        // The estate's name and coordinates come in as extras; the title must show the name.
        Intent intent = new Intent().putExtra("XiaoQuName", "阳光花园").putExtra("Latitude", 31.23).putExtra("Longitude", 121.47);
        Activity map = Screens.open(XiaoQuMapActivity.class, intent);
        assertEquals("阳光花园", text(map, R.id.tv_title));
        map.findViewById(R.id.btn_bus).performClick();
        // The bus tab must search places with the keyword 公交.
        assertEquals("公交", request(server, "/ws/place/v1/search").fields.get("keyword"));
        // The result count popup must show "1" for the one place in the reply.
        assertTrue(Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && "1".equals(((TextView) popup().findViewById(R.id.tv_count)).getText().toString())));
    }
}
