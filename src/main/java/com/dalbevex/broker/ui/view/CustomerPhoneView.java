/*
 * Builds a vertical panel with a customer name and one row per phone number, where each row has a
 * message button and a call button. The constructor creates the empty container, and each
 * bindCustomer call clears it and rebuilds it, so binding again never stacks rows. Each button
 * carries its number as the view tag. Two shared listeners read that tag back and start the system
 * dialer or message screen through the owning activity.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerPhoneView {

	protected Activity mActivity;
	private LinearLayout mView;

	/**
	 * One listener serves every call button because the number is read from the clicked view's
	 * tag. An empty or missing tag makes the click do nothing. ACTION_DIAL only opens the dialer
	 * with the number filled in, so the call is not placed directly.
	 */
	private OnClickListener clickCall = new OnClickListener() {

		public void onClick(View v) {
			String number = (String) v.getTag();
			if (StringUtils.isEmpty(number)) {
				return;
			}
			Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ number));
			mActivity.startActivity(dial);

		}
	};

	/**
	 * Works like clickCall, reading the number from the tag, but opens a message compose screen
	 * through the smsto: scheme.
	 */
	private OnClickListener clickSms = new OnClickListener() {

		public void onClick(View v) {
			String number = (String) v.getTag();
			if (StringUtils.isEmpty(number)) {
				return;
			}
			Uri uri = Uri.parse("smsto:" + number);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			mActivity.startActivity(it);
		}
	};

	public CustomerPhoneView(Activity activity) {
		mActivity = activity;
		mView = new LinearLayout(activity);
		mView.setOrientation(LinearLayout.VERTICAL);
	}

	public View getView() {
		return mView;
	}

	/**
	 * Convenience overload for a single number. A null phone gives an empty list, which the list
	 * overload renders as the centered placeholder text.
	 */
	public void bindCustomer(String customerName, String customerPhone) {
		List<String> phones = new ArrayList<String>();
		if (customerPhone != null) {
			phones.add(customerPhone);
		}
		bindCustomer(customerName, phones);
	}

	public void bindCustomer(String customerName, List<String> customerPhones) {
		// Clearing first lets the same panel be rebound with a new customer without old rows
		// remaining.
		mView.removeAllViews();
		TextView tvTitle = new TextView(mActivity);
		tvTitle.setText(customerName);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		final int padding = LocalDisplay.dp2px(12);
		tvTitle.setPadding(padding, padding, padding, padding);
		mView.addView(tvTitle, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		if (customerPhones == null || customerPhones.size() == 0) {
			TextView tvNo = new TextView(mActivity);
			tvNo.setText("没有电话号码");
			tvNo.setGravity(Gravity.CENTER);
			tvNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvNo.setPadding(padding, padding, padding, padding);
			mView.addView(tvNo, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		} else {
			// One weighted LayoutParams (weight 1) is shared by every number label. The label
			// takes the spare width, which pushes the two wrap-content buttons to the row's end.
			LayoutParams tvLayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
			for (String phone : customerPhones) {
				LinearLayout linearLayout = new LinearLayout(mActivity);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);

				TextView tvContent = new TextView(mActivity);
				tvContent.setText(phone);
				// The tag holds the number for this row. The label itself has no click listener.
				tvContent.setTag(new String(phone));
				tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tvContent.setPadding(padding, padding, padding, padding);
				linearLayout.addView(tvContent, tvLayoutParams);

				ImageButton sms = new ImageButton(mActivity);
				sms.setBackgroundResource(R.drawable.clickable_transparent_bg_selector);
				sms.setImageResource(R.drawable.messagebox);
				// Both buttons get the same number as their tag, which is all the shared listeners
				// need to know which row was tapped.
				sms.setTag(phone);
				sms.setOnClickListener(clickSms);
				linearLayout.addView(sms, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				ImageButton take = new ImageButton(mActivity);
				take.setBackgroundResource(R.drawable.clickable_transparent_bg_selector);
				take.setImageResource(R.drawable.taketelephone);
				take.setTag(phone);
				take.setOnClickListener(clickCall);
				linearLayout.addView(take, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				mView.addView(linearLayout, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
			}
		}
	}
}
