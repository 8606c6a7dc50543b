/*
 * Models an area with an id, a name, an int value and its sub-areas, and defines equality by id
 * alone, so sets and maps treat two areas with the same id as one entry.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyCityVm implements Serializable {

	/**
	 * 序列化Id
	 */
	private static final long serialVersionUID = 3174997513346515099L;

	/**
	 * 区域id
	 */
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * 名称
	 */
	private String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * 值
	 */
	private int Value;

	public int getValue() {
		return Value;
	}

	public void setValue(int value) {
		Value = value;
	}

	/**
	 * 次级区域列表
	 * */
	private List<SySecondAreaVm> SecondAreas;

	public List<SySecondAreaVm> getSecondAreas() {
		return SecondAreas;
	}

	public void setSecondAreas(List<SySecondAreaVm> secondAreas) {
		SecondAreas = secondAreas;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Because exact classes are compared, an instance of a subclass never equals a SyCityVm,
		// even when the Id matches.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SyCityVm other = (SyCityVm) obj;
		// Two instances with null Id are equal; two instances whose Id is "a" are also equal even
		// if Name, Value or SecondAreas differ.
		if (Id == null) {
			if (other.Id != null) {
				return false;
			}
		} else if (!Id.equals(other.Id)) {
			return false;
		}
		// hashCode is also derived from Id alone, so equal instances hash alike in hash-based
		// collections.
		return true;
	}

	@Override
	public int hashCode() {
		// Changing Id after an instance goes into a HashSet or becomes a HashMap key leaves it in
		// the wrong bucket, so lookups stop finding it.
		return Id == null ? 0 : Id.hashCode();
	}
}
