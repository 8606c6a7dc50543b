/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): the logger under its short name. */
package cn.jpush.android.util;

public class ab {
    public static void b() {}
    public static void c() {}
    public static void d() {}
    public static void e() {}
    public static void b(String tag, String msg) { Logger.debug(tag, msg); }
    public static void d(String tag, String msg) { Logger.warn(tag, msg); }
}
