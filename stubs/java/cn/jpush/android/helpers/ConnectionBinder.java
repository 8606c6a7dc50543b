/* Compile-level stand-in of a JPush SDK internal: the binder of a running PushService. */
package cn.jpush.android.helpers;

import cn.jpush.android.PushBinder;
import cn.jpush.android.service.PushService;

public class ConnectionBinder extends PushBinder {
    private final PushService service;

    public ConnectionBinder(PushService service) {
        this.service = service;
    }

    public PushService getService() {
        return service;
    }
}
