/*
 * Serializable bag of calculation values, holding four int codes, two flags and four doubles, each
 * with a plain getter and setter and no derived fields.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

//计算结果模型
public class SyTaxResultModelVm implements Serializable {
	private static final long serialVersionUID = 1234667686574272235L;
	private int Type;
	private int ProType;
	private int Mode;
	/**
	 * Year is an int stored as given, with no range check.
	 */
	private int Year;
	private boolean IsFirst;
	private boolean IsOnly;
	/**
	 * The four doubles are stored independently, and none is computed from another.
	 */
	private double MainJi;
	private double ZongJia;
	private double YuanJia;
	private double DanJia;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getProType() {
		return ProType;
	}

	public void setProType(int proType) {
		ProType = proType;
	}

	public int getMode() {
		return Mode;
	}

	public void setMode(int mode) {
		Mode = mode;
	}

	public int getYear() {
		return Year;
	}

	public void setYear(int year) {
		Year = year;
	}

	/**
	 * This getter drops the Is prefix, so the JavaBeans property is first rather than IsFirst, and
	 * setFirst follows the same name.
	 */
	public boolean isFirst() {
		return IsFirst;
	}

	public void setFirst(boolean isFirst) {
		IsFirst = isFirst;
	}

	/**
	 * The naming follows isFirst, so the property is only.
	 */
	public boolean isOnly() {
		return IsOnly;
	}

	public void setOnly(boolean isOnly) {
		IsOnly = isOnly;
	}

	public double getMainJi() {
		return MainJi;
	}

	public void setMainJi(double mainJi) {
		MainJi = mainJi;
	}

	public double getZongJia() {
		return ZongJia;
	}

	public void setZongJia(double zongJia) {
		ZongJia = zongJia;
	}

	public double getYuanJia() {
		return YuanJia;
	}

	public void setYuanJia(double yuanJia) {
		YuanJia = yuanJia;
	}

	public double getDanJia() {
		return DanJia;
	}

	public void setDanJia(double danJia) {
		DanJia = danJia;
	}

}
