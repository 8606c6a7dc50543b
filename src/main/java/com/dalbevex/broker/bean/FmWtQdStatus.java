/*
 * Pairs an int Wtzt status code with a message string; Wtzt reads 0 until set, and toString prints
 * both.
 */
package com.dalbevex.broker.bean;

/**
 * 委托抢单状态
 */
public class FmWtQdStatus {
	/**委托状态*/
	int Wtzt;
	/**描述*/
	String Msg;
	public int getWtzt() {
		return Wtzt;
	}
	public void setWtzt(int wtzt) {
		Wtzt = wtzt;
	}
	public String getMsg() {
		return Msg;
	}
	public void setMsg(String msg) {
		Msg = msg;
	}
	@Override
	public String toString() {
		return "FmWtQdStatus [Wtzt=" + Wtzt + ", Msg=" + Msg + "]";
	}
	
}
