/*
 * onCreateView builds a vertical holder with an optional 52dp title bar and then the content,
 * which fills the rest, and only then calls initView. Subclasses can therefore use titlebar, the
 * buttons, mTvTitle and content inside initView. Subclasses shape the screen by overriding the
 * hooks; each does nothing or returns none by default.
 */
package com.dalbevex.broker.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.qualenia.broker.R;

/**
 * 带标题栏的基础Fragment: the template of BasefragmentActivity (title bar from
 * getTitlebarResId(), a value <= 0 means none, then the content from getContentView(), then
 * initView()). The left button does nothing by default, since a fragment does not own its screen.
 */
public abstract class BaseTitlebarFragment extends Fragment {

	protected View titlebar;
	protected View content;
	/**
	 * Null when there is no title bar or its layout lacks the id, so subclasses must check before
	 * use; the same holds for mBtnRight and mTvTitle.
	 */
	protected View mBtnLeft;
	protected View mBtnRight;
	protected TextView mTvTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout holder = new LinearLayout(getActivity());
		holder.setOrientation(LinearLayout.VERTICAL);
		int titlebarResId = getTitlebarResId();
		// The default -1 gives no title bar, and then titlebar and the three controls stay null.
		if (titlebarResId > 0) {
			titlebar = inflater.inflate(titlebarResId, holder, false);
			// The height is fixed at 52dp, whatever height the title bar layout declares.
			holder.addView(titlebar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(52)));
			mBtnLeft = titlebar.findViewById(R.id.btn_titlebar_left);
			mBtnRight = titlebar.findViewById(R.id.btn_titlebar_right);
			mTvTitle = (TextView) titlebar.findViewById(R.id.tv_title);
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
			// With the default 0, the text from the title bar layout stays as it is.
			if (mTvTitle != null && getTitleResId() > 0) {
				mTvTitle.setText(getTitleResId());
			}
		}
		content = getContentView();
		if (content != null) {
			// Height 0 with weight 1 lets the content take all the space below the title bar.
			holder.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		// Runs before onCreateView returns, so getView() is still null here; subclasses use
		// content to find their views.
		initView();
		return holder;
	}

	protected void onLeftButtonClick() {
	}

	protected void onRightButtonClick() {
	}

	protected void initView() {
	}

	protected View getContentView() {
		return null;
	}

	protected int getTitleResId() {
		return 0;
	}

	/** None unless the fragment gives one: a fragment sits in a screen that has its own title bar. */
	protected int getTitlebarResId() {
		return -1;
	}
}
