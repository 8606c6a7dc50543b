/*
 * Base for a value paired with four int flags, S, E, R and A, each starting at 1; subclasses add a
 * typed V field and turn it into text through vToStr.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 需求点权限
 */
public abstract class SyPermissionDemand implements Serializable {
	private static final long serialVersionUID = -6668843833994168592L;
	private int S = 1;
	private int E = 1;
	private int R = 1;
	private int A = 1;
	public int getS() {
		return S;
	}
	public void setS(int search) {
		S = search;
	}
	public int getE() {
		return E;
	}
	public void setE(int edit) {
		E = edit;
	}
	public int getR() {
		return R;
	}
	public void setR(int read) {
		R = read;
	}
	public int getA() {
		return A;
	}
	public void setA(int add) {
		A = add;
	}
	/**
	 * Copies only the four flags, never a subclass value; a null p throws NullPointerException.
	 */
	public void assignedPermission(SyPermissionDemand p){
		S = p.S;
		E = p.E;
		R = p.R;
		A = p.A;
	}
	public abstract String vToStr();
}
