/*
 * Extends the conversation list adapter of the Rong IM kit. Row creation is passed straight
 * through, and the unread reminder style is adjusted for discussion conversations before binding.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context mContext, int position, ViewGroup group) {

        View result = super.newView(mContext, position, group);
        return result;
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Discussion conversations are switched to REMIND_ONLY before the superclass binds the
        // row, so the superclass sees the changed type.
        if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }
}
