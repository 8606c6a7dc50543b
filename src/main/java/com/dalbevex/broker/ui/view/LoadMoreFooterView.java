/*
 * Footer for a load-more list: the container calls its LoadMoreUIHandler methods as loading
 * starts, ends, waits or fails, and each call shows or hides the footer or sets its message.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidcube.views.loadmore.LoadMoreContainer;
import com.androidcube.views.loadmore.LoadMoreUIHandler;
import com.qualenia.broker.R;

public class LoadMoreFooterView extends RelativeLayout implements
		LoadMoreUIHandler {

	private TextView mTextView;

	public LoadMoreFooterView(Context context) {
		this(context, null);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so the footer layout is inflated into this view
	 * whichever one is used.
	 */
	public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer,
				this);
		mTextView = (TextView)findViewById(R.id.tv_load_more_footer);
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		setVisibility(View.VISIBLE);
		mTextView.setText(R.string.load_more_loading);
	}

	@Override
	public void onLoadFinish(LoadMoreContainer container, boolean empty,
			boolean hasMore) {
		// The footer hides after every load, whatever the empty and hasMore flags say.
		setVisibility(View.GONE);
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		setVisibility(View.VISIBLE);
		mTextView.setText(R.string.load_more_click_to_load_more);
	}

	@Override
	public void onLoadError(LoadMoreContainer container, int errorCode,
			String errorMessage) {
		// Only the text changes, so the footer stays as visible or hidden as the last call left
		// it.
		mTextView.setText(R.string.load_more_error);
	}

}
