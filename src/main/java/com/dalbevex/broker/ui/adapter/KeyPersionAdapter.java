/*
 * Shows a list of UserAutocompleteVm people, one row per entry with a name, a phone and a status
 * label. setPersionList swaps in a new list and triggers a redraw. getView inflates
 * item_key_persion only when no row is given for reuse, and keeps that row's three TextViews in a
 * KeyPersionViewHolder stored as its tag.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.UserAutocompleteVm;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class KeyPersionAdapter extends BaseAdapter {

    /**
     * setPersionList replaces this wholesale with the caller's list object; the entries are not
     * copied.
     */
    List<UserAutocompleteVm> data = new ArrayList<UserAutocompleteVm>();

    @Override
    public int getCount() {
        // A null list passed to setPersionList gives zero rows here instead of throwing.
        return data != null ? data.size() : 0;
    }

    @Override
    public UserAutocompleteVm getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyPersionViewHolder holder = new KeyPersionViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_persion, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            convertView.setTag(holder);
        } else {
            holder = (KeyPersionViewHolder) convertView.getTag();
        }

        UserAutocompleteVm vm = data.get(position);

        // When StringUtils.isEmpty reports a value as empty, an empty string is set instead.
        // Either way the text is always overwritten, so a recycled row never keeps an earlier
        // person's value.
        holder.tv_name.setText(StringUtils.isEmpty(vm.getName()) ? "" : vm.getName());
        holder.tv_phone.setText(StringUtils.isEmpty(vm.getPhone()) ? "" : vm.getPhone());

        // Both the status text and its background are set in each branch, because the row may be
        // reused from one that showed the other status.
        if (vm.isIsDelete()) {
            holder.tv_status.setText("离职");
            holder.tv_status.setBackgroundResource(R.drawable.btn_green_48d574);
        } else {
            holder.tv_status.setText("在职");
            holder.tv_status.setBackgroundResource(R.drawable.round_blue_289cff);
        }
        return convertView;
    }

    public class KeyPersionViewHolder {
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_phone;
    }

    public void setPersionList(List<UserAutocompleteVm> mlist) {
        data = mlist;
        notifyDataSetChanged();
    }
}
