/* Compile-level stand-in of a JPush SDK internal (obfuscated name kept): whether push was initialised. */
package cn.jpush.android;

import android.content.Context;

public class e {
    public static boolean a(Context context) {
        return PushGlobals.isInitialized(context);
    }
}
