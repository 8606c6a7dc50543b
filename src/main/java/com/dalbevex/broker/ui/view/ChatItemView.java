/*
 * The base class for chat message rows. The constructor inflates the layout chosen by the
 * subclass, finds the shared time and avatar views, and makes the avatar open the sender's card.
 * bindChatMessage stores the message and the sender, fills in the time and avatar, and calls the
 * subclass's updateChat only when both are present. Each subclass draws its own content there.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * 聊天内容Item基面视图
 */
public abstract class ChatItemView {

    protected Activity mActivity;
    protected View mView;

    protected TextView mTvTime;

    protected ImageView mIvIcon;

    protected SyBrokerInfoVm mSendBroker;
    protected SyChatMessageVm mChat;

    public ChatItemView(Activity activity) {
        mActivity = activity;
        // getLayoutResId runs during the superclass constructor, before subclass fields are
        // assigned, so implementations must return a constant. The view is inflated without a
        // parent.
        mView = LayoutInflater.from(activity).inflate(getLayoutResId(), null);
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mIvIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mSendBroker is null until bindChatMessage supplies a sender, so earlier taps are
                // ignored.
                if (mSendBroker != null) {
                    BrokerCardActivity.show(mActivity, mSendBroker.getId(), mSendBroker.getNa());
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * 是否显示时间
     *
     * @param visible 显示
     */
    public void setTimeVisible(boolean visible) {
        if (mTvTime != null) {
            mTvTime.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected abstract int getLayoutResId();

    public void bindChatMessage(SyChatMessageVm chat, SyBrokerInfoVm sendBroker) {
        mChat = chat;
        mSendBroker = sendBroker;

        // A missing message or send time clears the time text.
        if (mChat != null && mChat.getSt() != null) {
            mTvTime.setText(StringUtils.friendlyTime(mChat.getSt(), false));
        } else {
            mTvTime.setText(null);
        }
        if (mSendBroker!=null){
            UiHelper.setImage(mSendBroker.getIcon(),mIvIcon,null);
        }
        // This guard means updateChat implementations can read mChat and mSendBroker without null
        // checks.
        if (mChat != null && mSendBroker != null) {
            updateChat();
        }
    }

    protected abstract void updateChat();
}
