/*
 * Serializable contact record whose identity is its Id alone. equals and hashCode ignore every
 * other field, so two entries with the same Id but different names or department lists count as
 * one contact in sets, maps and list lookups. Dep and Ro are stored by reference as passed to
 * their setters.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

// 通讯录联系人
public class SyAddressBook implements Serializable {
	private static final long serialVersionUID = -1074631710152516301L;
	private String Id;
	private String Na;
	private String Sp;
	private String Fsp;
	private String Icon;
	private List<String> Dep;
	private List<String> Ro;
	private int WgRo;
	private String CompanyId;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// getClass rather than instanceof means an instance of a subclass never equals a plain
		// SyAddressBook.
		if (o == null || getClass() != o.getClass()) return false;
		// Two contacts whose Id is null compare equal to each other.
		return Id == null ? ((SyAddressBook) o).Id == null : Id.equals(((SyAddressBook) o).Id);
	}

	@Override
	public int hashCode() {
		// A null Id hashes to 0, which agrees with equals treating all null-Id contacts as one.
		return Id == null ? 0 : Id.hashCode();
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		// Changing Id on an instance already held in a hash-based collection changes its hash, so
		// remove it first and add it back afterwards.
		Id = id;
	}

	public String getNa() {
		return Na;
	}

	public void setNa(String na) {
		Na = na;
	}

	public String getSp() {
		return Sp;
	}

	public void setSp(String sp) {
		Sp = sp;
	}

	public String getFsp() {
		return Fsp;
	}

	public void setFsp(String fsp) {
		Fsp = fsp;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public List<String> getDep() {
		return Dep;
	}

	public void setDep(List<String> dep) {
		Dep = dep;
	}

	public List<String> getRo() {
		return Ro;
	}

	public void setRo(List<String> ro) {
		Ro = ro;
	}

	public int getWgRo() {
		return WgRo;
	}

	public void setWgRo(int wgRo) {
		WgRo = wgRo;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
}
