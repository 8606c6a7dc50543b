/* Compile-level stand-in of a JPush SDK internal: a logger; the calls without arguments log nothing. */
package cn.jpush.android.util;

import android.util.Log;

public class Logger {
    public static void verbose() {}
    public static void debug() {}
    public static void info() {}
    public static void warn() {}
    public static void error() {}
    public static void verbose(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void warn(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
