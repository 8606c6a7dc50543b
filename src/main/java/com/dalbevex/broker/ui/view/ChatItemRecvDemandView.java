/*
 * A received-message chat row that embeds a ChatDemandView in the layout's demand_holder. The base
 * class supplies mView, mActivity and mChat, and calls updateChat. Tapping the holder opens
 * whichever demand the card has loaded.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qualenia.broker.R;

/**
 * Chat row for a received demand card.
 */
public class ChatItemRecvDemandView extends ChatItemView {

    private ChatDemandView mDemandView;

    public ChatItemRecvDemandView(Activity activity) {
        super(activity);
        mDemandView = new ChatDemandView(mActivity);
        // demand_holder must exist in the layout returned by getLayoutResId, because the card is
        // added to it.
        ViewGroup holder = (ViewGroup) mView.findViewById(R.id.demand_holder);
        holder.addView(mDemandView.getView());
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDemandView.openDemand();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_recv_demand;
    }

    @Override
    protected void updateChat() {
        // Only content containing "[demand_" reaches the card. Other content leaves the card as it
        // was.
        String con = mChat.getCon();
        if (con.contains("[demand_")) {
            mDemandView.setContent(con);
        }
    }
}
