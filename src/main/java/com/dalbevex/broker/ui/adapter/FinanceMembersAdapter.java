/*
 * Lists finance project members and puts a heading above the first two rows: position 0 is
 * labelled as the project leader, and position 1 starts the project group members. Each row shows
 * a member's name and department plus message and call icons. The message icon opens a RongIM
 * private chat, and the call icon opens the dialer with the member's number. Rows whose entry is
 * null or has an empty name are blanked, and their icons are hidden. AddData replaces the whole
 * list with one entry, while AddDatas appends.
 */
package com.dalbevex.broker.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.bean.FmEmployee;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class FinanceMembersAdapter extends BaseAdapter {

    /**
     * May contain null entries; getView and the click handlers check for them.
     */
    List<FmEmployee> datas = new ArrayList<>();

    public List<FmEmployee> getDatas() {
        return datas;
    }

    public void AddDatas(List<FmEmployee> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void AddData(FmEmployee data) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // Clears before adding, so the list ends up holding exactly this one entry.
        datas.clear();
        datas.add(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers read members through getDatas instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class Viewholder {
        public TextView tv_group;
        public TextView tv_name;
        public TextView tv_department;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is allocated on every call, but it is replaced by the tagged one when a
        // recycled view is reused.
        Viewholder viewholder = new Viewholder();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_finance_member, null);
            viewholder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tv_department = (TextView) convertView.findViewById(R.id.tv_department);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Headings show only at positions 0 and 1; every other row hides the heading so that
        // recycled views drop it.
        if ((position == 0) || (position == 1)) {
            if (position == 0) {
                viewholder.tv_group.setText("项目负责人");
            } else {
                viewholder.tv_group.setText("项目组成员");
            }
            viewholder.tv_group.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_group.setVisibility(View.GONE);
        }

        FmEmployee mfmemployee;
        mfmemployee = datas.get(position);

        // A member is shown only if the entry is non-null and its name is non-empty.
        if (mfmemployee != null && !StringUtils.isEmpty(mfmemployee.getEmployeeName())) {
            viewholder.tv_name.setText(mfmemployee.getEmployeeName());
            viewholder.tv_department.setText(mfmemployee.getDepartmentName());

            convertView.findViewById(R.id.iv_SMS).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_phone).setVisibility(View.VISIBLE);
        } else {
            viewholder.tv_name.setText("");
            viewholder.tv_department.setText("");

            convertView.findViewById(R.id.iv_SMS).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_phone).setVisibility(View.GONE);
        }


        // Listeners are reattached on every bind and capture this row's final position. The
        // handler reads datas at click time, so it sees the list as it is when tapped.
        convertView.findViewById(R.id.iv_SMS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FmEmployee data = datas.get(position);
                if (data == null)
                    return;

                // The chat opens only if RongIM returns an instance.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(v.getContext(), data.getEmployeeId(), data.getEmployeeName());
                }
            }
        });
        convertView.findViewById(R.id.iv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FmEmployee data = datas.get(position);

                if (data == null)
                    return;

                // With no phone number, the tap does nothing.
                if (StringUtils.isEmpty(data.getEmployeeTel()))
                    return;

                try {
                    // ACTION_DIAL opens the dialer pre-filled with the number rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + data.getEmployeeTel()));
                    v.getContext().startActivity(intent);
                } catch (Exception e) {
                    // If startActivity throws, for example on a device without a dialer, a toast
                    // says the device cannot make phone calls.
                    UiHelper.showToast(BrokerApplication.gApplication,"该设备无法拨打电话");
                }
            }
        });

        return convertView;
    }
}
