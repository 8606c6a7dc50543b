package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.Date;

// 手机通讯录或通话记录中的联系人
public class ContactsInfo implements Serializable {
	private static final long serialVersionUID = -2691826288822253682L;
	private String Name;
	private String Phone;
	private Date Time;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public Date getTime() {
		return Time;
	}

	public void setTime(Date time) {
		Time = time;
	}
}
