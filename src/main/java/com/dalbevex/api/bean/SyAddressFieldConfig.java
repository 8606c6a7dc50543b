/*
 * Serializable settings for one input field, all plain getters and setters with no checks. D is a
 * primitive boolean, so it reads false when never set, and the string fields read null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 房号输入项：U 标签，D 是否显示，Dv 默认值，R 校验正则，Error 校验失败提示
public class SyAddressFieldConfig implements Serializable {
	private static final long serialVersionUID = -333480201020322747L;
	private String U;
	private boolean D;
	private String Dv;
	private String R;
	private String Error;

	public String getU() {
		return U;
	}

	public void setU(String u) {
		U = u;
	}

	public boolean isD() {
		return D;
	}

	public void setD(boolean d) {
		D = d;
	}

	public String getDv() {
		return Dv;
	}

	public void setDv(String dv) {
		Dv = dv;
	}

	public String getR() {
		return R;
	}

	public void setR(String r) {
		R = r;
	}

	public String getError() {
		return Error;
	}

	public void setError(String error) {
		Error = error;
	}
}
