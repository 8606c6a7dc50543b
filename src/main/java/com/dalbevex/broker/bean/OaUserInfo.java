/*
 * Plain holder for five string fields, Id, Cn, N, Img and P, each with a setter and getter that
 * store and return it unchanged, with no checks.
 */
package com.dalbevex.broker.bean;

public class OaUserInfo {

	private String Id;
	private String Cn;
	private String N;
	private String Img;
	private String P;

	public void setId(String Id) {
		this.Id = Id;
	}

	public void setN(String N) {
		this.N = N;
	}

	public void setImg(String Img) {
		this.Img = Img;
	}

	public void setCn(String Cn) {
		this.Cn = Cn;
	}

	public void setP(String P) {
		this.P = P;
	}


	public String getId() {
		return this.Id;
	}

	public String getN() {
		return this.N;
	}

	public String getImg() {
		return this.Img;
	}

	public String getCn() {
		return this.Cn;
	}

	public String getP() {
		return this.P;
	}
}
