/* Plain stand-in of the RongCloud IM kit: the conversation list adapter. */
// Title and last message of each kept conversation; the message count too unless the row reminds only.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> mList = new ArrayList<UIConversation>();

    public ConversationListAdapter(Context context) {
        mContext = context;
        for (Conversation c : RongIM.getInstance().getConversationList()) {
            mList.add(new UIConversation(c));
        }
    }

    @Override
    public int getCount() { return mList.size(); }

    @Override
    public UIConversation getItem(int position) { return mList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        TextView v = new TextView(context);
        v.setPadding(32, 24, 32, 24);
        return v;
    }

    protected void bindView(View v, int position, UIConversation data) {
        Conversation c = data.getConversation();
        List<String> m = c.getMessages();
        String title = c.getConversationTitle() != null ? c.getConversationTitle() : c.getTargetId();
        if (data.getUnreadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING && !m.isEmpty()) {
            title += " (" + m.size() + ")";
        }
        ((TextView) v).setText(m.isEmpty() ? title : title + "\n" + m.get(m.size() - 1));
    }
}
