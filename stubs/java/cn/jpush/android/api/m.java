/* Compile-level stand-in of a JPush SDK internal (obfuscated name kept): reports a message opened (no push host). */
package cn.jpush.android.api;

import android.content.Context;

public class m {
    public static void a(Context context, String messageId) {
    }
}
