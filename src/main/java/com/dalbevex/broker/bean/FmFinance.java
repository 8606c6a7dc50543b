/*
 * Describes one finance service by an int key, a type, its specification text, a guarantor flag
 * and a list of sub-service entries, which are only stored and returned.
 */
package com.dalbevex.broker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融业务
 * 
 *
 */
public class FmFinance {
	int key;
	String Type;
	String TypeSpecification;
	boolean hasguarantor;
	/**
	 * Starts as an empty list, but the full constructor and setSubService replace it with the
	 * argument as given, so a null argument leaves it null.
	 */
	List<FmFinanceServiceType> SubService=new ArrayList<FmFinanceServiceType>();
	public FmFinance(int key, String type, String typeSpecification,
			boolean hasguarantor, List<FmFinanceServiceType> subService) {
		super();
		this.key = key;
		Type = type;
		TypeSpecification = typeSpecification;
		this.hasguarantor = hasguarantor;
		SubService = subService;
	}
	public FmFinance() {
		super();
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
	public boolean isHasguarantor() {
		return hasguarantor;
	}
	public void setHasguarantor(boolean hasguarantor) {
		this.hasguarantor = hasguarantor;
	}
	/**
	 * Returns the held list itself, so adding to the result changes this object.
	 */
	public List<FmFinanceServiceType> getSubService() {
		return SubService;
	}
	public void setSubService(List<FmFinanceServiceType> subService) {
		SubService = subService;
	}
	
}
