/*
 * Checks the popups built on base_dialog2, each of which has a title, a column of rows in
 * ll_dialog_body_holder and a v_blank mask. The shows helper opens a popup, saves its PNG, and
 * checks that the body lies between the title bar and the screen bottom and that every named row
 * is whole and reads dark. A row tap is then judged by the request it sends, and blankDismisses
 * reopens the popup and taps the mask to close it. Positions are compared in screen coordinates
 * through top.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** The popups built on base_dialog2 hide the page under an opaque body of readable rows below the title bar (PNGs target/screens/dialog2_*). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeeThroughDialogJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        // The newhouse job data is copied into the same folder after the shared stub data.
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    // a titled drop-down over the whole screen (办证 status) and a titled menu shown under the title bar (员工管理)
    @Test
    public void titledPopupsCoverThePageBelowTheTitleBar() throws Exception {
        Activity permits = Screens.open(BanZhengActivity.class, new Intent());
        // The page's first list request is taken before the popup is opened.
        Screens.request(server, "/Permit/GetMyUnCompletePermitApplys");
        PopupWindow p = shows(permits, R.id.btn_buxianzhuangtai, "dialog2_banzheng", "待受理");
        // This clears the load request, so the lookup below finds the one sent by the row tap.
        server.clearRequests();
        Screens.tap(row(p, "待受理"));
        // Choosing 待受理 filters the list with Sta "1".
        assertEquals("1", Screens.request(server, "/Permit/GetMyUnCompletePermitApplys").fields.get("Sta"));
        assertFalse(p.isShowing());
        blankDismisses(permits, R.id.btn_buxianzhuangtai);

        Activity employee = Screens.open(EmployeeActivity.class, new Intent().putExtra("EmployeeInfo", Screens.bean("{'Id':'b1002','Na':'李娜','St':0,"
                + "'Dep':[{'Id':'dep1','Value':'一店'}],'Ro':[{'Id':'r2','Value':'店长'}]}", EmployeeList.EmployeeBean.class)));
        // This is the one popup here with a visible title, which shows checks is 员工管理.
        p = shows(employee, R.id.btn_titlebar_right, "dialog2_employee", "员工变动", "部门调动", "角色调整");
        Screens.tap(row(p, "部门调动"));
        Screens.started(employee, SelectDepartmentAtivity.class);
        assertFalse(p.isShowing());
        blankDismisses(employee, R.id.btn_titlebar_right);
    }

    // the nine 待办 history types under the header reach their last row on screen; the untitled 物业 list starts at its first row
    // (the current choice, drawn red or blue by the code, is left out of the contrast checks)
    @Test
    public void longAndUntitledPopupsShowEveryRowOnScreen() throws Exception {
        Activity tasks = Screens.open(GtasksActivity.class, new Intent());
        Screens.request(server, "/Home/GetAgentTask");
        // btn_History is tapped first, so that btn_type then offers the history types.
        Screens.tap(tasks.findViewById(R.id.btn_History));
        PopupWindow p = shows(tasks, R.id.btn_type, "dialog2_gtasks_history", "全部告警", "房源跟进告警", "客源跟进告警", "未上传图片告警",
                "房源跟进超时", "客源跟进超时", "上传房源照片超时", "全部超时");
        server.clearRequests();
        Screens.tap(row(p, "全部超时"));
        // The row 全部超时 sends RemindType "-2".
        assertEquals("-2", Screens.request(server, "/Home/GetAgentTasked").fields.get("RemindType"));
        assertFalse(p.isShowing());
        blankDismisses(tasks, R.id.btn_type);

        Activity favourites = Screens.open(HistoryOrFavorActivity.class, new Intent().putExtra("type", 1));
        Screens.request(server, "/Home/MyFavorites");
        p = shows(favourites, R.id.btn_buxianwuye, "dialog2_favor_wuye", "二手房", "商铺", "写字楼");
        server.clearRequests();
        Screens.tap(row(p, "商铺"));
        // The row 商铺 sends Pt "2".
        assertEquals("2", Screens.request(server, "/Home/MyFavorites").fields.get("Pt"));
        assertFalse(p.isShowing());
        blankDismisses(favourites, R.id.btn_buxianwuye);
    }

    /**
     * Taps the button and checks its popup (PNG saved): the body starts below the title bar and ends on the screen,
     * its shown title and each named row, scrolled into view, hide the page and read dark on their own colour.
     */
    private static PopupWindow shows(Activity a, int button, String png, String... rows) throws Exception {
        // Idling first lets pending layout settle before the button is tapped.
        Screens.idle();
        Screens.tap(a.findViewById(button));
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        Screens.over(a, p, png);
        TextView title = (TextView) p.getContentView().findViewById(R.id.tv_dialog_title);
        // The body is taken to be the title's parent, and the title bar is the parent of
        // btn_titlebar_left.
        View body = (View) title.getParent(), bar = (View) a.findViewById(R.id.btn_titlebar_left).getParent();
        int screen = a.getResources().getDisplayMetrics().heightPixels;
        // The body's top on screen must be at or below the bottom edge of the title bar.
        assertTrue(png + ": the body starts at " + top(body) + " over the title bar ending at " + (top(bar) + bar.getHeight()), top(body) >= top(bar) + bar.getHeight());
        assertTrue(png + ": the body ends at " + (top(body) + body.getHeight()) + " below the screen", top(body) + body.getHeight() <= screen);
        // When the title is hidden, the first row must start exactly at the body's top, with no
        // blank band above it.
        if (title.getVisibility() == View.VISIBLE) {
            assertEquals("员工管理", title.getText().toString());
            Screens.readsDark(title);
        } else {
            assertEquals(png + ": a blank above the first row", top(body), top(((ViewGroup) p.getContentView().findViewById(R.id.ll_dialog_body_holder)).getChildAt(0)));
        }
        for (String text : rows) {
            TextView row = row(p, text);
            // Each row is scrolled into view first, and must then be fully visible (its visible
            // height equals its height) and lie between the body's top and the screen bottom.
            row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
            Rect shown = new Rect();
            assertTrue(png + ": " + text + " is cut", row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
            assertTrue(png + ": " + text + " is off the screen", top(row) >= top(body) && top(row) + row.getHeight() <= screen);
            Screens.readsDark(row);
        }
        return p;
    }

    /** Opens the popup again and taps its mask above the body, on the screen: the popup closes. */
    private static void blankDismisses(Activity a, int button) {
        Screens.tap(a.findViewById(button));
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View blank = p.getContentView().findViewById(R.id.v_blank), body = (View) p.getContentView().findViewById(R.id.tv_dialog_title).getParent();
        // A body top above zero leaves a strip of mask above it to tap.
        assertTrue(blank.isShown() && body.getTop() > 0);
        int[] at = new int[2];
        body.getLocationInWindow(at);
        // The tap lands at the root's horizontal centre, halfway down from the window top to the
        // body. For example, a body at window y 300 gets a tap at y 150.
        Screens.tapAt(blank, blank.getRootView().getWidth() / 2f, at[1] / 2f);
        assertFalse(p.isShowing());
    }

    private static TextView row(PopupWindow p, String text) {
        ViewGroup holder = (ViewGroup) p.getContentView().findViewById(R.id.ll_dialog_body_holder);
        for (int i = 0; i < holder.getChildCount(); i++) {
            // Only shown rows are matched, and the first with equal text wins. A child that is not
            // a TextView throws ClassCastException.
            if (holder.getChildAt(i).isShown() && text.equals(((TextView) holder.getChildAt(i)).getText().toString())) {
                return (TextView) holder.getChildAt(i);
            }
        }
        // The failure lists the rows' texts, so a misspelled or missing row is easy to see.
        throw new AssertionError("no row " + text + " in " + Screens.texts(holder));
    }

    private static int top(View v) {
        int[] at = new int[2];
        // This gives the screen y, which is the space every bound in shows is compared in.
        v.getLocationOnScreen(at);
        return at[1];
    }
}
