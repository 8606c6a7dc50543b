/*
 * Serializable guest record whose equals and hashCode use Phone only, so two records with the same
 * phone but different Id or Name are one entry in a set, and all records with a null phone are
 * equal.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 客人（按姓名或电话查到）
public class SyUserInfo implements Serializable {
	private static final long serialVersionUID = -3949694397914627044L;
	private String Id;
	private String Name;
	private String Phone;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		return Phone == null ? ((SyUserInfo) o).Phone == null : Phone.equals(((SyUserInfo) o).Phone);
	}

	@Override
	public int hashCode() {
		return Phone == null ? 0 : Phone.hashCode();
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	/**
	 * Changing Phone on an instance already used in a HashSet or as a HashMap key changes its hash
	 * and strands it there.
	 */
	public void setPhone(String phone) {
		Phone = phone;
	}
}
