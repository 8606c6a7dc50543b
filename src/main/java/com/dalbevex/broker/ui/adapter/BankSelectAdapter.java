/*
 * Shows BankInfoVm entries as check boxes and allows at most three to be checked at once. Each
 * entry's check state lives in its own isCheck flag, which the click handler writes back.
 * SelectBankListener hears HasSelect when a box is checked and UpdateBank after each accepted
 * change. setIsCanChangeService enables or disables every box on the next redraw.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.BankInfoVm;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class BankSelectAdapter extends BaseAdapter {
    /**
     * Shared with callers: setBankList stores the given list itself and getBankList returns it.
     * Flag changes are therefore seen on both sides.
     */
    List<BankInfoVm> BankList = new ArrayList<>();
    SelectBankListener listener;
    boolean IsCanChangeService;

    public boolean isIsCanChangeService() {
        return IsCanChangeService;
    }

    public void setIsCanChangeService(boolean isCanChangeService) {
        IsCanChangeService = isCanChangeService;
    }

    public SelectBankListener getL() {
        return listener;
    }

    public void setSelectBankListener(SelectBankListener listener) {
        this.listener = listener;
    }

    public List<BankInfoVm> getBankList() {
        return BankList;
    }

    public void setBankList(List<BankInfoVm> bankList) {
        this.BankList = bankList;
        notifyDataSetChanged();
    }

    /**
     * Sets isCheck to false on every entry and redraws so all boxes show unchecked.
     */
    public void setAllUncheck() {
        if (BankList != null) {
            for (int i = 0; i < BankList.size(); i++) {
                BankList.get(i).setIsCheck(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return BankList == null ? 0 : BankList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_select, null);
        }
        final CheckBox Cb_Bank = (CheckBox) convertView.findViewById(R.id.Cb_Bank);
        final BankInfoVm bankInfoVm = BankList.get(position);
        Cb_Bank.setChecked(bankInfoVm.isIsCheck());
        Cb_Bank.setText(bankInfoVm.getBankName());

        ViewGroup.LayoutParams params = Cb_Bank.getLayoutParams();
        // Minimum width is the screen width less 40dp, divided by three, so three boxes fit in a
        // row. For example, 1080px at 3x density gives (1080 - 120) / 3 = 320px.
        Cb_Bank.setMinWidth((LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(40)) / 3);
        Cb_Bank.setLayoutParams(params);
        Cb_Bank.setEnabled(IsCanChangeService);

        Cb_Bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // HasSelect fires before the limit test, so it is also called for a check that is
                // then rejected.
                if (Cb_Bank.isChecked() && listener != null)
                    listener.HasSelect();

                // This entry's flag is still false here, so isMoreThanThird counts only the other
                // checked banks. A fourth check is undone and a toast says at most three banks may
                // be chosen. The model and UpdateBank are left untouched.
                if (Cb_Bank.isChecked() && isMoreThanThird()) {
                    Cb_Bank.setChecked(false);
                    UiHelper.showToast(BrokerApplication.gApplication, "您最多可以选择三家银行");
                    return;
                }
                bankInfoVm.setIsCheck(Cb_Bank.isChecked());
                if (listener != null)
                    listener.UpdateBank();
            }
        });
        return convertView;
    }

    /**
     * Counts entries whose isCheck is true and reports true at three or more.
     */
    protected boolean isMoreThanThird() {
        int count = 0;
        for (int i = 0; i < BankList.size(); i++) {
            if (BankList.get(i).isIsCheck())
                count++;
        }
        return count >= 3;
    }

    public interface SelectBankListener {
        void HasSelect();

        void UpdateBank();
    }
}
