/*
 * Robolectric tests that drive the broker app's follow-up, broadcast, group, compose, chat and
 * address-book screens against a local backend that serves JSON files from a temporary data
 * folder. Most tests first write canned replies with reply, then open a screen through Screens.
 * They check with sent that the backend got the expected request fields, and with shows, at and
 * click that lists render and rows start the right screen. logIn copies the stub data, starts the
 * backend and logs in before each test, and stop shuts it down after. Tests that touch the shared
 * employee functions, drafts or address-book database reset that state themselves.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.bean;
import static com.dalbevex.broker.Screens.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.dalbevex.api.bean.*;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.LocationInfo;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.ui.activity.*;
import com.google.gson.Gson;
import com.qualenia.broker.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentPoi;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import io.rong.fast.activity.ConversationActivity;
import standin.BackendServer;

/** Jobs of follow-ups, broadcasts and groups (jobs.md 1.6), chat and address book (1.7), as the example broker. */
@RunWith(RobolectricTestRunner.class)
public class FollowChatJobsTest {

    // Replies are written with ' for " (see reply).
    private static final String FOLLOW = "{'Id':'f1','Bid':'b1002','Bn':'李娜','Cn':'带客户看了阳光花园','Ty':'出售','Tm':'2026-12-12 10:00:00'}";
    /**
     * Fid points at FOLLOW's Id, so this row reads as a comment on that follow-up; broadcast tests
     * reuse it as a post comment.
     */
    private static final String REVIEW = "{'Id':'r1','Fid':'f1','Cid':'b1002','Cna':'李娜','Rc':'客户很满意','Ct':'2026-12-12 11:00:00'}";
    /**
     * The broadcast feed test inserts a comment list just before 'Ty', so that key must stay in
     * this text.
     */
    private static final String POST = "{'Id':'gb1','Bid':'b1002','Bn':'李娜','Cn':'本周六开盘','Ty':'0','Tm':'2026-12-12 10:00:00'}";
    /**
     * Tests derive other member roles by replacing the exact text 'WgRo':1, so that substring must
     * stay unchanged here.
     */
    private static final String GROUP = "{'Id':'g1','Tt':'一店群','De':'一店的工作群','Jt':0,'Gv':0,'Pc':2,'WgRo':1}";
    /**
     * Differs from GROUP in Jt and WgRo; the group list test expects this row to open the private
     * page rather than the feed.
     */
    private static final String PRIVATE = "{'Id':'g2','Tt':'二店群','De':'二店的工作群','Jt':1,'Gv':0,'Pc':5,'WgRo':-1}";
    /**
     * Id matches the DemandId that compose passes, and the '阳光花园' title line is the text the
     * related-demand search test clicks.
     */
    private static final String DEMAND = "{'Id':'d2001','Tyi':0,'Ty':'出售','Ti':['阳光花园','3室2厅']}";
    /**
     * Tel1 is the number the card test expects in the dial intent as tel:13800000002, and Id is
     * the chat target it expects.
     */
    private static final String LINA = "{'Id':'b1002','An':'13800000002','Na':'李娜','Sex':2,'Icon':'','Tel1':'13800000002',"
            + "'Dep':['一店'],'Ro':['店长'],'Sr':3,'Br':1}";
    /**
     * Served as the rows of the address-book and member-list replies and parsed into SyAddressBook
     * for the group-admin card test.
     */
    private static final String LINA_BOOK = "{'Id':'b1002','Na':'李娜','Sp':'lina','Fsp':'LN','Icon':'','Dep':['一店'],'Ro':['店长'],'WgRo':0}";

    /**
     * A fresh folder per test keeps reply files written by one test from being served in another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    /**
     * The location is set first, so screens that read it during this test see these coordinates
     * and two nearby places.
     */
    @Before
    public void logIn() throws Exception {
        // The device's place (a static setting of the stand-in that other tests change).
        TencentLocationManager.setLocation(new TencentLocation(31.2304, 121.4737, "人民广场", "人民大道", "示例市", Arrays.asList(
                new TencentPoi("人民广场", "人民大道", 31.2304, 121.4737, 20), new TencentPoi("示例博物馆", "人民大道201号", 31.2283, 121.4755, 290))), 0);
        // The stub data is copied before the backend starts because the backend serves files from
        // this folder, and reply later overwrites files inside it.
        data = folder.newFolder("data");
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        // Logging in needs the running backend, so this comes last.
        Screens.logIn(server);
    }

    @After
    public void stop() {
        // logIn starts a new backend for every test, so each one is stopped here.
        server.stop();
    }

