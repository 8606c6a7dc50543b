/*
 * Stores one service-type entry: an int key, a type, two specification strings and two name
 * strings, filled through one of three constructors or the setters.
 */
package com.dalbevex.broker.bean;

/**
 * 服务类型
 * 
 *
 */
public class FmFinanceServiceType {
	int key;
	String Type;
	String TypeSpecification;
	String TypeSpecification2;
	String name1;
	String name2;
	public FmFinanceServiceType() {
		super();
	}
	/**
	 * Sets only key, type and the first specification, so TypeSpecification2, name1 and name2 stay
	 * null.
	 */
	public FmFinanceServiceType(int key, String type, String typeSpecification) {
		super();
		this.key = key;
		Type = type;
		TypeSpecification = typeSpecification;
	}
	/**
	 * Fills all six fields directly from the matching parameters.
	 */
	public FmFinanceServiceType(int key, String type,
			String typeSpecification, String typeSpecification2, String name1,
			String name2) {
		super();
		this.key = key;
		Type = type;
		TypeSpecification = typeSpecification;
		TypeSpecification2 = typeSpecification2;
		this.name1 = name1;
		this.name2 = name2;
	}
	public int getKey() {
		return key;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getTypeSpecification() {
		return TypeSpecification;
	}
	public void setTypeSpecification(String typeSpecification) {
		TypeSpecification = typeSpecification;
	}
	
	public String getTypeSpecification2() {
		return TypeSpecification2;
	}
	public void setTypeSpecification2(String typeSpecification2) {
		TypeSpecification2 = typeSpecification2;
	}
	public String getName1() {
		return name1;
	}
	public void setName1(String name1) {
		this.name1 = name1;
	}
	public String getName2() {
		return name2;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	/**
	 * Prints only key, Type and TypeSpecification, so entries that differ only in the second
	 * specification or the names log identically.
	 */
	@Override
	public String toString() {
		return "FmFinanceServiceType [key=" + key + ", Type=" + Type
				+ ", TypeSpecification=" + TypeSpecification + "]";
	}
	
}
