/*
 * Serializable id, name and int value triple. The no-argument constructor leaves Id and Name null
 * and Value 0, while the three-argument one sets all three at once.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 区域（二级区域下的片区）
public class SyAreaVm implements Serializable {
	private static final long serialVersionUID = 3263872624304660318L;
	private String Id;
	private String Name;
	private int Value;

	public SyAreaVm() {
	}

	public SyAreaVm(String id, String name, int value) {
		Id = id;
		Name = name;
		Value = value;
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

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}
}
