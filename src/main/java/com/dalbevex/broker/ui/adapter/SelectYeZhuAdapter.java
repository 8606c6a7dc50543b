/*
 * Lists owners as check boxes labelled with name and first phone, and collects the checked owners
 * in select; getSelect hands out that live list. addYeZhulist appends without refreshing, so the
 * caller must call notifyDataSetChanged. clearList empties both the rows and the selection.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.SyServiceCustomerVm;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择业主：每行一个勾选框(姓名 电话)，getSelect 返回勾选的业主
 */
public class SelectYeZhuAdapter extends BaseAdapter {

    private Context context;
    private List<SyServiceCustomerVm> list = new ArrayList<SyServiceCustomerVm>();
    /**
     * contains and remove go through SyServiceCustomerVm's equals. add makes no duplicate check,
     * but it only runs when a box changes to checked.
     */
    private ArrayList<SyServiceCustomerVm> select = new ArrayList<SyServiceCustomerVm>();

    public SelectYeZhuAdapter(Context context) {
        this.context = context;
    }

    public void clearList() {
        list.clear();
        select.clear();
    }

    public void addYeZhulist(List<SyServiceCustomerVm> yezhu) {
        if (yezhu != null) {
            list.addAll(yezhu);
        }
    }

    public List<SyServiceCustomerVm> getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SyServiceCustomerVm getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null wrapper or a null value gives "", so a missing field shows as empty text.
     */
    private static String value(SyPermissionDemandString s) {
        return s == null || s.getV() == null ? "" : s.getV();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox cb = (CheckBox) convertView;
        if (cb == null) {
            cb = new CheckBox(context);
            int pad = LocalDisplay.dp2px(12);
            cb.setPadding(pad, pad, pad, pad);
        }
        final SyServiceCustomerVm yezhu = list.get(position);
        // The listener is detached before setChecked so that restoring a recycled box does not add
        // or remove the previous row's owner.
        cb.setOnCheckedChangeListener(null);
        // Name and phone are separated by two spaces, e.g. name "Li" and tel "138" show as "Li
        // 138".
        cb.setText(value(yezhu.getName()) + "  " + value(yezhu.getTel1()));
        cb.setChecked(select.contains(yezhu));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    select.add(yezhu);
                } else {
                    select.remove(yezhu);
                }
            }
        });
        return cb;
    }
}
