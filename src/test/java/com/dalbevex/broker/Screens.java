package com.dalbevex.broker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.util.Crypto;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;

/** Drives the app's screens under Robolectric: waits for the stand-in backend, follows started screens, prints and saves them. */
public class Screens {

    public interface Condition {
        boolean met();
    }

    /** The stand-in backend on a data folder, as the app's proxy. */
    public static BackendServer backend(File dataDir) throws Exception {
        BackendServer server = new BackendServer(dataDir);
        server.start();
        server.useAsProxy();
        return server;
    }

    /**
     * Logs in as the example broker and waits for what the app loads then: the dictionaries, and the
     * address book with the brokers' details it asks for; the current city is the broker's.
     */
    public static void logIn(final BackendServer server) {
        BrokerApplication.IsDoLogout = false;
        BrokerApplication.login("1005", Start.ACCOUNT, Crypto.getMD5(Start.PASSWORD), false);
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                boolean details = false;
                for (BackendServer.Request r : server.getRequests()) {
                    details |= r.path.endsWith("/Home/GetBrokerInfo");
                }
                return details && BrokerApplication.isLogined() && CommonDict.getInstance().getCommonDict() != null
                        && CityArea.getInstance().getCityArea() != null && CityAddressDict.getInstance().getSyCityAddressConfigs() != null;
            }
        }));
        CityArea.getInstance().setCurrentCity("示例市");
    }

    /** Runs the main looper (and its delayed posts) until the condition holds; requests run on real threads. */
    public static boolean waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.met()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.met();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Waits for the screen that the given one starts, and opens it. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        final Intent[] started = new Intent[1];
        final Activity a = from;
        waitFor(new Condition() {
            public boolean met() {
                started[0] = shadowOf(a).getNextStartedActivity();
                return started[0] != null;
            }
        });
        if (started[0] == null) {
            return null;
        }
        if (from.isFinishing() && CONTROLLERS.containsKey(from)) {
            CONTROLLERS.remove(from).pause().stop().destroy();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return open(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints the screen's texts and saves a PNG of it under target/screens. */
    public static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
