/*
 * Pairs an Id with an OrderNo through plain accessors; both stay null until set.
 */
package com.dalbevex.broker.bean;

public class FinanceResult {

	private String Id;
	private String OrderNo;

	public void setId(String id) {
		Id = id;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getId() {
		return Id;
	}

	public String getOrderNo() {
		return OrderNo;
	}
}
