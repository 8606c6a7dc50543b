/*
 * Schedules and cancels two daily repeating broadcast alarms, each five minutes before a time that
 * BrokerKaoQinConfig holds as an "HH:mm" string: one for work and one for off. Each start method
 * finds the next occurrence of that time in GMT+8 and registers it on the elapsed-realtime clock.
 * Each stop method rebuilds an equal PendingIntent so that AlarmManager can cancel the alarm.
 */
package com.dalbevex.broker.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.dalbevex.broker.config.BrokerKaoQinConfig;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 通过闹钟定时发送上下班广播
 */
public class AlarmManagerUtil {

	private static final int INTERVAL = 1000 * 60 * 60 * 24;// 24h

	/**
	 * 上班闹钟
	 */
	public static void startWorkService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		// Request code 0 keeps this apart from the off alarm, which uses code 1. Registering again
		// with an equal PendingIntent replaces the earlier alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String startTime = BrokerKaoQinConfig.getInstance().getWorkTime();
		// The value must be "HH:mm"; a missing colon or non-digit parts throw.
		String starts[] = startTime.split(":");
		Calendar calendar = Calendar.getInstance();
		// The hour and minute set below are read in GMT+8, whatever the device's zone is.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(starts[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(starts[1]));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		long systemTime = SystemClock.elapsedRealtime();
		long currentTime = System.currentTimeMillis();
		long calendarTime = calendar.getTimeInMillis();
		// 如果当前时间大于设置时间，那么从第二天开始
		if (currentTime > calendarTime) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			calendarTime = calendar.getTimeInMillis();
		}
		// Type 2 is ELAPSED_REALTIME_WAKEUP, so the wall-clock gap is added to the boot clock. For
		// 09:00 with the time now 08:00, 3,600,000 minus 300,000 ms fires at 08:55. At 10:00 the
		// target moves to tomorrow, which puts it 22 h 55 min ahead.
		manager.setRepeating(2, systemTime
				+ (calendarTime - currentTime)-1000*60*5, INTERVAL, pendingIntent);//提前五分钟提醒，所以在时间上减少了5分钟

	}

	/**
	 * 取消上班闹钟
	 */
	public static void stopWorkService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		// Cancel matches on component, action and request code, so this fixed action and code 0
		// pick which alarm goes; the action argument is not used.
		intent.setAction("com.qualenia.broker.Work");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pendingIntent);
	}

	/**
	 * 下班闹钟
	 */
	public static void startOffService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		String endTime = BrokerKaoQinConfig.getInstance().getOffTime();
		String ends[] = endTime.split(":");
		Integer endHour = Integer.parseInt(ends[0]);
		Integer endMinute = Integer.parseInt(ends[1]);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis()); 
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));// 更改闹钟时区  
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ends[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(ends[1]));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		long systemTime = SystemClock.elapsedRealtime();
		long currentTime = System.currentTimeMillis();
		long calendarTime = calendar.getTimeInMillis();
		// 如果当前时间大于设置时间，那么从第二天开始
		if (currentTime > calendarTime) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			calendarTime = calendar.getTimeInMillis();
		}
		manager.setRepeating(2, systemTime
				+ (calendarTime - currentTime)-1000*60*5, INTERVAL, pendingIntent);//提前五分钟提醒，所以在时间上减少了5分钟
		Log.e("AlarmManagerUtil", endTime);
		Log.e("AlarmManagerUtil", "下班闹钟注册");
	

	}

	/**
	 * 取消下班闹钟
	 */
	public static void stopOffService(Context context, Class<?> cls,
			String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		// The same matching applies as in the work cancel, but with request code 1.
		intent.setAction("com.qualenia.broker.Off");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pendingIntent);
	}
}
