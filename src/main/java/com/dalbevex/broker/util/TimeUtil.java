/*
 * Formats the current time and counts down between two timestamp strings, both in the 19-char
 * FORMAT. parse widens the accepted input before parsing.
 */
package com.dalbevex.broker.util;

import java.util.Date;

public class TimeUtil {

	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String GetNowTime() {
		return StringUtils.dateToString(new Date(), FORMAT);
	}

	// 从now到endTime的剩余时间,如"2天3小时5分8秒";已过期为"0秒"
	public static String DownCount(String endTime, String now) {
		Date end = parse(endTime);
		Date begin = parse(now);
		long left = end == null || begin == null ? 0 : (end.getTime() - begin.getTime()) / 1000;
		if (left <= 0) return "0秒";
		// Once a larger unit is shown, the smaller units are kept even when zero: 65 s gives
		// '1分5秒', and 86405 s gives '1天0小时0分5秒'.
		long day = left / 86400, hour = left % 86400 / 3600, minute = left % 3600 / 60, second = left % 60;
		StringBuilder sb = new StringBuilder();
		if (day > 0) sb.append(day).append("天");
		if (day > 0 || hour > 0) sb.append(hour).append("小时");
		if (day > 0 || hour > 0 || minute > 0) sb.append(minute).append("分");
		return sb.append(second).append("秒").toString();
	}

	// 也接受"2016-05-01T12:00:00.123"
	private static Date parse(String time) {
		if (StringUtils.isEmpty(time)) return null;
		String t = time.replace('T', ' ');
		// Replacing 'T' with a space and cutting to FORMAT's length drops any fractional seconds.
		if (t.length() > FORMAT.length()) t = t.substring(0, FORMAT.length());
		return StringUtils.strToDate(t, FORMAT);
	}
}
