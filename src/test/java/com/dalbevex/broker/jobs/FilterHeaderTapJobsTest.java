/*
 * Opens each list screen under Robolectric, logged in against a local BackendServer, and taps its
 * filter header. oneRow checks the layout: each TextView in the header shares the first one's top,
 * is within 1 px of its width, is at most 48 px high, and shows its text on one line with no
 * ellipsis. opensFilters then taps each control and accepts a newly shown popup, a newly shown
 * dialog or a started activity, closing what opened so the next tap starts clean. The other tests
 * check that tab headers switch the request or the page, and that the area picker sends the chosen
 * area and narrows both project lists.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.FinanceOrderList;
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

/** The list screens' filter headers, tapped as a finger does on the 320x470 dp test screen (PNGs under target/screens). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterHeaderTapJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        // The newhouse resources are layered over the stub data in the same folder.
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // Drops the login traffic, so request lookups find what the screens send.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        Screens.reply(folder.getRoot(), action, extend);
    }

    // each header is one row of equal buttons, each whole and readable, and a tap opens its filter
    @Test
    public void everyFilterHeaderIsOneRowAndEachButtonOpensItsFilter() throws Exception {
        // The group and customer are built from JSON and passed as Serializable extras, the inputs
        // QunFangYuanActivity and CustomerBaoBeiListActivity are opened with.
        Intent group = new Intent().putExtra("Group", Screens.bean("{'Id':'g1','Tt':'一店群','Jt':0,'Gv':0,'Pc':2,'WgRo':1}", SyWorkGroupVm.class));
        Intent customer = new Intent().putExtra("SyViewCustomerVm", Screens.bean("{'Id':'k4001','Na':'王伟'}", SyViewCustomerVm.class));
        // The three listing screens share these four header ids, so one array serves all three.
        int[] listing = {R.id.btn_fangyuan_type, R.id.btn_quyu, R.id.btn_more, R.id.btn_sort};
        opensFilters(Screens.open(GtasksActivity.class, new Intent()), "h18a_gtask", R.id.btn_type, R.id.btn_time);
        opensFilters(Screens.open(RelatedMeActivity.class, new Intent()), "h18a_relatedme", R.id.btn_type, R.id.btn_time);
        opensFilters(Screens.open(HistoryOrFavorActivity.class, new Intent().putExtra("type", 1)), "h18a_favor", R.id.btn_buxianwuye, R.id.btn_buxianxingzhi);
        opensFilters(Screens.open(KeYuanActivity.class, new Intent()), "h18a_keyuan", R.id.btn_keyuan_type, R.id.btn_total_price, R.id.btn_more, R.id.btn_sort);
        opensFilters(Screens.open(FangYuanActivity.class, new Intent()), "h18a_fangyuan", listing);
        opensFilters(Screens.open(QunFangYuanActivity.class, group), "h18a_qun_fangyuan", listing);
        opensFilters(Screens.open(TongChengJiaoLiuActivity.class, new Intent()), "h18a_tongcheng", listing);
        opensFilters(Screens.open(OrderActivity.class, new Intent()), "h18a_order", R.id.btn_buxianleixign, R.id.btn_buxianzhuangtai);
        opensFilters(Screens.open(BanZhengActivity.class, new Intent()), "h18a_banzheng", R.id.btn_buxianzhuangtai);
        opensFilters(Screens.open(XinFangActivity.class, new Intent()), "h18a_xinfang", R.id.btn_quyu, R.id.btn_loupan, R.id.btn_sort);
        opensFilters(Screens.open(BaoBeiManagerActivity.class, new Intent()), "h18a_baobei_manager", R.id.btn_status, R.id.btn_loupan, R.id.btn_more);
        opensFilters(Screens.open(CustomerBaoBeiListActivity.class, customer), "h18a_customer_baobei", R.id.btn_status, R.id.btn_loupan, R.id.btn_more);
        // oneRow skips whichever of ll_history, ll_follow and ll_customersPool is not a TextView,
        // but opensFilters still taps them all.
        opensFilters(Screens.open(NewHouseActivity2.class, new Intent()), "h18a_new_house", R.id.btn_sort, R.id.ll_history, R.id.ll_follow, R.id.ll_customersPool);
    }

    // the follow-up and finance-order headers are tabs: a tap switches what the screen shows
    @Test
    public void tabHeadersSwitchTheListAndThePage() throws Exception {
        Activity follows = Screens.open(GenJinActivity.class, new Intent());
        // The first tab's list is fetched as soon as the screen opens, so its request is already
        // there before any tap.
        assertEquals("12", Screens.request(server, "/Home/GetFollowList").fields.get("ty"));
        oneRow(follows, "h18a_genjin", R.id.btn_fangyuan_genjin, R.id.btn_keyuan_genjin);
        // Clearing here makes the next lookup return the request the tab tap caused, not the one
        // from opening.
        server.clearRequests();
        Screens.tap(follows.findViewById(R.id.btn_keyuan_genjin));
        assertEquals("34", Screens.request(server, "/Home/GetFollowList").fields.get("ty"));

        Activity order = Screens.open(FinanceOrderDetailActivity.class, new Intent().putExtra("OrderDetail",
                Screens.bean("{'Id':'f1','Status':1,'FinancialType':13}", FinanceOrderList.FinanceOrderEntity.class)));
        // The detail request is looked up so the header is checked only after the screen has asked
        // for the order.
        Screens.request(server, "/Home/ViewFinancialOrder");
        oneRow(order, "h18a_finance_detail", R.id.btn_wenjuan, R.id.btn_members);
        ViewPager pager = (ViewPager) order.findViewById(R.id.pager);
        Screens.tap(order.findViewById(R.id.btn_members));
        // btn_members brings up pager page 1 and btn_wenjuan page 0; tapping back proves the
        // switch works both ways.
        assertEquals(1, pager.getCurrentItem());
        Screens.tap(order.findViewById(R.id.btn_wenjuan));
        assertEquals(0, pager.getCurrentItem());
    }

    // 区域 on both project lists opens the area picker, and the picked area narrows the list
    @Test
    public void areaPickerNarrowsBothProjectLists() throws Exception {
        pickArea(Screens.open(NewHouseActivity2.class, new Intent()), "h18a_new_house_area");
        Activity newHouse = Screens.open(NewHouseActivity.class, new Intent());
        // The 楼盘 radio button is tapped first, so its list and btn_quyu are what pickArea works
        // on.
        Screens.tap(newHouse.findViewById(R.id.rb_new_house_loupan));
        pickArea(newHouse, "h18a_loupan_area");
    }

    /**
     * Needs the screen to show 阳光新城 from the newhouse data first. It then swaps the NewHouseList
     * reply for one holding only 海景花园, so a refetch after the pick shows as a swapped list.
     */
    private void pickArea(Activity a, String png) throws Exception {
        assertTrue(Screens.waitFor(() -> shows(a, "阳光新城")));
        // The new reply must be in place before the area is picked, because the pick refetches the
        // list.
        reply("NewHouse/NewHouseList", "{'Cp':1,'Ic':1,'Pc':1,'Ps':20,'List':[{'Id':'nh2','Bn':'海景花园','Zc':'在售','Rg':'人民广场','Lg':'2026-12-01','Dt':'人民路9号','Lat':30.27,'Lon':120.15,'Pic':'img/demo.png','Cn':[],'Tag':[]}]}");
        server.clearRequests();
        Screens.tap(a.findViewById(R.id.btn_quyu));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        // The parent area is picked first; its delayed click fills lv_area, which is why tapRow
        // idles after a tap.
        tapRow((ListView) picker.findViewById(R.id.lv_second_area), "中心区");
        Screens.save(picker.getWindow().getDecorView(), png + "_picker");
        tapRow((ListView) picker.findViewById(R.id.lv_area), "人民广场");
        BackendServer.Request sent = Screens.request(server, "/NewHouse/NewHouseList");
        // Both levels of the choice are sent, as the separate fields Sar and Ar.
        assertEquals("11", sent.fields.get("Sar"));
        assertEquals("111", sent.fields.get("Ar"));
        assertTrue(Screens.waitFor(() -> shows(a, "海景花园") && !shows(a, "阳光新城")));
        // The picker closes itself after the second-level pick.
        assertFalse(picker.isShowing());
        assertEquals("人民广场", Screens.text(a, R.id.btn_quyu));
        Screens.show(a, png);
        // Copying the newhouse data again restores the NewHouseList reply replaced above, so the
        // second pickArea call again starts from the unfiltered list with 阳光新城.
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
    }

    /** Checks the header's row, then taps each control: a popup, a dialog or a screen must open; it is closed again. */
    private void opensFilters(Activity a, String png, int... ids) throws Exception {
        oneRow(a, png, ids);
        for (int id : ids) {
            // The latest popup and dialog are recorded before the tap because they stay latest
            // even after being dismissed. Only a different one that is showing counts as opened by
            // this tap.
            PopupWindow popupBefore = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Dialog dialogBefore = ShadowDialog.getLatestDialog();
            Screens.tap(a.findViewById(id));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Dialog dialog = ShadowDialog.getLatestDialog();
            String name = png + " " + a.getResources().getResourceEntryName(id);
            // If no popup was ever shown, both are null, the inequality is false, and isShowing is
            // never called on null.
            if (popup != popupBefore && popup.isShowing()) {
                Screens.save(popup.getContentView(), png + "_" + a.getResources().getResourceEntryName(id));
                // Each popup or dialog is dismissed so it cannot be taken for the next control's.
                popup.dismiss();
            } else if (dialog != dialogBefore && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                // With neither a popup nor a dialog, the tap must have started an activity, which
                // the activity's shadow reports.
                assertNotNull(name + " opens nothing", shadowOf(a).getNextStartedActivity());
            }
            Screens.idle();
        }
    }

    /** The header's buttons share one row, are equally wide and show their whole text on one line. */
    private static void oneRow(Activity a, String png, int... ids) throws Exception {
        Screens.show(a, png);
        // ids[0] is the reference: every other button is compared with its top and width, so the
        // first id must be on the row.
        View first = a.findViewById(ids[0]);
        for (int id : ids) {
            View v = a.findViewById(id);
            if (!(v instanceof TextView)) {
                continue; // a shortcut under the filter row
            }
            TextView b = (TextView) v;
            String name = png + " " + a.getResources().getResourceEntryName(id);
            assertTrue(name + " is not shown", b.isShown());
            assertEquals(name, first.getTop(), b.getTop());
            // Widths may differ by 1 px to allow for rounding when the row does not divide evenly;
            // for example, 320 px shared by three buttons gives 107, 107 and 106.
            assertTrue(name + " is " + b.getWidth() + " px wide", Math.abs(first.getWidth() - b.getWidth()) <= 1);
            // 48 is in pixels, the unit getHeight returns.
            assertTrue(name + " is " + b.getHeight() + " px high", b.getHeight() > 0 && b.getHeight() <= 48);
            // One line and no ellipsis on it together mean the whole label fits.
            assertEquals(name + " wraps", 1, b.getLayout().getLineCount());
            assertEquals(name + " is cut", 0, b.getLayout().getEllipsisCount(0));
        }
    }

    private static boolean shows(Activity a, String text) {
        return Screens.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Taps the shown row of the list that holds the text, and lets the list's delayed click run. */
    private static void tapRow(ListView list, String text) {
        // Only rows laid out as children are searched, so the text must be in a row currently on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                Screens.tap(list.getChildAt(i));
                // Idling lets the list's delayed click run, which fills the next list or closes
                // the picker.
                Screens.idle();
                return;
            }
        }
        fail(text + " is not in the list: " + Screens.texts(list));
    }
}
