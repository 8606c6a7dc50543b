/*
 * Scans up to 100 running tasks and reports whether the given fully qualified class name is the
 * top or the base activity of any of them.
 */
package com.dalbevex.broker.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

	// 指定的Activity是否在本应用的任务栈里
	public static boolean isActivityRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		// A null task list counts as not running.
		if (tasks == null) return false;
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if ((task.topActivity != null && className.equals(task.topActivity.getClassName()))
					|| (task.baseActivity != null && className.equals(task.baseActivity.getClassName()))) {
				return true;
			}
		}
		return false;
	}
}
