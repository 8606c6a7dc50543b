/*
 * Holds the same Id, Fl, Bt and Ct fields as SyHelpCategoryVm plus Nr, set through a parameter
 * named content; it repeats those fields rather than extending that class, so a change to one
 * class is not reflected in the other.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyHelpDetailsVm implements Serializable {
	private static final long serialVersionUID = -2241536662364549691L;
	private String Nr;
	private String Bt;
	private Date Ct;
	private String Fl;
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getFl() {
		return Fl;
	}

	public void setFl(String category) {
		Fl = category;
	}

	public String getBt() {
		return Bt;
	}

	public void setBt(String title) {
		Bt = title;
	}

	public Date getCt() {
		return Ct;
	}

	public void setCt(Date createTime) {
		Ct = createTime;
	}

	public String getNr() {
		return Nr;
	}

	public void setNr(String content) {
		Nr = content;
	}
}
