/*
 * Backs a recommendation list whose rows are TuiJianListItemView holders, kept in each row view's
 * tag and rebound on reuse. Neither clearDemandList nor addDemandList refreshes the list, so the
 * caller calls notifyDataSetChanged after them. The showShare flag is passed to every row when it
 * is bound.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.ui.view.TuiJianListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐(报备)列表；addDemandList 分页追加，重新加载前调用 clearDemandList
 */
public class TuiJianListAdapter extends BaseAdapter {

    private List<SyListContentVm> List = new ArrayList<SyListContentVm>();
    private boolean showShare;

    public void clearDemandList() {
        List.clear();
    }

    public void addDemandList(List<SyListContentVm> list) {
        // Null and empty pages are ignored, so a last empty page leaves the list unchanged.
        if (list != null && list.size() > 0) {
            List.addAll(list);
        }
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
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
        TuiJianListItemView itemView;
        if (convertView == null) {
            // The cast needs the list to sit in an Activity's context.
            itemView = new TuiJianListItemView((Activity) parent.getContext());
            convertView = itemView.getView();
            // The holder is stored in the tag so a recycled row reuses its views instead of
            // inflating new ones.
            convertView.setTag(itemView);
        } else {
            itemView = (TuiJianListItemView) convertView.getTag();
        }
        itemView.bindDemand(List.get(position), position, showShare);
        return convertView;
    }
}
