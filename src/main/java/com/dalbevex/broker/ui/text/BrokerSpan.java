/*
 * A clickable span carrying a broker's Id and name: it draws in a fixed link colour without
 * underline and reports both to the listener on a tap.
 */
package com.dalbevex.broker.ui.text;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A broker's name in a text, drawn in the link colour without underline; a tap reports the
 * broker to the listener.
 */
public class BrokerSpan extends ClickableSpan {

	public interface OnBrokerClickListener {
		void onBrokerClick(String brokerId, String brokerName);
	}

	private String mId;
	private String mName;
	private OnBrokerClickListener mListener;

	public BrokerSpan(String id, String name, OnBrokerClickListener listener) {
		mId = id;
		mName = name;
		mListener = listener;
	}

	public String getId_2() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	@Override
	public void onClick(View widget) {
		// Without a listener, a tap does nothing.
		if (mListener != null) {
			mListener.onBrokerClick(mId, mName);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The colour is set on every draw, overriding the TextView's own link colour.
		ds.setColor(Color.parseColor("#208DFF"));
		ds.setUnderlineText(false);
	}
}
