/*
 * Robolectric tests that send finger input to list rows on several screens and check that a tap on
 * a row still reaches the row's item click, even when the row holds buttons. Each test starts from
 * a copied data folder served by a BackendServer and a logged-in session. rows waits until the
 * shown list has laid out enough rows. row maps a data index to the child view showing it. tapRow
 * and dragLeft send touch input, then advance the main looper so that delayed click and animation
 * work runs before any assertion.
 */
package com.dalbevex.broker.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.BrokerChatSummary;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.activity.*;
import com.dalbevex.broker.ui.adapter.ChatSummaryListAdapter;
import com.dalbevex.broker.ui.widget.SlideListView;
import com.qualenia.broker.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/** List rows that a finger opens: a row holding a button or a check box still opens on a tap on the row. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListRowTapJobsTest {

    /**
     * A fresh folder for each test, so data copied or replies written by one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private File data;

    @Before
    public void logIn() throws Exception {
        // The folder's root holds the copied data, and replies written through Screens.reply land
        // here too, so each reply has to be written before the screen that requests it opens.
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Drops the requests sent while logging in, so that later request lookups only see what
        // the screen under test sent.
        server.clearRequests();
    }

    @After
    public void stop() {
        // JUnit runs this after every test, even a failing one, so the server is always stopped.
        server.stop();
    }

    /** The shown list once it holds the rows, laid out. */
    private static ListView rows(Activity a, int count) {
        // A one-slot array lets the waitFor lambda hand back the list it found, since a lambda
        // cannot assign a local variable.
        ListView[] list = new ListView[1];
        // Both the list and its child count are read again on each poll, because the list may
        // appear or fill after the activity opens. Headers are subtracted, so one header plus one
        // row gives 2 - 1 = 1 data row.
        assertTrue(Screens.waitFor(() -> (list[0] = Screens.shownList(a.getWindow().getDecorView())) != null
                && list[0].getChildCount() - list[0].getHeaderViewsCount() >= count));
        return list[0];
    }

    private static View row(ListView list, int i) {
        // Children are only the rows on screen, so the adapter position (headers + i) is shifted
        // by the first visible position. With one header, i = 0 and no scrolling, child 1 is
        // returned.
        return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
    }

    /** A tap on a list row: the list runs the row's item click once its pressed state has shown. */
    private static void tapRow(View row) {
        Screens.tap(row);
        // Advancing 300 ms of looper time lets the list's delayed tap handling run, which shows
        // the pressed state and then performs the item click. Without it, the click has not
        // happened yet when the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A finger dragging the row sideways to the left by most of its width, then let go. */
    private static void dragLeft(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starts 10 px inside the row's right edge at half its height, so the down event lands on
        // this row and not on a neighbour.
        float x = at[0] + row.getWidth() - 10, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = row.getRootView();
        // Events go to the root view, so the list and any parent that intercepts sideways moves
        // see them the way a real finger would deliver them.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 16 ms apart, each shift x by another width/12. The last move ends 10/12
            // of the width to the left: a 1200 px row ends 1000 px left of the start.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x - i * row.getWidth() / 12f, y, 0));
        }
        // The up event lands where the last move ended, 40 ms after that move at t + 160.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x - row.getWidth() * 10 / 12f, y, 0));
        // A second of looper time lets any slide animation settle before the row's buttons are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // 草稿箱: a tap on a draft reopens it in its editor; a sideways drag shows 删除, whose tap deletes the draft
    @Test
    public void draftRowOpensByATapAndSlidesOpenToDelete() throws Exception {
        // Empties this account's drafts first, so the list holds only the draft added below and
        // the count checks can end at zero.
        DraftBox.getInstance().clearDraftForAccount("13800000000");
        GuangBoTask task = new GuangBoTask();
        task.setContent("周末开盘");
        DraftBox.getInstance().addGuangBoToDraftBox(task);
        DraftBoxActivity a = Screens.open(DraftBoxActivity.class, new Intent());
        ListView list = rows(a, 1);
        Screens.show(a, "draft_box");
        tapRow(row(list, 0));
        Screens.started(a, FaGuangBoActivity.class);

        // Row 0 is looked up again rather than reused, so the drag goes to whatever view shows
        // that row after the tap.
        dragLeft(row(list, 0));
        Screens.show(a, "draft_box_open");
        Screens.tap(row(list, 0).findViewById(R.id.btn_delete));
        assertEquals(0, DraftBox.getInstance().getDraftCountForAccount("13800000000"));
        // Counts adapter rows without headers and footers, so the deleted draft must really be
        // gone from the adapter and not merely hidden.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    // 我的收藏: a tap on a favourite opens the demand's detail
    @Test
    public void favouriteRowOpensTheDemandByATap() throws Exception {
        // Written before the screen opens, because the screen requests its favourites as it
        // starts.
        Screens.reply(data, "Home/MyFavorites", "{'Cp':1,'Pc':1,'List':[{'Id':'f1','DId':'d7','Tt':'出租 示例小区 商铺'}]}");
        HistoryOrFavorActivity a = Screens.open(HistoryOrFavorActivity.class, new Intent().putExtra("type", 1));
        ListView list = rows(a, 1);
        Screens.show(a, "favourites");
        tapRow(row(list, 0));
        Intent next = Screens.started(a, DemandDetailActivity.class);
        // The two extras are joined so that one assertion checks the id together with the category
        // the screen put into the intent.
        assertEquals("d7 6", next.getStringExtra("DemandId") + " " + next.getIntExtra("DemandCategory", -1));
    }

    // The chat summary rows (no screen of the app lists them yet): a tap on a row reaches the list's item listener
    @Test
    public void chatSummaryRowReachesItsListenerByATap() throws Exception {
        // A plain Activity hosts the SlideListView, so the adapter and listener are exercised
        // without any app screen around them.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        SlideListView list = new SlideListView(a);
        a.setContentView(list);
        ChatSummaryListAdapter adapter = new ChatSummaryListAdapter();
        BrokerChatSummary summary = new BrokerChatSummary();
        summary.setChatBroker(Screens.bean("{'Id':'b2','Na':'李娜'}", SyBrokerInfoVm.class));
        summary.setLastChatMessage(Screens.bean("{'Id':'m1','Se':'b2','Re':'b1','Con':'明天看房'}", SyChatMessageVm.class));
        adapter.addChatSummaryList(Arrays.asList(summary));
        list.setAdapter(adapter);
        // Holds what the listener received, so the test can see whether the tap reached it at all.
        Object[] opened = new Object[1];
        list.setOnItemClickListener((parent, view, position, id) -> opened[0] = parent.getItemAtPosition(position));
        ListView shown = rows(a, 1);
        Screens.show(a, "chat_summary");
        tapRow(row(shown, 0));
        // assertSame requires the listener to get the very object given to the adapter, read back
        // through getItemAtPosition.
        assertSame(summary, opened[0]);
    }

    // 金融 → 订单: a tap on an order opens its detail; 订单详情 opens it too and 编辑订单 opens the order's form
    @Test
    public void financeOrderRowOpensTheDetailByATapAndItsButtonsStillWork() throws Exception {
        Screens.reply(data, "Home/MyFinancialOrders", "{'Cp':1,'Ic':1,'Pc':1,'Ps':20,'List':[{'Id':'f1','OrderNo':'JR20261201',"
                + "'Date':'2026-12-01','AName':'王伟','APhone':'13900000001','Status':1,'FinancialType':13,'LoanMoney':'50','IsEdit':true}]}");
        FinanceOrderActivity a = Screens.open(FinanceOrderActivity.class, new Intent());
        ListView list = rows(a, 1);
        Screens.show(a, "finance_orders");
        tapRow(row(list, 0));
        assertEquals("f1", ((FinanceOrderList.FinanceOrderEntity) Screens.started(a, FinanceOrderDetailActivity.class)
                .getSerializableExtra("OrderDetail")).getId());
        // The detail button is tapped through tapRow as well, so its own click must still work
        // inside a row that takes taps.
        tapRow(row(list, 0).findViewById(R.id.btn_Orderdetail));
        assertEquals("f1", ((FinanceOrderList.FinanceOrderEntity) Screens.started(a, FinanceOrderDetailActivity.class)
                .getSerializableExtra("OrderDetail")).getId());
        Screens.tap(row(list, 0).findViewById(R.id.btn_OrderEdit));
        assertEquals("f1", Screens.started(a, TianXieWenJuanActivity.class).getStringExtra("FinanceId"));
    }

    // 积分商城 order: 收货地址 opens 选择收货地址, a tap on an address brings it back, and the order is submitted with it
    @Test
    public void addressRowTappedGoesBackToTheOrderWhichIsSubmitted() throws Exception {
        Screens.reply(data, "Home/GetInventoryNum", "1000");
        Screens.reply(data, "Home/Addresses", "[{'Id':'ad1','Name':'张三','Mobile':'13800000000','Address':'示例市人民路1号','Title':'家'}]");
        Screens.reply(data, "Home/SubmitOrder", "o1");
        ProductsList.Product product = Screens.bean("{'Id':'p1','T':'保温杯','It':'1','ItT':'积分','Iv':200,'INum':5,'Pt':0}", ProductsList.Product.class);
        ConfirmGoodOrderActivity order = Screens.open(ConfirmGoodOrderActivity.class, new Intent().putExtra("num", 1).putExtra("Product", product));
        // Waits for the inventory request the order screen sends on opening, so the screen has its
        // reply before the address row is tapped.
        Screens.request(server, "/Home/GetInventoryNum");
        Screens.idle();
        Screens.tap(order.findViewById(R.id.tv_address));
        Activity pick = Screens.next(order);
        assertEquals(AddressManageActivity1.class, pick.getClass());
        ListView list = rows(pick, 1);
        Screens.show(pick, "address_pick");
        tapRow(row(list, 0));
        // The picker finishing right after the tap shows that the tap sent the address back.
        assertTrue(pick.isFinishing());
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are delivered to the order screen by hand.
        shadowOf(order).receiveResult(new Intent(order, AddressManageActivity1.class), shadowOf(pick).getResultCode(),
                shadowOf(pick).getResultIntent());
        assertTrue(Screens.text(order, R.id.tv_address), Screens.text(order, R.id.tv_address).contains("示例市人民路1号"));
        Screens.tap(order.findViewById(R.id.btn_submit));
        // The submit request must carry the picked address's id in its AddRess field.
        assertEquals("ad1", Screens.request(server, "/Home/SubmitOrder").fields.get("AddRess"));
    }
}
