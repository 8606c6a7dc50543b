/*
 * Shows a sent chat message whose content carries a "[demand_" marker, drawn by an embedded
 * ChatDemandView. A progress bar and a failure icon follow the message status. Tapping a failed
 * message asks for confirmation. If the login and network check passes, it then queues a resend of
 * the same content, tied to the original message id.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.task.SendChatMessageTask;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

public class ChatItemSendDemandView extends ChatItemView {

    private ViewGroup mDemandHolder;

    private ImageView mIvSendFail;
    private ProgressBar mPbSend;

    private ChatDemandView mDemandView;

    public ChatItemSendDemandView(Activity activity) {
        super(activity);

        mIvSendFail = (ImageView) mView.findViewById(R.id.iv_send_fail);
        mPbSend = (ProgressBar) mView.findViewById(R.id.pb_send);

        mDemandHolder = (ViewGroup) mView.findViewById(R.id.demand_holder);
        // The ChatDemandView is created and added to the holder once per item. Rebinding only
        // refreshes its content, so no child view is added twice.
        mDemandView = new ChatDemandView(mActivity);
        mDemandHolder.addView(mDemandView.getView());

        mDemandHolder.setOnClickListener(new View.OnClickListener() {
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
        return R.layout.item_chat_send_demand;
    }

    @Override
    protected void updateChat() {
        String con = mChat.getCon();
        // Only content containing the marker is passed to the demand view. The status indicators
        // below are updated either way.
        if (con.contains("[demand_")) {
            mDemandView.setContent(con);
        }
        // -1: sending, 1: send failed
        mPbSend.setVisibility(mChat.getStatus() == -1 ? View.VISIBLE : View.GONE);
        mIvSendFail.setVisibility(mChat.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    private void resend() {
        // A confirmation dialog. Its positive button builds the resend task, and its negative
        // button has no action.
        new SyMessageDialog(mActivity, 2).setTitleText("是否重新发送本条私信?").setPositiveButton("是", new SyMessageDialog.OnClickListener() {
            @Override
            public void onClick(SyMessageDialog v) {
                // When this check returns false, nothing is sent.
                if (!BrokerApplication.checkLoginAndNetwork(true)) {
                    return;
                }

                SendChatMessageTask task = new SendChatMessageTask();
                // The recipient comes from getRe. setResend and setResendId mark the task as a
                // retry of this message's id rather than a new message.
                task.setBrokerId(mChat.getRe());
                task.setContent(mChat.getCon());
                task.setResend(true);
                task.setResendId(mChat.getId());
                SendChatMessageTask.doBackground(task);
            }
        }).setNegativeButton("否", null).show();
    }
}
