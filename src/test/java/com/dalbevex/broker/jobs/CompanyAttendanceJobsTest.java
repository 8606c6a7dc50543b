/*
 * Robolectric tests that drive the broker app's company management and attendance screens against
 * a local backend, which answers each action with a JSON file from a temporary copy of the example
 * data. Each test writes the replies it needs with reply(), opens a screen through Screens, and
 * acts on its views. It then checks with sent() which request fields reached the backend, and also
 * checks toasts, started activities and result intents. Before each test, logIn() copies the data,
 * starts the backend, logs in and clears the recorded requests, so the request counts in sent()
 * start at one. stop() shuts the backend down after each test.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.bean;
import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.text;
import static com.dalbevex.broker.Screens.toast;
import static com.dalbevex.broker.Screens.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.dalbevex.api.bean.DepartmentTree;
import com.dalbevex.broker.*;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.service.AutoAttendanceService;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.widget.BadgeView;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.google.gson.Gson;
import com.qualenia.broker.R;
import com.selrolia.calendarview.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import standin.BackendServer;

/** Jobs of company management (employees, departments, roles, company profile) and attendance 考勤. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAttendanceJobsTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so reply files written
     * by one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set in logIn() and stopped in stop(). sent() reads the requests it records.
     */
    private BackendServer server;
    /**
     * The folder handed to the backend in logIn(). reply() writes its files here, so an action's
     * answer can change partway through a test, as the add-department and punch-card tests do.
     */
    private File data;

    /**
     * Single-quoted employee record, used both as a reply body and, through bean(), as an intent
     * extra. Tests build variants by string replacement, for example 'St':0 to 'St':1 for a 离职
     * employee, or an empty Dep array.
     */
    private static final String EMP = "{'Id':'b1002','Na':'李娜','Sex':2,'Icon':'','Tel1':'13800000002','St':0,'Ct':'2026-01-05',"
            + "'Dep':[{'Id':'dep1','Value':'一店'}],'Ro':[{'Id':'r2','Value':'店长'}]}";

    /** Logs in the example broker against a copy of the example data. */
    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        // The stubs are copied rather than served in place, so the reply files a test writes never
        // change the shared example data.
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Without this, the login's own requests would count toward the n that sent() waits for.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for ") or plain text. */
    private void reply(String action, int status, String title, String extend) throws Exception {
        Gson g = new Gson();
        // The action may contain a slash, as in "Manage/AddDepartment", so the file can sit in a
        // subfolder that mkdirs() creates first.
        File f = new File(data, action + ".json");
        f.getParentFile().mkdirs();
        // Gson encodes title and extend as JSON strings, so Extend holds the JSON text as a string
        // rather than a nested object, and a null becomes JSON null. For example,
        // reply("Manage/GetEmployeeRequestCount", "3") writes
        // {"StatusCode":1,"Title":null,"Extend":"3"}. The ' to " swap runs before encoding, so the
        // inner quotes end up escaped.
        Files.write(f.toPath(), String.format("{\"StatusCode\":%d,\"Title\":%s,\"Extend\":%s}", status, g.toJson(title),
                g.toJson(extend == null ? null : extend.replace('\'', '"'))).getBytes(StandardCharsets.UTF_8));
    }

    private void reply(String action, String extend) throws Exception {
        // Status 1 with no title is the success reply used throughout. Failures pass a different
        // status and a message, as with 0 and "部门名称已存在".
        reply(action, 1, null, extend);
    }

    /** Waits for the n-th request of the action and checks its fields (name, value, ...). */
    private void sent(String path, int n, String... fields) {
        // n is 1-based and counts only requests to this path. The failure message lists every
        // recorded request to help find a wrong path or a missing call.
        assertTrue(path + " " + server.getRequests(), Screens.waitFor(() -> Screens.requests(server, path).size() >= n));
        // Lets the screen handle the reply to that request before the caller asserts on what it
        // shows.
        idle();
        // fields alternate name and value. An absent field reads as null, so the assert fails and
        // names the field.
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i], fields[i + 1], Screens.requests(server, path).get(n - 1).fields.get(fields[i]));
        }
    }

    private static void click(Activity a, int id) {
        // performClick() returns true only when a click listener ran, so this also catches a view
        // that has no handler.
        assertTrue(a.findViewById(id).performClick());
    }

    private static Intent started(Activity a, Class<?> type) {
        // Each call takes the next launch from the shadow's queue, so repeated calls check
        // launches in the order the screen made them.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(type.getSimpleName(), i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Gives the screen the picker's result (extras name, value, ...) for the picker it started. */
    private static void result(Activity a, Class<?> picker, int code, String... extras) {
        // Only String extras are put, so pickers that return other types cannot be faked with this
        // helper.
        Intent back = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            back.putExtra(extras[i], extras[i + 1]);
        }
        // started() consumes and checks the picker launch first. The result is then delivered
        // against that same intent, so onActivityResult sees the matching request.
        shadowOf(a).receiveResult(started(a, picker), code, back);
        idle();
    }

    private static void returned(Activity a, int code, String extra, String value) {
        // Reads what the screen passed to setResult(). Both the code and the one extra must match.
        assertEquals(code, shadowOf(a).getResultCode());
        assertEquals(value, shadowOf(a).getResultIntent().getStringExtra(extra));
    }

    private static ListView list(Activity a) {
        // Takes the first ListView found in the window.
        return Screens.find(a.getWindow().getDecorView(), ListView.class);
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter ad = list.getAdapter();
        // Header views wrap the adapter. Unwrapping makes counts and row indexes refer to data
        // rows only.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    private static void clickRow(ListView list, int row) {
        // performItemClick uses positions that include headers, so the data row is shifted by the
        // header count. For row 0 under one header, the position is 1.
        int pos = row + list.getHeaderViewsCount();
        // A fresh view is built for the click with no convert view.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, 0);
    }

    private static View row(ListView list, int row) {
        // A fresh row view from the unwrapped adapter. Tests read or click its child views
        // directly.
        return rows(list).getView(row, null, list);
    }


    // ---- company management

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void companyManageShowsPendingJoinCountAndOpensItsScreens() throws Exception {
        // The pending count "3" must reach the badge in the hub.
        reply("Manage/GetEmployeeRequestCount", "3");
        Activity hub = Screens.open(CompanyManageActivity.class, new Intent());
        sent("/Manage/GetEmployeeRequestCount", 1);
        Screens.show(hub, "company_hub");
        assertTrue(Screens.texts(hub.getWindow().getDecorView()).containsAll(Arrays.asList("搜索员工", "全部员工", "公司设置", "待审核", "角色管理")));
        BadgeView badge = Screens.find(hub.getWindow().getDecorView(), BadgeView.class);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(hub, R.id.tv_all);
        // The all-employees entry is checked only as a launched intent.
        started(hub, AllEmployeesAtivity.class);
        click(hub, R.id.tv_In_audit);
        // The in-audit entry is checked as a created activity, through Screens.next().
        assertTrue(Screens.next(hub) instanceof InAuditActivity);
    }

    @Test
    public void allEmployeesWalksTheDepartmentTree() throws Exception {
        Activity a = Screens.open(AllEmployeesAtivity.class, new Intent());
        // The tree opens at the root department dep0.
        sent("/Manage/GetEmployeeList", 1, "DepId", "dep0");
        ListView list = list(a);
        // The root holds two sub-departments and two employees, with the departments listed first.
        assertTrue(Screens.waitFor(() -> rows(list).getCount() == 4)); // 一店, 二店, 张三, 李娜
        clickRow(list, 0);
        // Opening a department reloads the list with its id and a page size of 50.
        sent("/Manage/GetEmployeeList", 2, "DepId", "dep1", "Ps", "50");
        // The subtitle shows the path from the company down to the open department.
        assertEquals("示例房产/一店", text(a, R.id.tv_subtitle));
        // Inside 一店, row 1 is 李娜, and clicking it passes her record as a Parcelable.
        clickRow(list, 1);
        assertEquals("李娜", ((EmployeeList.EmployeeBean) started(a, EmployeeActivity.class).getParcelableExtra("EmployeeInfo")).getNa());
        click(a, R.id.tv_subtitle); // one level up
        sent("/Manage/GetEmployeeList", 3, "DepId", "dep0");
    }

    @Test
    public void addDepartmentSendsItAndTheTreeShowsIt() throws Exception {
        Activity all = Screens.open(AllEmployeesAtivity.class, new Intent());
        // Waits for the first load, so the later count of 5 comes from the added department rather
        // than from a reload.
        assertTrue(Screens.waitFor(() -> rows(list(all)).getCount() == 4));
        click(all, R.id.tv_addDepartment);
        Intent i = started(all, AddDepartmentActivity.class);
        Activity add = Screens.open(AddDepartmentActivity.class, i);
        type(add, R.id.edt_departmentname, "三店");
        type(add, R.id.edt_phone1, "0571-8888");
        // The first try fails with status 0. The screen must show the server's title and stay
        // open.
        reply("Manage/AddDepartment", 0, "部门名称已存在", null);
        click(add, R.id.btn_register);
        sent("/Manage/AddDepartment", 1);
        assertEquals("部门名称已存在", toast());
        assertFalse(add.isFinishing());
        // The second try succeeds, and its Extend is the new department's id.
        reply("Manage/AddDepartment", "'dep3'");
        click(add, R.id.btn_register);
        // ParentId is dep0 because the add was started from the root of the tree.
        sent("/Manage/AddDepartment", 2, "ParentId", "dep0", "Caption", "三店", "Tel1", "0571-8888");
        // Result code 1 carries the new ChildEntity. Feeding it back to the tree screen adds one
        // row, taking it from 4 to 5 without a new request.
        assertEquals(1, shadowOf(add).getResultCode());
        Intent back = shadowOf(add).getResultIntent();
        assertEquals("dep3", ((DepartmentTree.ChildEntity) back.getSerializableExtra("newdepartmentItem")).getId());
        shadowOf(all).receiveResult(i, 1, back);
        assertEquals(5, rows(list(all)).getCount());
    }

    @Test
    public void editDepartmentLoadsItsInfoAndSavesTheChange() throws Exception {
        reply("Manage/GetDepartmentInfo", "{'Caption':'一店','Tel1':'0571-1111'}");
        reply("Manage/EditDepartmentInfo", null);
        // IsEdit switches the screen to edit mode. The ChildEntity supplies the department id and
        // parent id that both requests use.
        Activity a = Screens.open(AddDepartmentActivity.class, new Intent().putExtra("IsEdit", true).putExtra("ParentName", "示例房产")
                .putExtra("ChildEntity", bean("{'Id':'dep1','PId':'dep0','Name':'一店'}", DepartmentTree.ChildEntity.class)));
        sent("/Manage/GetDepartmentInfo", 1, "Id", "dep1");
        assertEquals("0571-1111", text(a, R.id.edt_phone1));
        type(a, R.id.edt_departmentname, "一店(旗舰)");
        click(a, R.id.btn_register);
        sent("/Manage/EditDepartmentInfo", 1, "Id", "dep1", "ParentId", "dep0", "Caption", "一店(旗舰)");
        // An edit returns result code 2, unlike the 1 an add returns, and the screen then
        // finishes.
        assertEquals(2, shadowOf(a).getResultCode());
        assertTrue(Screens.waitFor(() -> a.isFinishing()));
    }

    @Test
    public void viewedDepartmentOffersNoSaveThatAddsItAgain() throws Exception {
        reply("Manage/GetDepartmentInfo", "{'Caption':'一店','Tel1':'0571-1111'}");
        // Without IsEdit, the same screen only views the department.
        Activity a = Screens.open(AddDepartmentActivity.class, new Intent().putExtra("ParentName", "示例房产")
                .putExtra("ChildEntity", bean("{'Id':'dep1','PId':'dep0','Name':'一店'}", DepartmentTree.ChildEntity.class)));
        assertFalse(a.findViewById(R.id.btn_titlebar_right).isShown());
    }

    @Test
    public void employeeSearchSendsTheKeyAndOpensAHit() throws Exception {
        Activity a = Screens.open(EmployeeSearchActivity.class, new Intent());
        type(a, R.id.edt_search, "李");
        // Typing alone triggers the search, which sends Hasc as 1.
        sent("/Manage/GetEmployeeList", 1, "Key", "李", "Hasc", "1");
        ListView list = list(a);
        assertTrue(Screens.waitFor(() -> rows(list).getCount() == 2));
        clickRow(list, 0);
        // Row 0 of the two hits is b1001.
        assertEquals("b1001", ((EmployeeList.EmployeeBean) started(a, EmployeeActivity.class).getParcelableExtra("EmployeeInfo")).getId());
    }

    @Test
    public void employeeListShowsOneDepartment() throws Exception {
        Activity a = Screens.open(EmployeeListActivity.class, new Intent().putExtra("DepId", "dep1").putExtra("DpName", "一店"));
        // This screen pages by 20, unlike the tree's 50.
        sent("/Manage/GetEmployeeList", 1, "DepId", "dep1", "Ps", "20");
        assertTrue(Screens.waitFor(() -> rows(list(a)).getCount() == 2));
        click(a, R.id.btn_titlebar_right);
        started(a, CreateEmployeeActivity.class);
    }

    /**
     * item is the child index inside the popup's body holder, so 1 and 2 pick the second and third
     * entries.
     */
    private static void menu(int item) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.ll_dialog_body_holder)).getChildAt(item).performClick();
    }

    @Test
    public void employeeDetailTransfersDepartmentAndAssignsRoles() throws Exception {
        // The reply says 'St':1 while the intent carries 'St':0. The 离职 status shown proves the
        // screen reloads the employee from the server.
        reply("Manage/GetEmployeeInfo", EMP.replace("'St':0", "'St':1"));
        reply("Manage/TransferDepartment", null);
        reply("Manage/EditEmployeeRole", null);
        Activity a = Screens.open(EmployeeActivity.class, new Intent().putExtra("EmployeeInfo", bean(EMP, EmployeeList.EmployeeBean.class)));
        sent("/Manage/GetEmployeeInfo", 1, "Id", "b1002");
        assertEquals("离职", text(a, R.id.tv_status));
        click(a, R.id.btn_titlebar_right);
        menu(1); // 部门调动
        result(a, SelectDepartmentAtivity.class, 1, "Dep", "dep2", "DepName", "二店");
        // oldDep is taken from the employee's current department, dep1.
        sent("/Manage/TransferDepartment", 1, "Dep", "dep2", "oldDep", "dep1", "Eid", "b1002");
        click(a, R.id.btn_titlebar_right);
        menu(2); // 角色分配调整
        result(a, SelectRoleActivity.class, 2, "ids", "r1", "RoleNames", "经纪人");
        sent("/Manage/EditEmployeeRole", 1, "Id", "b1002", "Ro", "r1");
        click(a, R.id.btn_titlebar_left);
        // Leaving through the left title button returns code 6 with IsTransferDepartment set, so
        // the caller can tell a transfer happened.
        assertEquals(6, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("IsTransferDepartment", false));
    }

    @Test
    public void employeeWithoutADepartmentCanBeTransferred() throws Exception {
        // With an empty Dep array the employee has no current department, and the transfer must
        // still be sent with the new one.
        String emp = EMP.replace("[{'Id':'dep1','Value':'一店'}]", "[]");
        reply("Manage/GetEmployeeInfo", emp);
        reply("Manage/TransferDepartment", null);
        Activity a = Screens.open(EmployeeActivity.class, new Intent().putExtra("EmployeeInfo", bean(emp, EmployeeList.EmployeeBean.class)));
        click(a, R.id.btn_titlebar_right);
        menu(1); // 部门调动
        result(a, SelectDepartmentAtivity.class, 1, "Dep", "dep2", "DepName", "二店");
        sent("/Manage/TransferDepartment", 1, "Dep", "dep2", "Eid", "b1002");
    }

    @Test
    public void employeeStatusToggleSendsTheNewStatus() throws Exception {
        reply("Manage/EditEmployeeInfo", null);
        Activity a = Screens.open(EmployeeStatusChangeActivity.class, new Intent().putExtra("EmployeeBean", bean(EMP, EmployeeList.EmployeeBean.class)));
        // 'St':0 in EMP shows as 在职. One tap sends St 1 and the label flips to 离职.
        assertEquals("当前：在职", text(a, R.id.tv_status));
        click(a, R.id.tv_status);
        sent("/Manage/EditEmployeeInfo", 1, "Id", "b1002", "St", "1", "Na", "李娜");
        assertEquals("当前：离职", text(a, R.id.tv_status));
    }

    @Test
    public void createEmployeeChecksTheFormThenSendsIt() throws Exception {
        reply("Manage/AddEmployee", null);
        Activity a = Screens.open(CreateEmployeeActivity.class, new Intent());
        click(a, R.id.btn_titlebar_right);
        // Validation checks the name first. With a name and phone but no department, the next
        // message is 请选择所在部门.
        assertEquals("姓名不能为空", toast());
        type(a, R.id.edt_username, "王五");
        type(a, R.id.edt_phone, "13800000005");
        click(a, R.id.edt_createTime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March. It is sent unpadded as
        // "2026-3-5".
        date.updateDate(2026, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(a, R.id.btn_titlebar_right);
        assertEquals("请选择所在部门", toast());
        click(a, R.id.tv_employee_Department);
        result(a, SelectDepartmentAtivity.class, 1, "Dep", "dep1", "DepName", "一店");
        click(a, R.id.tv_employee_role);
        result(a, SelectRoleActivity.class, 2, "ids", "r1", "RoleNames", "经纪人");
        // The role label shows the RoleNames extra returned by the picker.
        assertEquals("经纪人", text(a, R.id.tv_employee_role));
        click(a, R.id.btn_titlebar_right);
        sent("/Manage/AddEmployee", 1, "Na", "王五", "Tel1", "13800000005", "Dep", "dep1", "Ro", "r1", "Accession", "2026-3-5");
        assertTrue(a.isFinishing());
    }

    @Test
    public void inAuditApprovesAJoinWithDepartmentAndRole() throws Exception {
        // One pending request, for a renamed copy of EMP with id b1003.
        reply("Manage/GetEmployeeRequestList", "{'Cp':1,'Pc':1,'List':[" + EMP.replace("b1002", "b1003").replace("李娜", "王五") + "]}");
        reply("Manage/AcceptRequestJoin", null);
        reply("Manage/EditEmployeeDepartment", null);
        reply("Manage/EditEmployeeRole", null);
        Activity a = Screens.open(InAuditActivity.class, new Intent());
        ListView list = list(a);
        assertTrue(Screens.waitFor(() -> rows(list).getCount() == 1));
        View row = row(list, 0);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Agreeing opens the department picker, then the role picker. Only after both results come
        // back do the three requests go out for b1003.
        row.findViewById(R.id.btn_agree).performClick();
        result(a, SelectDepartmentAtivity.class, 1, "Dep", "dep2", "DepName", "二店");
        result(a, SelectRoleActivity.class, 2, "ids", "r1", "RoleNames", "经纪人");
        sent("/Manage/AcceptRequestJoin", 1, "Eid", "b1003");
        sent("/Manage/EditEmployeeDepartment", 1, "Dep", "dep2", "Id", "b1003");
        sent("/Manage/EditEmployeeRole", 1, "Id", "b1003", "Ro", "r1");
    }

    @Test
    public void selectDepartmentReturnsThePickedOne() throws Exception {
        Activity a = Screens.open(SelectDepartmentAtivity.class, new Intent());
        ListView list = list(a);
        assertTrue(Screens.waitFor(() -> rows(list).getCount() == 2));
        click(a, R.id.btn_titlebar_right);
        // Confirming with nothing picked keeps the picker open.
        assertFalse(a.isFinishing()); // nothing picked yet
        clickRow(list, 1);
        // A department with no children shows this toast but stays picked, so confirming returns
        // dep2 with code 1.
        assertEquals("已没有下一级部门", toast());
        click(a, R.id.btn_titlebar_right);
        returned(a, 1, "Dep", "dep2");
    }

    @Test
    public void selectRoleReturnsTheTickedRoles() throws Exception {
        reply("Manage/GetRoleList", "{'Cp':1,'Pc':1,'List':[{'Id':'r1','Name':'经纪人','Type':2},{'Id':'r2','Name':'店长','Type':1}]}");
        Activity a = Screens.open(SelectRoleActivity.class, new Intent());
        ListView list = list(a);
        assertTrue(Screens.waitFor(() -> rows(list).getCount() == 2));
        click(a, R.id.btn_titlebar_right);
        assertEquals("请先选择角色！", toast());
        // Clicking the row view itself ticks 店长. Its id and name come back under code 2.
        row(list, 1).performClick();
        click(a, R.id.btn_titlebar_right);
        returned(a, 2, "ids", "r2");
        returned(a, 2, "RoleNames", "店长");
    }

    @Test
    public void companySettingLoadsTheProfileAndSavesIt() throws Exception {
        // Code is shown as the invite code. City and Address are sent back unchanged with the
        // edited company name.
        reply("Manage/GetCompanyInfo", "{'Code':'1005','City':3,'Company':'示例房产','Concat':'张三','Address':'人民路1号'}");
        reply("Manage/EditCompanyConfig", null);
        Activity a = Screens.open(CompanySettingActivity.class, new Intent());
        sent("/Manage/GetCompanyInfo", 1);
        assertEquals("1005", text(a, R.id.tv_InviteCode));
        assertEquals("张三", text(a, R.id.edt_Concat));
        type(a, R.id.edt_companyName, "示例房产(总店)");
        click(a, R.id.btn_titlebar_right);
        sent("/Manage/EditCompanyConfig", 1, "City", "3", "Company", "示例房产(总店)", "Address", "人民路1号");
        assertEquals("设置成功", toast());
    }

    @Test
    public void frequentCitiesAreLimitedThenSaved() throws Exception {
        // N is the most cities that may be kept. MC lists the ones already chosen, so the grid
        // starts with one entry.
        reply("Manage/MultiCitySetting", "{'N':1,'G':{'MC':[1]},'C':[{'Id':'c1','Name':'杭州','Sort':1},{'Id':'c2','Name':'北京','Sort':2}]}");
        reply("Manage/SaveMultiCitySetting", null);
        Activity a = Screens.open(SelectCityActivity.class, new Intent());
        sent("/Manage/MultiCitySetting", 1);
        ListAdapter chosen = ((GridView) a.findViewById(R.id.gv_HasSelect)).getAdapter();
        assertEquals(1, chosen.getCount()); // 杭州 from the server
        ListView list = (ListView) a.findViewById(R.id.lv_city);
        // Rows are sorted by pinyin, so 北京 comes before 杭州 even though the server sent it second.
        View beijing = row(list, 0); // sorted by pinyin: 北京, 杭州
        assertEquals("北京", ((TextView) beijing.findViewById(R.id.tv_city)).getText().toString());
        beijing.findViewById(R.id.chk_check).performClick();
        // Ticking adds to the grid at once, before any save.
        assertEquals(2, chosen.getCount());
        click(a, R.id.btn_titlebar_right);
        // Two chosen cities with a limit of 1 block saving.
        assertEquals("最多选择1个", toast());
        row(list, 1).findViewById(R.id.chk_check).performClick(); // untick 杭州
        click(a, R.id.btn_titlebar_right);
        // Only 北京 remains after 杭州 is unticked, so the save goes out.
        sent("/Manage/SaveMultiCitySetting", 1, "MultiCity", "2");
    }

    @Test
    public void registerModeReturnsTheTickedCities() throws Exception {
        // In register mode the screen loads cities from Common/ChanageCity instead of the
        // multi-city settings.
        reply("Common/ChanageCity", "[{'Id':'c1','Name':'杭州','Value':1},{'Id':'c2','Name':'北京','Value':2}]");
        Activity a = Screens.open(SelectCityActivity.class, new Intent().putExtra("IsRegitster", true));
        sent("/Common/ChanageCity", 1);
        click(a, R.id.btn_titlebar_right);
        assertEquals("请先勾选城市！", toast());
        row((ListView) a.findViewById(R.id.lv_city), 1).findViewById(R.id.chk_check).performClick();
        click(a, R.id.btn_titlebar_right);
        returned(a, 2, "citys", "杭州");
        // Ids carries each ticked city's Value, which is 1 for 杭州.
        assertEquals(1, shadowOf(a).getResultIntent().getIntArrayExtra("Ids")[0]);
    }

    // ---- attendance

    private static final String TASK = "{'Da':'2026-12-14 08:50:00','Sti':'09:00','Oti':'18:00','Ss':1,'Os':0}";

    @Test
    public void kaoQinPunchesInWithTheLocationOrAsksForAReason() throws Exception {
        // TASK dates the day 2026-12-14 with work from 09:00 to 18:00.
        reply("Home/GetBrokerAttendanceTask", TASK);
        reply("Home/PunchCard", "{'Re':1,'Ti':'08:50'}");
        Activity a = Screens.open(KaoQinActivity.class, new Intent());
        sent("/Home/GetBrokerAttendanceTask", 1);
        // Before a punch-in, the button reads 上班打卡.
        assertEquals("上班打卡", text(a, R.id.btn_daka));
        click(a, R.id.btn_daka);
        // Io true marks a punch-in. La and Addr are the location the test environment provides.
        sent("/Home/PunchCard", 1, "Io", "true", "La", "31.2304", "Addr", "上海市黄浦区人民大道");
        sent("/Home/GetBrokerAttendanceTask", 2); // the success broadcast reloads the day
        // After an on-time punch (Re 1), a dialog is shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.btn_jilu);
        started(a, KaoQinJiLuActivity1.class);
        // Re 2 does not end the punch. The screen opens the reason screen with Flag 2 and the
        // server's time.
        reply("Home/PunchCard", "{'Re':2,'Ti':'09:10'}"); // late: a reason is asked for
        click(a, R.id.btn_daka);
        sent("/Home/PunchCard", 2);
        Intent i = started(a, KaoQinReasonActivity.class);
        assertEquals(2, i.getIntExtra("Flag", 0));
        assertEquals("09:10", i.getStringExtra("Time"));
    }

    @Test
    public void kaoQinWithoutATaskNeedsNoAttendance() throws Exception {
        // Status 0 means no task, so the button shows 不需考勤 and is disabled.
        reply("Home/GetBrokerAttendanceTask", 0, "无考勤任务", null);
        Activity a = Screens.open(KaoQinActivity.class, new Intent());
        sent("/Home/GetBrokerAttendanceTask", 1);
        assertEquals("不需考勤", text(a, R.id.btn_daka));
        assertFalse(a.findViewById(R.id.btn_daka).isEnabled());
    }

    @Test
    public void kaoQinReasonNeedsTextThenPunches() throws Exception {
        reply("Home/PunchCard", null);
        // Flag 2 is shown as 迟到. The IO, location and time extras are sent with the typed reason.
        Activity a = Screens.open(KaoQinReasonActivity.class, new Intent().putExtra("IO", true).putExtra("Latitude", 30.27f)
                .putExtra("Longitude", 120.15f).putExtra("Address", "人民路1号").putExtra("Flag", 2).putExtra("Time", "09:10"));
        assertEquals("迟到", text(a, R.id.tv_reason_type));
        click(a, R.id.btn_send);
        // An empty reason stops the send with a toast.
        assertEquals("请输入事由...", toast());
        type(a, R.id.edt_content, "客户带看");
        click(a, R.id.btn_send);
        sent("/Home/PunchCard", 1, "Re", "客户带看", "Ti", "09:10", "Addr", "人民路1号", "Io", "true");
        assertTrue(a.isFinishing());
        List<Intent> out = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // After punching, the screen broadcasts ACTION_ATTENDANCE_TASK, which other screens use to
        // reload the day.
        assertEquals(BrokerBroadcast.ACTION_ATTENDANCE_TASK, out.get(out.size() - 1).getAction());
    }

    @Test
    public void kaoQinRecordCalendarMarksDaysAndShowsADay() throws Exception {
        Calendar c = Calendar.getInstance();
        String month = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        // Only day 3 of the current month is marked as a day with attendance.
        reply("Home/GetBrokerAttendanceDate", "['" + month + "-03 00:00:00']");
        reply("Home/GetAttendanceRecord", "{'Sit':'08:55','Il':true,'Blr':'堵车'}");
        KaoQinJiLuActivity1 a = Screens.open(KaoQinJiLuActivity1.class, new Intent());
        // M is the 1-based month, Calendar.MONTH + 1.
        sent("/Home/GetBrokerAttendanceDate", 1, "M", String.valueOf(c.get(Calendar.MONTH) + 1));
        // Opening the screen loads today's record.
        sent("/Home/GetAttendanceRecord", 1, "Date", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        assertEquals("上班已打卡", text(a, R.id.tv_shangban));
        // Il true shows the Blr text as the late reason.
        assertEquals("迟到事由:堵车", text(a, R.id.edt_shangban_reason));
        MonthViewPager pager = (MonthViewPager) a.findViewById(R.id.mvp);
        MonthView view = pager.getMonthView(pager.getCurrentMonth());
        assertTrue(view.isMarked(3));
        // A height spec of 0 is UNSPECIFIED, so the month view picks its own height for a width of
        // 700.
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 700, view.getMeasuredHeight());
        // Scans the view on a 4-pixel grid. x steps 0, 4, ... 696, then wraps to 0, and y grows by
        // 4 only on that wrap. The first point whose day is 5 is tapped.
        for (int y = 0, x = 0; y < view.getHeight(); x = (x + 4) % 700, y += x == 0 ? 4 : 0) {
            if (view.getDayAt(x, y) == 5) {
                tap(view, x, y);
                break;
            }
        }
        // The tapped day is sent unpadded, as month + "-5", unlike today's zero-padded date.
        sent("/Home/GetAttendanceRecord", 2, "Date", month + "-5");
        // Paging back one month must request that month's marked days. Calendar.add handles
        // January going back to December.
        pager.setCurrentItem(pager.getCurrentItem() - 1);
        c.add(Calendar.MONTH, -1);
        sent("/Home/GetBrokerAttendanceDate", 2, "M", String.valueOf(c.get(Calendar.MONTH) + 1));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point 50 ms apart form a tap for views that read raw
        // touches.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void olderKaoQinRecordFlipsToTheLastMonth() throws Exception {
        reply("Home/GetBrokerAttendanceDate", "[]");
        Activity a = Screens.open(KaoQinJiLuActivity.class, new Intent());
        sent("/Home/GetBrokerAttendanceDate", 1);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // The point (2,2) lands on the "<" of the calendar's title row, which pages to the
        // previous month.
        tap(a.findViewById(R.id.promptCalendar), 2, 2); // the "<" of the title row
        sent("/Home/GetBrokerAttendanceDate", 2, "M", String.valueOf(c.get(Calendar.MONTH) + 1));
    }

    @Test
    public void kaoQinSettingArmsTheStartAndEndReminders() throws Exception {
        Activity a = Screens.open(KaoQinSettingActivity.class, new Intent());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        click(a, R.id.stn_shangban);
        click(a, R.id.stn_xiaban);
        Map<String, Long> at = new HashMap<String, Long>();
        for (ShadowAlarmManager.ScheduledAlarm s : alarms.getScheduledAlarms()) {
            // Alarms are keyed by their intent action, so a later alarm with the same action would
            // overwrite an earlier one.
            at.put(shadowOf(s.operation).getSavedIntent().getAction(), s.triggerAtTime);
        }
        // The double modulo keeps the gap within one day whichever alarm falls first. If Work is
        // tomorrow at 9:00 and Off is today at 18:00, the raw difference is -15 h, and (-15 h %
        // day + day) % day gives 9 h.
        long day = 24 * 3600 * 1000L, gap = ((at.get("com.qualenia.broker.Off") - at.get("com.qualenia.broker.Work")) % day + day) % day;
        // Allows one minute either way between the two trigger times.
        assertTrue("gap " + gap, Math.abs(gap - 9 * 3600 * 1000L) < 60000); // 18:00 - 9:00, whatever the time now
        // Switching the end reminder off again must cancel only its alarm.
        click(a, R.id.stn_xiaban);
        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals("com.qualenia.broker.Work", shadowOf(left.get(0).operation).getSavedIntent().getAction());
        a.finish();
        // The reopened screen must restore both switches from what was saved, not from defaults.
        Activity again = Screens.open(KaoQinSettingActivity.class, new Intent()); // opened again, it shows the armed reminder only
        assertTrue(((SlidButton) again.findViewById(R.id.stn_shangban)).isChecked());
        assertFalse(((SlidButton) again.findViewById(R.id.stn_xiaban)).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_shangban_text).getVisibility());
    }

    @Test
    public void attendanceSignsInAfterTheCheck() throws Exception {
        reply("Home/GetBrokerAttendanceTask", TASK);
        reply("Home/PunchCard", "{'Re':1,'Ti':'t1'}");
        Activity a = Screens.open(AttendanceActivity.class, new Intent());
        sent("/Home/GetBrokerAttendanceTask", 1);
        // The date is formatted from Da in TASK.
        assertEquals("2026年12月14日", text(a, R.id.attendance_date));
        click(a, R.id.start_work);
        // A punch first goes out with an empty Ti as a check. The Ti from that reply, t1, is then
        // sent in a second request to complete it.
        sent("/Home/PunchCard", 1, "Ti", "");
        sent("/Home/PunchCard", 2, "Ti", "t1", "Io", "true");
        assertEquals("打卡成功!", toast());
    }

    @Test
    public void attendanceOutOfRangeAsksForAReasonAndShowsOne() throws Exception {
        // With Ss 5 the start shows as late at Csti, and Lr is the stored reason shown on the
        // reason screen.
        reply("Home/GetBrokerAttendanceTask", TASK.replace("'Ss':1,'Os':0", "'Ss':5,'Os':1,'Csti':'09:10','Lr':'堵车'"));
        reply("Home/PunchCard", "{'Re':3,'Ti':'t2'}");
        Activity a = Screens.open(AttendanceActivity.class, new Intent());
        sent("/Home/GetBrokerAttendanceTask", 1);
        assertEquals("迟到 09:10", text(a, R.id.complete_start_work));
        click(a, R.id.btn_startwork_reason);
        Intent reason = started(a, AttendanceReasonActivity.class);
        assertTrue(text(Screens.open(AttendanceReasonActivity.class, reason), R.id.tv_attendance_reason).contains("迟到理由  : 堵车"));
        click(a, R.id.off_work);
        // Io false marks a punch-out. Re 3 in the reply sends the screen to the
        // improper-attendance form with flag 2 and the server's time.
        sent("/Home/PunchCard", 1, "Io", "false");
        Intent i = started(a, ImproperAttendanceActivity.class);
        assertEquals(2, i.getIntExtra("flag", 0));
        assertEquals("t2", i.getStringExtra("time"));
    }

    @Test
    public void improperAttendanceSendsTheReasonWithTheLocation() throws Exception {
        reply("Home/PunchCard", null);
        Activity a = Screens.open(ImproperAttendanceActivity.class, new Intent().putExtra("Io", true).putExtra("flag", 1).putExtra("time", "t3"));
        // Send stays unclickable until a reason is typed.
        assertFalse(a.findViewById(R.id.btn_send).isClickable());
        type(a, R.id.aet_reason, "地铁故障");
        assertTrue(a.findViewById(R.id.btn_send).isClickable());
        click(a, R.id.btn_send);
        // Lo is the longitude of the test location.
        sent("/Home/PunchCard", 1, "Re", "地铁故障", "Ti", "t3", "Lo", "121.4737");
        assertEquals("打卡成功!", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void offWorkOutwardTakesAPhotoAndEnablesSend() throws Exception {
        Activity a = Screens.open(OffWorkOutwardActivity.class, new Intent());
        // Send is unclickable until text is typed. The photo is not needed to enable it.
        assertFalse(a.findViewById(R.id.btn_offwork_outward_send).isClickable());
        type(a, R.id.edt_offwork_outward_content, "晚上带看");
        assertTrue(a.findViewById(R.id.btn_offwork_outward_send).isClickable());
        click(a, R.id.btn_offwork_outward_take_photo);
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent must name an output file for the photo.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void autoAttendanceSwitchIsSavedAndStartsTheService() throws Exception {
        Activity a = Screens.open(SetAutoAttendaceActivity.class, new Intent());
        Screens.find(a.getWindow().getDecorView(), CheckBox.class).performClick();
        // Ticking the box is saved at once under the key "auto" in the b1001auto_attendance
        // preferences.
        assertTrue(a.getSharedPreferences("b1001auto_attendance", 0).getBoolean("auto", false));
        assertEquals(AutoAttendanceService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** The attendance config as HomeFragment2 saves it: every day a work day, work starts now, the office at latitude la. */
    private static void config(boolean auto, double la) {
        // The preferences are written straight to the application so the service reads them when
        // it is created.
        Context app = RuntimeEnvironment.getApplication();
        // The work start is set to this moment, with an unpadded minute such as "9:5", so the
        // service finds itself within working hours.
        android.text.format.Time now = new android.text.format.Time(); // the clock the service reads
        now.setToNow();
        app.getSharedPreferences("b1001auto_attendance", 0).edit().putBoolean("auto", auto).commit();
        // Only La changes between calls. Lo matches the test location, so la alone decides how
        // near the office the device is.
        SharedPreferences.Editor e = app.getSharedPreferences("b1001attendance", 0).edit().putBoolean("On", true)
                .putString("Pit", "0").putString("Da", "null").putString("Ond", now.hour + ":" + now.minute)
                .putString("La", String.valueOf(la)).putString("Lo", "121.4737").putInt("De", 500);
        for (String d : new String[] {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"}) {
            e.putBoolean(d, true);
        }
        // commit() writes synchronously, so the values are in place before the service is built.
        e.commit();
    }

    @Test
    public void autoAttendancePunchesInNearTheOffice() throws Exception {
        reply("Home/GetBrokerAttendanceTask", TASK);
        reply("Home/PunchCard", "{'Re':1,'Ti':'t4'}");
        // 31.2310 puts the office close to the test location.
        config(true, 31.2310);
        Robolectric.buildService(AutoAttendanceService.class).create().startCommand(0, 1);
        // The service makes the same two-step punch as the screen: a check with an empty Ti, then
        // the real punch with the returned Ti.
        sent("/Home/PunchCard", 1, "Io", "true", "Ti", "");
        sent("/Home/PunchCard", 2, "Ti", "t4", "Addr", "上海市黄浦区人民大道");
        assertEquals("打卡成功!", toast());
    }

    @Test
    public void autoAttendanceStaysAwayFarFromTheOfficeOrWhenOff() throws Exception {
        config(true, 31.30); // about 7 km away
        Robolectric.buildService(AutoAttendanceService.class).create().startCommand(0, 1);
        // Lets any request the service might start run before the check for an empty request log.
        idle();
        assertTrue(server.getRequests().isEmpty());
        config(false, 31.2310);
        // With the switch off, the service stops itself right after its start command.
        AutoAttendanceService s = Robolectric.buildService(AutoAttendanceService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(s).isStoppedBySelf());
    }
}
