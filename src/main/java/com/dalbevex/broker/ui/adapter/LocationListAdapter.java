/*
 * Builds the rows of a location picker and draws them with two view types. The order is a fixed
 * text row first, then the history location, then the selected location, then the search results.
 * Callers must call setHistory and setSelected before setLocationResult, the only method that
 * fills mDataList. They must then call notifyDataSetChanged themselves, since nothing here does.
 * The tick on the text row and the checked state of location rows both follow mSelected, so a null
 * selection marks the text row.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbevex.broker.bean.LocationInfo;
import com.dalbevex.broker.ui.view.LocationItemView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {
    /**
     * Holds one String for the text row and LocationInfo objects for the other rows;
     * getItemViewType tells them apart by their runtime type.
     */
    private List<Object> mDataList = new ArrayList<Object>();
    private LocationInfo mHistory;
    private LocationInfo mSelected;

    public LocationInfo getSelected() {
        return mSelected;
    }

    public void setSelected(LocationInfo selected) {
        mSelected = selected;
    }

    public LocationInfo getHistory() {
        return mHistory;
    }

    public void setHistory(LocationInfo history) {
        mHistory = history;
    }

    /**
     * Example: history H, selected S different from H, and results [A, S, B] give [text, H, S, A,
     * B]. If S equals H, it appears only once, as the history row. Only result entries equal to
     * mSelected are dropped.
     */
    public void setLocationResult(List<LocationInfo> list) {
        mDataList.clear();
        mDataList.add("不显示位置信息");
        if (mHistory != null) {
            mDataList.add(mHistory);
        }
        if (mSelected != null && !mSelected.equals(mHistory)) {
            mDataList.add(mSelected);
        }
        if (list != null && list.size() > 0) {
            for (LocationInfo info : list) {
                // 由list转来的，要判断一下是否和已选中的为同一对象
                if (info.equals(mSelected)) {
                    continue;
                }
                mDataList.add(info);
            }
        }
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the String row and type 1 a LocationInfo row, matching the count of two above.
        // The list relies on this to hand back a convertView of the matching kind.
        Object info = mDataList.get(position);
        if (info instanceof LocationInfo) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = getItemViewType(position);

        if (type == 0) {
            TextView tv = null;
            if (convertView != null && convertView instanceof TextView) {
                tv = (TextView) convertView;
            }
            if (tv == null) {
                tv = new TextView(parent.getContext());
            }
            view = tv;
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(20, 20, 20, 20);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(tv.getResources().getColor(R.color.app_blue));
            tv.setText((String) mDataList.get(position));
            // The tick marks the text row as the choice when no location is selected. It is
            // cleared otherwise because the TextView may be recycled.
            if (mSelected == null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            LocationItemView itemView = null;
            if (convertView != null) {
                Object tag = convertView.getTag();
                if (tag != null && tag instanceof LocationItemView) {
                    itemView = (LocationItemView) convertView.getTag();
                }
            }

            if (itemView == null) {
                // The parent's context is cast to Activity, so this list must sit in an Activity's
                // view hierarchy.
                itemView = new LocationItemView((Activity) parent.getContext());
            }
            view = itemView.getView();
            // The tag links the returned view back to its LocationItemView, so the next recycle
            // can rebind it instead of building a new one.
            view.setTag(itemView);
            LocationInfo info = (LocationInfo) mDataList.get(position);
            itemView.bindLocation(info);
            // The checked state is recomputed on every bind, so changing mSelected shows on rows
            // as they are next drawn.
            itemView.setChecked(info.equals(mSelected));
        }

        return view;
    }
}
