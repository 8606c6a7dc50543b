/*
 * Lists three settings entries in a plain ListView and opens the matching screen on tap.
 */
package com.dalbevex.broker.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 设置：个人资料与密码、帮助、关于
 */
public class SettingActivity extends BaseBackActivity {

	private static final String[] ITEMS = {"个人资料与密码", "帮助", "关于"};
	private ListView mListView;

	@Override
	protected View getContentView() {
		mListView = new ListView(this);
		return mListView;
	}

	@Override
	protected void initView() {
		setTitle("设置");
		mBtnRight.setVisibility(View.GONE);
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ITEMS));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow ITEMS: 0 opens profile and password, 1 opens help, and any
				// other position opens about. A new entry added to ITEMS therefore needs its own
				// branch here.
				if (position == 0) {
					UserInfoActivity.show(SettingActivity.this);
				} else if (position == 1) {
					HelpActivity.show(SettingActivity.this);
				} else {
					AboutActivity.show(SettingActivity.this);
				}
			}
		});
	}
}
