/*
 * Robolectric tests that drive the account, settings, home-tab and shared-tool screens against a
 * local BackendServer, which answers requests from JSON files in a temporary folder and records
 * each request. setUp copies the sample server data into that folder and starts the server. A test
 * may overwrite one action's reply with reply(), then opens a screen, fills and taps views by id,
 * and checks the recorded request fields, the next started activity, a toast or dialog, or saved
 * config. The waiting helpers (until, request, next) poll through Screens.waitFor rather than
 * assume a result is already there. Static API callbacks that an earlier test may leave set are
 * cleared before each test.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.androidcube.views.banner.BannerAdapter;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.*;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.bean.CompanyVm;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.service.BrokerService;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.util.Crypto;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.qualenia.broker.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Jobs of jobs.md 1.1 (account, "Mine") and 1.2 (home and shared tools), against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeJobsTest {

    /**
     * A fresh folder for each test, removed afterwards, so replies written by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The data is copied before the server starts, so the server begins with the sample
        // replies in place.
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        // as in a new process: no refresh of areas or dictionaries is still awaited from an earlier test
        for (String f : new String[] {"updateAreaCb", "updateDictCb", "updateCityAddressDictCb"}) setStaticField(ApiResponseBase.class, f, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The reply to an action; extend is JSON text, sent as the escaped string the app reads. */
    private void reply(String action, int status, String title, String extend) throws Exception {
        Gson g = new Gson();
        // Worked example: action "Account/RegCompany" creates the directory <root>/Account and
        // writes RegCompany.json. The replaceAll keeps only the text after the last slash.
        Path f = Files.createDirectories(folder.getRoot().toPath().resolve(action).getParent()).resolve(action.replaceAll(".*/", "") + ".json");
        // The tests use status 1 for an accepted reply and 0 for a refusal. Gson turns a null
        // title or extend into the JSON literal null. Otherwise extend becomes a quoted string, so
        // {"Pic":"img/new.png"} is sent as "{\"Pic\":\"img/new.png\"}".
        Files.write(f, ("{\"StatusCode\":" + status + ",\"Title\":" + g.toJson(title) + ",\"Extend\":" + g.toJson(extend) + "}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fails the test if the condition does not become true within the wait limit of
     * Screens.waitFor.
     */
    private static void until(Screens.Condition c) {
        assertTrue(Screens.waitFor(c));
    }

    /**
     * Waits for the first recorded request on the path and returns it. A later request on the same
     * path is never returned by this helper.
     */
    private BackendServer.Request request(String path) {
        until(() -> requested(path) != null);
        return requested(path);
    }

    /** The named fields of the request on that path, space-separated. */
    private String sent(String path, String... keys) {
        // Worked example: keys "Type" and "Account" give "1 13800000000". A missing field is added
        // as null and joins as the text "null", and each key waits again for the same first
        // request.
        List<String> v = new ArrayList<String>();
        for (String k : keys) v.add(request(path).fields.get(k));
        return String.join(" ", v);
    }

    /**
     * Scans the recorded requests in order and returns the first with an equal path, or null when
     * none has arrived yet. No waiting is done here.
     */
    private BackendServer.Request requested(String path) {
        for (BackendServer.Request r : server.getRequests()) if (r.path.equals(path)) return r;
        return null;
    }

    /**
     * Looks the id up in an Activity, a Dialog or a View. Any other container fails the final
     * cast.
     */
    private static View view(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Screens.open(c, new Intent());
    }

    private static void click(Object in, int id) {
        view(in, id).performClick();
    }

    /**
     * Takes id and text pairs. Each id must name an EditText, and an odd number of arguments fails
     * on the missing text.
     */
    private static void fill(Object in, Object... idText) {
        for (int i = 0; i < idText.length; i += 2) ((EditText) view(in, (Integer) idText[i])).setText((String) idText[i + 1]);
    }

    /**
     * Reads the screen's private checkNum array and joins it, which gives the picture code that
     * the screen will accept.
     */
    private static String code(Activity a) {
        return String.join("", (String[]) getField(a, "checkNum"));
    }

    /**
     * Only the most recent dialog is searched, so an older dialog that is still open is not seen.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && Screens.texts(d.getWindow().getDecorView()).toString().contains(text);
    }

    /**
     * Waits with peek and then takes the intent with get, which removes it, so a second call waits
     * for the next started activity.
     */
    private static Intent next(Activity a) {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Worked example: "com.dalbevex.broker.ui.activity.RegisterActivity" or
     * ".ui.activity.RegisterActivity" both give "RegisterActivity", because the pattern removes
     * everything up to the last dot.
     */
    private static String name(Intent i) {
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /**
     * Counts data rows only, so header and footer views do not change the result.
     */
    private static int rows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Taps the row that shows the text, as drawn by the list's adapter. */
    private static void pick(AdapterView<?> list, String text) {
        // Builds each row fresh with a null convertView and taps the first whose text contains the
        // given text. The position passed is the adapter position, headers included. If no row
        // matches, an AssertionError is thrown.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, (ViewGroup) list);
            if (Screens.texts(v).contains(text)) {
                list.performItemClick(v, i, 0);
                return;
            }
        }
        throw new AssertionError(text + " is not in the list");
    }

    @Test
    public void registerChecksThePictureCodeThenSendsTheCompanyWithItsCities() throws Exception {
        reply("Account/RegCompany", 1, "注册成功", null);
        RegisterActivity a = open(RegisterActivity.class);
        // The city row starts the city picker, and its result is then fed back by hand as the
        // picker's reply with result code 2.
        click(a, R.id.tv_Cycs);
        Intent pick = next(a);
        assertEquals("SelectCityActivity", name(pick));
        assertTrue(pick.getBooleanExtra("IsRegitster", false));
        shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("citys", "示例市、邻市").putExtra("Ids", new int[] {7, 8}));
        String old = code(a);
        fill(a, R.id.checkCode, "0000"); // no code has a 0
        click(a, R.id.btn_register);
        assertEquals("验证码错误", toast());
        // After a wrong code, checkNum must be a different array object, which means the screen
        // drew a new code.
        assertNotSame(old, getField(a, "checkNum"));
        fill(a, R.id.edt_company_name, "示例地产", R.id.edt_username, "李四", R.id.edt_phone, "13900000000", R.id.edt_pwd, "abc123",
                R.id.edt_checkCode, "4321", R.id.checkCode, code(a));
        click(a, R.id.btn_register);
        // Both city ids 7 and 8 were picked, but DC is expected to carry only 7.
        assertEquals("示例地产 7 13900000000 4321", sent("/Account/RegCompany", "company", "DC", "Account", "SmsValid"));
        until(() -> a.isFinishing());
        // The first name in the picked city text becomes the current city once registration
        // succeeds.
        assertEquals("示例市", CityArea.getInstance().getCurrentCity());
    }

    @Test
    public void registerRefusesADifferentConfirmedPassword() throws Exception {
        RegisterActivity a = open(RegisterActivity.class);
        click(a, R.id.tv_Cycs);
        shadowOf(a).receiveResult(next(a), 2, new Intent().putExtra("citys", "示例市").putExtra("Ids", new int[] {7}));
        fill(a, R.id.edt_company_name, "示例地产", R.id.edt_username, "李四", R.id.edt_phone, "13900000000", R.id.edt_pwd, "abc123",
                R.id.edt_Confirmpwd, "abc124", R.id.edt_checkCode, "4321", R.id.checkCode, code(a));
        click(a, R.id.btn_register);
        assertEquals("两次输入的密码不一致！", toast());
        // Checked right after the tap with no waiting, so this shows that the password mismatch
        // stops the request before anything is sent.
        assertNull(requested("/Account/RegCompany"));
    }

    @Test
    public void joinCompanyNeedsTheCompanyCodeAndSendsIt() throws Exception {
        reply("Account/JoinCompany", 1, "申请已提交", null);
        JoinCompanyActivity a = open(JoinCompanyActivity.class);
        // Only the picture code is filled, so the first check that fails is the missing company
        // code.
        fill(a, R.id.checkCode, code(a));
        click(a, R.id.btn_register);
        assertEquals("请输入公司编号！", toast());
        assertNull(requested("/Account/JoinCompany"));
        fill(a, R.id.edt_company_name, "1005", R.id.edt_username, "王五", R.id.edt_phone, "13700000000", R.id.edt_checkCode, "5678",
                R.id.edt_pwd, "abc123");
        click(a, R.id.btn_register);
        assertEquals("1005 王五 5678", sent("/Account/JoinCompany", "companyCode", "name", "SmsValid"));
        until(() -> a.isFinishing());
        assertEquals("申请已提交", toast());
    }

    @Test
    public void forgotPasswordSendsTheSmsCodeThenOpensTheResetScreen() throws Exception {
        reply("Account/SendSmsVerfiyCode", 1, null, null);
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class);
        fill(a, R.id.edt_phone, "13800000000");
        click(a, R.id.btn_Getcheck);
        assertEquals("13800000000", sent("/Account/SendSmsVerfiyCode", "phone"));
        // The get-code button is expected to be disabled right after the code is sent.
        assertFalse(a.findViewById(R.id.btn_Getcheck).isEnabled());
        fill(a, R.id.edt_checkCode, "2468");
        click(a, R.id.btn_next);
        Intent reset = next(a);
        assertEquals("ResetPasswordActivity", name(reset));
        assertEquals("13800000000 2468", reset.getStringExtra("phone") + " " + reset.getStringExtra("SmsValid"));
        // Result code 2 from the reset screen is expected to finish this screen too.
        shadowOf(a).receiveResult(reset, 2, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void forgotPasswordShowsTheServersRefusalOfTheSmsCode() throws Exception {
        // A refused reply (status 0) is expected to show its title in a dialog rather than a
        // toast.
        reply("Account/SendSmsVerfiyCode", 0, "该手机号未注册", null);
        ForgetPasswordActivity a = open(ForgetPasswordActivity.class);
        fill(a, R.id.edt_phone, "13811111111");
        click(a, R.id.btn_Getcheck);
        until(() -> dialogShows("该手机号未注册"));
    }

    @Test
    public void resetPasswordSendsTheNewPasswordAndReturnsDone() throws Exception {
        reply("Account/ResetPassword", 1, null, null);
        ResetPasswordActivity a = Screens.open(ResetPasswordActivity.class, new Intent().putExtra("phone", "13800000000").putExtra("SmsValid", "2468"));
        // While the two passwords differ, the reset button stays disabled and the hint shows.
        fill(a, R.id.edt_pwd, "new123", R.id.edt_confirmpwd, "new124");
        assertFalse(a.findViewById(R.id.btn_reset).isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_hint).getVisibility());
        fill(a, R.id.edt_confirmpwd, "new123");
        click(a, R.id.btn_reset);
        assertEquals("new123 2468", sent("/Account/ResetPassword", "Password", "SmsValid"));
        until(() -> a.isFinishing());
        // Result code 2 is the one the forgot-password screen above treats as done.
        assertEquals(2, shadowOf(a).getResultCode());
    }

    @Test
    public void companyCodeSearchReturnsThePickedCompany() throws Exception {
        reply("Common/GetCompanyCodeByName", 1, null, "[{\"Id\":\"1005\",\"CompanyName\":\"示例房产\"}]");
        CompanyCodeSearchActivity a = open(CompanyCodeSearchActivity.class);
        fill(a, R.id.edt_search, "示例");
        // Typing alone triggers the search, with no button tap; the cn field carries the typed
        // text.
        assertEquals("示例", sent("/Common/GetCompanyCodeByName", "cn"));
        ListView list = getField(a, "listView");
        until(() -> rows(list) == 1);
        // A null item view is enough here. The expected result is code 5 with the picked company
        // as a serialized CompanyVm.
        list.performItemClick(null, 0, 0);
        assertEquals(5, shadowOf(a).getResultCode());
        assertEquals("示例房产", ((CompanyVm) shadowOf(a).getResultIntent().getSerializableExtra("CompanyVm")).getCompanyName());
    }

    @Test
    public void companyCodeSearchWithoutACompanyArrayShowsNoRows() throws Exception {
        reply("Common/GetCompanyCodeByName", 1, null, "[{\"Id\":\"1005\",\"CompanyName\":\"示例房产\"}]");
        CompanyCodeSearchActivity a = open(CompanyCodeSearchActivity.class);
        fill(a, R.id.edt_search, "示例");
        ListView list = getField(a, "listView");
        until(() -> rows(list) == 1);
        // Overwrites the reply file between the two searches, so the second search reads the new
        // reply.
        reply("Common/GetCompanyCodeByName", 1, null, null); // success, but no company array
        fill(a, R.id.edt_search, "示例一");
        until(() -> rows(list) == 0);
    }

    @Test
    public void agreementLastRowTappedTwiceSwitchesTheServer() throws Exception {
        String[] urls = {ApiUrl.getBASE_SERVER_URL(), ApiUrl.getFILE_DOWNLOAD_SERVER_URL(), ApiUrl.getFILE_UPLOAD_SERVER_URL(), ApiUrl.getBASE_AdminApp_SERVER_URL()};
        try {
            ListView list = (ListView) open(FangmengXieyiActivity.class).findViewById(R.id.lv_fangmengxieyi);
            // Two taps on the last row switch the server URL. The first assert shows that a single
            // tap leaves it unchanged.
            int last = list.getAdapter().getCount() - 1;
            list.performItemClick(null, last, 0);
            assertEquals(urls[0], ApiUrl.getBASE_SERVER_URL());
            list.performItemClick(null, last, 0);
            assertEquals("正式环境", toast());
            assertEquals("http://erp-api.example/", ApiUrl.getBASE_SERVER_URL());
        } finally {
            // The four saved URLs are restored even if an assert fails, so later tests still reach
            // the local server.
            OpenApi.setServerUrl(urls[0], urls[1], urls[2], urls[3]);
        }
    }

    @Test
    public void changePasswordSendsBothDigestsAndSavesTheNewOne() throws Exception {
        reply("Home/EditPassword", 1, null, null);
        Screens.logIn(server);
        click(open(UserInfoActivity.class), R.id.ll_password);
        SyMessageDialog d = (SyMessageDialog) ShadowDialog.getLatestDialog();
        fill(d, R.id.edt_password_old, "123456", R.id.edt_password_new, "abc789", R.id.edt_password_conf, "abc789");
        d.getPositiveButton().performClick();
        // Both the old and the new password are sent as MD5 digests, never as plain text.
        assertEquals(Crypto.getMD5("123456") + " " + Crypto.getMD5("abc789"), sent("/Home/EditPassword", "OldP", "NewP"));
        // the saved password is what the next automatic login sends
        until(() -> Crypto.getMD5("abc789").equals(BrokerConfig.getInstance().getPassword()));
    }

    @Test
    public void changePhoneAsksForACodeThenSendsTheNewNumber() throws Exception {
        reply("Home/SendSMSCode", 1, null, null);
        reply("Home/EditPhone", 1, null, null);
        Screens.logIn(server);
        UserInfoActivity a = open(UserInfoActivity.class);
        click(a, R.id.ll_tel1);
        // The phone change runs inside the dialog; its code button and fields are looked up in the
        // dialog's views.
        SyMessageDialog d = (SyMessageDialog) ShadowDialog.getLatestDialog();
        fill(d, R.id.edt_phone, "13911112222");
        click(d, R.id.btn_Getcheck);
        assertEquals("13911112222", sent("/Home/SendSMSCode", "phone"));
        fill(d, R.id.edt_password, "123456", R.id.edt_checkCode, "1357");
        d.getPositiveButton().performClick();
        assertEquals(Crypto.getMD5("123456") + " 1357", sent("/Home/EditPhone", "Pass", "Code"));
        until(() -> "13911112222".equals(((TextView) a.findViewById(R.id.tv_tel1)).getText().toString()));
    }

    @Test
    public void newAvatarIsUploadedAndBecomesTheBrokersIcon() throws Exception {
        reply("Upload/AppUploadIcon", 1, null, "{\"Pic\":\"img/new.png\"}");
        Screens.logIn(server);
        UserInfoActivity a = open(UserInfoActivity.class);
        // Starts the crop screen for a picked file. Its result is given below with a 40×40 bitmap
        // under the "data" extra.
        UiHelper.cropPhoto(a, new File(folder.getRoot(), "picked.jpg")); // as after the album or camera
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        // Mark, Uid and Token are expected to be 7, b1001 and ft1001, the values of the broker
        // that Screens.logIn signs in from the sample data.
        assertEquals("7 b1001 ft1001", sent("/Upload/AppUploadIcon", "Mark", "Uid", "Token"));
        assertFalse(request("/Upload/AppUploadIcon").files.isEmpty());
        // Only waits for this follow-up request; the test does not check its fields.
        request("/Home/ProduceBrokerIconRecord");
        assertEquals("img/new.png", BrokerConfig.getInstance().getLastBroker().getIconUrl());
    }

    /**
     * Climbs from the logout view until an ancestor holds the title bar's right button. That
     * ancestor is taken as the Mine page, so buttons across the page can be found by id.
     */
    private static View mineTab(MainActivity main) {
        click(main, R.id.rb_tab_mine);
        until(() -> main.findViewById(R.id.tv_logout) != null);
        View v = main.findViewById(R.id.tv_logout);
        while (v.findViewById(R.id.btn_titlebar_right) == null) v = (View) v.getParent();
        return v;
    }

    @Test
    public void mineTabShowsTheBrokerAndOpensItsEntries() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        View mine = mineTab(main);
        assertEquals("张三", ((TextView) mine.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("一店    经纪人", ((TextView) mine.findViewById(R.id.tv_dep_role)).getText().toString());
        // Pairs of a view id and the short name of the activity it must open. Each tap takes its
        // started intent with next, so the order of the pairs matches the order of the taps.
        Object[] entries = {R.id.tv_mine_backlog, "TraceActivity", R.id.tv_mine_integral, "MyIntegralActivity", R.id.ll_header, "UserInfoActivity",
                R.id.tv_relativeMe, "RelatedMeActivity", R.id.tv_mine_integral_smart, "IntegralSmartActivity", R.id.tv_mine_genjin_smart,
                "GenJinActivity", R.id.btn_titlebar_right, "SettingActivity"};
        for (int i = 0; i < entries.length; i += 2) {
            click(mine, (Integer) entries[i]);
            assertEquals(entries[i + 1], name(next(main)));
        }
        click(mine, R.id.tv_myfavor);
        // Favourites open with type 1; the history row only shows a toast.
        assertEquals(1, next(main).getIntExtra("type", 0)); // favourites
        click(mine, R.id.tv_history);
        assertEquals("该功能未开放", toast());
    }

    @Test
    public void remindersFromTheServerShowAsBadgesOnTheMineTabAfterLogin() throws Exception {
        reply("Home/MessageRemind", 1, null, "{\"Review\":3,\"Integral\":5}");
        LoginActivity login = open(LoginActivity.class);
        fill(login, R.id.edt_username, "13800000000", R.id.edt_pwd, "123456");
        click(login, R.id.btn_login);
        MainActivity main = (MainActivity) Screens.next(login);
        // Robolectric records the service start but does not run the service, so it is built here
        // from the recorded intent and destroyed in finally.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the system runs it
        ServiceController<BrokerService> service = Robolectric.buildService(BrokerService.class, started).create();
        try {
            request("/Home/MessageRemind");
            // The badges are found by text in the parent of each entry: 3 from Review and 5 from
            // Integral.
            View mine = mineTab(main);
            until(() -> Screens.texts((View) mine.findViewById(R.id.tv_relativeMe).getParent()).contains("3")
                    && Screens.texts((View) mine.findViewById(R.id.tv_mine_integral).getParent()).contains("5"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void registerAfterAPlainLoginOpensTheListingFormWithTheCitysAddressConfig() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        // The grid button's intent is opened by hand as a new screen, and the same is done for the
        // form below.
        Activity tray = Screens.open(TrayTypeActivity.class, tap(main, home(main), "登记盘客"));
        click(tray, R.id.tv_sale_house);
        Activity form = Screens.open(FangYuanRegistActivity2.class, next(tray));
        until(() -> Screens.texts(form.getWindow().getDecorView()).contains("普通住宅")); // the address kind of the city's config
    }

    @Test
    public void logoutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        click(mineTab(main), R.id.tv_logout);
        assertEquals("LoginActivity", name(next(main)));
        assertTrue(main.isFinishing());
        // After logout the saved password is empty, so no automatic login can follow, and the
        // logout request is still sent.
        assertFalse(BrokerApplication.isLogined());
        assertEquals("", BrokerConfig.getInstance().getPassword());
        request("/Account/Logout");
    }

    @Test
    public void settingsOpenProfileHelpAndAbout() throws Exception {
        Screens.logIn(server);
        SettingActivity a = open(SettingActivity.class);
        String[] rows = {"个人资料与密码", "UserInfoActivity", "帮助", "HelpActivity", "关于", "AboutActivity"};
        for (int i = 0; i < rows.length; i += 2) {
            // Settings rows are found by text, so reordering the list does not break the test.
            pick((ListView) getField(a, "mListView"), rows[i]);
            assertEquals(rows[i + 1], name(next(a)));
        }
    }

    @Test
    public void aboutChecksForANewerVersion() throws Exception {
        AboutActivity a = open(AboutActivity.class);
        click(a, R.id.ll_check_version_row);
        assertEquals("1", sent("/Home/GetAppUpgrade", "V")); // the example server has version 1
        until(() -> dialogShows("当前已经是最新版本!"));
        // A reply with Ver 99, higher than the app's own version, must bring up the new-version
        // dialog with the Vna text.
        reply("Home/GetAppUpgrade", 1, null, "{\"Ver\":99,\"Vna\":\"9.9\",\"Con\":\"修正\"}");
        click(a, R.id.ll_check_version_row);
        until(() -> dialogShows("发现新版本 9.9"));
    }

    @Test
    public void traceListsMyLogAndOpensAnEntrysObject() throws Exception {
        reply("Home/GetMyScheduleDynamic", 1, null, "{\"Cp\":1,\"Pc\":1,\"List\":[{\"Tt\":\"发布了广播\",\"Ti\":\"2026-12-12 09:00:00\",\"Type\":6,"
                + "\"Ma\":\"g1\"},{\"Tt\":\"跟进了房源\",\"Ti\":\"2026-12-11 09:00:00\",\"Type\":0,\"Ma\":\"d1\"}]}");
        Screens.logIn(server);
        TraceActivity a = open(TraceActivity.class);
        assertEquals("20", sent("/Home/GetMyScheduleDynamic", "Ps"));
        ListView list = getField(a, "mListView");
        until(() -> rows(list) == 2);
        // List positions include headers, so the first data row is at getHeaderViewsCount(). An
        // entry of Type 6 opens the broadcast detail, and one of Type 0 opens the demand detail
        // with Ma as the DemandId.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("GuangBoDetailActivity", name(next(a)));
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent next = next(a);
        assertEquals("DemandDetailActivity d1", name(next) + " " + next.getStringExtra("DemandId"));
    }

    @Test
    public void traceWithNoEntriesShowsItsHint() throws Exception {
        // An empty List with Pc 0 must show the screen's empty-list hint instead of rows.
        reply("Home/GetMyScheduleDynamic", 1, null, "{\"Cp\":1,\"Pc\":0,\"List\":[]}");
        Screens.logIn(server);
        TraceActivity a = open(TraceActivity.class);
        until(() -> Screens.texts(a.getWindow().getDecorView()).contains("没有轨迹内容！"));
    }

    @Test
    public void favouritesListTheSavedDemandsAndOpenOne() throws Exception {
        reply("Home/MyFavorites", 1, null, "{\"Cp\":1,\"Pc\":1,\"List\":[{\"Id\":\"f1\",\"DId\":\"d7\",\"Tt\":\"出租 示例小区 商铺\"}]}");
        Screens.logIn(server);
        HistoryOrFavorActivity a = Screens.open(HistoryOrFavorActivity.class, new Intent().putExtra("type", 1));
        // The type extra of 1 is sent to the server as CWtype.
        assertEquals("1", sent("/Home/MyFavorites", "CWtype"));
        ListView list = getField(a, "mListView");
        until(() -> rows(list) == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = next(a);
        // The opened demand carries the entry's DId and is expected to have DemandCategory 6 for
        // this entry.
        assertEquals("DemandDetailActivity d7 6", name(next) + " " + next.getStringExtra("DemandId") + " " + next.getIntExtra("DemandCategory", -1));
    }

    private static Fragment home(MainActivity main) {
        // Waits until the first tab's fragment exists and has its view, because the tab adapter
        // creates it later.
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        until(() -> tabs.getFragments()[0] != null && tabs.getFragments()[0].getView() != null);
        return tabs.getFragments()[0];
    }

    private static List<String> buttons(Fragment home) {
        List<String> names = new ArrayList<String>();
        // Reads the private button list of the home fragment and collects each button's name
        // field.
        for (Object m : (List<?>) getField(home, "mButtonsList")) names.add((String) getField(m, "name"));
        return names;
    }

    private static Intent tap(MainActivity main, Fragment home, String button) {
        // Taps the button by its text and returns the activity that the tap started.
        pick((GridView) home.getView().findViewById(R.id.gv_buttons), button);
        return next(main);
    }

    @Test
    public void homeGridShowsTheBrokersToolsAndOpensThem() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        Fragment home = home(main);
        until(() -> buttons(home).contains("跟进"));
        assertTrue(buttons(home).containsAll(Arrays.asList("客人", "房源", "客源", "公司管理", "社区", "知业培训")));
        // Same-city exchange is expected to be absent from the grid for this broker.
        assertFalse(buttons(home).contains("同城交流"));
        String[] opens = {"待办任务", "GtasksActivity", "草稿箱", "DraftBoxActivity", "公司管理", "CompanyManageActivity",
                "房贷计算器", "MorCalculatorActivity", "登记盘客", "TrayTypeActivity", "考勤", "KaoQinActivity"};
        for (int i = 0; i < opens.length; i += 2) assertEquals(opens[i + 1], name(tap(main, home, opens[i])));
    }

    @Test
    public void homeGridWithoutRightsHidesListingsAndRefusesCompanyManagement() throws Exception {
        // An empty rights list hides the listing buttons, and company management only shows a
        // toast.
        reply("Manage/GetEmployeeFunction", 1, null, "[]");
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        Fragment home = home(main);
        request("/Manage/GetEmployeeFunction");
        until(() -> !buttons(home).contains("客源") && !buttons(home).contains("跟进"));
        pick((GridView) home.getView().findViewById(R.id.gv_buttons), "公司管理");
        assertEquals("您没有权限！", toast());
        // No activity may be started after the refusal.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void attendanceConfigChangeIsSavedByTheHomeTab() throws Exception {
        reply("Home/GetBrokerAttendanceConfig", 1, null, "{\"On\":true,\"Pit\":\"1\",\"Ond\":\"09:00\"}");
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        home(main);
        // The broadcast asks the home tab to fetch the config again, and the tab saves it in the
        // preferences named from the broker id plus "attendance".
        BrokerBroadcast.broadcastAttendanceConfig();
        request("/Home/GetBrokerAttendanceConfig");
        SharedPreferences saved = main.getSharedPreferences(BrokerConfig.getInstance().getLastBroker().getBrokerId() + "attendance", 0);
        until(() -> "09:00".equals(saved.getString("Ond", null)));
    }

    @Test
    public void homeBannersComeFromTheServerAndFollowTheirLinks() throws Exception {
        reply("Home/IndexAd", 1, null, "[{\"Name\":\"帮助\",\"File\":\"img/demo.png\",\"Type\":9,\"Rid\":\"h3\"},"
                + "{\"Name\":\"官网\",\"File\":\"img/demo.png\",\"Type\":0,\"Link\":\"http://portal.example/\"}]");
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        BannerAdapter banners = getField(home(main), "mBannerAdapter");
        until(() -> banners.getCount() == 2);
        // A banner of Type 9 with a Rid opens the help detail. One of Type 0 with a Link opens the
        // link through ACTION_VIEW.
        banners.getView(main.getLayoutInflater(), 0).performClick();
        Intent next = next(main);
        assertEquals("HelpDetailActivity h3", name(next) + " " + next.getStringExtra("HelpId"));
        banners.getView(main.getLayoutInflater(), 1).performClick();
        next = next(main);
        assertEquals(Intent.ACTION_VIEW + " http://portal.example/", next.getAction() + " " + next.getDataString());
    }

    @Test
    public void trainingAndCommunityOpenTheInAppWebPage() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        Fragment home = home(main);
        Intent community = tap(main, home, "社区");
        // The community page is opened by POST with the account and the password digest as form
        // data.
        assertTrue(community.getBooleanExtra("IsPost", false));
        assertEquals("Account=13800000000&Password=" + Crypto.getMD5("123456"), community.getStringExtra("Postdata"));
        BrokerConfig.getInstance().getLastBroker().setAccount("+8613800000000"); // a form value with a + is encoded, not read as a space
        assertEquals("Account=%2B8613800000000&Password=" + Crypto.getMD5("123456"), tap(main, home, "社区").getStringExtra("Postdata"));
        Intent training = tap(main, home, "知业培训");
        // Waits until the training page has requested /ZhiYe before its page is opened and
        // checked.
        request("/ZhiYe");
        assertEquals("BrownActivity", name(training));
        BrownActivity page = Screens.open(BrownActivity.class, training);
        assertEquals("http://erp-api.house-platform.example/ZhiYe/Index", shadowOf(findWeb(page.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("知业培训"));
    }

    private static WebView findWeb(View v) {
        // Depth-first search for the first WebView below the given view, or null when there is
        // none.
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWeb(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void scannedListingCodeOpensThatListingForEditingAndOtherCodesAreRefused() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        // The title bar's left button on the home tab starts the scanner.
        home(main).getView().findViewById(R.id.btn_titlebar_left).performClick();
        Intent scan = next(main);
        assertEquals("CaptureActivity", name(scan));
        // the scanner decodes what the camera shows
        String code = "{\"demandId\":\"d9\",\"demandCategory\":5,\"IfRealHourse\":true}";
        // The QR code is drawn into a 200×200 bitmap, black for set modules, and put in
        // CaptureActivity.frame, so the scanner decodes it in place of a camera image.
        BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) frame.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        CaptureActivity.frame = frame;
        CaptureActivity capture = Screens.open(CaptureActivity.class, scan);
        until(() -> capture.isFinishing());
        assertEquals(code, shadowOf(capture).getResultIntent().getStringExtra("result"));
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Intent edit = next(main);
        assertEquals("FangYuanRegistActivity2 d9 1", name(edit) + " " + edit.getStringExtra("DemandId") + " " + edit.getIntExtra("Action", 0));
        click(home(main).getView(), R.id.btn_titlebar_left);
        // Text that is not a listing code must be refused with a toast, and no activity may start.
        shadowOf(main).receiveResult(next(main), Activity.RESULT_OK, new Intent().putExtra("result", "hello"));
        assertEquals("二维码不对", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void todoTasksListTheAlarmsAndOpenTheirDemand() throws Exception {
        reply("Home/GetAgentTask", 1, null, "{\"Cp\":1,\"Pc\":1,\"List\":[{\"DemandId\":\"d5\",\"Title\":\"求租写字楼 示例大厦\",\"RemindType\":2}]}");
        Screens.logIn(server);
        GtasksActivity a = open(GtasksActivity.class);
        // The first page, Cp 1, is requested when the screen opens.
        assertEquals("1", sent("/Home/GetAgentTask", "Cp"));
        ListView list = getField(a, "listView");
        until(() -> rows(list) == 1);
        pick(list, "求租写字楼 示例大厦");
        Intent next = next(a);
        // The row's DemandId is passed on, with DemandCategory expected to be 16 for this task.
        assertEquals("d5 16", next.getStringExtra("DemandId") + " " + next.getIntExtra("DemandCategory", -1));
        click(a, R.id.btn_History);
        request("/Home/GetAgentTasked");
    }

    @Test
    public void draftBoxListsMyDraftsReopensAndClearsThem() throws Exception {
        Screens.logIn(server);
        // Drafts of the account are cleared first, so the list holds only the one broadcast draft
        // added below.
        DraftBox.getInstance().clearDraftForAccount("13800000000");
        GuangBoTask task = new GuangBoTask();
        task.setContent("周末开盘");
        DraftBox.getInstance().addGuangBoToDraftBox(task);
        DraftBoxActivity a = open(DraftBoxActivity.class);
        ListView list = getField(a, "mListView");
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("FaGuangBoActivity", name(next(a)));
        // The right title button asks for confirmation before clearing, and the button is hidden
        // once the box is empty.
        click(a, R.id.btn_titlebar_right);
        ((SyMessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(0, DraftBox.getInstance().getDraftCountForAccount("13800000000"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_titlebar_right).getVisibility());
    }

    @Test
    public void cityAreaDialogPicksCityDistrictAndArea() throws Exception {
        Screens.logIn(server);
        MainActivity main = open(MainActivity.class);
        // The listener copies the three picked values into an array so they can be checked after
        // the taps.
        CityAreaDialog dlg = new CityAreaDialog();
        Object[] got = new Object[3];
        dlg.setOnCityAreaSelectorListener((city, second, area) -> { got[0] = city; got[1] = second; got[2] = area; });
        // Only waits for the dialog to exist before reading its views.
        dlg.selectCityArea(main.getFragmentManager(), null, null, null, false, true, true);
        Screens.waitFor(() -> dlg.getDialog() != null);
        View v = dlg.getDialog().getWindow().getDecorView();
        pick((ListView) v.findViewById(R.id.lv_second_area), "中心区");
        pick((ListView) v.findViewById(R.id.lv_area), "人民广场");
        // The city comes from the logged-in broker's city data. The district and area are picked
        // in order, since the area list is reached after a district is picked.
        assertEquals("厦门 中心区 人民广场", ((SyCityVm) got[0]).getName() + " " + ((SySecondAreaVm) got[1]).getName() + " " + ((SyAreaVm) got[2]).getName());
    }

    @Test
    public void switchCityMakesAFrequentCityCurrent() throws Exception {
        reply("Manage/ChangeQuickCity", 1, null, "{\"C\":[{\"Id\":\"c1\",\"Name\":\"厦门\"},{\"Id\":\"c2\",\"Name\":\"邻市\"}]}");
        Screens.logIn(server);
        until(() -> CityArea.getInstance().getCityArea() != null);
        SelectCityActivity2 a = open(SelectCityActivity2.class);
        GridView grid = (GridView) a.findViewById(R.id.gv_HasSelect);
        until(() -> grid.getAdapter().getCount() == 2);
        pick(grid, "厦门");
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("厦门", ((SyCityVm) shadowOf(a).getResultIntent().getSerializableExtra("SyCityVm")).getName());
        assertEquals("厦门", CityArea.getInstance().getCurrentCity());
    }

    /** The phone's media store with two photos. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the selection and sort order and builds a cursor over the requested columns.
         * Each row gives three values, so the projection must name three columns in the order id,
         * path, number.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {1, "/sdcard/DCIM/a.jpg", 2000L});
            c.addRow(new Object[] {2, "/sdcard/DCIM/b.jpg", 1000L});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void galleryPickerReturnsTheChosenPhotosUpToItsLimit() throws Exception {
        // Registers the provider under the authority "media" so the picker's query reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
        ImageAddActivity a = Screens.open(ImageAddActivity.class, new Intent().putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 1).putExtra(ImageAddActivity.EXTRA_CODE, 3));
        GridView grid = (GridView) a.findViewById(R.id.gv_photo);
        // The limit is 1, so tapping the second photo is refused with a toast and only the first
        // stays chosen.
        for (int i = 0; i < 2; i++) grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
        assertEquals("最多选择1张图片!", toast());
        click(a, R.id.btn_select_ok);
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(3, result.getIntExtra(ImageAddActivity.EXTRA_CODE, 0));
        // EXTRA_CODE is echoed back, and the result holds only the first photo's file.
        assertEquals(Arrays.asList(new File("/sdcard/DCIM/a.jpg")), result.getSerializableExtra(ImageAddActivity.RESULT_SELECTED_IMAGES));
    }

    @Test
    public void photoReviewDeletesTheShownPhotoAndReturnsTheRest() throws Exception {
        ArrayList<File> files = new ArrayList<File>(Arrays.asList(new File("a.jpg"), new File("b.jpg")));
        // Index 1 opens the second of two files, so the counter reads "2/2".
        ImageBrowserActivity a = Screens.open(ImageBrowserActivity.class, new Intent().putExtra("Files", files).putExtra("Index", 1).putExtra("Review", true));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("2/2"));
        click(a, R.id.btn_titlebar_right);
        // Deleting the shown photo and going back returns the remaining list with RESULT_OK.
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList(new File("a.jpg")), shadowOf(a).getResultIntent().getSerializableExtra(ImageBrowserActivity.RESULT_SELECTED_IMAGES));
    }

    @Test
    public void crashScreenUploadsTheLogAndApologises() throws Exception {
        Screens.logIn(server);
        File log = folder.newFile("crash.log");
        CrashReportActivity a = Screens.open(CrashReportActivity.class, new Intent().putExtra("LogFile", log));
        // Opening the crash screen uploads the log right away, with Type 1 and the logged-in
        // account.
        assertEquals("1 13800000000", sent("/Upload/AppUploadLog", "Type", "Account"));
        assertFalse(request("/Upload/AppUploadLog").files.isEmpty());
        assertTrue(dialogShows("经纪助手"));
        // Closing the apology dialog finishes the crash screen.
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> a.isFinishing());
    }
}
