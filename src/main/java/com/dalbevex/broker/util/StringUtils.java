/*
 * Static helpers for validating input, parsing numbers and dates, formatting times and lists, and
 * building file and dial intents. Parsing helpers never throw: numbers fall back to 0, dates to
 * null, and a null date formats as an empty string. Date helpers all go through dateToString and
 * strToDate, which build a new Locale.CHINA formatter on every call.
 */
package com.dalbevex.broker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.dalbevex.broker.bean.EmployeeList;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StringUtils {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK - 1, with Sunday first.
	 */
	private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	// 图片以外的附件类型(财务资料)
	private static final List<String> FILE_TYPES = Arrays.asList(".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt", ".zip", ".rar");

	public static boolean isEmpty(String str) {
		// Strings of only whitespace count as empty.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isOnlyNumber(String str) {
		// An empty string is not a number, because the pattern needs at least one digit.
		return str != null && str.matches("\\d+");
	}

	// 手机号:1开头11位
	public static boolean istruePhoneNum(String phone) {
		// Leading and trailing spaces are trimmed before the 11-digit match.
		return phone != null && phone.trim().matches("1[3-9]\\d{9}");
	}

	public static boolean istruePhoneNum(Context context, String phone) {
		boolean ok = istruePhoneNum(phone);
		if (!ok && context != null) {
			// Blank input gets a different message from a wrong number.
			Toast.makeText(context, isEmpty(phone) ? "请输入手机号" : "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
		return ok;
	}

	// 手机号前三位
	public static boolean istruePhoneNumThree(String str) {
		return str != null && str.matches("1[3-9]\\d");
	}

	// 手机号或固定电话(区号可带"-")
	public static boolean istrueTelPhoneNum(String tel) {
		// Landline form: an optional area code of 0 plus 2 or 3 digits, with an optional dash,
		// then 7 or 8 digits.
		return tel != null && (istruePhoneNum(tel) || tel.trim().matches("(0\\d{2,3}-?)?\\d{7,8}"));
	}

	// 密码最少6个字符且不能为纯数字
	public static boolean istruePwd(String pwd) {
		// '123456' fails because it is all digits, and 'abc123' passes. The length counts
		// untrimmed chars.
		return pwd != null && pwd.length() >= 6 && !isOnlyNumber(pwd);
	}

	public static Double strToDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			// Null input throws inside the try, so it also returns 0.
			return 0d;
		}
	}

	public static Integer strToInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			// '12.7' fails integer parsing and is truncated to 12 through strToDouble; text that
			// is not a number gives 0.
			return strToDouble(str).intValue();
		}
	}

	// 四舍五入保留两位小数
	public static double doubleformat(double d) {
		return DoubleUtil.formatDouble2(d);
	}

	public static String doubleformat(String str) {
		// '2.345' becomes '2.35' and unparsable text becomes '0.00'. toPlainString avoids exponent
		// form.
		return BigDecimal.valueOf(strToDouble(str)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	// 舍去两位以后的小数
	public static double doubleformatFloor(double d) {
		// FLOOR rounds toward negative infinity: 1.239 gives 1.23, and -1.231 gives -1.24.
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.FLOOR).doubleValue();
	}

	public static String dateToString(Date date, String format) {
		return date == null ? "" : new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	public static Date strToDate(String str, String format) {
		if (isEmpty(str)) return null;
		try {
			// parse reads from the start of the text and may ignore trailing text after a full
			// match.
			return new SimpleDateFormat(format, Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static boolean isSameDate(Date d1, Date d2) {
		// Compares calendar days in the default time zone by their formatted strings.
		return d1 != null && d2 != null && dateToString(d1, "yyyyMMdd").equals(dateToString(d2, "yyyyMMdd"));
	}

	public static boolean isSameMinute(Date d1, Date d2) {
		return d1 != null && d2 != null && dateToString(d1, "yyyyMMddHHmm").equals(dateToString(d2, "yyyyMMddHHmm"));
	}

	public static String getWeek(Date date) {
		if (date == null) return "";
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static String getWeek(String date) {
		return getWeek(strToDate(date, "yyyy-MM-dd"));
	}

	// 刚刚/n分钟前/n小时前/昨天/前天,更早显示日期(showTime时带时间)
	public static String friendlyTime(Date time, boolean showTime) {
		if (time == null) return "";
		long diff = System.currentTimeMillis() - time.getTime();
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Whole days from the time to today's midnight, rounded up: any time today gives 0, and
		// any time yesterday gives 1.
		long days = (today.getTimeInMillis() - time.getTime() + 86400000L - 1) / 86400000L;
		// The first three checks need diff >= 0, so a future time skips the relative forms and
		// ends with the date. A time 90 minutes ago gives '1小时前' if it is still today, or '昨天
		// HH:mm' if it was yesterday.
		if (diff >= 0 && diff < 60000L) return "刚刚";
		if (diff >= 0 && diff < 3600000L) return diff / 60000L + "分钟前";
		if (diff >= 0 && days <= 0) return diff / 3600000L + "小时前";
		if (days == 1) return "昨天 " + dateToString(time, "HH:mm");
		if (days == 2) return "前天 " + dateToString(time, "HH:mm");
		return dateToString(time, showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
	}

	public static String badgeNumber(int num) {
		// Values of 100 and above show as '99+'.
		return num > 99 ? "99+" : String.valueOf(num);
	}

	public static String strListToStr(List<String> list) {
		return strListToStr(list, ",");
	}

	public static String strListToStr(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		if (list != null) {
			for (String s : list) {
				// The separator goes in only after non-empty output, so ['', 'a'] joins to 'a'.
				// Null elements print as 'null'.
				if (sb.length() > 0) sb.append(separator);
				sb.append(s);
			}
		}
		return sb.toString();
	}

	public static List<String> strToStrList(String str) {
		List<String> list = new ArrayList<String>();
		if (!isEmpty(str)) {
			// split drops trailing empty parts: 'a,b,' gives [a, b], while 'a,,b' keeps an empty
			// middle item. The returned list is mutable.
			list.addAll(Arrays.asList(str.split(",")));
		}
		return list;
	}

	public static String DepEntityListToStr(List<EmployeeList.EmployeeBean.DepEntity> list, String separator) {
		List<String> values = new ArrayList<String>();
		if (list != null) {
			for (EmployeeList.EmployeeBean.DepEntity dep : list) values.add(dep.getValue());
		}
		return strListToStr(values, separator);
	}

	// 非图片附件的扩展名(如".pdf"),图片或无扩展名返回null
	public static String GetFileType(String path) {
		// The extension is taken from the last dot, so 'report.PDF' gives '.pdf' and 'photo.jpg'
		// gives null.
		if (isEmpty(path) || path.lastIndexOf('.') < 0) return null;
		String ext = path.substring(path.lastIndexOf('.')).toLowerCase(Locale.US);
		return FILE_TYPES.contains(ext) ? ext : null;
	}

	public static String getFileNameNoEx(String filename) {
		if (filename == null) return "";
		int dot = filename.lastIndexOf('.');
		// dot > 0 keeps names like '.hidden' whole; 'a.b.c' gives 'a.b'.
		return dot > 0 ? filename.substring(0, dot) : filename;
	}

	public static Intent getFileIntent(String path) {
		File file = new File(path);
		String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase(Locale.US));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}

	public static void tackTel(Context context, String tel) {
		if (isEmpty(tel)) return;
		// ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	// 设备标识:无线网卡的MAC地址
	public static String getMac() {
		try {
			NetworkInterface ni = NetworkInterface.getByName("wlan0");
			byte[] mac = ni == null ? null : ni.getHardwareAddress();
			if (mac == null) return "";
			StringBuilder sb = new StringBuilder();
			for (byte b : mac) {
				if (sb.length() > 0) sb.append(':');
				// Each byte is written as two uppercase hex digits, joined by colons. A missing
				// interface or any error gives an empty string.
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
