/*
 * Wraps a SyCustomerFollow, SyGuangBo or SyCustomerFollowReview and sets Rt to 1, 2 or 3
 * respectively whenever the matching constructor or setter is used.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyMyReleaseVm implements Serializable {
	private static final long serialVersionUID = -8660962324391921966L;
	private String Id;
	private int Rt;//类型
	private SyCustomerFollow Fo;// 跟进
	private SyGuangBo Gb;// 广播
	private SyCustomerFollowReview Re;// 回复
	public SyMyReleaseVm() {
		super();
	}
	public SyMyReleaseVm(SyCustomerFollow follow) {
		super();
		Rt = 1;
		Fo = follow;
	}
	public SyMyReleaseVm(SyGuangBo guangBo) {
		super();
		Rt = 2;
		Gb = guangBo;
	}
	public SyMyReleaseVm(SyCustomerFollowReview review) {
		super();
		Rt = 3;
		Re = review;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getRt() {
		return Rt;
	}
	/**
	 * Changes only the type code, leaving Fo, Gb and Re as they are.
	 */
	public void setRt(int releaseType) {
		Rt = releaseType;
	}
	public SyCustomerFollow getFo() {
		return Fo;
	}
	/**
	 * The typed setters set Rt but never clear the other two fields, so after setFo then setGb
	 * both Fo and Gb are non-null and Rt is 2; the last setter called decides Rt.
	 */
	public void setFo(SyCustomerFollow follow) {
		Rt = 1;
		Fo = follow;
	}
	public SyGuangBo getGb() {
		return Gb;
	}
	public void setGb(SyGuangBo guangBo) {
		Rt = 2;
		Gb = guangBo;
	}
	public SyCustomerFollowReview getRe() {
		return Re;
	}
	public void setRe(SyCustomerFollowReview review) {
		Rt = 3;
		Re = review;
	}
}
