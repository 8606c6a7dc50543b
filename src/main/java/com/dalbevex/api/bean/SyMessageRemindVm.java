/*
 * Holds six integer reminder counters and an update time, with a method to compare two such
 * objects and one to copy another into this one. For a non-null source, assign makes this object
 * match it, so equalRemind on that same source then returns true.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyMessageRemindVm implements Serializable {
	private static final long serialVersionUID = 6766376391055093053L;
	private int Review;//审核提醒
	private int GuangBo;//广播提醒
	private int WgGuangBo;//违规广播提醒
	private int Integral;//积分提醒
	private int Bulletin;//公告提醒
	private Date UpdateUser;//更新时间
	private int NewHouseDemand;//新盘
	public int getReview() {
		return Review;
	}
	public void setReview(int review) {
		Review = review;
	}
	public int getGuangBo() {
		return GuangBo;
	}
	public void setGuangBo(int guangBo) {
		GuangBo = guangBo;
	}
	public int getWgGuangBo() {
		return WgGuangBo;
	}
	public void setWgGuangBo(int wgGuangBo) {
		WgGuangBo = wgGuangBo;
	}
	public int getIntegral() {
		return Integral;
	}
	public void setIntegral(int integral) {
		Integral = integral;
	}
	public int getBulletin() {
		return Bulletin;
	}
	public void setBulletin(int bulletin) {
		Bulletin = bulletin;
	}
	public Date getUpdateUser() {
		return UpdateUser;
	}
	public void setUpdateUser(Date updateUser) {
		UpdateUser = updateUser;
	}
	public int getNewHouseDemand() {
		return NewHouseDemand;
	}
	public void setNewHouseDemand(int newHouseDemand) {
		NewHouseDemand = newHouseDemand;
	}
	/**
	 * Compares the six int counters only and leaves UpdateUser out, so two objects that differ
	 * only in their update time count as equal. A null argument gives false rather than an
	 * exception.
	 */
	public boolean equalRemind(SyMessageRemindVm r){
		if (r == null) {
			return false;
		}
		if (Review == r.getReview()
				&& GuangBo == r.getGuangBo()
				&& WgGuangBo == r.getWgGuangBo()
				&& Integral == r.getIntegral()
				&& Bulletin == r.getBulletin() 
				&& NewHouseDemand == r.getNewHouseDemand()) {
			return true;
		}
		
		return false;
	}
	/**
	 * 赋值
	 * @param r 要赋值的对象
	 */
	public void assign(SyMessageRemindVm r){
		// A null source resets all six counters to zero and the time to null instead of throwing,
		// so passing null clears the object.
		if (r == null) {
			Review = 0;
			GuangBo = 0;
			WgGuangBo = 0;
			Integral = 0;
			Bulletin = 0;
			UpdateUser = null;
			NewHouseDemand = 0;
		}else{
			Review = r.getReview();
			GuangBo = r.getGuangBo();
			WgGuangBo = r.getWgGuangBo();
			Integral = r.getIntegral();
			Bulletin = r.getBulletin();
			// The Date reference is shared with the source, not cloned, so later changes to that
			// Date object show in both.
			UpdateUser = r.getUpdateUser();
			NewHouseDemand = r.getNewHouseDemand();
		}
	}
}
