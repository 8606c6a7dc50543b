/*
 * Holds a help entry's Id, Fl, Bt and Ct with plain getters and setters, and is the element type
 * of SyHelpList.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyHelpCategoryVm implements Serializable {
	private static final long serialVersionUID = 3350454764319843336L;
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

	/**
	 * getCt returns the stored Date itself, so mutating it changes this object.
	 */
	public Date getCt() {
		return Ct;
	}

	public void setCt(Date createTime) {
		Ct = createTime;
	}

}
