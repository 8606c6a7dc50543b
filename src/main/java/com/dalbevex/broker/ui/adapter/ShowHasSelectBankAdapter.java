/*
 * Shows banks in the platform's two-line row, name on the first line and description on the
 * second. setBankList swaps the list and refreshes, and a null list shows as empty.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.BankInfoVm;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选银行：银行名称和说明，一行一家
 */
public class ShowHasSelectBankAdapter extends BaseAdapter {
    /**
     * Kept by reference and may become null through setBankList, which getCount guards against.
     */
    List<BankInfoVm> BankList = new ArrayList<>();

    public void setBankList(List<BankInfoVm> bankList) {
        this.BankList = bankList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return BankList == null ? 0 : BankList.size();
    }

    @Override
    public BankInfoVm getItem(int position) {
        return BankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the row gets the list's
            // layout params without being added to it here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BankInfoVm bank = BankList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bank.getBankName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bank.getBankDes());
        return convertView;
    }
}
