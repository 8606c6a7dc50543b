/*
 * Carries one SyGuangBo record as plain state: string and id fields, a coordinate pair, a
 * timestamp, int counters, a single SySingleDemand, and lists of SyCustomerFollowDecide,
 * SyCustomerFollowReview and picture strings. Each setter stores the given reference as is and
 * each getter hands it back, so callers share any list or Date they pass in.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyGuangBo implements Serializable {
	private static final long serialVersionUID = 7328012781714910993L;
	private String Cn;
	private String Bn;
	private String Bid;
	private String Bi;
	private String Id;
	private String Ad;
	/**
	 * Lat and Lon are primitive doubles, so a record whose coordinates were never set reads 0.0,
	 * the same as a real point at zero; SyListContentVm uses boxed Double instead, where unset is
	 * null.
	 */
	private double Lat;
	private double Lon;
	private Date Tm;
	private int Del;
	/**
	 * Java serialization of a SyGuangBo also writes Sd and every element of Dl, Rl and Cp, so
	 * those objects must be Serializable when present or writeObject throws
	 * NotSerializableException.
	 */
	private List<SyCustomerFollowDecide> Dl;
	private SySingleDemand Sd;
	private List<SyCustomerFollowReview> Rl;
	private List<String> Cp;
	private String Ty;
	private int Pc;
	private int Rc;
	/**
	 * sending is the one lowercase field and is not transient, so it is serialized with the rest;
	 * its getter uses the boolean isSending form.
	 */
	private boolean sending;
	
	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getBn() {
		return Bn;
	}

	public void setBn(String broadcastName) {
		Bn = broadcastName;
	}

	public String getBid() {
		return Bid;
	}

	public void setBid(String broadcastId) {
		Bid = broadcastId;
	}

	public String getBi() {
		return Bi;
	}

	public void setBi(String broadcastInfo) {
		Bi = broadcastInfo;
	}

	public Date getTm() {
		return Tm;
	}

	public void setTm(Date time) {
		Tm = time;
	}

	public String getCn() {
		return Cn;
	}

	public void setCn(String customerName) {
		Cn = customerName;
	}

	public List<String> getCp() {
		return Cp;
	}

	public void setCp(List<String> pictures) {
		Cp = pictures;
	}
	
	public String getTy() {
		return Ty;
	}

	public void setTy(String type) {
		Ty = type;
	}
	
	public int getPc() {
		return Pc;
	}

	public void setPc(int praiseCount) {
		Pc = praiseCount;
	}

	public int getRc() {
		return Rc;
	}

	public void setRc(int readCount) {
		Rc = readCount;
	}



	public SySingleDemand getSd() {
		return Sd;
	}

	public void setSd(SySingleDemand singleDemand) {
		Sd = singleDemand;
	}
	
	public List<SyCustomerFollowReview> getRl() {
		return Rl;
	}

	public void setRl(List<SyCustomerFollowReview> reviews) {
		Rl = reviews;
	}

	public int getDel() {
		return Del;
	}

	public void setDel(int del) {
		Del = del;
	}

	public List<SyCustomerFollowDecide> getDl() {
		return Dl;
	}

	public void setDl(List<SyCustomerFollowDecide> decides) {
		Dl = decides;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLon() {
		return Lon;
	}

	public void setLon(double lon) {
		Lon = lon;
	}

	public String getAd() {
		return Ad;
	}

	public void setAd(String address) {
		Ad = address;
	}

	public boolean isSending() {
		return sending;
	}

	public void setSending(boolean sending) {
		this.sending = sending;
	}
	
}
