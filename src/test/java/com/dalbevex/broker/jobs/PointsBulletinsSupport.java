/*
 * Runs each job test against a BackendServer that reads a fresh copy of the example data in a
 * temporary folder. Before each test it copies that data, starts the server, logs in, waits for
 * the app to settle and clears the login's requests. It stops the server after each test.
 * Subclasses change what an action answers by writing that action's JSON file into the same folder
 * with reply, and read what the app sent with requests or sent. The static helpers walk an
 * activity's visible views to find its first ListView, read each row's texts through the unwrapped
 * adapter, and click rows by an index that skips the header rows.
 */
package com.dalbevex.broker.jobs;

import static com.dalbevex.broker.Screens.idle;
import static com.dalbevex.broker.Screens.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.dalbevex.broker.Screens;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.BackendServer;

/** The stand-in backend with the example data as the example broker, and what the job tests of points, bulletins and background read. */
public abstract class PointsBulletinsSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected BackendServer server;
    /**
     * The folder the server answers from, so files that reply writes here take effect on the app's
     * next request.
     */
    protected File data;

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        Screens.copyData(new File("stubs/server/data"), data);
        server = Screens.backend(data);
        Screens.logIn(server);
        // Waiting before clearRequests also clears requests the login triggers late, so sent
        // cannot hand back one of them.
        idle();
        server.clearRequests();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The reply to an action: Extend is the given JSON (' for ") or plain text. */
    protected void reply(String action, int status, String title, String extend) throws Exception {
        Map<String, Object> r = new HashMap<String, Object>();
        r.put("StatusCode", status);
        r.put("Title", title);
        // Tests can write JSON with single quotes and no escaping, and a null Extend stays null;
        // Gson's default leaves null map entries out of the file.
        r.put("Extend", extend == null ? null : extend.replace('\'', '"'));
        // An action such as "Home/MessageRemind" names a subfolder, which mkdirs creates before
        // the write.
        File f = new File(data, action + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new Gson().toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    protected void reply(String action, String extend) throws Exception {
        // Status 1 with no title, so only Extend varies.
        reply(action, 1, null, extend);
    }

    protected List<BackendServer.Request> requests(String path) {
        return Screens.requests(server, path);
    }

    /** Waits for the action and gives its last request. */
    protected BackendServer.Request sent(final String path) {
        // The test fails with the path as its message if no request on it arrives in time. The
        // idle that follows lets the app handle the reply before the test reads the screen.
        assertTrue(path, Screens.waitFor(() -> requests(path).size() > 0));
        idle();
        List<BackendServer.Request> all = requests(path);
        // The last one is returned, so a repeated action yields its newest request.
        return all.get(all.size() - 1);
    }

    /** The texts of each row the list's adapter gives. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        android.widget.ListAdapter ad = adapter(list);
        for (int i = 0; i < ad.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row. A null row still adds an
            // empty entry, so indexes keep matching adapter positions.
            View row = ad.getView(i, null, list);
            out.add(row == null ? "" : String.join("|", Screens.texts(row)));
        }
        return out;
    }

    /** The list's own adapter, without the pull list's header and footer. */
    static android.widget.ListAdapter adapter(ListView list) {
        android.widget.ListAdapter ad = list.getAdapter();
        // Unwrapping keeps counts and indexes free of the header and footer rows.
        return ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static void assertRow(Activity a, int row, String text) {
        String shown = rows(list(a)).get(row);
        assertTrue(shown, shown.contains(text));
    }

    static ListView list(Activity a) {
        // The first visible ListView in a depth-first walk of the window; with none, get(0)
        // throws.
        return views(a, ListView.class).get(0);
    }

    /** Clicks the list's row (counted without the header rows). */
    static void click(Activity a, int row) {
        ListView lv = list(a);
        // Item positions include the header rows, so with 2 headers, row 0 is clicked at position
        // 2. The view is null and the id 0.
        lv.performItemClick(null, lv.getHeaderViewsCount() + row, 0);
    }

    static <T extends View> List<T> views(Activity a, Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // Only the view's own visibility is checked; the walk below still descends into hidden
        // groups.
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            out.add((T) v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }
}
