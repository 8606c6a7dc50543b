/*
 * Holds Id, Name, Phone, Tel1, ImgSrc, ImgSrcPc and Spell, each behind a plain setter and getter
 * that stores or returns the value with no checks.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class FmDuijieren implements Serializable {
	/**
	 * A fixed id, so serialized instances stay readable after recompiling while the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = -2207234321086447825L;

	private String Id;
	private String Name;
	private String Phone;
	private String Tel1;
	private String ImgSrc;
	/**
	 * An int beside the String ImgSrc; the two are set separately and never checked against each
	 * other.
	 */
	private int ImgSrcPc;
	private String Spell;

	public void setId(String id) {
		Id = id;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setTel1(String tel1) {
		Tel1 = tel1;
	}

	public void setImgSrc(String imgSrc) {
		ImgSrc = imgSrc;
	}

	public void setImgSrcPc(int imgSrcPc) {
		ImgSrcPc = imgSrcPc;
	}

	public void setSpell(String spell) {
		Spell = spell;
	}

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getPhone() {
		return Phone;
	}

	public String getTel1() {
		return Tel1;
	}

	public String getImgSrc() {
		return ImgSrc;
	}

	public int getImgSrcPc() {
		return ImgSrcPc;
	}

	public String getSpell() {
		return Spell;
	}
}
