/*
 * Serializable attendance settings made of an on flag, several time strings, seven per-weekday
 * booleans, two doubles with an int, and a list of date strings. Every field has a plain getter
 * and setter with no parsing or range check, so the time strings keep whatever format they were
 * set with. Booleans default to false, so a fresh instance is switched off and has no working day.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

// 考勤配置：On 是否开启，Ond/Ofd 上下班时间，Mo..Su 工作日，La/Lo/De 打卡位置与范围，Da 自定义日期
public class SyAttendenceConfig implements Serializable {
	private static final long serialVersionUID = -2137071685478474616L;
	private boolean On;
	private String Pit;
	private String Ond;
	private String Ofd;
	private String Cot;
	/**
	 * One flag per weekday; a caller testing a given date must map its day of the week to the
	 * matching getter.
	 */
	private boolean Mo;
	private boolean Tu;
	private boolean We;
	private boolean Th;
	private boolean Fr;
	private boolean Sa;
	private boolean Su;
	/**
	 * The doubles default to 0.0, so an unset position cannot be told apart from one that truly
	 * stores zeros.
	 */
	private double La;
	private double Lo;
	private int De;
	/**
	 * Da is stored by reference and is null until set.
	 */
	private List<String> Da;

	public boolean isOn() {
		return On;
	}

	public void setOn(boolean on) {
		On = on;
	}

	public String getPit() {
		return Pit;
	}

	public void setPit(String pit) {
		Pit = pit;
	}

	public String getOnd() {
		return Ond;
	}

	public void setOnd(String ond) {
		Ond = ond;
	}

	public String getOfd() {
		return Ofd;
	}

	public void setOfd(String ofd) {
		Ofd = ofd;
	}

	public String getCot() {
		return Cot;
	}

	public void setCot(String cot) {
		Cot = cot;
	}

	public boolean isMo() {
		return Mo;
	}

	public void setMo(boolean mo) {
		Mo = mo;
	}

	public boolean isTu() {
		return Tu;
	}

	public void setTu(boolean tu) {
		Tu = tu;
	}

	public boolean isWe() {
		return We;
	}

	public void setWe(boolean we) {
		We = we;
	}

	public boolean isTh() {
		return Th;
	}

	public void setTh(boolean th) {
		Th = th;
	}

	public boolean isFr() {
		return Fr;
	}

	public void setFr(boolean fr) {
		Fr = fr;
	}

	public boolean isSa() {
		return Sa;
	}

	public void setSa(boolean sa) {
		Sa = sa;
	}

	public boolean isSu() {
		return Su;
	}

	public void setSu(boolean su) {
		Su = su;
	}

	public double getLa() {
		return La;
	}

	public void setLa(double la) {
		La = la;
	}

	public double getLo() {
		return Lo;
	}

	public void setLo(double lo) {
		Lo = lo;
	}

	public int getDe() {
		return De;
	}

	public void setDe(int de) {
		De = de;
	}

	public List<String> getDa() {
		return Da;
	}

	public void setDa(List<String> da) {
		Da = da;
	}
}
