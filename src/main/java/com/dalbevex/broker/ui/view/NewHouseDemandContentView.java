/*
 * Builds a new-house demand panel in the same layout as the new-house panel: con1 lines become
 * plain text views stacked in the holder, and con2 entries are paired into StringRowView rows.
 * bindNewHouseDemand stores the model and rebuilds from an emptied holder.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyViewNewHouseDemandInfo;
import com.qualenia.broker.R;

import java.util.List;

public class NewHouseDemandContentView {
	protected Activity mActivity;

	private View mView;
	private LinearLayout mContentHolder;
	private SyViewNewHouseDemandInfo mDemand;

	public NewHouseDemandContentView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(
				R.layout.panel_xinfang_content, null);
		mContentHolder = (LinearLayout) mView
				.findViewById(R.id.ll_content_holder);
	}

	public View getView() {
		return mView;
	}

	public void bindNewHouseDemand(SyViewNewHouseDemandInfo model) {
		mDemand = model;
		updateContent();
	}

	private void updateContent() {
		mContentHolder.removeAllViews();

		// 5 dp is converted to pixels once and used as the gap below every con1 line except the
		// last.
		int dp5 = LocalDisplay.dp2px(5);
		List<String> list1 = mDemand.getCon1();
		if (list1 != null && list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				// Rows are built in code at 16sp; only the second line gets a colour and the
				// others keep the TextView default.
				TextView row = new TextView(mActivity);
				row.setText(list1.get(i));
				row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				if (i != list1.size() - 1) {
					row.setPadding(0, 0, 0, dp5);
				}
				if (i != 0) {
					// second line shows the price in red
					if (i == 1) {
						row.setTextColor(mView.getResources().getColor(
								R.color.app_red));
					}
				}
				mContentHolder.addView(row);
			}
		}
		List<String> list2 = mDemand.getCon2();
		if (list2 != null && list2.size() > 0) {
			// Same pairing as the con2 rows of the new-house panel: 3 entries give rows [0,2) and
			// [2,3).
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
