/*
 * Holds a Boolean value, false unless set, alongside the inherited flags.
 */
package com.dalbevex.api.bean;

public class SyPermissionDemandBool extends SyPermissionDemand {

	private static final long serialVersionUID = -8507224222622099171L;
	private Boolean V = false;

	public Boolean getV() {
		return V;
	}

	public void setV(Boolean value) {
		V = value;
	}

	@Override
	public String vToStr() {
		// A null value, reachable only through setV(null), gives an empty string rather than null.
		if (V == null) {
			return "";
		}
		return String.valueOf(V);
	}
	
}
