/*
 * Shows a sent text message through EmotionUtil.getExpressionString. A progress bar and a failure
 * icon follow the message status. Tapping the text of a failed message opens a confirmation
 * dialog. If the login and network check passes, the same content is queued for resend under the
 * original message id.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.task.SendChatMessageTask;
import com.dalbevex.broker.util.EmotionUtil;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

public class ChatItemSendTextView extends ChatItemView {

    private ReviewTextView mTvContent;

    private ImageView mIvSendFail;
    private ProgressBar mPbSend;

    public ChatItemSendTextView(Activity activity) {
        super(activity);

        mTvContent = (ReviewTextView) mView.findViewById(R.id.tv_content);
        mIvSendFail = (ImageView) mView.findViewById(R.id.iv_send_fail);
        mPbSend = (ProgressBar) mView.findViewById(R.id.pb_send);

        // Taps do nothing unless a message is bound and its status is 1.
        mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChat != null) {
                    // 1: send failed
                    if (mChat.getStatus() == 1) {
                        resend();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_send_text;
    }

    @Override
    protected void updateChat() {
        mTvContent.setContent(EmotionUtil.getExpressionString(mActivity, mChat.getCon()));
        // -1: sending, 1: send failed
        mPbSend.setVisibility(mChat.getStatus() == -1 ? View.VISIBLE : View.GONE);
        mIvSendFail.setVisibility(mChat.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    private void resend() {
        // Confirming builds a resend task, and "否" closes the dialog without sending.
        new SyMessageDialog(mActivity, 2).setTitleText("是否重新发送本条私信?").setPositiveButton("是", new SyMessageDialog.OnClickListener() {
            @Override
            public void onClick(SyMessageDialog v) {
                if (!BrokerApplication.checkLoginAndNetwork(true)) {
                    return;
                }

                SendChatMessageTask task = new SendChatMessageTask();
                task.setBrokerId(mChat.getRe());
                // The original content and message id are reused, so the task retries the existing
                // message instead of creating a new one.
                task.setContent(mChat.getCon());
                task.setResend(true);
                task.setResendId(mChat.getId());
                SendChatMessageTask.doBackground(task);
            }
        }).setNegativeButton("否", null).show();
    }
}
