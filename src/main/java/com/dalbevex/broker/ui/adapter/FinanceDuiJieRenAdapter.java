/*
 * Adapter for a list of FmEmployee contacts; each row shows name and phone on the first line and
 * department on the second.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.FmEmployee;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务对接人：姓名、电话、部门
 */
public class FinanceDuiJieRenAdapter extends BaseAdapter {
    private List<FmEmployee> datas = new ArrayList<FmEmployee>();

    public void setDatas(List<FmEmployee> datas) {
        // Null becomes an empty list. Otherwise the caller's list is stored as is, not copied, so
        // later changes to it appear after the next notifyDataSetChanged.
        this.datas = datas == null ? new ArrayList<FmEmployee>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public FmEmployee getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setDatas calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused through convertView.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        FmEmployee emp = datas.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(emp.getEmployeeName() + "  " + emp.getEmployeeTel());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(emp.getDepartmentName());
        return convertView;
    }
}
