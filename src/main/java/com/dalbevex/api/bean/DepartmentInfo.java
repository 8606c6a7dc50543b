/*
 * Holds a department's caption and up to three telephone strings as a serializable bean; every
 * accessor reads or writes its field directly with no check, so any of them may be null.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

// 部门信息
public class DepartmentInfo implements Serializable {
	private static final long serialVersionUID = -2205810087521248438L;
	private String Caption;
	private String Tel1;
	private String Tel2;
	private String Tel3;

	public String getCaption() {
		return Caption;
	}

	public void setCaption(String caption) {
		Caption = caption;
	}

	public String getTel1() {
		return Tel1;
	}

	public void setTel1(String tel1) {
		Tel1 = tel1;
	}

	public String getTel2() {
		return Tel2;
	}

	public void setTel2(String tel2) {
		Tel2 = tel2;
	}

	public String getTel3() {
		return Tel3;
	}

	public void setTel3(String tel3) {
		Tel3 = tel3;
	}
}
