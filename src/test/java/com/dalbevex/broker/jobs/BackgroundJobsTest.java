/*
 * Exercises the app's background work under Robolectric: the boot and alarm receivers, the broker
 * service's chat polling, the timed tasks that log in again and punch in, the publishing tasks and
 * local notifications. Each test prepares backend answers with the inherited reply helper,
 * triggers the job, and then checks the request the backend received through sent or requests.
 * Results that arrive on other threads are awaited with Screens.waitFor, often on a list filled by
 * an in-app broadcast receiver. Notifications are read from the shadow NotificationManager, and
 * topActivity sets the running task list before a notification is shown. Logged-out cases clear
 * BrokerApplication.currBroker, and the job then has to fall back on the saved account or on the
 * draft box.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.api.bean.SyToBuyRentDemandData;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.NotifyManager;
import com.dalbevex.broker.RoleFunction;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.broadcast.AlarmReceiver;
import com.dalbevex.broker.broadcast.BootReceiver;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.db.BrokerInfoDao;
import com.dalbevex.broker.db.ChatMessageDao;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.service.AutoStartWorkTask;
import com.dalbevex.broker.service.BrokerService;
import com.dalbevex.broker.service.MessageRemindTask;
import com.dalbevex.broker.task.AbsTask;
import com.dalbevex.broker.task.AddressBookTask;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.FinanceCommitTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.activity.BulletinActivity;
import com.dalbevex.broker.ui.activity.MainActivity;

import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.BackendServer;

/** Background jobs: receivers, the broker service and its timer tasks, publishing tasks, local notifications. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends PointsBulletinsSupport {

    /**
     * All system services and preferences in these tests come from this one Robolectric
     * application, so a shadow set through it is the one the receivers and services are handed
     * when they get app().
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The task list the notifications look at: the app's own task, with this screen on top. */
    private static void topActivity(Class<?> screen) {
        // Only topActivity is filled in, and setTasks replaces the shadow's list with this single
        // task, so the last call to topActivity in a test decides what the notification code sees.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), screen);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    private static List<Notification> notifications() {
        // The list holds every notification posted so far, and tests read it from index 0, so a
        // test expects no notification before its own job runs.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing EXTRA_TEXT into the text "null" rather than throwing, so
        // a notification without text fails the assertion with a readable value.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The intents of the given in-app broadcast action from now on. */
    private static List<Intent> broadcasts(String action) {
        // The receiver fills this list when broadcasts arrive, so callers poll its size with
        // Screens.waitFor instead of reading it once.
        final List<Intent> got = new ArrayList<Intent>();
        // The receiver is registered before the job starts, which is why every test calls
        // broadcasts first; a broadcast sent before registration would never reach the list.
        BrokerBroadcast.registBroadcastReceiver(action, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        });
        return got;
    }

    @Test
    public void bootStartsTheBrokerService() {
        // onReceive is called directly instead of sending a broadcast, so only the receiver's own
        // logic runs, and the service it starts is then read from the shadow application's queue
        // of started services.
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BrokerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void alarmShowsTheWorkReminderAndIgnoresOtherAlarms() {
        topActivity(MainActivity.class);
        // An intent with no action must post nothing; the same receiver is then given the work
        // action, which has to post the reminder checked below.
        new AlarmReceiver().onReceive(app(), new Intent());
        assertEquals(0, notifications().size());
        new AlarmReceiver().onReceive(app(), new Intent("com.qualenia.broker.Work"));
        assertEquals("离上班时间还差5分钟...", text(notifications().get(0)));
    }

    @Test
    public void brokerServicePollsChatMessagesSavesAndNotifiesThem() throws Exception {
        topActivity(BulletinActivity.class);
        String me = BrokerApplication.currBroker.getBrokerId();
        // Re is the logged-in broker's own id, and Se names a sender not yet stored locally, so
        // after saving the message the service is expected to look that sender up through
        // GetBrokerInfo.
        reply("Home/GetChatMessageList", "[{'Id':'m1','Se':'b1002','Re':'" + me + "','Con':'明天看房','St':'2026-12-01 09:00:00','Isr':0}]");
        reply("Home/GetBrokerInfo", "[{'Id':'b1002','Na':'李娜','Icon':''}]");
        List<Intent> got = broadcasts(BrokerBroadcast.ACTION_NEW_CHAT_MESSAGE);
        // Only create() is called and no start command is sent, so polling has to begin in
        // onCreate; destroy in finally ends it so that no poll reaches a later test.
        ServiceController<BrokerService> service = Robolectric.buildService(BrokerService.class).create();
        try {
            // Only the presence of Lt on the poll request is checked, not its value.
            assertNotNull(sent("/Home/GetChatMessageList").fields.get("Lt"));
            assertTrue(Screens.waitFor(() -> got.size() > 0));
            assertEquals("明天看房", new ChatMessageDao().getChatMessage("m1").getCon());
            // sent with no field checks only waits for the sender lookup, showing that it happens
            // before the saved broker info is polled for.
            sent("/Home/GetBrokerInfo");
            assertTrue(Screens.waitFor(() -> new BrokerInfoDao().getBrokerInfo("b1002") != null));
            assertEquals(1, notifications().size());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void backgroundTaskLogsInAgainWhenTheSessionIsGone() throws Exception {
        // The saved account in config is kept, so with no current broker the task is expected to
        // log in with it; clearRequests makes the login the first request the test looks at.
        BrokerApplication.currBroker = null; // as after a restart of the process, with the account saved
        server.clearRequests();
        MessageRemindTask task = new MessageRemindTask();
        task.start();
        try {
            assertEquals("13800000000", sent("/Account/Login").fields.get("Account"));
            assertTrue(Screens.waitFor(() -> BrokerApplication.isLogined()));
        } finally {
            // stop runs in finally so the task's timer ends even when an assertion fails, and
            // cannot keep sending requests into the next test.
            task.stop();
        }
    }

    @Test
    public void postTaskPublishesAndTellsTheScreens() throws Exception {
        // Replies are named without a leading slash and requests are read with one, so the two
        // helpers spell the same endpoint differently.
        reply("Home/AddGuangBo", "{'Id':'gb1','Cn':'新上房源'}");
        List<Intent> got = broadcasts(BrokerBroadcast.ACTION_FA_GUANGBO);
        GuangBoTask task = new GuangBoTask();
        task.setContent("新上房源");
        GuangBoTask.doBackground(task);
        BackendServer.Request r = sent("/Home/AddGuangBo");
        assertEquals("新上房源", r.fields.get("Cn"));
        // Isp goes out as the text "true", as request fields are compared as strings.
        assertEquals("true", r.fields.get("Isp"));
        assertTrue(Screens.waitFor(() -> got.size() > 0));
        // The task travels as a Serializable extra under BUNDLE_TASK, and listeners read its
        // status from the intent rather than from the task object the test holds.
        assertEquals(AbsTask.STATUS_SUCCESS, ((AbsTask) got.get(0).getSerializableExtra(BrokerBroadcast.BUNDLE_TASK)).getStatus());
    }

    @Test
    public void postTaskWhenLoggedOutGoesToTheDraftBox() throws Exception {
        // Drafts are counted per account, so clearing this account first makes the single draft
        // counted below belong to this test.
        DraftBox.getInstance().clearDraftForAccount("13800000000");
        BrokerApplication.currBroker = null;
        GuangBoTask task = new GuangBoTask();
        task.setContent("新上房源");
        GuangBoTask.doBackground(task);
        assertEquals(1, DraftBox.getInstance().getDraftCountForAccount("13800000000"));
        // idle drains the main looper so that any queued send would already have happened; no
        // AddGuangBo request afterwards shows that the logged-out post was only stored as a draft.
        idle();
        assertEquals(0, requests("/Home/AddGuangBo").size());
    }

    /**
     * Shared by both follow-up tests; the type's dictionary key 1 is what reaches the server as
     * the St field.
     */
    private static FollowTask follow() {
        FollowTask task = new FollowTask();
        task.setDemandId("d2001");
        task.setContent("客户看房满意");
        task.setType(new SyDictVm(1, "看房"));
        task.setVisiableRegion(new SyDictVm(0, "公开"));
        return task;
    }

    @Test
    public void followTaskSendsTheFollowUp() throws Exception {
        reply("Home/AddFollow", "{'Id':'gj1'}");
        List<Intent> got = broadcasts(BrokerBroadcast.ACTION_WRITE_FOLLOW);
        FollowTask.doBackground(follow());
        BackendServer.Request r = sent("/Home/AddFollow");
        assertEquals("d2001", r.fields.get("Id"));
        assertEquals("客户看房满意", r.fields.get("Cn"));
        // St carries the key of the follow type set in follow(), sent as text.
        assertEquals("1", r.fields.get("St"));
        assertTrue(Screens.waitFor(() -> got.size() > 0));
        assertEquals(AbsTask.STATUS_SUCCESS, ((AbsTask) got.get(0).getSerializableExtra(BrokerBroadcast.BUNDLE_TASK)).getStatus());
    }

    @Test
    public void followTaskRefusedShowsTheServersReason() throws Exception {
        // Status 0 with a title is the backend's refusal shape, and the title is the reason the
        // user is shown.
        reply("Home/AddFollow", 0, "房源已下架", null);
        List<Intent> got = broadcasts(BrokerBroadcast.ACTION_WRITE_FOLLOW);
        FollowTask.doBackground(follow());
        assertTrue(Screens.waitFor(() -> got.size() > 0));
        assertEquals(AbsTask.STATUS_FAILURE, ((AbsTask) got.get(0).getSerializableExtra(BrokerBroadcast.BUNDLE_TASK)).getStatus());
        // The toast is the server's title with the task's failure suffix appended directly after
        // it.
        assertEquals("房源已下架跟进发布失败!", toast());
    }

    @Test
    public void addressBookTaskSavesTheContacts() throws Exception {
        reply("Home/AddressBook", "[{'Id':'b1001','Na':'张三','CompanyId':'1005'},{'Id':'b1002','Na':'李娜','CompanyId':'1005'}]");
        AddressBookTask task = new AddressBookTask();
        AddressBookTask.doBackground(task);
        // The contacts are saved before the task reports success, so once the status changes both
        // rows are already stored.
        assertTrue(Screens.waitFor(() -> task.getStatus() == AbsTask.STATUS_SUCCESS));
        assertEquals(2, new AddressBookDao().getAllAddressBook().size());
        // Both contacts are saved, yet Ids lists only the second id, so the task asks for the info
        // of one broker rather than the whole list.
        assertEquals("b1002", sent("/Home/GetBrokerInfo").fields.get("Ids"));
    }

    private static SaleRentCommitTask listing() {
        // The JSON is written with single quotes and turned into double quotes before Gson parses
        // it; Pn and Tp are objects that wrap their value in V.
        SyForSaleRentDemandData demand = new Gson().fromJson("{'Id':'d2001','Ver':3,'Pn':{'V':'阳光花园'},'Tp':{'V':168}}"
                .replace('\'', '"'), SyForSaleRentDemandData.class);
        // ChangeStatus 1 is set on the demand before it is handed to the task, as the test saves a
        // listing that has changed.
        demand.setChangeStatus(1);
        SaleRentCommitTask task = new SaleRentCommitTask();
        task.setDemandCategory(0);
        task.setDemandData(demand);
        task.setCustomerList(Arrays.asList(new SyServiceCustomerVm()));
        return task;
    }

    @Test
    public void listingTaskSavesTheChangedListing() throws Exception {
        reply("Home/SaveForSaleHouseDemand", "{'K':0,'Kd':'d2001'}");
        List<Intent> got = broadcasts(BrokerBroadcast.ACTION_COMMIT_FANGYUAN);
        SaleRentCommitTask.doBackground(listing());
        BackendServer.Request r = sent("/Home/SaveForSaleHouseDemand");
        assertEquals("d2001", r.fields.get("Id"));
        assertEquals("阳光花园", r.fields.get("PropertyName"));
        // The first broadcast on this action is not the final report, so the test waits for a
        // second one and checks the status carried by that one.
        assertTrue(Screens.waitFor(() -> got.size() > 1));
        assertEquals(AbsTask.STATUS_SUCCESS, ((AbsTask) got.get(1).getSerializableExtra(BrokerBroadcast.BUNDLE_TASK)).getStatus());
    }

    @Test
    public void listingTaskWhenLoggedOutGoesToTheDraftBox() throws Exception {
        DraftBox.getInstance().clearDraftForAccount("13800000000");
        BrokerApplication.currBroker = null;
        // With no current broker the listing is not sent but kept as one draft for the saved
        // account.
        SaleRentCommitTask.doBackground(listing());
        assertEquals(1, DraftBox.getInstance().getDraftCountForAccount("13800000000"));
    }

    @Test
    public void bulletinNotificationOpensTheBulletins() {
        topActivity(MainActivity.class);
        NotifyManager.showGongGaoNotify("1");
        Notification n = notifications().get(0);
        assertEquals("收到新的公告信息,点击查看。", text(n));
        // The content intent is a PendingIntent, so its shadow gives back the saved intent, whose
        // component is the screen a tap would open.
        assertEquals(BulletinActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void roleFunctionLoadsThePhotoRights() throws Exception {
        // The reply grants a single function item; the test expects it to allow adding photos and
        // not deleting them.
        reply("Home/GetFunCodeValuesImgUpload", "[{'Item':10723}]");
        // A one-element array lets the lambda below set a flag the test can read.
        final boolean[] changed = new boolean[1];
        RoleFunction.init("d2001");
        // The listener is attached after init has already sent the request, so the test relies on
        // the reply being handled later, on another thread or loop pass.
        RoleFunction.getInstance().setListener(() -> changed[0] = true);
        assertEquals("d2001", sent("/Home/GetFunCodeValuesImgUpload").fields.get("demandId"));
        assertTrue(Screens.waitFor(() -> changed[0]));
        assertTrue(RoleFunction.getInstance().iSCanAddPic());
        assertFalse(RoleFunction.getInstance().iSCanDeletePic());
    }

    @Test
    public void clientTaskRefusedAsADuplicateKeepsTheDraft() throws Exception {
        DraftBox.getInstance().clearDraftForAccount("13800000000");
        // The reply itself succeeds at the transport level; K 1 with text C is the refusal inside
        // the returned data, here a duplicate.
        reply("Home/SaveToBuyHouseDemand", "{'K':1,'C':'客源重复'}");
        SyToBuyRentDemandData demand = new Gson().fromJson("{'Id':'k4001','Ver':2,'Pr2':{},'Dn':{'V':'求购三房'}}".replace('\'', '"'), SyToBuyRentDemandData.class);
        demand.setChangeStatus(1);
        BuyRentCommitTask task = new BuyRentCommitTask();
        task.setDemandCategory(9);
        task.setDemandData(demand);
        task.setCustomerList(Arrays.asList(new SyServiceCustomerVm()));
        BuyRentCommitTask.doBackground(task);
        assertEquals("k4001", sent("/Home/SaveToBuyHouseDemand").fields.get("Id"));
        assertTrue(Screens.waitFor(() -> task.getStatus() == AbsTask.STATUS_FAILURE));
        // The toast joins a fixed prefix, the server's C text and a draft-box hint with CRLF line
        // breaks.
        assertEquals("客源发布失败:\r\n客源重复\r\n稍后可以在草稿箱中进行查看!", toast());
        // A refused commit keeps the demand as a draft, so the count after clearing is one.
        assertEquals(1, DraftBox.getInstance().getDraftCountForAccount("13800000000"));
    }

    @Test
    public void autoStartWorkPunchesInNearTheOfficeAtTheSetTime() throws Exception {
        // Both preference files are named by the last broker's id plus a suffix, so the id is read
        // from config rather than written out.
        String uid = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        android.content.SharedPreferences.Editor e = app().getSharedPreferences(uid + "attendance", Context.MODE_PRIVATE).edit();
        // The time is read the same way the task reads it, and Pit is set to the current hour and
        // minute so the set time is due at once.
        android.text.format.Time now = new android.text.format.Time(); // the device clock, as the task reads it
        now.setToNow();
        // hour and minute are not zero-padded, so five past nine is written as 9:5.
        e.putString("Pit", now.hour + ":" + now.minute).putBoolean("On", true);
        // Every day flag is set so the test passes on whatever weekday it runs.
        for (String day : new String[] {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"}) {
            e.putBoolean(day, true);
        }
        // The office point has radius De 500, while the location set next is 0.0002 degrees off in
        // each axis, roughly 30 metres away and well inside the radius.
        e.putString("La", "31.2304").putString("Lo", "121.4737").putInt("De", 500).commit();
        app().getSharedPreferences(uid + "auto_attendance", Context.MODE_PRIVATE).edit().putBoolean("auto", true).commit();
        TencentLocationManager.setLocation(new TencentLocation(31.2306, 121.4739, "公司", "示例市人民路1号", "示例市", null), 0);
        reply("Home/PunchCard", "{'Re':1,'Ti':'09:00'}");
        AutoStartWorkTask task = new AutoStartWorkTask(app());
        task.start();
        try {
            // Two punches are awaited: the time Ti from the reply is sent back as Ti on the second
            // request, together with the address of the current location.
            assertTrue(Screens.waitFor(() -> requests("/Home/PunchCard").size() == 2));
            BackendServer.Request r = requests("/Home/PunchCard").get(1);
            assertEquals("09:00", r.fields.get("Ti"));
            assertEquals("示例市人民路1号", r.fields.get("Addr"));
        } finally {
            // stop in finally ends the task's timer even when the wait fails.
            task.stop();
        }
    }

    @Test
    public void financeTaskSavesTheOrderThenAsksForItsFileTypes() throws Exception {
        // The Id of the saved order is used for the file-type request that follows and is kept on
        // the task.
        reply("Home/AddFinancialOrder", "{'Id':'f1','OrderNo':'JR20261201'}");
        List<Intent> got = broadcasts(BrokerBroadcast.ACTION_EDIT_FINANCE_ORDER_SUCCESS);
        FinanceCommitTask task = new FinanceCommitTask();
        // A new task already holds demand data, so fields are set on it directly; An and Lm reach
        // the server as ApplicantName and LoanMoney.
        task.getDemandData().setAn("王伟");
        task.getDemandData().setAp("13900000001");
        task.getDemandData().setLm("50");
        FinanceCommitTask.doBackground(task);
        BackendServer.Request r = sent("/Home/AddFinancialOrder");
        assertEquals("王伟", r.fields.get("ApplicantName"));
        assertEquals("50", r.fields.get("LoanMoney"));
        // Choose goes out as "1" although the test sets nothing for it.
        assertEquals("1", r.fields.get("Choose"));
        // The file-type request comes only after the order is saved and carries the returned id,
        // which the task also keeps as its finance id.
        assertEquals("f1", sent("/Home/GetFileTypes").fields.get("Id"));
        assertEquals("f1", task.getFinanceId());
        assertTrue(Screens.waitFor(() -> got.size() > 0));
    }
}
