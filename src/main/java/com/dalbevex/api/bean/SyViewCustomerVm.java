/*
 * Holds one customer's view data: identifying fields, a phone list, follow records and five
 * counters, filled either through the all-arguments constructor or through the no-argument one
 * plus setters.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyViewCustomerVm implements Serializable {

	private static final long serialVersionUID = 3350454762319843336L;
	
	private String Id;
	private int IsMy; //是否是我的客户
	private int IsEdit;// 是否可以编辑
	private int AddD;//添加时间
	/**
	 * Rh is a primitive long but its accessors use Long: getRh boxes the value, and setRh(null)
	 * throws NullPointerException when unboxing. Neither constructor sets it, so it is 0 until
	 * setRh is called.
	 */
	private long Rh;
	

	public Long getRh() {
		return Rh;
	}

	public void setRh(Long rh) {
		Rh = rh;
	}

	private String Na;
	private List<String> Ph;
	/**
	 * Vfc is boxed and may be null; nothing ties it to the size of Vf, so the two can disagree
	 * when set separately.
	 */
	private Long Vfc;// 跟进数量
	private List<SyCustomerFollow> Vf;

	private int Dc0; // 维护量
	private int Dc1; // 确认量
	private int Dc2; // 看房量
	private int Dc3; // 提交量
	private int Dc4; // 成交量

	/**
	 * Leaves every field at its Java default: null for the references, 0 for the ints and for Rh.
	 */
	public SyViewCustomerVm(){
		
	}
	/**
	 * Assigns each argument to its field as given, storing the list references without copying; Rh
	 * is not a parameter and stays 0.
	 */
	public SyViewCustomerVm(String id,int isMy, int isEdit,int addD, String na, List<String> ph, Long vfc, List<SyCustomerFollow> vf,int dc0,int dc1,int dc2,int dc3,int dc4){
		this.Id=id;
		this.IsMy=isMy;
		this.IsEdit=isEdit;
		this.AddD=addD;
		this.Na=na;
		this.Ph=ph;
		this.Vfc=vfc;
		this.Vf=vf;
		this.Dc0=dc0;
		this.Dc1=dc1;
		this.Dc2=dc2;
		this.Dc3=dc3;
		this.Dc4=dc4;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getIsMy() {
		return IsMy;
	}

	public void setIsMy(int isMy) {
		IsMy = isMy;
	}

	public int getIsEdit() {
		return IsEdit;
	}

	public void setIsEdit(int isEdit) {
		IsEdit = isEdit;
	}

	public int getAddD() {
		return AddD;
	}

	public void setAddD(int addD) {
		AddD = addD;
	}

	public String getNa() {
		return Na;
	}

	public void setNa(String na) {
		Na = na;
	}

	public List<String> getPh() {
		return Ph;
	}

	public void setPh(List<String> ph) {
		Ph = ph;
	}

	public Long getVfc() {
		return Vfc;
	}

	public void setVfc(Long vfc) {
		Vfc = vfc;
	}

	public List<SyCustomerFollow> getVf() {
		return Vf;
	}

	public void setVf(List<SyCustomerFollow> vf) {
		Vf = vf;
	}

	public int getDc0() {
		return Dc0;
	}

	public void setDc0(int dc0) {
		Dc0 = dc0;
	}

	public int getDc1() {
		return Dc1;
	}

	public void setDc1(int dc1) {
		Dc1 = dc1;
	}

	public int getDc2() {
		return Dc2;
	}

	public void setDc2(int dc2) {
		Dc2 = dc2;
	}

	public int getDc3() {
		return Dc3;
	}

	public void setDc3(int dc3) {
		Dc3 = dc3;
	}

	public int getDc4() {
		return Dc4;
	}

	public void setDc4(int dc4) {
		Dc4 = dc4;
	}
	

}
