/*
 * Test helpers that drive Android screens under Robolectric while a real BackendServer answers
 * HTTP on other threads. waitFor is the core: it steps the main looper's clock and sleeps in real
 * time until a condition holds or 15 seconds pass, and logIn, request and next are built on it.
 * open and next keep each activity's controller in a static map, so next can tear down a screen
 * that finished before it opens the one that screen started. Other helpers read views (text,
 * texts, find, shownList), tap them with real touch events, and check colour contrast. show, over
 * and save write what is drawn to PNG files under target/screens.
 */
package com.dalbevex.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.util.Crypto;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** Drives the app's screens under Robolectric: waits for the stand-in backend, follows started screens, prints and saves them. */
public class Screens {

    /**
     * Polled on the test thread by waitFor after each step of the main looper, so it may read
     * state that looper callbacks set.
     */
    public interface Condition {
        boolean met();
    }

    /** Copies a data folder into another, replacing files there. */
    public static void copyData(File from, File to) throws Exception {
        // Walks depth-first and mirrors the tree; files in the target that the source lacks are
        // left in place.
        for (File f : from.listFiles()) {
            File t = new File(to, f.getName());
            if (f.isDirectory()) {
                t.mkdirs();
                copyData(f, t);
            } else {
                Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** The stand-in backend on a data folder, as the app's proxy. */
    public static BackendServer backend(File dataDir) throws Exception {
        BackendServer server = new BackendServer(dataDir);
        server.start();
        server.useAsProxy();
        return server;
    }

    /** Makes the stand-in backend in the data folder answer the action with status 1 and the given Extend JSON (' for "). */
    public static void reply(File data, String action, String extend) throws Exception {
        File f = new File(data, action + ".json");
        f.getParentFile().mkdirs();
        // Example: extend {'Id':'b1'} becomes {"Id":"b1"}, and Gson writes that as a quoted,
        // escaped string, so the file is {"StatusCode":1,"Extend":"{\"Id\":\"b1\"}"} with no
        // Title.
        Files.write(f.toPath(), String.format("{\"StatusCode\":1,\"Extend\":%s}", new Gson().toJson(extend.replace('\'', '"')))
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Logs in as the example broker and waits for what the app loads then: the dictionaries, and the
     * address book with the brokers' details it asks for; the current city is the one the app chooses.
     * The broker service the login starts is not run (tests that run it log in through the screen).
     */
    public static void logIn(final BackendServer server) {
        BrokerApplication.IsDoLogout = false;
        // Hashes the password with Crypto.getMD5 first, because login takes the digest, not the
        // plain text.
        BrokerApplication.login("1005", Start.ACCOUNT, Crypto.getMD5(Start.PASSWORD), false);
        assertTrue(waitFor(new Condition() {
            public boolean met() {
                boolean details = false;
                for (BackendServer.Request r : server.getRequests()) {
                    // Becomes true once any broker-info request has been seen and stays true.
                    details |= r.path.endsWith("/Home/GetBrokerInfo");
                }
                return details && BrokerApplication.isLogined() && CommonDict.getInstance().getCommonDict() != null
                        && CityArea.getInstance().getCityArea() != null && CityAddressDict.getInstance().getSyCityAddressConfigs() != null;
            }
        }));
        // Drops the service starts that login recorded, so later checks of started services see
        // only their own.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds; requests run on real threads. */
    public static boolean waitFor(Condition condition) {
        // A wall-clock deadline of 15 s, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Moves the main looper's clock 100 ms and runs what was posted in that span, then
            // checks; the 20 ms real sleep lets network threads progress. An interrupt returns
            // false, and a last check runs after the deadline.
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

    /** Lets replies in flight arrive. */
    public static void idle() {
        // Five rounds give 500 ms of looper time and about 200 ms of real time, with no condition
        // to end early.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The requests the backend got on the path. */
    public static List<BackendServer.Request> requests(BackendServer server, String path) {
        List<BackendServer.Request> out = new ArrayList<BackendServer.Request>();
        for (BackendServer.Request r : server.getRequests()) {
            // Exact match, unlike the suffix match in BrokerApplicationTest.
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The last request on the path, after waiting for one. */
    public static BackendServer.Request request(final BackendServer server, final String path) {
        // On timeout the message lists every request received, to show what arrived instead.
        assertTrue("no request " + path + " in " + server.getRequests(), waitFor(new Condition() {
            public boolean met() {
                return !requests(server, path).isEmpty();
            }
        }));
        List<BackendServer.Request> all = requests(server, path);
        // Of several matches the latest wins.
        return all.get(all.size() - 1);
    }

    /** The text of the app's latest toast (UiHelper shows it in a TextView), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /**
     * The id must name a TextView on the screen, or the cast or the call fails.
     */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The screen the activity started, which must be of the given class. */
    public static Intent started(Activity a, Class<?> type) {
        // Takes the intent off the shadow's queue, so a second call returns the one started after
        // it, or null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A bean from JSON written with ' for ". */
    public static <T> T bean(String json, Class<T> type) {
        return new Gson().fromJson(json.replace('\'', '"'), type);
    }

    /**
     * Controllers by activity, so next can drive a finished screen through pause, stop and
     * destroy; only next removes entries.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<Activity, ActivityController<?>>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume until it is visible before it
        // is returned.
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
                // Each poll takes an intent off the queue, so the one that ends the wait is saved
                // here and not lost.
                started[0] = shadowOf(a).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // No screen started within waitFor's limit; Start's loop ends on this null.
        if (started[0] == null) {
            return null;
        }
        // Only a screen that is finishing is torn down; one left running stays resumed beside the
        // new one.
        if (from.isFinishing() && CONTROLLERS.containsKey(from)) {
            CONTROLLERS.remove(from).pause().stop().destroy();
        }
        try {
            // Loads the started component's class by name, so the next screen is opened with the
            // very intent the app sent.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return open(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The first view of the type in the view's tree, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, the view itself before its children, so the first match in document order
        // wins.
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first list shown in the view's tree and on the screen (not a pager's page beside it), or null. */
    public static android.widget.ListView shownList(View view) {
        // A hidden or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof android.widget.ListView) {
            // getGlobalVisibleRect is false when the list is clipped off the screen entirely,
            // which skips a pager page lying beside the shown one.
            return view.getGlobalVisibleRect(new Rect()) ? (android.widget.ListView) view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = shownList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Texts of visible TextViews and subclasses such as buttons and edit fields, depth-first;
     * empty texts are left out.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only each view's own visibility is checked, and a hidden one cuts off its subtree.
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

    /**
     * Taps the view as a finger does: scrolls it into view as a user would, then a down and an up at
     * its centre, dispatched to its window's decor view. Fails when the view is not shown, is 0 px, or
     * its centre is cut off by a parent or the window.
     */
    public static void tap(View view) {
        assertTrue(view + " is not shown", view.isShown());
        assertTrue(view + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // Asks ancestors to scroll the whole view into sight at once, not animated, before its
        // place is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates; for example a view at (40, 100) of 200 by 60 px is tapped
        // at (140, 130).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        Rect shown = new Rect();
        // The centre must lie in the view's visible part, so a tap does not land on whatever
        // covers or clips it.
        assertTrue(view + " is cut off at " + x + "," + y, view.getGlobalVisibleRect(shown) && shown.contains((int) x, (int) y));
        tapAt(view, x, y);
    }

    /** A finger's down and up at a point of the view's window (as a tap on a mask beside a popup's body lands). */
    public static void tapAt(View inWindow, float x, float y) {
        // The window's root receives the events, so they go through normal touch dispatch and
        // reach whatever the point hits, as a finger would.
        View root = inWindow.getRootView();
        long now = SystemClock.uptimeMillis();
        // Down and up share a down time, and the up's event time is 50 ms later.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the up posted, such as the click, so its effects can be seen on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The relative luminance of a colour, as WCAG reckons it. */
    public static double luminance(int c) {
        // Channels scaled to 0 to 1.
        double[] rgb = {android.graphics.Color.red(c) / 255.0, android.graphics.Color.green(c) / 255.0, android.graphics.Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) {
            // The sRGB transfer curve made linear; for example 0.5 gives ((0.5 + 0.055) /
            // 1.055)^2.4 ≈ 0.214.
            rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        }
        // Weighted sum, so white gives 1 and black 0.
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    /** The WCAG contrast of two colours. */
    public static double contrast(int a, int b) {
        // Ranges from 1 to 21; black on white gives (1 + 0.05) / (0 + 0.05) = 21.
        return (Math.max(luminance(a), luminance(b)) + 0.05) / (Math.min(luminance(a), luminance(b)) + 0.05);
    }

    /** The commonest colour of a window's bitmap in the view's area. */
    public static int commonest(Bitmap b, View v) {
        // Window coordinates are used as bitmap pixels, so the bitmap must be the window's size
        // and the view inside it, with at least one pixel.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Map<Integer, Integer> count = new HashMap<Integer, Integer>();
        for (int x = at[0]; x < at[0] + v.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + v.getHeight(); y++) {
                count.merge(b.getPixel(x, y), 1, Integer::sum);
            }
        }
        // The colour with the highest count; on a tie the stream's max picks one.
        return count.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey();
    }

    /** Prints the screen's texts and saves a PNG of it, as laid out on the test screen, under target/screens. */
    public static void show(Activity activity, String name) throws Exception {
        // Runs pending layout and posts so the picture shows the current state.
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), name);
    }

    /** Saves a PNG of the page with the popup drawn over it where its window's gravity and offsets place it on a screen, as the eye sees both, and returns it. */
    public static Bitmap over(Activity activity, PopupWindow popup, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content sits in its own window, whose root is top.
        View page = activity.getWindow().getDecorView(), top = popup.getContentView().getRootView();
        System.out.println("== " + name + ": " + texts(top));
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        page.draw(canvas);
        android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) top.getLayoutParams();
        Rect frame = new Rect();
        // Places a top-sized box in the page's bounds by the popup's gravity and x, y offsets; for
        // example CENTER with no offsets, a 200 by 100 popup on a 480 by 800 page lands at (140,
        // 350).
        android.view.Gravity.apply(window.gravity, top.getWidth(), top.getHeight(), new Rect(0, 0, page.getWidth(), page.getHeight()), window.x, window.y, frame);
        canvas.translate(frame.left, frame.top);
        top.draw(canvas);
        write(bitmap, name);
        return bitmap;
    }

    /** Whether nothing beneath the view's window shows through the view: its window is drawn over black and over white, and the view's pixels compared. */
    public static boolean opaque(View view) {
        View root = view.getRootView();
        Bitmap[] drawn = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            drawn[i] = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            drawn[i].eraseColor(i == 0 ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
            // Drawn once over black and once over white; any pixel through which the background
            // shows differs between the two.
            root.draw(new android.graphics.Canvas(drawn[i]));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the part of the view inside the window is compared.
        for (int x = Math.max(0, at[0]); x < Math.min(root.getWidth(), at[0] + view.getWidth()); x++) {
            for (int y = Math.max(0, at[1]); y < Math.min(root.getHeight(), at[1] + view.getHeight()); y++) {
                if (drawn[0].getPixel(x, y) != drawn[1].getPixel(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Fails unless nothing beneath shows through the text and it reads dark on the colour drawn most in it, with a contrast of 4.5 or more. */
    public static void readsDark(TextView text) {
        // Checked first, so the colour read below comes from the view's own window and not the
        // page behind.
        assertTrue(text.getText() + " lets the page show through", opaque(text));
        View root = text.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(drawn));
        // The colour covering most of the text's pixels serves as its background, and the text
        // colour as the ink.
        int ground = commonest(drawn, text), ink = text.getCurrentTextColor();
        // Fails on light text even when the contrast is high enough, and on any contrast under
        // 4.5.
        assertTrue(text.getText() + ": " + Integer.toHexString(ink) + " on " + Integer.toHexString(ground),
                luminance(ink) < luminance(ground) && contrast(ink, ground) >= 4.5);
    }

    /** Prints the texts of a window's view tree (a dialog's or popup's too) and saves a PNG of it under target/screens. */
    public static void save(View root, String name) throws Exception {
        // Any view of a window saves the whole window.
        root = root.getRootView();
        System.out.println("== " + name + ": " + texts(root));
        // At least 1 px each way, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        write(bitmap, name);
    }

    private static void write(Bitmap bitmap, String name) throws Exception {
        // Relative to the working directory; a file of the same name is overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
