/*
 * Robolectric tests that open the account, company, contact and attendance screens against a local
 * backend fed from files, and assert that the texts and hints a user sees are present. Each test
 * starts from a copy of stubs/server/data in a temporary folder that the backend serves, and reply
 * overwrites one action's file there before the screen that asks for it is opened. labels walks a
 * view tree for visible texts or hints, shows compares them with the wanted strings, and drawn
 * also saves a PNG of a dialog or popup under target/screens. dialog and popup pick the latest
 * dialog or popup window, so they must be called right after the tap that opens it.
 */
package com.dalbevex.broker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.activity.*;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualenia.broker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** The rows, fields and buttons of the account, company and attendance screens show what they are for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels in the PNGs
public class AccountCompanyLabelsTest {

    /**
     * Gives each test a fresh data folder, so a reply written by one test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // The data is copied before the backend starts, so it serves the stock replies from the
        // first request on; Screens.logIn then runs against that backend.
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
    }

    @After
    public void stop() {
        // The backend is stopped after every test, because each test's logIn starts its own.
        server.stop();
    }

    /**
     * Writes the reply file the backend serves for an action; for example, Home/AddressBook3 goes
     * to Home/AddressBook3.json under the folder, and mkdirs creates the Home directory. It must
     * run before the screen that requests the action is opened.
     */
    private void reply(String action, String extend) throws Exception {
        File f = new File(folder.getRoot(), action + ".json");
        f.getParentFile().mkdirs();
        // Quotes in extend are given as ' and turned into " first, then Gson encodes the whole
        // JSON text as a string, so Extend holds JSON inside a string: "[]" is stored as
        // {"StatusCode":1,"Title":null,"Extend":"[]"}.
        Files.write(f.toPath(), ("{\"StatusCode\":1,\"Title\":null,\"Extend\":" + new Gson().toJson(extend.replace('\'', '"')) + "}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** The texts and hints a user sees in the view. */
    private static List<String> labels(View v) {
        List<String> out = new ArrayList<String>();
        // An invisible or gone view hides its whole subtree, so its children are never visited.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // The text wins when it is non-empty; otherwise the hint counts, so an empty EditText
            // is found by its hint.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                out.add(s.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(labels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static void shows(View v, String... wanted) {
        List<String> seen = labels(v);
        // Matching is by whole string, so a wanted label must equal some view's text exactly; the
        // message lists everything that was seen.
        assertTrue(seen + " lacks one of " + Arrays.toString(wanted), seen.containsAll(Arrays.asList(wanted)));
    }

    private static void shows(Activity a, String... wanted) throws Exception {
        // Screens.show is called with the class's simple name before the window's decor view is
        // searched.
        Screens.show(a, a.getClass().getSimpleName());
        shows(a.getWindow().getDecorView(), wanted);
    }

    /** A popup or dialog: its labels, and a PNG of it under target/screens. */
    private static void drawn(View v, String name, String... wanted) throws Exception {
        // Width is fixed at 480 and height may grow to at most 800, so a taller dialog is cut at
        // 800 pixels when drawn.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
        // Bitmap.createBitmap rejects a zero height, so a view that measures empty still gets a
        // one-pixel-high image.
        Bitmap b = Bitmap.createBitmap(480, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        new File("target/screens").mkdirs();
        FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Labels are checked after the PNG is written, so a failing view still leaves its picture
        // behind.
        shows(v, wanted);
    }

    private static void noRightButton(Activity a) {
        // The title bar's right button must be GONE, not merely INVISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.btn_titlebar_right).getVisibility());
    }

    private static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The first child of the content frame is the layout the dialog set, without the window
        // decoration around it.
        return ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View popup() {
        // Only the most recent popup window is returned, so this must be read right after the tap
        // that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void accountScreensAndPanelsShowTheirLabels() throws Exception {
        UserInfoActivity info = Screens.open(UserInfoActivity.class, new Intent());
        // The password row opens a dialog, and the panel is checked right after the click while it
        // is still the latest dialog.
        info.findViewById(R.id.ll_password).performClick();
        drawn(dialog(), "panel_change_password", "修改密码", "请输入原密码", "请输入新密码", "请再次输入新密码", "取消", "确定");
        // The mismatch message must be absent while both new-password fields are empty, and must
        // appear once they differ, as abc123 and abc124 do.
        assertFalse(labels(dialog()).contains("两次输入的密码不一致"));
        ((EditText) dialog().findViewById(R.id.edt_password_new)).setText("abc123");
        ((EditText) dialog().findViewById(R.id.edt_password_conf)).setText("abc124");
        shows(dialog(), "两次输入的密码不一致");
        // A second dialog opens here, and dialog() now returns it instead of the password dialog.
        info.findViewById(R.id.ll_tel1).performClick();
        drawn(dialog(), "panel_change_phone", "更换手机号", "请输入登录密码", "请输入新手机号", "请输入验证码", "获取验证码", "取消", "确定");

        shows(Screens.open(ForgetPasswordActivity.class, new Intent()), "请输入手机号", "请输入验证码", "获取验证码", "下一步");
        // The reset screen gets the phone number and the SmsValid code as extras, and its tv_hint
        // must stay GONE.
        Activity reset = Screens.open(ResetPasswordActivity.class, new Intent().putExtra("phone", "13800000000").putExtra("SmsValid", "2468"));
        shows(reset, "请输入新密码", "请再次输入新密码", "重置");
        assertEquals(View.GONE, reset.findViewById(R.id.tv_hint).getVisibility());
        // The web screen gets a Url, a title and IsShowClose true; the close label is checked next
        // to the given title.
        shows(Screens.open(BrownActivity.class, new Intent().putExtra("Url", "http://portal.example").putExtra("title", "帮助").putExtra("IsShowClose", true)), "帮助", "分享", "关闭");
        shows(Screens.open(AboutActivity.class, new Intent()), "经纪人", "检查新版本", "帮助与反馈", "官方网站", "官方微博", "官方微信", "版权所有");
        // The register and join screens are each expected to show the back label and no right
        // button.
        Activity register = Screens.open(RegisterActivity.class, new Intent());
        shows(register, "返回");
        noRightButton(register);
        Activity join = Screens.open(JoinCompanyActivity.class, new Intent());
        shows(join, "返回");
        noRightButton(join);
    }

    @Test
    public void companyAndContactScreensShowTheirLabels() throws Exception {
        shows(Screens.open(CreateEmployeeActivity.class, new Intent()), "新建员工", "保存", "姓名", "联系电话", "身份证号（选填）", "入职时间", "选择部门", "选择角色");
        shows(Screens.open(AddDepartmentActivity.class, new Intent()), "保存", "部门名称", "电话1", "上级部门", "注册");
        // The employee is written with ' for " and turned into an EmployeeList.EmployeeBean by
        // Screens.bean, then passed as the EmployeeInfo extra.
        String emp = "{'Id':'b1002','Na':'李娜','Sex':2,'Icon':'','Tel1':'13800000002','St':0,'Ct':'2026-01-05'}";
        Activity employee = Screens.open(EmployeeActivity.class, new Intent().putExtra("EmployeeInfo", Screens.bean(emp, EmployeeList.EmployeeBean.class)));
        shows(employee, "员工信息", "员工管理");
        // The title bar's right button opens a popup whose four rows are checked and saved as
        // employee_manage.png.
        employee.findViewById(R.id.btn_titlebar_right).performClick();
        drawn(popup(), "employee_manage", "员工管理", "员工变动", "部门调动", "角色调整");

        // The address book gets an empty page with no departments and no people before it opens,
        // so only its search bar is checked.
        reply("Home/AddressBook3", "{'Cp':1,'Pc':1,'Dep':[],'List':[]}");
        Activity book = Screens.open(ContactsBookActivity.class, new Intent().putExtra("Action", 0).putExtra("Did", "").putExtra("Key", "").putExtra("Title", "通讯录"));
        shows(book, "搜索联系人");
        // Before the search bar is tapped, it shows its prompt and not the input hint; after the
        // tap the two swap, and asserts on both sides check this.
        assertFalse(labels(book.getWindow().getDecorView()).contains("请输入搜索内容"));
        book.findViewById(R.id.tv_search).performClick();
        shows(book, "请输入搜索内容", "取消");
        assertFalse(labels(book.getWindow().getDecorView()).contains("搜索联系人"));

        String lina = "{'Id':'b1002','An':'13800000002','Na':'李娜','Sex':2,'Icon':'','Tel1':'13800000002','Dep':['一店'],'Ro':['店长']}";
        // An empty message list is served, so the chat screen opens with no history.
        reply("Home/GetUserMessageList", "[]");
        Activity chat = Screens.open(ChatBrokerActivity.class, new Intent().putExtra("Broker", Screens.bean(lina, SyBrokerInfoVm.class)));
        shows(chat, "发送", "请输入消息");
        // The action panel's labels stay hidden until btn_action is tapped, and the emotion pager
        // stays hidden until btn_emotion is tapped.
        assertFalse(labels(chat.getWindow().getDecorView()).contains("图片"));
        assertFalse(chat.findViewById(R.id.vp_emotion).isShown());
        chat.findViewById(R.id.btn_emotion).performClick();
        assertTrue(chat.findViewById(R.id.vp_emotion).isShown());
        chat.findViewById(R.id.btn_action).performClick();
        shows(chat, "图片", "拍照", "房源", "客源", "位置", "名片");

        // GetBrokerInfo answers with a one-element array that holds the same broker the chat used.
        reply("Home/GetBrokerInfo", "[" + lina + "]");
        Activity card = Screens.open(BrokerCardActivity.class, new Intent().putExtra("BrokerId", "b1002").putExtra("BrokerName", "李娜"));
        // The card fills tv_name when the reply arrives, so the test waits for it before reading
        // any labels.
        assertTrue(Screens.waitFor(() -> "李娜".equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString())));
        shows(card, "电话1:  13800000002", "私信");
        shows(card.findViewById(R.id.ll_fangyuan_row), "他的房源 (0)");
        // The broker has only Tel1, so the call and text buttons for the first number show, along
        // with the message button, while those for a second number stay hidden.
        assertTrue(card.findViewById(R.id.btn_tel1).isShown() && card.findViewById(R.id.btn_sms1).isShown() && card.findViewById(R.id.btn_sixin).isShown());
        assertFalse(card.findViewById(R.id.btn_tel2).isShown() || card.findViewById(R.id.btn_sms2).isShown());
        // call, text, private message, emotions and more actions each say what they do
        assertEquals(Arrays.asList("电话", "短信", "私信", "表情", "更多"), Arrays.asList(Screens.text(card, R.id.btn_tel1), Screens.text(card, R.id.btn_sms1),
                Screens.text(card, R.id.btn_sixin), Screens.text(chat, R.id.btn_emotion), Screens.text(chat, R.id.btn_action)));
    }

    @Test
    public void attendanceScreensShowTheirLabels() throws Exception {
        // The task reply is written first, and the labels are read only after Screens.request for
        // this path and Screens.idle.
        reply("Home/GetBrokerAttendanceTask", "{'Da':'2026-12-14 08:50:00','Sti':'09:00','Oti':'18:00','Ss':1,'Os':0}");
        Activity kaoqin = Screens.open(KaoQinActivity.class, new Intent());
        Screens.request(server, "/Home/GetBrokerAttendanceTask");
        Screens.idle();
        shows(kaoqin, "考勤", "上班", "下班", "未打卡", "上班打卡");
        noRightButton(kaoqin);

        Activity setting = Screens.open(KaoQinSettingActivity.class, new Intent());
        shows(setting, "考勤设置", "上班提醒", "下班提醒");
        // The reminder label is expected only after its row is tapped.
        setting.findViewById(R.id.stn_shangban).performClick();
        shows(setting, "上班前5分钟提醒打卡");

        reply("Home/GetBrokerAttendanceDate", "[]");
        // The record gets an empty date list, plus a record with Il true and Blr filled, which the
        // screen is expected to show as the late label and the reason text.
        reply("Home/GetAttendanceRecord", "{'Sit':'09:10','Il':true,'Blr':'堵车','Sot':'18:00'}");
        Activity record = Screens.open(KaoQinJiLuActivity1.class, new Intent());
        Screens.request(server, "/Home/GetAttendanceRecord");
        Screens.idle();
        shows(record, "上班", "下班", "迟到", "正常", "迟到事由:堵车");

        Activity reason = Screens.open(KaoQinReasonActivity.class, new Intent().putExtra("Flag", 0).putExtra("Time", "09:10"));
        shows(reason, "原因", "打卡", "请输入事由", "取消", "发送");
        noRightButton(reason);
        // With Io true and flag 1, the out-reason field, tv_line and the progress bar must all be
        // GONE, leaving only the late-reason input.
        Activity late = Screens.open(ImproperAttendanceActivity.class, new Intent().putExtra("Io", true).putExtra("flag", 1).putExtra("time", "09:10"));
        shows(late, "09:10", "迟到原因", "拍照", "发送");
        assertEquals(View.GONE, late.findViewById(R.id.aet_out_reason).getVisibility());
        assertEquals(View.GONE, late.findViewById(R.id.tv_line).getVisibility());
        assertEquals(View.GONE, late.findViewById(R.id.pb_loading).getVisibility());
        shows(Screens.open(OffWorkOutwardActivity.class, new Intent()), "外出原因", "拍照", "发送");

        Activity attendance = Screens.open(AttendanceActivity.class, new Intent());
        Screens.request(server, "/Home/GetBrokerAttendanceTask");
        // After the task request, tapping start_work must show the loading text straight away.
        attendance.findViewById(R.id.start_work).performClick();
        assertEquals("正在加载…", ((TextView) attendance.findViewById(R.id.tv_loading)).getText().toString());
    }

    @Test
    public void roomPickerOfTheClientFormListsItsChoices() throws Exception {
        // DemandCategory 9 is passed unchanged; tapping the spinner sp_fang1 shows its choices in
        // a popup window.
        Activity a = Screens.open(KeYuanRegistActivity.class, new Intent().putExtra("DemandCategory", 9));
        a.findViewById(R.id.sp_fang1).performClick();
        ListView rows = (ListView) popup().findViewById(android.R.id.list);
        // The choices are either a ListView with id android.R.id.list inside the popup or the
        // popup content itself.
        if (rows == null) {
            rows = (ListView) popup();
        }
        // The first row is built from the adapter with no recycled view, so it can be checked even
        // if the list was never laid out.
        View row = rows.getAdapter().getView(0, null, rows);
        // The row's own text is passed as the wanted label, so drawn mainly saves the PNG here;
        // the next line then requires that text to be non-empty.
        drawn(row, "sinnper_list_item", ((TextView) row).getText().toString());
        assertTrue(((TextView) row).getText().length() > 0);
    }

    @Test
    public void reportContactOffersCallTextAndCancel() throws Exception {
        // The newhouse data is copied over the stock data, so its files replace any with the same
        // name.
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        File f = new File(folder.getRoot(), "NewHouse/NewHouseDemandInfo.json");
        JsonObject reply = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        // Extend is stored as a JSON string, so it is parsed a second time to reach the demand
        // object.
        JsonObject demand = new Gson().fromJson(reply.get("Extend").getAsString(), JsonObject.class);
        demand.addProperty("Dp", "13900000009");
        // The edited demand goes back in as a string, which keeps the double encoding of the reply
        // file.
        reply.addProperty("Extend", demand.toString());
        Files.write(f.toPath(), reply.toString().getBytes(StandardCharsets.UTF_8));
        Activity a = Screens.open(XinFangBaoBeiDetailActivity.class, new Intent().putExtra("DemandId", "nd1"));
        // et_phone6 is looked for until it exists, and only then clicked.
        assertTrue(Screens.waitFor(() -> a.findViewById(R.id.et_phone6) != null));
        a.findViewById(R.id.et_phone6).performClick();
        drawn(popup(), "customer_system_service", "打电话", "发短信", "取消");
    }
}
