/*
 * Shows a received text message by passing its content through EmotionUtil.getExpressionString and
 * setting the result on the ReviewTextView from the receive-text layout.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;

import com.dalbevex.broker.util.EmotionUtil;
import com.qualenia.broker.R;

public class ChatItemRecvTextView extends ChatItemView {

    private ReviewTextView mTvContent;

    public ChatItemRecvTextView(Activity activity) {
        super(activity);

        mTvContent = (ReviewTextView) mView.findViewById(R.id.tv_content);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_recv_text;
    }

    @Override
    protected void updateChat() {
        mTvContent.setContent(EmotionUtil.getExpressionString(mActivity, mChat.getCon()));
    }

}
