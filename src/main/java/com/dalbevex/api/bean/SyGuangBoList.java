/*
 * Wraps one page of SyGuangBo records with the int counters Cp, Ic and Pc, whose setters take
 * currentPage, itemCount and pageCount; no code here keeps them consistent with the list size.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyGuangBoList implements Serializable {
	private static final long serialVersionUID = 3025209782027485242L;
	private int Cp;
	private int Ic;
	private int Pc;
	private List<SyGuangBo> List;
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
	public List<SyGuangBo> getList() {
		return List;
	}
	public void setList(List<SyGuangBo> list) {
		List = list;
	}
	
}
