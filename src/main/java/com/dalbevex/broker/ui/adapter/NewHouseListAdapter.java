/*
 * Draws a list of SyDemandVm entries through NewHouseDemandItemView. One item view is created per
 * row and stored as the row's tag, so recycled rows are rebound rather than rebuilt. The list
 * changes only through clearDemandList and addDemandList, and neither calls notifyDataSetChanged.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.broker.ui.view.NewHouseDemandItemView;

import java.util.ArrayList;
import java.util.List;

public class NewHouseListAdapter extends BaseAdapter {
    private List<SyDemandVm> mDemandList = new ArrayList<SyDemandVm>();
    private boolean showPhoto;

    public void clearDemandList() {
        mDemandList.clear();
    }

    /**
     * Null or empty input is ignored; other entries are appended after the current ones.
     */
    public void addDemandList(List<SyDemandVm> list) {
        if (list != null && list.size() > 0) {
            mDemandList.addAll(list);
        }
    }

    public boolean isShowPhoto() {
        return showPhoto;
    }

    public void setShowPhoto(boolean showPhoto) {
        this.showPhoto = showPhoto;
    }

    @Override
    public int getCount() {
        return mDemandList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDemandList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewHouseDemandItemView itemView = null;
        View view = null;
        if (convertView == null) {
            itemView = new NewHouseDemandItemView((Activity) parent.getContext());
            view = itemView.getView();
            view.setTag(itemView);
        } else {
            view = convertView;
            itemView = (NewHouseDemandItemView) convertView.getTag();
        }
        if (itemView != null) {
            // Each bind receives the current showPhoto flag, so set it before the list draws.
            itemView.bindDemand(mDemandList.get(position), showPhoto);
        }
        return view;
    }

}
