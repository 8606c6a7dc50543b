/* Compile-level stand-in of a JPush SDK internal (obfuscated name kept): housekeeping after a package change (nothing kept). */
package cn.jpush.android.util;

import android.content.Context;

public class m {
    public static void d(Context context) {
    }
}
