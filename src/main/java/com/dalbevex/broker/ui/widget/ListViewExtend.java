/*
 * A ListView that passes each size change, new and old width and height, on to one listener.
 */
package com.dalbevex.broker.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that reports its size changes (e.g. when the soft keyboard opens).
 */
public class ListViewExtend extends ListView {

	public interface OnSizeChangeListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangeListener mListener;

	public ListViewExtend(Context context) {
		super(context);
	}

	public ListViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangeListener(OnSizeChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The listener runs after the list has handled the new size itself.
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener != null) {
			mListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
