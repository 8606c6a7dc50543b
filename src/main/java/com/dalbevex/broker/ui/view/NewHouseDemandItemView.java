/*
 * Binds one demand record into a list row: an optional photo, a title and up to three content
 * lines taken in order from the model's cn list, a right-hand text, an lg label and a tag row.
 * Each bind sets every one of these views, so a reused row keeps nothing from its previous record.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.List;

public class NewHouseDemandItemView {
	protected Activity mActivity;

	private View mView;
	private ImageView mPhoto;
	private TextView mTitle;
	private TextView mContentLine1;
	private TextView mContentLine2;
	private TextView mContentLine3;
	private TextView mContentRight;
	private LinearLayout mTagHolder;
	private TextView mLg;

	private SyDemandVm mDemand;

	public NewHouseDemandItemView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.item_demand,
				null);
		mPhoto = (ImageView) mView.findViewById(R.id.iv_pic);
		mTitle = (TextView) mView.findViewById(R.id.tv_title);
		mContentLine1 = (TextView) mView.findViewById(R.id.tv_content1);
		mContentLine2 = (TextView) mView.findViewById(R.id.tv_content2);
		mContentLine3 = (TextView) mView.findViewById(R.id.tv_content3);
		mContentRight = (TextView) mView.findViewById(R.id.tv_content_right);
		mLg = (TextView) mView.findViewById(R.id.tv_lg);
		mTagHolder = (LinearLayout) mView.findViewById(R.id.ll_tag_holder);
	}

	public View getView() {
		return mView;
	}

	public void bindDemand(SyDemandVm model, boolean showPhoto) {
		// The check compares references, so binding the same object again skips the refresh even
		// if its contents changed; since mDemand starts null, a null model is ignored on the first
		// bind.
		if (model == mDemand) {
			return;
		}
		mDemand = model;
		if (showPhoto) {
			mPhoto.setVisibility(View.VISIBLE);
			// The photo gets a fixed size of 124 by 96 dp each time it is shown.
			mPhoto.setLayoutParams(new FrameLayout.LayoutParams(LocalDisplay
					.dp2px(124), LocalDisplay.dp2px(96)));
			UiHelper.setImage(mDemand.getPic(), mPhoto, null);
		} else {
			mPhoto.setVisibility(View.GONE);
		}

		mLg.setText(mDemand.getLg());
		mLg.setVisibility(StringUtils.isEmpty(mDemand.getLg()) ? View.GONE
				: View.VISIBLE);
		List<String> list = mDemand.getCn();

		mTitle.setText((list != null && list.size() > 0) ? (list.get(0))
				: (""));

		mContentLine1.setText((list != null && list.size() > 1) ? (list.get(1))
				: (""));
		mContentLine2.setText((list != null && list.size() > 2) ? (list.get(2))
				: (""));

		mContentLine3.setText((list != null && list.size() > 3) ? (list.get(3))
				: (""));
		mContentLine3
				.setVisibility(((list != null && list.size() > 3 && !StringUtils
						.isEmpty(list.get(3)))) ? View.VISIBLE : View.GONE);

		mContentRight.setText(mDemand.getRg());

		mTagHolder.removeAllViews();
		if (mDemand.getTag() != null) {
			TagRowView tagRow = new TagRowView(mView.getContext());
			tagRow.setDemandTags(mDemand.getTag(), true);
			mTagHolder.addView(tagRow);
			// The top padding is a raw 10 pixels, not dp, and it is reset to zero when there are
			// no tags so a reused row loses it.
			mTagHolder.setPadding(0, 10, 0, 0);
		} else {
			mTagHolder.setPadding(0, 0, 0, 0);
		}
	}
}
