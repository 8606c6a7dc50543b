/*
 * Settings screen with two switches, stored as the work tip and the off tip, that turn reminder
 * alarms on or off. On start each switch takes its saved value from BrokerKaoQinConfig, and the
 * hint views under it are shown or hidden to match. Each later toggle updates those hint views,
 * saves the new value, then starts or stops the matching alarm through AlarmManagerUtil with
 * AlarmReceiver and a fixed action string. The content sits in a PtrScrollContent that has nothing
 * to load.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalbevex.broker.broadcast.AlarmReceiver;
import com.dalbevex.broker.config.BrokerKaoQinConfig;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.dalbevex.broker.util.AlarmManagerUtil;
import com.qualenia.broker.R;

public class KaoQinSettingActivity extends BaseBackActivity {
	private PtrScrollContent mPtrScroll;
	private SlidButton slidButton_shangban;
	private SlidButton slidButton_xiaban;
	private View view_shangban;
	private View view_xiaban;
	private LinearLayout ll_shangban_text;
	private LinearLayout ll_xiaban_text;

	public static void show(Context context) {
		Intent intent = new Intent(context, KaoQinSettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPtrScroll is only assigned in getContentView, so this call depends on that having run
		// inside super.onCreate.
		mPtrScroll.loadInitialPage(true);

	}

	@Override
	protected int getTitleResId() {
		return R.string.kaoqin_setteing;
	}

	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(this, R.layout.activity_kaoqin_setting) {

			@Override
			protected void getPage(int pageindex, boolean pullup) {
				// Nothing needs fetching, so a pull-to-refresh ends at once.
				mPtrScroll.loadComplete();
			}
		};
		return mPtrScroll.getView();
	}

	@Override
	protected void initView() {
		slidButton_shangban = (SlidButton) findViewById(R.id.stn_shangban);
		view_shangban = findViewById(R.id.view_shangban);
		ll_shangban_text = (LinearLayout) findViewById(R.id.ll_shangban_text);
		slidButton_xiaban = (SlidButton) findViewById(R.id.stn_xiaban);
		view_xiaban = findViewById(R.id.view_xiaban);
		ll_xiaban_text = (LinearLayout) findViewById(R.id.ll_xiaban_text);
		// Both switches start as last saved, the state of the alarms they scheduled or cancelled.
		slidButton_shangban.setChecked(BrokerKaoQinConfig.getInstance().getWorkTip());
		slidButton_xiaban.setChecked(BrokerKaoQinConfig.getInstance().getOffTip());
		// The listeners are attached only after setChecked, so restoring the saved state changes
		// visibility but neither re-saves it nor reschedules an alarm.
		openShangBanTip(slidButton_shangban.isChecked());
		openXiaBanTip(slidButton_xiaban.isChecked());
		slidButton_shangban
				.SetOnChangedListener(new SlidButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						openShangBanTip(CheckState);
						// The new state is saved before the alarm call, so the next launch
						// restores the switch as the user left it.
						BrokerKaoQinConfig.getInstance().saveOPenWorkTip(CheckState);
						if (CheckState) {
							// Start and stop are given the same receiver class and action string,
							// "com.qualenia.broker.Work", so both calls address the same alarm.
							AlarmManagerUtil.startWorkService(
									KaoQinSettingActivity.this,
									AlarmReceiver.class,
									"com.qualenia.broker.Work");

						}else{
							AlarmManagerUtil.stopWorkService(KaoQinSettingActivity.this, AlarmReceiver.class, "com.qualenia.broker.Work");
						}
					}
				});
		slidButton_xiaban
				.SetOnChangedListener(new SlidButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						openXiaBanTip(CheckState);
						BrokerKaoQinConfig.getInstance().saveOPenOffTip(CheckState);
						if (CheckState) {
							// The off alarm uses its own action string, "com.qualenia.broker.Off",
							// so switching one reminder leaves the other alarm untouched.
							AlarmManagerUtil.startOffService(
									KaoQinSettingActivity.this,
									AlarmReceiver.class,
									"com.qualenia.broker.Off");
						}else{
							AlarmManagerUtil.stopOffService(KaoQinSettingActivity.this, AlarmReceiver.class, "com.qualenia.broker.Off");
						}
					}
				});
	}

	/**
	 * Shows or hides the divider view and the text block together; GONE also frees their layout
	 * space.
	 */
	private void openShangBanTip(boolean openTip) {
		if (openTip) {
			view_shangban.setVisibility(View.VISIBLE);
			ll_shangban_text.setVisibility(View.VISIBLE);
		} else {
			view_shangban.setVisibility(View.GONE);
			ll_shangban_text.setVisibility(View.GONE);
		}
	}

	private void openXiaBanTip(boolean openTip) {
		if (openTip) {
			view_xiaban.setVisibility(View.VISIBLE);
			ll_xiaban_text.setVisibility(View.VISIBLE);
		} else {
			view_xiaban.setVisibility(View.GONE);
			ll_xiaban_text.setVisibility(View.GONE);
		}
	}

}
