/*
 * Lists the departments of one level, one row per department showing its name, with the row's
 * delete button hidden and the row at selectpost tinted. A caller swaps in another level with
 * setChild, which also resets the selection to -1, and marks a row with setSelectpost. Both calls
 * refresh the list.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.api.bean.DepartmentTree;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择部门：当前一级的部门列表，选中的一行(selectpost)高亮；换一级时选中清除
 */
public class SelectDepartmentAdapter extends BaseAdapter {
    Context context;
    /**
     * Never null: the constructor keeps this empty list when given null, and setChild replaces
     * null with a new empty list.
     */
    List<DepartmentTree.ChildEntity> child = new ArrayList<>();
    /**
     * -1 means no row is selected; getView compares each position with it, so a value outside
     * 0..count-1 tints nothing.
     */
    private int selectpost = -1;

    public SelectDepartmentAdapter(Context context, List<DepartmentTree.ChildEntity> child) {
        this.context = context;
        if (child != null)
            this.child = child;
    }

    public void setChild(List<DepartmentTree.ChildEntity> child) {
        this.child = child == null ? new ArrayList<DepartmentTree.ChildEntity>() : child;
        selectpost = -1;
        notifyDataSetChanged();
    }

    public int getSelectpost() {
        return selectpost;
    }

    public void setSelectpost(int selectpost) {
        this.selectpost = selectpost;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return child.size();
    }

    @Override
    public DepartmentTree.ChildEntity getItem(int position) {
        return child.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The delete button is hidden only when the row is first inflated; a recycled row
            // keeps that GONE state, so it need not be hidden again.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_department, null);
            convertView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_departmentName);
        tv.setText("" + child.get(position).getName());
        // Every row is painted, selected or not, so a recycled view that was tinted before goes
        // back to transparent.
        convertView.setBackgroundColor(position == selectpost ? 0xffdcecff : 0x00000000);
        return convertView;
    }
}
