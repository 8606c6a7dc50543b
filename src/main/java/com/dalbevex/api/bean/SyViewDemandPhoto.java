/*
 * Holds one photo entry, with a title, an image string, a status int and a default-image flag, all
 * behind plain accessors.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyViewDemandPhoto implements Serializable {
	
	private static final long serialVersionUID = 382769669601869435L;
	private String Title;//标题，和图片Id一一对应
	private String Pic;//图片
	private int Sa;//0 待确认， 2 图片描述确认
	private boolean IsDefault;//是否为默认图
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public int getSa() {
		return Sa;
	}
	public void setSa(int sa) {
		Sa = sa;
	}
	/**
	 * Named isDefault and setDefault rather than after the field, so JavaBeans introspection maps
	 * them to a property called default, not IsDefault.
	 */
	public boolean isDefault() {
		return IsDefault;
	}
	public void setDefault(boolean isDefault) {
		IsDefault = isDefault;
	}
}
