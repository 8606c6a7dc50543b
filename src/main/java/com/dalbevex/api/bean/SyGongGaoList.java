/*
 * Holds one page of SyGongGao items with three int counters, Cp, Ic and Pc, whose setters take
 * parameters named currentPage, itemCount and pageCount; nothing here checks that the counters
 * agree with the list.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyGongGaoList implements Serializable {
	private static final long serialVersionUID = -5458927310071298235L;
	private int Cp;
	private int Ic;
	private int Pc;
	private List<SyGongGao> List;
	public int getCp() {
		return Cp;
	}
	public void setCp(int currentPage) {
		Cp = currentPage;
	}
	public int getIc() {
		return Ic;
	}
	public void setIc(int itemCount) {
		Ic = itemCount;
	}
	public int getPc() {
		return Pc;
	}
	public void setPc(int pageCount) {
		Pc = pageCount;
	}
	public List<SyGongGao> getList() {
		return List;
	}
	public void setList(List<SyGongGao> list) {
		List = list;
	}
}
