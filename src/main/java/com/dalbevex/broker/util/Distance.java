/*
 * Computes the great-circle distance between two points on a sphere of radius EARTH_RADIUS, using
 * the haversine formula on degrees converted to radians.
 */
package com.dalbevex.broker.util;

public class Distance {
	private static final double EARTH_RADIUS = 6378137;

	/**
	 * Each point is given as longitude before latitude. The result is rounded to four decimals, so
	 * 1234.56789 becomes 1234.5679.
	 */
	public static double GetDistance(double lng1, double lat1, double lng2,
			double lat2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

}
