/*
 * Carries an int Re and a String Ti, returned as set; Re reads 0 and Ti null until their setters
 * run.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyPunchCardResult implements Serializable {
	private static final long serialVersionUID = -2718815369051535338L;
	private int Re;// 结果
	private String Ti;// 时间
	public int getRe() {
		return Re;
	}
	public void setRe(int result) {
		Re = result;
	}
	public String getTi() {
		return Ti;
	}
	public void setTi(String ti) {
		Ti = ti;
	}
}
