package com.dalbevex.broker.ui.activity;

import com.qualenia.broker.R;

/**
 * 带返回按钮的基础Activity
 */
public abstract class BaseBackActivity extends BaseActivity {

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_back;
	}

	@Override
	protected void onLeftButtonClick() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
