/*
 * Represents one chat message with sender and receiver ids, text, attached URL data, send time,
 * read flag and delivery status, plus three constants that name the status values.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyChatMessageVm implements Serializable {
	
	/**
	 * Set Status with these constants rather than literals, so that comparisons stay in step with
	 * the values its comment documents.
	 */
	public static final int Status_Sendding = -1;
	public static final int Status_SendSuccess = 0;
	public static final int Status_SendFail = 1;

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -370185851531935518L;

	/**
	 * 消息id
	 */
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * 发送者id
	 */
	private String Se;

	public String getSe() {
		return Se;
	}

	public void setSe(String se) {
		Se = se;
	}

	/**
	 * 接受者id
	 */
	private String Re;

	public String getRe() {
		return Re;
	}

	public void setRe(String re) {
		Re = re;
	}
	
	/**
	 * 消息内容
	 */
	private String Con;

	public String getCon() {
		return Con;
	}

	public void setCon(String con) {
		Con = con;
	}

	/**
	 * 消息url列表
	 */
	private List<SyUrlDataVm> Cdata;

	public List<SyUrlDataVm> getCdata() {
		return Cdata;
	}

	public void setCdata(List<SyUrlDataVm> cdata) {
		Cdata = cdata;
	}

	/**
	 * 发送时间
	 */
	private Date St;

	public Date getSt() {
		return St;
	}

	public void setSt(Date st) {
		St = st;
	}
	
	 /**
     * 是否已读(1为是,2为否)
     */
	private int Isr;

	public int getIsr() {
		return Isr;
	}

	public void setIsr(int isr) {
		Isr = isr;
	}
	
	/**
	 * 消息状体   -1为发送中，0为发送成功，1为发送失败
	 * */
	private int Status = 0;

	/**
	 * Status starts at 0, which equals Status_SendSuccess, so a message built without calling
	 * setStatus reads as sent successfully.
	 */
	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}
}
