/*
 * Holds one page of SyMyLogInfoVm entries with three paging counts, set through setPc, setIc and
 * setCp, whose parameters are named pageCount, itemCount and currentPage.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyMyLogList implements Serializable {
	private static final long serialVersionUID = -6415881234307577067L;
	private int Pc;
	private int Ic;
	private int Cp;
	/**
	 * Nothing checks the counts against the list size or each other. The field shares its name
	 * with java.util.List, and Java resolves each use by context.
	 */
	private List<SyMyLogInfoVm> List;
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
	public List<SyMyLogInfoVm> getList() {
		return List;
	}
	public void setList(List<SyMyLogInfoVm> list) {
		List = list;
	}
}
