/*
 * Lists demand items through DemandItemView wrappers that are created once per row view and kept
 * in its tag. The category passed to the constructor and the current IsCity flag are handed to the
 * wrapper on every bind.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.broker.ui.view.DemandItemView;

import java.util.ArrayList;
import java.util.List;

public class DemandListAdapter extends BaseAdapter {

    private List<SyDemandVm> mDemandList = new ArrayList<SyDemandVm>();

    /**
     * Fixed at construction and passed to every bindDemand call.
     */
    private int mDemandCategory;
    /**
     * Pushed to each row on bind, so a change shows only on rows bound afterwards.
     */
    boolean IsCity;

    public DemandListAdapter(int category) {
        mDemandCategory = category;
    }

    public boolean isIsCity() {
        return IsCity;
    }

    public void setIsCity(boolean isCity) {
        IsCity = isCity;
    }

    public void clearDemandList() {
        mDemandList.clear();
    }

    /**
     * Appends. Null or empty input leaves the list unchanged.
     */
    public void addDemandList(List<SyDemandVm> demandList) {
        if (demandList != null && demandList.size() > 0) {
            mDemandList.addAll(demandList);
        }
    }


    @Override
    public int getCount() {
        return mDemandList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDemandList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DemandItemView itemView = null;
        View retView = null;
        if (view == null) {
            // The parent's context is cast to Activity, so the list must live in an Activity.
            itemView = new DemandItemView((Activity) viewGroup.getContext());
            retView = itemView.getView();
            retView.setTag(itemView);
        } else {
            itemView = (DemandItemView) view.getTag();
            retView = view;
        }

        // IsCity is set before bindDemand on every bind, so a recycled row never keeps a stale
        // flag.
        if (itemView != null) {
            itemView.setIsCity(IsCity);
            itemView.bindDemand(mDemandList.get(position), mDemandCategory);
        }
        return retView;
    }
}
