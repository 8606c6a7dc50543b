/*
 * Serializable page of an address book, holding departments, SyAddressBook entries and three
 * paging counters, all stored as set with no check that they agree.
 */
package com.dalbevex.broker.bean;

import com.dalbevex.api.bean.SyAddressBook;

import java.io.Serializable;
import java.util.List;

//组织通讯录
public class SyDepartmentAdressBook implements Serializable {
	private static final long serialVersionUID = -7181291567550993484L;
	private List<SyDepartmentVm> Dep;
	/**
	 * This field has the same name as the imported List type; Java tells the field and the type
	 * apart by context.
	 */
	private List<SyAddressBook> List;
	private int Cp;
	private int Ic;
	private int Pc;

	public List<SyDepartmentVm> getDep() {
		return Dep;
	}

	public void setDep(List<SyDepartmentVm> departments) {
		this.Dep = departments;
	}

	public List<SyAddressBook> getList() {
		return List;
	}

	public void setList(List<SyAddressBook> list) {
		this.List = list;
	}

	public int getCp() {
		return Cp;
	}

	public void setCp(int currentPage) {
		this.Cp = currentPage;
	}

	public int getIc() {
		return Ic;
	}

	/**
	 * The counts are plain ints and stay zero until set.
	 */
	public void setIc(int itemCount) {
		this.Ic = itemCount;
	}

	public int getPc() {
		return Pc;
	}

	public void setPc(int pageCount) {
		this.Pc = pageCount;
	}

}
