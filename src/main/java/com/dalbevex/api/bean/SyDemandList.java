/*
 * One page of SyDemandVm demands, with the page number, total count and page count.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyDemandList implements Serializable {
	private static final long serialVersionUID = 8236454015574791030L;
	private int Cp;// 页码
	private int Ic;// 总数
	private int Pc;// 总页数
	/**
	 * A bare List in this class's expressions refers to this field, not java.util.List.
	 */
	private List<SyDemandVm> List;// 需求列表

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

	public List<SyDemandVm> getList() {
		return List;
	}

	public void setList(List<SyDemandVm> list) {
		this.List = list;
	}

}
