/*
 * Holds a list of Integer values alongside the inherited flags; the one-argument constructor
 * stores the given list by reference.
 */
package com.dalbevex.api.bean;

import java.util.List;

public class SyPermissionDemandListInt extends SyPermissionDemand {

	private static final long serialVersionUID = -8077022416618749836L;
	private List<Integer> V;

	public SyPermissionDemandListInt() {
		super();
	}

	public SyPermissionDemandListInt(List<Integer> value) {
		super();
		V = value;
	}

	public List<Integer> getV() {
		return V;
	}

	public void setV(List<Integer> value) {
		V = value;
	}

	@Override
	public String vToStr() {
		if (V == null) {
			return null;
		}
		// Uses the list's toString, so a list of 1 and 2 becomes [1, 2] and an empty list becomes
		// [].
		return V.toString();
	}

}
