/*
 * Backs a list of company search results that keeps growing across addData calls until clearList
 * empties it. Each row shows only the company name, reusing a three-field row layout with its
 * status and phone fields hidden.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.CompanyVm;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

//机构代码查询结果适配器
public class CompanyCodeSearchAdapter extends BaseAdapter {

    List<CompanyVm> data = new ArrayList<>();

    /**
     * Appends without removing duplicates. A null list is ignored.
     */
    public void addData(List<CompanyVm> list) {
        if (list != null)
            data.addAll(list);
    }

    public void clearList() {
        data.clear();
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();

            // Inflated without a parent, and the three views are cached in a ViewHolder stored as
            // the row's tag for later reuse.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_key_persion, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        CompanyVm vm = data.get(position);
        // A null entry shows a blank name. Status and phone are hidden on every bind, since the
        // shared layout would otherwise show them.
        holder.tv_name.setText(vm == null ? "" : vm.getCompanyName());
        holder.tv_status.setVisibility(View.GONE);
        holder.tv_phone.setVisibility(View.GONE);
        return view;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_status;
        public TextView tv_phone;

        public ViewHolder() {

        }
    }

}
