/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): checks of messages, receivers and network. */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

public class a {
    /** whether the message was already shown for the package (none is kept) */
    public static boolean a(Context context, String packageName, String msgId) {
        return false;
    }

    /** whether push may show notifications */
    public static boolean m(Context context) {
        return NotificationIntents.isPushEnabled(context);
    }

    /** whether a receiver answers the action */
    public static boolean a(Context context, String action, boolean broadcast) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static void e(Context context) {
    }

    /** network went up or down: nothing to resume without a push host */
    public static void a(Context context, boolean up) {
    }
}
