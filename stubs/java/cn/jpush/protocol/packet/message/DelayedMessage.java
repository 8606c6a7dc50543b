/* Compile-level stand-in of a JPush SDK internal: a message with a sequence id and JSON content. */
package cn.jpush.protocol.packet.message;

public class DelayedMessage extends PushMessage {
    private final long sequenceId;
    private final String content;

    public DelayedMessage(long sequenceId, String appKey, String content) {
        super(null, 0);
        withAppKey(appKey);
        this.sequenceId = sequenceId;
        this.content = content;
    }

    public long getSequenceId() { return sequenceId; }
    public String getContent() { return content; }
}
