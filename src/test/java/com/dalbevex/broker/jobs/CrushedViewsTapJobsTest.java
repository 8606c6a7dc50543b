/*
 * Opens broker screens under Robolectric with native graphics, against a stub backend that is
 * already logged in. Each test taps controls the way a finger would, then checks the request sent,
 * the popup shown or the activity started. The checks also require that labels and images are
 * drawn whole and not clipped. logIn builds the backend over a fresh folder before every test, and
 * stop shuts it down after. reply writes extra canned answers into that same folder. The helpers
 * find popups, launch screens through static starters, locate grid cells and check that views are
 * visible on screen.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.request;
import static com.dalbevex.broker.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** Jobs behind views that were crushed: tapped as a finger does on the 320x470 dp screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrushedViewsTapJobsTest {

    /**
     * Each test gets a new root, so replies written by one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Root the backend serves from; reply writes into it too, so it stays set for the whole test.
     */
    private File data;
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        // The base stub data is copied first and the job-specific sets after it; all of them are
        // in place before backend(data) starts the server over the folder.
        Screens.copyData(new File("stubs/server/data"), data);
        Screens.copyData(new File("src/test/resources/jobs/lc"), data);
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Requests made while logging in are dropped here, so later request() checks see only
        // traffic that the test itself caused.
        server.clearRequests();
    }

    @After
    public void stop() {
        // Stopping after every test lets the next logIn start a fresh backend.
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        // The reply goes into the folder the running server reads from, so it is served from then
        // on.
        Screens.reply(data, action, extend);
    }

    private static PopupWindow popup() {
        // This is the popup most recently shown by any window of the application, or null if there
        // is none; callers check isShowing because it may already have been dismissed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The screen the static starter, called from a plain screen, opens. */
    private static Activity via(java.util.function.Consumer<Activity> starter) {
        // setup() takes the plain host activity to the resumed state, so the starter has a live
        // Context; Screens.next then returns the screen the starter launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        return Screens.next(host);
    }

    private static View cell(ViewGroup grid, String text) {
        // Only direct children are searched, and the whole child holding the text is returned, so
        // a tap lands on the cell and not just on its label. An AdapterView has children only for
        // the items it has laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.texts(grid.getChildAt(i)).contains(text)) {
                return grid.getChildAt(i);
            }
        }
        // On a miss, the error lists every text that is on screen, which shows what the grid
        // actually holds.
        throw new AssertionError(text + " is not on the screen: " + Screens.texts(grid));
    }

    /** Its centre is on the screen, not cut off by a parent or the window. */
    private static void onScreen(View v) {
        // The check fails if the view or any ancestor is hidden, if the view is clipped away
        // entirely, or if its centre falls outside the part still visible. For example, a 100x80
        // view placed at (10,400) whose visible rect is clipped at y=430 has its centre at
        // (60,440), so the check fails.
        Rect shown = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(v + " cut off", v.isShown() && v.getGlobalVisibleRect(shown)
                && shown.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2));
    }

    // Estate map: the last of the seven place types reads whole and searches around the estate.
    @Test
    public void mapPlaceTypeSearchesAroundTheEstate() throws Exception {
        // The estate's name and coordinates are passed as extras; the search is made around this
        // point.
        Intent estate = new Intent().putExtra("XiaoQuName", "阳光花园").putExtra("Latitude", 31.23).putExtra("Longitude", 121.47);
        Activity map = Screens.open(XiaoQuMapActivity.class, estate);
        TextView shopping = (TextView) map.findViewById(R.id.btn_shopping);
        // The label fits when its measured width is no greater than the view width minus the
        // compound padding on both sides.
        assertTrue(shopping.getPaint().measureText("购物") <= shopping.getWidth() - shopping.getTotalPaddingLeft() - shopping.getTotalPaddingRight());
        tap(shopping);
        // The keyword of the place search must be exactly the button's label.
        assertEquals("购物", request(server, "/ws/place/v1/search").fields.get("keyword"));
        // The result popup must be showing and its tv_count must read "1" for the stub data.
        assertTrue(Screens.waitFor(() -> popup() != null && popup().isShowing()
                && "1".equals(((TextView) popup().getContentView().findViewById(R.id.tv_count)).getText().toString())));
        Screens.show(map, "crushed_map");
    }

    // Listing detail menu: every item is an icon over its label in one cell of a grid; a tap does its job.
    @Test
    public void listingMenuCellsAreTappable() throws Exception {
        // Canned detail for demand d2001, written with ' in place of ".
        reply("Home/ViewForSaleDemand", "{'Sa':'Pass','Id':'d2001','Hid':'h1','Im':true,'Pn':'阳光花园','Tp':'168','Dl':'中','Tag':[],"
                + "'Con1':['3室2厅'],'Con2':['168万','18876元','89㎡','5/18']}");
        Activity detail = Screens.open(DemandDetailActivity.class, new Intent().putExtra("DemandId", "d2001"));
        // The menu opens once the extend data (its broker, 张三) has arrived too.
        assertTrue(Screens.waitFor(() -> "阳光花园".equals(Screens.text(detail, R.id.tv_title))
                && Screens.texts(detail.getWindow().getDecorView()).contains("张三")));
        // The title-bar button on the right opens the menu popup, and popup() then returns it.
        tap(detail.findViewById(R.id.btn_titlebar_right));
        GridView grid = (GridView) popup().getContentView().findViewById(R.id.gv_operate);
        Screens.save(grid, "crushed_listing_menu");
        // Three or more columns keep the items side by side rather than stacked.
        assertTrue(grid.getNumColumns() >= 3);
        int cells = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cells with an empty label only fill out the grid, so they are skipped and not
            // counted.
            TextView item = (TextView) grid.getChildAt(i).findViewById(R.id.btn_operate);
            if (item.getText().length() > 0) {
                cells++;
                onScreen(item);
                // getCompoundDrawables returns left, top, right and bottom, so index 1 is the icon
                // drawn above the text.
                assertNotNull(item.getText() + " has no icon", item.getCompoundDrawables()[1]);
                // The mask keeps only the horizontal bits of the gravity, so Gravity.CENTER (0x11
                // & 0x07 = 0x01) also passes as CENTER_HORIZONTAL.
                assertEquals(item.getText() + " under its icon", Gravity.CENTER_HORIZONTAL, item.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
                assertTrue(item.getText() + " cut", item.getPaint().measureText(item.getText().toString())
                        <= item.getWidth() - item.getTotalPaddingLeft() - item.getTotalPaddingRight());
            }
        }
        // More than four items must carry labels.
        assertTrue(cells > 4 && cells <= grid.getChildCount());
        tap(cell(grid, "智能推荐"));
        assertTrue(Screens.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        // The recommendation screen has to receive the same DemandId that the detail screen was
        // opened with.
        assertEquals("d2001", Screens.started(detail, SmartRecommendActivity.class).getStringExtra("DemandId"));
    }

    // Owner (new-house business) screen: the buttons are in columns; 最新跟进 opens the latest follow-ups.
    @Test
    public void ownerScreenButtonsInColumnsOpenTheLatestFollowUps() throws Exception {
        Activity home = via(h -> NewHouseActivity.show(h));
        // The home screen must have asked for its ads while opening.
        request(server, "/Home/IndexAd");
        GridView grid = (GridView) home.findViewById(R.id.gv_buttons);
        Screens.show(home, "crushed_owner_home");
        assertTrue(grid.getNumColumns() >= 3);
        View latest = cell(grid, "最新跟进");
        tap(latest);
        // The test waits for the launch before Screens.next takes the new activity.
        assertTrue(Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Activity follows = Screens.next(home);
        assertTrue(follows instanceof XinFangFollowListActivity);
        request(server, "/NewHouse/NewHouseFollowList");
        // The list counts only once it has rows and one of them reads 开盘通知 from the stub data.
        assertTrue(Screens.waitFor(() -> {
            ListView list = Screens.shownList(follows.getWindow().getDecorView());
            return list != null && list.getChildCount() > 0 && Screens.texts(list).contains("开盘通知");
        }));
        Screens.show(follows, "crushed_owner_follows");
    }

    // New-house project: the QR panel shows a large code and its 返回 closes it; then 返回 leaves the project.
    @Test
    public void projectQrIsLargeAndClosesOnBack() throws Exception {
        Activity project = via(h -> XinFangDetailActivity.showDemandDetail(h, "nh1"));
        request(server, "/NewHouse/NewHouseInfo");
        // The test waits until btn_tuijian is visible before it touches the title bar.
        assertTrue(Screens.waitFor(() -> project.findViewById(R.id.btn_tuijian).getVisibility() == View.VISIBLE));
        tap(project.findViewById(R.id.btn_titlebar_erweima));
        PopupWindow qr = popup();
        assertTrue(qr.isShowing());
        View panel = qr.getContentView();
        Screens.save(panel, "crushed_project_qr");
        ImageView code = (ImageView) panel.findViewById(R.id.iv_qr_image);
        assertNotNull(code.getDrawable());
        // The width and height are both at least 200 pixels.
        assertTrue(code.getWidth() >= 200 && code.getHeight() >= 200);
        onScreen(code);
        // The content view is cast to ViewGroup so that cell can find 返回 among its direct
        // children.
        tap(cell((ViewGroup) panel, "返回"));
        assertFalse(qr.isShowing());
        tap(project.findViewById(R.id.btn_titlebar_left));
        // The back button on the left finishes the project screen.
        assertTrue(project.isFinishing());
    }

    // Launcher: the splash shows its logo; with an ad saved, the ad fills the screen, the countdown reads over it, a tap opens the ad's link.
    @Test
    public void splashShowsTheLogoThenTheAdFillsTheScreen() throws Exception {
        // A 90x160 bitmap filled with one colour stands in for the saved ad image.
        Bitmap ad = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        ad.eraseColor(Color.rgb(230, 120, 40));
        // The image and the link are saved under the same type key, taken from AddsType entry 1.
        String type = SyConstDict.AddsType.get(1).getValue();
        AdvertisementConfig.getInstance().save(type, ad);
        AdvertisementConfig.getInstance().saveLink(type, "http://ad.example/sale");

        Activity splash = Screens.open(SplashActivity.class, new Intent());
        ImageView logo = (ImageView) splash.findViewById(R.id.iv_logo);
        assertNotNull(logo.getDrawable());
        assertTrue(logo.getWidth() >= 48 && logo.isShown());
        Screens.show(splash, "crushed_splash");

        // With an ad saved, the splash goes on to the ad screen.
        Activity screen = Screens.next(splash);
        assertTrue(screen instanceof AdvertisementActivity);
        View content = screen.findViewById(android.R.id.content);
        ImageView image = (ImageView) screen.findViewById(R.id.iv_ad);
        assertNotNull(image.getDrawable());
        // The ad must match the content area exactly in both width and height.
        assertEquals(content.getWidth(), image.getWidth());
        assertEquals(content.getHeight(), image.getHeight());
        assertTrue(Screens.waitFor(() -> "3秒后跳转".equals(Screens.text(screen, R.id.tv_time))));
        onScreen(screen.findViewById(R.id.tv_time));
        Screens.show(screen, "crushed_ad");
        tap(image);
        // getNextStartedActivity consumes the intent, so each launch can be read only once.
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://ad.example/sale", link.getDataString());
        // The ad bitmap is a static field, so it is cleared here to keep this ad out of other
        // tests.
        AdvertisementActivity.ad_bitmap = null;
    }

    // About: the logo is drawn.
    @Test
    public void aboutShowsTheLogo() throws Exception {
        // The About screen is opened with an empty intent.
        Activity about = Screens.open(AboutActivity.class, new Intent());
        ImageView logo = (ImageView) about.findViewById(R.id.iv_logo);
        assertNotNull(logo.getDrawable());
        onScreen(logo);
        Screens.show(about, "crushed_about");
    }
}
