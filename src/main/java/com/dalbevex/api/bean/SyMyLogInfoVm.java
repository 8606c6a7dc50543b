/*
 * Carries one log entry made of two strings, a Date, an int type and two string lists, each stored
 * and returned as given.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyMyLogInfoVm implements Serializable {
	private static final long serialVersionUID = 1300213131973362260L;
	private String Tt;
	private Date Ti;
	private int Type;
	private String Ma;
	/**
	 * Both lists are kept by reference: the setters store the caller's list and the getters hand
	 * back that same list, so edits on either side show on the other; unset lists are null.
	 */
	private List<String> Info;
	private List<String> Lpic;
	public String getTt() {
		return Tt;
	}
	public void setTt(String tt) {
		Tt = tt;
	}
	public Date getTi() {
		return Ti;
	}
	public void setTi(Date ti) {
		Ti = ti;
	}
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
	public String getMa() {
		return Ma;
	}
	public void setMa(String ma) {
		Ma = ma;
	}
	public List<String> getInfo() {
		return Info;
	}
	public void setInfo(List<String> info) {
		Info = info;
	}
	public List<String> getLpic() {
		return Lpic;
	}
	public void setLpic(List<String> lpic) {
		Lpic = lpic;
	}
}
