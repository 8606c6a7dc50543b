/*
 * Describes a customer whose editable fields are each wrapped in a SyPermissionDemand subtype, so
 * every value travels with its own S, E, R and A flags and yields text through vToStr. Alongside
 * them it holds an id, an int Version and a change status drawn from the three STATUS constants,
 * starting at STATUS_NO_CHANGE.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyServiceCustomerVm implements Serializable {
	private static final long serialVersionUID = -6701211475095941025L;

	/**
	 * Only setChangeStatus moves changeStatus off its default, and nothing here checks that the
	 * value is one of these three.
	 */
	public static final int STATUS_MODIFIED = 2;
	public static final int STATUS_NEW = 1;
	public static final int STATUS_NO_CHANGE = 0;
	
	public SyServiceCustomerVm() {
		super();
	}

	private String Id;//服务客户id
	private int Version;
	/**
	 * Each wrapper field is null until set, so callers check it before calling getV or vToStr.
	 */
	private SyPermissionDemandString Name;//服务客户名
	private SyPermissionDemandString Tel1;//服务客户手机1
	private SyPermissionDemandString Tel2;//服务客户手机2
	private SyPermissionDemandString Tel3;//服务客户手机3
	/**
	 * Gender uses the Boolean wrapper and MaritalStatus the Integer one, so on a null value their
	 * vToStr gives an empty string and null respectively.
	 */
	private SyPermissionDemandBool Gender;//服务客户性别
	private SyPermissionDemandString Address;//服务客户地址
	private int changeStatus = STATUS_NO_CHANGE;
	private SyPermissionDemandInt MaritalStatus; //婚姻情况
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getVersion() {
		return Version;
	}
	public void setVersion(int version) {
		Version = version;
	}
	public SyPermissionDemandString getName() {
		return Name;
	}
	public void setName(SyPermissionDemandString name) {
		Name = name;
	}
	
	public SyPermissionDemandString getTel1() {
		return Tel1;
	}
	public void setTel1(SyPermissionDemandString tel1) {
		Tel1 = tel1;
	}
	public SyPermissionDemandString getTel2() {
		return Tel2;
	}
	public void setTel2(SyPermissionDemandString tel2) {
		Tel2 = tel2;
	}
	public SyPermissionDemandString getTel3() {
		return Tel3;
	}
	public void setTel3(SyPermissionDemandString tel3) {
		Tel3 = tel3;
	}
	public SyPermissionDemandBool getGender() {
		return Gender;
	}
	public void setGender(SyPermissionDemandBool gender) {
		Gender = gender;
	}
	public SyPermissionDemandString getAddress() {
		return Address;
	}
	public void setAddress(SyPermissionDemandString address) {
		Address = address;
	}

	public int getChangeStatus() {
		return changeStatus;
	}
	public void setChangeStatus(int changeStatus) {
		this.changeStatus = changeStatus;
	}

	public SyPermissionDemandInt getMaritalStatus() {
		return MaritalStatus;
	}
	public void setMaritalStatus(SyPermissionDemandInt maritalStatus) {
		MaritalStatus = maritalStatus;
	}
}
