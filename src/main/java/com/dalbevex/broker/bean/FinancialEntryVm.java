/*
 * Holds an entry's Id, Title, DescriptionForApp, an int IsInvalid and an OrderRelatedOperations
 * object, each behind a plain getter and setter.
 */
package com.dalbevex.broker.bean;

public class FinancialEntryVm {

	/**
	 * These accessors come before the Oprations field they use, which Java allows.
	 */
	public OrderRelatedOperations getOprations() {
		return Oprations;
	}

	public void setOprations(OrderRelatedOperations oprations) {
		Oprations = oprations;
	}

	private String Id;
	private String Title;
	private String DescriptionForApp;
	/**
	 * An int rather than a boolean, so any integer is accepted and kept.
	 */
	private int IsInvalid;
	private OrderRelatedOperations Oprations;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getDescriptionForApp() {
		return DescriptionForApp;
	}

	public void setDescriptionForApp(String DescriptionForApp) {
		this.DescriptionForApp = DescriptionForApp;
	}

	public int getIsInvalid() {
		return IsInvalid;
	}

	public void setIsInvalid(int IsInvalid) {
		this.IsInvalid = IsInvalid;
	}


}
