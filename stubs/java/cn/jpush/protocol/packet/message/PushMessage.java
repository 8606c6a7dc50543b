/* Compile-level stand-in of a JPush SDK internal: a message for the push host. */
package cn.jpush.protocol.packet.message;

public class PushMessage {
    private final String type;
    private final int serviceType;
    private String appKey;

    public PushMessage(String type, int serviceType) {
        this.type = type;
        this.serviceType = serviceType;
    }

    public PushMessage withAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getType() { return type; }
    public int getServiceType() { return serviceType; }
    public String getAppKey() { return appKey; }
}
