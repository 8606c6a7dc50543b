/*
 * Serializable suggestion entry whose equality and hash rest on Id alone, so two entries with the
 * same Id but different Pn or Sub collapse into one in a HashSet; entries with a null Id all equal
 * each other.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

// 小区/楼盘联想项：Pn 名称，Sub 楼栋
public class SyAutomaticHouseRepository implements Serializable {
	private static final long serialVersionUID = 2130961578306922461L;
	private String Id;
	private String Pn;
	private List<String> Sub;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Id == null ? ((SyAutomaticHouseRepository) o).Id == null : Id.equals(((SyAutomaticHouseRepository) o).Id);
	}

	@Override
	public int hashCode() {
		return Id == null ? 0 : Id.hashCode();
	}

	public String getId() {
		return Id;
	}

	/**
	 * Changing Id while the entry sits in a hash-based collection strands it there; remove it
	 * before updating.
	 */
	public void setId(String id) {
		Id = id;
	}

	public String getPn() {
		return Pn;
	}

	public void setPn(String pn) {
		Pn = pn;
	}

	public List<String> getSub() {
		return Sub;
	}

	public void setSub(List<String> sub) {
		Sub = sub;
	}
}
