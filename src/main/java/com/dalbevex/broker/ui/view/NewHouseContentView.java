/*
 * Builds a new-house detail panel from the model's two string lists as StringRowView rows in one
 * holder. bindNewHouse stores the model and rebuilds, and the holder is cleared first, so
 * rebinding replaces rows rather than adding to them.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalbevex.api.bean.SyViewNewHouseInfo;
import com.qualenia.broker.R;

import java.util.List;

public class NewHouseContentView {
	protected Activity mActivity;

	private View mView;
	private LinearLayout mContentHolder;
	private SyViewNewHouseInfo mDemand;

	public NewHouseContentView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(
				R.layout.panel_xinfang_content, null);
		mContentHolder = (LinearLayout) mView
				.findViewById(R.id.ll_content_holder);
	}

	public View getView() {
		return mView;
	}

	public void bindNewHouse(SyViewNewHouseInfo model) {
		mDemand = model;
		updateContent();
	}

	private void updateContent() {
		mContentHolder.removeAllViews();

		// The model must be non-null here, since it is read without a check. Each con1 entry gets
		// its own single-string row.
		List<String> list1 = mDemand.getCon1();
		if (list1 != null && list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				StringRowView row = new StringRowView(mView.getContext());
				List<String> subList = list1.subList(i, i + 1);
				row.setStrings(subList);
				mContentHolder.addView(row);
			}
		}
		List<String> list2 = mDemand.getCon2();
		if (list2 != null && list2.size() > 0) {
			// con2 entries are paired two per row, with end clamped to the list size, so 5 entries
			// give rows [0,2), [2,4) and [4,5).
			for (int i = 0; i < list2.size();) {
				int end = i + 2;
				if (end >= list2.size()) {
					end = list2.size();
				}
				StringRowView row = new StringRowView(mView.getContext());
				List<String> subList = list2.subList(i, end);
				row.setStrings(subList);
				mContentHolder.addView(row);

				i = end;
			}
		}
	}
}
