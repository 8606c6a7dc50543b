/*
 * Opens screens one at a time against the local backend, draws each one, and asserts on the texts
 * a user would see rather than on view state. It then taps the control a layout could hide and
 * checks the screen started, the result set or the request sent. Replies are written into the
 * temporary data copy before a screen opens. sent waits for the matching request and calls idle
 * before returning it. The helpers find the drawn row that holds a text, click list items through
 * the ListView itself, and pick rows from the latest popup menu.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** Jobs a layout could hide: each screen is drawn (480x800, target/screens) and read as the user sees it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    /**
     * The temporary folder's root, kept so reply writes into the same copy the backend serves.
     */
    private File data;

    /**
     * The data is copied before the backend starts on it, and the login traffic is cleared last so
     * each test's sent finds only requests made by the screen under test.
     */
    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        Screens.reply(data, action, extend);
    }

    /**
     * Calls idle after the request is found, so callers read the screen only after it has had the
     * chance to handle the reply.
     */
    private BackendServer.Request sent(String path) {
        BackendServer.Request r = Screens.request(server, path);
        idle();
        return r;
    }

    /** The texts the user sees once the screen is drawn. */
    private static List<String> seen(Activity a, String png) throws Exception {
        // Texts are collected after drawing and from the whole decor view, so title bars count;
        // that is what lets tests count how often 返回 appears.
        Screens.show(a, png);
        return Screens.texts(a.getWindow().getDecorView());
    }

    /** The drawn row (a child of the list on the screen) that shows the text. */
    private static View shown(AdapterView<?> list, String text) {
        // Only drawn children are searched, not adapter items, so a row laid out off the screen
        // raises the AssertionError even when the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " is not on the screen");
    }

    /**
     * Employee template filled by String.format with an id and a name; every other field is fixed.
     */
    private static final String EMP = "{'Id':'%s','Na':'%s','Sex':1,'Icon':'','Tel1':'13800000003','St':1,'Dep':[{'Id':'dep1','Value':'一店'}],'Ro':[]}";

    @Test
    public void inAuditShowsTheJoinRequestsUnderOneBack() throws Exception {
        reply("Manage/GetEmployeeRequestList", "{'Cp':1,'Pc':1,'List':[" + String.format(EMP, "b1003", "王五") + "]}");
        Activity a = Screens.open(InAuditActivity.class, new Intent());
        sent("/Manage/GetEmployeeRequestList");
        List<String> texts = seen(a, "in_audit");
        // A count of exactly 1 fails both when the back button is missing and when two title bars
        // each draw one.
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "返回"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待审核", "王五", "同意", "不同意")));
        // 同意 is clicked inside 王五's drawn row, and it must start department selection.
        shown(list(a), "王五").findViewById(R.id.btn_agree).performClick();
        started(a, SelectDepartmentAtivity.class);
    }

    @Test
    public void completedOrderGoesBackToTheMall() throws Exception {
        CompleteOrderActivity a = Screens.open(CompleteOrderActivity.class, new Intent().putExtra("OrderId", "o1"));
        List<String> texts = seen(a, "complete_order");
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "返回"));
        a.findViewById(R.id.btn_back).performClick();
        // Back must both start the mall and finish this screen.
        started(a, IntegralSmartActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void departmentTreeShowsEveryDepartmentAndEmployee() throws Exception {
        // Three departments under one root; 张三 and 李娜 come from the data copy's own employee list
        // reply, since none is written here.
        reply("Manage/GetDepartmentTree", "{'Id':'dep0','Name':'示例房产','Child':[{'Id':'dep1','PId':'dep0','Name':'一店','Child':[]},"
                + "{'Id':'dep2','PId':'dep0','Name':'二店','Child':[]},{'Id':'dep3','PId':'dep0','Name':'西区店','Child':[]}]}");
        Activity a = Screens.open(AllEmployeesAtivity.class, new Intent());
        sent("/Manage/GetEmployeeList");
        List<String> texts = seen(a, "all_employees");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新建员工", "添加部门", "一店", "二店", "西区店", "张三", "李娜")));
        // Cleared so the next sent finds the request from the tap, not the one made on opening.
        server.clearRequests();
        tap(list(a), "西区店");
        // Tapping 西区店 must send its id, dep3, as DepId.
        assertEquals("dep3", sent("/Manage/GetEmployeeList").fields.get("DepId"));
        assertTrue(seen(a, "all_employees_dep").contains("部门设置"));
    }

    @Test
    public void registeringPicksACityFromTheDrawnList() throws Exception {
        // The reply lists 杭州 first, so picking 北京 checks the second row.
        reply("Common/ChanageCity", "[{'Id':'c1','Name':'杭州','Value':1},{'Id':'c2','Name':'北京','Value':2}]");
        Activity a = Screens.open(SelectCityActivity.class, new Intent().putExtra("IsRegitster", true));
        sent("/Common/ChanageCity");
        assertTrue(seen(a, "select_city").containsAll(Arrays.asList("北京", "杭州")));
        shown((ListView) a.findViewById(R.id.lv_city), "北京").findViewById(R.id.chk_check).performClick();
        a.findViewById(R.id.btn_titlebar_right).performClick();
        // Confirming through the right title bar button must set result code 2 and put the picked
        // name in the citys extra.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("北京", shadowOf(a).getResultIntent().getStringExtra("citys"));
    }

    @Test
    public void homeGridHasFourButtonsARowUnderTheirSectionTitles() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // The tab adapter is read by reflection; fragment 0 and its view appear later, so the test
        // waits for both.
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        assertTrue(Screens.waitFor(() -> tabs.getFragments()[0] != null && tabs.getFragments()[0].getView() != null));
        Fragment home = tabs.getFragments()[0];
        List<?> buttons = getField(home, "mButtonsList");
        // More than 8 buttons means at least three rows of four before drawing.
        assertTrue(Screens.waitFor(() -> buttons.size() > 8));
        List<String> texts = draw(home.getView(), "home");
        // The last button's name is read from the data, so the check proves that the final cell is
        // drawn, whatever the list holds.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "扫一扫", "与我相关", "客人", getField(buttons.get(buttons.size() - 1), "name"))));
        GridView grid = (GridView) home.getView().findViewById(R.id.gv_buttons);
        // Example: 12 cells over 4 columns give 3 rows, so the grid height must be 3 × dp2px(110).
        int rows = grid.getAdapter().getCount() / grid.getNumColumns(); // the adapter pads to whole rows of four
        assertEquals(0, grid.getAdapter().getCount() % grid.getNumColumns());
        assertEquals(rows * com.androidcube.util.LocalDisplay.dp2px(110), grid.getLayoutParams().height);
        String[] titles = {"客户关系", "公司", "其他"};
        for (int i = 0; i < 3; i++) {
            // Child 4*i is the first cell of row i; it must carry that section's title and share
            // child 0's left edge, so every section starts a new row.
            View first = grid.getChildAt(4 * i);
            assertEquals(titles[i], text(first, R.id.tv_type));
            assertEquals(grid.getChildAt(0).getLeft(), first.getLeft());
        }
    }

    @Test
    public void cityDialogShowsOnePageAndItsCurrentCityRowSwitchesCity() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        CityAreaDialog dlg = new CityAreaDialog();
        dlg.selectCityArea(main.getFragmentManager(), null, null, null, false, true, true);
        // The dialog is created after selectCityArea returns, so the test waits for it.
        assertTrue(Screens.waitFor(() -> dlg.getDialog() != null));
        View v = dlg.getDialog().getWindow().getDecorView();
        List<String> texts = draw(v, "city_area_dialog");
        // The second-area list is visible while the city list is hidden, so the dialog shows one
        // page at a time.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("当前城市厦门", "中心区")));
        assertTrue(v.findViewById(R.id.lv_second_area).isShown());
        assertFalse(v.findViewById(R.id.lv_city).isShown());
        v.findViewById(R.id.ll_current_city).performClick();
        started(main, SelectCityActivity2.class);
    }

    @Test
    public void myPointsShowEveryRecord() throws Exception {
        reply("Home/IntegralIndex", "{'Sum':1200,'Week':30,'Month':150,'Mts':[]}");
        // Three records with Val 5, 7 and 9 must all be drawn, as +5, +7 and +9.
        reply("Home/IntegralList", "{'Cp':1,'Pc':1,'Ic':3,'List':[{'Id':'i1','Dt':'2026-12-01 09:00:00','Val':5,'Ty':'签到','Cn':'每日签到'},"
                + "{'Id':'i2','Dt':'2026-12-01 10:00:00','Val':7,'Ty':'房源','Cn':'登记房源'},{'Id':'i3','Dt':'2026-12-02 09:00:00','Val':9,'Ty':'签到','Cn':'每日签到'}]}");
        MyIntegralActivity a = Screens.open(MyIntegralActivity.class, new Intent());
        sent("/Home/IntegralList");
        List<String> texts = seen(a, "my_integral");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("+5", "+7", "+9", "查看积分记录")));
        a.findViewById(R.id.tv_view_list).performClick();
        started(a, IntegralListActivity.class);
    }

    @Test
    public void addressListShowsEveryAddress() throws Exception {
        reply("Home/Addresses", "[{'Id':'ad1','Name':'张三','Mobile':'13800000000','Address':'示例市人民路1号','Title':'家'},"
                + "{'Id':'ad2','Name':'李娜','Mobile':'13800000002','Address':'示例市中山路2号','Title':'公司'}]");
        AddressManageActivity1 a = Screens.open(AddressManageActivity1.class, new Intent());
        sent("/Home/Addresses");
        List<String> texts = seen(a, "address_manage");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("示例市人民路1号", "示例市中山路2号", "添加地址")));
        a.findViewById(R.id.tv_addAddress).performClick();
        started(a, AddAddressActivity.class);
    }

    @Test
    public void todoTypeMenuShowsThePickedTypeAndSendsIt() throws Exception {
        // Both task lists are empty, so only the type menu and the RemindType it sends are tested.
        reply("Home/GetAgentTask", "{'Cp':1,'Pc':0,'List':[]}");
        reply("Home/GetAgentTasked", "{'Cp':1,'Pc':0,'List':[]}");
        GtasksActivity a = Screens.open(GtasksActivity.class, new Intent());
        sent("/Home/GetAgentTask");
        // Row 2 is 客源跟进告警 and sends 2; after switching to history, row 5 is 房源跟进超时 and sends 4, so
        // the row index and the sent value differ.
        pickType(a, 2);
        assertEquals("客源跟进告警", Screens.text(a, R.id.btn_type));
        assertEquals("2", sent("/Home/GetAgentTask").fields.get("RemindType"));
        a.findViewById(R.id.btn_History).performClick();
        pickType(a, 5);
        assertEquals("房源跟进超时", Screens.text(a, R.id.btn_type));
        assertEquals("4", sent("/Home/GetAgentTasked").fields.get("RemindType"));
    }

    @Test
    public void groupSettingsShowEveryMemberAndPermissionsEveryRight() throws Exception {
        // The group has three entries in PcIc, yet the grid must draw four children.
        Intent intent = new Intent().putExtra("Group", Screens.bean("{'Id':'g1','Tt':'一店群','Jt':0,'Gv':0,'Pc':3,'PcIc':['','',''],'WgRo':1}",
                com.dalbevex.api.bean.SyWorkGroupVm.class));
        Activity setting = Screens.open(QunSettingActivity.class, intent);
        seen(setting, "qun_setting");
        GridView members = (GridView) setting.findViewById(R.id.gv_qun_numbers);
        assertEquals(4, members.getChildCount());
        // The fourth child must be drawn on the first row, with a positive bottom and the same top
        // as child 0, not wrapped below it.
        assertTrue(members.getChildAt(3).getBottom() > 0 && members.getChildAt(3).getTop() == members.getChildAt(0).getTop());
        reply("Home/ViewWorkGroupPermission", "[{'Rid':'r2','Rna':'店长','Per':['查看出售房源','查看求购客源']}]");
        Activity permission = Screens.open(QunPermissionActivity.class, new Intent().putExtra("Id", "g1"));
        sent("/Home/ViewWorkGroupPermission");
        assertTrue(seen(permission, "qun_permission").containsAll(Arrays.asList("查看出售房源", "查看求购客源")));
        // shown throws if the second right is not drawn, so both rights must fit on the screen.
        shown(list(permission), "查看求购客源");
    }

    /**
     * Requests are cleared after the menu opens and before the row is clicked, so the caller's
     * sent finds only the request from the pick.
     */
    private void pickType(Activity a, int row) {
        a.findViewById(R.id.btn_type).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_dialog_body_holder);
        server.clearRequests();
        menu.getChildAt(row).performClick();
    }

    private static String text(View in, int id) {
        return ((android.widget.TextView) in.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a) {
        return Screens.find(a.getWindow().getDecorView(), ListView.class);
    }

    /**
     * Clicks through the ListView with the row's own position and id, so the list's item click
     * handling runs with the values a real tap gives.
     */
    private static void tap(ListView list, String text) {
        View row = shown(list, text);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** Saves the PNG of the window that shows the view and returns the view's texts. */
    private static List<String> draw(View root, String name) throws Exception {
        // Saved before the texts are read; the returned texts come from the same root.
        Screens.save(root, name);
        return Screens.texts(root);
    }

}
