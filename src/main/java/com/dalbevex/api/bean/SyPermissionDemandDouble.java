/*
 * Holds a nullable Double alongside the inherited flags; vToStr returns null when unset and
 * otherwise String.valueOf, so 3.0 prints as 3.0.
 */
package com.dalbevex.api.bean;

public class SyPermissionDemandDouble extends SyPermissionDemand {

	private static final long serialVersionUID = 7788432702952968783L;
	private Double V;

	public Double getV() {
		return V;
	}

	public void setV(Double value) {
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
