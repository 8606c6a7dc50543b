/*
 * Holds a nullable Integer alongside the inherited flags; vToStr returns null when unset and the
 * decimal text otherwise, so 42 gives 42.
 */
package com.dalbevex.api.bean;

public class SyPermissionDemandInt extends SyPermissionDemand {

	private static final long serialVersionUID = 712875340556578794L;
	private Integer V;

	public Integer getV() {
		return V;
	}

	public void setV(Integer value) {
		V = value;
	}

	@Override
	public String vToStr() {
		if (V == null) {
			return null;
		}
		return String.valueOf(V);
	}
	
}
