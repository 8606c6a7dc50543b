/*
 * Base for pull-to-refresh pages. The constructor inflates the subclass's layout, which must hold
 * the pull frame, a two-child switcher and the loading and hint views. Child 0 of the switcher is
 * the loading or hint panel and child 1 is the content; showLoading and showHint pick child 0,
 * showContent picks child 1. loadInitialPage turns a wanted request into an offline load when no
 * network is found, records the outcome in mRefreshed and calls getPage for page 1. Subclasses
 * call loadComplete once data is in.
 */
package com.dalbevex.broker.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.androidcube.views.ptr.PtrFrameLayout;
import com.dalbevex.broker.ui.UiHelper;
import com.qualenia.broker.R;

public abstract class PtrBaseContent
{
	protected Context mContext;
	protected View mView;
	protected PtrFrameLayout mPtrFrameLayout;

	private ViewSwitcher mVsContent;
	private ProgressBar mPbLoading;
	private TextView mTvLoading, mTvHint;

	private boolean mRefreshNeedNetwork = true;
	/**
	 * True when the last initial load asked for a network request; subclasses read and update it.
	 */
	protected boolean mRefreshed = false;

	/**
	 * Zero or less means no icon; showHint applies only positive ids.
	 */
	int DrawableTopresid = -1;// 大图标

	/**
	 * Called from the constructor before subclass fields are set, so overrides should return a
	 * constant.
	 */
	protected abstract int getLayoutResId();

	/**
	 * needRequest false means the page is to be built without a network request.
	 */
	protected abstract void getPage(int pageIndex, boolean needRequest);

	public PtrBaseContent(Context context)
	{
		mContext = context;
		mView=LayoutInflater.from(context).inflate(getLayoutResId(), null);
		mPtrFrameLayout = (PtrFrameLayout) mView.findViewById(R.id.ptr_frame);
		mPtrFrameLayout.disableWhenHorizontalMove(true);
		mPtrFrameLayout.setLoadingMinTime(0);

		mVsContent = (ViewSwitcher) mView.findViewById(R.id.vs_content);
		mPbLoading = (ProgressBar) mView.findViewById(R.id.pb_loading);
		mTvLoading = (TextView) mView.findViewById(R.id.tv_loading);
		mTvHint = (TextView) mView.findViewById(R.id.tv_hint);

		// Starts on the content child.
		showContent();
	}
	
	public View getView()
	{
		return mView;
	}

	private boolean isNetworkConnected()
	{
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Counts as connected only when an active network exists and is connected or connecting.
		return !(info == null || !info.isConnectedOrConnecting());
	}

	/**
	 * Shows a toast when offline, so callers only branch on the result.
	 */
	protected boolean checkNetwork()
	{
		boolean isConnected = isNetworkConnected();
		if (!isConnected) UiHelper.showToast(mContext, R.string.network_not_connected);
		return isConnected;
	}

	public void autoRefresh()
	{
		// Posted to the frame's queue, so autoRefresh runs on a later pass rather than inside the
		// caller.
		mPtrFrameLayout.post(new Runnable() {

			@Override
			public void run()
			{
				mPtrFrameLayout.autoRefresh();
			}
		});
	}

	public void loadInitialPage(boolean needRequest)
	{
		loadInitialPage(needRequest, true);
	}

	public void loadInitialPage(boolean needRequest, boolean showContentLoading)
	{
		loadInitialPage(needRequest, showContentLoading, null);
	}

	public void loadInitialPage(boolean needRequest, boolean showContentLoading, String loadingText)
	{
		if (needRequest && mRefreshNeedNetwork)
		{
			// checkNetwork has already shown the offline toast; the page then loads without a
			// request.
			if (!checkNetwork()) needRequest = false;
		}
		mRefreshed = needRequest;
		// A null or empty loadingText keeps the current loading label.
		if (showContentLoading) showLoading(loadingText);
		getPage(1, needRequest);
	}

	public void loadComplete()
	{
		// Ends the pull animation before switching to the content child.
		mPtrFrameLayout.refreshComplete();
		showContent();
	}

	public boolean isRefreshNeedNetwork()
	{
		return mRefreshNeedNetwork;
	}

	public void setRefreshNeedNetwork(boolean refreshNeedNetwork)
	{
		mRefreshNeedNetwork = refreshNeedNetwork;
	}

	public void setHint(String text)
	{
		mTvHint.setText(text);
	}

	public void setHint(int resId)
	{
		mTvHint.setText(resId);
	}

	public void setHintdrawtop(int resId)
	{
		DrawableTopresid = resId;
	}

	public void showLoading()
	{
		mPbLoading.setVisibility(View.VISIBLE);
		mTvLoading.setVisibility(View.VISIBLE);
		mTvHint.setVisibility(View.GONE);
		mVsContent.setDisplayedChild(0);
	}

	public void showLoading(String text)
	{
		if (text != null && text.length() > 0) mTvLoading.setText(text);
		showLoading();
	}

	public void showLoading(int resId)
	{
		// Ids of 0 or less keep the current label.
		if (resId > 0) mTvLoading.setText(resId);
		showLoading();
	}

	public void showHint()
	{
		// 控制图标
		if(DrawableTopresid>0)
		{
		Drawable top = mTvHint.getContext().getResources().getDrawable(DrawableTopresid);
		mTvHint.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
		}

		mPbLoading.setVisibility(View.GONE);
		mTvLoading.setVisibility(View.GONE);
		mTvHint.setVisibility(View.VISIBLE);
		mVsContent.setDisplayedChild(0);
	}

	public void showHint(String text)
	{
		mTvHint.setText(text);
		showHint();
	}

	public void showHint(int resId)
	{
		mTvHint.setText(resId);
		showHint();
	}

	public void showContent()
	{
		mVsContent.setDisplayedChild(1);
	}

}
