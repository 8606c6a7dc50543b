/*
 * Opens screens whose count notices, demand category menu and mortgage rate dialog appear as
 * popups, saves each over its page as a PNG, and checks that their words are whole on screen below
 * the bar they hang from and read dark on their own ground. The seen helper uses the saved bitmap
 * only for its width and height, and gives the contrast judgement to Screens.readsDark. Two tests
 * also tap a choice and check the text it writes and the request it sends, and one tests that the
 * mask above the rate dialog closes it.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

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

import standin.BackendServer;

/** The count notices, the demand category menu and the mortgage choices hide the page beneath them (PNGs target/screens/notice_*). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeeThroughNoticeJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        // Requests are not cleared here; the test that checks a request clears them just before
        // the tap that sends it.
        Screens.logIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Each text is opaque, dark on the colour drawn most behind it with a contrast of 4.5 or more, and whole on the screen below the top pixels. */
    private static void seen(Bitmap page, int top, View... texts) {
        int height = page.getHeight(), width = page.getWidth();
        for (View v : texts) {
            TextView tv = (TextView) v;
            int[] at = new int[2];
            tv.getLocationOnScreen(at);
            Rect shown = new Rect();
            // The text must be fully visible, inside the bitmap's width and height, and start at
            // or below top.
            assertTrue(tv.getText() + " is at " + at[0] + "," + at[1], tv.isShown() && tv.getGlobalVisibleRect(shown) && shown.width() == tv.getWidth()
                    && shown.height() == tv.getHeight() && at[0] >= 0 && at[0] + tv.getWidth() <= width && at[1] >= top && at[1] + tv.getHeight() <= height);
            Screens.readsDark(tv);
        }
    }

    // the "N 条房源/条客源" notice after a list loads sits under the filter bar, its words on an opaque body
    @Test
    public void countNoticesHideThePageUnderTheFilterBar() throws Exception {
        // The two arrays are parallel: index i pairs a screen with the filter bar its notice must
        // sit under.
        Class<?>[] screens = {FangYuanActivity.class, KeYuanActivity.class, BaoBeiManagerActivity.class};
        int[] filters = {R.id.header_filter_fangyuan, R.id.header_filter_keyuan, R.id.header_filter_xinfang};
        for (int i = 0; i < screens.length; i++) {
            Class<?> type = screens[i];
            @SuppressWarnings("unchecked")
            Activity a = Screens.open((Class<Activity>) type, new Intent());
            // The wait ends only once a popup is showing with a non-empty tv_count, meaning the
            // list has loaded and the notice has filled in.
            assertTrue(type.getSimpleName(), Screens.waitFor(() -> popup() != null && popup().isShowing()
                    && popup().getContentView().findViewById(R.id.tv_count) != null && ((TextView) popup().getContentView().findViewById(R.id.tv_count)).length() > 0));
            View notice = popup().getContentView();
            Bitmap b = Screens.over(a, popup(), "notice_count_" + type.getSimpleName());
            View filter = a.findViewById(filters[i]);
            int[] at = new int[2];
            filter.getLocationOnScreen(at);
            View content = notice.findViewById(R.id.tv_content);
            // Some notices have no tv_content, so only the count is checked for those.
            if (content != null) {
                // The lower limit is the filter bar's bottom edge on screen.
                seen(b, at[1] + filter.getHeight(), notice.findViewById(R.id.tv_count), content);
            } else {
                seen(b, at[1] + filter.getHeight(), notice.findViewById(R.id.tv_count));
            }
            // Closing the notice stops the next pass's wait from succeeding on this popup before
            // the next screen has opened its own.
            popup().dismiss();
        }
    }

    // 出售/出租/求购/求租 under the search bar: every row readable on the menu's own white; 出租 switches the search to CZ
    @Test
    public void demandCategoryMenuIsOpaqueAndSwitchesTheSearch() throws Exception {
        Activity a = Screens.open(RelatedDemandSearchActivity.class, new Intent());
        Screens.type(a, R.id.edt_search, "13900000001");
        Screens.request(server, "/Home/GetDemandByIndent");
        Screens.idle();
        Screens.tap(a.findViewById(R.id.tv_category));
        View menu = popup().getContentView();
        Bitmap b = Screens.over(a, popup(), "notice_demand_category");
        int[] chip = new int[2];
        a.findViewById(R.id.tv_category).getLocationOnScreen(chip);
        // The menu rows must start below the bottom of the category chip they drop from.
        seen(b, chip[1] + a.findViewById(R.id.tv_category).getHeight(), menu.findViewById(R.id.tv_sale), menu.findViewById(R.id.tv_rent), menu.findViewById(R.id.tv_tobuy), menu.findViewById(R.id.tv_torent));
        server.clearRequests();
        Screens.tap(menu.findViewById(R.id.tv_rent));
        assertFalse(popup().isShowing());
        assertEquals("出租", Screens.text(a, R.id.tv_category));
        // After 出租, the search key is the typed phone with CZ in front.
        assertEquals("CZ13900000001", Screens.request(server, "/Home/GetDemandByIndent").fields.get("Key"));
    }

    // 贷款利率: title, 取消, the rates and 确定 on a white body below the title bar; a rate is chosen by a tap, the mask above closes it
    @Test
    public void mortgageRateChoicesAreOpaqueAndTheMaskCloses() throws Exception {
        Activity a = Screens.open(MorCalculatorActivity.class, new Intent());
        TextView rate = (TextView) a.findViewById(R.id.tv_daikuanlilv);
        Screens.tap(rate);
        View dialog = popup().getContentView();
        Bitmap b = Screens.over(a, popup(), "notice_mortgage_rates");
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.ll_dialog_body_holder);
        // The title bar is taken as 48 dp in pixels; at density 2 that is 96.
        int titleBar = (int) (48 * a.getResources().getDisplayMetrics().density);
        seen(b, titleBar, dialog.findViewById(R.id.tv_dialog_title), dialog.findViewById(R.id.btn_cancle), dialog.findViewById(R.id.tv_ok));
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(Screens.opaque(rows.getChildAt(i)));
        }
        assertTrue(Screens.opaque(dialog.findViewById(R.id.edt_lilv)));
        // The last rate row is chosen, and the field must then start with its text.
        TextView last = (TextView) rows.getChildAt(rows.getChildCount() - 1);
        String chosen = last.getText().toString();
        Screens.tap(last);
        assertFalse(popup().isShowing());
        assertTrue(rate.getText() + " for " + chosen, rate.getText().toString().startsWith(chosen));

        Screens.tap(rate);
        View mask = popup().getContentView().findViewById(R.id.v_blank), body = (View) popup().getContentView().findViewById(R.id.ll_bottom).getParent();
        // The mask point is at the mask's horizontal centre and half the body's top. The assertion
        // below makes sure this point is not inside the body, so the tap hits only the mask.
        int x = mask.getWidth() / 2, y = body.getTop() / 2;
        Rect over = new Rect();
        body.getHitRect(over);
        assertTrue("the mask shows above the body", y > 0 && !over.contains(x, y));
        Screens.tapAt(mask, x, y);
        assertFalse(popup().isShowing());
    }
}
