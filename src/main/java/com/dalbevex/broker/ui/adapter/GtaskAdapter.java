/*
 * Lists agent tasks that are nearing or past their deadline, one row per
 * GtaskList.AgentTaskEntity. Callers fill the shared datas list through addOrderList, which
 * refreshes the view, and empty it with clearOrderList; getView then reads each entry by position.
 * A row's look depends on two inputs: whether getTimeOutTime is non-empty (overdue), and
 * getRemindType, where 1, 2 and 3 pick the listing, client and photo-upload alert text and icon.
 * Rows are recycled through a Viewholder stored as the view tag.
 */
package com.dalbevex.broker.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.broker.bean.GtaskList;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class GtaskAdapter extends BaseAdapter {

    /**
     * Backing list for every row; getView reads it directly by position, and the two list methods
     * at the end clear or append to it.
     */
    List<GtaskList.AgentTaskEntity> datas = new ArrayList<GtaskList.AgentTaskEntity>();

    /**
     * 返回数量统计
     */
    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * 返回数据项
     */
    @Override
    public GtaskList.AgentTaskEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates item_gtask and caches its six child views in a Viewholder tag. A
        // recycled row reuses that tag, so the texts and images below are set again on every bind
        // or they keep the previous task's values.
        Viewholder viewholder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_gtask, null);
            TextView tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            TextView tv_dayType = (TextView) convertView
                    .findViewById(R.id.tv_dayType);
            TextView tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            TextView tv_RemindTime = (TextView) convertView
                    .findViewById(R.id.tv_RemindTime);
            TextView tv_remindType = (TextView) convertView
                    .findViewById(R.id.tv_remindType);
            ImageView iv_type = (ImageView) convertView
                    .findViewById(R.id.iv_type);
            viewholder = new Viewholder(tv_day, tv_dayType, tv_title,
                    tv_RemindTime, tv_remindType, iv_type);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        GtaskList.AgentTaskEntity bean = datas.get(position);
        // Strips the literal "&nbsp" marker from the title before showing it.
        viewholder.tv_title.setText(bean.getTitle().replace("&nbsp", ""));
        viewholder.tv_RemindTime.setText("告警时间：" + bean.getRemindTime());

        // A non-empty timeout time marks the task as overdue ("已超时", warning background);
        // otherwise it is labelled as about to time out ("即将超时", reminder background).
        // ll_remindType is looked up on each bind because the Viewholder does not cache it.
        if (!StringUtils.isEmpty(bean.getTimeOutTime())) {
            viewholder.tv_dayType.setText("已超时");
            convertView.findViewById(R.id.ll_remindType).setBackgroundResource(
                    R.drawable.jinggao);
        } else {
            viewholder.tv_dayType.setText("即将超时");
            convertView.findViewById(R.id.ll_remindType).setBackgroundResource(
                    R.drawable.tixing);
        }

        /**
         * 超时天数
         */
        if (bean.getTimeOutDay() > 0) {
            // A positive day count shows as, for example, "3天" (3 days), and the status label from
            // the block above stays.
            viewholder.tv_day.setText(bean.getTimeOutDay() + "天");
        } else {
            // Zero or negative days show "-" and replace the status label with "未超时" (not
            // overdue), even when a timeout time is present.
            viewholder.tv_day.setText("-");
            viewholder.tv_dayType.setText("未超时");
        }

        /**
         * 告警时间
         */
        if (StringUtils.isEmpty(bean.getTimeOutTime())) {
            // This block overwrites the text set earlier. Without a timeout time the alert time
            // stays; with one, the field shows the overdue day count, e.g. "超时时间：3天".
            viewholder.tv_RemindTime.setText("告警时间：" + bean.getRemindTime());
        } else {
            viewholder.tv_RemindTime.setText("超时时间：" + bean.getTimeOutDay()
                    + "天");
        }

        /**
         * 告警类型
         */
        if (StringUtils.isEmpty(bean.getTimeOutTime()) && bean.getRemindType() == 3) {
            // The six blocks below never overlap: each matches one pair of overdue state and
            // remind type. Types 3, 2 and 1 pick the photo-upload, client and listing icons, with
            // dark text before the timeout and red text (red_e34444) after it.
            viewholder.tv_remindType.setText("未按时上传照片告警");
            viewholder.iv_type.setImageResource(R.drawable.zhaopianshangchuan);
            viewholder.tv_remindType.setTextColor(parent.getContext()
                    .getResources().getColor(R.color.black131313));
        }

        if (StringUtils.isEmpty(bean.getTimeOutTime()) && bean.getRemindType() == 2) {
            viewholder.tv_remindType.setText("客源跟进告警");
            viewholder.tv_remindType.setTextColor(parent.getContext()
                    .getResources().getColor(R.color.black131313));
            viewholder.iv_type.setImageResource(R.drawable.keyuangenjin);
        }

        if (StringUtils.isEmpty(bean.getTimeOutTime()) && bean.getRemindType() == 1) {
            viewholder.tv_remindType.setText("房源跟进告警");
            viewholder.tv_remindType.setTextColor(parent.getContext()
                    .getResources().getColor(R.color.black131313));
            viewholder.iv_type.setImageResource(R.drawable.fangyuangenjin);
        }

        // Overdue variants: the same icons as above, but with labels ending in "超时" and the red
        // color.
        if (!StringUtils.isEmpty(bean.getTimeOutTime()) && bean.getRemindType() == 3) {
            viewholder.tv_remindType.setText("未按时上传照片超时");
            viewholder.iv_type.setImageResource(R.drawable.zhaopianshangchuan);
            viewholder.tv_remindType.setTextColor(parent.getContext()
                    .getResources().getColor(R.color.red_e34444));
        }

        if (!StringUtils.isEmpty(bean.getTimeOutTime()) && bean.getRemindType() == 2) {
            viewholder.tv_remindType.setText("客源跟进超时");
            viewholder.tv_remindType.setTextColor(parent.getContext()
                    .getResources().getColor(R.color.red_e34444));
            viewholder.iv_type.setImageResource(R.drawable.keyuangenjin);
        }

        if (!StringUtils.isEmpty(bean.getTimeOutTime()) && bean.getRemindType() == 1) {
            viewholder.tv_remindType.setText("房源跟进超时");
            viewholder.tv_remindType.setTextColor(parent.getContext()
                    .getResources().getColor(R.color.red_e34444));
            viewholder.iv_type.setImageResource(R.drawable.fangyuangenjin);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView skips findViewById on recycled rows.
     */
    class Viewholder {
        TextView tv_day, tv_dayType, tv_title, tv_RemindTime, tv_remindType;
        ImageView iv_type;

        public Viewholder(TextView tv_day, TextView tv_dayType,
                          TextView tv_title, TextView tv_RemindTime,
                          TextView tv_remindType, ImageView iv_type) {
            super();
            this.tv_day = tv_day;
            this.tv_dayType = tv_dayType;
            this.tv_title = tv_title;
            this.tv_RemindTime = tv_RemindTime;
            this.tv_remindType = tv_remindType;
            this.iv_type = iv_type;
        }

    }

    /**
     * Empties the list without calling notifyDataSetChanged; the next addOrderList call with data
     * triggers the refresh.
     */
    public void clearOrderList() {
        if (datas != null) {
            datas.clear();
        }
    }

    /**
     * Appends a page of tasks and refreshes the view; a null or empty list is ignored and causes
     * no refresh.
     */
    public void addOrderList(List<GtaskList.AgentTaskEntity> list) {
        if (list != null && list.size() > 0) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

}
