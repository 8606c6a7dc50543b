/*
 * Robolectric tests that dialogs, popups and list rows draw each shown text on an opaque
 * background with enough contrast, saving the windows as PNGs under target/screens. drawn renders
 * a view's whole window into a bitmap, and colours counts the pixels in one view's area of it.
 * commonest takes the most frequent colour as the background, and readable compares the text
 * colour with it through Screens.contrast. allReadable and check walk every shown, on-screen text
 * of a window, while opaquePopup also requires every pixel of a popup to be opaque. Each test
 * opens screens against a backend fed from the stock and newhouse data, with extra replies written
 * before the screens that ask for them.
 */
package com.dalbevex.broker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualenia.broker.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Dialogs, popups and list rows draw their text on an opaque background it can be read on (target/screens/h18f_*.png). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadableTextTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        // The newhouse data is copied after the stock data, so its files win wherever names clash.
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The backend's reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        Screens.reply(folder.getRoot(), action, extend);
    }

    /** The window of the view as drawn, saved as name.png. */
    private static Bitmap drawn(View inWindow, String name) throws Exception {
        // Screens.save writes the PNG; the window's root is then drawn separately into a bitmap of
        // its own size, which must be laid out, because a zero size makes createBitmap throw.
        Screens.save(inWindow, name);
        View root = inWindow.getRootView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        return b;
    }

    /** How often each colour is drawn in the view's area of the window's bitmap. */
    private static Map<Integer, Integer> colours(Bitmap b, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Map<Integer, Integer> n = new HashMap<Integer, Integer>();
        // The area is clipped to the bitmap, so a view reaching past the window's edge counts only
        // its pixels inside it, and a view wholly outside yields an empty map.
        for (int x = Math.max(0, at[0]); x < Math.min(b.getWidth(), at[0] + v.getWidth()); x++) {
            for (int y = Math.max(0, at[1]); y < Math.min(b.getHeight(), at[1] + v.getHeight()); y++) {
                // merge adds 1 to the count for the pixel's colour, starting a new colour at 1.
                n.merge(b.getPixel(x, y), 1, Integer::sum);
            }
        }
        return n;
    }

    private static int commonest(Bitmap b, View v) {
        Map<Integer, Integer> n = colours(b, v);
        assertFalse(v + " is not drawn", n.isEmpty());
        // The most frequent colour in the area is taken as the background; if two colours tie, the
        // one the HashMap iterates first is kept.
        return n.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    /** The text's colour against the opaque colour drawn behind it (the commonest in its area) has a contrast of 3 or more. */
    private static void readable(Bitmap b, TextView tv) {
        int bg = commonest(b, tv);
        String what = tv.getText() + ": text " + Integer.toHexString(tv.getCurrentTextColor()) + " on " + Integer.toHexString(bg);
        // The background must be fully opaque, with alpha 255, before the contrast is worked out.
        assertEquals(what, 255, Color.alpha(bg));
        // 3 is the lowest contrast accepted between the current text colour and that background.
        assertTrue(what, Screens.contrast(tv.getCurrentTextColor(), bg) >= 3);
    }

    /** Every shown text of the window is readable; the wanted ones are among them. */
    private static Bitmap allReadable(View inWindow, String name, String... wanted) throws Exception {
        Bitmap b = drawn(inWindow, name);
        // Wanted texts are looked for in the whole window, not only in the given view.
        List<String> texts = Screens.texts(inWindow.getRootView());
        for (String w : wanted) {
            assertTrue(w + " not in " + texts, texts.contains(w));
        }
        check(b, inWindow.getRootView());
        return b;
    }

    private static void check(Bitmap b, View v) {
        // A view that is not shown, or whose global visible rect is empty because it is clipped or
        // scrolled out, is skipped along with its whole subtree.
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) {
            return; // hidden, or scrolled out of its list
        }
        // Empty text views are skipped, as they have nothing to read.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            readable(b, (TextView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            check(b, ((ViewGroup) v).getChildAt(i));
        }
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The latest popup: its rows are readable and nothing of the page shows through any part of it. */
    private static void opaquePopup(String name, String... wanted) throws Exception {
        View content = popup().getContentView();
        Bitmap b = allReadable(content, name, wanted);
        // Every colour in the content's area must be opaque, so a single translucent pixel fails
        // the check and the message names the popup.
        for (int colour : colours(b, content).keySet()) {
            assertEquals(name + " lets the page through", 255, Color.alpha(colour));
        }
        // The popup is dismissed so the page is uncovered for the next tap and popup() then
        // returns only the next one opened.
        popup().dismiss();
    }

    private static View dialog() {
        // The whole decor view is used, so the window's own background is part of what is drawn
        // and checked.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void dialogsShowTheirTextOnALightWindow() throws Exception {
        // The dialog that is checked next is expected to appear on opening this activity.
        Screens.open(CrashReportActivity.class, new Intent());
        allReadable(dialog(), "h18f_sy_dialog", "经纪助手", "确定");

        Activity project = Screens.open(XinFangDetailActivity.class, new Intent().putExtra("LouPanId", "nh1"));
        // The share button is tapped only after the project's data has loaded into mNewHouseInfo,
        // which is read by reflection.
        assertTrue(Screens.waitFor(() -> getField(project, "mNewHouseInfo") != null));
        Screens.tap(project.findViewById(R.id.btn_titlebar_share));
        allReadable(dialog(), "h18f_share_dialog", "微信好友", "复制链接", "取消");

        Activity listings = Screens.open(FangYuanActivity.class, new Intent());
        Screens.tap(listings.findViewById(R.id.btn_quyu));
        allReadable(dialog(), "h18f_city_area", "当前城市厦门");
    }

    @Test
    public void popupsCoverThePageWithReadableRows() throws Exception {
        Activity clients = Screens.open(KeYuanActivity.class, new Intent());
        Screens.tap(clients.findViewById(R.id.btn_keyuan_type));
        opaquePopup("h18f_keyuan_type", "求购住宅", "求租住宅");
        Screens.tap(clients.findViewById(R.id.btn_total_price));
        opaquePopup("h18f_filter_temp", "不限");

        // Extend is a JSON string, so it is parsed, given a Dp phone number and stored back as a
        // string before the report screen opens.
        File f = new File(folder.getRoot(), "NewHouse/NewHouseDemandInfo.json");
        JsonObject reply = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject demand = new Gson().fromJson(reply.get("Extend").getAsString(), JsonObject.class);
        demand.addProperty("Dp", "13900000009");
        reply.addProperty("Extend", demand.toString());
        Files.write(f.toPath(), reply.toString().getBytes(StandardCharsets.UTF_8));
        Activity report = Screens.open(XinFangBaoBeiDetailActivity.class, new Intent().putExtra("DemandId", "nd1"));
        // The report counts as loaded once the customer name from the newhouse data is shown.
        assertTrue(Screens.waitFor(() -> Screens.texts(report.getWindow().getDecorView()).contains("王伟")));
        Screens.tap(report.findViewById(R.id.btn_more));
        opaquePopup("h18f_tuijian_more", "写跟进", "扫码");
        Screens.tap(report.findViewById(R.id.et_phone6));
        opaquePopup("h18f_customer_system_service", "打电话", "发短信", "取消");

        Activity recommends = Screens.open(TuiJianFragmentActivity.class, new Intent());
        Screens.tap(recommends.findViewById(R.id.btn_titlebar_right));
        opaquePopup("h18f_tuijian_main_more", "按楼盘筛选", "按时间、电话筛选");
    }

    /** The row of the list that shows the text. */
    private static View row(ViewGroup list, String text) {
        // Only children on screen are searched, so their sizes and positions are real, unlike a
        // row built from an adapter.
        View[] found = new View[1];
        assertTrue(text + " is not in the list", Screens.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(text)) {
                    // The first child whose texts contain the text is kept, and waitFor ends.
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The name's badge is a small circle, its letter readable on it. */
    private static void badge(Activity a, String name, String png) throws Exception {
        ListView list = (ListView) Screens.shownList(a.getWindow().getDecorView());
        View r = row(list, name);
        TextView badge = (TextView) r.findViewById(R.id.iv_icon);
        // The badge must show the name's first character; for example, 王 for 王伟 13900000001.
        assertEquals(name.substring(0, 1), badge.getText().toString());
        // Each side must be at most 48 pixels, and the message gives the measured size.
        assertTrue(badge.getWidth() + "x" + badge.getHeight(), badge.getWidth() <= 48 && badge.getHeight() <= 48);
        // The row's whole window is drawn and saved, and the badge's letter is checked against the
        // commonest colour in the badge's own area.
        readable(drawn(r, png), badge);
    }

    @Test
    public void listsDrawNoArrowOverGroupsSmallBadgesAndBlankPaddingCells() throws Exception {
        // One department and one contact are served, so the list has both a department group and a
        // contact group to find.
        reply("Home/AddressBook3", "{'Cp':1,'Pc':1,'Dep':[{'Id':'dep1','Name':'一店'}],'List':[{'Id':'b1002','Na':'李娜','Sp':'lina','Fsp':'LN',"
                + "'Icon':'','Dep':['一店'],'Ro':['店长'],'WgRo':0}]}");
        Activity book = Screens.open(ContactsBookActivity.class, new Intent().putExtra("Action", 0).putExtra("Did", "").putExtra("Key", "")
                .putExtra("Title", "通讯录"));
        ExpandableListView groups = Screens.find(book.getWindow().getDecorView(), ExpandableListView.class);
        View dep = row(groups, "部门");
        Bitmap b = drawn(book.getWindow().getDecorView(), "h18f_contacts");
        // mGroupIndicator is ExpandableListView's own arrow drawable field; null means that only
        // the row's im_group icon is drawn.
        assertNull("the list draws its own group arrow", getField(groups, "mGroupIndicator"));
        for (View g : new View[] {dep, row(groups, "联系人")}) {
            // The group icon must end at or before the point where the text starts, so the two
            // never overlap.
            assertTrue(g.findViewById(R.id.im_group).getRight() <= g.findViewById(R.id.tv_group).getLeft());
            readable(b, (TextView) g.findViewById(R.id.tv_group));
        }

        Activity customers = Screens.open(CustomerActivty.class, new Intent());
        // The customer list is read from the adapter's List by reflection, and the first Cn name
        // of its first customer is the one whose badge is checked.
        List<?> people = getField(getField(customers, "mAdapter"), "List");
        assertTrue(Screens.waitFor(() -> !people.isEmpty()));
        badge(customers, (String) ((List<?>) getField(people.get(0), "Cn")).get(0), "h18f_customers");

        badge(Screens.open(TuiJianFragmentActivity.class, new Intent()), "王伟 13900000001", "h18f_tuijian_list");

        // with 同城交流 the home grid has 19 buttons and pads its last row with a blank cell
        reply("Manage/GetEmployeeFunction", "[20005,20006,60001,170001]");
        // Load is called again after the new function list is written, and the test waits until it
        // has taken effect.
        EmployeeFunction.getInstance().Load();
        assertTrue(Screens.waitFor(() -> EmployeeFunction.getInstance().IsTongChengJiaoLiu()));
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        MainTabAdapter tabs = getField(main, "mTabAdapter");
        // The home fragment and its view are created after the activity opens, so the test waits
        // for both.
        assertTrue(Screens.waitFor(() -> tabs.getFragments()[0] != null && tabs.getFragments()[0].getView() != null));
        Fragment home = tabs.getFragments()[0];
        List<?> buttons = getField(home, "mButtonsList");
        assertTrue(Screens.waitFor(() -> buttons.size() > 8));
        int blank = 0;
        // The first button whose name equals the empty string is the padding cell; if no button
        // has one, the index runs past the list and get throws.
        while (!"".equals(getField(buttons.get(blank), "name"))) {
            blank++;
        }
        GridView grid = (GridView) home.getView().findViewById(R.id.gv_buttons);
        // The cell is taken by the same index among the grid's children, which holds while the
        // grid shows from its first item.
        View cell = grid.getChildAt(blank);
        // Requesting the cell's rectangle on screen with immediate set to true scrolls the cell
        // into view before it is drawn.
        cell.requestRectangleOnScreen(new android.graphics.Rect(0, 0, cell.getWidth(), cell.getHeight()), true);
        Bitmap home2 = drawn(cell, "h18f_home_blank_cell");
        View icon = cell.findViewById(R.id.iv_icon);
        // A single colour in the icon's area means nothing is drawn there, and that colour must
        // equal the cell's commonest colour, so the blank cell shows only its background.
        assertEquals("a padding cell shows " + colours(home2, icon), 1, colours(home2, icon).size());
        assertEquals(commonest(home2, cell), commonest(home2, icon));
    }
}
