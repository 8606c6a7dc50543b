/* Compile-level stand-in of a JPush SDK internal: location report (no push host to report to). */
package cn.jpush.android.util;

import android.content.Context;

public class LocationHelper {
    public static void report(Context context) {
    }
}
