/*
 * Checks filter popups, the group menu and the punch dialog, drawn with native graphics, as a user
 * would see and tap them. Each test opens a screen and taps the button that shows a popup, which
 * popup() reads back from the application's shadow. It scrolls the wanted row onto the screen and
 * saves a PNG. It then checks that the row is whole on the screen, or readable by contrast, before
 * tapping it. The tap must either send the expected field value on the list's request path, or
 * open the expected screen or close the dialog. Setup copies the newhouse job data into the same
 * temporary folder after the base data.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Filter popups, the group menu and the punch dialog: every row reached and read as a finger and an eye do (PNGs under target/screens/popup_*). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopupTapJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // Unlike the shared support class, setup does not idle first. Each test therefore waits
        // for its own screen's first request where that matters.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the app, so it must be read after the tap that opens
        // the wanted one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The last row the code added to the popup's item holder. */
    private static View lastRow() {
        LinearLayout holder = (LinearLayout) popup().getContentView().findViewById(R.id.ll_filter_item_holder);
        return holder.getChildAt(holder.getChildCount() - 1);
    }

    /** Taps the row, scrolled into its window and whole on the screen (its PNG saved); the request then sent on the path. */
    private BackendServer.Request tapSends(View row, String png, String path) throws Exception {
        // Clearing first makes Screens.request return the request the tap sends, not one sent
        // while the screen opened.
        server.clearRequests();
        // Passing true scrolls at once, so the location read next is the final one.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Screens.save(row, png);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // The row must lie between 0 and the display height. A 48 px row at 430 passes on an 800
        // px screen; at 780 it ends at 828 and fails.
        int bottom = row.getResources().getDisplayMetrics().heightPixels;
        assertTrue(((TextView) row).getText() + " is at " + at[1] + "-" + (at[1] + row.getHeight()) + " on a screen ending at " + bottom,
                row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= bottom);
        Screens.tap(row);
        Screens.idle();
        return Screens.request(server, path);
    }

    // the last client kind and the last sort order are reached and chosen by a tap
    @Test
    public void clientKindAndSortPopupsReachTheirLastRow() throws Exception {
        Activity clients = Screens.open(KeYuanActivity.class, new Intent());
        // Waits for the clients list's first load before the filter is opened.
        Screens.request(server, "/Home/ToBuyList");
        Screens.tap(clients.findViewById(R.id.btn_keyuan_type));
        // Tapping the warehouse row of the kind popup must send Pt "4" on the rent list's request.
        assertEquals("4", tapSends(popup().getContentView().findViewById(R.id.tv_torent_warehouse), "popup_keyuan_type", "/Home/ToRentList").fields.get("Pt"));
        Screens.tap(clients.findViewById(R.id.btn_sort));
        View last = lastRow();
        // Checking the label first makes a shortened or reordered list fail here, not on the Sf
        // value.
        assertEquals("最早更新时间", ((TextView) last).getText().toString());
        assertEquals("14", tapSends(last, "popup_keyuan_sort", "/Home/ToRentList").fields.get("Sf"));
    }

    // the sort orders of 房源 and 同城 reach their last row too
    @Test
    public void listingSortPopupsReachTheirLastRow() throws Exception {
        // Both screens are opened before the loop runs; each pass idles and then works on its own
        // sort button.
        for (Activity listings : new Activity[] {Screens.open(FangYuanActivity.class, new Intent()), Screens.open(TongChengJiaoLiuActivity.class, new Intent())}) {
            Screens.idle();
            Screens.tap(listings.findViewById(R.id.btn_sort));
            assertEquals("最早房龄", ((TextView) lastRow()).getText().toString());
            // The class name in the PNG name keeps the two screens' pictures apart. Both send the
            // sale list request.
            assertEquals("16", tapSends(lastRow(), "popup_sort_" + listings.getClass().getSimpleName(), "/Home/ForSaleList").fields.get("Sf"));
        }
    }

    // the status lists of 报备管理 and of a customer's 报备 reach their last status
    @Test
    public void reportStatusPopupsReachTheirLastRow() throws Exception {
        Activity manager = Screens.open(BaoBeiManagerActivity.class, new Intent());
        Screens.tap(manager.findViewById(R.id.btn_status));
        assertEquals("无效结佣", ((TextView) lastRow()).getText().toString());
        // Ap "23" must be sent for the last status on the manager screen, and again for the
        // customer's list below.
        assertEquals("23", tapSends(lastRow(), "popup_baobei_manager_status", "/NewHouse/NewHouseDemandManagerList").fields.get("Ap"));

        // The customer goes in the extra under the bean's class name, built from the single-quoted
        // JSON.
        Intent customer = new Intent().putExtra("SyViewCustomerVm", Screens.bean("{'Id':'k4001','Na':'王伟'}", SyViewCustomerVm.class));
        Activity reports = Screens.open(CustomerBaoBeiListActivity.class, customer);
        // Waits for the customer's first list request, so the request tapSends returns comes from
        // the tap.
        Screens.request(server, "/NewHouse/NewHouseDemandList");
        Screens.idle();
        Screens.tap(reports.findViewById(R.id.btn_status));
        assertEquals("23", tapSends(lastRow(), "popup_customer_baobei_status", "/NewHouse/NewHouseDemandList").fields.get("Ap"));
    }

    // 房源类型 on 房源, 同城 and a broker's listings covers the page with readable rows; its last row is tapped
    @Test
    public void listingKindPopupsCoverThePageAndReachTheirLastRow() throws Exception {
        SyBrokerInfoVm broker = Screens.bean("{'Id':'b1002','An':'13800000002','Na':'李娜','Tel1':'13800000002','Dep':['一店'],'Ro':['店长']}", SyBrokerInfoVm.class);
        listingKinds(Screens.open(FangYuanActivity.class, new Intent()), R.id.btn_fangyuan_type, "popup_fangyuan_type", "/Home/ForRentList");
        listingKinds(Screens.open(TongChengJiaoLiuActivity.class, new Intent()), R.id.btn_fangyuan_type, "popup_tongcheng_type", "/Home/ForRentList");
        // The broker's listings screen takes the broker and Type 0 as extras and has its own kind
        // button id.
        listingKinds(Screens.open(DemandOfBrokerActivity.class, new Intent().putExtra("Broker", broker).putExtra("Type", 0)),
                R.id.btn_demand_type, "popup_broker_type", "/Home/ForRentList");
    }

    private void listingKinds(Activity a, int button, String png, String path) throws Exception {
        Screens.idle();
        Screens.tap(a.findViewById(button));
        View content = popup().getContentView();
        // Both kind rows must be whole and readable while the popup covers the page, before
        // anything is tapped.
        readable(content, png, content.findViewById(R.id.tv_sale_house), content.findViewById(R.id.tv_rent_warehouse));
        // The "_tapped" suffix keeps the tapped row's PNG from overwriting the picture of the
        // whole popup.
        assertEquals("4", tapSends(content.findViewById(R.id.tv_rent_warehouse), png + "_tapped", path).fields.get("Pt"));
    }

    // the group menu sits on screen on a light background, and each row opens its screen
    @Test
    public void groupMenuRowsAreOnScreenAndOpenTheirScreens() throws Exception {
        Intent group = new Intent().putExtra("Group", Screens.bean("{'Id':'g1','Tt':'一店群','Jt':0,'Gv':0,'Pc':2,'WgRo':1}", SyWorkGroupVm.class));
        Activity feed = Screens.open(QunGuangBoActivity.class, group);
        int[] rows = {R.id.tv_fa_guangbo, R.id.tv_qun_fangyuan, R.id.tv_qu_setting};
        Class<?>[] opens = {FaGuangBoActivity.class, QunFangYuanActivity.class, QunSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each pass reopens the menu because the previous tap closed it. All three rows are
            // checked again each time.
            Screens.tap(feed.findViewById(R.id.btn_titlebar_right));
            View menu = popup().getContentView();
            readable(menu, "popup_qun_menu", menu.findViewById(rows[0]), menu.findViewById(rows[1]), menu.findViewById(rows[2]));
            Screens.tap(menu.findViewById(rows[i]));
            // Row i must start the activity at the same index in opens, and the popup must be
            // closed afterwards.
            Screens.started(feed, opens[i]);
            assertFalse(popup().isShowing());
        }
    }

    // the 打卡成功 dialog after a punch shows its whole message, dark on a light window
    @Test
    public void punchDialogShowsItsWholeMessageReadably() throws Exception {
        // Both replies are written before the screen opens, so its first load and the punch read
        // them.
        Screens.reply(folder.getRoot(), "Home/GetBrokerAttendanceTask", "{'Da':'2026-12-14 08:50:00','Sti':'09:00','Oti':'18:00','Ss':1,'Os':0}");
        Screens.reply(folder.getRoot(), "Home/PunchCard", "{'Re':1,'Ti':'08:50'}");
        Activity a = Screens.open(KaoQinActivity.class, new Intent());
        Screens.request(server, "/Home/GetBrokerAttendanceTask");
        Screens.tap(a.findViewById(R.id.btn_daka));
        // The dialog appears only after the punch reply arrives, so the test waits for it to exist
        // and show.
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = (TextView) d.findViewById(R.id.tv_dialog_message);
        readable(d.getWindow().getDecorView(), "popup_punch_dialog", d.findViewById(R.id.tv_dialog_title), message, d.findViewById(R.id.btn_dialog_positive));
        assertEquals("奋斗才能赢得未来，加油!", message.getText().toString());
        int lines = message.getLayout().getLineCount();
        // The last line shows no ellipsis, so no text was cut at its end.
        assertEquals("the message is cut", 0, message.getLayout().getEllipsisCount(lines - 1));
        // The last line's bottom must fit the text area. With a 100 px view, 10 px padding at top
        // and bottom and a last line ending at 80, it passes; at 81 it fails.
        assertTrue("the message is cut", message.getLayout().getLineBottom(lines - 1) <= message.getHeight() - message.getTotalPaddingTop() - message.getTotalPaddingBottom());
        Screens.tap(d.findViewById(R.id.btn_dialog_positive));
        assertFalse(d.isShowing());
    }

    /** Each text is whole on the screen and has a contrast of 3 or more with the opaque colour drawn most behind it. */
    private static void readable(View inWindow, String png, View... texts) throws Exception {
        Screens.save(inWindow, png);
        // The root is drawn so that colours behind the text are the ones the window really draws,
        // including a dialog's own background.
        View root = inWindow.getRootView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        int[] window = new int[2];
        root.getLocationOnScreen(window);
        for (View v : texts) {
            TextView tv = (TextView) v;
            Rect shown = new Rect();
            assertTrue(tv.getText() + " is not shown whole", tv.isShown() && tv.getGlobalVisibleRect(shown)
                    && shown.width() == tv.getWidth() && shown.height() == tv.getHeight());
            int[] at = new int[2];
            tv.getLocationOnScreen(at);
            int screenWidth = tv.getResources().getDisplayMetrics().widthPixels;
            // Checked against the display width as well, since a window wider than the screen
            // would still report the view fully visible.
            assertTrue(tv.getText() + " runs off the screen at " + at[0], at[0] >= 0 && at[0] + tv.getWidth() <= screenWidth);
            int bg = Screens.commonest(b, tv);
            String what = tv.getText() + ": text " + Integer.toHexString(tv.getCurrentTextColor()) + " on " + Integer.toHexString(bg);
            // Only an opaque background has a fixed colour; a translucent pixel would depend on
            // what lies under the window.
            assertEquals(what, 255, Color.alpha(bg));
            // Requires dark text on a lighter background and a contrast ratio of at least 3.
            assertTrue(what, Screens.luminance(bg) > Screens.luminance(tv.getCurrentTextColor()) && Screens.contrast(tv.getCurrentTextColor(), bg) >= 3);
        }
    }
}
