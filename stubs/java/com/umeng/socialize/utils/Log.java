/* Plain stand-in of the Umeng share SDK logger: prints to android.util.Log. */
package com.umeng.socialize.utils;

public class Log {
    private static final String TAG = "umengsocial";

    public static void v(String msg) {
        android.util.Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
