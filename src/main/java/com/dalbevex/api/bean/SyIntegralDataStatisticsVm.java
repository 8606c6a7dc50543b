/*
 * Holds one Ty and Val pair as strings; unlike SyIntegralVm, whose Val is a long, the value here
 * is text and any arithmetic on it needs parsing first.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyIntegralDataStatisticsVm implements Serializable {
	private static final long serialVersionUID = -7497386661123088628L;
	private String Ty;
	private String Val;

	public String getTy() {
		return Ty;
	}

	public void setTy(String type) {
		Ty = type;
	}

	public String getVal() {
		return Val;
	}

	public void setVal(String val) {
		Val = val;
	}

}
