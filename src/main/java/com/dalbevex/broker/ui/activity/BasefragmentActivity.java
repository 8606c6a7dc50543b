/*
 * Builds a vertical LinearLayout as the whole content view of a FragmentActivity. An optional
 * title bar, inflated from getTitlebarResId(), goes on top, and the body below comes from
 * getContentResId() or, when that is 0, from getContentView(). Subclasses customise the screen by
 * overriding these hooks plus initView(), which runs last in onCreate, after setContentView, so
 * findViewById and the title bar fields already work there. Clicks on the left button, right
 * button and title text go to overridable callbacks, and the left one finishes by default.
 * onResume and onPause keep a paused flag that isPaused() reads.
 */
package com.dalbevex.broker.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.qualenia.broker.R;

/**
 * 
 * 两布局继承FragmentActivity
 */

public abstract class BasefragmentActivity extends FragmentActivity {

	/**
	 * Root container that is set as the content view; addContentView also appends to it.
	 */
	protected LinearLayout mLlHolder;
	/**
	 * Title bar views stay null when getTitlebarResId() returns 0 or less, and each button or
	 * title field is null if the inflated layout lacks its id.
	 */
	protected View mTitlebarHolder;
	protected View mBtnLeft;
	protected View mBtnRight;
	protected TextView mTvTitle;

	private boolean mPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLlHolder = new LinearLayout(this);
		mLlHolder.setOrientation(LinearLayout.VERTICAL);

		int titlebarResId = getTitlebarResId();
		if (titlebarResId > 0) {
			// Inflated without a parent, so the XML root's layout params are dropped and the fixed
			// 52dp height below replaces them.
			mTitlebarHolder = getLayoutInflater().inflate(titlebarResId, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(52));
			mLlHolder.addView(mTitlebarHolder, params);

			// 初始化title相关UI
			mBtnLeft = mTitlebarHolder.findViewById(R.id.btn_titlebar_left);
			mBtnRight = mTitlebarHolder.findViewById(R.id.btn_titlebar_right);
			mTvTitle = (TextView) mTitlebarHolder.findViewById(R.id.tv_title);

			if (mBtnLeft != null) {
				mBtnLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onLeftButtonClick();
					}
				});
			}
			if (mBtnRight != null) {
				mBtnRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onRightButtonClick();
					}
				});
			}
			if (mTvTitle != null) {
				// The title is applied only when getTitleResId() returns a positive id; the
				// default 0 leaves the layout's own text.
				setTitle(getTitleResId());
				mTvTitle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onTitleTextClick();
					}
				});
			}
		}

		// A positive layout id wins, and getContentView() is consulted only when it is 0 or less.
		int contentResId = getContentResId();
		View v = null;
		if (contentResId > 0) {
			v = getLayoutInflater().inflate(contentResId, null);
		} else {
			v = getContentView();
		}
		if (v != null) {
			// Weight 1 lets the body fill all height left under the 52dp title bar, even though
			// its height is WRAP_CONTENT.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			mLlHolder.addView(v, params);
		}
		setContentView(mLlHolder);

		// Runs after setContentView so subclasses can look up views in both the title bar and the
		// body.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
	}

	public boolean isPaused() {
		return mPaused;
	}

	protected void onLeftButtonClick() {
		finish();
	}

	protected void onRightButtonClick() {
	}

	protected void onTitleTextClick() {
	}

	/**
	 * 设置标题
	 * @param titleResId
	 */
	@Override
	public void setTitle(int titleResId) {
		// Ids of 0 or less are ignored, which keeps the current text.
		if (mTvTitle != null && titleResId > 0) {
			mTvTitle.setText(titleResId);
		}
	}
	
	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitle(String title) {
		if (mTvTitle != null) {
			mTvTitle.setText(title);
		}
	}

	protected void initView() {
	}

	protected int getContentResId() {
		return 0;
	}

	protected View getContentView() {
		return null;
	}

	protected int getTitleResId() {
		return 0;
	}

	protected int getTitlebarResId() {
		return R.layout.titlebar_default;
	}

	/**
	 * 加载动态的自定义视图
	 */
	protected void addContentView(View view) {
		if (view != null) {
			// Appended after the body with no weight, so the weighted body shrinks to leave room
			// for it.
			mLlHolder.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

}
