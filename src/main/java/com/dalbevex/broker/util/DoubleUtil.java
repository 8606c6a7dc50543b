/*
 * Rounds and formats doubles to a few decimals in several ways that differ in rounding mode,
 * trailing zeros and digit grouping. The NumberFormat, DecimalFormat and String.format variants
 * follow the default locale.
 */
package com.dalbevex.broker.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DoubleUtil {

	public static double formatDouble1(double d) {

		// Scales by 100, rounds to a long and divides back: 1.236 gives 124, which gives 1.24. The
		// result is still a binary double.
		return (double) Math.round(d * 100) / 100;

	}

	public static double formatDouble2(double d) {

		// BigDecimal(double) keeps the exact binary value, so 2.675, which is stored just under
		// itself, rounds to 2.67 here, while big2 gives 2.68.
		BigDecimal bg = new BigDecimal(d);

		double f1 = bg.setScale(2, RoundingMode.HALF_UP).doubleValue();

		return f1;

	}

	public static String formatDouble3(double d) {

		NumberFormat nf = NumberFormat.getNumberInstance();

		nf.setMaximumFractionDigits(2);

		// 保留两位小数

		nf.setRoundingMode(RoundingMode.HALF_UP);

		// 如果不需要四舍五入，可以使用RoundingMode.DOWN

		return nf.format(d);

	}

	public static String formatDouble4(double d) {

		// 将字符串格式化成指定的格式

		DecimalFormat df = new DecimalFormat("#.00");

		return df.format(d);

	}

	public static String formatDouble5(double d) {

		// 将字符串格式化成指定的格式

		return String.format("%.2f", d);

	}

	public static String formatDouble6(double d) {

		// 将字符串格式化成指定的格式

		NumberFormat nf = NumberFormat.getNumberInstance();

		nf.setMaximumFractionDigits(2);

		// 保留两位小数

		nf.setRoundingMode(RoundingMode.UP);

		// UP rounds away from zero, so 1.231 formats as 1.24.
		return nf.format(d);

	}
	//去除多余的零
	public static String subZeroAndDot(String s){
        if(s == null)
            return "";
        // Trims only when a dot appears after the first character: "1.500" becomes "1.5" and
        // "2.000" becomes "2".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
    }
    return s;
	}
	//千分符
    public static String formatTosepara( double d) {

		        DecimalFormat df = new DecimalFormat("#,###");

		        return df.format(d);

			      }

	public static String formatTosepara1(String s) {
		return formatTosepara1(Double.parseDouble(s));
	}

	public static String formatTosepara1( double d) {

			       DecimalFormat df = new DecimalFormat("#,###.00");

			        return df.format(d);

				    }

	public static String formatTosepara2( double d) {

					       DecimalFormat df = new DecimalFormat("##.000");

					        return df.format(d);

						    }
	
	public static String big2(double da) {
		BigDecimal b1 = new BigDecimal(Double.toString(da));
		BigDecimal b2 = new BigDecimal(Integer.toString(1));
		// Dividing by 1 at scale 2 only rounds HALF_UP and keeps two places, so 2.5 gives "2.50".
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).toString();
	}

}
