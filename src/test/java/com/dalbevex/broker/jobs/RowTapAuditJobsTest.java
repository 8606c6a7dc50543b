/*
 * Checks the private chat screen's emotion panel. The test opens the panel and finds the emotion
 * grid on the page actually shown. It taps one cell and expects that emotion's code in the input,
 * then taps the last cell and expects the input emptied.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.ChatBrokerActivity;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** Lists whose items a finger could not reach on the test screen (320x470 dp). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RowTapAuditJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The emotion grid of the page shown on screen. */
    private static GridView shownGrid(View v) {
        if (v instanceof GridView && v.isShown()) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // Pages beside the shown one sit at an x outside the root's width, so their grids give
            // null. A shown grid's children are never searched.
            return at[0] >= 0 && at[0] < v.getRootView().getWidth() ? (GridView) v : null;
        }
        // The loop condition stops at once for a view that is not a group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = shownGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    // 私信 → 表情: every row of the emotion grid is on screen; a tap on an emotion types it and a tap on 删除 (the last cell) takes it away
    @Test
    public void emotionGridRowsAreOnScreenAndTypeAndDeleteByATap() throws Exception {
        Activity chat = Screens.open(ChatBrokerActivity.class, new Intent().putExtra("Broker", Screens.bean("{'Id':'b1002','Na':'李娜'}", SyBrokerInfoVm.class)));
        Screens.tap(chat.findViewById(R.id.btn_emotion));
        Screens.idle();
        Screens.show(chat, "chat_emotions");
        GridView grid = shownGrid(chat.getWindow().getDecorView());
        // Child indexes start at 0, so child 8 is the ninth cell, which types "[em_9]".
        Screens.tap(grid.getChildAt(8)); // second row
        Screens.idle(); // a grid cell's click comes after its pressed state
        assertEquals("[em_9]", Screens.text(chat, R.id.edt_content));
        Screens.tap(grid.getChildAt(grid.getCount() - 1)); // 删除, third row
        Screens.idle();
        // One tap on the last cell removes the whole "[em_9]" code, not a single character.
        assertEquals("", Screens.text(chat, R.id.edt_content));
    }
}
