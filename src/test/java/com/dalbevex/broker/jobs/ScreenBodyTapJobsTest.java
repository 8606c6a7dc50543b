/*
 * Opens app screens in Robolectric against a local stub backend, taps controls in a page body or
 * popup the way a finger would, and checks what follows: the activity started, the request sent,
 * or the text a picker writes back. Each test works on its own copy of the stub data in a
 * temporary folder, and logIn rewrites the trade dictionary in that copy before the backend is
 * started over it. Requests are cleared after login and again before a checked tap, so each sent
 * lookup finds the request that the tap caused. The helpers sent, popup and tapAt run the main
 * looper after their step, so later assertions read settled views.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.started;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualenia.broker.R;
import com.selrolia.calendarview.MonthView;
import com.selrolia.calendarview.MonthViewPager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** Controls in a screen's body or a popup that a finger must reach: each is tapped as a user taps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenBodyTapJobsTest {

    /**
     * A fresh folder for each test means edits such as nineTrades only touch a copy that is thrown
     * away afterwards, never the shared stub files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built in logIn over the copied data and stopped in stop after every test.
     */
    private BackendServer server;
    private File data;

    /**
     * The array order sets the dictionary keys: index i gets Key i + 1, so 餐饮 is 1 and 其他 is 9.
     * The picker test depends on both this order and the count of nine.
     */
    private static final String[] TRADES = {"餐饮", "零售", "服务", "美容", "教育", "医疗", "娱乐", "办公", "其他"};

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        // The stub data must be in place before nineTrades, which reads and rewrites one of the
        // copied files.
        Screens.copyData(new File("stubs/server/data"), data);
        nineTrades();
        // The backend is started only after the dictionary file has been rewritten, so it is given
        // the edited copy.
        server = Screens.backend(data);
        Screens.logIn(server);
        // This drops the requests made while logging in, so lookups in the tests start from a
        // clean list.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The trades a shop client may want (适用行业) are nine kinds in this company's dictionary. */
    private void nineTrades() throws Exception {
        File f = new File(data, "Common/GetCommonDict.json");
        // The reply file keeps its dictionaries as a JSON array encoded inside the string field
        // Extend, so the file is parsed once and Extend is parsed again.
        JsonObject reply = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray dicts = JsonParser.parseString(reply.get("Extend").getAsString()).getAsJsonArray();
        for (JsonElement d : dicts) {
            // Only the entry whose Key equals KEY_DEALTYPE has its List replaced; every other
            // dictionary is written back as it was. If no entry matches, the file keeps the same
            // content.
            if (SyCommonDictVm.KEY_DEALTYPE.equals(d.getAsJsonObject().get("Key").getAsString())) {
                JsonArray list = new JsonArray();
                for (int i = 0; i < TRADES.length; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Key", i + 1);
                    item.addProperty("Value", TRADES[i]);
                    list.add(item);
                }
                d.getAsJsonObject().add("List", list);
            }
        }
        // Extend is stored back as a string, which keeps the double encoding that was read in.
        reply.addProperty("Extend", dicts.toString());
        Files.write(f.toPath(), reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        Screens.reply(data, action, extend);
    }

    /**
     * Returns what Screens.request reports for the path, then calls idle before returning, so the
     * caller's checks run after the queued main-thread work.
     */
    private BackendServer.Request sent(String path) {
        BackendServer.Request r = Screens.request(server, path);
        idle();
        return r;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static PopupWindow popup() {
        // This is the most recent popup the shadow application recorded, which may be an earlier
        // one that has already closed. The assertion only guards against there being none at all.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        // Idling here lets the popup's content finish layout before the caller reads its children.
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    /** A tap at a point of the view, as Screens.tap does at its centre: scrolled into view, then down/up on the decor view. */
    private static void tapAt(View view, int x, int y) {
        // A 20 by 20 box around the point asks any scrolling parent to bring it on screen at once
        // (immediate = true), before the position is read.
        view.requestRectangleOnScreen(new Rect(x - 10, y - 10, x + 10, y + 10), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Rect shown = new Rect();
        // The point, offset by the view's place in the window, must fall inside the part of the
        // view that is visible. Otherwise a finger could not reach it, and the tap would hit
        // something else.
        assertTrue(view + " is cut off at " + x + "," + y, view.getGlobalVisibleRect(shown) && shown.contains(at[0] + x, at[1] + y));
        long now = SystemClock.uptimeMillis();
        // Events go to the root view in window coordinates, so normal hit testing picks the
        // target, as it would for a real touch. The UP comes 50 ms after the DOWN, which keeps it
        // a tap rather than a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // Click handlers posted by the touch run here, before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Mine tab: the name opens 个人资料; the title bar's 设置 opens the settings.
    @Test
    public void mineTabNameOpensUserInfoAndSettingsFromItsTitleBar() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        Screens.tap(main.findViewById(R.id.rb_tab_mine));
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        // Index 2 of the adapter's fragments is the mine tab. The wait holds until that fragment
        // exists and has a view, because its children are looked up right after.
        assertTrue(Screens.waitFor(() -> tabs.getFragments()[2] != null && tabs.getFragments()[2].getView() != null));
        Fragment mine = tabs.getFragments()[2];
        Screens.show(main, "h18c_mine");
        View name = mine.getView().findViewById(R.id.tv_name);
        assertFalse(text(name).isEmpty());
        Screens.tap(name);
        started(main, UserInfoActivity.class);
        View settings = mine.getView().findViewById(R.id.btn_titlebar_right);
        // The settings button's bottom, relative to its own parent, must lie at or above the
        // name's top shifted by ll_header's top. In other words, settings sits in the title bar
        // above the name, not over it.
        assertTrue(settings.getBottom() <= name.getTop() + mine.getView().findViewById(R.id.ll_header).getTop());
        Screens.tap(settings);
        started(main, SettingActivity.class);
    }

    // Company staff: a department row walks into the department, whose 部门设置 edits it.
    @Test
    public void departmentRowWalksTheTreeToDepartmentSettings() throws Exception {
        // The tree has root dep0 with two children, dep1 and dep3, and no deeper levels. Single
        // quotes stand for double quotes, as reply expects.
        reply("Manage/GetDepartmentTree", "{'Id':'dep0','Name':'示例房产','Child':[{'Id':'dep1','PId':'dep0','Name':'一店','Child':[]},"
                + "{'Id':'dep3','PId':'dep0','Name':'西区店','Child':[]}]}");
        Activity a = Screens.open(AllEmployeesAtivity.class, new Intent());
        sent("/Manage/GetEmployeeList");
        Screens.show(a, "h18c_all_employees");
        ListView list = Screens.find(a.getWindow().getDecorView(), ListView.class);
        View row = null;
        // The whole visible list is scanned, and if several rows contain 西区店, the last one is
        // kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("西区店")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        // The first employee list request came from opening the page. Clearing it means the next
        // lookup sees only the request from the row tap.
        server.clearRequests();
        Screens.tap(row);
        // DepId dep3 shows that the tap loaded the department whose row was chosen.
        assertEquals("dep3", sent("/Manage/GetEmployeeList").fields.get("DepId"));
        Screens.show(a, "h18c_all_employees_dep");
        Screens.tap(a.findViewById(R.id.tv_departmentSetting));
        Intent edit = started(a, AddDepartmentActivity.class);
        assertTrue(edit.getBooleanExtra("IsEdit", false));
        // The department being edited has the root as its parent, so ParentName is the root's name
        // from the tree above.
        assertEquals("示例房产", edit.getStringExtra("ParentName"));
    }

    // Client list: the search control under the tabs opens the client search.
    @Test
    public void customerListSearchControlOpensSearch() throws Exception {
        Activity a = Screens.open(CustomerActivty.class, new Intent());
        sent("/Home/GetCustomerList");
        Screens.show(a, "h18c_customers");
        // This relies on the layout shape: the search control is the second child of the
        // grandparent of btn_my_customer.
        ViewGroup control = (ViewGroup) a.findViewById(R.id.btn_my_customer).getParent().getParent();
        View search = control.getChildAt(1);
        assertEquals("搜索客户", text(search));
        Screens.tap(search);
        started(a, SearchCustomerDemandActivity.class);
    }

    // Attendance record: the 28th, at the foot of the month, is tapped and its record asked for.
    @Test
    public void attendanceRecordLateDayOfTheMonthShowsItsRecord() throws Exception {
        // The expected date is this month's 28th, built as the yyyy-MM text plus -28.
        String month = new SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
        reply("Home/GetBrokerAttendanceDate", "[]");
        reply("Home/GetAttendanceRecord", "{'Sit':'08:55','Sot':'18:05'}");
        KaoQinJiLuActivity1 a = Screens.open(KaoQinJiLuActivity1.class, new Intent());
        sent("/Home/GetAttendanceRecord");
        Screens.show(a, "h18c_kaoqin_jilu1");
        MonthViewPager pager = (MonthViewPager) a.findViewById(R.id.mvp);
        MonthView view = pager.getMonthView(pager.getCurrentMonth());
        int x = -1, y = -1;
        // The scan moves through the month view in 4-pixel steps, row by row, and stops at the
        // first point where both (i, j) and (i + 8, j + 8) fall on day 28. That point is then
        // inside the 28th's cell, and the tap goes to (i + 4, j + 4), the centre of that 8-pixel
        // square. For example, a first hit at 120,300 gives a tap at 124,304.
        for (int j = 0; j < view.getHeight() && x < 0; j += 4) {
            for (int i = 0; i < view.getWidth() && x < 0; i += 4) {
                if (view.getDayAt(i, j) == 28 && view.getDayAt(i + 8, j + 8) == 28) {
                    x = i + 4;
                    y = j + 4;
                }
            }
        }
        assertTrue("no 28th drawn", x >= 0);
        // The page already asked for a record when it opened, so the list is cleared to check only
        // the request from the day tap.
        server.clearRequests();
        tapAt(view, x, y);
        assertEquals(month + "-28", sent("/Home/GetAttendanceRecord").fields.get("Date"));
        assertTrue(Screens.text(a, R.id.tv_today1).endsWith("月28日"));
        assertEquals("下班已打卡", Screens.text(a, R.id.tv_xiaban));
        Screens.show(a, "h18c_kaoqin_jilu1_28");
    }

    // Share form: the visit time picker's 确定 writes the chosen time.
    @Test
    public void shareFormVisitTimeIsConfirmed() throws Exception {
        SyListContentVm row = Screens.bean("{'Id':'nd1','Rg':'阳光新城','Lg':'王伟 13900000001'}", SyListContentVm.class);
        Activity a = Screens.open(TuiJianShareActivity.class, new Intent().putExtra("SyListContentVm", row));
        View time = a.findViewById(R.id.edt_daofang_time);
        Screens.tap(time);
        PopupWindow p = popup();
        View panel = p.getContentView();
        Screens.save(panel, "h18c_date_time_dialog");
        // The six wheels' current values are read before 确定 and joined as year-month-day
        // hour:minute:second. The field must then show exactly that text.
        String picked = String.format("%s-%s-%s %s:%s:%s", value(panel, R.id.yearwheel), value(panel, R.id.monthwheel), value(panel, R.id.daywheel),
                value(panel, R.id.hourwheel), value(panel, R.id.minutewheel), value(panel, R.id.secondwheel));
        Screens.tap(panel.findViewById(R.id.btn_ok));
        assertFalse(p.isShowing());
        assertEquals(picked, text(time));
    }

    /**
     * This throws ClassCastException if the id is not a WheelView.
     */
    private static String value(View panel, int id) {
        return ((com.dalbevex.broker.wheel.WheelView) panel.findViewById(id)).getCurrentItemValue();
    }

    // Shop client form: the nine-kind trade picker scrolls to its last kind and 确定 writes the picks.
    @Test
    public void nineKindPickerReachesItsLastRowAndOk() throws Exception {
        Activity a = Screens.open(KeYuanRegistActivity.class, new Intent().putExtra("Action", 0).putExtra("DemandCategory", 10));
        idle();
        Screens.tap(a.findViewById(R.id.tv_shop_hangye));
        PopupWindow p = popup();
        ViewGroup rows = (ViewGroup) p.getContentView().findViewById(R.id.ll_dialog_body_holder);
        // There are nine rows because nineTrades wrote nine kinds into the dictionary this screen
        // reads.
        assertEquals(9, rows.getChildCount());
        Screens.save(rows, "h18c_base_dialog");
        Screens.tap(rows.getChildAt(1)); // 餐饮 is picked already
        // Index 8 is 其他, the last row. After index 1 (零售) and this tap, the field lists the picks
        // in row order.
        Screens.tap(rows.getChildAt(8));
        Screens.save(rows, "h18c_base_dialog_end");
        Screens.tap(p.getContentView().findViewById(R.id.btn_ok));
        assertFalse(p.isShowing());
        assertEquals("餐饮 零售 其他", Screens.text(a, R.id.tv_shop_hangye));
    }

    // Delegation: 导入 under the details opens the client form with the delegation.
    @Test
    public void delegationImportButtonOpensTheForm() throws Exception {
        // PropertyType 1 with Price 168 is what the page shows as 168万元 in tv_BaoJia, with the
        // rent field hidden.
        reply("Home/GetDelegateDemandDetail", "{'Id':'w1','EnterType':1,'DelegatePhoto':[],'DelegateContent':{'PropertyType':1,'CityId':'c1',"
                + "'UserName':'赵六','UserPhone':'13900000009','Cantavil':'阳光花园','NumberOfFloor':'8','NoOfHousing':'3','NoOfRoom':'502',"
                + "'NumberOfRoom':'3','NumberOfHall':'2','NumberOfToilet':'1','Area':'89','Price':'168'}}");
        Activity a = Screens.open(WeiTuoActivity.class, new Intent().putExtra("mainid", "w1"));
        sent("/Home/GetDelegateDemandDetail");
        Screens.show(a, "h18c_weituo");
        assertEquals("168万元", Screens.text(a, R.id.tv_BaoJia));
        assertTrue(a.findViewById(R.id.tv_BaoJia).isShown());
        assertFalse(a.findViewById(R.id.tv_ZuJin).isShown());
        Screens.tap(a.findViewById(R.id.btn_daoru));
        Intent form = started(a, FangYuanRegistActivity.class);
        // DelegateId carries the id the page was opened with in mainid.
        assertEquals("w1", form.getStringExtra("DelegateId"));
    }

    // New-house report filter: the start date picker's 确定 writes the date.
    @Test
    public void reportFilterStartDateIsConfirmed() throws Exception {
        Activity a = Screens.open(SearchXinFangActivity.class, new Intent().putExtra("Phone", ""));
        View start = a.findViewById(R.id.edt_startdate);
        Screens.tap(start);
        PopupWindow p = popup();
        Screens.save(p.getContentView(), "h18c_date_dialog");
        Screens.tap(p.getContentView().findViewById(R.id.btn_ok));
        assertFalse(p.isShowing());
        // With no wheel moved, 确定 writes today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), text(start));
    }
}
