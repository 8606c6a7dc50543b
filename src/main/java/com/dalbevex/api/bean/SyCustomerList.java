/*
 * Carries one page of SyListContentVm items, with the page number, total and page count.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyCustomerList implements Serializable {
	private static final long serialVersionUID = -7185391567550943484L;
	private int Cp;// 页码
	private int Ic;// 总数
	private int Pc;// 总页数
	private List<SyListContentVm> List;// 楼盘动销列表


	public SyCustomerList() {

	}

	/**
	 * Copies the arguments straight into the fields without checking that cp lies in 1..pc or that
	 * pc fits ic, and keeps the list by reference.
	 */
	public SyCustomerList(int cp, int ic, int pc, List<SyListContentVm> list) {
		this.Cp = cp;
		this.Ic = ic;
		this.Pc = pc;
		this.List = list;
	}

	public int getCp() {
		return Cp;
	}

	public void setCp(int cp) {
		this.Cp = cp;
	}

	public int getIc() {
		return Ic;
	}

	public void setIc(int ic) {
		this.Ic = ic;
	}

	public int getPc() {
		return Pc;
	}

	public void setPc(int pc) {
		this.Pc = pc;
	}

	public List<SyListContentVm> getList() {
		return List;
	}

	public void setList(List<SyListContentVm> list) {
		this.List = list;
	}
}
