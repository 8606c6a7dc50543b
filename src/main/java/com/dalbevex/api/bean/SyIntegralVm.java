/*
 * Holds a single integral record, Id, Dt, Val, Ty and Cn, as plain fields with direct getters and
 * setters, and is the element type of SyIntegralList.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyIntegralVm implements Serializable {
	/**
	 * 积分
	 */
	private static final long serialVersionUID = 5341953194834139530L;
	//积分Id
	private String Id;
	//时间
	private Date Dt;
	//积分值
	private long Val;
	//积分类型
	private String Ty;
	//客户名称
	private String Cn;
	public String getCn() {
		return Cn;
	}
	public void setCn(String customerName) {
		Cn = customerName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public Date getDt() {
		return Dt;
	}
	public void setDt(Date date) {
		Dt = date;
	}
	public String getTy() {
		return Ty;
	}
	public void setTy(String type) {
		Ty = type;
	}
	/**
	 * Val is a primitive long, so an entry whose value was never set reads 0 rather than null.
	 */
	public long getVal() {
		return Val;
	}
	public void setVal(long val) {
		Val = val;
	}
}
