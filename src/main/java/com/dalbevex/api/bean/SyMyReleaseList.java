/*
 * Holds one page of SyMyReleaseVm items plus the counts set through setPc, setIc and setCp, whose
 * parameters are named pageCount, itemCount and currentPage.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyMyReleaseList implements Serializable {
	private static final long serialVersionUID = -6433121191835184240L;
	private int Pc;
	private int Ic;
	private int Cp;
	/**
	 * The list is stored and returned by reference and is null until setList runs; none of the
	 * counts is derived from its size.
	 */
	private List<SyMyReleaseVm> List;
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
	public List<SyMyReleaseVm> getList() {
		return List;
	}
	public void setList(List<SyMyReleaseVm> list) {
		List = list;
	}
}
