/*
 * Describes one broker following a demand: ID, name, phone, avatar, a list of companies and a list
 * of tags.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyDemandBroker implements Serializable {
	private static final long serialVersionUID = -2074822255995386405L;
	private String Id;// 经纪人ID
	private String Na;// 经纪人名称
	private String Te;// 电话
	private List<String> Dep;// 所属公司
	private String Icon;// 头像
	/**
	 * Dep and Tag stay null until set, so readers must check for null before iterating; the
	 * setters keep the given list, not a copy.
	 */
	private List<SyDemandTag>Tag;//经纪人标签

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

	public String getTe() {
		return Te;
	}

	public void setTe(String telephone) {
		this.Te = telephone;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		this.Icon = icon;
	}

	public List<String> getDep() {
		return Dep;
	}

	public void setDep(List<String> departments) {
		this.Dep = departments;
	}
	
	public List<SyDemandTag>getTag(){
		return this.Tag;
	}
	
	public void setTag(List<SyDemandTag>tags){
		this.Tag=tags;
	}

}
