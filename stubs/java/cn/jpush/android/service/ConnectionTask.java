/* Compile-level stand-in of a JPush SDK internal: the connection to the push host. */
// There is none, so a run leaves the connection id at 0 (not connected).
package cn.jpush.android.service;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class ConnectionTask implements Runnable {
    public static final AtomicLong connectionId = new AtomicLong();
    public static final AtomicBoolean stopping = new AtomicBoolean();

    public ConnectionTask(Context context, ServiceHandler handler, boolean retry) {
    }

    @Override
    public void run() {
        connectionId.set(0);
    }

    public void disconnect() {
        stopping.set(true);
        connectionId.set(0);
        stopping.set(false);
    }
}
