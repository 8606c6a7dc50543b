/*
 * Carries one page of SyIntegralVm entries with the int counters Cp, Ic and Pc, using the same
 * paging layout as the other list beans.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyIntegralList implements Serializable {
	private static final long serialVersionUID = -8249247258720237841L;
	private int Cp;
	private int Ic;
	private int Pc;
	/**
	 * The field name List coexists with the java.util.List type because Java resolves type names
	 * and field names by context.
	 */
	private List<SyIntegralVm> List;

	public List<SyIntegralVm> getList() {
		return List;
	}

	public void setList(List<SyIntegralVm> list) {
		List = list;
	}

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

}
