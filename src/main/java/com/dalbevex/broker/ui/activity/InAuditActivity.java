package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.view.View;

import com.dalbevex.broker.ui.fragment.InAuditFragment;
import com.qualenia.broker.R;

/**
 * 待审核的加入公司申请
 */
public class InAuditActivity extends BaseBackFragmentActivity {

	public static void show(Activity activity) {
		activity.startActivityForResult(new Intent(activity, InAuditActivity.class), 0);
	}

	@Override
	protected View getContentView() {
		FrameLayout fl = new FrameLayout(this);
		fl.setId(R.id.fragment_container);
		return fl;
	}

	@Override
	protected void initView() {
		setTitle("待审核");
		mBtnRight.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new InAuditFragment()).commit();
	}
}
