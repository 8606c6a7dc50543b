/*
 * Wraps one page of SyListContentVm entries with the int counters Cp, Ic and Pc, set through
 * parameters named currentPage, itemCount and pageCount.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 最外层楼盘列表的对象类
 *
 */
public class SyLouPanList implements Serializable {
	/**
	 * 楼盘
	 */
	private static final long serialVersionUID = 8236454015574791030L;
	private int Cp;
	private int Ic;
	private int Pc;
	/**
	 * getList returns this same list, so a caller that sorts or filters it changes this object's
	 * contents too.
	 */
	private List<SyListContentVm> List;
	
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
	public List<SyListContentVm> getList() {
		return List;
	}
	public void setList(List<SyListContentVm> list) {
		List = list;
	}

	
}
