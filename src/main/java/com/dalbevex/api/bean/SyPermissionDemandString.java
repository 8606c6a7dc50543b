/*
 * Holds a String value alongside the inherited flags; vToStr returns that string itself, null when
 * unset, with no conversion.
 */
package com.dalbevex.api.bean;

public class SyPermissionDemandString extends SyPermissionDemand {

	private static final long serialVersionUID = -8077022416618749836L;
	private String V;

	public SyPermissionDemandString() {
		super();
	}

	public SyPermissionDemandString(String value) {
		super();
		V = value;
	}

	public String getV() {
		return V;
	}

	public void setV(String value) {
		V = value;
	}

	@Override
	public String vToStr() {
		return V;
	}

}
