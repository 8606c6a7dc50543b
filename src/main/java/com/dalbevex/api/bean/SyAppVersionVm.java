/*
 * Plain serializable bean of four fields with direct accessors. Ver is an int, so it reads 0 when
 * never set, which compares below any positive version number; the strings read null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 新版本：Ver 版本号，Vna 版本名，Con 更新内容，Url 下载地址
public class SyAppVersionVm implements Serializable {
	private static final long serialVersionUID = 2538430326883606584L;
	private int Ver;
	private String Vna;
	private String Con;
	private String Url;

	public int getVer() {
		return Ver;
	}

	public void setVer(int ver) {
		Ver = ver;
	}

	public String getVna() {
		return Vna;
	}

	public void setVna(String vna) {
		Vna = vna;
	}

	public String getCon() {
		return Con;
	}

	public void setCon(String con) {
		Con = con;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
