/*
 * Splash screen that shows a cached ad image with a countdown and then logs in again with the
 * saved company, account and password, or opens the login screen. The outcome of the login arrives
 * as a broadcast, which moves the user on to the main screen or the login screen. Tapping the ad
 * opens its link in another app, and the flags clickAd, login and brocast record what happened
 * meanwhile so DoResult can choose the next screen on return. On Android N and above that happens
 * in onResume; below N it happens in onActivityResult with request code 0.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyCompanyAppVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.util.TimeUtil;
import com.qualenia.broker.R;

public class AdvertisementActivity extends Activity implements View.OnClickListener {
	private Handler handler = new Handler();
	private TextView tv_time;
	private ImageView iv_ad;
	/**
	 * Countdown value shown to the user, starting at 3.
	 */
	private int num = 3;
	private static final int time = 3;
	private static String FILE_NAME = "Advertisement";
	private static String ITEM_COMMON_DICT = "Advertisement";
	private SharedPreferences sp;
	/**
	 * Static and set elsewhere; when null the ad is skipped and login starts at once.
	 */
	public static Bitmap ad_bitmap;
	private BroadcastReceiver mReceiver;
	private String Url = "";
	private boolean clickAd = false;// 点击的的状态
	private boolean login = false;// 登录的结果
	private boolean brocast = false;// 是否收到广播
	public static void show(Context context, String url) {
		Intent init = new Intent(context, AdvertisementActivity.class);
		init.putExtra("Url", url);
		context.startActivity(init);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Url = getIntent().getStringExtra("Url");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertisement);
		initView();
		registBroadcast();
		BrokerApplication.checkNetwork();
		sp = getSharedPreferences(FILE_NAME, 0);
		sp.getString(ITEM_COMMON_DICT, "");
		if (ad_bitmap != null) {
			iv_ad.setImageBitmap(ad_bitmap);
			// 倒计时结束后自动登录
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					tv_time.setText(num + "秒后跳转");
					if (num == 1) {
						Dologin();
					} else {
						handler.postDelayed(this, 1000);
						num--;
					}
				}
			}, 1000);
		} else {
			Dologin();
		}
	}
	private void Dologin() {
		Log.e("AdvertisementActivity:Dologin()", TimeUtil.GetNowTime());
		boolean isLoginSuccess = false;
		SyCompanyAppVm lastCompany = BrokerConfig.getInstance().getLastCompany();
		SyBroker lastBroker = BrokerConfig.getInstance().getLastBroker();
		String lastPassword = BrokerConfig.getInstance().getPassword();
		// Login is tried only when a last company and a last broker are stored and the password is
		// not empty.
		if (lastCompany != null && lastBroker != null && !lastPassword.equals("")) {
			// 自动登录
			BrokerApplication.IsDoLogout=false;
			isLoginSuccess = BrokerApplication.login(lastCompany.getId(), lastBroker.getAccount(), lastPassword, false);
		}
		// A false return opens the login screen at once; on true, the login broadcast decides
		// where to go.
		if (!isLoginSuccess) {
			// 打开登录界面
			gotoLogin();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Below N, onActivityResult calls DoResult instead, because openUrl launches the link with
		// startActivityForResult there.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
			DoResult();
		}
  	}
	/**
	 * Decides the next screen after the ad link was opened. If a login broadcast came in
	 * meanwhile, it goes to main on success or to login on failure; if none came, login is tried
	 * again. Without a tap nothing happens. Both flags are cleared afterwards, so a later resume
	 * does nothing until the ad is tapped again.
	 */
	private void DoResult(){
		if(clickAd&&login&&brocast){
			gotoMain();
		}else if(clickAd&&!login&&brocast){
			gotoLogin();
		}else if(clickAd&&!brocast){
			Dologin();
		}
		brocast=false;
		clickAd=false;
	}
	@Override
	protected void onPause() {

		super.onPause();
		JPushInterface.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Drops a pending countdown step, so Dologin cannot run after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		unregistBroadcast();
		super.onDestroy();
	}

	private void initView() {
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_ad = (ImageView) findViewById(R.id.iv_ad);
		iv_ad.setOnClickListener(this);

	}


	private void registBroadcast() {
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle extras = intent.getExtras();
				// 判断登录(自动登录或者主动登录）是否成功
				Boolean success = extras.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS);
				// The result is always stored, so DoResult can use it if the ad was tapped before
				// the broadcast arrived.
				login=success;
				Log.e("AdvertisementActivity:registBroadcast()", TimeUtil.GetNowTime());
				// Navigates only if the ad was not tapped and no earlier broadcast was handled;
				// setting both flags then stops a later broadcast from navigating a second time.
				if (!clickAd&&!brocast) {
					if (success != null && success) {
						// 登录成功
						gotoMain();
					} else {
						// 登录不成功
						gotoLogin();
					}
					brocast=true;
					clickAd=true;
				}
				brocast=true;
			}
		};
		BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}

	}

	private void gotoMain() {
		startActivity(new Intent(this, MainActivity.class));
		AdvertisementActivity.this.finish();
		// Applies a fade between this screen and the next one.
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);

	}

	private void gotoLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		AdvertisementActivity.this.finish();
		overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
	}

	private void openUrl(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// On N and above the result is not awaited; onResume runs DoResult when the user returns.
		if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
			startActivity(intent);

		}else{
			startActivityForResult(intent, 0);
		}
		// Set after the link is launched so DoResult knows the user left through the ad.
		clickAd=true;

	}

	@Override
	public void onClick(View v) {
		if (v == iv_ad) {
			AdvertisementConfig config = AdvertisementConfig.getInstance();
			SyConstDict.AddsType.get(1).getValue();
			// Looks up the link for the ad type at index 1 of AddsType; a null or empty link makes
			// the tap do nothing.
			String ad_url = config.getLink(SyConstDict.AddsType.get(1).getValue());
			if (ad_url != null && !"".equals(ad_url)) {
				openUrl(ad_url);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from openUrl below Android N.
		if (requestCode == 0) {
			DoResult();
		}
	}
}
