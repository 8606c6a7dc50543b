/* Plain stand-in of the RongCloud IM conversation screen: its title and kept messages. */
// The conversation is named by rong://<package>/conversation/<type>?targetId=&title= .
package io.rong.fast.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String targetId = uri != null ? uri.getQueryParameter("targetId") : null;
        String title = uri != null ? uri.getQueryParameter("title") : null;
        Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
        for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
            if (uri != null && t.getName().equals(uri.getLastPathSegment())) type = t;
        }
        Conversation c = RongIM.getInstance().getConversation(type, targetId);
        UserInfo user = RongIM.getInstance().getUserInfo(targetId);
        if (title == null) title = user != null ? user.getName() : targetId;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        tvTitle.setPadding(32, 24, 32, 24);
        root.addView(tvTitle);
        TextView empty = new TextView(this);
        empty.setText("暂无消息");
        empty.setPadding(32, 24, 32, 24);
        root.addView(empty);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, c.getMessages()));
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
