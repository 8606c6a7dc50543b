/*
 * Pairs a list of SyHelpCategoryVm entries with the int counters Cp, Ic and Pc, the same paging
 * shape used by the other list beans here.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyHelpList implements Serializable {
	private static final long serialVersionUID = 1662342603816993475L;
	private int Cp;
	private int Ic;
	private int Pc;
	/**
	 * The getter returns this very list, not a copy, so edits made by a caller show up here.
	 */
	private List<SyHelpCategoryVm> List;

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

	public List<SyHelpCategoryVm> getList() {
		return List;
	}

	public void setList(List<SyHelpCategoryVm> list) {
		List = list;
	}
}
