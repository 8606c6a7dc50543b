/*
 * Pairs a decision-maker's ID with a name and serves as the element type of a follow-up record's
 * Dl list.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyCustomerFollowDecide implements Serializable {
	private static final long serialVersionUID = 3346483951526754129L;
	private String Id;// 决策者ID
	private String Na;// 决策者姓名

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getNa() {
		return Na;
	}

	public void setNa(String name) {
		this.Na = name;
	}
}
