package com.dalbevex.broker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyCompanyAppVm;
import com.dalbevex.api.bean.SyMessageRemindVm;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.AdvertisementConfig;
import com.dalbevex.broker.config.BaseConfig;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.BrokerKaoQinConfig;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.service.BrokerService;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.task.AddressBookTask;
import com.dalbevex.broker.util.StringUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.Collections;
import java.util.HashSet;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

/**
 * The application: starts the configs, the API and the push/IM clients, and holds the login state.
 * A login answers through BrokerBroadcast.broadcastLogin(success, auto, message); on success the
 * company, account and (MD5) password are saved so that login() can log in again by itself, and
 * BrokerService is started.
 */
public class BrokerApplication extends Application {

	public static BrokerApplication gApplication;
	public static SyBroker currBroker;
	public static SyMessageRemindVm messageRemind = new SyMessageRemindVm();
	public static int unRead;
	public static boolean IsDoLogout;

	private static boolean sLogining;
	private static int sStartedActivities;

	@Override
	public void onCreate() {
		super.onCreate();
		gApplication = this;
		// a new process (or test application) starts logged out
		currBroker = null;
		sLogining = false;
		sStartedActivities = 0;
		LocalDisplay.init(this);
		CrashHandler.getInstance().init(this);
		BaseConfig.init(this);
		BrokerConfig.init(this);
		AdvertisementConfig.init(this);
		BrokerKaoQinConfig.init(this);
		CityAddressDict.init(this);
		CityArea.init(this);
		CommonDict.init(this);
		RecentData.init(this);
		DraftBox.init(this);
		OpenApi.init(this);
		JPushInterface.init(this);
		RongIM.init(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStarted(Activity activity) {
				sStartedActivities++;
			}

			public void onActivityStopped(Activity activity) {
				sStartedActivities--;
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	public static Context getContext() {
		return gApplication;
	}

	/**
	 * Logs in; the result comes by broadcast. auto marks a login the app started by itself (no
	 * message is shown for it). Returns false when it cannot start (no account or password).
	 */
	public static boolean login(final String companyId, final String account, final String password, final boolean auto) {
		if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
			return false;
		}
		if (sLogining) {
			return true;
		}
		sLogining = true;
		ApiInputParams params = new ApiInputParams("CompanyId", companyId);
		params.put("Account", account);
		params.put("Password", password);
		OpenApi.login(params, new IApiCallback() {
			@Override
			public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
				if (!status.completed) {
					return;
				}
				sLogining = false;
				SyBroker broker = abr != null && abr.getStatusCode() == ApiBaseReturn.SC_SUCCESS ? abr.fromExtend(SyBroker.class) : null;
				String message = abr == null ? null : !StringUtils.isEmpty(abr.getTitle()) ? abr.getTitle() : abr.getContent();
				if (broker == null) {
					if (StringUtils.isEmpty(message)) {
						message = "登录失败,请检查网络";
					}
					if (!auto) {
						UiHelper.showToast(gApplication, message);
					}
					BrokerBroadcast.broadcastLogin(false, auto, message);
					return;
				}
				onLogined(broker, companyId, password);
				BrokerBroadcast.broadcastLogin(true, auto, message);
			}
		});
		return true;
	}

	private static void onLogined(SyBroker broker, String companyId, String password) {
		currBroker = broker;
		BrokerConfig config = BrokerConfig.getInstance();
		SyCompanyAppVm company = config.getLastCompany();
		if (company == null || !companyId.equals(company.getId())) {
			company = new SyCompanyAppVm();
			company.setId(companyId);
		}
		company.setCompanyName(broker.getCompanyName());
		company.setJPushTag(broker.getJPushTag());
		config.setLastCompany(company);
		config.setLastBroker(broker);
		config.setPassword(password);
		config.save();
		JPushInterface.setAliasAndTags(gApplication, broker.getBrokerId(),
				broker.getJPushTag() == null ? new HashSet<String>() : new HashSet<String>(Collections.singleton(broker.getJPushTag())));
		RongIM.connect(broker.getRongToken(), null);
		EmployeeFunction.init(gApplication);
		AddressBookTask.doBackground(new AddressBookTask());
		gApplication.startService(new Intent(gApplication, BrokerService.class));
	}

	/** Logs in again with the saved company, account and password (after the session ran out). */
	public static boolean login() {
		BrokerConfig config = BrokerConfig.getInstance();
		if (config.getLastCompany() == null || config.getLastBroker() == null) {
			return false;
		}
		return login(config.getLastCompany().getId(), config.getLastBroker().getAccount(), config.getPassword(), true);
	}

	/** Ends the session; the saved password is dropped so the app does not log in again by itself. */
	public static void logout() {
		IsDoLogout = true;
		if (currBroker != null) {
			OpenApi.logout(new ApiInputParams(), null);
		}
		currBroker = null;
		messageRemind = new SyMessageRemindVm();
		unRead = 0;
		BrokerConfig.getInstance().setPassword("");
		BrokerConfig.getInstance().save();
		JPushInterface.setAliasAndTags(gApplication, "", new HashSet<String>());
		BrokerBroadcast.broadcastLogout();
	}

	public static boolean isLogined() {
		return currBroker != null;
	}

	private static NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) gApplication.getSystemService(CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public static boolean isWifiNetworkConnected() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** Network check that tells the user when there is none. */
	public static boolean checkNetwork() {
		if (isNetworkConnected()) {
			return true;
		}
		UiHelper.showToast(gApplication, "网络连接不可用,请检查网络设置");
		return false;
	}

	public static boolean checkLoginAndNetwork(boolean showTip) {
		if (!isNetworkConnected()) {
			if (showTip) UiHelper.showToast(gApplication, "网络连接不可用,请检查网络设置");
			return false;
		}
		if (!isLogined()) {
			if (showTip) UiHelper.showToast(gApplication, "您还没有登录,请先登录");
			return false;
		}
		return true;
	}

	/** No activity of the app is visible. */
	public static boolean isBackground() {
		return sStartedActivities <= 0;
	}

	private static PackageInfo packageInfo() {
		try {
			return gApplication.getPackageManager().getPackageInfo(gApplication.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getVersionCode() {
		PackageInfo pi = packageInfo();
		return pi == null ? 0 : pi.versionCode;
	}

	public static String getVersionName() {
		PackageInfo pi = packageInfo();
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	/** Locates the device once and keeps the city and position in CityArea. */
	public static void updateLocation() {
		final TencentLocationManager manager = TencentLocationManager.getInstance(gApplication);
		manager.requestLocationUpdates(TencentLocationRequest.create().setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_NAME),
				new TencentLocationListener() {
					@Override
					public void onLocationChanged(TencentLocation location, int error, String reason) {
						manager.removeUpdates(this);
						if (error != TencentLocation.ERROR_OK || location == null) {
							return;
						}
						CityArea area = CityArea.getInstance();
						area.setLocationCity(location.getCity());
						area.setLastLatitude(location.getLatitude());
						area.setLastLongitude(location.getLongitude());
						area.save();
					}

					@Override
					public void onStatusUpdate(String name, int status, String desc) {
					}
				});
	}
}
