/*
 * Holds the messages of one chat between two brokers and draws each one with one of six item view
 * classes, chosen by sender and content. Newer messages come in through addChatList/addChatToLast,
 * which deduplicate by id; older history is prepended with addChatsToFirst. None of the mutators
 * call notifyDataSetChanged, so callers redraw. setBrokerReceive must run before drawing, because
 * getItemViewType compares each sender id with that broker's id. getView picks the type, reuses an
 * item view found in the recycled row's tag, binds the message with the matching broker and shows
 * a timestamp only where needShowTime allows.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.broker.ui.view.ChatItemRecvDemandView;
import com.dalbevex.broker.ui.view.ChatItemRecvPicView;
import com.dalbevex.broker.ui.view.ChatItemRecvTextView;
import com.dalbevex.broker.ui.view.ChatItemSendDemandView;
import com.dalbevex.broker.ui.view.ChatItemSendPicView;
import com.dalbevex.broker.ui.view.ChatItemSendTextView;
import com.dalbevex.broker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListAdapter extends BaseAdapter {

    // 经纪人
    private SyBrokerInfoVm mBrokerReceive;
    /**
     * mBrokerReceive decides which messages count as received and is bound to received items.
     * mBrokerSend is bound to sent items.
     */
    private SyBrokerInfoVm mBrokerSend;

    // 数据
    private List<SyChatMessageVm> mChatList = new ArrayList<SyChatMessageVm>();

    /**
     * The parameter is named brokerSend, but it sets the receive-side broker used both to classify
     * and to bind received messages.
     */
    public void setBrokerReceive(SyBrokerInfoVm brokerSend) {
        mBrokerReceive = brokerSend;
    }

    public void setBrokerSend(SyBrokerInfoVm brokerSend) {
        mBrokerSend = brokerSend;
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows.
     */
    public List<SyChatMessageVm> getChatList() {
        return mChatList;
    }

    /**
     * Clears without notifying the list.
     */
    public void clearChatList() {
        mChatList.clear();
    }

    /**
     * 添加聊天对话
     *
     * @param values 聊天对象
     * @return 新添加的对话数量
     */
    public int addChatList(List<SyChatMessageVm> values) {
        // Returns how many messages were appended. A message whose id already exists replaces the
        // stored one and counts zero. For example, with ids A and B stored, passing A, C, D
        // returns 2 and replaces A in place.
        int ret = 0;
        if (values != null && values.size() > 0) {
            int count = 0;
            for (int i = 0; i < values.size(); i++) {
                count += addChatToLast(values.get(i));
            }
            ret = count;
        }
        return ret;
    }

    /**
     * 将老消息加入列表
     *
     * @param originDesc 原始按时间降序
     */
    public int addChatsToFirst(List<SyChatMessageVm> list, boolean originDesc) {
        // Each item is inserted at index 0, so the last one inserted ends up on top. With
        // originDesc true, input [m3, m2, m1] inserts m3 first and ends as m1, m2, m3 ascending.
        // With false, the list is walked from its end, so ascending input keeps its order. Unlike
        // addChatToLast, no id lookup is done, and the return value is the input size.
        int ret = 0;
        if (list != null && list.size() > 0) {
            int count = 0;
            for (int i = 0, len = list.size(); i < len; i++) {
                SyChatMessageVm item;
                if (originDesc) {
                    item = list.get(i);
                } else {
                    item = list.get(len - 1 - i);
                }
                mChatList.add(0, item);
                count += 1;
            }
            ret = count;
        }
        return ret;
    }

    public int addChatToLast(SyChatMessageVm value) {
        // Null input is ignored and counts 0.
        if (value == null)
            return 0;
        // 如果有相同ID的消息，则是状态更新
        int index = -1;
        // Linear search by id, calling getId() on each stored item. A match is treated as a status
        // update: it is replaced at its current position instead of being appended.
        for (int i = 0; i < mChatList.size(); i++) {
            SyChatMessageVm item = mChatList.get(i);
            if (item.getId().equals(value.getId())) {
                index = i;
                break;
            }
        }
        if (index >= 0) {// 更新
            mChatList.set(index, value);
            return 0;
        } else {
            mChatList.add(value);
            return 1;
        }
    }

    /**
     * 删除消息
     */
    public void deleteChat(SyChatMessageVm value) {
        // Removes the first element equal to value, if any.
        mChatList.remove(value);
    }

    /**
     * 替换消息
     */
    public void replaceChat(SyChatMessageVm value, SyChatMessageVm newVal) {
        // Matches by identity (==) rather than id or equals, so only that exact instance is
        // replaced. If it is not found, nothing changes.
        int index = -1;
        for (int i = 0; i < mChatList.size(); i++) {
            SyChatMessageVm item = mChatList.get(i);
            if (item == value) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mChatList.set(index, newVal);
        }
    }

    /**
     * 查找ID对应的聊天下标
     */
    public int indexOfChat(String id) {
        // Ids that StringUtils.isEmpty rejects return -1 without scanning. Otherwise the result is
        // the first index whose id equals the argument, or -1.
        if (StringUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mChatList.size(); i++) {
            if (id.equals(mChatList.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mChatList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Six types cover the 0–5 range that getItemViewType produces. ListView only hands back a
     * recycled row of the same type.
     */
    @Override
    public int getViewTypeCount() {
        // Recv Text/Pic/Demand
        // Send Text/Pic/Demand
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 0 when the sender equals mBrokerReceive's id and at 3 otherwise. It adds 1 for
        // content starting with "[pic_", or 2 for content containing "[demand_" anywhere, with the
        // pic test checked first. Example: a sent "[demand_…" message gives 3 + 2 = 5.
        SyChatMessageVm value = mChatList.get(position);
        int ret = 0;
        if (value.getSe().equals(mBrokerReceive.getId())) {
            // recv
        } else {
            ret += 3;// send
        }
        String content = value.getCon();
        if (content.startsWith("[pic_")) {
            ret += 1;// pic
        } else if (content.contains("[demand_")) {
            ret += 2;// demand
        }
        return ret;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each type value maps to one builder. The final return only hands back convertView for a
        // value outside 0–5.
        int type = getItemViewType(position);
        if (type == 0) {
            return getRecvTextView(position, convertView, parent);
        } else if (type == 1) {
            return getRecvPicView(position, convertView, parent);
        } else if (type == 2) {
            return getRecvDemandView(position, convertView, parent);
        } else if (type == 3) {
            return getSendTextView(position, convertView, parent);
        } else if (type == 4) {
            return getSendPicView(position, convertView, parent);
        } else if (type == 5) {
            return getSendDemandView(position, convertView, parent);
        }
        return convertView;
    }

    /**
     * The first row shows its time whenever it has one. A later row shows its time only when it
     * and the row before both have one and StringUtils.isSameMinute says they differ. Example:
     * 10:01:05 after 10:00:59 shows a time, but 10:01:50 after 10:01:05 does not.
     */
    private boolean needShowTime(int position) {
        if (position == 0) {// 第一条
            SyChatMessageVm value = mChatList.get(position);
            if (value != null && value.getSt() != null) {
                return true;
            }
        }
        if (position > 0) {
            SyChatMessageVm value = mChatList.get(position);
            SyChatMessageVm preValue = mChatList.get(position - 1);
            if (value == null || value.getSt() == null) { // 给个默认
                return false;
            }
            if (value != null && value.getSt() != null && preValue != null && preValue.getSt() != null
                    && !StringUtils.isSameMinute(value.getSt(), preValue.getSt())) {
                return true;
            }
        }
        return false;
    }

    private View getRecvTextView(int position, View convertView, ViewGroup parent) {
        // recv
        // convertView重复利用
        ChatItemRecvTextView view = null;
        // Reuses the recycled row only if its tag is this exact item class. Otherwise a new item
        // view is built, and the parent's context must be an Activity for the cast.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && (tag instanceof ChatItemRecvTextView)) {
                view = (ChatItemRecvTextView) tag;
            }
        }
        if (view == null) {
            view = new ChatItemRecvTextView((Activity) parent.getContext());
        }
        View ret = view.getView();
        // Storing the item object as the tag is what lets a later getView with this convertView
        // find it again.
        ret.setTag(view);
        // Received items bind with mBrokerReceive, while the send-side builders use mBrokerSend.
        view.bindChatMessage(mChatList.get(position), mBrokerReceive);
        view.setTimeVisible(needShowTime(position));
        return ret;
    }

    private View getRecvPicView(int position, View convertView, ViewGroup parent) {
        ChatItemRecvPicView view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && (tag instanceof ChatItemRecvPicView)) {
                view = (ChatItemRecvPicView) tag;
            }
        }
        if (view == null) {
            view = new ChatItemRecvPicView((Activity) parent.getContext());
        }
        View ret = view.getView();
        ret.setTag(view);
        view.bindChatMessage(mChatList.get(position), mBrokerReceive);
        view.setTimeVisible(needShowTime(position));
        return ret;
    }

    /**
     * Builds or reuses a ChatItemRecvDemandView, binds it with mBrokerReceive and sets the time
     * visibility.
     */
    private View getRecvDemandView(int position, View convertView, ViewGroup parent) {
        ChatItemRecvDemandView view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && (tag instanceof ChatItemRecvDemandView)) {
                view = (ChatItemRecvDemandView) tag;
            }
        }
        if (view == null) {
            view = new ChatItemRecvDemandView((Activity) parent.getContext());
        }
        View ret = view.getView();
        view.bindChatMessage(mChatList.get(position), mBrokerReceive);
        view.setTimeVisible(needShowTime(position));
        return ret;
    }

    /**
     * Sent-text counterpart of getRecvTextView, bound with mBrokerSend.
     */
    private View getSendTextView(int position, View convertView, ViewGroup parent) {
        // send
        ChatItemSendTextView view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && (tag instanceof ChatItemSendTextView)) {
                view = (ChatItemSendTextView) tag;
            }
        }
        if (view == null) {
            view = new ChatItemSendTextView((Activity) parent.getContext());
        }
        View ret = view.getView();
        ret.setTag(view);
        view.bindChatMessage(mChatList.get(position), mBrokerSend);
        view.setTimeVisible(needShowTime(position));
        return ret;
    }

    private View getSendPicView(int position, View convertView, ViewGroup parent) {
        ChatItemSendPicView view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && (tag instanceof ChatItemSendPicView)) {
                view = (ChatItemSendPicView) tag;
            }
        }
        if (view == null) {
            view = new ChatItemSendPicView((Activity) parent.getContext());
        }
        View ret = view.getView();
        ret.setTag(view);
        view.bindChatMessage(mChatList.get(position), mBrokerSend);
        view.setTimeVisible(needShowTime(position));
        return ret;
    }

    private View getSendDemandView(int position, View convertView, ViewGroup parent) {
        ChatItemSendDemandView view = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && (tag instanceof ChatItemSendDemandView)) {
                view = (ChatItemSendDemandView) tag;
            }
        }
        if (view == null) {
            view = new ChatItemSendDemandView((Activity) parent.getContext());
        }
        View ret = view.getView();
        ret.setTag(view);
        view.bindChatMessage(mChatList.get(position), mBrokerSend);
        view.setTimeVisible(needShowTime(position));
        return ret;
    }
}
