/* Compile-level stand-in of a JPush SDK internal: the PushService's main-thread handler of its timer messages. */
package cn.jpush.android.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ServiceHandler extends Handler {
    private final PushService service;

    public ServiceHandler(PushService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1003: service.stopSelf(); break;
            case 1004: case 1005: case 1006: PushService.sendHeartbeat(service, msg.what != 1005); break;
            case 1011: service.reconnect(); break;
            case 1022: PushService.onHeartbeatTimeout(service); break;
            default: break;
        }
    }
}
