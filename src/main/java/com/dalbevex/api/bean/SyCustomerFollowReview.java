/*
 * Holds one review on a customer follow-up: links to the follow-up and the customer, the
 * reviewer's identity, a timestamp, the text, a delete marker, a flag and a sending flag. It is
 * the element type of the follow-up and review-page lists.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyCustomerFollowReview implements Serializable {
	private static final long serialVersionUID = 7127539227487529285L;
	private String Id;// 跟进评论ID
	/**
	 * Links a review to a follow-up record's Id; nothing here checks that it matches the record
	 * whose list holds the review.
	 */
	private String Fid;// 客户跟进ID
	private String Cid;// 客户ID
	private String Cna;// 客户名称
	private String Ci;// 客户联系方式
	private String Rid;// 评论人ID
	private String Rnid;// 评论人登陆名称
	private String Rn;// 评论人用户名称
	/**
	 * Stays null until set, so callers that sort by time must handle a missing date.
	 */
	private Date Ct;// 评论时间
	private String Rc;// 评论内容
	/**
	 * Kept as an int with default 0; this class fixes no meaning for any other value.
	 */
	private int Del;// 是否已经删除
	private int Fg;// 标记

	/**
	 * Not transient, so it is serialized together with the review.
	 */
	private boolean sending;// 正在发送信息

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getFid() {
		return Fid;
	}

	public void setFid(String followId) {
		this.Fid = followId;
	}

	public String getRc() {
		return Rc;
	}

	public void setRc(String reviewContent) {
		this.Rc = reviewContent;
	}

	public Date getCt() {
		return Ct;
	}

	public void setCt(Date createTime) {
		this.Ct = createTime;
	}

	public String getCid() {
		return Cid;
	}

	public void setCid(String customerId) {
		this.Cid = customerId;
	}

	public String getCna() {
		return Cna;
	}

	public void setCna(String customerName) {
		this.Cna = customerName;
	}

	public String getCi() {
		return Ci;
	}

	public void setCi(String contactInfo) {
		this.Ci = contactInfo;
	}

	public String getRid() {
		return Rid;
	}

	public void setRid(String reviewerId) {
		this.Rid = reviewerId;
	}

	public String getRnid() {
		return Rnid;
	}

	public void setRnid(String reviewerNameId) {
		this.Rnid = reviewerNameId;
	}

	public String getRn() {
		return Rn;
	}

	public void setRn(String reviewerName) {
		this.Rn = reviewerName;
	}

	public int getDel() {
		return Del;
	}

	public void setDel(int del) {
		this.Del = del;
	}

	public int getFg() {
		return Fg;
	}

	public void setFg(int flag) {
		this.Fg = flag;
	}

	public boolean isSending() {
		return sending;
	}

	public void setSending(boolean sending) {
		this.sending = sending;
	}
}
