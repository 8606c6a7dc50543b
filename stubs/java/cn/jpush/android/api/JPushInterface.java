/* Plain stand-in of the JPush client API, with no push host. */
// It records what the app sets (init, alias, tags, stopped) and answers alias/tag calls with success on the
// main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static boolean sInitialized, sStopped;
    private static String sAlias;
    private static Set<String> sTags = Collections.emptySet();

    public static void init(Context context) { sInitialized = true; }
    public static void setDebugMode(boolean debug) {}
    public static boolean isInitialized() { return sInitialized; }
    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
    /**
     * stopPush only sets a flag here that isPushStopped reads back; the real SDK also stops its
     * push service until resumePush.
     */
    public static void stopPush(Context context) { sStopped = true; }
    public static void resumePush(Context context) { sStopped = false; }
    public static boolean isPushStopped(Context context) { return sStopped; }
    public static String getAlias() { return sAlias; }
    public static Set<String> getTags() { return sTags; }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, sTags, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, sAlias, tags, callback);
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        setAliasAndTags(context, alias, tags, null);
    }

    public static void setAliasAndTags(Context context, final String alias, Set<String> tags, final TagAliasCallback callback) {
        sAlias = alias;
        final Set<String> kept = sTags = tags == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
        if (callback != null) {
            // The callback always gets code 0 here, posted to the main looper; in the real SDK the
            // result comes from the push server and can be an error code.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, kept);
                }
            });
        }
    }
}
