/* Compile-level stand-in of a JPush SDK internal: push enabled, network and permission checks. */
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.jpush.android.PushConfig;
import cn.jpush.android.api.JPushInterface;

public class NotificationIntents {
    public static boolean isPushEnabled(Context context) {
        return PushConfig.isEnabled() && !JPushInterface.isPushStopped(context);
    }

    // nothing to set up, hold or release without a push host
    public static void initialize(Context context) {}
    public static void release(Context context) {}
    public static void acquireWakeLock(Context context) {}
    public static void refresh() {}

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = active(context);
        return info == null ? -1 : info.getType();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
