/*
 * Associates one work group's ID and name with its list of permission strings in a serializable
 * bean, with no checking of the list's contents.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 工作组
 */
public class SyWorkGroupPermissionVm implements Serializable {

	private static final long serialVersionUID = -1095220751183879366L;

	/**
	 * 工作组ID
	 */
	private String Rid;
	/**
	 * 工作组名字
	 */
	private String Rna;
	/**
	 * 权限列表
	 */
	private List<String> Per;
	
	
	public String getRid() {
		return Rid;
	}
	public void setRid(String rid) {
		this.Rid = rid;
	}
	public String getRna() {
		return Rna;
	}
	public void setRna(String rna) {
		this.Rna = rna;
	}
	public List<String> getPer() {
		// Returns the stored list itself, so edits by the caller change this group's permissions.
		return Per;
	}
	public void setPer(List<String> per) {
		this.Per = per;
	}
}
