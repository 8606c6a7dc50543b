/*
 * Holds a status code, a title and four further values with plain accessors and no logic;
 * StatusCode starts at 0 and the reference fields at null.
 */
package com.dalbevex.api.bean;

/**
 * Unlike its sibling beans it does not implement Serializable, so writing it with Java object
 * serialization throws NotSerializableException.
 */
public class SyVerfiyCode {

	private int StatusCode;
	private String Title;
	/**
	 * Content and DictUpdateTime are typed Object, so callers must check and cast what they read;
	 * nothing here fixes their runtime type.
	 */
	private Object Content;
	private Object DictUpdateTime;
	private String AreaUpdateTime;
	private String Extend;
	public void setStatusCode(int StatusCode) {
		this.StatusCode = StatusCode;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setContent(Object Content) {
		this.Content = Content;
	}

	public void setDictUpdateTime(Object DictUpdateTime) {
		this.DictUpdateTime = DictUpdateTime;
	}

	public void setAreaUpdateTime(String AreaUpdateTime) {
		this.AreaUpdateTime = AreaUpdateTime;
	}

	public void setExtend(String Extend) {
		this.Extend = Extend;
	}

	public int getStatusCode() {
		return StatusCode;
	}

	public String getTitle() {
		return Title;
	}

	public Object getContent() {
		return Content;
	}

	public Object getDictUpdateTime() {
		return DictUpdateTime;
	}

	public String getAreaUpdateTime() {
		return AreaUpdateTime;
	}

	public String getExtend() {
		return Extend;
	}

}
