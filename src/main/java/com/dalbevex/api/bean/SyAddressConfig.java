/*
 * Serializable address-type entry that pairs an int and a string with a list of
 * SyAddressFieldConfig; the list is stored and returned as given, so edits made through the getter
 * change this object.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

// 地址类型配置：At 类型，N 名称，Af 房号各输入项
public class SyAddressConfig implements Serializable {
	private static final long serialVersionUID = 2714153809649748144L;
	private int At;
	private String N;
	private List<SyAddressFieldConfig> Af;

	public int getAt() {
		return At;
	}

	public void setAt(int at) {
		At = at;
	}

	public String getN() {
		return N;
	}

	public void setN(String n) {
		N = n;
	}

	public List<SyAddressFieldConfig> getAf() {
		return Af;
	}

	public void setAf(List<SyAddressFieldConfig> af) {
		Af = af;
	}
}
