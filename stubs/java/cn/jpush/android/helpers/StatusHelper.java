/* Compile-level stand-in of a JPush SDK internal: status report (no push host to report to). */
package cn.jpush.android.helpers;

import android.content.Context;

public class StatusHelper {
    public static void report(Context context, boolean force, String appKey, boolean verbose, boolean release) {
    }
}
