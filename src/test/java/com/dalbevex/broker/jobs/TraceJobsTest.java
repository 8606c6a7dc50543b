/*
 * Opens the trace list from the Mine tab with a canned three-row reply and checks that it stops
 * asking for layouts and that rows show their weekday, day, month and time. A second row on the
 * same day must hide its date block, and tapping a row must start the detail screen for that row's
 * object. The Choreographer is paused and the clock advanced in steps, so an endless layout cycle
 * shows up as a failed settles check instead of a hang.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.DemandDetailActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.TraceActivity;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.qualenia.broker.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import standin.BackendServer;

/** 我的轨迹 (Mine → 我的轨迹): the screen settles, shows its rows with their dates, and a tapped row opens its object. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TraceJobsTest {

    /**
     * Each test gets its own copy of the server data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Draws up to ten frames, one each time the clock moves on, until the window asks for no more layout. */
    private static boolean settles(Activity a, ListView list) {
        // Each pass advances the main looper clock 100 ms, letting a pending frame run, and
        // returns true once neither the decor view nor the list has a layout requested. After ten
        // passes, one second of clock, it gives up and returns false.
        for (int frame = 0; frame < 10; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!a.getWindow().getDecorView().isLayoutRequested() && !list.isLayoutRequested()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void traceSettlesShowsItsDatesAndATappedRowOpensItsObject() throws Exception {
        // Written before opening. The rows are in descending time; the first two share a day and
        // the third is a day earlier, which the date-block checks rely on.
        Screens.reply(data, "Home/GetMyScheduleDynamic", "{'Cp':1,'Pc':1,'List':[{'Tt':'跟进了房源','Ti':'2026-12-12 09:00:00','Type':0,'Ma':'d1',"
                + "'Info':['示例小区 3室']},{'Tt':'发布了广播','Ti':'2026-12-12 08:00:00','Type':6,'Ma':'g1','Info':['周末看房']},"
                + "{'Tt':'跟进了客源','Ti':'2026-12-11 09:00:00','Type':1,'Ma':'d2','Info':['求购两房']}]}");
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        Screens.tap(main.findViewById(R.id.rb_tab_mine));
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        // The Mine tab's fragment sits at index 2 and is polled until its view exists.
        assertTrue(Screens.waitFor(() -> tabs.getFragments()[2] != null && tabs.getFragments()[2].getView() != null));
        Fragment mine = tabs.getFragments()[2];
        // Frames come as on a phone, one a vsync as the clock moves on, so a window that keeps asking
        // for layouts is counted instead of looping for ever inside one idle.
        ShadowChoreographer.setPaused(true);
        Screens.tap(mine.getView().findViewById(R.id.tv_mine_backlog));
        TraceActivity a = (TraceActivity) Screens.next(main);
        ListView list = getField(a, "mListView");
        // Waits for the three reply rows to be bound.
        assertTrue(Screens.waitFor(() -> list.getChildCount() >= 3));
        assertTrue("the window keeps asking for a layout", settles(a, list));
        // A list whose layout pass requests another would settle once and fail here.
        list.requestLayout(); // a full layout pass of the list, as any scroll or tap makes
        assertTrue("each layout of the list asks for the next", settles(a, list));
        Screens.show(a, "trace");
        assertTrue(Screens.texts(list.getChildAt(0)).containsAll(Arrays.asList("星期六", "12", "2026年12月", "跟进了房源", "09:00:00")));
        assertTrue(list.getChildAt(0).findViewById(R.id.ll_date_holder).getHeight() > 0);
        // The second row falls on the first row's day, so its date block must have zero height.
        assertEquals("a row of the same day shares the date above it", 0, list.getChildAt(1).findViewById(R.id.ll_date_holder).getHeight());
        assertTrue(Screens.texts(list.getChildAt(2)).containsAll(Arrays.asList("星期五", "11", "2026年12月", "跟进了客源", "求购两房 ")));
        // The third row has Type 1 and Ma d2. Tapping it must start DemandDetailActivity with
        // DemandId d2 and DemandCategory 5, and the default of -1 catches a missing extra.
        Screens.tap(list.getChildAt(2));
        assertTrue(Screens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = Screens.started(a, DemandDetailActivity.class);
        assertEquals("d2", next.getStringExtra("DemandId"));
        assertEquals(5, next.getIntExtra("DemandCategory", -1));
    }
}
