package com.dalbevex.broker.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.Start;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.util.Crypto;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The stand-in backend with the example data as the example broker, and what the job tests of points, bulletins and background read. */
public abstract class PointsBulletinsSupport {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected BackendServer server;
    protected File data;

    @Before
    public void logIn() throws Exception {
        data = folder.getRoot();
        final Path from = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        server = Screens.backend(data);
        final boolean[] done = new boolean[1];
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        });
        BrokerApplication.IsDoLogout = false;
        BrokerApplication.login("1005", Start.ACCOUNT, Crypto.getMD5(Start.PASSWORD), false);
        assertTrue(Screens.waitFor(() -> done[0] && BrokerApplication.isLogined()));
        assertTrue(Screens.waitFor(() -> CommonDict.getInstance().getCommonDict() != null
                && CityArea.getInstance().getCityArea() != null && CityAddressDict.getInstance().getSyCityAddressConfigs() != null));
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
        r.put("Extend", extend == null ? null : extend.replace('\'', '"'));
        File f = new File(data, action + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new Gson().toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    protected void reply(String action, String extend) throws Exception {
        reply(action, 1, null, extend);
    }

    protected List<BackendServer.Request> requests(String path) {
        List<BackendServer.Request> out = new ArrayList<BackendServer.Request>();
        for (BackendServer.Request r : server.getRequests()) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Waits for the action and gives its last request. */
    protected BackendServer.Request sent(final String path) {
        assertTrue(path, Screens.waitFor(() -> requests(path).size() > 0));
        idle();
        List<BackendServer.Request> all = requests(path);
        return all.get(all.size() - 1);
    }

    /** Lets replies in flight arrive. */
    static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of each row the list's adapter gives. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        android.widget.ListAdapter ad = adapter(list);
        for (int i = 0; i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            out.add(row == null ? "" : String.join("|", Screens.texts(row)));
        }
        return out;
    }

    /** The list's own adapter, without the pull list's header and footer. */
    static android.widget.ListAdapter adapter(ListView list) {
        android.widget.ListAdapter ad = list.getAdapter();
        return ad instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    static void assertRow(Activity a, int row, String text) {
        String shown = rows(list(a)).get(row);
        assertTrue(shown, shown.contains(text));
    }

    /** The screen the activity started, which must be of the given class. */
    static Intent started(Activity a, Class<?> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static ListView list(Activity a) {
        return views(a, ListView.class).get(0);
    }

    /** Clicks the list's row (counted without the header rows). */
    static void click(Activity a, int row) {
        ListView lv = list(a);
        lv.performItemClick(null, lv.getHeaderViewsCount() + row, 0);
    }

    static <T extends View> List<T> views(Activity a, Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(a.getWindow().getDecorView(), type, out);
        return out;
    }

    static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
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
