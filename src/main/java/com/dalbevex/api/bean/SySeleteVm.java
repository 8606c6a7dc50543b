/*
 * Carries three strings set through setGr, setVal and setOpt, whose first two take parameters
 * named group and value; all start as null.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SySeleteVm implements Serializable {
	private static final long serialVersionUID = -1742138791927132002L;
	private String Gr;
	private String Val;
	private String Opt;
	public String getGr() {
		return Gr;
	}
	public void setGr(String group) {
		Gr = group;
	}
	public String getVal() {
		return Val;
	}
	public void setVal(String value) {
		Val = value;
	}
	public String getOpt() {
		return Opt;
	}
	public void setOpt(String opt) {
		Opt = opt;
	}
}
