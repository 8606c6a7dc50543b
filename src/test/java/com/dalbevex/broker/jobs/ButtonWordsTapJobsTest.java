/*
 * Checks that title-bar buttons and grid cells show what they do, either as a word or as a mark
 * drawn on them, and that tapping them opens the expected dialog, popup, screen or intent. Every
 * test logs in against its own copy of the server data in a temporary folder, and answers are
 * written into that copy with Screens.reply before a screen opens. Native graphics mode makes
 * views draw real pixels, which runs reads from a bitmap so that unlabeled marks can be checked by
 * counting light and dark runs down one vertical line.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;

import io.rong.fast.activity.ConversationActivity;

import java.io.File;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Buttons that were a plain square say what they do (a word, or a mark drawn on them), and do it when tapped as a finger does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonWordsTapJobsTest {

    /**
     * Pc 2 with two empty PcIc entries gives the group two member cells, which puts the invite
     * cell third in the member grid.
     */
    private static final String GROUP = "{'Id':'g1','Tt':'一店群','De':'一店的工作群','Jt':0,'Gv':0,'Pc':2,'PcIc':['',''],'WgRo':1}";
    /**
     * Tel1 is the number the card test later expects in both the tel: and smsto: URIs.
     */
    private static final String LINA = "{'Id':'b1002','An':'13800000002','Na':'李娜','Sex':2,'Icon':'','Tel1':'13800000002','Dep':['一店'],'Ro':['店长']}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void logIn() throws Exception {
        // Each test works on a fresh copy of the data, so answers written during one test cannot
        // leak into another.
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Logging in sends requests of its own; clearing them afterwards leaves only the test's
        // requests to inspect.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View popup() {
        // The latest popup of the whole application is taken, which is the one opened by the most
        // recent tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** How many separate runs of light (or dark) pixels the view shows down the vertical line at the fraction x of its width. */
    private static int runs(View v, float x, boolean light) {
        // The view has to be laid out: a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int runs = 0;
        boolean in = false;
        for (int y = 0; y < b.getHeight(); y++) {
            // x is a fraction of the width, so 0.5 on a view 96 pixels wide samples column 48.
            int c = b.getPixel((int) (x * b.getWidth()), y);
            int max = Math.max(Color.red(c), Math.max(Color.green(c), Color.blue(c)));
            int min = Math.min(Color.red(c), Math.min(Color.green(c), Color.blue(c)));
            // A pixel counts only when nearly opaque; light means every channel above 200 and dark
            // means every channel below 160, so mid greys and blended edges count as neither.
            boolean is = Color.alpha(c) > 200 && (light ? min > 200 : max < 160);
            // A run is counted on its first pixel, when the pixel above was not of the same kind;
            // light, light, dark, light gives two light runs.
            runs += is && !in ? 1 : 0;
            in = is;
        }
        return runs;
    }

    /** A dark + on a light ground: left of the upright, the line crosses the one arm between light above and below. */
    private static void plus(View v) {
        // At 30 percent of the width the line passes left of the upright and crosses only the arm,
        // giving one dark run with light ground above and below it.
        assertEquals(1, runs(v, 0.3f, false));
        assertEquals(2, runs(v, 0.3f, true));
    }

    @Test
    public void demandDetailAndGroupFeedShareAndOpenTheirMenus() throws Exception {
        Screens.reply(data, "Home/ViewForSaleDemand", "{'Id':'d2001','Hid':'h1','Pn':'阳光花园','Tp':'168','Dl':'中','Tag':[],'Con1':['3室2厅'],"
                + "'Con2':['168万','18876元','89㎡','5/18'],'Fx':{'Tt':'阳光花园','Con':'3室2厅','Url':'http://share.example/d2001'}}");
        Screens.reply(data, "Home/ViewDemandExtend", "{'Pic':[],'Vf':[],'Cpi':[],'Db':[{'Id':'b1001','Na':'张三','Te':'13800000000','Dep':['一店'],'Icon':'','Tag':[]}]}");
        Activity detail = Screens.open(DemandDetailActivity.class, new Intent().putExtra("DemandId", "d2001").putExtra("DemandCategory", 0));
        // Waiting for a broker's name from the extended data shows that both replies have been
        // applied before the buttons are checked.
        assertTrue(Screens.waitFor(() -> Screens.texts(detail.getWindow().getDecorView()).contains("张三")));
        Screens.show(detail, "words_demand_detail");
        View share = detail.findViewById(R.id.btn_titlebar_share);
        assertEquals("分享", text(share));
        tap(share);
        // The share tap opens a dialog, and its texts must include the expected share target.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信好友"));
        ShadowDialog.getLatestDialog().dismiss();
        View menu = detail.findViewById(R.id.btn_titlebar_right);
        // Three light runs at the middle column mean the menu mark is drawn as three separate
        // bars.
        assertEquals(3, runs(menu, 0.5f, true)); // three white bars
        tap(menu);
        assertTrue(popup().findViewById(R.id.gv_operate).isShown());

        Activity feed = Screens.open(QunGuangBoActivity.class, new Intent().putExtra("Group", Screens.bean(GROUP, SyWorkGroupVm.class)));
        Screens.show(feed, "words_qun_guangbo");
        View feedMenu = feed.findViewById(R.id.btn_titlebar_right);
        assertEquals(3, runs(feedMenu, 0.5f, true));
        tap(feedMenu);
        // The feed's menu opens a popup of its own, with the group settings entry shown.
        assertTrue(popup().findViewById(R.id.tv_qu_setting).isShown());
    }

    @Test
    public void mapsNavigationButtonOffersRoutes() throws Exception {
        Intent estate = new Intent().putExtra("XiaoQuName", "阳光花园").putExtra("Latitude", 31.23).putExtra("Longitude", 121.47);
        Activity map = Screens.open(XiaoQuMapActivity.class, estate);
        Screens.show(map, "words_map");
        View more = map.findViewById(R.id.more);
        assertEquals("导航", text(more));
        tap(more);
        assertTrue(Screens.texts(popup()).contains("驾车路线"));
    }

    @Test
    public void brokerCardCallsTextsAndChats() throws Exception {
        Screens.reply(data, "Home/GetBrokerInfo", "[" + LINA + "]");
        Activity card = Screens.open(BrokerCardActivity.class, new Intent().putExtra("BrokerId", "b1002").putExtra("BrokerName", "李娜"));
        assertTrue(Screens.waitFor(() -> "李娜".equals(Screens.text(card, R.id.tv_name))));
        Screens.show(card, "words_broker_card");
        View tel = card.findViewById(R.id.btn_tel1), sms = card.findViewById(R.id.btn_sms1), chat = card.findViewById(R.id.btn_sixin);
        assertEquals("电话", text(tel));
        assertEquals("短信", text(sms));
        assertEquals("私信", text(chat));
        tap(tel);
        // getNextStartedActivity takes intents in order, so each tap's intent is read straight
        // after that tap.
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        tap(sms);
        Intent text = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        assertEquals("smsto:13800000002", text.getDataString());
        tap(chat);
        // The chat tap opens a conversation whose URI carries the broker's id as targetId.
        assertEquals("b1002", Screens.started(card, ConversationActivity.class).getData().getQueryParameter("targetId"));
    }

    @Test
    public void chatOpensEmotionsAndMoreActions() throws Exception {
        Screens.reply(data, "Home/GetUserMessageList", "[]");
        Activity chat = Screens.open(ChatBrokerActivity.class, new Intent().putExtra("Broker", Screens.bean(LINA, SyBrokerInfoVm.class)));
        Screens.show(chat, "words_chat_broker");
        View emotion = chat.findViewById(R.id.btn_emotion), action = chat.findViewById(R.id.btn_action);
        assertEquals("表情", text(emotion));
        assertEquals("更多", text(action));
        tap(emotion);
        assertTrue(chat.findViewById(R.id.vp_emotion).isShown());
        tap(action);
        assertTrue(chat.findViewById(R.id.ll_act_pic).isShown());
    }

    @Test
    public void imagePickerGoesBackWithoutAPick() throws Exception {
        Activity gallery = Screens.open(ImageAddActivity.class, new Intent().putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 9));
        Screens.show(gallery, "words_image_add");
        View back = gallery.findViewById(R.id.btn_select_back);
        assertEquals("返回", text(back));
        tap(back);
        assertTrue(gallery.isFinishing());
        // Going back without a pick finishes the picker with RESULT_CANCELED, so the caller gets
        // no images.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void plusCellsInviteToTheGroupAndAddPhotosToAPost() throws Exception {
        Activity setting = Screens.open(QunSettingActivity.class, new Intent().putExtra("Group", Screens.bean(GROUP, SyWorkGroupVm.class)));
        Screens.show(setting, "words_qun_setting");
        GridView members = (GridView) setting.findViewById(R.id.gv_qun_numbers);
        // The first two cells show the group's two members, so the invite cell is the third child.
        View invite = members.getChildAt(2);
        plus(invite);
        tap(invite);
        Screens.idle(); // a grid cell's click comes after its pressed state
        Screens.started(setting, ContactsBookActivity.class);

        Activity post = Screens.open(FaGuangBoActivity.class, new Intent().putExtra("ActionType", 0));
        GridView photos = (GridView) post.findViewById(R.id.gv_selected_photo);
        // The photo grid fills after the screen opens; waiting for one child with a width makes
        // sure the add cell can be drawn, since runs needs a non-zero size.
        assertTrue(Screens.waitFor(() -> photos.getChildCount() == 1 && photos.getChildAt(0).getWidth() > 0));
        Screens.show(post, "words_fa_guangbo");
        View add = photos.getChildAt(0);
        plus(add);
        tap(add);
        Screens.idle();
        // If the album button is not shown, the popup's texts are printed as the failure message.
        assertTrue(Screens.texts(popup()).toString(), popup().findViewById(R.id.btn_select_from_album).isShown());
    }
}
