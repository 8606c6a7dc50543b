/* Plain stand-in of the RongCloud IM kit: a conversation as a list row shows it. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    public enum UnreadRemindType { REMIND_WITH_COUNTING, REMIND_ONLY }

    private final Conversation conversation;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() { return conversation; }
    public Conversation.ConversationType getConversationType() { return conversation.getConversationType(); }
    public UnreadRemindType getUnreadType() { return unreadType; }
    public void setUnreadType(UnreadRemindType unreadType) { this.unreadType = unreadType; }
}
