/*
 * Shows one broker as an avatar beside a column of single-line texts: the name, the first
 * department if any, the telephone, and an optional tag row. bindBroker stores the broker and
 * rebuilds the column on every call. A null broker hides both the avatar and the column instead of
 * clearing them.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyDemandBroker;
import com.dalbevex.api.bean.SyDemandTag;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

import java.util.List;

public class DemandBrokerRowOneView {
	protected Activity mActivity;

	private View mView;

	private ImageView mIvBroker;
	private LinearLayout mLlBroker;
	private SyDemandBroker mBroker;

	public DemandBrokerRowOneView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.panel_demand_broker_one, null);
		mIvBroker = (ImageView) mView.findViewById(R.id.iv_broker);
		mLlBroker = (LinearLayout) mView.findViewById(R.id.ll_broker);

	}

	public View getView() {
		return mView;
	}

	public void bindBroker(SyDemandBroker broker) {
		mBroker = broker;
		updateBroker(mBroker, mIvBroker, mLlBroker);
	}


	/**
	 * Visibility is set in both branches, so a panel hidden by a null bind shows again when a
	 * broker is bound later. The column is emptied before texts are added, so rebinding replaces
	 * the content instead of appending to it.
	 */
	private void updateBroker(SyDemandBroker broker, ImageView iv, LinearLayout ll) {
		if (broker == null) {
			iv.setVisibility(View.GONE);
			ll.setVisibility(View.GONE);
		} else {
			iv.setVisibility(View.VISIBLE);
			ll.setVisibility(View.VISIBLE);
			UiHelper.setImage(broker.getIcon(), iv, null);
			ll.removeAllViews();

			TextView tvName = new TextView(mView.getContext());
			tvName.setText(broker.getNa());
			setTextViewStyle(tvName, R.color.link_text_color);
			ll.addView(tvName);

			// Only index 0 of the department list is shown. For example, a broker with two
			// departments displays just the first one.
			if(broker.getDep()!=null && broker.getDep().size()>0) {
				TextView tvDepartment = new TextView(mView.getContext());
				tvDepartment.setText(broker.getDep().get(0));
				setTextViewStyle(tvDepartment, R.color.content_text_color);
				ll.addView(tvDepartment);
			}

			TextView tvTel = new TextView(mView.getContext());
			tvTel.setText(broker.getTe());
			setTextViewStyle(tvTel, R.color.content_text_color);
			ll.addView(tvTel);

		      List<SyDemandTag> tags = broker.getTag();
		      if(tags!=null && tags.size()>0) {
		          TagRowView tagRowView = new TagRowView(mView.getContext());
		          // The second argument is false here, while DemandContentView passes true for its
		          // own tag rows.
		          tagRowView.setDemandTags(tags, false);
		          ll.addView(tagRowView);
		        }

		}
	}

	/**
	 * Shared text style: 14sp, one line, ellipsized at the end, with the color resolved from the
	 * given resource id.
	 */
	private void setTextViewStyle(TextView tv, int color) {
		tv.setTextColor(mView.getResources().getColor(color));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv.setMaxLines(1);
		tv.setEllipsize(TextUtils.TruncateAt.END);
	}
}
