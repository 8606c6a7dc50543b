/*
 * Carries one follow-up record of five strings and a Date, each stored and returned unchanged by
 * its getter and setter.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyNewHouseFollowVm implements Serializable {
	private static final long serialVersionUID = -5219005035543409044L;
	private String Id;
	private String Hid;
	/**
	 * Ti is typed String while Ct is a Date; getTi returns the text as stored, with no parsing.
	 */
	private String Ti;
	private String Abs;
	private String Con;
	private Date Ct;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getHid() {
		return Hid;
	}
	public void setHid(String hid) {
		Hid = hid;
	}
	public String getTi() {
		return Ti;
	}
	public void setTi(String ti) {
		Ti = ti;
	}
	public String getAbs() {
		return Abs;
	}
	public void setAbs(String abs) {
		Abs = abs;
	}
	public String getCon() {
		return Con;
	}
	public void setCon(String con) {
		Con = con;
	}
	public Date getCt() {
		return Ct;
	}
	public void setCt(Date ct) {
		Ct = ct;
	}
}
