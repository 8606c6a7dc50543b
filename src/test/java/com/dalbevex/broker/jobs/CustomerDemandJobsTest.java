/*
 * Drives the broker app under Robolectric against a local BackendServer seeded from a copied data
 * folder, and checks that demands created from a customer's demand list carry that customer's id.
 * Before each test, logIn copies the stub data into a temporary folder, starts the server on it,
 * logs in and clears the recorded requests; stop shuts the server down afterwards.
 * formFromCustomerPage opens the demand list with a serialized customer, picks a kind from the +
 * popup, and returns the form with requests cleared, so later lookups see only the save. Per-test
 * replies go through reply into the same folder, so each test sets them before opening the screen
 * that asks for them.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.bean;
import static com.dalbevex.broker.Screens.request;
import static com.dalbevex.broker.Screens.requests;
import static com.dalbevex.broker.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.ui.activity.CustomerDetailActivity;
import com.dalbevex.broker.ui.activity.DemandOfBrokerActivity;
import com.dalbevex.broker.ui.activity.DraftBoxActivity;
import com.dalbevex.broker.ui.activity.FangYuanRegistActivity2;
import com.dalbevex.broker.ui.activity.KeYuanRegistActivity;
import com.dalbevex.broker.ui.activity.TuiJianFragmentActivity;
import com.google.gson.Gson;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** Demands added from a customer's page keep that customer; a land listing sends its use area as a number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerDemandJobsTest {

    /**
     * A fresh folder for every test, so replies written by one test never reach the next; JUnit
     * deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    /**
     * Root of the temporary folder, kept so that reply writes into the same folder the server was
     * started on.
     */
    private File data;

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        // The stub data is copied into the per-test folder, the folder reply is given, so per-test
        // replies leave the files under stubs as they are.
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Clearing after login leaves only the requests the test itself causes, so request finds
        // the test's save and not the login traffic.
        server.clearRequests();
    }

    @After
    public void stop() {
        // Runs after every test, a failed one too, so no server outlives its test.
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for "). */
    private void reply(String action, String extend) throws Exception {
        Screens.reply(data, action, extend);
    }

    /** The shown text view that reads text in the view's tree, or null. */
    private static View shown(View root, String text) {
        // Depth-first: children are searched before the root itself. A root that is not shown
        // stops the descent, so text inside a hidden or gone section is never found. The first
        // match in child order wins.
        for (int i = 0; root.isShown() && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // A match needs exactly equal text, so a label with extra characters, such as a trailing
        // colon, is not found.
        return root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
    }

    /** Customer k7101's page of the given type (as CustomerDetailActivity opens it) → + → the kind → its form. */
    private Activity formFromCustomerPage(int type, String kind) throws Exception {
        // The customer is built from JSON written with single quotes and passed as a Serializable
        // under the key SyViewCustomerVm. That is the same key customerPageRowsOpenHisDemandsByTap
        // reads back from the intents CustomerDetailActivity starts.
        SyViewCustomerVm customer = bean("{'Id':'k7101','IsMy':1,'IsEdit':1,'Na':'王伟','Ph':['13900000001']}", SyViewCustomerVm.class);
        Activity page = Screens.open(DemandOfBrokerActivity.class, new Intent().putExtra("SyViewCustomerVm", customer).putExtra("Type", type));
        Screens.idle();
        // The name carries the type, so the calls for different page types get distinct names.
        Screens.show(page, "customer-demands-" + type);
        Screens.tap(page.findViewById(R.id.btn_titlebar_right));
        Screens.idle();
        // The + button opens a PopupWindow rather than an activity; the latest popup known to the
        // application shadow is the kind menu just shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.save(popup, "customer-demand-kinds-" + type);
        // Kinds are matched by their exact shown label, such as 出售住宅.
        Screens.tap(shown(popup, kind));
        // The form is whichever activity the page started on that tap.
        Activity form = Screens.next(page);
        Screens.idle();
        // Drops the requests made while the form loaded, so a caller's lookups only see what its
        // save sends.
        server.clearRequests();
        return form;
    }

    // 出售住宅 from customer k7101's 出售 page: no owner is asked for; saved under k7101, with no customer save.
    @Test
    public void listingAddedForACustomerKeepsHisId() throws Exception {
        // Type 2 is the 出售 page, whose + menu offers 出售住宅.
        Activity form = formFromCustomerPage(2, "出售住宅");
        Screens.show(form, "customer-listing-form");
        // Neither the owner section heading nor a name field may be visible, since the customer is
        // already known.
        assertEquals(null, shown(form.getWindow().getDecorView(), "业主信息"));
        assertEquals(null, shown(form.getWindow().getDecorView(), "姓名"));
        fillListing(form);
        Screens.tap(form.findViewById(R.id.btn_titlebar_right));
        // The captured save request's fields map holds the sent form parameters; CustomerId must
        // be the page's customer.
        assertEquals("k7101", request(server, "/Home/SaveForSaleHouseDemand").fields.get("CustomerId"));
        // No SaveCustomerInfo request at all: the existing customer is reused, not saved again.
        assertTrue(requests(server, "/Home/SaveCustomerInfo").isEmpty());
    }

    // 求购土地 from customer k7101's 求购 page: no customer is asked for; saved under k7101, with no customer save.
    @Test
    public void clientDemandAddedForACustomerKeepsHisId() throws Exception {
        // Type 4 is the 求购 page, whose + menu offers 求购土地.
        Activity form = formFromCustomerPage(4, "求购土地");
        Screens.show(form, "customer-client-form");
        assertEquals(null, shown(form.getWindow().getDecorView(), "姓名"));
        fillClient(form);
        Screens.tap(form.findViewById(R.id.btn_titlebar_right));
        assertEquals("k7101", request(server, "/Home/SaveToBuyHouseDemand").fields.get("CustomerId"));
        assertTrue(requests(server, "/Home/SaveCustomerInfo").isEmpty());
    }

    // Editing a land listing (as modifyFangYuan opens it) sends its use area once, as the number.
    @Test
    public void landListingSendsUseAreaOnceAsANumber() throws Exception {
        // getDefault supplies the nested holders that getPt, getPn, getAr, getTp and getUar
        // return; only their V values are then set.
        SyForSaleRentDemandData land = SyForSaleRentDemandData.getDefault();
        land.setId("d8001");
        land.setPc(8);
        land.getPt().setV(801);
        land.setHid("x1");
        land.getPn().setV("海沧地块");
        land.getAr().setV(800.0);
        land.getTp().setV(500.0);
        land.getUar().setV(650.0);
        // The listing is serialized with Gson as the GetForSaleDemand reply, so the form loads
        // exactly these values when opened with DemandId d8001.
        reply("Home/GetForSaleDemand", new Gson().toJson(land));
        reply("Home/GetCustomerInfo", "[{'Id':'k7101','Name':{'V':'王伟'},'Tel1':{'V':'13900000001'},'Tel2':{'R':0},'Tel3':{'R':0},"
                + "'Gender':{'V':false},'Address':{'R':0},'MaritalStatus':{'V':4}}]");
        reply("Home/GetDemandImages", "[]");
        Activity form = Screens.open(FangYuanRegistActivity2.class, new Intent().putExtra("Action", 1).putExtra("DemandId", "d8001")
                .putExtra("DemandCategory", 4).putExtra("IfRealHourse", false));
        // Waiting until the area field reads 800.0 means the loaded listing is on screen before
        // any field is typed.
        assertTrue(Screens.waitFor(() -> "800.0".equals(Screens.text(form, R.id.edt_mianji))));
        // These fields are filled so that the save goes ahead, as fillListing does for a new
        // listing.
        for (int id : new int[] {R.id.edt_Road, R.id.edt_NoOfHousing, R.id.edt_UnitNoOfHousing, R.id.edt_Floor, R.id.edt_NoOfRoom}) {
            type(form, id, "1");
        }
        Screens.show(form, "land-listing-edit");
        server.clearRequests();
        Screens.tap(form.findViewById(R.id.btn_titlebar_right));
        String url = request(server, "/Home/SaveForSaleHouseDemand").url;
        // split with limit -1 keeps trailing empty strings, so a URL ending in UseArea= still
        // counts; the number of pieces minus one is the number of occurrences. Example:
        // a=1&UseArea=650.0&b=2 splits into two pieces, which gives 1.
        assertEquals(url, 1, url.split("UseArea=", -1).length - 1);
        // The trailing & makes the value end exactly there, so 650 written another way, or with
        // more digits, fails; it also shows UseArea is not the last parameter.
        assertTrue(url, url.contains("UseArea=650.0&"));
    }

    /** A 出售住宅 form's fields, filled so that it can be saved. */
    private static void fillListing(Activity form) {
        // edt_mianji and edt_zongjia get 90 and 300 below; every other field here gets 1.
        type(form, R.id.edt_xiaoqu, "阳光花园");
        for (int id : new int[] {R.id.edt_Road, R.id.edt_NoOfHousing, R.id.edt_UnitNoOfHousing, R.id.edt_Floor, R.id.edt_NoOfRoom,
                R.id.edt_fang, R.id.edt_ting, R.id.edt_wei, R.id.edt_yangtai}) {
            type(form, id, "1");
        }
        type(form, R.id.edt_mianji, "90");
        type(form, R.id.edt_zongjia, "300");
    }

    /** A 求购土地 form's fields, filled so that it can be saved. */
    private static void fillClient(Activity form) {
        // Tapping the area row opens a picker dialog, and the latest dialog is that picker.
        Screens.tap(form.findViewById(R.id.tv_city_area1));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // lv_second_area is tapped before lv_area. Idling before each tap lets the list fill in
        // after the previous choice.
        for (int list : new int[] {R.id.lv_second_area, R.id.lv_area}) {
            Screens.idle();
            // getChildAt(0) is the first laid-out row, so the list must already have rows when it
            // is tapped.
            Screens.tap(((ListView) picker.findViewById(list)).getChildAt(0));
        }
        Screens.idle();
        // Each range is given as a low and a high bound, with low below high.
        type(form, R.id.edt_mianji1, "1000");
        type(form, R.id.edt_mianji2, "2000");
        type(form, R.id.edt_zongjia1, "500");
        type(form, R.id.edt_zongjia2, "800");
    }

    // Customer k7101's page: his number dials by a tap; each demand row opens its list (or his recommendations) by a tap; + there adds a demand for him.
    @Test
    public void customerPageRowsOpenHisDemandsByTap() throws Exception {
        reply("Home/ViewCustomerInfo", "{'Id':'k7101','IsMy':1,'IsEdit':1,'Rh':0,'Na':'王伟','Ph':['13900000001'],'Vfc':0,'Vf':[],"
                + "'Dc0':1,'Dc1':0,'Dc2':2,'Dc3':0,'Dc4':0}");
        Activity page = Screens.open(CustomerDetailActivity.class, new Intent().putExtra("My", 1).putExtra("Id", "k7101"));
        // Waiting for the 求购(2) label shows the ViewCustomerInfo reply has been applied before any
        // row is tapped.
        assertTrue(Screens.waitFor(() -> shown(page.getWindow().getDecorView(), "求购(2)") != null));
        Screens.show(page, "customer-page");
        Screens.tap(page.findViewById(R.id.ll_tel1_row));
        // The phone row starts an intent whose data is a tel: URI of the customer's number.
        assertEquals("tel:13900000001", shadowOf(page).getNextStartedActivity().getDataString());
        // Row order matters: the i-th row must send Type i+2, so these four rows map to Types 2,
        // 3, 4 and 5.
        int[] rows = {R.id.ll_fangyuan_row1, R.id.ll_keyuan_row2, R.id.ll_fangyuan_row3, R.id.ll_fangyuan_row4};
        for (int i = 0; i < rows.length; i++) {
            Screens.tap(page.findViewById(rows[i]));
            Intent list = Screens.started(page, DemandOfBrokerActivity.class);
            assertEquals(i + 2, list.getIntExtra("Type", 0));
            // Every list gets the customer as a Serializable under the same key
            // formFromCustomerPage passes.
            assertEquals("k7101", ((SyViewCustomerVm) list.getSerializableExtra("SyViewCustomerVm")).getId());
        }
        Screens.tap(page.findViewById(R.id.ll_fangyuan_row5));
        // The recommendations screen gets the customer under the key Customer instead.
        assertEquals("k7101", ((SyViewCustomerVm) Screens.started(page, TuiJianFragmentActivity.class).getSerializableExtra("Customer")).getId());
        // Unlike the loop, which only checks intents, this tap's activity is built through
        // Screens.next so that its + menu can be used.
        Screens.tap(page.findViewById(R.id.ll_fangyuan_row3));
        Activity demands = Screens.next(page);
        Screens.tap(demands.findViewById(R.id.btn_titlebar_right));
        Screens.idle();
        Screens.tap(shown(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "求购住宅"));
        // The new form gets the customer only as a CustomerId string extra.
        assertEquals("k7101", Screens.started(demands, KeYuanRegistActivity.class).getStringExtra("CustomerId"));
    }

    // A listing and a client demand for k7101 refused on save become drafts; reopened from 草稿箱 they ask for no owner and are saved under k7101.
    @Test
    public void refusedDemandForACustomerKeepsHimInItsDraft() throws Exception {
        // Runs the whole flow once for the 出售 page (2) and once for the 求购 page (4), each pass
        // starting from an empty draft box.
        for (int type : new int[] {2, 4}) {
            String action = type == 2 ? "Home/SaveForSaleHouseDemand" : "Home/SaveToBuyHouseDemand";
            // Drafts are kept per account; clearing this account first lets the count below reach
            // exactly 1 from this pass's refused save.
            DraftBox.getInstance().clearDraftForAccount("13800000000");
            // The save action's reply is set before the form opens, so that pass's save is refused
            // and kept as a draft.
            reply(action, "{'K':1,'C':'重复'}");
            Activity form = formFromCustomerPage(type, type == 2 ? "出售住宅" : "求购土地");
            if (type == 2) {
                fillListing(form);
            } else {
                fillClient(form);
            }
            Screens.tap(form.findViewById(R.id.btn_titlebar_right));
            // waitFor polls until the account holds exactly one draft.
            assertTrue(Screens.waitFor(() -> DraftBox.getInstance().getDraftCountForAccount("13800000000") == 1));
            Activity box = Screens.open(DraftBoxActivity.class, new Intent());
            ListView drafts = Screens.shownList(box.getWindow().getDecorView());
            // Position getHeaderViewsCount() is the first real draft, after any header rows.
            drafts.performItemClick(null, drafts.getHeaderViewsCount(), 0);
            Activity draft = Screens.next(box);
            Screens.idle();
            Screens.show(draft, "customer-draft-" + type);
            // The reopened draft must still hide the name field, so the customer has survived the
            // trip through the draft box.
            assertEquals(null, shown(draft.getWindow().getDecorView(), "姓名"));
            // Clears the refused save's request, so the lookup below finds the draft's own save.
            server.clearRequests();
            Screens.tap(draft.findViewById(R.id.btn_titlebar_right));
            assertEquals("k7101", request(server, "/" + action).fields.get("CustomerId"));
            assertTrue(requests(server, "/Home/SaveCustomerInfo").isEmpty());
        }
    }
}
