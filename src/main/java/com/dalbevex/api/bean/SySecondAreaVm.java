/*
 * Describes an area with an id, a name, an int value and a list of SyAreaVm children; equals and
 * hashCode depend on Id alone.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SySecondAreaVm implements Serializable {
	private static final long serialVersionUID = -2928759070295879267L;
	private String Id;//二级区域ID
	private String Name;//二级区域名称
	private int Value;
	private List<SyAreaVm> Areas;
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
	public List<SyAreaVm> getAreas() {
		return Areas;
	}
	public void setAreas(List<SyAreaVm> areas) {
		Areas = areas;
	}
	/**
	 * hashCode is also derived from Id alone, so equal instances produce the same hash code.
	 */
	@Override
	public boolean equals(Object o) { 
		if(this == o) 
			return true; 
		if(o == null) 
			return false; 
		// Requires the exact same class, so a subclass instance never equals a SySecondAreaVm even
		// with the same Id.
		if(getClass() != o.getClass()) 
			return false; 
		SySecondAreaVm a = (SySecondAreaVm) o; 
		// Two null Ids count as equal, and Name, Value and Areas are ignored, so two objects with
		// the same Id but different names are equal.
		if(Id == null) { 
			if(a.Id != null) 
				return false; 
		}else if(!Id.equals(a.Id)) 
			return false; 
		return true; 
	}

	@Override
	public int hashCode() {
		return Id == null ? 0 : Id.hashCode();
	}
}
