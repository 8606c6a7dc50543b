/*
 * Shows the new-house screen as two tabs, business (YeWuFragment) and projects (LouPanFragment),
 * switched by the rg_new_house_tab radio group.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;

import com.dalbevex.broker.ui.adapter.MainTabAdapter;
import com.dalbevex.broker.ui.fragment.LouPanFragment;
import com.dalbevex.broker.ui.fragment.YeWuFragment;
import com.qualenia.broker.R;

/**
 * 新房：业务、楼盘两个标签页
 */
public class NewHouseActivity extends BasefragmentActivity {

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, NewHouseActivity.class));
	}

	@Override
	protected int getTitlebarResId() {
		return 0;
	}

	@Override
	protected int getContentResId() {
		return R.layout.activity_new_house;
	}

	@Override
	protected void initView() {
		// The adapter is not kept in a field. The fragment classes are given in tab order and
		// placed into fl_new_house_content.
		new MainTabAdapter(this, R.id.fl_new_house_content, (RadioGroup) findViewById(R.id.rg_new_house_tab),
				new Class<?>[] {YeWuFragment.class, LouPanFragment.class});
	}
}
