/* Compile-level stand-in of a JPush SDK internal: the heartbeat alarm receiver (no push host to keep alive). */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
