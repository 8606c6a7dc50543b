/*
 * Serializable entry with a title and two separate string lists, Con1 and Con2; each list is
 * stored exactly as passed and may be null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyAgreementInfo implements Serializable {
	private static final long serialVersionUID = 2581376845810185264L;
	private String Title;
	private List<String> Con1;
	private List<String> Con2;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<String> getCon1() {
		return Con1;
	}

	public void setCon1(List<String> con1) {
		Con1 = con1;
	}

	public List<String> getCon2() {
		return Con2;
	}

	public void setCon2(List<String> con2) {
		Con2 = con2;
	}
}
