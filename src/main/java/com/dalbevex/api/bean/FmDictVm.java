/*
 * Extends SyDictVm with a hint string; the three-argument constructor passes key and value up to
 * the superclass and then stores the hint.
 */
package com.dalbevex.api.bean;

// 金融字典项，带填写提示
public class FmDictVm extends SyDictVm {
	private static final long serialVersionUID = 4133058292938866941L;
	private String Hint;

	public FmDictVm() {
	}

	public FmDictVm(int key, String value, String hint) {
		super(key, value);
		Hint = hint;
	}

	public String getHint() {
		return Hint;
	}

	public void setHint(String hint) {
		Hint = hint;
	}
}
