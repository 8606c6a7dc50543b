/*
 * Adapter for the scan-to-view customer search. It holds a mixed list where String entries are
 * section titles and SyUserInfo entries are customers. getItemViewType picks the row type by the
 * element's class, and customer rows highlight the first match of the search key in name and
 * phone.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.SyUserInfo;
import com.qualenia.broker.R;

import java.util.ArrayList;

/**
 * 扫码看房查询客人：String 为分组标题(类型 0)，SyUserInfo 为客人(类型 1)，搜索词高亮
 */
public class SaoMaKanFangSearchListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Object> List = new ArrayList<Object>();
    private String key;

    public SaoMaKanFangSearchListAdapter(Context context) {
        this.context = context;
    }

    public void setSyUserInfo(ArrayList<Object> data, String key) {
        this.key = key;
        // Replaces the contents but does not call notifyDataSetChanged, so the caller must call
        // it.
        clearList();
        if (data != null && data.size() > 0)
            List.addAll(data);
    }

    public void clearList() {
        List.clear();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType: 0 for titles and 1 for customers.
        return 2;
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int position) {
        return List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof String ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            // convertView is reused only when it is already a title TextView; otherwise a new one
            // is built.
            TextView group = convertView instanceof TextView ? (TextView) convertView : null;
            if (group == null) {
                group = new TextView(parent.getContext());
                group.setBackgroundResource(R.color.list_group_bg);
                group.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
            // Padding is in raw pixels and is set again on every bind.
            group.setPadding(20, 10, 20, 10);
            group.setText((String) getItem(position));
            return group;
        }
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_xiaoqu, null);
        }
        SyUserInfo info = (SyUserInfo) List.get(position);
        // Name and phone go into tv_name and tv_distance of the item_xiaoqu layout.
        highlight((TextView) convertView.findViewById(R.id.tv_name), info.getName());
        highlight((TextView) convertView.findViewById(R.id.tv_distance), info.getPhone());
        return convertView;
    }

    private void highlight(TextView tv, String text) {
        // A null value is shown as empty text.
        text = text == null ? "" : text;
        // Only the first occurrence is coloured. For example, key 138 in 13812345678 gives index 0
        // and colours characters 0 to 2. A null or empty key means no highlight.
        int index = key == null || key.length() == 0 ? -1 : text.indexOf(key);
        if (index == -1) {
            tv.setText(text);
            return;
        }
        Spannable span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#208dff")), index, index + key.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(span);
    }
}
