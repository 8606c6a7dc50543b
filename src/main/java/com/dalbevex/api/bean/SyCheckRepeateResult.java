/*
 * Reports the outcome of a duplicate-contact check: a result code, which phone field matched, the
 * matched number, the owning broker id and that contact's creation time.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyCheckRepeateResult implements Serializable {

	/**
	 * 序列化Id
	 */
	private static final long serialVersionUID = 1821997234154615136L;

	/**
	 * 1为客户重复,2为相似多,3为经纪人重复,4为客户,5为经纪人
	 */
	private int Res;

	public int getRes() {
		return Res;
	}

	public void setRes(int res) {
		Res = res;
	}

	/**
	 * 查询联系人匹配的类型(1为手机号,2为电话1,3为电话2,4为电话3)
	 */
	private int K;

	public int getK() {
		return K;
	}

	public void setK(int k) {
		K = k;
	}

	/**
	 * 查询结果联系人匹配的电话号
	 */
	private String Kd;

	public String getKd() {
		return Kd;
	}

	public void setKd(String kd) {
		Kd = kd;
	}

	/**
	 * 重复联系人所属经纪人Id
	 */
	private String C;

	public String getC() {
		return C;
	}

	public void setC(String c) {
		C = c;
	}

	/**
	 * 重复联系人创建时间(UTC)(格式:yyyy-MM-dd HH:mm:ss)
	 */
	private String Ct;

	/**
	 * The creation time stays a formatted UTC String rather than a Date, so callers parse it
	 * themselves.
	 */
	public String getCt() {
		return Ct;
	}

	public void setCt(String ct) {
		Ct = ct;
	}
}
