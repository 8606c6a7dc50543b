/*
 * Checks that reminder counts from a poll reach the home and mine badges and the per-broker store,
 * and how start ads are fetched, shown and left. Setup starts the server on a fresh data copy
 * without logging in. The badge test logs in itself, while the ad tests start logged out and
 * expect the login screen. The badge test reaches into MainActivity's tab adapter and the mine
 * fragment's fields by reflection. The ad test drives the countdown by advancing the main looper's
 * clock a second at a time.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.qualenia.broker.R;

import java.io.File;
import java.time.Duration;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** Reminder counts reach the badges; the ads are fetched at a start and shown at the next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemindAdJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void start() throws Exception {
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        // Writes the action's JSON into the same folder the server answers from.
        Screens.reply(data, action, extend);
    }

    /** The badge of the home grid's button that shows the name. */
    private static TextView badge(GridView grid, String name) {
        // Only laid-out cells are searched, and the first whose texts contain the name wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Screens.texts(grid.getChildAt(i)).contains(name)) {
                return (TextView) grid.getChildAt(i).findViewById(R.id.tv_badge);
            }
        }
        // Fails the test with the name when no cell shows it.
        throw new AssertionError(name + " is not on the home tab");
    }

    private static Fragment tab(MainActivity main, int i) {
        // The tab adapter is a private field, so reflection reads it. The wait lasts until
        // fragment i and its view both exist.
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        assertTrue(Screens.waitFor(() -> tabs.getFragments()[i] != null && tabs.getFragments()[i].getView() != null));
        return tabs.getFragments()[i];
    }

    @Test
    public void aPollsCountsAreStoredAndShownOnTheHomeAndMineBadges() throws Exception {
        Screens.logIn(server);
        // Written after logging in but before MainActivity opens, so the home tab's first poll
        // gets these counts.
        reply("Home/MessageRemind", "{'Review':3,'GuangBo':2,'WgGuangBo':1,'Integral':4,'Bulletin':1,'NewHouseDemand':0}");
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        View home = tab(main, 0).getView();
        GridView grid = (GridView) home.findViewById(R.id.gv_buttons);
        // the home tab polls when it loads; its badges change only when it hears the counts' broadcasts
        assertTrue(Screens.waitFor(() -> badge(grid, "广播").isShown() && home.findViewById(R.id.tv_titlebar_left).isShown()));
        Screens.show(main, "remind_home");
        TextView guangBo = badge(grid, "广播");
        // Scrolling the badge into view makes the second picture show it.
        guangBo.requestRectangleOnScreen(new Rect(0, 0, guangBo.getWidth(), guangBo.getHeight()), true);
        Screens.show(main, "remind_home_grid");
        assertEquals("2", badge(grid, "广播").getText().toString());
        assertEquals("1", badge(grid, "公告").getText().toString());
        assertEquals("1", badge(grid, "群组").getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_titlebar_left)).getText().toString());
        String id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
        // Values are in the reply's order: Review 3, GuangBo 2, WgGuangBo 1, Integral 4, Bulletin
        // 1. They are stored under the last broker's id; NewHouseDemand is not checked.
        assertArrayEquals(new int[] {3, 2, 1, 4, 1}, new int[] {dao.getReview(id), dao.getGuangBo(id), dao.getWgGuangBo(id), dao.getIntegral(id), dao.getBulletin(id)});

        Screens.tap(main.findViewById(R.id.rb_tab_mine));
        Fragment mine = tab(main, 2);
        Screens.show(main, "remind_mine");
        // Both badges are private fields of the mine fragment.
        TextView aboutMe = getField(mine, "mBadgeAboutMe"), integral = getField(mine, "mBadgeIntegral");
        assertTrue(aboutMe.isShown() && integral.isShown());
        assertEquals("3", aboutMe.getText().toString());
        assertEquals("4", integral.getText().toString());
    }

    private static String key(int type) {
        // The key under which AdvertisementConfig keeps an ad of that type; key(1) to key(3) match
        // the Type values in the reply.
        return SyConstDict.AddsType.get(type).getValue();
    }

    @Test
    public void aStartStoresTheAdsAndTheNextStartAndTheMallShowThem() throws Exception {
        reply("Home/AppStartAd", "[{'Name':'开屏','File':'img/demo.png','Link':'http://ad.example/start','Type':1,'Rid':''},"
                + "{'Name':'下单','File':'img/demo.png','Link':'','Type':2,'Rid':''},{'Name':'商品','File':'img/demo.png','Link':'','Type':3,'Rid':''}]");
        Activity splash = Screens.open(SplashActivity.class, new Intent());
        AdvertisementConfig config = AdvertisementConfig.getInstance();
        // Waits until the pictures of all three ad types are stored.
        assertTrue(Screens.waitFor(() -> config.getBitmapFromSharedPreferences(key(1)) != null
                && config.getBitmapFromSharedPreferences(key(2)) != null && config.getBitmapFromSharedPreferences(key(3)) != null));
        assertEquals("http://ad.example/start", config.getLink(key(1)));
        // The first start still goes to login; the stored ads are shown only from the next start.
        assertTrue(Screens.next(splash) instanceof LoginActivity);

        Activity ad = Screens.next(Screens.open(SplashActivity.class, new Intent()));
        assertTrue(String.valueOf(ad), ad instanceof AdvertisementActivity);
        TextView time = (TextView) ad.findViewById(R.id.tv_time);
        // Each idleFor moves the main looper's clock by one second, so the label steps 3, 2, then
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3秒后跳转", time.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2秒后跳转", time.getText().toString());
        Screens.show(ad, "start_ad");
        ImageView picture = (ImageView) ad.findViewById(R.id.iv_ad);
        assertNotNull(picture.getDrawable());
        Screens.tap(picture);
        // The tap on the picture starts a view intent for the stored link.
        Intent link = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://ad.example/start", link.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The countdown keeps running after the tap and ends by opening the login screen.
        assertEquals("1秒后跳转", time.getText().toString());
        Screens.started(ad, LoginActivity.class);

        Activity done = Screens.open(CompleteOrderActivity.class, new Intent().putExtra("OrderId", "o1"));
        Screens.show(done, "complete_order_ad");
        ImageView mall = (ImageView) done.findViewById(R.id.iv_ad);
        assertTrue(mall.isShown());
        // The order completion screen shows a stored ad picture too.
        assertNotNull(mall.getDrawable());
    }

    @Test
    public void aStartAdLeftBeforeItsCountdownEndsOpensNoLogin() throws Exception {
        // The static picture is set before the activity is built so it has an ad to show, and
        // cleared after so later tests do not see it.
        AdvertisementActivity.ad_bitmap = android.graphics.Bitmap.createBitmap(9, 16, android.graphics.Bitmap.Config.ARGB_8888);
        // Drives the activity through setup, pause, stop and destroy before any countdown tick
        // runs.
        Activity ad = org.robolectric.Robolectric.buildActivity(AdvertisementActivity.class, new Intent()).setup().pause().stop().destroy().get();
        AdvertisementActivity.ad_bitmap = null;
        // Four seconds exceeds the three ticks after which the other test reached login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(ad).getNextStartedActivity());
    }
}
