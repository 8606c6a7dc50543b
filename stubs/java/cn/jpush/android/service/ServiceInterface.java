/* Compile-level stand-in of a JPush SDK internal: push service control. */
// With no push host the (re)start and network calls start nothing (PushService would not load anyway: its
// emptied string table fails in its static initialiser).
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class ServiceInterface {
    private static boolean running;

    public static void setRunning(Context context, boolean on) { running = on; }
    public static boolean isRunning(Context context) { return running; }
    public static void c(Context context) {}
    public static void c(Context context, int delayMs) {}
    /** whether push was stopped by the app */
    public static boolean f(Context context) { return JPushInterface.isPushStopped(context); }
    public static void g(Context context) {}
    public static void h(Context context) {}
}
