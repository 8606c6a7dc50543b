/*
 * Carries five independent int counters with plain accessors and no checks; each starts at 0, and
 * nothing in the class ties one count to another, so any totals or cross-checks must be worked out
 * by the caller.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyStatVm implements Serializable {
	
	private static final long serialVersionUID = -7185391167550943424L;
	
	private int Yc; //	Yc	已成交
	private int Dc; //	Dc	在家。除成交外的 所有的
	private int Rc; //	Rc	部分成交
	private int Sc; //	Sc	待售。刚接受委托 的 
	private int Dk; //	Dk	当卡。委托未接受 的
	public int getYc() {
		return Yc;
	}
	public void setYc(int yc) {
		Yc = yc;
	}
	public int getDc() {
		return Dc;
	}
	public void setDc(int dc) {
		Dc = dc;
	}
	public int getRc() {
		return Rc;
	}
	public void setRc(int rc) {
		Rc = rc;
	}
	public int getSc() {
		return Sc;
	}
	public void setSc(int sc) {
		Sc = sc;
	}
	public int getDk() {
		return Dk;
	}
	public void setDk(int dk) {
		Dk = dk;
	}

}
