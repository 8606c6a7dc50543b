/*
 * One page of follow-up records, with the page number, total count, page count and a status code.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyCustomerFollowList implements Serializable {
	private static final long serialVersionUID = 3025209782027485242L;
	private int Cp;// 页码
	private int Ic;// 总记录数
	private int Pc;// 总页数
	/**
	 * Inside this class a bare List in an expression names this field rather than java.util.List,
	 * because Java prefers a variable over a type.
	 */
	private List<SyCustomerFollow> List;//客户跟进列表
	private int Sta;// 状态，100搜索条件没匹配到数据，101非法访问

	public int getSta() {
		return Sta;
	}

	public void setSta(int sta) {
		this.Sta = sta;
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

	public List<SyCustomerFollow> getList() {
		return List;
	}

	public void setList(List<SyCustomerFollow> list) {
		this.List = list;
	}

}
