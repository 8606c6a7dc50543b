/* Compile-level stand-in of a JPush SDK internal: makes messages for the push host. */
package cn.jpush.protocol.packet.builder;

import cn.jpush.protocol.packet.message.PushMessage;

public class MessageFactory {
    public static PushMessage create(String type, int serviceType) {
        return new PushMessage(type, serviceType);
    }
}
