/*
 * Holds one entry of building list data: string fields declared together on one line, boxed Double
 * values for Plog, Lat and Lon, lists of SyDemandTag, Integer values and contact names, and one
 * SyStatVm. Each setter keeps the given reference, so lists passed in stay shared with the caller.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 的楼盘和搜索普通聚盘返回LIst的数据类
 *
 */
public class SyListContentVm implements Serializable {
	private static final long serialVersionUID = -7185391567550943424L;
	
	/**
	 * Dt is a String here, not a Date as in the other beans, so whatever format the producer
	 * writes passes through unparsed.
	 */
	private String Id,Bn,Zc,Rg,Lg,Pic,Dt,PlainTel;
	/**
	 * These are Double, not double, so they stay null until set, and unboxing a null one into a
	 * double throws NullPointerException.
	 */
	private Double Plog,Lat,Lon;
	//标签List
	private List<SyDemandTag> Tag;
	private List<Integer> Sl;
	//产品Stat中的内容
	private SyStatVm Stat;
	//联系人姓名List
	private List<String> Cn;
	
	public List<String> getCn() {
		return Cn;
	}
	public void setCn(List<String> contactNames) {
		Cn = contactNames;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getBn() {
		return Bn;
	}
	public void setBn(String buildingName) {
		Bn = buildingName;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String picture) {
		Pic = picture;
	}

	public String getLg() {
		return Lg;
	}

	public void setLg(String logo) {
		Lg = logo;
	}

	public String getRg() {
		return Rg;
	}
	public void setRg(String region) {
		Rg = region;
	}
	public Double getPlog() {
		return Plog;
	}
	public void setPlog(Double plog) {
		Plog = plog;
	}
	public List<SyDemandTag> getTag() {
		return Tag;
	}
	public void setTag(List<SyDemandTag> tag) {
		Tag = tag;
	}
	public Double getLat() {
		return Lat;
	}
	public void setLat(Double lat) {
		Lat = lat;
	}
	public Double getLon() {
		return Lon;
	}
	public void setLon(Double lon) {
		Lon = lon;
	}
	public SyStatVm getStat() {
		return Stat;
	}
	public void setStat(SyStatVm stat) {
		Stat = stat;
	}
	public String getDt() {
		return Dt;
	}
	public void setDt(String date) {
		Dt = date;
	}
	public List<Integer> getSl() {
		return Sl;
	}
	public void setSl(List<Integer> sellTypes) {
		Sl = sellTypes;
	}

	public String getZc() {
		return Zc;
	}

	public void setZc(String zone) {
		Zc = zone;
	}

	public String getPlainTel() {
		return PlainTel;
	}

	public void setPlainTel(String plainTel) {
		PlainTel = plainTel;
	}

}