    /** The server's reply to an action: status, title and Extend (JSON with ' for ", or null). */
    private void reply(String path, int status, String title, String extend) {
        // The action path maps to a file, for example Home/GetFollowList becomes
        // data/Home/GetFollowList.json.
        File f = new File(data, path + ".json");
        // Creates folders such as Home/ that the copied stub data may lack.
        f.getParentFile().mkdirs();
        // Extend is embedded as a JSON string, not an object: extend "{'Id':'r1'}" becomes
        // "Extend":"{\"Id\":\"r1\"}". Gson turns a null title or extend into the literal null.
        String json = "{\"StatusCode\":" + status + ",\"Title\":" + new Gson().toJson(title) + ",\"Content\":null,\"Extend\":"
                + new Gson().toJson(extend == null ? null : extend.replace('\'', '"')) + "}";
        try {
            Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Rethrown unchecked so tests can call reply without declaring IOException.
            throw new UncheckedIOException(e);
        }
    }

    private void reply(String path, String extend) {
        // Status 1 is the reply most tests want. The refused-application test passes 0 with a
        // title, which the screen shows as its toast.
        reply(path, 1, null, extend);
    }

    private static String page(String... rows) {
        // For one row, page(FOLLOW) gives {'Cp':1,'Ic':1,'Pc':1,'List':[FOLLOW]}, with Ic set to
        // the number of rows.
        return "{'Cp':1,'Ic':" + rows.length + ",'Pc':1,'List':[" + String.join(",", rows) + "]}";
    }

