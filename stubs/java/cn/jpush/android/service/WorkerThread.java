/* Compile-level stand-in of a JPush SDK internal: the thread that would send messages to the push host. */
// It keeps them until cancelled. Its resume() is Thread's own (final; unsupported on Android and Java 21).
package cn.jpush.android.service;

import android.content.Context;
import android.os.HandlerThread;

import cn.jpush.protocol.packet.message.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class WorkerThread extends HandlerThread {
    private final List<PushMessage> pending = new ArrayList<PushMessage>();

    public WorkerThread(Context context, ServiceHandler handler) {
        super("PushWorker");
    }

    public synchronized void schedule(PushMessage message, int timeoutMs) { pending.add(message); }
    public synchronized void cancel() { pending.clear(); }
    public synchronized List<PushMessage> getPending() { return new ArrayList<PushMessage>(pending); }
}
