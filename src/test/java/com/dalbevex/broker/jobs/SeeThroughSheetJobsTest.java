/*
 * Opens three sheet-like popups: the photo actions on the listing form and the avatar row, the
 * version history on the about page, and a bank poster in the finance questionnaire. It saves each
 * over its page and checks with readable that the views are whole below the title bar, opaque, and
 * read dark. The helpers imitate the inputs a real window gets: a long press, a touch outside, and
 * the Back key. Each test then uses one of these, or a tap on 取消, the mask or a close button, and
 * asserts that the popup closes or that the expected activity starts.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.AboutActivity;
import com.dalbevex.broker.ui.activity.FangYuanRegistActivity2;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.UserInfoActivity;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** The photo actions, the version history and the bank poster hide the page beneath them (PNGs target/screens/sheet_*). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeeThroughSheetJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        // The finance job data is copied into the same folder after the shared stub data.
        Screens.copyData(new File("src/test/resources/jobs/finance"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup over the page saved as the PNG; each view is whole on the screen below the page's title bar where the window manager puts its window, nothing beneath shows through it, and its words read dark on its ground. */
    private static void readable(Activity a, String png, View... views) throws Exception {
        Screens.over(a, popup(), png);
        int[] bar = new int[2];
        View titleBar = (View) a.findViewById(R.id.btn_titlebar_left).getParent();
        titleBar.getLocationOnScreen(bar);
        int screen = a.getResources().getDisplayMetrics().heightPixels;
        for (View v : views) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // The view's screen top is the window's top, worked out in windowTop, plus the view's
            // y inside its window.
            int top = windowTop(v.getRootView()) + at[1];
            // The resource entry name, or the class name when the view has no id, only labels
            // failure messages.
            String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " at " + top + "-" + (top + v.getHeight()) + ", title bar ends at " + (bar[1] + titleBar.getHeight()),
                    v.isShown() && v.getHeight() > 0 && top >= bar[1] + titleBar.getHeight() && top + v.getHeight() <= screen);
            if (v instanceof TextView) {
                Screens.readsDark((TextView) v);
            } else {
                // Views that are not text are checked for opacity alone.
                assertTrue(name + " lets the page show through", Screens.opaque(v));
            }
        }
    }

    /** The top of the window as the window manager places it (Robolectric lays every window out from the top of the screen). */
    private static int windowTop(View root) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
        int screen = root.getResources().getDisplayMetrics().heightPixels;
        // For a window with bottom gravity, the top is the screen height minus the window height
        // minus lp.y. For example, 1920 - 600 - 0 gives 1320. For any other gravity, the top is
        // lp.y.
        return (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? screen - root.getHeight() - lp.y : lp.y;
    }

    /** A finger held on the view until it counts as a long press. */
    private static void press(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The press is held at the view's centre in window coordinates, sent to the root so normal
        // hit testing applies.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The clock moves 100 ms past the long-press timeout while the finger is down, so the
        // long-press callback fires before the UP arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch on the page outside the popup's window, as the window manager tells the popup. */
    private static void touchOutside(PopupWindow popup) {
        long now = SystemClock.uptimeMillis();
        // ACTION_OUTSIDE at 0,0 goes to the popup's own root, in the form a window gets when a
        // touch lands outside it.
        popup.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Back key, as the popup's window gets it. */
    private static void back(PopupWindow popup) {
        View root = popup.getContentView().getRootView();
        // Both the DOWN and the UP are sent, since a Back key is handled as a complete press.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View[] actions(PopupWindow popup) {
        View v = popup.getContentView();
        // The order is fixed: index 0 is 拍照, 1 is the album, and 2 is 取消. The tests reach the
        // actions by these indexes.
        return new View[] {v.findViewById(R.id.btn_take_photo), v.findViewById(R.id.btn_select_from_album), v.findViewById(R.id.btn_cancel)};
    }

    // the listing form's add-photo cell (a full-screen sheet) and the avatar row (a sheet as high as its rows, at the bottom):
    // readable actions on an opaque body; 取消 closes the first, a touch outside the second, 拍照 starts the camera
    @Test
    public void photoActionSheetsHideThePageAndAct() throws Exception {
        SyForSaleRentDemandData listing = SyForSaleRentDemandData.getDefault();
        listing.setId("d2001");
        // The default listing, given id d2001 to match the DemandId extra, is served as the form's
        // data. With no images, the grid holds only the add cell.
        Screens.reply(data, "Home/GetForSaleDemand", new Gson().toJson(listing));
        Screens.reply(data, "Home/GetDemandImages", "[]");
        Activity form = Screens.open(FangYuanRegistActivity2.class, new Intent().putExtra("Action", 1).putExtra("DemandId", "d2001")
                .putExtra("DemandCategory", 0));
        List<HousePhotoOperationView> views = getField(form, "photoViewList");
        GridView grid = (GridView) views.get(0).getView();
        // The wait holds for exactly one laid-out cell before it is tapped.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).getHeight() > 0));
        Screens.tap(grid.getChildAt(0));
        Screens.idle();
        PopupWindow sheet = popup();
        assertTrue(sheet.isShowing());
        readable(form, "sheet_listing_photo_actions", actions(sheet));
        Screens.tap(actions(sheet)[2]);
        assertFalse(sheet.isShowing());
        Screens.tap(grid.getChildAt(0));
        Screens.idle();
        Screens.tap(actions(popup())[0]);
        assertFalse(popup().isShowing());
        // 拍照 must close the sheet and start an image capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(form).getNextStartedActivity().getAction());

        UserInfoActivity user = Screens.open(UserInfoActivity.class, new Intent());
        Screens.tap(user.findViewById(R.id.ll_icon));
        sheet = popup();
        readable(user, "sheet_avatar_photo_actions", actions(sheet));
        // The sheet's window root is as tall as the parent of 取消, meaning the sheet takes only its
        // rows' height and not the whole screen.
        assertEquals("as high as its rows", ((View) actions(sheet)[2].getParent()).getHeight(), sheet.getContentView().getRootView().getHeight());
        touchOutside(sheet);
        assertFalse(sheet.isShowing());
        Screens.tap(user.findViewById(R.id.ll_icon));
        Screens.tap(actions(popup())[0]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(user).getNextStartedActivity().getAction());
    }

    // 关于: the logo held down shows the version history below the title bar, readable on an opaque body; Back closes it
    @Test
    public void versionHistoryHidesThePage() throws Exception {
        Activity about = Screens.open(AboutActivity.class, new Intent());
        // The about page opens the version history only on a long press of the logo, so a plain
        // tap is not enough here.
        press(about.findViewById(R.id.iv_logo));
        PopupWindow panel = popup();
        assertNotNull(panel);
        View v = panel.getContentView();
        // The parent of tv_cur_version_code is passed as the body, so its opacity is checked along
        // with the texts.
        readable(about, "sheet_version_history", (View) v.findViewById(R.id.tv_cur_version_code).getParent(),
                v.findViewById(R.id.tv_cur_version_code), v.findViewById(R.id.tv_cur_version_name), v.findViewById(R.id.edt_version_history));
        back(panel);
        assertFalse(panel.isShowing());
    }

    // 填写问卷 (垫资 tile), 银行选择: a chosen bank with a poster shows the poster on an opaque body with its close button;
    // the poster opens in the browser, the close button and a tap on the mask beside it close it
    @Test
    public void bankPosterHidesThePageAndCloses() throws Exception {
        Screens.reply(data, "Home/GetAllBank", "{'Count':1,'BankList':[{'BankId':'b1','BankName':'建设银行','BankValue':5,'BankPoster':'img/demo.png'}]}");
        Activity main = Screens.open(MainActivity.class, new Intent());
        // performClick switches to the finance tab directly, without a touch.
        main.findViewById(R.id.rb_tab_jinrong).performClick();
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.gv_finance) != null));
        ((GridView) main.findViewById(R.id.gv_finance)).performItemClick(null, 2, 2);
        Activity a = Screens.next(main);
        Screens.tap(a.findViewById(R.id.rd4));
        Screens.tap(a.findViewById(R.id.tv_next)); // 银行选择
        Screens.idle();
        GridView banks = (GridView) a.findViewById(R.id.lv_bank);
        assertTrue(Screens.waitFor(() -> banks.getChildCount() == 1));
        // Ticking the only bank's check box adds it to lv_ShowbankAD, whose single row opens the
        // poster.
        Screens.tap(banks.getChildAt(0).findViewById(R.id.Cb_Bank));
        ListView chosen = (ListView) a.findViewById(R.id.lv_ShowbankAD);
        assertTrue(Screens.waitFor(() -> chosen.getChildCount() == 1 && chosen.getChildAt(0).getHeight() > 0));
        Screens.tap(chosen.getChildAt(0));
        Screens.idle();
        PopupWindow ad = popup();
        assertTrue(ad.isShowing());
        View v = ad.getContentView();
        readable(a, "sheet_bank_poster", (View) v.findViewById(R.id.ic_add).getParent(), v.findViewById(R.id.ic_add), v.findViewById(R.id.iv_delete));
        Screens.tap(v.findViewById(R.id.ic_add));
        // The image browser gets the poster path as the first of its Urls.
        assertEquals("img/demo.png", started(a, ImageBrowserActivity.class).getStringArrayListExtra("Urls").get(0));
        Screens.tap(v.findViewById(R.id.iv_delete));
        assertFalse(ad.isShowing());
        Screens.tap(chosen.getChildAt(0));
        Screens.idle();
        View mask = popup().getContentView().findViewById(R.id.v_blank), body = (View) popup().getContentView().findViewById(R.id.ic_add).getParent();
        // A body that starts right of zero leaves mask beside it. The tap lands halfway between
        // the left edge and the body, at the mask's vertical centre.
        assertTrue(body.getLeft() > 0);
        Screens.tapAt(mask, body.getLeft() / 2f, mask.getHeight() / 2f);
        assertFalse(popup().isShowing());
    }
}
