/*
 * Shows contact search results from a mixed list in which String entries are group headers and
 * other entries are FmDuijieren records showing name and phone. Two view types keep header rows
 * and record rows from being recycled into each other. In record rows, the first occurrence of the
 * search key in the name and in the phone is enlarged and coloured. setFmDuijierenData stores the
 * key and replaces the list contents, but it does not call notifyDataSetChanged.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.FmDuijieren;
import com.qualenia.broker.R;

import java.util.ArrayList;

public class DuiJieRenSearchAdapter extends BaseAdapter {

    private Context context;

    /**
     * Holds headers (Strings) and records in display order.
     */
    private ArrayList<Object> List = new ArrayList<Object>();
    /**
     * The search term highlighted in getView; it is set together with the data.
     */
    private String key;


    public DuiJieRenSearchAdapter(Context context) {
        this.context = context;
    }

    public void setFmDuijierenData(ArrayList<Object> data, String key) {
        this.key = key;
        // Clearing first makes each call a full replacement rather than an append.
        clearList();
        if (data != null && data.size() > 0)
            List.addAll(data);
    }

    public void clearList() {
        List.clear();
    }


    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType: 0 for headers and 1 for records.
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
        Object obj = getItem(position);
        // Only String entries are headers; null or any other object is treated as a record.
        if (obj != null && obj instanceof String)
            return 0;

        return 1;
    }


    class ViewHolder {
        TextView tvName;
        TextView tvPhone;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int itemType = getItemViewType(position);
        if (itemType == 0) {
            TextView group = null;
            // A recycled view is reused as a header only if it is a TextView; otherwise a new one
            // is built.
            if (convertView != null && convertView instanceof TextView) {
                group = (TextView) convertView;
            }
            if (group == null) {
                group = new TextView(parent.getContext());
                // Background and text size are set only when the header is created, while padding
                // (in pixels) and text are set on every bind.
                group.setBackgroundResource(R.color.list_group_bg);
                group.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            }
            group.setPadding(20, 10, 20, 10);
            group.setText((String) getItem(position));
            return group;
        }

        ViewHolder holder = null;
        if (convertView == null) {
            // Record rows reuse the item_xiaoqu layout, and the phone number goes into its
            // tv_distance view.
            convertView = View.inflate(context, R.layout.item_xiaoqu, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Assumes every non-String entry is an FmDuijieren.
        FmDuijieren duijieren = (FmDuijieren) List.get(position);
        String name = duijieren.getName();
        String phone = duijieren.getPhone();
        holder.tvName.setText(name);
        holder.tvPhone.setText(phone);

        // Only the first match is highlighted. For the name "Zhang Wei" and key "Wei", index is 6
        // and the span covers 6 to 9 with a 35 px size and a blue colour.
        if (name.indexOf(key) != -1) {
            int index = name.indexOf(key);
            // Built from the plain text set just above, so a span left over from a recycled row is
            // not carried into the new one.
            Spannable span = new SpannableString(holder.tvName.getText());
            span.setSpan(new AbsoluteSizeSpan(35), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#208dff")), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(span);
        }
        if (phone.indexOf(key) != -1) {
            int index = phone.indexOf(key);
            Spannable span = new SpannableString(holder.tvPhone.getText());
            span.setSpan(new AbsoluteSizeSpan(35), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#208dff")), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvPhone.setText(span);
        }

        return convertView;
    }
}
