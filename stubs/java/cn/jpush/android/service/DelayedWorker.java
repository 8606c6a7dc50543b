/* Compile-level stand-in of a JPush SDK internal: periodic background work after a delay (none without a push host). */
package cn.jpush.android.service;

public class DelayedWorker implements Runnable {
    public DelayedWorker(PushService service, long delaySeconds) {
    }

    @Override
    public void run() {
    }
}
