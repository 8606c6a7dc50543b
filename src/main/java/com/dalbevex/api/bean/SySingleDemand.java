/*
 * Holds one demand entry as plain fields read and written through getters and setters, with no
 * logic or validation between them, and is Serializable so an instance can be written out and
 * restored whole.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SySingleDemand implements Serializable {

	private static final long serialVersionUID = 209415455890554569L;
	
	private String Id;
	private int Tyi;// 0 出售，1 出租
	private String Ty;
	/**
	 * setTi stores the caller's list reference itself rather than a copy, so later changes to that
	 * list show through getTi.
	 */
	private List<String> Ti;// 标签
	private String Pic;
	private int Pc;// 单价
	private int Fc;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getTyi() {
		return Tyi;
	}
	public void setTyi(int tyi) {
		Tyi = tyi;
	}
	public String getTy() {
		return Ty;
	}
	public void setTy(String ty) {
		Ty = ty;
	}
	public List<String> getTi() {
		return Ti;
	}
	public void setTi(List<String> ti) {
		Ti = ti;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}
	public int getPc() {
		return Pc;
	}
	public void setPc(int pc) {
		Pc = pc;
	}
	public int getFc() {
		return Fc;
	}
	public void setFc(int fc) {
		Fc = fc;
	}

}
