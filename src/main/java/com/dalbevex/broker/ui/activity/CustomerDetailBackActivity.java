/*
 * Supplies a customer-back titlebar layout, and its left button returns RESULT_CANCELED to the
 * caller and finishes.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;

import com.qualenia.broker.R;

public class CustomerDetailBackActivity extends BaseActivity {
	@Override
	protected void onLeftButtonClick() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_customerback;
	}
}
