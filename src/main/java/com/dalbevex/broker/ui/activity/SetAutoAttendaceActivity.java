/*
 * One checkbox stores the auto clock-in switch as the boolean auto in a per-broker preferences
 * file, and starts AutoAttendanceService whenever the switch is turned on.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.service.AutoAttendanceService;

/**
 * 自动考勤设置：开关写入 &lt;uid&gt;auto_attendance 中的 auto，AutoAttendanceService 据此自动上班打卡
 */
public class SetAutoAttendaceActivity extends BaseBackActivity {

	private CheckBox mCbAuto;

	public static void show(Context context) {
		context.startActivity(new Intent(context, SetAutoAttendaceActivity.class));
	}

	@Override
	protected View getContentView() {
		mCbAuto = new CheckBox(this);
		int pad = LocalDisplay.dp2px(16);
		mCbAuto.setPadding(pad, pad, pad, pad);
		mCbAuto.setText("自动上班打卡(到达公司附近时自动打卡)");
		return mCbAuto;
	}

	@Override
	protected void initView() {
		setTitle("自动考勤");
		mBtnRight.setVisibility(View.GONE);
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();
		// The file name is the broker id followed by auto_attendance. With no broker, string
		// concatenation makes the prefix the literal text null. Mode 0 is private.
		final SharedPreferences sp = getSharedPreferences((broker == null ? null : broker.getBrokerId()) + "auto_attendance", 0);
		mCbAuto.setChecked(sp.getBoolean("auto", false));
		mCbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// commit writes synchronously, so the value is stored before the service is
				// started.
				sp.edit().putBoolean("auto", isChecked).commit();
				// Turning the switch off only stores false; the service is not stopped here.
				if (isChecked) {
					startService(new Intent(SetAutoAttendaceActivity.this, AutoAttendanceService.class));
				}
			}
		});
	}
}
