/*
 * Holds a growing list of SyListContentVm entries and draws each one through a NewLouPanItemView.
 * That item view is created once per row and kept as the row view's tag for reuse. clearDemandList
 * and addDemandList change the list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.ui.view.NewLouPanItemView;

import java.util.ArrayList;
import java.util.List;

public class LouPanListAdapter extends BaseAdapter {

    private List<SyListContentVm> List = new ArrayList<SyListContentVm>();

    public void clearDemandList() {
        List.clear();
    }

    private boolean showPhoto;

    private boolean showCount;

    /**
     * Null or empty input leaves the list unchanged; otherwise the entries are appended after the
     * existing ones.
     */
    public void addDemandList(List<SyListContentVm> list) {
        if (list != null && list.size() > 0) {
            List.addAll(list);
        }
    }

    public boolean isShowPhoto() {
        return showPhoto;
    }

    public void setShowPhoto(boolean showPhoto) {
        this.showPhoto = showPhoto;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    @Override
    public int getCount() {
        return List.size();
    }

    @Override
    public Object getItem(int position) {
        return List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewLouPanItemView itemView = null;
        View view = null;
        if (convertView == null) {
            // The parent's context is cast to Activity, so the list must be hosted in an Activity.
            itemView = new NewLouPanItemView((Activity) parent.getContext());
            view = itemView.getView();
            view.setTag(itemView);
        } else {
            view = convertView;
            itemView = (NewLouPanItemView) convertView.getTag();
        }
        if (itemView != null) {
            // Binding reads the current showCount value, so changing it affects rows as they are
            // next drawn.
            itemView.bindView(List.get(position), showCount);
        }

        return view;
    }
}
