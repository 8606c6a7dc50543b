/* Compile-level stand-in of a JPush SDK internal (obfuscated name kept): the message kept for a package (none here). */
package cn.jpush.android.data;

import android.content.Context;

public class c {
    public static String a(Context context, String packageName) {
        return null;
    }
}
