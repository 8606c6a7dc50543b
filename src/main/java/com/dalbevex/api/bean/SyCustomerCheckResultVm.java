/*
 * Carries the outcome of a customer check: an int status code, a tip text, and the phone and name
 * that were checked.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyCustomerCheckResultVm implements Serializable {
	private static final long serialVersionUID = -6329741111724928110L;
	private int Status;// 状态，0=有效客户 1=不允许报备 2=重复报备
	private String Tips;// 无效提示
	private String Phone;// 联系电话
	private String Name;// 客户姓名

	/**
	 * Leaves Status at 0, which the field comment lists as a valid customer, and leaves the
	 * strings null; set Status explicitly for any other outcome.
	 */
	public SyCustomerCheckResultVm() {
	}

	public SyCustomerCheckResultVm(int status, String tips, String phone,
			String name) {
		this.Status = status;
		this.Tips = tips;
		this.Phone = phone;
		this.Name = name;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		this.Status = status;
	}

	public String getTips() {
		return Tips;
	}

	public void setTips(String tips) {
		this.Tips = tips;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		this.Phone = phone;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

}
