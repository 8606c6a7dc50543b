/*
 * Wraps a single boolean flag, false by default, which the one-argument constructor or the setter
 * changes.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyNewHouseRecommendation implements Serializable {
	private static final long serialVersionUID = 1328012781714910993L;
	private boolean IsCainRecommendation;
	
	public SyNewHouseRecommendation() {
		super();
	}

	public SyNewHouseRecommendation(boolean isCainRecommendation) {
		super();
		IsCainRecommendation = isCainRecommendation;
	}

	/**
	 * The getter is named isIsCainRecommendation because the bean prefix is added to a field name
	 * that already begins with Is.
	 */
	public boolean isIsCainRecommendation() {
		return IsCainRecommendation;
	}

	public void setIsCainRecommendation(boolean isCainRecommendation) {
		IsCainRecommendation = isCainRecommendation;
	}
	
}
