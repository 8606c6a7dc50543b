/*
 * Robolectric tests for the follow-up, post, work-group, estate-map, performance and points-mall
 * screens, each fed by reply files that a local backend serves from a temporary data folder. A
 * test writes its replies, opens a screen through Screens, and then finds list rows with row,
 * which polls until the shown list has a row carrying a given text; shows then checks that row's
 * labels. Popups and dialogs are saved with png and screens with Screens.show, while tap sends a
 * real touch to a view on screen. FOLLOW, REVIEW, POST and GROUP are base rows that the tests edit
 * by string replacement.
 */
package com.dalbevex.broker.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Follow-ups, posts, groups, the estate map, performance and the mall show the labels a user reads and taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowGroupLabelsTest {

    // Replies are written with ' for ".
    private static final String FOLLOW = "{'Id':'f1','Bid':'b1002','Bn':'李娜','Cn':'带客户看了阳光花园','Tyi':1,'Ty':'实勘','Tm':'2026-12-12 10:00:00'}";
    /**
     * REVIEW's Fid points at FOLLOW's Id f1, and the post test swaps it for gb1.
     */
    private static final String REVIEW = "{'Id':'r1','Fid':'f1','Cid':'b1002','Cna':'李娜','Rc':'客户很满意','Ct':'2026-12-12 11:00:00'}";
    private static final String POST = "{'Id':'gb1','Bid':'b1002','Bn':'李娜','Cn':'本周六开盘','Ty':'1','Tm':'2026-12-12 10:00:00'}";
    /**
     * GROUP is both served as a list row and turned into a SyWorkGroupVm for the Group extra, so
     * the list and the group screens see the same group.
     */
    private static final String GROUP = "{'Id':'g1','Tt':'一店群','De':'一店的工作群','Jt':0,'Gv':0,'Pc':2,'WgRo':1}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void logIn() throws Exception {
        // The data sits in its own subfolder of the temporary folder, and reply writes into that
        // same folder.
        data = folder.newFolder("data");
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void reply(String path, String extend) throws Exception {
        File f = new File(data, path + ".json");
        f.getParentFile().mkdirs();
        // Extend carries the reply JSON as a string: each ' becomes " and Gson quotes the result,
        // so "[]" is stored as "Extend":"[]".
        String json = "{\"StatusCode\":1,\"Title\":null,\"Content\":null,\"Extend\":" + new Gson().toJson(extend.replace('\'', '"')) + "}";
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String row) {
        // Wraps rows as one page; for example, page(GROUP) gives
        // {'Cp':1,'Ic':1,'Pc':1,'List':[...the group...]}, still in ' quotes for reply to convert.
        return "{'Cp':1,'Ic':1,'Pc':1,'List':[" + row + "]}";
    }


    /** The row of the screen's list that shows the text, waiting for it (the list is shown once its answer has come). */
    private static View row(Activity a, String text) {
        // A one-element array lets the lambda passed to waitFor hand back the row it found.
        View[] found = new View[1];
        assertTrue(text, Screens.waitFor(() -> {
            ListView l = Screens.shownList(a.getWindow().getDecorView());
            // l is null until the list is shown, so a poll before then finds nothing and waitFor
            // tries again; the loop also stops at the first match.
            for (int i = 0; l != null && found[0] == null && i < l.getAdapter().getCount(); i++) {
                // Each row is built afresh from the adapter rather than taken from the screen, so
                // it exists even when scrolled out, and clicks on it run the listeners the adapter
                // set.
                View v = l.getAdapter().getView(i, null, l);
                // A row matches when the joined form of its texts contains the text, so part of a
                // longer text is enough.
                found[0] = Screens.texts(v).toString().contains(text) ? v : null;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    private static void shows(View v, String... labels) {
        List<String> texts = Screens.texts(v);
        for (String label : labels) {
            // Unlike row, each label here must equal one whole text of the view.
            assertTrue(label + " in " + texts, texts.contains(label));
        }
    }

    /** Saves a PNG of a popup's or dialog's content under target/screens, as Screens.show does for a screen. */
    private static void png(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // Layout height is kept at least 1 to match the bitmap, which cannot be zero pixels high.
        v.layout(0, 0, 480, Math.max(1, v.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(480, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        // The bitmap is filled with opaque white first, so any part the view leaves undrawn shows
        // as white instead of transparent.
        bitmap.eraseColor(0xffffffff);
        v.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void groupScreensShowTheirMenuRowsAndSearch() throws Exception {
        reply("Home/GetWorkGroupList", page(GROUP));
        Activity groups = Screens.open(QunZuActivity.class, new Intent());
        // row waits until the group list has answered, so the search label is checked on a filled
        // screen.
        row(groups, "一店群");
        shows(groups.getWindow().getDecorView(), "搜索");
        Screens.show(groups, "labels_qunzu");

        Intent group = new Intent().putExtra("Group", Screens.bean(GROUP, SyWorkGroupVm.class));
        Activity feed = Screens.open(QunGuangBoActivity.class, group);
        // The right title-bar button opens the group menu popup; its setting row starts the next
        // activity, which Screens.next returns.
        feed.findViewById(R.id.btn_titlebar_right).performClick();
        View menu = popup();
        shows(menu, "发广播", "群房源", "群设置");
        png(menu, "labels_qun_menu");
        menu.findViewById(R.id.tv_qu_setting).performClick();
        Activity setting = Screens.next(feed);
        assertTrue(setting instanceof QunSettingActivity);

        shows(setting.findViewById(R.id.ll_numbers), "群成员");
        shows(setting.findViewById(R.id.ll_permission_holder), "群权限");
        Screens.show(setting, "labels_qun_setting");
        // Each setting row is clicked in turn, and Screens.started asserts which activity it
        // launched.
        setting.findViewById(R.id.ll_numbers).performClick();
        Screens.started(setting, AddressBookActivity.class);
        setting.findViewById(R.id.ll_permission_holder).performClick();
        Screens.started(setting, QunPermissionActivity.class);
    }

    @Test
    public void followUpsAndPostsShowLikeCommentShareAndReply() throws Exception {
        reply("Home/GetFollowList", page(FOLLOW));
        Activity follows = Screens.open(GenJinActivity.class, new Intent());
        View follow = row(follows, "带客户看了阳光花园");
        shows(follow, "赞", "评论", "分享");
        assertEquals("筛选", Screens.text(follows, R.id.btn_titlebar_right));
        Screens.show(follows, "labels_genjin");
        // tv_fenxiang is clicked on the adapter-built row, and the share dialog is then the latest
        // dialog.
        follow.findViewById(R.id.tv_fenxiang).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        shows(share.getWindow().getDecorView(), "微信好友", "微信朋友圈", "短信", "取消");
        // The PNG covers only the parent of rl_item_wechat, the container that holds the share
        // choices.
        png((View) share.findViewById(R.id.rl_item_wechat).getParent(), "labels_genjin_share");

        // The detail screen takes the follow-up and its reviews from two actions, so both replies
        // are written before it opens.
        reply("Home/GetFollowInfo", FOLLOW);
        reply("Home/GetOneFollowReviewList", page(REVIEW));
        Activity detail = Screens.open(GenJinDetailActivity.class, new Intent().putExtra("GenJinId", "f1"));
        shows(row(detail, "带客户看了阳光花园"), "赞", "评论", "分享");
        shows(row(detail, "客户很满意"), "回复");
        Screens.show(detail, "labels_genjin_detail");

        reply("Home/GetGuangBoList", page(POST));
        Activity posts = Screens.open(GuangBoActivity.class, new Intent());
        shows(row(posts, "本周六开盘"), "群广播");
        assertEquals("发广播", Screens.text(posts, R.id.btn_titlebar_right));
        Screens.show(posts, "labels_guangbo");

        reply("Home/GetGuangBoInfo", POST);
        // The review is reused for the post by pointing its Fid at gb1.
        reply("Home/GetGuangBoReviewList", page(REVIEW.replace("'Fid':'f1'", "'Fid':'gb1'")));
        Activity post = Screens.open(GuangBoDetailActivity.class, new Intent().putExtra("GuangBoId", "gb1"));
        shows(row(post, "本周六开盘"), "群广播", "赞", "评论");
        shows(row(post, "客户很满意"), "回复");
        Screens.show(post, "labels_guangbo_detail");
    }

    /** Taps the middle of the view on its screen, as a finger does. */
    private static void tap(View v) {
        // The touch point is the view's centre in window coordinates; for example, a 480×40 view
        // at (0, 300) is touched at (240, 320).
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The events go to the root view, so the target is reached through the window's own hit
        // testing; DOWN at t is followed by UP 50 ms later at the same point.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Screens.idle runs the work the tap started before the caller checks its result.
        Screens.idle();
    }

    @Test
    public void deletedFollowUpHidesItsActionsAndADemandTitleOpensTheListing() throws Exception {
        // FOLLOW has a single closing brace, so each replace of "}" appends the new field at its
        // end: withDemand gets an Sd sale demand d1, and deleted gets Del 1.
        String withDemand = FOLLOW.replace("'Id':'f1'", "'Id':'f3'").replace("带客户看了阳光花园", "业主同意降价")
                .replace("}", ",'Sd':{'Id':'d1','Tyi':0,'Ty':'出售','Ti':['阳光花园 3室2厅']}}");
        String deleted = FOLLOW.replace("'Id':'f1'", "'Id':'f2'").replace("}", ",'Del':1}");
        reply("Home/GetFollowList", page(withDemand + "," + deleted));
        Activity follows = Screens.open(GenJinActivity.class, new Intent());
        // The row with Del 1 must show the deleted text and neither the like nor the comment
        // label.
        View gone = row(follows, "该广播已删除");
        assertFalse(Screens.texts(gone).contains("赞"));
        assertFalse(Screens.texts(gone).contains("评论"));
        row(follows, "业主同意降价");
        Screens.show(follows, "labels_genjin_demand");

        // Here the on-screen children are searched rather than adapter rows, because tap needs a
        // laid-out view at its place in the window.
        ListView l = Screens.shownList(follows.getWindow().getDecorView());
        TextView title = null;
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView t = (TextView) l.getChildAt(i).findViewById(R.id.tv_demand_title);
            // The expected title joins Ty and the first Ti of Sd, 出售 followed by 阳光花园 3室2厅; the
            // last shown match is kept.
            title = t != null && t.isShown() && "出售阳光花园 3室2厅".equals(t.getText().toString()) ? t : title;
        }
        assertNotNull(title);
        // A real touch is used instead of performClick, so the title's own touch handling decides
        // what opens.
        tap(title);
        // The listing screen must receive the demand's Id d1 as DemandId.
        assertEquals("d1", Screens.started(follows, DemandDetailActivity.class).getStringExtra("DemandId"));
    }

    @Test
    public void mapMenuPerformanceAndMallShowTheirLabels() throws Exception {
        // The estate name and coordinates are passed as extras, and the nearby-place labels and
        // the more popup are checked.
        Intent estate = new Intent().putExtra("XiaoQuName", "阳光花园").putExtra("Latitude", 31.23).putExtra("Longitude", 121.47);
        Activity map = Screens.open(XiaoQuMapActivity.class, estate);
        shows(map.getWindow().getDecorView(), "公交", "银行");
        map.findViewById(R.id.more).performClick();
        View more = popup();
        shows(more, "驾车路线", "腾讯地图", "百度地图", "高德地图", "取消");
        png(more, "labels_map_more");

        // TotYeJi 80000 is shown with grouping as 80,000, which is the text the wait looks for.
        reply("Home/MyAgreement", "{'CurYeJi':5000,'PreYeJi':3000,'TotYeJi':80000,'TotAmo':2000,'NoCmfAmo':500,'CmfAmo':1500}");
        Activity turnover = Screens.open(MyTurnoverActivity.class, new Intent());
        assertTrue(Screens.waitFor(() -> "80,000".equals(Screens.text(turnover, R.id.tv_yeji_total))));
        assertEquals("查看业绩列表", Screens.text(turnover, R.id.tv_view_list));
        Screens.show(turnover, "labels_my_turnover");

        reply("Home/GetShopProducts", page("{'Id':'p1','T':'保温杯','It':'1','ItT':'积分','Iv':200,'Ip':true,'INum':10,'Pt':1}"));
        Activity mall = Screens.open(IntegralSmartActivity.class, new Intent());
        // The product's Iv 200 and INum 10 appear with their units in the mall row, as 200盟币 and
        // 库存：10件.
        shows(row(mall, "保温杯"), "200盟币", "库存：10件");
        Screens.show(mall, "labels_mall");
    }
}
