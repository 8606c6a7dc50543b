/*
 * Shows FmPermit records from an UnCompletePermit response in a list, one inflated row per permit
 * with a status label and eight text fields. Callers fill the backing list with addPermitList and
 * empty it with clearPermitList, and both redraw the list. A status-0 row shows the tv_edit
 * control. Clicking it opens BanZhengDetailActivity with the permit passed as the "FmPermit"
 * extra.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.UnCompletePermit;
import com.dalbevex.broker.ui.activity.BanZhengDetailActivity;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class BanZhengAdapter extends BaseAdapter {

    /**
     * Typed as an Activity. It inflates each row and is the context that starts the detail screen
     * from the edit click.
     */
    Activity context;
    boolean IsEdit = true;

    public boolean isIsEdit() {
        return IsEdit;
    }

    public void setIsEdit(boolean isEdit) {
        IsEdit = isEdit;
    }

    /**
     * Backing rows. The list starts empty, so getCount is 0 until addPermitList supplies data.
     */
    List<UnCompletePermit.FmPermit> list = new ArrayList<>();

    public BanZhengAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        BanZhengViewholder viewholder;
        // Inflates the row layout only when no recycled row is given. The ten TextViews are cached
        // in a holder stored as the row's tag, so later calls fetch them with getTag instead of
        // running findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_banzheng, null);
            TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            TextView tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
            TextView tv_chanquanren = (TextView) convertView.findViewById(R.id.tv_chanquanren);
            TextView tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            TextView tv_chanquanzhenghao = (TextView) convertView.findViewById(R.id.tv_chanquanzhenghao);
            TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            TextView tv_fmBroker = (TextView) convertView.findViewById(R.id.tv_fmBroker);
            TextView tv_brokerPhone = (TextView) convertView.findViewById(R.id.tv_brokerPhone);
            TextView tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            TextView tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
            viewholder = new BanZhengViewholder(tv_status, tv_createTime, tv_chanquanren, tv_phone, tv_chanquanzhenghao, tv_address, tv_fmBroker, tv_brokerPhone, tv_company, tv_edit);
            convertView.setTag(viewholder);
        } else {
            viewholder = (BanZhengViewholder) convertView.getTag();
        }
        UnCompletePermit.FmPermit fmPermit = list.get(position);
        int sta = fmPermit.getSta();
        //0 新建 1 受理 2 已完成

        if (sta == 0) {
            viewholder.tv_status.setText("新建");
            // Only status 0 makes the edit control visible, and that control is the only way this
            // adapter opens the detail screen.
            viewholder.tv_edit.setVisibility(View.VISIBLE);
        } else if (sta == 1) {
            viewholder.tv_status.setText("已受理");
        } else if (sta == 2) {
            viewholder.tv_status.setText("已完成");
        }


        // A new listener replaces the row's previous one on every bind. It calls
        // list.get(position) again when clicked, so it opens whatever permit sits at that index at
        // tap time.
        viewholder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnCompletePermit.FmPermit fmPermit = list.get(position);
                Intent intent = new Intent(context, BanZhengDetailActivity.class);
                intent.putExtra("FmPermit", fmPermit);
                context.startActivity(intent);
            }
        });

        // Concatenating with "" turns each getter result into a String, numbers included. A null
        // result shows as the text "null".
        viewholder.tv_createTime.setText( ""+ fmPermit.getCT());
        viewholder.tv_chanquanren.setText( ""+ fmPermit.getPName());
        viewholder.tv_phone.setText( ""+  fmPermit.getPhone());
        viewholder.tv_chanquanzhenghao.setText( ""+ fmPermit.getPNo());
        viewholder.tv_address.setText( ""+ fmPermit.getPAdd());
        viewholder.tv_fmBroker.setText( ""+ fmPermit.getBName());
        viewholder.tv_brokerPhone.setText(""+ fmPermit.getBPhone());
        viewholder.tv_company.setText( ""+ fmPermit.getCName());

        return convertView;
    }


    /**
     * Empties the rows in place and redraws. When list is null, both the clear and the notify are
     * skipped.
     */
    public void clearPermitList() {
        if (list != null) {
            list.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rather than replaces, so successive pages add up: adding 10 permits and then 5 gives
     * getCount 15. notifyDataSetChanged runs even when the argument is null.
     */
    public void addPermitList(List<UnCompletePermit.FmPermit> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the ten row TextViews for one row and is stored as that row's tag.
     */
    class BanZhengViewholder {
        TextView tv_status;
        TextView tv_createTime;
        TextView tv_chanquanren;
        TextView tv_phone;
        TextView tv_chanquanzhenghao;
        TextView tv_address;
        TextView tv_fmBroker;
        TextView tv_brokerPhone;
        TextView tv_company;
        TextView tv_edit;

        public BanZhengViewholder(TextView tv_status, TextView tv_createTime, TextView tv_chanquanren, TextView tv_phone, TextView tv_chanquanzhenghao, TextView tv_address, TextView tv_fmBroker, TextView tv_brokerPhone, TextView tv_company, TextView tv_edit) {
            this.tv_status = tv_status;
            this.tv_createTime = tv_createTime;
            this.tv_chanquanren = tv_chanquanren;
            this.tv_phone = tv_phone;
            this.tv_chanquanzhenghao = tv_chanquanzhenghao;
            this.tv_address = tv_address;
            this.tv_fmBroker = tv_fmBroker;
            this.tv_brokerPhone = tv_brokerPhone;
            this.tv_company = tv_company;
            this.tv_edit = tv_edit;
        }
    }

}
