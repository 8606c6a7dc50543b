/*
 * Serializable record for one agreement: string descriptors, three double amounts, a Date and an
 * IsLock string, each behind a direct getter and setter. The amounts are primitive doubles, so
 * they read 0.0 when unset. The Date is a mutable object held by reference, shared with whoever
 * set it or read it.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

// 成交记录
public class SyAgreementVm implements Serializable {
	private static final long serialVersionUID = -3822367706597667478L;
	private String Id;
	private String ProType;
	private String ProAddr;
	private String DmdType;
	/**
	 * Binary doubles cannot hold most decimal fractions exactly; for example 0.1 + 0.2 gives
	 * 0.30000000000000004, so sums and comparisons need rounding.
	 */
	private double TbBrg;
	private double FsBrg;
	private double AssAm;
	private Date DlTm;
	/**
	 * IsLock is a String, not a boolean, so callers must compare its text and allow for null.
	 */
	private String IsLock;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getProType() {
		return ProType;
	}

	public void setProType(String proType) {
		ProType = proType;
	}

	public String getProAddr() {
		return ProAddr;
	}

	public void setProAddr(String proAddr) {
		ProAddr = proAddr;
	}

	public String getDmdType() {
		return DmdType;
	}

	public void setDmdType(String dmdType) {
		DmdType = dmdType;
	}

	public double getTbBrg() {
		return TbBrg;
	}

	public void setTbBrg(double tbBrg) {
		TbBrg = tbBrg;
	}

	public double getFsBrg() {
		return FsBrg;
	}

	public void setFsBrg(double fsBrg) {
		FsBrg = fsBrg;
	}

	public double getAssAm() {
		return AssAm;
	}

	public void setAssAm(double assAm) {
		AssAm = assAm;
	}

	public Date getDlTm() {
		return DlTm;
	}

	public void setDlTm(Date dlTm) {
		DlTm = dlTm;
	}

	public String getIsLock() {
		return IsLock;
	}

	public void setIsLock(String isLock) {
		IsLock = isLock;
	}
}
