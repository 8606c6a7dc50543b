/* Plain stand-in of the RongCloud IM kit: the IM entry point, with no IM server. */
// Conversations and the user-info cache are kept in memory, a private chat opens
// io.rong.fast.activity.ConversationActivity, and connect succeeds for any non-empty token (taken as the user id).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.fast.activity.ConversationActivity;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIM {
    private static RongIM sInstance;
    private static String sAppKey;
    private String mUserId;
    private final Map<String, Conversation> mConversations = new LinkedHashMap<String, Conversation>();
    private final Map<String, UserInfo> mUsers = new HashMap<String, UserInfo>();

    public static void init(Context context) {
        init(context, null);
    }

    /** Nothing to set up without a server; the app key is only kept. */
    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static synchronized RongIM getInstance() {
        if (sInstance == null) {
            sInstance = new RongIM();
        }
        return sInstance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    if (callback != null) callback.onTokenIncorrect();
                    return;
                }
                getInstance().mUserId = token;
                if (callback != null) callback.onSuccess(token);
            }
        });
    }

    public String getCurrentUserId() {
        return mUserId;
    }

    public void logout() {
        mUserId = null;
        mConversations.clear();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        getConversation(Conversation.ConversationType.PRIVATE, targetId).setConversationTitle(title);
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(context, ConversationActivity.class).setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUsers.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        return mUsers.get(userId);
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        String key = type.getName() + "/" + targetId;
        Conversation c = mConversations.get(key);
        if (c == null) {
            c = new Conversation(type, targetId);
            mConversations.put(key, c);
        }
        return c;
    }

    public List<Conversation> getConversationList() {
        return new ArrayList<Conversation>(mConversations.values());
    }
}
