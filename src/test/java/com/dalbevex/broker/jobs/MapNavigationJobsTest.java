/*
 * Drives the estate map screen's more popup under Robolectric with native graphics, against a
 * local backend. Before each test the device location is fixed, backend data is copied into a
 * temporary folder, the backend is started, the broker logs in and recorded requests are cleared,
 * so later lookups see only the test's own calls. Helpers open the map with an estate's
 * coordinates, open the popup through the more button, and tap one row of a fresh popup while
 * capturing the toast it leaves. One test checks that every row sits below the title bar and reads
 * well. It also checks what each row does and that tapping the mask above the rows only closes the
 * popup. The other test makes locating fail and checks that every location-dependent row reports
 * it and that no route request is sent.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.XiaoQuMapActivity;
import com.qualenia.broker.R;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentPoi;

import java.io.File;
import java.util.Arrays;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The estate map's 导航 popup: five opaque, readable rows below the title bar, each doing its job when tapped (PNG target/screens/map_more). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapNavigationJobsTest {

    /**
     * Popup rows in display order. The placement loop walks all five, while the failure test
     * leaves out the last, cancel row because it needs no location.
     */
    private static final int[] ROWS = {R.id.luxian, R.id.tecnetmap, R.id.baiduditu, R.id.gaodeditu, R.id.quxiao};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // The location setting is static, so it is reset before login and before any screen opens;
        // otherwise a failing setting left by an earlier test would leak in.
        place(0);
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // Requests made while logging in are dropped here, so the later count of exactly one
        // driving request covers only this test.
        server.clearRequests();
    }

    @After
    public void stop() {
        // Restores the succeeding location because the static setting outlives the test.
        place(0);
        server.stop();
    }

    /** The device's place (a static setting of the stand-in); error != 0 makes locating fail. */
    private static void place(int error) {
        // These latitude and longitude values return, joined by a comma, as the route request's
        // from field in the first test.
        TencentLocationManager.setLocation(new TencentLocation(31.2304, 121.4737, "人民广场", "人民大道", "示例市", Arrays.asList(
                new TencentPoi("人民广场", "人民大道", 31.2304, 121.4737, 20))), error);
    }

    private static Activity map() {
        // The Latitude and Longitude extras become the route request's to field, printed as
        // 31.23,121.47.
        return Screens.open(XiaoQuMapActivity.class, new Intent().putExtra("XiaoQuName", "阳光花园").putExtra("Latitude", 31.23).putExtra("Longitude", 121.47));
    }

    private static PopupWindow more(Activity map) {
        tap(map.findViewById(R.id.more));
        // The latest popup is looked up application-wide, so the isShowing assertion proves this
        // tap opened one.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p;
    }

    /** Taps the row of a fresh popup and tells the toast it left (or null); the popup must be gone. */
    private static String row(Activity map, int id) {
        PopupWindow p = more(map);
        // Toasts are reset before the tap so Screens.toast reports only what this row produced, or
        // null for the cancel row.
        ShadowToast.reset();
        tap(p.getContentView().findViewById(id));
        assertFalse(p.isShowing());
        return Screens.toast();
    }

    private static int[] on(View v) {
        // getLocationOnScreen fills the array as [x, y]; callers read index 1 for vertical
        // placement.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    @Test
    public void rowsAreOpaqueBelowTheTitleBarAndDoTheirJobs() throws Exception {
        Activity map = map();
        PopupWindow p = more(map);
        Screens.over(map, p, "map_more");
        // Bottom edge of the title bar on screen, as its top plus its height. For example, a top
        // of 24 and a height of 48 give 72, and every row's top must be at least 72.
        int barBottom = on(map.findViewById(R.id.titlebar_holder))[1] + map.findViewById(R.id.titlebar_holder).getHeight();
        for (int id : ROWS) {
            TextView row = (TextView) p.getContentView().findViewById(id);
            String what = row.getText() + " at " + on(row)[1] + ", title bar ends at " + barBottom;
            assertTrue(what, on(row)[1] >= barBottom);
            Screens.readsDark(row);
        }

        // The route row is tapped on the popup that is already open rather than through row(),
        // because its effect is a backend request, not a toast.
        tap(p.getContentView().findViewById(R.id.luxian));
        assertFalse(p.isShowing());
        BackendServer.Request route = Screens.request(server, "/ws/direction/v1/driving");
        assertEquals("31.2304,121.4737", route.fields.get("from"));
        assertEquals("31.23,121.47", route.fields.get("to"));
        assertEquals("请先安装腾讯地图", row(map, R.id.tecnetmap));
        assertEquals("请先安装百度地图", row(map, R.id.baiduditu));
        assertEquals("请先安装高德地图", row(map, R.id.gaodeditu));
        // The cancel row closes the popup and leaves no toast.
        assertNull(row(map, R.id.quxiao));

        // A tap on the mask where 返回 lies, above the rows, only closes the popup.
        PopupWindow last = more(map);
        // The popup content's root view is the window that covers the screen, so taps outside the
        // rows land on it.
        View back = map.findViewById(R.id.btn_titlebar_left), root = last.getContentView().getRootView();
        // Converts the back button's centre from screen coordinates into coordinates relative to
        // the popup root. For example, a button at screen x 0 with width 96 over a root at x 0
        // gives x = 48.
        float x = on(back)[0] - on(root)[0] + back.getWidth() / 2f, y = on(back)[1] - on(root)[1] + back.getHeight() / 2f;
        Screens.tapAt(root, x, y);
        assertFalse(last.isShowing());
        assertFalse(map.isFinishing());
        assertNull(Screens.toast());
        // Still exactly one driving request, the one from the route tap; the mask tap added none.
        assertEquals(1, Screens.requests(server, "/ws/direction/v1/driving").size());
    }

    @Test
    public void withoutAPlaceEachRowSaysSo() throws Exception {
        // A nonzero error makes locating fail for the map opened next.
        place(1);
        Activity map = map();
        for (int id : new int[] {R.id.luxian, R.id.tecnetmap, R.id.baiduditu, R.id.gaodeditu}) {
            assertEquals("获取您当前的位置失败", row(map, id));
        }
        // No row reached the route service after locating failed.
        assertTrue(Screens.requests(server, "/ws/direction/v1/driving").isEmpty());
    }
}
