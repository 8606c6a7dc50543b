/*
 * Serializable pair of a title and a list of strings; the list is kept by reference rather than
 * copied, and both fields are null until set.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyAgreementCommonVm implements Serializable {
	private static final long serialVersionUID = -1814746945394689409L;
	private String Title;
	private List<String> Con;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<String> getCon() {
		return Con;
	}

	public void setCon(List<String> con) {
		Con = con;
	}
}
