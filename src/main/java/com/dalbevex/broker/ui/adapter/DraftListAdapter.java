/*
 * Shows drafts as swipeable rows: each row wraps a DraftItemView inside a SlideView whose right
 * part holds a delete button. The adapter listens to every row's slide events and uses
 * mLastSlideView to close the previously opened row when another opens. Tapping delete reads the
 * position stored in the button's tag, deletes and saves that draft through the DraftBox
 * singleton, then drops it from mDraftList and refreshes. clearDraftList and addDraftList do not
 * call notifyDataSetChanged, so callers must refresh after them.
 */
package com.dalbevex.broker.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.ui.view.DraftItemView;
import com.dalbevex.broker.ui.widget.SlideView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class DraftListAdapter extends BaseAdapter implements SlideView.OnSlideListener {
    private List<DraftItem> mDraftList = new ArrayList<DraftItem>();
    /**
     * The row last reported as opened. It is closed when another row slides or a delete is tapped.
     */
    private SlideView mLastSlideView;

    public void clearDraftList() {
        mDraftList.clear();
    }

    public void addDraftList(List<DraftItem> list) {
        // A null or empty list leaves the current drafts as they are.
        if(list != null && list.size() > 0)
            mDraftList.addAll(list);
    }

    @Override
    public int getCount() {
        return mDraftList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDraftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SlideView slideView = (SlideView) convertView;
        ViewHolder holder;

        if (slideView == null) {
            DraftItemView diView = new DraftItemView((Activity)parent.getContext());
            slideView = new SlideView(parent.getContext() ,R.layout.slide_view_merge ,R.id.view_content);
            slideView.setMainContentView(diView.getView());
            slideView.setOnSlideListener(this);
            // Registers the right-hand part, which holds the delete button, as the slide-out
            // panel, passing 160 to SlideView.
            slideView.setSlideRight((LinearLayout)slideView.findViewById(R.id.llRightPart),160);

            holder = new ViewHolder();
            holder.diView = diView;
            holder.btnDelete = (TextView) slideView.findViewById(R.id.btn_delete);
            slideView.setTag(holder);
        } else {
            holder = (ViewHolder) slideView.getTag();
        }

        // A recycled row may still be swiped open from its old position, so it is collapsed before
        // being rebound.
        slideView.shrink(true);

        // Storing the position in the tag lets the single shared delClick listener know which
        // draft to delete.
        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(delClick);

        // Binding is skipped while the parent has no width yet, for example before the list has
        // been laid out.
        if(parent != null && parent.getWidth() > 0)
            holder.diView.bindDraft(mDraftList.get(position));
        return slideView;
    }

    @Override
    public void onSlide(View view, int status) {
        // When a different row slides, the previously opened row is collapsed so that only one
        // stays open.
        if (mLastSlideView != null && mLastSlideView != view) {
            mLastSlideView.shrink(false);
        }

        // 2: the slide view has been opened
        if (status == 2) {
            mLastSlideView = (SlideView) view;
        }
    }

    private View.OnClickListener delClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if(obj != null && obj instanceof Integer) {
                if(mLastSlideView != null)
                {
                    mLastSlideView.shrink(true);
                }

                Integer position = (Integer)obj;
                DraftItem draftItem = mDraftList.get(position);
                DraftBox.getInstance().deleteDraft(draftItem);
                DraftBox.getInstance().save();

                // intValue() is needed because remove(Integer) would call remove(Object), which
                // looks for an equal element instead of removing by index.
                mDraftList.remove(position.intValue());
                notifyDataSetChanged();
            }
        }
    };

    private class ViewHolder {
        private DraftItemView diView;
        private TextView btnDelete;
    }
}
