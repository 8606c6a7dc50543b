/*
 * Holds a Date value alongside the inherited flags; vToStr keeps only its year.
 */
package com.dalbevex.api.bean;

import java.util.Calendar;
import java.util.Date;

public class SyPermissionDemandDate extends SyPermissionDemand {

	private static final long serialVersionUID = 2062911807217094976L;
	private Date V;

	public Date getV() {
		return V;
	}

	public void setV(Date value) {
		V = value;
	}

	@Override
	public String vToStr() {
		if (V == null) {
			return null;
		}
		// Reads the year in the default time zone, dropping month and day, so a date near a year
		// boundary can show another year in a different zone.
		Calendar cal = Calendar.getInstance();
		cal.setTime(V);
		return String.valueOf(cal.get(Calendar.YEAR));
	}
	
}
