/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): package and message event reports. */
// There is no push host to report to.
package cn.jpush.android.helpers;

import android.content.Context;

public class h {
    public static void a(Context context, String report) {
    }

    public static void a(String messageId, int code, Context context) {
    }
}
