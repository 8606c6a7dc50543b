/*
 * Keeps an editable list of SyWorkGroupVm groups for a list view, each row drawn by a
 * QunZuItemView kept as the row's tag. Groups can be appended, placed at the top, replaced by id
 * or removed by id. None of these methods notify the view, so callers call notifyDataSetChanged
 * after changing the list.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.ui.view.QunZuItemView;

import java.util.ArrayList;
import java.util.List;

public class QunZuListAdapter extends BaseAdapter {

    private List<SyWorkGroupVm> mQunZuList = new ArrayList<SyWorkGroupVm>();

    public void clear() {
        mQunZuList.clear();
    }

    public void addQunZuList(List<SyWorkGroupVm> list) {
        if (list != null && list.size() > 0) {
            mQunZuList.addAll(list);
        }
    }

    public void addQunZuToFirst(SyWorkGroupVm groupVm){
        if (groupVm != null){
            mQunZuList.add(0,groupVm);
        }
    }

    /**
     * Replaces only the first entry whose id equals the new group's id. Example: ids [a, b, c]
     * updated with a group of id b replace index 1. If no id matches, nothing changes. The
     * argument's getId must not return null, since equals is called on it.
     */
    public void updateQunZu(SyWorkGroupVm groupVm) {
        if (groupVm != null) {
            for (int i = 0; i < mQunZuList.size(); i++) {
                SyWorkGroupVm vm = mQunZuList.get(i);
                if (groupVm.getId().equals(vm.getId())) {
                    mQunZuList.set(i, groupVm);
                    break;
                }
            }
        }
    }

    public void removeQunZu(String groupId) {
        // Matches are gathered first and removed after the loop, because removing from an
        // ArrayList inside a for-each throws ConcurrentModificationException. Every entry with the
        // id is removed, not just the first, and each stored entry's getId must be non-null.
        List<SyWorkGroupVm> removeList = new ArrayList<SyWorkGroupVm>();
        for (SyWorkGroupVm groupVm : mQunZuList) {
            if (groupVm.getId().equals(groupId)) {
                removeList.add(groupVm);
            }
        }

        if (removeList.size() > 0) {
            mQunZuList.removeAll(removeList);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it change the rows shown.
     */
    public List<SyWorkGroupVm> getQunZuList() {
        return mQunZuList;
    }

    @Override
    public int getCount() {
        return mQunZuList.size();
    }

    @Override
    public Object getItem(int position) {
        return mQunZuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QunZuItemView itemView = null;
        View view = null;
        if (convertView == null) {
            itemView = new QunZuItemView((Activity) parent.getContext());
            view = itemView.getView();
            view.setTag(itemView);
        } else {
            view = convertView;
            itemView = (QunZuItemView) convertView.getTag();
        }
        if (itemView != null) {
            itemView.bindQunZu(mQunZuList.get(position));
            view = itemView.getView();
        }
        return view;
    }

}
