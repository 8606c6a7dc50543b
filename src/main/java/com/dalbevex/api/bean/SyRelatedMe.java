/*
 * Carries one entry as a flat set of fields: an id, content and time, details of a user, details
 * of a subject with its type, content and picture, plus read, financial-type and other int
 * markers. Every field is stored and returned as set, and nothing is computed; ints read 0 and
 * strings null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyRelatedMe implements Serializable {

	private static final long serialVersionUID = -4336014938431977607L;
	private String Id;
	private int FinancialType;
	private String Con; //内容
	private Date Ti;    //时间
	private String Uid;   //用户ID
	private String Una;   //用户名
	private String Uimg;    //用户头像
	private int Del;    //是否删除
	private String Mid;   //主题ID
	private int Mty;    //主题类型
	private String Mcon;    //广播内容
	private String Mpic;    //广播图片
	/**
	 * Mdel, like Del, is a plain int that reads 0 until set.
	 */
	private int Mdel;
	/**
	 * Readed defaults to false and, being a primitive boolean, has an is-style getter, isReaded.
	 */
	private boolean Readed;
	/**
	 * The lowercase field gives accessors getdSta and setdSta; renaming the field or accessors
	 * changes the property name that JavaBeans introspection derives.
	 */
	private int dSta;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getCon() {
		return Con;
	}
	public void setCon(String con) {
		Con = con;
	}
	public Date getTi() {
		return Ti;
	}
	public void setTi(Date ti) {
		Ti = ti;
	}
	public String getUid() {
		return Uid;
	}
	public void setUid(String uid) {
		Uid = uid;
	}
	public String getUna() {
		return Una;
	}
	public void setUna(String una) {
		Una = una;
	}
	public String getUimg() {
		return Uimg;
	}
	public void setUimg(String uimg) {
		Uimg = uimg;
	}
	public int getDel() {
		return Del;
	}
	public void setDel(int del) {
		Del = del;
	}
	public String getMid() {
		return Mid;
	}
	public void setMid(String mid) {
		Mid = mid;
	}
	public int getMty() {
		return Mty;
	}
	public void setMty(int mty) {
		Mty = mty;
	}
	public String getMcon() {
		return Mcon;
	}
	public void setMcon(String mcon) {
		Mcon = mcon;
	}
	public String getMpic() {
		return Mpic;
	}
	public void setMpic(String mpic) {
		Mpic = mpic;
	}
	public int getMdel() {
		return Mdel;
	}
	public void setMdel(int mdel) {
		Mdel = mdel;
	}
	public boolean isReaded() {
		return Readed;
	}
	public void setReaded(boolean readed) {
		Readed = readed;
	}
	public int getdSta() {
		return dSta;
	}
	public void setdSta(int dSta) {
		this.dSta = dSta;
	}
	public int getFinancialType() {
		return FinancialType;
	}
	public void setFinancialType(int financialType) {
		FinancialType = financialType;
	}

	
}
