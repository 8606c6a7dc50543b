/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): pending APK downloads (none). */
package cn.jpush.android.service;

import android.content.Context;

public class DownloadService {
    /** whether downloads wait for the network */
    public static boolean a() {
        return false;
    }

    public static void a(Context context) {
    }
}
