/*
 * Drives the confirm-goods-order screen and the buyer party form with native graphics, so a tap
 * lands on the drawn views and a control inside a collapsed container cannot respond. Each test
 * starts from a fresh copy of the server data in a temporary folder, a backend serving that copy,
 * and a logged-in session whose setup requests are cleared. The helpers read a row's texts through
 * the parent of a view, and they pick a popup option by its exact text, which is how the marital
 * status is chosen.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.started;
import static com.dalbevex.broker.Screens.tap;
import static com.dalbevex.broker.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.ui.activity.AddressManageActivity1;
import com.dalbevex.broker.ui.activity.ConfirmGoodOrderActivity;
import com.dalbevex.broker.ui.activity.TianXieZiLiaoActivity;
import com.qualenia.broker.R;

import java.io.File;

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

import standin.BackendServer;

/**
 * Goods order and finance party forms: controls sit in the containers the code shows or hides,
 * on the test screen or reached by scrolling, tapped as a finger does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormContainerTapJobsTest {

    /**
     * A new folder for each test, so replies written into one test's data copy never reach another
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    /**
     * Order matters: the data is copied before the backend reads it, and the login requests are
     * cleared last so later checks see only the test's own traffic.
     */
    @Before
    public void logIn() throws Exception {
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        server.clearRequests();
    }

    /**
     * Each test starts its own backend in logIn, so each one is stopped here.
     */
    @After
    public void stop() {
        server.stop();
    }

    /** The texts of the row that holds the view. */
    private static String row(Activity a, int id) {
        // The view's direct parent counts as the row, so a caption matches only if it sits in the
        // same container as the value.
        return Screens.texts((View) a.findViewById(id).getParent()).toString();
    }

    /** The popup row with the text. */
    private static View popupRow(String text) {
        // Only the latest popup window is searched, so this must follow the tap that opened the
        // popup.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return find(root, text);
    }

    /**
     * Depth-first and children before the view itself, returning the first TextView whose whole
     * text equals the argument, or null when nothing matches.
     */
    private static View find(View v, String text) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
    }

    // confirm goods order: − and + change the quantity and the cost follows; price, cost and balance
    // are captioned; the address row opens the address list and 提交 asks for an address
    @Test
    public void confirmOrderQuantityAddressAndSubmitAreTapped() throws Exception {
        // Written before the screen opens; the balance the test waits for, 1000盟币, is this reply's
        // 1000.
        Screens.reply(folder.getRoot(), "Home/GetInventoryNum", "1000");
        ProductsList.Product product = Screens.bean("{'Id':'p1','T':'保温杯','It':'1','ItT':'盟币','Iv':200,'Ip':true,'INum':5,'Pt':0}",
                ProductsList.Product.class);
        // Opened with quantity 2, so the cost starts at 400盟币, and each − or + step moves it by
        // 200: 1 gives 200, back to 2 gives 400.
        Activity a = Screens.open(ConfirmGoodOrderActivity.class, new Intent().putExtra("num", 2).putExtra("Product", product));
        // The balance arrives after the screen opens, so drawing waits for it.
        assertTrue(Screens.waitFor(() -> "1000盟币".equals(text(a, R.id.tv_mypoint))));
        Screens.show(a, "confirm_order");
        assertEquals("400盟币", text(a, R.id.tv_cost));
        // One − then one + returns to the starting 2, which exercises both buttons without going
        // below 1.
        tap(a.findViewById(R.id.btn_sub));
        assertEquals("1", text(a, R.id.edt_num));
        assertEquals("200盟币", text(a, R.id.tv_cost));
        tap(a.findViewById(R.id.btn_add));
        assertEquals("2", text(a, R.id.edt_num));
        assertEquals("400盟币", text(a, R.id.tv_cost));
        // The row's texts are the message, so a failure shows what the row actually holds.
        assertTrue(row(a, R.id.tv_price), row(a, R.id.tv_price).contains("单价"));
        assertTrue(row(a, R.id.tv_cost), row(a, R.id.tv_cost).contains("合计"));
        assertTrue(row(a, R.id.tv_mypoint), row(a, R.id.tv_mypoint).contains("我的余额"));
        tap(a.findViewById(R.id.tv_address));
        // The address list must be opened in selecting mode; a missing IsSelectAddress extra reads
        // as false and fails.
        assertTrue(started(a, AddressManageActivity1.class).getBooleanExtra("IsSelectAddress", false));
        // No address has been picked at this point, so submitting stops at the toast.
        tap(a.findViewById(R.id.btn_submit));
        assertEquals("请选择收货地址", Screens.toast());
    }

    // buyer form: 已婚 shows the spouse fields, 未婚 hides them
    @Test
    public void buyerFormShowsSpouseFieldsOnlyForTheMarried() throws Exception {
        // show needs an activity to start from, and Screens.next(host) returns the form it
        // started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TianXieZiLiaoActivity.show(host, TianXieZiLiaoActivity.Add_buyer, 13);
        Activity a = Screens.next(host);
        Screens.show(a, "party_form");
        tap(a.findViewById(R.id.ll_hunyin));
        tap(popupRow("已婚"));
        assertEquals("已婚", text(a, R.id.tv_hunyin));
        // isShown also requires every ancestor to be visible, so this proves the containers around
        // the spouse fields were opened, not only the fields.
        for (int id : new int[] {R.id.spouse_name, R.id.edt_spouseID, R.id.edt_spousephone, R.id.edt_spouseCompany,
                R.id.edt_spouseShouru, R.id.edt_spouseJob, R.id.edt_spouseaddress}) {
            assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
        // The first spouse field must accept a tap once revealed, before the married layout is
        // drawn.
        tap(a.findViewById(R.id.spouse_name));
        Screens.show(a, "party_form_married");
        tap(a.findViewById(R.id.ll_hunyin));
        tap(popupRow("未婚"));
        assertEquals("未婚", text(a, R.id.tv_hunyin));
        Screens.show(a, "party_form_single");
        // edt_RelateBorrower2 joins the hidden list for 未婚, while edt_applicant must stay visible.
        for (int id : new int[] {R.id.spouse_name, R.id.edt_spouseID, R.id.edt_spousephone, R.id.edt_spouseCompany,
                R.id.edt_spouseShouru, R.id.edt_spouseJob, R.id.edt_spouseaddress, R.id.edt_RelateBorrower2}) {
            assertFalse(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
        assertTrue(a.findViewById(R.id.edt_applicant).isShown());
    }
}
