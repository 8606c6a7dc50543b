/*
 * Pairs a tag's display text with its numeric code, and serves as the tag list element for both
 * demands and brokers.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyDemandTag implements Serializable {
	private static final long serialVersionUID = 9174341867485406427L;
	private String Text;// 标签值
	private int Code;// 标签编号

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		this.Text = text;
	}

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		this.Code = code;
	}
}
