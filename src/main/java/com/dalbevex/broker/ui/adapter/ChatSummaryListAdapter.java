/*
 * Lists chat summaries, each inside a SlideView that reveals a delete button when swiped. The
 * adapter listens to every row's slides so that opening one row shrinks the one opened before it.
 * Delete removes that conversation's stored messages through ChatMessageDao, drops the summary and
 * redraws. updateOnlineStatus patches partners' online values in place and, like the add and clear
 * methods, does not redraw.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.bean.BrokerChatSummary;
import com.dalbevex.broker.db.ChatMessageDao;
import com.dalbevex.broker.ui.view.BrokerChatSummaryItemView;
import com.dalbevex.broker.ui.widget.SlideView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatSummaryListAdapter extends BaseAdapter implements SlideView.OnSlideListener {

    // 数据
    private List<BrokerChatSummary> mChatSummary = new ArrayList<BrokerChatSummary>();
    // 侧滑
    private SlideView mLastSlideView;

    public List<BrokerChatSummary> getChatSummary() {
        return mChatSummary;
    }

    public void clearChatSummaryList() {
        mChatSummary.clear();
    }

    public void addChatSummaryList(List<BrokerChatSummary> values) {
        if (values != null && values.size() > 0) {
            mChatSummary.addAll(values);
        }
    }

    public void updateOnlineStatus(List<SyBrokerOnlineVm> values) {
        // Builds an id → online-value map, where a later entry wins for a repeated id. It then
        // sets the value on each summary whose partner id appears in the map. Partners missing
        // from values keep their old status.
        Map<String, Integer> map = new HashMap<>();
        if (values != null && values.size() > 0) {
            for (SyBrokerOnlineVm value : values) {
                map.put(value.getId(), value.getOl());
            }
        }
        for (BrokerChatSummary summary : mChatSummary) {
            if (map.containsKey(summary.getChatBroker().getId())) {
                summary.getChatBroker().setOl(map.get(summary.getChatBroker().getId()));
            }
        }
    }

    @Override
    public int getCount() {
        return mChatSummary.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatSummary.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private class ViewHolder {
        private BrokerChatSummaryItemView bcsView;
        private Button btnDelete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 重复利用convertView
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder = null;
        if (slideView == null) {
            BrokerChatSummaryItemView itemView = new BrokerChatSummaryItemView((Activity) parent.getContext());
            slideView = new SlideView(parent.getContext(), R.layout.slide_view_merge, R.id.view_content);
            slideView.setMainContentView(itemView.getView());
            // The adapter receives this row's slide events, which onSlide uses to track the open
            // row.
            slideView.setOnSlideListener(this);
            slideView.setSlideRight((LinearLayout) slideView.findViewById(R.id.llRightPart), 160);

            holder = new ViewHolder();
            holder.bcsView = itemView;
            holder.btnDelete = (Button) slideView.findViewById(R.id.btn_delete);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }
        
        // A recycled row may have been left open, so shrinking here makes every freshly bound row
        // start closed.
        slideView.shrink(true);

        // The row position goes into the button tag because one shared delClick listener serves
        // every row and reads it to find the summary.
        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(delClick);

        holder.bcsView.bindSummary(mChatSummary.get(position));

        return slideView;
    }

    private View.OnClickListener delClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Clicks without an Integer tag are ignored.
            if (tag == null || !(tag instanceof Integer)) {
                return;
            }
            // The open row is closed before the list changes under it.
            if (mLastSlideView != null) {
                mLastSlideView.shrink(true);
            }
            Integer pos = (Integer) tag;
            BrokerChatSummary summary = mChatSummary.get(pos);
            SyChatMessageVm value = summary.getLastChatMessage();
            ChatMessageDao dao = new ChatMessageDao();
            // Deletes the stored messages for the receiver and sender of the summary's last
            // message. It then removes the summary by index, where intValue selects remove(int)
            // rather than remove(Object).
            dao.deleteForBroker(value.getRe(), value.getSe());
            mChatSummary.remove(pos.intValue());
            ChatSummaryListAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    public void onSlide(View view, int status) {
        // A slide on any other row shrinks the previously opened one. A row is remembered as open
        // only once status reaches 2.
        if (mLastSlideView != null && mLastSlideView != view) {
            mLastSlideView.shrink(false);
        }
        // 最后一次滑动完毕
        if (status == 2) {
            mLastSlideView = (SlideView) view;
        }
    }

}
