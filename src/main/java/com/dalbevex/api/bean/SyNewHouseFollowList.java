/*
 * Holds one page of SyNewHouseFollowVm items with page count, item count and current page, set
 * through setPc, setIc and setCp.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyNewHouseFollowList implements Serializable {

	private static final long serialVersionUID = -8302720332263447193L;
	private int Pc;
	private int Ic;
	private int Cp;
	/**
	 * No count is checked against the list or against the others; the list is kept by reference
	 * and is null until setList is called.
	 */
	private List<SyNewHouseFollowVm> List;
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
	public List<SyNewHouseFollowVm> getList() {
		return List;
	}
	public void setList(List<SyNewHouseFollowVm> list) {
		List = list;
	}
}
