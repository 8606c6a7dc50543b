/*
 * Holds one page of SyAgreementVm records plus three int fields, Cp, Ic and Pc, that read 0 until
 * set; the record list is null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

// 成交分页列表
public class SyAgreementList implements Serializable {
	private static final long serialVersionUID = -1671276211023356591L;
	/**
	 * A field may share the name List with the imported type because Java resolves type positions
	 * and variable names separately.
	 */
	private List<SyAgreementVm> List;
	private int Cp;
	private int Ic;
	private int Pc;

	public List<SyAgreementVm> getList() {
		return List;
	}

	public void setList(List<SyAgreementVm> list) {
		List = list;
	}

	public int getCp() {
		return Cp;
	}

	public void setCp(int cp) {
		Cp = cp;
	}

	public int getIc() {
		return Ic;
	}

	public void setIc(int ic) {
		Ic = ic;
	}

	public int getPc() {
		return Pc;
	}

	public void setPc(int pc) {
		Pc = pc;
	}
}
