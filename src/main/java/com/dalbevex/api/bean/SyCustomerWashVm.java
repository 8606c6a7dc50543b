/*
 * Holds one customer-wash entry: delivery date, time-slot code, grade, contact name and phone, and
 * finish time. It can be built empty or filled all at once.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyCustomerWashVm implements Serializable {
	private static final long serialVersionUID = 1302213121973362260L;
	private String Id;// 洗客ID
	private Date Sd;// 配送日期
	/**
	 * The default 0 matches neither slot code 6 nor 7, so an object from the no-argument
	 * constructor has no valid slot until setTm runs.
	 */
	private int Tm;// 配送时间段，6：上午，7：下午
	private String Gd;// 评级
	private String Cn;// 客户姓名
	private String Ph;// 联系方式
	private Date Ft;// 完成时间

	public SyCustomerWashVm() {
	}

	/**
	 * Arguments map by position, with timeCount going to Tm and finishTime to Ft; passing the two
	 * dates in swapped order still compiles.
	 */
	public SyCustomerWashVm(String id, Date sendDate, int timeCount,
			String grade, String contactName, String phone, Date finishTime) {
		this.Id = id;
		this.Sd = sendDate;
		this.Tm = timeCount;
		this.Gd = grade;
		this.Cn = contactName;
		this.Ph = phone;
		this.Ft = finishTime;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public Date getSd() {
		return Sd;
	}

	public void setSd(Date sendDate) {
		this.Sd = sendDate;
	}

	public int getTm() {
		return Tm;
	}

	public void setTm(int timeCount) {
		this.Tm = timeCount;
	}

	public String getGd() {
		return Gd;
	}

	public void setGd(String grade) {
		this.Gd = grade;
	}

	public String getCn() {
		return Cn;
	}

	public void setCn(String contactName) {
		this.Cn = contactName;
	}

	public String getPh() {
		return Ph;
	}

	public void setPh(String phone) {
		this.Ph = phone;
	}

	public Date getFt() {
		return Ft;
	}

	public void setFt(Date finishTime) {
		this.Ft = finishTime;
	}

}
