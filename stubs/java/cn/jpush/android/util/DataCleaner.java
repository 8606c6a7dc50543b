/* Compile-level stand-in of a JPush SDK internal: clears kept push data. */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.PushConfig;

public class DataCleaner {
    public static void clear(Context context) {
        PushConfig.resetRegistration();
    }
}
