/*
 * Robolectric tests that drive broker screens against a local backend built from reply files and
 * check both the requests those screens send and the views they show. Before each test, the base
 * server data and the newhouse and newhousejoin replies are copied into one temporary folder, the
 * backend starts on it, and the tests log in. The request log is then cleared, so each test only
 * sees its own screen's calls. Helpers lay views out at 480 by 800, collect their texts and find
 * the latest popup. A small content provider serves three photos to the picker screens.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.bean;
import static org.junit.Assert.assertEquals;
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.ui.activity.*;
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
 * The recommendation filter, the company-code search of the join form, reviewing chosen photos, the project
 * detail's folding info and the gallery grid, as the example broker; replies in jobs/newhouse and jobs/newhousejoin.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewHouseJoinPhotoJobsTest {

    /**
     * A new folder is made for every test, so files written by one test never reach the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void logIn() throws Exception {
        // All three trees are copied into the same root in this order, so the job replies sit
        // beside the base server data.
        Screens.copyData(new File("stubs/server/data"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhouse"), folder.getRoot());
        Screens.copyData(new File("src/test/resources/jobs/newhousejoin"), folder.getRoot());
        server = Screens.backend(folder.getRoot());
        Screens.logIn(server);
        // The login's own requests are dropped here, so request lookups in a test only match calls
        // made by the screen under test.
        server.clearRequests();
    }

    @After
    public void stop() {
        // Each test starts its own backend in logIn, so this stops it again.
        server.stop();
    }

    /** Waits until some request to the path carries the field with the value. */
    private void sentWith(String path, String field, String value) {
        // The failure message names the expected pair, for example "/NewHouse/NewHouseDemandList
        // Q=阳光新城". A request that lacks the field yields null and simply does not match.
        assertTrue(path + " " + field + "=" + value, Screens.waitFor(() -> {
            for (BackendServer.Request r : Screens.requests(server, path)) {
                if (value.equals(r.fields.get(field))) {
                    return true;
                }
            }
            return false;
        }));
    }

    /**
     * Views report sizes, positions and laid-out children only after measure and layout, so texts
     * and the grid test call this first.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    private static String texts(Activity a) {
        View root = a.getWindow().getDecorView();
        layout(root);
        return Screens.texts(root).toString();
    }

    private static View popup(int id) {
        // Takes the most recently shown popup, so call it only right after the click that opens
        // that popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    // 1.5 recommendations: 筛选 by project, then by phone; the lists reload with Q, then with Tel
    @Test
    public void recommendationFilterReloadsTheList() throws Exception {
        Activity a = Screens.open(TuiJianFragmentActivity.class, new Intent());
        // Confirms the first unfiltered load went out before any filter is applied.
        Screens.request(server, "/NewHouse/NewHouseDemandList");
        Screens.show(a, "c1_tuijian");
        a.findViewById(R.id.btn_titlebar_right).performClick();
        popup(R.id.ll_xiegenjin).performClick();
        Intent search = Screens.started(a, XiaoQuSearchActivity.class);
        SyAutomaticHouseRepository project = bean("{'Id':'nh1','Pn':'阳光新城'}", SyAutomaticHouseRepository.class);
        // Hands the project back as the search result; the reload below must carry its Pn, not its
        // Id, as Q.
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("Selected", project));
        sentWith("/NewHouse/NewHouseDemandList", "Q", "阳光新城");
        // Once a filter is active, the title button turns into 清除. The first click below clears
        // the filter and the second reopens the filter popup.
        assertEquals("清除", Screens.text(a, R.id.btn_titlebar_right));
        a.findViewById(R.id.btn_titlebar_right).performClick(); // 清除
        a.findViewById(R.id.btn_titlebar_right).performClick();
        popup(R.id.ll_saoma).performClick();
        Intent more = Screens.started(a, SearchXinFangActivity.class);
        // The phone returned by this search must come back as the Tel field of the next list
        // request.
        shadowOf(a).receiveResult(more, Activity.RESULT_OK, new Intent().putExtra("Phone", "13900000001"));
        sentWith("/NewHouse/NewHouseDemandList", "Tel", "13900000001");
    }

    // 1.1 join a company: tapping the company-code field searches companies by name; the chosen one's code fills it
    @Test
    public void joinFormTakesTheCompanyCodeFromTheSearch() throws Exception {
        Activity join = Screens.open(JoinCompanyActivity.class, new Intent());
        Screens.show(join, "c1_join_company");
        join.findViewById(R.id.edt_company_name).performClick();
        Intent started = Screens.started(join, CompanyCodeSearchActivity.class);
        Activity search = Screens.open(CompanyCodeSearchActivity.class, started);
        Screens.type(search, R.id.edt_search, "示例");
        assertEquals("示例", Screens.request(server, "/Common/GetCompanyCodeByName").fields.get("cn"));
        // A one-element array lets the lambda keep the list it found for use after the wait.
        ListView[] rows = new ListView[1]; // shown once the answer has come (a hint stands in for it till then)
        // Header and footer rows are subtracted, so the wait only ends once exactly one company
        // row is shown.
        assertTrue(Screens.waitFor(() -> (rows[0] = Screens.shownList(search.findViewById(R.id.ll_content))) != null
                && rows[0].getAdapter().getCount() - rows[0].getHeaderViewsCount() - rows[0].getFooterViewsCount() == 1));
        Screens.show(search, "c1_company_code_search");
        assertTrue(texts(search), texts(search).contains("示例房产"));
        // The position equal to the header count is the first data row.
        rows[0].performItemClick(null, rows[0].getHeaderViewsCount(), 0);
        // The search screen finishes with result code 5 rather than RESULT_OK, and the join form
        // is fed that same code. The field then shows the company's code "1005", not its name.
        assertEquals(5, shadowOf(search).getResultCode());
        shadowOf(join).receiveResult(started, 5, shadowOf(search).getResultIntent());
        assertEquals("1005", Screens.text(join, R.id.edt_company_name));
    }


    /** The phone's media store with three photos. */
    public static class Media extends ContentProvider {
        /**
         * Each row holds three values for the requested columns in order: an id of 1 to 3, a file
         * path, and a number that falls as i rises (2999, 2998, 2997). MatrixCursor rejects a row
         * whose length differs from the projection.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            for (int i = 1; i <= 3; i++) {
                c.addRow(new Object[] {i, "/sdcard/DCIM/p" + i + ".jpg", 3000L - i});
            }
            return c;
        }

        // @formatter:off
        public boolean onCreate() { return true; }
        /**
         * Write calls change nothing and report no rows, so the three query rows are all the
         * screens can see.
         */
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        // @formatter:on
    }

    // 1.6 a post's photos: three chosen from the recent strip, one reviewed and deleted; the post keeps two
    @Test
    public void reviewedPhotoIsDeletedAndTheOthersStay() {
        // Registers the provider under the authority "media" for this test only.
        Robolectric.setupContentProvider(Media.class, "media");
        Activity post = Screens.open(FaGuangBoActivity.class, new Intent().putExtra("ActionType", 0));
        LinearLayout recent = (LinearLayout) post.findViewById(R.id.ll_recently);
        // The recent strip fills in after the screen opens, so this waits until all three cursor
        // rows appear as children.
        assertTrue(Screens.waitFor(() -> recent.getChildCount() == 3));
        for (int i = 0; i < 3; i++) {
            recent.getChildAt(i).performClick();
        }
        GridView chosen = (GridView) post.findViewById(R.id.gv_selected_photo);
        assertEquals(4, chosen.getAdapter().getCount()); // three photos and the add cell
        // Position 1 is the second chosen photo.
        chosen.performItemClick(null, 1, 0);
        Intent review = Screens.started(post, ImageBrowserActivity.class);
        Activity browser = Screens.open(ImageBrowserActivity.class, review);
        browser.findViewById(R.id.btn_titlebar_right).performClick(); // 删除
        browser.onBackPressed();
        // The browser's result after the deletion goes back to the post. The expected count of 3
        // is two photos plus the add cell.
        shadowOf(post).receiveResult(review, Activity.RESULT_OK, shadowOf(browser).getResultIntent());
        assertEquals(3, chosen.getAdapter().getCount());
    }

    // 1.5 project detail: a project whose info has Con2 shows its title, price and info; 查看更多信息 unfolds Con2
    @Test
    public void projectDetailUnfoldsMoreInfo() throws Exception {
        // A bare host activity is enough to call the static launcher; Screens.next then opens the
        // activity it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XinFangDetailActivity.showDemandDetail(host, "nh1");
        Activity a = Screens.next(host);
        // Waits for the detail reply to arrive. 精装 is part of the folded Con2 info, so it must
        // stay hidden until the click.
        assertTrue(Screens.waitFor(() -> texts(a).contains("均价：15000元/㎡")));
        assertTrue(texts(a), texts(a).contains("阳光置业") && !texts(a).contains("精装"));
        Screens.show(a, "c1_xinfang_detail");
        // The click unfolds Con2 and the control then reads 收起.
        a.findViewById(R.id.ch_content_select).performClick();
        assertTrue(texts(a), texts(a).contains("精装") && texts(a).contains("收起"));
    }

    // 1.6 gallery picker: the photos are laid out three a row
    @Test
    public void galleryShowsThreePhotosARow() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        Activity a = Screens.open(ImageAddActivity.class, new Intent().putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 9));
        GridView grid = (GridView) a.findViewById(R.id.gv_photo);
        // A GridView makes its child views only during layout, so the decor view is laid out
        // before counting them.
        layout(a.getWindow().getDecorView());
        Screens.show(a, "c1_image_add");
        assertEquals(3, grid.getChildCount());
        // Equal tops for the first and third cells show that all three photos share one row.
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(2).getTop());
    }
}