    /**
     * Arguments come in name and value pairs, so an odd count throws
     * ArrayIndexOutOfBoundsException. A null value still casts to Serializable, as compose relies
     * on for action 0.
     */
    private static Intent intent(Object... extras) {
        Intent i = new Intent();
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra((String) extras[k], (Serializable) extras[k + 1]);
        }
        return i;
    }

    private static Intent group(String json) {
        // Screens.bean parses the JSON into the SyWorkGroupVm that group screens read from their
        // "Group" extra.
        return intent("Group", bean(json, SyWorkGroupVm.class));
    }

    /** The last request the backend got on the path (waiting for it), with the given fields (name, value, ...). */
    private BackendServer.Request sent(String path, String... fields) {
        // Screens.request waits for the request, so calling sent right after a click tolerates
        // asynchronous sends.
        BackendServer.Request found = Screens.request(server, path);
        for (int k = 0; k < fields.length; k += 2) {
            // The field name is the assertion message, so a failure names the field whose value
            // differed.
            assertEquals(fields[k], fields[k + 1], found.fields.get(fields[k]));
        }
        return found;
    }

    /**
     * Depth-first search for the first visible ListView. Hidden lists are skipped so that screens
     * with several list tabs return the one showing, and the result is null when none is visible.
     */
    private static ListView list(View view) {
        if (view instanceof ListView && view.getVisibility() == View.VISIBLE) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView l = list(((ViewGroup) view).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    private static List<String> row(ListView l, int i) {
        // Builds a fresh row view from the adapter instead of reading on-screen children, so rows
        // scrolled out of view can still be read.
        return Screens.texts(l.getAdapter().getView(i, null, l));
    }

    /** The position of the first row of the screen's list that shows the text, waiting for it. */
    private static int at(ListView l, String text) {
        // A one-element array because the lambda can only capture effectively final locals.
        int[] at = {-1};
        Screens.waitFor(() -> {
            // The at[0] < 0 condition stops the loop at the first match. For rows "A" and "B text"
            // searched for "text", i=0 sets -1 and i=1 sets 1, which ends the loop.
            for (int i = 0; at[0] < 0 && i < l.getAdapter().getCount(); i++) {
                at[0] = row(l, i).toString().contains(text) ? i : -1;
            }
            return at[0] >= 0;
        });
        // Reached with -1 only when waitFor gave up, and the message is the missing text.
        assertTrue(text, at[0] >= 0);
        return at[0];
    }

    private static ListView shows(Activity a, String text) {
        // Waits for the row and asserts it exists before returning, so callers can index the list
        // right away.
        ListView l = list(a.getWindow().getDecorView());
        at(l, text);
        return l;
    }

    /** Clicks the row that shows the text and returns the screen it starts. */
    private static Intent click(Activity a, String text) {
        ListView l = shows(a, text);
        // Clicks by adapter position with no view. A row that starts nothing makes
        // getNextStartedActivity return null.
        l.performItemClick(null, at(l, text), 0);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void isScreen(Class<?> type, Intent started) {
        // A null started intent, as after a row that starts no screen, fails here with
        // NullPointerException rather than an assertion message.
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    private static Dialog dialog() {
        // Robolectric keeps only the most recently shown dialog, so call this right after the
        // action that opens one.
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the app's latest toast, waiting for one. */
    private static String toast() {
        Screens.waitFor(() -> Screens.toast() != null);
        return Screens.toast();
    }

    /** The "Selected" extra of the screen's RESULT_OK. */
    private static Object picked(Activity a) {
        // Checks RESULT_OK first, so a screen that finished any other way fails before the extra
        // is read.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getSerializableExtra("Selected");
    }

    // 1.6 follow-ups

    @Test
    public void followListShowsTheServersFollowUpsAndOpensOne() {
        reply("Home/GetFollowList", page(FOLLOW));
        Activity a = Screens.open(GenJinActivity.class, new Intent());
        sent("/Home/GetFollowList", "ty", "12");
        Intent next = click(a, "李娜");
        isScreen(GenJinDetailActivity.class, next);
        assertEquals("f1", next.getStringExtra("GenJinId"));
    }

    // A follow-up whose linked listing has no title lines still shows in the list.
    @Test
    public void followListShowsAFollowUpOfAnUntitledListing() {
        // Every "}" is replaced, but FOLLOW holds only one, so this appends a linked listing with
        // an empty Ti list just before the closing brace.
        reply("Home/GetFollowList", page(FOLLOW.replace("}", ",'Sd':{'Id':'d1','Tyi':0,'Ty':'出售','Ti':[]}}")));
        shows(Screens.open(GenJinActivity.class, new Intent()), "带客户看了阳光花园");
    }

    @Test
    public void myFollowUpsFromMineAskForMineOnly() {
        Screens.open(GenJinActivity.class, intent("IsMine", true));
        // Opening from the mine entry must change the request fields, which is checked without
        // serving any reply.
        sent("/Home/GetFollowList", "isMy", "true", "Status", "-1");
    }

    @Test
    public void managerSeesHisSubordinatesFollowUps() {
        // The function list loads asynchronously, so the test waits until the subordinate check
        // becomes true before opening the screen. The singleton is reloaded at the end because
        // later tests share it.
        reply("Manage/GetEmployeeFunction", "[20012]");
        EmployeeFunction.getInstance().Load();
        assertTrue(Screens.waitFor(() -> EmployeeFunction.getInstance().iSXiaShuGuanli()));
        reply("Manage/GetFollowList", page(FOLLOW));
        Activity a = Screens.open(GenJinActivity.class, new Intent());
        // The subordinate button switches the list to the Manage action, which is why that path
        // gets its own reply.
        a.findViewById(R.id.btn_sub_genjin).performClick();
        sent("/Manage/GetFollowList", "Cp", "1");
        shows(a, "带客户看了阳光花园");
        reply("Manage/GetEmployeeFunction", "[20005,20006,60001]"); // the example broker's, for later tests
        EmployeeFunction.getInstance().Load();
        assertTrue(Screens.waitFor(() -> !EmployeeFunction.getInstance().iSXiaShuGuanli()));
    }

    /**
     * Opens a follow-up detail whose list holds the follow-up and one comment, and waits until
     * both show.
     */
    private Activity followDetail() {
        reply("Home/GetFollowInfo", FOLLOW);
        reply("Home/GetOneFollowReviewList", page(REVIEW));
        Activity a = Screens.open(GenJinDetailActivity.class, intent("GenJinId", "f1"));
        sent("/Home/GetOneFollowReviewList", "Fid", "f1");
        shows(a, "带客户看了阳光花园");
        shows(a, "客户很满意");
        return a;
    }

    /** The follow-up (or post) at the head of a detail screen's list. */
    private static View head(Activity a) {
        // Builds a fresh view of row 0, so each call gives a new view whose listeners are attached
        // to the same follow-up.
        ListView l = list(a.getWindow().getDecorView());
        return l.getAdapter().getView(0, null, l);
    }

    @Test
    public void likeAndCommentOnAFollowUp() {
        Activity a = followDetail();
        // The like goes out without any reply being written, and only the request is checked.
        head(a).findViewById(R.id.tv_zan).performClick();
        sent("/Home/AddFollowDecide", "Id", "f1");
        // The reply is written before the send so the new comment comes back from the server and
        // can show in the list.
        reply("Home/AddFollowReview", "{'Id':'r2','Fid':'f1','Cid':'b1001','Cna':'张三','Rc':'明天再约'}");
        head(a).findViewById(R.id.tv_pinglun).performClick();
        ((EditText) dialog().findViewById(R.id.edt_review_content)).setText("明天再约");
        dialog().findViewById(R.id.btn_send).performClick();
        sent("/Home/AddFollowReview", "Id", "f1", "Cn", "明天再约");
        shows(a, "明天再约");
    }

    @Test
    public void followUpsOfADemandOpenTheDetail() {
        reply("Home/GetDemandNewFollowList", page(FOLLOW));
        Activity a = Screens.open(DemandFollowListActivity.class, intent("DemandId", "d2001", "DemandCategory", 0));
        sent("/Home/GetDemandNewFollowList", "Id", "d2001");
        assertEquals("f1", click(a, "李娜").getStringExtra("GenJinId"));
    }

    // 1.6 broadcasts

    @Test
    public void broadcastFeedShowsPostsAndOpensOne() {
        reply("Home/GetGuangBoList", page(POST));
        Activity a = Screens.open(GuangBoActivity.class, new Intent());
        Intent next = click(a, "本周六开盘");
        isScreen(GuangBoDetailActivity.class, next);
        assertEquals("gb1", next.getStringExtra("GuangBoId"));
    }

    // Each post of the whole feed shows its comments and its like and comment controls; a tap on its text still opens it.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void broadcastFeedRowsLikeAPostAndOpenIt() throws Exception {
        // Gives the post one inline comment under 'Rl', so the feed row has comments and controls
        // to show.
        reply("Home/GetGuangBoList", page(POST.replace("'Ty'", "'Rl':[" + REVIEW + "],'Ty'")));
        reply("Home/GetGuangBoInfo", POST);
        Activity a = Screens.open(GuangBoActivity.class, new Intent());
        ListView l = shows(a, "客户很满意");
        // ListView children are only the visible rows, so the adapter position is shifted by the
        // first visible position to get the on-screen row whose listeners are live.
        View row = l.getChildAt(at(l, "本周六开盘") - l.getFirstVisiblePosition());
        Screens.show(a, "guangbo_all_rows");
        // Taps the real on-screen row rather than a fresh adapter view, so the listeners the list
        // bound to it run.
        Screens.tap(row.findViewById(R.id.tv_zan));
        sent("/Home/AddFollowDecide", "Id", "gb1");
        Screens.tap(row.findViewById(R.id.tv_guangbo_content));
        assertEquals("gb1", Screens.started(a, GuangBoDetailActivity.class).getStringExtra("GuangBoId"));
    }

    @Test
    public void postDetailShowsThePostAndItsComments() {
        reply("Home/GetGuangBoInfo", POST);
        reply("Home/GetGuangBoReviewList", page(REVIEW));
        Activity a = Screens.open(GuangBoDetailActivity.class, intent("GuangBoId", "gb1"));
        sent("/Home/GetGuangBoInfo", "Id", "gb1");
        sent("/Home/GetGuangBoReviewList", "Fid", "gb1");
        shows(a, "本周六开盘");
        shows(a, "客户很满意");
    }

    // 1.6 groups

    @Test
    public void groupListOpensAGroupFeedOrThePrivatePage() {
        reply("Home/GetWorkGroupList", page(GROUP, PRIVATE));
        Activity a = Screens.open(QunZuActivity.class, new Intent());
        // The group list screen asks with Im 0, while the compose screen asks with Im 1.
        sent("/Home/GetWorkGroupList", "Im", "0");
        isScreen(QunGuangBoActivity.class, click(a, "一店群"));
        isScreen(QunPrivateActivity.class, click(a, "二店群"));
    }

    @Test
    public void groupSearchSendsTheKeyAndOpensAGroup() {
        reply("Home/GetWorkGroupList", page(GROUP));
        Activity a = Screens.open(QunSearchActivity.class, new Intent());
        type(a, R.id.edt_search, "一店");
        sent("/Home/GetWorkGroupList", "Key", "一店");
        isScreen(QunGuangBoActivity.class, click(a, "一店群"));
    }

    @Test
    public void applyToJoinAPrivateGroup() {
        // A success reply with no Extend is enough for the apply action.
        reply("Home/ApplyJoinGroup", null);
        Activity a = Screens.open(QunPrivateActivity.class, group(PRIVATE));
        a.findViewById(R.id.btn_qun_join).performClick();
        sent("/Home/ApplyJoinGroup", "Id", "g2");
        assertEquals("加群申请成功!", toast());
        // On success the screen toasts and finishes. The next test checks that a status-0 reply
        // keeps it open.
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusedApplicationStaysWithTheServersMessage() {
        reply("Home/ApplyJoinGroup", 0, "您已提交过申请", null);
        Activity a = Screens.open(QunPrivateActivity.class, group(PRIVATE));
        a.findViewById(R.id.btn_qun_join).performClick();
        assertEquals("您已提交过申请", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void groupFeedShowsItsPostsToAGuest() {
        reply("Home/GetWorkGroupGuangBoList", page(POST));
        // Switches the role to -1, and the test expects the join button to be on the feed.
        Activity a = Screens.open(QunGuangBoActivity.class, group(GROUP.replace("'WgRo':1", "'WgRo':-1,'Gv':1")));
        sent("/Home/GetWorkGroupGuangBoList", "Id", "g1");
        assertEquals("gb1", click(a, "本周六开盘").getStringExtra("GuangBoId"));
        assertNotNull(a.findViewById(R.id.btn_qun_join));
    }

    @Test
    public void memberPostsInTheGroupFromItsMenu() {
        reply("Home/AddGuangBo", POST);
        Activity a = Screens.open(QunGuangBoActivity.class, group(GROUP));
        a.findViewById(R.id.btn_titlebar_right).performClick();
        // The title-bar button opens a popup menu whose post entry starts the compose screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_fa_guangbo).performClick();
        Activity post = Screens.next(a);
        type(post, R.id.edt_guangbo_content, "本群周会改到周二");
        post.findViewById(R.id.btn_publish).performClick();
        sent("/Home/AddGuangBo", "Gid", "g1", "Cn", "本群周会改到周二");
    }

    @Test
    public void memberLeavesAGroupFromItsSettings() {
        reply("Home/RemoveGroupMem", null);
        Activity a = Screens.open(QunSettingActivity.class, group(GROUP));
        a.findViewById(R.id.btn_qun_exit).performClick();
        // Leaving must be confirmed in the dialog. The request carries the member id b1001 along
        // with the group id.
        dialog().findViewById(com.dalbevex.ui.R.id.sy_dlg_btn_positive).performClick();
        sent("/Home/RemoveGroupMem", "Id", "g1", "Mid", "b1001");
        assertEquals("已退出本群", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void adminSavesTheGroupNotice() {
        reply("Home/SaveWorkGroup", null);
        Activity a = Screens.open(QunSettingActivity.class, group(GROUP));
        ViewGroup rows = (ViewGroup) a.findViewById(R.id.ll_setting_holder);
        // The last row of the settings holder is the one clicked to edit the notice.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Dialog d = dialog();
        ((EditText) ((ViewGroup) d.findViewById(com.dalbevex.ui.R.id.sy_dlg_custom_holder)).getChildAt(0)).setText("周一例会");
        d.findViewById(com.dalbevex.ui.R.id.sy_dlg_btn_positive).performClick();
        // Jt is sent unchanged from GROUP along with the new description.
        sent("/Home/SaveWorkGroup", "Id", "g1", "De", "周一例会", "Jt", "0");
        // The row is rebuilt after the save, so the wait covers the time until the new notice text
        // shows.
        assertTrue(Screens.waitFor(() -> Screens.texts(rows).contains("周一例会")));
    }

    @Test
    public void groupPermissionsShowEachRolesRights() {
        reply("Home/ViewWorkGroupPermission", "[{'Rid':'r1','Rna':'经纪人','Per':['查看出售房源']},"
                + "{'Rid':'r2','Rna':'店长','Per':['查看出售房源','查看求购客源']}]");
        Activity a = Screens.open(QunPermissionActivity.class, intent("Id", "g1"));
        sent("/Home/ViewWorkGroupPermission", "Id", "g1");
        // The first role lists one right and the second role two, so switching role must replace
        // the list's contents.
        assertEquals(1, shows(a, "查看出售房源").getAdapter().getCount());
        ((ViewGroup) a.findViewById(R.id.rg_roles)).getChildAt(1).performClick();
        assertEquals(2, shows(a, "查看求购客源").getAdapter().getCount());
    }

    @Test
    public void groupListingsAskForTheGroupsSaleListings() {
        // No reply is written here, so ForSaleList is answered from the stub data copied in logIn.
        Activity a = Screens.open(QunFangYuanActivity.class, group(GROUP));
        sent("/Home/ForSaleList", "Wg", "g1");
        shows(a, "阳光花园");
    }

    @Test
    public void groupListingsSwitchToRentedWarehouses() {
        Activity a = Screens.open(QunFangYuanActivity.class, group(GROUP));
        a.findViewById(R.id.btn_fangyuan_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_rent_warehouse).performClick();
        assertEquals(a.getString(R.string.rent_warehouse), Screens.text(a, R.id.btn_fangyuan_type));
    }

    @Test
    public void groupListingsMoreFiltersComeBack() {
        Activity a = Screens.open(QunFangYuanActivity.class, group(GROUP));
        a.findViewById(R.id.btn_more).performClick();
        Activity search = Screens.next(a);
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(search.isFinishing());
    }

    // 1.6 compose and its pickers

    private Activity compose(int action, int followType) {
        reply("Home/GetSingleDemand", DEMAND);
        Activity a = Screens.open(FaGuangBoActivity.class,
                intent("ActionType", action, "DemandId", action == 0 ? null : "d2001", "genjinType", followType));
        type(a, R.id.edt_guangbo_content, "今天带客户看房两套");
        return a;
    }

    @Test
    public void publishACompanyPostSendsItWithThePlaceAndCloses() {
        reply("Home/AddGuangBo", POST);
        Activity a = compose(0, 0);
        sent("/Home/GetWorkGroupList", "Im", "1");
        a.findViewById(R.id.btn_publish).performClick();
        // Lat comes from the location set in logIn, 31.2304.
        sent("/Home/AddGuangBo", "Cn", "今天带客户看房两套", "Lat", "31.2304");
        assertTrue(Screens.waitFor(() -> a.isFinishing()));
    }

    @Test
    public void writeAFollowUpOfAListingSendsItAndCloses() {
        reply("Home/AddFollow", FOLLOW);
        Activity a = compose(2, 0);
        sent("/Home/GetSingleDemand", "Id", "d2001");
        a.findViewById(R.id.btn_publish).performClick();
        sent("/Home/AddFollow", "Id", "d2001", "Cn", "今天带客户看房两套", "St", "0");
        assertTrue(Screens.waitFor(() -> a.isFinishing()));
    }

    @Test
    public void aSavedSameCityFollowUpIsAFollowDraft() {
        // Drafts are cleared first, so get(0) is the draft this save creates.
        DraftBox.getInstance().clearDraftForAccount("13800000000");
        compose(5, 0).findViewById(R.id.btn_save).performClick();
        assertEquals(DraftItem.DRAFT_FOLLOW, DraftBox.getInstance().getDraftForAccount("13800000000").get(0).getType());
    }

    @Test
    public void aViewingFollowUpWithoutARelatedDemandIsRefused() {
        Activity a = compose(2, 2);
        // With no fields this only waits for the demand request, so the screen is loaded before
        // publish is pressed.
        sent("/Home/GetSingleDemand");
        a.findViewById(R.id.btn_publish).performClick();
        assertTrue(Screens.texts(dialog().getWindow().getDecorView()).contains("当前跟进类型必须关联到另一个需求！"));
        // Scans every request the backend got to prove that the refused follow-up was never sent.
        for (BackendServer.Request r : server.getRequests()) {
            assertFalse(r.path.equals("/Home/AddFollow"));
        }
    }

    @Test
    public void pickANearbyPlaceReturnsIt() {
        Activity a = Screens.open(LocationActivity.class, new Intent());
        // Picks the second nearby place from the location set in logIn.
        click(a, "示例博物馆");
        assertEquals("示例博物馆", ((LocationInfo) picked(a)).getName());
    }

    private Activity owners() {
        // Returns a single owner whose name and phone are wrapped objects with a V value.
        reply("Home/GetCustomerInfo", "[{'Id':'k4001','Name':{'V':'王伟'},'Tel1':{'V':'13900000001'}}]");
        Activity a = Screens.open(SelectYeZhuActivity.class, intent("DemandId", "d2001"));
        sent("/Home/GetCustomerInfo", "Did", "d2001");
        return a;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickTheListingOwnerReturnsHim() {
        Activity a = owners();
        ListView l = shows(a, "王伟  13900000001");
        // Tapping the row view selects the owner, and the title-bar button confirms the selection
        // and returns it.
        l.getAdapter().getView(0, null, l).performClick();
        a.findViewById(R.id.btn_titlebar_right).performClick();
        assertEquals("k4001", ((List<SyServiceCustomerVm>) picked(a)).get(0).getId());
    }

    @Test
    public void confirmingWithoutAnOwnerAsksForOne() {
        Activity a = owners();
        shows(a, "王伟");
        a.findViewById(R.id.btn_titlebar_right).performClick();
        assertEquals("请选择业主！", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void relatedDemandSearchByPhoneReturnsThePickedDemand() {
        reply("Home/GetDemandByIndent", "[" + DEMAND + "]");
        Activity a = Screens.open(RelatedDemandSearchActivity.class, new Intent());
        type(a, R.id.edt_search, "13900000001");
        // The typed phone number is sent with CS in front of it.
        sent("/Home/GetDemandByIndent", "Key", "CS13900000001");
        click(a, "阳光花园");
        assertEquals("d2001", ((SySingleDemand) picked(a)).getId());
    }

    // A search the server fails keeps the last results and does not say that nothing matched.
    @Test
    public void failedRelatedDemandSearchKeepsTheLastResults() throws Exception {
        reply("Home/GetDemandByIndent", "[" + DEMAND + "]");
        Activity a = Screens.open(RelatedDemandSearchActivity.class, new Intent());
        type(a, R.id.edt_search, "13900000001");
        shows(a, "阳光花园");
        // Writing 500 into the .status file next to the reply makes the next search fail.
        Files.write(new File(data, "Home/GetDemandByIndent.status").toPath(), "500".getBytes(StandardCharsets.UTF_8));
        type(a, R.id.edt_search, "13900000002");
        sent("/Home/GetDemandByIndent", "Key", "CS13900000002");
        // The hint disappears once the second search has run, so the following checks see the
        // screen after the failure and not before it.
        assertTrue(Screens.waitFor(() -> !Screens.texts(a.getWindow().getDecorView()).contains(a.getString(R.string.search_hint))));
        assertFalse(Screens.texts(a.getWindow().getDecorView()).contains("没有找到相应的需求"));
        shows(a, "阳光花园");
    }

    // 1.7 chat and address book

    private static Intent card(String brokerId) {
        return intent("BrokerId", brokerId, "BrokerName", "李娜");
    }

    private static Intent isCard(Intent started) {
        isScreen(BrokerCardActivity.class, started);
        assertEquals("b1002", started.getStringExtra("BrokerId"));
        return started;
    }

    @Test
    public void brokerCardDialsAndOpensAPrivateChat() {
        reply("Home/GetBrokerInfo", "[" + LINA + "]");
        Activity a = Screens.open(BrokerCardActivity.class, card("b1002"));
        sent("/Home/GetBrokerInfo", "Ids", "b1002");
        TextView name = (TextView) a.findViewById(R.id.tv_name);
        // The call and chat buttons use the loaded broker, so the test waits for the name before
        // clicking them.
        assertTrue(Screens.waitFor(() -> "李娜".equals(name.getText().toString())));
        a.findViewById(R.id.btn_tel1).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        a.findViewById(R.id.btn_sixin).performClick();
        Activity chat = Screens.next(a);
        assertTrue(chat instanceof ConversationActivity);
        // The chat screen gets its partner from the targetId query parameter of the intent's URI.
        assertEquals("b1002", chat.getIntent().getData().getQueryParameter("targetId"));
    }

    @Test
    public void brokerUnknownToTheCompanyListIsLookedUpInTheOa() {
        // An empty company list makes the card look the broker up through the OA account action.
        reply("Home/GetBrokerInfo", "[]");
        Screens.open(BrokerCardActivity.class, card("b1009"));
        sent("/Account/OaUserInfo", "id", "b1009");
    }

    @Test
    public void groupAdminMakesAMemberAdmin() {
        reply("Home/GetBrokerInfo", "[" + LINA + "]");
        reply("Home/UpdateGroupAdmin", null);
        Intent i = card("b1002");
        // putExtras merges these with the card extras, turning the card into a group operation on
        // g1.
        i.putExtras(intent("AddressBook", bean(LINA_BOOK, SyAddressBook.class), "GroupId", "g1", "GroupOperation", true));
        Activity a = Screens.open(BrokerCardActivity.class, i);
        // The admin button is only added once the card has loaded.
        Screens.waitFor(() -> a.findViewById(R.id.btn_update_admin) != null);
        a.findViewById(R.id.btn_update_admin).performClick();
        sent("/Home/UpdateGroupAdmin", "Id", "g1", "Mid", "b1002", "Ty", "1");
        assertEquals("已设置", toast());
    }

    @Test
    public void chatWithABrokerShowsHistoryAndSendsText() {
        reply("Home/GetUserMessageList", "[{'Id':'m1','Se':'b1002','Re':'b1001','Con':'房子还在吗','St':'2026-12-12 10:00:00'}]");
        reply("Home/SendChatMsg", "{'Id':'m2','Se':'b1001','Re':'b1002','Con':'还在，明天可以看','St':'2026-12-12 10:05:00'}");
        Activity a = Screens.open(ChatBrokerActivity.class, intent("Broker", bean(LINA, SyBrokerInfoVm.class)));
        sent("/Home/GetUserMessageList", "Uid", "b1002");
        shows(a, "房子还在吗");
        type(a, R.id.edt_content, "还在，明天可以看");
        a.findViewById(R.id.btn_send).performClick();
        sent("/Home/SendChatMsg", "Rid", "b1002", "Msg", "还在，明天可以看");
        shows(a, "还在，明天可以看");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoViewerSavesTheDownloadedImage() {
        Activity a = Screens.open(PhotoActivity.class, new Intent().putExtra("photo", Uri.parse("http://img.house-platform.example/img/demo.png")));
        File saved = new File(Environment.getExternalStorageDirectory() + "/RongCloud/Image");
        // Save is clicked inside the wait because the image has to download first. The wait ends
        // once one file exists.
        assertTrue(Screens.waitFor(() -> {
            a.findViewById(R.id.btn_titlebar_right).performClick();
            return saved.list() != null && saved.list().length == 1;
        }));
        // The saved file must be the same size as the stub image the backend serves.
        assertEquals(new File("stubs/server/data/img/demo.png").length(), saved.listFiles()[0].length());
    }

    @Test
    public void companyAddressBookOpensDepartmentsAndCards() {
        reply("Home/AddressBook3", "{'Cp':1,'Pc':1,'Dep':[{'Id':'dep1','Name':'一店'}],'List':[" + LINA_BOOK + "]}");
        Activity a = Screens.open(ContactsBookActivity.class, intent("Action", 0, "Did", "", "Key", "", "Title", "通讯录"));
        sent("/Home/AddressBook3", "Did", "");
        isCard(click(a, "李娜"));
        // After the department switch, clicking a department row starts a screen with that
        // department's Did.
        click(a, "部门");
        assertEquals("dep1", click(a, "一店").getStringExtra("Did"));
    }

    @Test
    public void groupOwnerInvitesAColleagueFromTheAddressBook() {
        reply("Home/AddressBook3", "{'Cp':1,'Pc':1,'Dep':[],'List':[" + LINA_BOOK + "]}");
        reply("Home/InviteWorkGroup", null);
        // Role 2 makes the last item of the member grid the invite entry that opens the address
        // book.
        Activity setting = Screens.open(QunSettingActivity.class, group(GROUP.replace("'WgRo':1", "'WgRo':2")));
        GridView members = (GridView) setting.findViewById(R.id.gv_qun_numbers);
        members.performItemClick(null, members.getAdapter().getCount() - 1, 0);
        Activity book = Screens.next(setting);
        assertTrue(book instanceof ContactsBookActivity);
        click(book, "李娜");
        sent("/Home/InviteWorkGroup", "Id", "g1", "Mid", "b1002");
        assertTrue(Screens.waitFor(() -> book.isFinishing()));
    }

    @Test
    public void flatAddressBookLoadedAtLoginIsSearchedByPinyin() {
        // Logging in fills the address-book database in the background, so the test waits for both
        // entries and clears them at the end.
        assertTrue(Screens.waitFor(() -> new AddressBookDao().getAllAddressBook().size() == 2));
        Activity a = Screens.open(AddressBookActivity.class, new Intent());
        isCard(click(a, "李娜"));
        a.findViewById(R.id.tv_search).performClick();
        Activity search = Screens.next(a);
        type(search, R.id.edt_search, "lina");
        assertEquals(1, shows(search, "李娜").getAdapter().getCount());
        isCard(click(search, "李娜"));
        new AddressBookDao().clear();
    }

    @Test
    public void emptyAddressBookSaysItIsStillLoading() {
        // Waits for the background load to finish first, so the clear is not followed by that load
        // filling the table again.
        assertTrue(Screens.waitFor(() -> !new AddressBookDao().getAllAddressBook().isEmpty()));
        new AddressBookDao().clear();
        Screens.open(AddressBookActivity.class, new Intent());
        assertEquals("后台正在为您加载通讯录,请稍后", toast());
    }

    @Test
    public void groupMembersOpenTheirGroupCard() {
        reply("Home/GetWorkGroupMembers", "{'Cp':1,'Pc':1,'List':[" + LINA_BOOK + "]}");
        Activity setting = Screens.open(QunSettingActivity.class, group(GROUP));
        setting.findViewById(R.id.ll_numbers).performClick();
        Activity a = Screens.next(setting);
        sent("/Home/GetWorkGroupMembers", "Id", "g1");
        // Member rows open the card with the group id, so the card can act on the group.
        assertEquals("g1", isCard(click(a, "李娜")).getStringExtra("GroupId"));
    }
}
