/*
 * Serializable record of one attendance day, holding sign-in and sign-out times, addresses and
 * reasons as plain strings and four flags as booleans. It is filled either through the
 * all-argument constructor or field by field through the setters after the empty constructor, and
 * nothing is validated or derived.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.Date;

public class SyAttendanceRecord implements Serializable {
	/**
	 * Fixed so that previously serialized records still load after recompiling; renaming or
	 * retyping a field still breaks them, because serialization matches fields by name.
	 */
	private static final long serialVersionUID = 1281433928388721936L;
	private Date Ad;
	private String Sit;
	private String Sot;
	private boolean Il;
	private boolean Ile;
	private String Blr;
	private String Ler;
	private String Sia;
	private String Soa;
	private boolean Iosi;
	private boolean Ioso;
	private String Oir;
	private String Oor;

	public SyAttendanceRecord() {
	}

	/**
	 * Arguments map in order onto the thirteen fields, for example attendanceDate to Ad, late to
	 * Il and outsideSignIn to Iosi. Since late and leaveEarly, and likewise outsideSignIn and
	 * outsideSignOut, are adjacent booleans, swapping either pair still compiles.
	 */
	public SyAttendanceRecord(Date attendanceDate, String signInTime,
			String signOutTime, boolean late, boolean leaveEarly,
			String leaveBeginReason, String leaveEndReason,
			String signInAddress, String signOutAddress,
			boolean outsideSignIn, boolean outsideSignOut,
			String outsideInReason, String outsideOutReason) {
		super();
		this.Ad = attendanceDate;
		// Times are kept as strings exactly as passed, with no parsing or format check.
		this.Sit = signInTime;
		this.Sot = signOutTime;
		this.Il = late;
		this.Ile = leaveEarly;
		this.Blr = leaveBeginReason;
		this.Ler = leaveEndReason;
		this.Sia = signInAddress;
		this.Soa = signOutAddress;
		this.Iosi = outsideSignIn;
		this.Ioso = outsideSignOut;
		this.Oir = outsideInReason;
		this.Oor = outsideOutReason;
	}

	public Date getAd() {
		return Ad;
	}

	public void setAd(Date attendanceDate) {
		this.Ad = attendanceDate;
	}

	public String getSit() {
		return Sit;
	}

	public void setSit(String signInTime) {
		this.Sit = signInTime;
	}

	public String getSot() {
		return Sot;
	}

	public void setSot(String signOutTime) {
		this.Sot = signOutTime;
	}

	/**
	 * Boolean flags are read through is-prefixed getters, not get-prefixed ones.
	 */
	public boolean isIl() {
		return Il;
	}

	public void setIl(boolean late) {
		this.Il = late;
	}

	public boolean isIle() {
		return Ile;
	}

	public void setIle(boolean leaveEarly) {
		this.Ile = leaveEarly;
	}

	public String getBlr() {
		return Blr;
	}

	public void setBlr(String leaveBeginReason) {
		this.Blr = leaveBeginReason;
	}

	public String getLer() {
		return Ler;
	}

	public void setLer(String leaveEndReason) {
		this.Ler = leaveEndReason;
	}

	public String getSia() {
		return Sia;
	}

	public void setSia(String signInAddress) {
		this.Sia = signInAddress;
	}

	public String getSoa() {
		return Soa;
	}

	public void setSoa(String signOutAddress) {
		this.Soa = signOutAddress;
	}

	public boolean isIosi() {
		return Iosi;
	}

	public void setIosi(boolean outsideSignIn) {
		this.Iosi = outsideSignIn;
	}

	public boolean isIoso() {
		return Ioso;
	}

	public void setIoso(boolean outsideSignOut) {
		this.Ioso = outsideSignOut;
	}

	public String getOir() {
		return Oir;
	}

	public void setOir(String outsideInReason) {
		this.Oir = outsideInReason;
	}

	public String getOor() {
		return Oor;
	}

	public void setOor(String outsideOutReason) {
		this.Oor = outsideOutReason;
	}

}
