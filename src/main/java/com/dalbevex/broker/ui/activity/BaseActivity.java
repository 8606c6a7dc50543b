package com.dalbevex.broker.ui.activity;

/**
 * 带标题栏的基础Activity: the title bar and content template of BasefragmentActivity, plus
 * isDestroy() for callbacks that may arrive after the screen is closed.
 */
public abstract class BaseActivity extends BasefragmentActivity {

	private boolean mDestroyed;

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		super.onDestroy();
	}

	public boolean isDestroy() {
		return mDestroyed;
	}
}
