/*
 * Offers two static probes: one reports whether a directory for the package exists under
 * /data/data, the other scans the running-service list for an exact class-name match.
 */
package com.dalbevex.broker.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;

public class AMapUtil {

	/**
	 * 判断应用是否安装
	 */
	public static boolean isInstallByRead(String packageName) {
		return new File("/data/data/" + packageName).exists();
	}

	/**
	 * 判断服务是否在运行
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only up to 30 running services are requested, so a match further down the list reports
		// false.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				Log.i("Service1进程", serviceList.get(i).service.getClassName());

			}
		}
		return isRunning;

	}

}
