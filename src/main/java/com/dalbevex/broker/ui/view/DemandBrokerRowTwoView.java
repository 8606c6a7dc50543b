/*
 * Shows up to two brokers side by side from one inflated layout. Each slot has an avatar and a
 * text column with the name, the telephone and optional tags. bindBrokers fills slot one from the
 * first list element and slot two from the second, and hides any slot that has no broker. Tapping
 * an avatar opens the broker card screen. The same-city flag passed to that screen is read when
 * the avatar is clicked, so a later setIsSameCity call still takes effect without rebinding.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.bean.SyDemandBroker;
import com.dalbevex.api.bean.SyDemandTag;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.BrokerCardActivity;
import com.qualenia.broker.R;

import java.util.List;

public class DemandBrokerRowTwoView {
	protected Activity mActivity;

	private boolean IsSameCity;

	private View mView;

	private ImageView mIvBroker1;
	private LinearLayout mLlBroker1;
	private ImageView mIvBroker2;
	private LinearLayout mLlBroker2;

	public void setIsSameCity(boolean isSameCity) {
		IsSameCity = isSameCity;
	}

	public DemandBrokerRowTwoView(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(activity).inflate(R.layout.panel_demand_broker_two, null);
		mIvBroker1 = (ImageView) mView.findViewById(R.id.iv_broker1);
		mLlBroker1 = (LinearLayout) mView.findViewById(R.id.ll_broker1);
		mIvBroker2 = (ImageView) mView.findViewById(R.id.iv_broker2);
		mLlBroker2 = (LinearLayout) mView.findViewById(R.id.ll_broker2);

	}

	public View getView() {
		return mView;
	}

	/**
	 * For example, a list of three fills both slots and ignores the third broker. A list of one
	 * hides slot two, and a null or empty list hides both slots.
	 */
	public void bindBrokers(List<SyDemandBroker> brokers) {
		if (brokers != null && brokers.size() > 0) {
			updateBroker(brokers.get(0), mIvBroker1, mLlBroker1);
			if (brokers.size() > 1) {
				updateBroker(brokers.get(1), mIvBroker2, mLlBroker2);
			} else
				updateBroker(null, mIvBroker2, mLlBroker2);
		} else {
			updateBroker(null, mIvBroker1, mLlBroker1);
			updateBroker(null, mIvBroker2, mLlBroker2);
		}
	}

    /**
     * Shows the slot again in the non-null branch, so a slot hidden by an earlier bind becomes
     * visible once a broker is bound.
     */
    private void updateBroker(final SyDemandBroker broker, ImageView iv, LinearLayout ll) {
    	if(broker==null) {
    		iv.setVisibility(View.GONE);
    		ll.setVisibility(View.GONE);
    	}else {
    		iv.setVisibility(View.VISIBLE);
    		ll.setVisibility(View.VISIBLE);
    		UiHelper.setImage(broker.getIcon(), iv, null);
    		// Each bind replaces the avatar's previous listener. Because broker is final, the
    		// listener captures the broker from this bind, not from any later one.
    		iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BrokerCardActivity.show(mActivity, broker.getId(),
							broker.getNa(), IsSameCity);

				}
			});
    		// Cleared before refilling so that rebinding does not duplicate the text rows.
    		ll.removeAllViews();

    		TextView tvName = new TextView(mView.getContext());
    		tvName.setText(broker.getNa());
    		// Unlike DemandBrokerRowOneView, the name uses a different color and no department
    		// line is shown.
    		setTextViewStyle(tvName, R.color.black131313);
    		ll.addView(tvName);

    		TextView tvTel = new TextView(mView.getContext());
    		tvTel.setText(broker.getTe());
    		setTextViewStyle(tvTel, R.color.content_text_color);
    		ll.addView(tvTel);

	      List<SyDemandTag> tags = broker.getTag();
	      if(tags!=null && tags.size()>0) {
	          TagRowView tagRowView = new TagRowView(mView.getContext());
	          tagRowView.setDemandTags(tags, false);
	          ll.addView(tagRowView);
	        }

    	}
    }

    private void setTextViewStyle(TextView tv, int color) {
    	tv.setTextColor(mView.getResources().getColor(color));
    	tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    	tv.setMaxLines(1);
    	tv.setEllipsize(TextUtils.TruncateAt.END);
    }
}
