/*
 * Drives the broker app's finance screens under Robolectric against a local BackendServer, then
 * checks the form fields that each backend call received. Before each test, logIn copies three
 * reply-data trees into a temporary folder, starts the server on it, logs in and clears the
 * recorded requests. The helpers build on each other: fromTile opens an application screen, click
 * acts and idles, party fills the party form and hands its result back, attachPhoto goes through
 * the gallery that Media feeds, and submit confirms. The static photo field links setup to Media,
 * so logIn must run before any media query.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.ui.activity.FinanceOrderActivity;
import com.dalbevex.broker.ui.activity.FinanceOrderDetailActivity;
import com.dalbevex.broker.ui.activity.ImageAddActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.TianXieWenJuanActivity;
import com.dalbevex.broker.ui.activity.TianXieZiLiaoActivity;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * The finance application (填写问卷 → 填写资料 → 上传附件 → 提交) from the finance tab's tiles, and an
 * order edited from the order list, as the example broker against the stand-in backend; the
 * replies are in src/test/resources/jobs/finance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceApplicationJobsTest {

    /**
     * A new folder for each test holds the copied replies and the photo, so a test that rewrites a
     * reply file does not affect the others.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created in logIn from the copied folder and stopped in stop; the tests read the requests it
     * records.
     */
    private BackendServer server;

    /** The gallery's one photo, a real file so that it can be uploaded. */
    private static File photo;

    @Before
    public void logIn() throws Exception {
        // Copies the three data trees into one root in this order, with the finance replies last.
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/finance"), folder.getRoot());
        // Written before the backend starts; Media.query returns this file's path as the gallery's
        // only image.
        photo = new File(folder.getRoot(), "a.png");
        Files.copy(new File("stubs/server/data/img/demo.png").toPath(), photo.toPath());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // Clearing after login means every request looked up later comes from the test's own
        // actions, not from logging in.
        server.clearRequests();
    }

    @After
    public void stop() {
        // Runs after every test, even a failing one, so no server outlives its test.
        server.stop();
    }

    /** The phone's media store with one photo. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns one row for any query, with the values placed in the order of the requested
         * projection p: an id of 1, the photo's path and 2000L. The projection must therefore have
         * exactly three columns, or MatrixCursor.addRow throws IllegalArgumentException.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[] {1, photo.getPath(), 2000L});
            return c;
        }
        /**
         * The remaining operations do nothing, because the gallery only reads from the media
         * store.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The application screen that a tile of the finance tab opens. */
    private static Activity fromTile(int tile) throws Exception {
        // Opens the main screen, switches to the finance tab, and taps the grid cell at position
        // tile, passing tile as both position and id.
        Activity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_tab_jinrong).performClick();
        // The tab's grid is not there straight after the click, so the test waits for it before
        // tapping a cell.
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.gv_finance) != null));
        Screens.show(main, "finance_tab");
        ((GridView) main.findViewById(R.id.gv_finance)).performItemClick(null, tile, tile);
        // Returns the screen that the tapped cell started, and the tests assert its type.
        return Screens.next(main);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after every click lets work posted by the click run before the caller checks its
        // result.
        Screens.idle();
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /**
     * Depth-first search that checks the children before root itself, returning the first TextView
     * whose whole text equals text, or null. For example, it picks the 未婚 entry out of the
     * marital-status popup.
     */
    private static View row(View root, String text) {
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
    }

    /** The step shows its own view (the first) and none of the other steps' views. */
    private static void showsOnly(Activity a, int own, int... others) {
        // isShown is true only when the view and all of its ancestors are visible, so this asserts
        // that the step's own container is on screen. Every id passed in must exist in the layout,
        // or findViewById returns null.
        assertTrue(a.findViewById(own).isShown());
        for (int id : others) {
            // The failure message is the resource entry name, so a failing check names the view
            // that should have been hidden.
            assertFalse(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
    }

    private static View popup() {
        // The most recent popup window the application showed; the marital-status picker and the
        // photo-source chooser both come through here.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String dialog() {
        // Gives an empty string when no dialog has been shown, so callers can pass it as an
        // assertion message or call contains on it without a null check.
        return ShadowDialog.getLatestDialog() == null ? "" : Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private static void lay(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the whole window at 480×800. A ListView creates its row views only
        // during layout, so the tests call this before counting rows with getChildCount.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Adds a party (unmarried) through the party form that the add row opened, and brings it back. */
    private static void party(Activity a, String name, String phone) throws Exception {
        // The party form is the screen that tapping the add row started from a.
        Activity form = Screens.next(a);
        assertTrue(form instanceof TianXieZiLiaoActivity);
        form.findViewById(R.id.ll_hunyin).performClick();
        row(popup(), "未婚").performClick();
        ((EditText) form.findViewById(R.id.edt_applicant)).setText(name);
        ((EditText) form.findViewById(R.id.edt_phone)).setText(phone);
        Screens.show(form, "finance_party_form");
        form.findViewById(R.id.btn_submit).performClick();
        // A finishing form means the party was accepted; if not, the message shows the latest
        // dialog's text.
        assertTrue(dialog(), form.isFinishing());
        // Robolectric does not pass results between activities on its own, so the form's result is
        // delivered to a by hand. Using the form's own starting intent lets the shadow match it to
        // the original request code.
        shadowOf(a).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Screens.idle();
    }

    /** On the attachments step: the first attachment type's add cell, 从相册选择, the gallery's photo. */
    private static void attachPhoto(Activity a) throws Exception {
        LinearLayout holder = (LinearLayout) a.findViewById(R.id.ll_PhotoHolder);
        // Waits until the holder has a child at index 1, which the GridView cast below needs; the
        // check on the next line makes sure the types include 身份证.
        assertTrue(Screens.waitFor(() -> holder.getChildCount() > 1));
        assertTrue(Screens.texts(holder).contains("身份证"));
        GridView cells = (GridView) holder.getChildAt(1);
        // The last cell of the grid is the add cell, so its position is count − 1.
        cells.performItemClick(null, cells.getAdapter().getCount() - 1, 0);
        popup().findViewById(R.id.btn_select_from_album).performClick();
        // The provider is registered under authority "media" before the gallery screen is fetched,
        // so the gallery's media query reaches Media.
        Robolectric.setupContentProvider(Media.class, "media");
        Activity gallery = Screens.next(a);
        assertTrue(gallery instanceof ImageAddActivity);
        GridView grid = (GridView) gallery.findViewById(R.id.gv_photo);
        // Passes an item view built by the adapter, not null, when tapping the only photo.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        gallery.findViewById(R.id.btn_select_ok).performClick();
        // Hands the gallery's selection back to the application screen, just as party does for the
        // form.
        shadowOf(a).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /** 提交申请 and the confirmation's 确定. */
    private void submit(Activity a) {
        click(a, R.id.tv_next);
        // Using the dialog's text as the message shows what appeared instead when the success text
        // is missing.
        assertTrue(dialog(), dialog().contains("恭喜您，业务申请已提交成功"));
        ((SyMessageDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
    }

    // 信用贷 tile: 下一步 to 填写资料, an applicant added, 下一步 to 上传附件 (the order saved as a draft for its
    // attachment types), a photo from the gallery uploaded, 提交申请 saves the order as submitted (Choose=1)
    @Test
    public void creditLoanIsSubmittedWithItsApplicantAndPhoto() throws Exception {
        // Tile 12 opens the credit-loan questionnaire.
        Activity a = fromTile(12);
        assertTrue(a instanceof TianXieWenJuanActivity);
        Screens.show(a, "finance_credit_questionnaire");
        showsOnly(a, R.id.edt_XinYongJieKuan, R.id.tv_filesList, R.id.ll_addBuyer);
        click(a, R.id.tv_next);
        // A checked 填写资料 tab shows that 下一步 moved to the second step.
        assertTrue(checked(a, R.id.rd_txzl));
        click(a, R.id.ll_addBuyer);
        party(a, "王伟", "13900000001");
        Screens.show(a, "finance_credit_parties");
        showsOnly(a, R.id.ll_addBuyer, R.id.rd_XinYongDai, R.id.tv_filesList);
        click(a, R.id.tv_next);
        assertTrue(checked(a, R.id.rd_scfj));
        BackendServer.Request draft = request(server, "/Home/AddFinancialOrder");
        // Choose is 0 for the draft that moving to attachments saves, and 1 for the final save
        // checked at the end.
        assertEquals("0", draft.fields.get("Choose"));
        assertEquals("30", draft.fields.get("BusinessType"));
        assertTrue(draft.fields.get("Applicants"), draft.fields.get("Applicants").contains("王伟"));
        attachPhoto(a);
        BackendServer.Request upload = request(server, "/Upload/AppUploadFile");
        assertEquals("21", upload.fields.get("Type"));
        assertEquals(1, upload.files.size());
        // The file record carries Oid f9, the same id the final save sends as Id, so the
        // attachment and the submission refer to one order.
        assertEquals("f9", request(server, "/Home/AddFinancialFile").fields.get("Oid"));
        Screens.show(a, "finance_credit_attachments");
        showsOnly(a, R.id.tv_filesList, R.id.rd_XinYongDai, R.id.ll_addBuyer);
        submit(a);
        BackendServer.Request order = request(server, "/Home/SaveFinancialOrder");
        assertEquals("1", order.fields.get("Choose"));
        assertEquals("f9", order.fields.get("Id"));
        assertEquals("3", order.fields.get("PrimeType"));
    }

    // 垫资(垫购房尾款) tile: the first step's choice, 下一步 through banks and service, interest mode and
    // sub-type, then a buyer and two sellers (both listed), attachments with a gallery photo, and 提交
    @Test
    public void advanceIsSubmittedWithItsPartiesAndPhoto() throws Exception {
        Activity a = fromTile(2);
        // This screen opens on the 填写问卷 step.
        assertTrue(checked(a, R.id.rd_txwj));
        click(a, R.id.rd4);
        Screens.show(a, "finance_advance_questionnaire");
        showsOnly(a, R.id.rd4, R.id.tv_filesList, R.id.tv_DiYaDsc, R.id.rg_financeType, R.id.ll_addSeller);
        click(a, R.id.tv_next); // 银行选择
        click(a, R.id.tv_next); // 服务类型
        click(a, R.id.rb_LiXiYue);
        click(a, R.id.tv_next); // 服务子类型
        click(a, R.id.rb_subfinace1);
        click(a, R.id.tv_next); // 填写资料
        assertTrue(dialog(), checked(a, R.id.rd_txzl));
        click(a, R.id.ll_addBuyer);
        party(a, "王伟", "13900000001");
        click(a, R.id.ll_addSeller);
        party(a, "李娜", "13900000002");
        click(a, R.id.ll_addSeller);
        party(a, "张强", "13900000004");
        lay(a);
        // Two sellers give two laid-out rows, which checks that the second one was kept and not
        // just the first.
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_seller)).getChildCount());
        Screens.show(a, "finance_advance_parties");
        showsOnly(a, R.id.ll_addSeller, R.id.rd4, R.id.rg_financeType, R.id.tv_filesList);
        click(a, R.id.tv_next);
        assertTrue(checked(a, R.id.rd_scfj));
        BackendServer.Request draft = request(server, "/Home/AddFinancialOrder");
        assertEquals("0", draft.fields.get("Choose"));
        // These draft fields record the choices made on the questionnaire steps above.
        assertEquals("4", draft.fields.get("CertificateType"));
        assertEquals("1", draft.fields.get("BusinessType"));
        assertEquals("1", draft.fields.get("SupplyType"));
        assertEquals("2", draft.fields.get("InterestRate"));
        assertTrue(draft.fields.get("Sellers"), draft.fields.get("Sellers").contains("张强"));
        attachPhoto(a);
        Screens.show(a, "finance_advance_attachments");
        showsOnly(a, R.id.tv_filesList, R.id.rd4, R.id.rb_LiXiYue, R.id.ll_addSeller);
        assertEquals(1, request(server, "/Upload/AppUploadFile").files.size());
        submit(a);
        BackendServer.Request order = request(server, "/Home/SaveFinancialOrder");
        assertEquals("1", order.fields.get("Choose"));
        assertEquals("f9", order.fields.get("Id"));
    }

    // order list: every order shows; 编辑订单 fills the form from GetFinancialOrder; the unchanged order
    // goes on to 填写资料 with all its parties and is saved (SaveFinancialOrder, Choose=1)
    @Test
    public void orderFromTheListIsEditedAndSaved() throws Exception {
        Activity list = Screens.open(FinanceOrderActivity.class, new Intent());
        // A one-element array lets the wait lambda keep the list it finds, since a lambda cannot
        // assign a local variable.
        ListView[] orders = new ListView[1];
        assertTrue(Screens.waitFor(() -> (orders[0] = Screens.shownList(list.getWindow().getDecorView())) != null
                && orders[0].getAdapter().getCount() >= 3));
        Screens.show(list, "finance_order_list");
        lay(list);
        // More than one laid-out row shows the list gets real height below its tabs.
        assertTrue(orders[0].getChildCount() > 1); // the list below its tabs, not just its first row
        orders[0].getChildAt(0).findViewById(R.id.btn_OrderEdit).performClick();
        Activity a = Screens.next(list);
        assertEquals("f1", request(server, "/Home/GetFinancialOrder").fields.get("Id"));
        // Waits until the order loaded by GetFinancialOrder has filled the form, shown by its
        // sub-type being checked.
        assertTrue(Screens.waitFor(() -> checked(a, R.id.rb_subfinace1)));
        assertTrue(checked(a, R.id.rd4));
        click(a, R.id.rd_txzl);
        // No toast and a checked tab mean the form saw no change and let the user switch steps
        // straight away.
        assertNull(Screens.toast()); // no 您已修改问卷内容…不允许直接切换
        assertTrue(checked(a, R.id.rd_txzl));
        lay(a);
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_seller)).getChildCount());
        Screens.show(a, "finance_edit_parties");
        click(a, R.id.tv_next);
        BackendServer.Request order = request(server, "/Home/SaveFinancialOrder");
        assertEquals("f1", order.fields.get("Id"));
        assertEquals("1", order.fields.get("Choose"));
        assertEquals("1", order.fields.get("SupplyType"));
        assertTrue(order.fields.get("Sellers"), order.fields.get("Sellers").contains("张强"));
        assertTrue(checked(a, R.id.rd_scfj));
        // The file types are requested for the same order id, f1, that was loaded and saved.
        assertEquals("f1", request(server, "/Home/GetFileTypes").fields.get("Id"));
    }

    // order detail: the order's form (ViewFinancialOrder) lists every seller, not only the first
    @Test
    public void orderDetailListsEveryParty() throws Exception {
        // The order entity is built from a JSON string with single-quoted names and passed in as
        // the OrderDetail extra.
        Intent intent = new Intent().putExtra("OrderDetail",
                Screens.bean("{'Id':'f1','Status':1,'FinancialType':1}", FinanceOrderList.FinanceOrderEntity.class));
        Activity a = Screens.open(FinanceOrderDetailActivity.class, intent);
        assertEquals("f1", request(server, "/Home/ViewFinancialOrder").fields.get("Id"));
        ListView[] sellers = new ListView[1];
        assertTrue(Screens.waitFor(() -> (sellers[0] = (ListView) a.findViewById(R.id.lv_seller)) != null
                && sellers[0].getAdapter().getCount() == 2));
        lay(a);
        Screens.show(a, "finance_order_detail");
        // Counted after layout, so this checks that both sellers from the reply are drawn as rows.
        assertEquals(2, sellers[0].getChildCount());
    }

    // 垫资(垫购房尾款) tile: the fee worked out for 转按揭担保 goes when switching back to 垫资 empties its
    // inputs, so the draft carries no fee; back from 上传附件 and 填写资料 to the questionnaire, an
    // edited amount keeps a tapped 上传附件 from being ticked beside 填写问卷
    @Test
    public void questionnaireDropsAClearedFeeAndKeepsItsTab() throws Exception {
        Activity a = fromTile(2);
        click(a, R.id.rd4);
        click(a, R.id.tv_next); // 银行选择
        click(a, R.id.tv_next); // 服务类型
        click(a, R.id.rb_finace4);
        Screens.type(a, R.id.edt_DanBaoJinE, "100");
        // Typing 100 into the guarantee amount fills in the calculated fee.
        assertEquals("8500.00元", Screens.text(a, R.id.tv_LiXiResult));
        click(a, R.id.rb_finace1);
        // Switching the service type clears the fee text, and the draft below then sends Interest
        // as "0.0".
        assertEquals("", Screens.text(a, R.id.tv_LiXiResult));
        click(a, R.id.rb_LiXiYue);
        click(a, R.id.tv_next); // 服务子类型
        click(a, R.id.rb_subfinace1);
        click(a, R.id.tv_next); // 填写资料
        click(a, R.id.tv_next); // 上传附件
        assertTrue(checked(a, R.id.rd_scfj));
        assertEquals("0.0", request(server, "/Home/AddFinancialOrder").fields.get("Interest"));
        // The title bar's left button goes back one step each time: first to 填写资料, then to the
        // questionnaire.
        click(a, R.id.btn_titlebar_left); // 填写资料
        click(a, R.id.btn_titlebar_left); // 填写问卷
        assertTrue(checked(a, R.id.rd_txwj));
        Screens.type(a, R.id.edt_FangmenJinE, "60");
        // After the amount has been edited, tapping 上传附件 must leave 填写问卷 ticked and the upload tab
        // unticked.
        click(a, R.id.rd_scfj);
        Screens.show(a, "finance_questionnaire_changed_tab");
        assertTrue(checked(a, R.id.rd_txwj));
        assertFalse(checked(a, R.id.rd_scfj));
    }

    // order list: an order whose amount is stored as a whole number ("50", shown so) is unchanged, so
    // 填写资料 opens
    @Test
    public void orderWithAWholeAmountOpensItsParties() throws Exception {
        File order = new File(folder.getRoot(), "Home/GetFinancialOrder.json");
        // Rewrites this test's copy of the order reply before the list opens, replacing every
        // "50.00" with "50".
        Files.write(order.toPath(), new String(Files.readAllBytes(order.toPath()), "UTF-8").replace("50.00", "50").getBytes("UTF-8"));
        Activity list = Screens.open(FinanceOrderActivity.class, new Intent());
        ListView[] orders = new ListView[1];
        assertTrue(Screens.waitFor(() -> (orders[0] = Screens.shownList(list.getWindow().getDecorView())) != null
                && orders[0].getAdapter().getCount() >= 3));
        lay(list);
        orders[0].getChildAt(0).findViewById(R.id.btn_OrderEdit).performClick();
        Activity a = Screens.next(list);
        assertTrue(Screens.waitFor(() -> checked(a, R.id.rb_subfinace1)));
        // The amount is shown as stored, so the form does not count it as an edit when moving to
        // 填写资料.
        assertEquals("50", Screens.text(a, R.id.edt_FangmenJinE));
        click(a, R.id.rd_txzl);
        assertNull(Screens.toast()); // no 您已修改问卷内容…不允许直接切换
        assertTrue(checked(a, R.id.rd_txzl));
    }

}
