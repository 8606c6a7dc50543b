/*
 * Holds one customer follow-up record for a building: the customer, type and state codes each
 * paired with a display text, days since the last follow-up, a result code, review and
 * decision-maker lists, a location and a share link. The code fields and their texts (Tyi with Ty,
 * Bs with Bsy) are set separately and nothing keeps them in step, so callers must set both.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyCustomerFollow implements Serializable {
	private static final long serialVersionUID = 7911174623028011057L;
	private String Id;// 客户ID 此ID为新增跟进草稿数据时得到
	private String Bid;// 跟进楼盘ID
	private String Bn;//楼盘名称
	private String Bi;// 楼盘封面图
	private Date Tm;// 创建时间
	private String Cn;// 客户姓名
	private List<String> Cp;// 客户联系方式
	/**
	 * Defaults to 0, so an unset record reads as the first type index; Bs and Fr behave the same
	 * way.
	 */
	private int Tyi;// 类型索引：0=出售，1=求购，2=出租，3=求租
	private String Ty;// 类型描述 例如 出售
	private int Bs;// 楼盘关注状态，0=正常，1=暂停，2=结束
	private String Bsy;// 楼盘关注状态描述，例如：暂停
	/**
	 * Stored as a plain day count; nothing here recomputes it from Tm, so it does not change while
	 * the object is kept.
	 */
	private int Fd;// 最后跟进时间距离当前为多少天
	private int Fr;// 结果 0=未带看 1=到访成功 2=佣金确认
	private List<SyCustomerFollowReview> Rl;// 跟进评论列表
	private List<SyCustomerFollowDecide> Dl;// 决策者列表
	private int Del;// 删除标识
	/**
	 * Lat and Lon are primitive doubles that default to 0.0, so an unset location cannot be told
	 * apart from a real 0,0 point.
	 */
	private double Lat;// 纬度
	private double Lon;// 经度
	private String Ad;// 地址
	private boolean Isf;// 是否已关注
	/**
	 * Unlike the other fields it is lower-case, and because it is not transient it is serialized
	 * along with the record data.
	 */
	private boolean sending;// 是否正在发送信息
	private boolean Isfinance;// 是否是财务直接跳转来的
	private SySingleDemand Sd;//需求信息
	private String Sharelink;// 分享链接

	/**
	 * JavaBeans introspection strips the is prefix only once, so isIsfinance maps to the property
	 * isfinance and isIsf to isf.
	 */
	public boolean isIsfinance() {
		return Isfinance;
	}

	public void setIsfinance(boolean isFinance) {
		this.Isfinance = isFinance;
	}

	public boolean isIsf() {
		return Isf;
	}

	public void setIsf(boolean followed) {
		this.Isf = followed;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getBid() {
		return Bid;
	}

	public void setBid(String bid) {
		this.Bid = bid;
	}

	public String getBn() {
		return Bn;
	}

	public void setBn(String buildingName) {
		this.Bn = buildingName;
	}

	public String getBi() {
		return Bi;
	}

	public void setBi(String buildingIcon) {
		this.Bi = buildingIcon;
	}

	public Date getTm() {
		return Tm;
	}

	public void setTm(Date createTime) {
		this.Tm = createTime;
	}

	public String getCn() {
		return Cn;
	}

	public void setCn(String contactName) {
		this.Cn = contactName;
	}

	public List<String> getCp() {
		return Cp;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getCp; it stays null until set.
	 */
	public void setCp(List<String> contactPhones) {
		this.Cp = contactPhones;
	}

	public int getTyi() {
		return Tyi;
	}

	public void setTyi(int pos) {
		this.Tyi = pos;
	}

	public String getTy() {
		return Ty;
	}

	public void setTy(String type) {
		this.Ty = type;
	}

	public int getBs() {
		return Bs;
	}

	public void setBs(int buildingState) {
		this.Bs = buildingState;
	}

	public String getBsy() {
		return Bsy;
	}

	public void setBsy(String businessType) {
		this.Bsy = businessType;
	}

	public int getFd() {
		return Fd;
	}

	public void setFd(int followDays) {
		this.Fd = followDays;
	}

	public int getFr() {
		return Fr;
	}

	public void setFr(int followResult) {
		this.Fr = followResult;
	}

	public List<SyCustomerFollowReview> getRl() {
		return Rl;
	}

	public void setRl(List<SyCustomerFollowReview> reviewList) {
		this.Rl = reviewList;
	}

	public List<SyCustomerFollowDecide> getDl() {
		return Dl;
	}

	public void setDl(List<SyCustomerFollowDecide> decides) {
		this.Dl = decides;
	}

	public int getDel() {
		return Del;
	}

	public void setDel(int del) {
		this.Del = del;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		this.Lat = lat;
	}

	public double getLon() {
		return Lon;
	}

	public void setLon(double lon) {
		this.Lon = lon;
	}

	public String getAd() {
		return Ad;
	}

	public void setAd(String address) {
		this.Ad = address;
	}

	public boolean isSending() {
		return sending;
	}

	public void setSending(boolean sending) {
		this.sending = sending;
	}
	
	public SySingleDemand getSd(){
		return this.Sd;
	}
	
	public void setSd(SySingleDemand value){
		this.Sd=value;
	}
	
	public String getSharelink() {
		return Sharelink;
	}

	public void setSharelink(String shareplink) {
		this.Sharelink = shareplink;
	}

}
