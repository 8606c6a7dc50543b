/*
 * Holds one customer entry for a demand: an id, a name string, a phone list and a nested
 * SyViewPhoneControl, each stored and returned as given.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyViewDemandCustomer implements Serializable {
	
	private static final long serialVersionUID = 4036176922944413626L;
	private String Id;// 该客户id
	private String Na;// 该客户名字（名字、性别、备注）
	/**
	 * setPh stores whatever list it receives, including null or empty ones, without checking its
	 * size.
	 */
	private List<String> Ph;// 该客户电话，个数大于等于1
	private SyViewPhoneControl Vcp;//客户相关信息

	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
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
	public SyViewPhoneControl getVcp() {
		return Vcp;
	}
	public void setVcp(SyViewPhoneControl vcp) {
		Vcp = vcp;
	}
}
