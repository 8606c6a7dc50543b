/*
 * Shows SyRelatedMe entries in a list view, each row drawn by a RelatedMeItemView built once and
 * kept as the row view's tag, so recycled rows are only rebound. clearRelatedMeList and
 * addRelatedMeList change the list without calling notifyDataSetChanged, which is left to the
 * caller.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyRelatedMe;
import com.dalbevex.broker.ui.view.RelatedMeItemView;

import java.util.ArrayList;
import java.util.List;

public class RelatedMeListAdapter extends BaseAdapter {

    private List<SyRelatedMe> mRelatedMeList = new ArrayList<SyRelatedMe>();

    public void clearRelatedMeList() {
        mRelatedMeList.clear();
    }

    /**
     * Null or empty input is ignored; other entries are appended in order after the current ones.
     */
    public void addRelatedMeList(List<SyRelatedMe> list) {
        if (list != null && list.size() > 0) {
            mRelatedMeList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mRelatedMeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRelatedMeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatedMeItemView view = null;
        View mView = null;

        if (convertView == null) {
            // The parent's context is cast to Activity, so the list must be inside an Activity.
            view = new RelatedMeItemView((Activity) parent.getContext());
            mView = view.getView();
            mView.setTag(view);
        } else {
            mView = convertView;
            view = (RelatedMeItemView) mView.getTag();
        }
        if (view != null) {
            view.bindRelatedMe(mRelatedMeList.get(position));
        }

        return mView;
    }
}
