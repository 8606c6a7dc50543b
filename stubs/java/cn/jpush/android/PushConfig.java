/* Compile-level stand-in of a JPush SDK internal: the push settings and counters, kept in memory. */
package cn.jpush.android;

import android.content.Context;

public class PushConfig {
    private static String storedAppKey, alias, tags, tagsWithAlias, account;
    private static boolean enabled = true;
    private static int count, limit;
    private static long sequence;

    public static String getStoredAppKey() { return storedAppKey; }
    public static int getHeartbeatSeconds() { return 290; }
    public static int getCount(Context context) { return count; }
    public static int getLoginState(Context context) { return 0; }
    public static Long getUid() { return 0L; }
    public static int getSid() { return 0; }
    public static synchronized long getSequence() { return ++sequence; }
    public static boolean isEnabled() { return enabled; }
    public static void setEnabled(Context context, boolean on) { enabled = on; }
    public static void setCount(Context context, int n) { count = n; }
    public static void setLimit(Context context, int n) { limit = n; }
    public static void setAlias(Context context, String a) { alias = a; }
    public static void setTags(Context context, String t, String withAlias) { tags = t; tagsWithAlias = withAlias; }
    public static void setAccount(Context context, String a) { account = a; }

    public static void resetRegistration() {
        storedAppKey = alias = tags = tagsWithAlias = account = null;
        count = 0;
    }

    // no push host: nothing is reported
    public static boolean isLocationReportDue() { return false; }
    public static boolean isAppListReportDue() { return false; }
    public static boolean isStatusReportDue() { return false; }
}
