/* Compile-level stand-in of a JPush SDK internal (obfuscated names kept): notification records. */
// A record needs a message id and is to be shown (e_2) when it has an alert text.
package cn.jpush.android.helpers;

import android.content.Context;
import android.text.TextUtils;

public class d {
    public static cn.jpush.android.data.a a(Context context, String msgId, String title, String appKey, String alert) {
        if (TextUtils.isEmpty(msgId)) return null;
        cn.jpush.android.data.a record = new cn.jpush.android.data.a();
        record.e_2 = !TextUtils.isEmpty(alert);
        return record;
    }

    public static void a(Context context, cn.jpush.android.data.a record) {
    }
}
