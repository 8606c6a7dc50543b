/* Compile-level stand-in of a JPush SDK internal: app-list report (no push host to report to). */
package cn.jpush.android.util;

import android.content.Context;

public class AppListHelper {
    public static void report(Context context) {
    }
}
