/* Compile-level stand-in of a JPush SDK internal: trims the kept message count to a limit. */
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.PushConfig;

public class CountLimiter {
    public static void update(Context context, int limit) {
        if (PushConfig.getCount(context) > limit) PushConfig.setCount(context, limit);
    }
}
