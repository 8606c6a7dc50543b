/*
 * Pairs a picture id string with an int type; the two-argument constructor sets both, while the
 * no-argument one leaves Pid null and Ty 0.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SySetImageTypeVm implements Serializable {
	private static final long serialVersionUID = 4366489919881056560L;

	private String Pid;//图片id
	private int Ty;//类型
	public SySetImageTypeVm() {
		super();
	}
	public SySetImageTypeVm(String pid, int type) {
		super();
		Pid = pid;
		Ty = type;
	}
	public String getPid() {
		return Pid;
	}
	public void setPid(String pid) {
		Pid = pid;
	}
	public int getTy() {
		return Ty;
	}
	public void setTy(int type) {
		Ty = type;
	}
}
