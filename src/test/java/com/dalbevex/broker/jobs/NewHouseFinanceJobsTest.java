/*
 * Exercises the new-house, report, finance and certificate screens against a local backend whose
 * replies are JSON files in a temporary folder. Before each test the shared data and the new-house
 * replies are copied there, the backend is started, the broker logs in and recorded requests are
 * cleared; afterwards the backend is stopped. A test opens a screen directly or through its static
 * starter called from a plain host activity, then drives widgets. It then checks the requests the
 * backend recorded, the next started intent and its extras, the result set on the activity,
 * broadcasts, dialogs and toasts. Helpers wait for lists to fill, lay views out at a fixed size so
 * that rows exist as child views, click rows past any headers, and collect visible texts.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.bean;
import static com.dalbevex.broker.Screens.request;
import static com.dalbevex.broker.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyUserInfo;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.*;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BaseConfig;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * Jobs of new houses (projects, reports) and finance / certificates, as the example broker against
 * the stand-in backend; the replies are in src/test/resources/jobs/newhouse.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHouseFinanceJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // Login traffic is dropped so that request and sent() see only the calls made by the test.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Replaces an action's reply; in extend ' stands for ". */
    private void reply(String path, int status, String title, String extend) throws Exception {
        // Extend becomes the JSON literal null or a quoted string in which every ' is turned into
        // an escaped quote. For example, {'Status':3} is written as "{\"Status\":3}", a string
        // holding JSON. Title is inserted unescaped, so it must not contain quotes or backslashes.
        String ext = extend == null ? "null" : "\"" + extend.replace("'", "\\\"") + "\"";
        // Writes <root>/<path>.json, replacing the copied reply for that action. For example,
        // "NewHouse/CheckCustomerPhoneRepeat" writes NewHouse/CheckCustomerPhoneRepeat.json.
        // Content is always null.
        Files.write(new File(folder.getRoot(), path + ".json").toPath(), ("{\"StatusCode\":" + status + ",\"Title\":\""
                + title + "\",\"Content\":null,\"Extend\":" + ext + "}").getBytes(StandardCharsets.UTF_8));
    }

    /** The values of a field over the requests to an action path. */
    private List<String> sent(String path, String field) {
        List<String> out = new ArrayList<String>();
        for (BackendServer.Request r : server.getRequests()) {
            // Paths are compared exactly, so callers pass them with the leading slash
            // ("/NewHouse/..."), unlike reply(), which takes them without one.
            if (r.path.equals(path)) {
                out.add(r.fields.get(field));
            }
        }
        return out;
    }

    private void sentWith(String path, String field, String value) {
        // Polls until some request to the path carries the value, and fails with a message naming
        // path, field and value if that never happens.
        assertTrue(path + " " + field + "=" + value, Screens.waitFor(() -> sent(path, field).contains(value)));
    }

    /** The screen that the job's static starter, called from a plain screen, opens. */
    private static Activity via(Consumer<Activity> starter) {
        // A bare activity, set up through Robolectric, hosts the starter so that whatever the
        // starter launches is recorded on it; Screens.next then gives the screen it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        return Screens.next(host);
    }

    private static Intent opens(Activity from, Class<?> screen) {
        return Screens.started(from, screen);
    }

    private static void opens(Activity from, Class<?> screen, String key, String id) {
        // Checks the string extra under the key on the intent the screen started.
        assertEquals(id, opens(from, screen).getStringExtra(key));
    }


    /** Waits until the shown list has rows (besides headers/footers), and lays it out. */
    private static ListView rows(Activity activity, int count) {
        // A one-element array holds the list because the lambda below cannot assign a local
        // variable; it keeps the last list found.
        ListView[] list = new ListView[1];
        // Counts data rows only: adapter count minus header and footer views. For example, an
        // adapter count of 4 with one header and one footer gives 2 rows.
        Screens.waitFor(() -> (list[0] = Screens.shownList(activity.getWindow().getDecorView())) != null
                && list[0].getAdapter().getCount() - list[0].getHeaderViewsCount() - list[0].getFooterViewsCount() >= count);
        // When no list appeared at all, the message dumps the screen's texts.
        assertTrue("no rows: " + texts(activity.getWindow().getDecorView()), list[0] != null);
        // Lays out the list so that it creates the child views that click() and getChildAt use.
        layout(list[0]);
        return list[0];
    }

    private static void layout(View view) {
        // Measures exactly 480 by 3000 before layout, so a tall list lays out all of its rows at
        // once.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 3000);
    }

    private static void click(ListView list, int row) {
        // Adapter positions include headers: row 0 under one header is position 1. The child index
        // subtracts the first visible position, and the position doubles as the item id.
        int p = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
    }

    /** The texts of the latest dialog, after waiting for one. */
    private static String dialog() {
        // Waits for a showing dialog, then reads the latest one even if the wait timed out,
        // returning an empty string when there is none.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static String texts(View view) {
        return Screens.texts(view).toString();
    }

    private static String screen(Activity a) {
        View root = a.getWindow().getDecorView();
        // The decor view is laid out before its texts are read, so that views filled since the
        // last layout are included.
        layout(root);
        return texts(root);
    }

    /** The texts of the rows of every list under the view, as their adapters make them. */
    private static String rowTexts(View view) {
        StringBuilder out = new StringBuilder();
        // Builds each adapter row fresh with getView(i, null, list), so rows count even when they
        // have no laid-out child. It then recurses depth-first into the children, so a list's
        // laid-out rows may also appear a second time.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(texts(list.getAdapter().getView(i, null, list)));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(rowTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    // 1.5 project list (standalone screen): rows from NewHouseList; a row opens the project's detail
    @Test
    public void projectListOpensTheProject() {
        Activity a = Screens.open(NewHouseActivity2.class, new Intent());
        ListView list = rows(a, 1);
        // The first request carries Es 1 for the first tab.
        assertEquals("1", request(server, "/NewHouse/NewHouseList").fields.get("Es")); // the first tab, 全部新房
        assertTrue(texts(list), texts(list).contains("阳光新城"));
        click(list, 0);
        // The started detail intent carries the project id under LouPanId.
        opens(a, XinFangDetailActivity.class, "LouPanId", "nh1");
    }

    // 1.5 project list (全部新房): a row shows the project's name in its name field
    @Test
    public void projectRowShowsItsName() {
        ListView list = rows(Screens.open(NewHouseActivity2.class, new Intent()), 1);
        // After layout with nothing scrolled, the child just past the headers is the first data
        // row.
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("阳光新城", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    // 1.5 new-house screen, business tab: the banner loads; 推荐历史 and 扫码看房 open their screens
    @Test
    public void businessHomeButtonsOpenTheirScreens() {
        Activity a = via(h -> NewHouseActivity.show(h));
        // Waits until the banner request has reached the backend before pressing grid buttons.
        request(server, "/Home/IndexAd");
        GridView grid = (GridView) a.findViewById(R.id.gv_buttons);
        // Grid positions 1 and 4 are clicked without a view; only the position and id matter to
        // the check.
        grid.performItemClick(null, 1, 1);
        opens(a, TuiJianFragmentActivity.class);
        grid.performItemClick(null, 4, 4);
        opens(a, SaoMaKanFangActivity.class);
    }

    // 1.5 new-house screen, project tab: rows from NewHouseList; a row opens the project
    @Test
    public void projectTabOpensTheProject() {
        Activity a = Screens.open(NewHouseActivity.class, new Intent());
        // Switches to the project tab before waiting, so the list found is that tab's list.
        a.findViewById(R.id.rb_new_house_loupan).performClick();
        ListView list = rows(a, 1);
        request(server, "/NewHouse/NewHouseList");
        click(list, 0);
        opens(a, XinFangDetailActivity.class, "LouPanId", "nh1");
    }

    // 1.5 project detail: NewHouseInfo fills the title; 推荐 (Ce 1) opens the report form for the project
    @Test
    public void projectDetailShowsInfoAndReportsACustomer() {
        Activity a = via(h -> XinFangDetailActivity.showDemandDetail(h, "nh1"));
        assertEquals("nh1", request(server, "/NewHouse/NewHouseInfo").fields.get("Id"));
        // The report button becomes visible only once the info has loaded, so the wait comes
        // before reading the title text.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.btn_tuijian).getVisibility() == View.VISIBLE));
        assertTrue(texts(a.getWindow().getDecorView()).contains("阳光新城"));
        a.findViewById(R.id.btn_tuijian).performClick();
        Intent next = opens(a, XinFangBaoBeiActivity.class);
        assertEquals("nh1", next.getStringExtra("Id"));
        assertEquals("阳光新城", next.getStringExtra("LouPan"));
    }

    // 1.5 project news: rows from NewHouseFollowList; a row opens the news, loaded by NewHouseFollowInfo
    @Test
    public void projectNewsListOpensNewsDetail() {
        Activity a = via(h -> XinFangFollowListActivity.show(h, "nh1"));
        ListView list = rows(a, 1);
        assertEquals("nh1", request(server, "/NewHouse/NewHouseFollowList").fields.get("Id"));
        assertTrue(texts(list), texts(list).contains("开盘通知"));
        click(list, 0);
        Activity detail = Screens.next(a);
        assertTrue(detail instanceof XinFangFollowDetailActivity);
        assertEquals("nf1", request(server, "/NewHouse/NewHouseFollowInfo").fields.get("Id"));
        assertTrue(Screens.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("本周六开盘")));
    }

    private Activity reportForm() {
        // Opens the report form for the project with its id and name and fills only the customer
        // name, leaving the phone to each test.
        Activity a = via(h -> XinFangBaoBeiActivity.show(h, "nh1", "阳光新城", null, null, false));
        ((EditText) a.findViewById(R.id.edt_name)).setText("王伟");
        return a;
    }

    // 1.5 report a customer: the duplicate check passes, the report is sent, TuiJianSuccess is broadcast
    @Test
    public void reportPassesTheCheckAndIsSent() {
        Activity a = reportForm();
        ((EditText) a.findViewById(R.id.edt_tel)).setText("13900000001");
        a.findViewById(R.id.btn_ok).performClick();
        // The duplicate check for the phone is sent before the report itself.
        assertEquals("13900000001", request(server, "/NewHouse/CheckCustomerPhoneRepeat").fields.get("phone"));
        BackendServer.Request sent = request(server, "/NewHouse/AddNewHouseDemand");
        assertEquals("nh1", sent.fields.get("Id"));
        assertEquals("王伟", sent.fields.get("Name"));
        assertEquals("13900000001", sent.fields.get("Phone"));
        // The form finishes after a successful report, and the last broadcast is then the success
        // action.
        assertTrue(Screens.waitFor(a::isFinishing));
        List<Intent> sentBroadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BrokerBroadcast.ACTION_TUIJIAN_SUCCESS, sentBroadcasts.get(sentBroadcasts.size() - 1).getAction());
    }

    // 1.5 report: a valid prefix is padded with ####, and the user can delete back to it
    @Test
    public void paddedPhoneCanBeDeletedBackToItsPrefix() {
        // Per its own comment, this saved flag makes the project hide numbers, which turns on the
        // #### padding below.
        BaseConfig.getInstance().saveNewHouseRecommendation("nh1", true); // the project hides numbers
        EditText tel = (EditText) reportForm().findViewById(R.id.edt_tel);
        tel.setText("138");
        // Three typed digits are padded to seven characters with four # signs.
        assertEquals("138####", tel.getText().toString());
        // Deleting characters 3 to 7 removes exactly the padding, and the prefix must stay without
        // being re-padded.
        tel.getText().delete(3, 7);
        assertEquals("138", tel.getText().toString());
    }

    // 1.5 re-report (from a report's detail): name and phone are given, so it is sent at once as a repeat
    @Test
    public void reReportIsSentAsRepeat() {
        // Project id, two further ids, project name, customer name, phone and true; the ids return
        // as HId, CId and RId.
        Activity a = via(h -> XinFangBaoBeiActivity.show(h, "nh1", "k1", "nd1", "阳光新城", "王伟", "13900000001", true));
        a.findViewById(R.id.btn_ok).performClick();
        BackendServer.Request sent = request(server, "/NewHouse/AddNewHouseDemandRe");
        // The three ids are joined so that one assertion checks them all.
        assertEquals("nh1|k1|nd1", sent.fields.get("HId") + "|" + sent.fields.get("CId") + "|" + sent.fields.get("RId"));
        // A re-report skips the duplicate-phone check.
        assertTrue(sent("/NewHouse/CheckCustomerPhoneRepeat", "phone").isEmpty());
        assertTrue(Screens.waitFor(a::isFinishing));
        List<Intent> sentBroadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BrokerBroadcast.ACTION_TUIJIAN_AGAIN_SUCCESS, sentBroadcasts.get(sentBroadcasts.size() - 1).getAction());
    }

    // 1.5 report: without a phone nothing is checked; a phone the server refuses (3) shows its tip, no report
    @Test
    public void reportRefusedOrWithoutPhoneIsNotSent() throws Exception {
        // The reply is set before the form opens. Status 1 with an Extend of Status 3 makes the
        // check refuse the phone with this tip.
        reply("NewHouse/CheckCustomerPhoneRepeat", 1, "", "{'Status':3,'Tips':'该客户已被他人报备'}");
        Activity a = reportForm();
        a.findViewById(R.id.btn_ok).performClick();
        // Without a phone the form stops at a local dialog, and no check is sent.
        assertTrue(dialog().contains("请输入客户电话！"));
        assertTrue(sent("/NewHouse/CheckCustomerPhoneRepeat", "phone").isEmpty());
        ((EditText) a.findViewById(R.id.edt_tel)).setText("13900000001");
        a.findViewById(R.id.btn_ok).performClick();
        request(server, "/NewHouse/CheckCustomerPhoneRepeat");
        assertTrue(Screens.waitFor(() -> dialog().contains("该客户已被他人报备")));
        // No report was sent after the refusal, and the form stays open.
        assertTrue(sent("/NewHouse/AddNewHouseDemand", "Id").isEmpty());
        assertFalse(a.isFinishing());
    }

    // 1.5 import a customer from the address book: the chosen contact comes back without spaces
    @Test
    public void contactIsImported() {
        // Registers the one-contact provider under the contacts authority, so the screen's
        // address-book query gets its row.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Activity a = via(h -> ImportContactsActivity.select(h, 2));
        a.findViewById(R.id.btn_addressbook).performClick();
        // Waits for the contact row and picks the first one.
        click(rows(a, 1), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ContactsInfo contact = (ContactsInfo) shadowOf(a).getResultIntent().getSerializableExtra("Selected");
        assertEquals("王伟", contact.getName());
        // The stored name and number come back with their spaces removed.
        assertEquals("13900000001", contact.getPhone());
    }

    /** The phone's address book with one contact. */
    public static class Contacts extends ContentProvider {
        /**
         * Ignores the uri, projection, selection and order, and always returns a new cursor with
         * one row of display name and number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
            c.addRow(new Object[] {"王 伟", "139 0000 0001"});
            return c;
        }

        // @formatter:off
        public boolean onCreate() { return true; }
        /**
         * The remaining provider operations do nothing: no type, no inserted uri, and zero rows
         * deleted or updated.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        // @formatter:on
    }

    /**
     * Clicks the first row and expects the report id, Verify true, and a ResourcePool flag
     * matching the pool argument. A missing flag reads as false.
     */
    private static void opensReport(Activity list, ListView rows, boolean pool) {
        click(rows, 0);
        Intent next = opens(list, XinFangBaoBeiDetailActivity.class);
        assertEquals("nd1", next.getStringExtra("DemandId"));
        assertTrue(next.getBooleanExtra("Verify", false));
        assertEquals(pool, next.getBooleanExtra("ResourcePool", false));
    }

    // 1.5 recommendation list: my reports from NewHouseDemandList; a row opens the report for processing
    @Test
    public void myRecommendationsListOpensTheReport() {
        Activity a = via(h -> TuiJianFragmentActivity.show(h));
        ListView list = rows(a, 1);
        // The list request carries Cp 1.
        assertEquals("1", request(server, "/NewHouse/NewHouseDemandList").fields.get("Cp"));
        assertTrue(texts(list), texts(list).contains("王伟 13900000001"));
        opensReport(a, list, false);
    }

    // 1.5 public customer pool: rows from NewHouseDemandPublicList; a row opens the report from the pool
    @Test
    public void customerPoolOpensReportFromThePool() {
        Activity a = via(h -> CustomerPoolActivity.show(h));
        ListView list = rows(a, 1);
        request(server, "/NewHouse/NewHouseDemandPublicList");
        opensReport(a, list, true);
    }

    // 1.5 report detail: NewHouseDemandInfo shows the customer; a scanned visit code is sent, the refusal shown; saved
    @Test
    public void reportDetailShowsCustomerAndSendsScannedVisit() throws Exception {
        // Status 0 with this title makes the scanned-code request fail, shown as a failure dialog.
        reply("NewHouse/QrCodeRecommend", 0, "二维码无效", null);
        Activity a = via(h -> XinFangBaoBeiDetailActivity.verifyDemand(h, "nd1"));
        assertEquals("nd1", request(server, "/NewHouse/NewHouseDemandInfo").fields.get("Id"));
        assertTrue(Screens.waitFor(() -> texts(a.getWindow().getDecorView()).contains("王伟")));
        a.findViewById(R.id.btn_more).performClick();
        // The more button opens a popup whose scan row starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_saoma).performClick();
        Intent scan = opens(a, CaptureActivity.class);
        // Feeds the scanner's result back to the detail screen under "result", which triggers the
        // QR request.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "QR-visit"));
        BackendServer.Request sent = request(server, "/NewHouse/QrCodeRecommend");
        assertEquals("nd1", sent.fields.get("Id"));
        assertEquals("QR-visit", sent.fields.get("Q"));
        assertTrue(dialog().contains("推荐失败"));
        a.findViewById(R.id.btn_titlebar_right).performClick(); // 保存
        // Saving sends Ver 1, then shows a success toast.
        assertEquals("1", request(server, "/NewHouse/EditNewHouseRecommend").fields.get("Ver"));
        assertTrue(Screens.waitFor(() -> "保存成功".equals(toast())));
    }

    // 1.5 share a recommendation as text: missing fields are asked for; WeChat gets the text
    @Test
    public void recommendationIsSharedAsText() {
        SyListContentVm row = bean("{'Id':'nd1','Rg':'阳光新城','Lg':'王伟 13900000001'}", SyListContentVm.class);
        Activity a = via(h -> TuiJianShareActivity.show(h, row));
        // The first share is refused because the customer-count field is empty.
        a.findViewById(R.id.btn_titlebar_right).performClick();
        assertTrue(dialog().contains("客户人数不能为空"));
        // Field ids and values are paired by index, so both arrays must stay the same length.
        int[] ids = {R.id.edt_customer_phone1, R.id.edt_customer_phone2, R.id.edt_jijingren_name,
                R.id.edt_zhuchangrenyuan_phone, R.id.edt_daofang_time};
        String[] values = {"3", "三居室", "张三", "13800000000", "2026-12-20 10:00:00"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
        a.findViewById(R.id.btn_titlebar_right).performClick();
        // Picks the chat item in the share dialog, which records the shared text.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_item_wechat).performClick();
        // The last recorded share is the text just sent. The phone in it comes from the row's Lg
        // text.
        String shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertTrue(shared, shared.contains("客户人数：3") && shared.contains("客户电话：13900000001"));
    }

    // 1.5 scan-to-view: a bad phone is refused; a valid one starts the scanner; the code is sent with the phone
    @Test
    public void scanToViewSendsPhoneAndCode() {
        Activity a = via(h -> SaoMaKanFangActivity.show(h));
        ((EditText) a.findViewById(R.id.edt_search)).setText("12345");
        a.findViewById(R.id.btn_ok).performClick();
        assertEquals("电话号码格式不正确", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.edt_search)).setText("13900000001");
        a.findViewById(R.id.btn_ok).performClick();
        // Returns a scanned code to the scanner's requester; the code and the typed phone go to
        // QrCodeHome.
        shadowOf(a).receiveResult(opens(a, CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "QR-nh1"));
        BackendServer.Request sent = request(server, "/NewHouse/QrCodeHome");
        assertEquals("13900000001", sent.fields.get("Tel"));
        assertEquals("QR-nh1", sent.fields.get("Q"));
        assertTrue(dialog().contains("推荐成功"));
    }

    // 1.5 guest search: typing searches GetUserNameOrTel; a found guest is returned to the caller
    @Test
    public void guestSearchReturnsTheChosenGuest() {
        Activity a = via(h -> SaoMaKanFangSearchActivity.search(h, 2));
        // The screen first searches with no key, and that list must show two rows before the typed
        // key is checked.
        rows(a, 2); // the first search, with no key
        ((EditText) a.findViewById(R.id.edt_search)).setText("王");
        // Typing alone triggers the search; the wait ends when a request with q set to the typed
        // text is recorded.
        sentWith("/NewHouse/GetUserNameOrTel", "q", "王");
        ListView list = rows(a, 2);
        assertTrue(texts(list), texts(list).contains("王伟"));
        // Picks the second data row, whose user is returned with RESULT_OK.
        click(list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13900000001", ((SyUserInfo) shadowOf(a).getResultIntent().getSerializableExtra("SyUserInfo")).getPhone());
    }

    // 1.5 filter form: the typed phone comes back; unset dates come back empty
    @Test
    public void filterFormReturnsPhone() {
        Activity a = via(h -> SearchXinFangActivity.search(h, 3, null, null, ""));
        ((EditText) a.findViewById(R.id.edt_tel)).setText("13900000001");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13900000001", shadowOf(a).getResultIntent().getStringExtra("Phone"));
        // A date that was never set is absent from the result, so the extra reads as null.
        assertNull(shadowOf(a).getResultIntent().getSerializableExtra("StartDate"));
    }

    // 1.5 company customer washing: the counts and washed customers from WhipsawList
    @Test
    public void customerWashingShowsCountsAndCustomers() {
        Activity a = via(h -> XiKeActivity.show(h));
        // screen() lays the view out again on every poll. Name and number are separated by two
        // spaces.
        assertTrue(Screens.waitFor(() -> screen(a).contains("所有客户：12") && screen(a).contains("王伟  13900000001")));
    }

    // 1.5 report management: rows from NewHouseDemandManagerList; a row opens the report for processing
    @Test
    public void reportManagementOpensTheReport() {
        Activity a = Screens.open(BaoBeiManagerActivity.class, new Intent());
        ListView list = rows(a, 1);
        request(server, "/NewHouse/NewHouseDemandManagerList");
        click(list, 0);
        opens(a, XinFangBaoBeiDetailActivity.class, "DemandId", "nd1");
    }

    // 1.5 old two-tab screen: projects first (NewHouseList); a row opens the project
    @Test
    public void oldNewHouseScreenListsProjects() {
        Activity a = Screens.open(XinFangActivity.class, new Intent());
        ListView list = rows(a, 1);
        assertEquals("1", request(server, "/NewHouse/NewHouseList").fields.get("Cp"));
        // The old screen fetches projects first; no demand list is requested until its tab is
        // chosen.
        assertTrue(sent("/NewHouse/NewHouseDemandList", "Cp").isEmpty());
        click(list, 0);
        opens(a, XinFangDetailActivity.class, "LouPanId", "nh1");
    }

    // 1.5 one customer's reports: NewHouseDemandList for the customer; a row opens the report
    @Test
    public void customerReportsOpenTheReport() {
        SyViewCustomerVm customer = bean("{'Id':'k4001','Na':'王伟'}", SyViewCustomerVm.class);
        Activity a = via(h -> CustomerBaoBeiListActivity.show(h, customer));
        ListView list = rows(a, 1);
        // The customer's id is sent as Uid.
        assertEquals("k4001", request(server, "/NewHouse/NewHouseDemandList").fields.get("Uid"));
        click(list, 0);
        opens(a, XinFangBaoBeiDetailActivity.class, "DemandId", "nd1");
    }

    // 1.10 finance tab: expected profit from GetFinancialEntries; a tile opens the application of its type; 车抵贷 is not open
    @Test
    public void financeTabShowsProfitAndOpensAnApplication() {
        Activity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_tab_jinrong).performClick();
        // Waits until the profit text exactly matches the figure from the reply.
        assertTrue(Screens.waitFor(() -> ((TextView) main.findViewById(R.id.tv_profit)).getText().toString().equals("1250.5")));
        GridView grid = (GridView) main.findViewById(R.id.gv_finance);
        grid.performItemClick(null, 1, 1);
        // Grid position 1 opens the application with FinanceType 13; a missing extra would read as
        // 0.
        assertEquals(13, opens(main, TianXieWenJuanActivity.class).getIntExtra("FinanceType", 0));
        // Position 13 shows a not-open toast and starts nothing.
        grid.performItemClick(null, 13, 13);
        assertEquals("暂未开放，敬请期待", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // 1.10 finance application (new, mortgage): the default docking employee is shown
    @Test
    public void newApplicationShowsDefaultDockingEmployee() {
        Activity a = via(h -> TianXieWenJuanActivity.show(h, false, 13));
        request(server, "/Home/ViewDefaultDockingEmployee");
        assertTrue(Screens.waitFor(() -> ((TextView) a.findViewById(R.id.tv_duijieren)).getText().toString().equals("钱七")));
    }

    // 1.10 finance application (抵押贷款 flow): 下一步 without a chosen type is refused
    @Test
    public void pledgeLoanApplicationNeedsAType() {
        Activity a = via(h -> TianXieWenJuanActivity.show(h, true));
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(dialog().contains("请选择类型"));
    }

    // 1.10 add a guarantor: the name is required; the party goes back with the party type as result code
    @Test
    public void guarantorNeedsNameAndComesBackAsResult() {
        Activity a = via(h -> TianXieZiLiaoActivity.show(h, TianXieZiLiaoActivity.Add_guarantor, 13));
        // Submitting without a name shows a dialog and keeps the screen open.
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog().contains("请输入担保人姓名"));
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.edt_applicant)).setText("赵六");
        ((EditText) a.findViewById(R.id.edt_phone)).setText("13900000003");
        a.findViewById(R.id.btn_submit).performClick();
        // The result code is the Add_guarantor constant itself, not RESULT_OK, and the party is in
        // the result extra.
        assertEquals(TianXieZiLiaoActivity.Add_guarantor, shadowOf(a).getResultCode());
        FmFinanceBuyerOrSeller party = (FmFinanceBuyerOrSeller) shadowOf(a).getResultIntent()
                .getSerializableExtra("FmFinanceBuyerOrSeller");
        assertEquals("赵六", party.getName());
        assertEquals("13900000003", party.getPhone());
    }

    // 1.10 docking employee: the list from ViewAllDockingEmployee; the chosen one comes back (result 7)
    @Test
    public void dockingEmployeeIsChosen() {
        Activity a = via(h -> FinanceDuiJieRenActivity.show(h));
        // Two employees are listed; the second is chosen and comes back with result code 7.
        ListView list = rows(a, 2);
        assertTrue(texts(list), texts(list).contains("孙八"));
        click(list, 1);
        assertEquals(7, shadowOf(a).getResultCode());
        assertEquals("e2", ((FmEmployee) shadowOf(a).getResultIntent().getSerializableExtra("FmDuijie")).getEmployeeId());
    }

    // 1.10 sort photos: dragging the first photo onto the second sends the new order and returns it (result 10)
    @Test
    public void photosDraggedIntoNewOrderAreSaved() {
        List<PhotoOperation> photos = new ArrayList<PhotoOperation>();
        // Two photos with ids ph1 and ph2 share one image and type 1.
        for (String id : new String[] {"ph1", "ph2"}) {
            photos.add(bean("{'id':'" + id + "','type':1,'photo':'http://img.house-platform.example/img/demo.png'}",
                    PhotoOperation.class));
        }
        Activity a = via(h -> SortPicActivity.show(h, photos, 1));
        GridView grid = (GridView) a.findViewById(R.id.dragGridView);
        // The grid must be laid out so that its children have positions for the touch coordinates
        // below.
        layout(grid);
        View second = grid.getChildAt(1);
        // A long click on the first photo starts the drag. A move to 5 px inside the second
        // photo's top-left corner, followed by an up there, drops it onto the second.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, second.getLeft() + 5, second.getTop() + 5, 0));
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, second.getLeft() + 5, second.getTop() + 5, 0));
        a.findViewById(R.id.btn_titlebar_right).performClick();
        // After the swap the order is ph2, ph1, and the field records the last id sent, ph1.
        assertEquals("ph1", request(server, "/Home/FileSorting").fields.get("idArray")); // the last id sent
        assertTrue(Screens.waitFor(a::isFinishing));
        assertEquals(10, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        List<PhotoOperation> sorted = (List<PhotoOperation>) shadowOf(a).getResultIntent().getSerializableExtra("PicList");
        // The returned list now starts with ph2.
        assertEquals("ph2", sorted.get(0).getId());
    }

    // 1.10 text editor: the typed text comes back (result 6) without the indent spaces
    @Test
    public void contentEditorReturnsText() {
        Activity a = via(h -> AddContentActivity.show(h, 0, ""));
        ((EditText) a.findViewById(R.id.edt_content)).setText("　　无诉讼 记录");
        a.findViewById(R.id.btn_titlebar_right).performClick();
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals("无诉讼记录", shadowOf(a).getResultIntent().getStringExtra("content"));
    }

    // 1.10 finance orders: my open orders from MyFinancialOrders; a row opens the order detail
    @Test
    public void financeOrdersOpenTheOrderDetail() {
        Activity a = Screens.open(FinanceOrderActivity.class, new Intent());
        ListView list = rows(a, 1);
        request(server, "/Home/MyFinancialOrders");
        // Among the list requests, one carries Type 0.
        assertTrue(sent("/Home/MyFinancialOrders", "Type").contains("0")); // the open-orders tab
        assertTrue(texts(list), texts(list).contains("王伟"));
        click(list, 0);
        Intent next = opens(a, FinanceOrderDetailActivity.class);
        // The order entity from the clicked row is passed whole under OrderDetail.
        assertEquals("f1", ((FinanceOrderList.FinanceOrderEntity) next.getSerializableExtra("OrderDetail")).getId());
    }

    // 1.10 order detail: the form (ViewFinancialOrder) and members (docking employee, operators) load for the order
    @Test
    public void orderDetailLoadsFormAndMembers() {
        Intent intent = new Intent().putExtra("OrderDetail",
                bean("{'Id':'f1','Status':1,'FinancialType':13}", FinanceOrderList.FinanceOrderEntity.class));
        Activity a = Screens.open(FinanceOrderDetailActivity.class, intent);
        assertEquals("f1", request(server, "/Home/ViewFinancialOrder").fields.get("Id"));
        assertEquals("f1", request(server, "/Home/ViewDockingEmployee").fields.get("id"));
        assertEquals("f1", request(server, "/Home/Operator").fields.get("id"));
        // The members sit in list adapters, so rowTexts is used; the docking employee's name must
        // appear before the operator's.
        assertTrue(Screens.waitFor(() -> rowTexts(a.getWindow().getDecorView()).matches(".*钱七.*孙八.*")));
    }

    // 1.10 (old) product detail: GetFinanceTypeInfo for the product; the right button opens the applications
    @Test
    public void productDetailLoadsAndOpensApplications() {
        Intent intent = new Intent().putExtra("Finance",
                bean("{'Id':'ft1','Tn':'二手房按揭','Is':'img/demo.png'}", FinanceType.ListEntity.class));
        Activity a = Screens.open(ProductDetailActivity.class, intent);
        assertEquals("ft1", request(server, "/Finance/GetFinanceTypeInfo").fields.get("Id"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("二手房按揭"));
        a.findViewById(R.id.btn_titlebar_right).performClick();
        // The title bar's right button opens the applications list.
        opens(a, OrderActivity.class);
    }

    // 1.10 (old) my applications from GetMyFinanceApplyList; a row opens its progress, loaded by GetFinanceApplyInfo
    @Test
    public void applicationsOpenTheirProgress() {
        Activity a = Screens.open(OrderActivity.class, new Intent());
        ListView list = rows(a, 1);
        request(server, "/Finance/GetMyFinanceApplyList");
        click(list, 0);
        Activity detail = Screens.next(a);
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("fa1", request(server, "/Finance/GetFinanceApplyInfo").fields.get("Id"));
        // Waits for the progress text from GetFinanceApplyInfo.
        assertTrue(Screens.waitFor(() -> texts(detail.getWindow().getDecorView()).contains("分配客服：钱七")));
    }

    // 1.10 certificate applications: my open ones from GetMyUnCompletePermitApplys; a row's link opens its detail
    @Test
    public void certificateListOpensTheApplication() {
        Activity a = Screens.open(BanZhengActivity.class, new Intent());
        ListView list = rows(a, 1);
        assertEquals("1", request(server, "/Permit/GetMyUnCompletePermitApplys").fields.get("Cp"));
        assertTrue(texts(list), texts(list).contains("示2026001号"));
        // Clicks the edit link inside the first data row, not the row itself.
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_edit).performClick();
        Intent next = opens(a, BanZhengDetailActivity.class);
        assertEquals("bz1", ((UnCompletePermit.FmPermit) next.getSerializableExtra("FmPermit")).getId());
    }

    // 1.10 certificate detail: shows the application; editing (status 0) opens the form with it, saved by EditPermitApply
    @Test
    public void certificateDetailShowsAndEdits() {
        Intent intent = new Intent().putExtra("FmPermit",
                bean("{'Id':'bz1','PAdd':'阳光花园1幢101室','Sta':0,'CP':[],'Pic':[]}", UnCompletePermit.FmPermit.class));
        Activity a = Screens.open(BanZhengDetailActivity.class, intent);
        assertTrue(texts(a.getWindow().getDecorView()).contains("阳光花园1幢101室"));
        a.findViewById(R.id.btn_titlebar_right).performClick();
        // Opens the form with the exact intent the detail started, so it receives the same
        // application extras.
        Activity edit = Screens.open(BanZhengApplyActivity.class, opens(a, BanZhengApplyActivity.class));
        assertEquals("阳光花园1幢101室", ((EditText) edit.findViewById(R.id.edt_PAdd)).getText().toString());
        edit.findViewById(R.id.btn_titlebar_right).performClick();
        BackendServer.Request sent = request(server, "/Permit/EditPermitApply");
        // Saving keeps the application's id along with the shown address.
        assertEquals("bz1|阳光花园1幢101室", sent.fields.get("Id") + "|" + sent.fields.get("PAdd"));
    }

    // 1.10 new certificate application: typed fields and the chosen docking person are sent to AddPermitApply
    @Test
    public void certificateApplicationIsSent() {
        Activity a = Screens.open(BanZhengApplyActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.edt_PN)).setText("示2026002号");
        ((EditText) a.findViewById(R.id.edt_PUN)).setText("赵六");
        ((EditText) a.findViewById(R.id.edt_Phone)).setText("13900000003");
        // Tapping the docking field opens the search screen, whose chosen person is fed back as
        // its result.
        a.findViewById(R.id.edt_duijieren).performClick();
        Intent search = opens(a, DuiJieRenSearchActiivity.class);
        shadowOf(a).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("FmDuijieren", bean("{'Id':'b1002','Name':'李娜'}", FmDuijieren.class)));
        a.findViewById(R.id.btn_titlebar_right).performClick();
        BackendServer.Request sent = request(server, "/Permit/AddPermitApply");
        assertEquals("示2026002号", sent.fields.get("PNo"));
        assertEquals("赵六", sent.fields.get("PUN"));
        assertEquals("13900000003", sent.fields.get("Phone"));
        // The chosen person's Id is sent as FmUid.
        assertEquals("b1002", sent.fields.get("FmUid"));
        assertTrue(Screens.waitFor(a::isFinishing));
        // A successful application finishes the screen with result code 1.
        assertEquals(1, shadowOf(a).getResultCode());
    }

    // 1.10 docking person search (certificates): typing asks Permit/GetFmNameOrTel; the chosen person comes back
    @Test
    public void dockingPersonSearchReturnsThePerson() {
        // The search screen is started from a certificate context; typing queries the permit
        // name-or-phone action.
        Activity a = via(h -> DuiJieRenSearchActiivity.search(h, 1, "BanZheng"));
        rows(a, 2); // the first search, with no key
        ((EditText) a.findViewById(R.id.edt_search)).setText("李");
        sentWith("/Permit/GetFmNameOrTel", "q", "李");
        // Waits for the keyed results and picks the second row.
        click(rows(a, 2), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("b1002", ((FmDuijieren) shadowOf(a).getResultIntent().getSerializableExtra("FmDuijieren")).getId());
    }
}
