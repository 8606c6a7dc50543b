/*
 * Fills a folding panel from the model's two string lists. Each con1 line goes into the first
 * section and each con2 line into a second section hidden behind the checkbox, whose label follows
 * its state. Every line is split at a full-width colon into a title and content and bound to its
 * own LouPanContentView.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyViewNewHouseInfo;
import com.qualenia.broker.R;

import java.util.List;

/**
 * Folding new-house panel, filled when con2 has entries: con1 is shown, con2 sits behind a "show
 * more" checkbox, and con2's second entry is the price.
 */
public class NewHouseContentView1 {
	protected Activity mActivity;

	private View mView;
	private LinearLayout mContentHolder;
	private SyViewNewHouseInfo mDemand;
	private LinearLayout mContent1;
	private LinearLayout mContent2;
	private CheckBox mCheckSelect;
	private TextView mTextViewPrice;
	private TextView mTextViewTitle;

	public NewHouseContentView1(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(
				R.layout.panel_xinfang_content1, null);
		mContentHolder = (LinearLayout) mView
				.findViewById(R.id.ll_content_holder);

		mContent1 = (LinearLayout) mView.findViewById(R.id.ll_content_con1);
		mContent2 = (LinearLayout) mView.findViewById(R.id.ll_content_con2);
		mCheckSelect = (CheckBox) mView.findViewById(R.id.ch_content_select);
		mTextViewPrice = (TextView) mView.findViewById(R.id.tv_total_price);
		mTextViewTitle = (TextView) mView.findViewById(R.id.tv_title);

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

		List<String> list1 = mDemand.getCon1();
		if (list1 != null && list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				// Each row is a separate LouPanContentView, and only its inflated layout is added
				// to the section.
				LouPanContentView row = new LouPanContentView(mActivity);
				String string = list1.get(i);
				if (string != null) {
					// Only the first two parts are used: "A：B：C" gives title "A：" and content "B",
					// while a line without a colon, or ending in one, gives its text plus a colon
					// as title and null content, because split drops trailing empty strings.
					String[] split = string.split("：");
					String title = null;
					String content = null;
					if (split != null && split.length > 0) {
						title = split[0] + "：";
					}
					if (split != null && split.length > 1) {
						content = split[1];
					}
					row.bindContent(title, content);
					mContent1.addView(row.getView());
				}
			}
		}
		List<String> list2 = mDemand.getCon2();
		if (list2 != null && list2.size() > 0) {
			for (int i = 0; i < list2.size(); i++) {
				// Index 1 is left out of the folded list because it is shown in the price view
				// below.
				if (i == 1) {
					continue;
				}
				LouPanContentView row = new LouPanContentView(mActivity);
				String string = list2.get(i);
				if (string != null) {
					String[] split = string.split("：");
					String title = null;
					String content = null;
					if (split != null && split.length > 0) {
						title = split[0] + "：";
					}
					if (split != null && split.length > 1) {
						content = split[1];
					}
					row.bindContent(title, content);
					mContent2.addView(row.getView());
				}
			}
			// The title is set only in this branch, so it stays unchanged when con2 is empty.
			mTextViewTitle.setText(mDemand.getPn());

			if (list2.size() >= 2) {
				mTextViewPrice.setText(list2.get(1));
			}
			// The second section starts collapsed on every bind; the listener is replaced each
			// time and only flips that section's visibility and the checkbox label.
			mContent2.setVisibility(View.GONE);
			mCheckSelect
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								mContent2.setVisibility(View.VISIBLE);
								mCheckSelect.setText("收起");
							} else {
								mContent2.setVisibility(View.GONE);
								mCheckSelect.setText("查看更多信息");
							}

						}
					});

			// These views sit in the holder in the layout; removeAllViews above detached them, so
			// they are added back here. An empty con2 skips all of this and leaves the holder empty.
			mContentHolder.addView(mContent1);
			mContentHolder.addView(mContent2);
			mContentHolder.addView(mCheckSelect);
		}

	}

}
