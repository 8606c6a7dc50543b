/*
 * Checks that fields filled from a picker open that picker on the first tap without taking focus.
 * It also checks that the to-do list's time popup is drawn as an opaque light sheet whose text and
 * buttons stand out. Each test logs in against a fresh copy of the stub data, then drives a screen
 * through small helpers. One helper taps a field and asserts that it did not take focus. Another
 * fetches the latest popup or date dialog and confirms its choice. A third feeds a community back
 * as if the search screen returned it, then reads the field.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.commonest;
import static com.dalbevex.broker.Screens.contrast;
import static com.dalbevex.broker.Screens.luminance;
import static com.dalbevex.broker.Screens.tap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/** A field that opens a picker opens it on the first tap, and the to-do time popup reads on a light sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTapJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // Copies the stub data into the test's temporary folder, so replies written by a test stay
        // in that folder.
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // Clears the login requests, so request checks count only the screen's own traffic.
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static TextView view(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** A tap on the field is a click: it takes no focus (no keyboard for a field that is picked, not typed). */
    private static void tapOnce(TextView field) {
        tap(field);
        assertFalse(field.getHint() + " took the focus", field.isFocused());
    }

    /** The popup the last tap opened. */
    private static View opened() {
        // Robolectric records the last popup shown by the application. It is null if no popup was
        // shown, which the next check reports as no picker.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no picker opened", p != null && p.isShowing());
        return p.getContentView();
    }

    /** One tap on the field opens the date dialog; its 确定 writes the date there. */
    private static void picksDate(TextView field, int year, int month, int day, String shown) {
        tapOnce(field);
        // The latest dialog is taken to be the date picker opened by the tap. The cast fails if
        // that tap opened some other dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue("no picker opened", dialog != null && dialog.isShowing());
        // DatePicker months are zero-based, so month 2 shows as 3 in the field's text.
        dialog.updateDate(year, month, day);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(shown, text(field));
    }

    /** One tap on 小区 opens the community search; the community picked there lands in the field. */
    private static void picksCommunity(Activity a) {
        TextView field = view(a, R.id.edt_xiaoqu);
        tapOnce(field);
        Intent search = Screens.started(a, XiaoQuSearchActivity.class);
        // Stands in for the search screen finishing with RESULT_OK. The result carries the current
        // city and a community bean under Selected, which the form is expected to copy into the
        // field.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("City", CityArea.getInstance().getCurrentCityArea())
                .putExtra("Selected", Screens.bean("{'Id':'x1','Pn':'阳光花园','Sub':['1栋']}", SyAutomaticHouseRepository.class)));
        assertEquals("阳光花园", text(field));
    }

    // 时间 on the to-do list: an opaque light sheet, 确定 a button, each date picked on one tap
    @Test
    public void todoTimePopupReadsAndPicksEachDateOnOneTap() throws Exception {
        // An empty first page lets the to-do list load without rows before the time button is
        // tapped.
        Screens.reply(folder.getRoot(), "Home/GetAgentTask", "{'Cp':1,'Pc':0,'List':[]}");
        Activity a = Screens.open(GtasksActivity.class, new Intent());
        // Waits for the first list request, so the tap comes after the screen has finished
        // loading.
        Screens.request(server, "/Home/GetAgentTask");
        tap(a.findViewById(R.id.btn_time));
        View sheet = opened();
        Screens.save(sheet, "gtask_time");
        // The root view is drawn into a bitmap so the checks sample the colours that are actually
        // painted, including anything showing through the popup.
        Bitmap b = Bitmap.createBitmap(sheet.getRootView().getWidth(), sheet.getRootView().getHeight(), Bitmap.Config.ARGB_8888);
        sheet.getRootView().draw(new Canvas(b));
        int page = commonest(b, sheet);
        // Alpha 255 means the sheet is opaque, and a luminance above 0.8 means it is light.
        assertTrue("sheet " + Integer.toHexString(page), Color.alpha(page) == 255 && luminance(page) > 0.8);
        TextView sure = (TextView) sheet.findViewById(R.id.tv_sure), start = (TextView) sheet.findViewById(R.id.edt_startTime);
        // If the button's most common colour equals the sheet's, the button has no background of
        // its own and reads as plain text.
        assertNotEquals(page, commonest(b, sure)); // 确定 is drawn as a button
        // The button must be at least 40dp tall. For example, at density 2 that is 80 pixels.
        assertTrue(sure.getHeight() >= 40 * sure.getResources().getDisplayMetrics().density);
        // Text needs a contrast of at least 4.5 against the button colour. The hint in the date
        // field needs at least 3, the lower bar for secondary text.
        assertTrue(contrast(sure.getCurrentTextColor(), commonest(b, sure)) >= 4.5);
        assertTrue(contrast(start.getCurrentHintTextColor(), commonest(b, start)) >= 3);
        picksDate(start, 2026, 2, 5, "2026-3-5");
        picksDate((TextView) sheet.findViewById(R.id.edt_EndTime), 2026, 2, 9, "2026-3-9");
        // Clears the requests first, so the request checked next is the one sent by 确定.
        server.clearRequests();
        tap(sure);
        assertEquals("2026-3-9", Screens.request(server, "/Home/GetAgentTask").fields.get("EndTime"));
        // After 确定 the time button shows both picked dates joined by 至.
        assertEquals("2026-3-5至2026-3-9", text(view(a, R.id.btn_time)));
    }

    // the entry date of a new employee, the visit time of a shared recommendation, the report filter's dates
    @Test
    public void formDateFieldsOpenTheirPickerOnOneTap() throws Exception {
        picksDate(view(Screens.open(CreateEmployeeActivity.class, new Intent()), R.id.edt_createTime), 2026, 2, 5, "2026-3-5");

        // The share screen needs a list row as its extra, so a row bean is built from JSON.
        SyListContentVm row = Screens.bean("{'Id':'nd1','Rg':'阳光新城','Lg':'王伟 13900000001'}", SyListContentVm.class);
        TextView visit = view(Screens.open(TuiJianShareActivity.class, new Intent().putExtra("SyListContentVm", row)), R.id.edt_daofang_time);
        tapOnce(visit);
        // OK accepts the time the popup opened with. The check therefore matches only the
        // date-time pattern, not a fixed value.
        tap(opened().findViewById(R.id.btn_ok));
        assertTrue(text(visit), text(visit).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        Activity filter = Screens.open(SearchXinFangActivity.class, new Intent().putExtra("Phone", ""));
        for (int id : new int[] {R.id.edt_startdate, R.id.edt_enddate}) {
            tapOnce(view(filter, id));
            tap(opened().findViewById(R.id.btn_ok));
            // Accepting without a change writes today's date, so the expected text is built from
            // the current calendar.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()), text(view(filter, id)));
        }
    }

    // 小区 on the listing form and in the listing search opens the community search
    @Test
    public void communityFieldsOpenTheSearchOnOneTap() throws Exception {
        picksCommunity(Screens.open(FangYuanRegistActivity2.class, new Intent().putExtra("Action", 0).putExtra("DemandCategory", 0)));
        Activity listings = Screens.open(FangYuanActivity.class, new Intent());
        // Waits for the listing request, so the 更多 tap comes after the list screen has loaded.
        Screens.request(server, "/Home/ForSaleList");
        tap(listings.findViewById(R.id.btn_more));
        // The filter screen opened by 更多 holds the second 小区 field.
        picksCommunity(Screens.next(listings));
    }
}
