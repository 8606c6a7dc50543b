/*
 * Holds four String values, one per field, with plain accessors; each starts as null and is stored
 * and returned exactly as given, with no checking of format or length.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyUrlDataVm implements Serializable {

	private static final long serialVersionUID = -2878999145690985657L;
	private String Url; // Url string #链接
	private String Te; // Te string #标题
	private String De; // De string #描述
	private String Img; // Img string #图片
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getTe() {
		return Te;
	}
	public void setTe(String te) {
		Te = te;
	}
	public String getDe() {
		return De;
	}
	public void setDe(String de) {
		De = de;
	}
	public String getImg() {
		return Img;
	}
	public void setImg(String img) {
		Img = img;
	}

}
