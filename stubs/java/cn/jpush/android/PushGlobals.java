/* Compile-level stand-in of a JPush SDK internal: process-wide push state. */
package cn.jpush.android;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class PushGlobals {
    public static String appKey = "";
    public static String diagnostics = "";
    public static boolean serviceRunning;
    public static boolean workerEnabled;

    public static boolean isInitialized(Context context) {
        return JPushInterface.isInitialized();
    }
}
