/*
 * Holds one page of results as three int counters and a list of ListEntity rows, each set and read
 * through plain accessors. Unlike FinanceOrderList it has no page-size field. The counters are not
 * derived from the list, so they can disagree with its size.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

public class FinanceType {
	
	private int Cp;
	private int Ic;
	private int Pc;
	/**
	 * Named like its type; in setList the parameter hides this field, so the assignment goes
	 * through this.List.
	 */
	private List<ListEntity> List;

	public void setCp(int currentPage) {
		Cp = currentPage;
	}

	public void setIc(int itemCount) {
		Ic = itemCount;
	}

	public void setPc(int pageCount) {
		Pc = pageCount;
	}

	public void setList(List<ListEntity> List) {
		this.List = List;
	}

	public int getCp() {
		return Cp;
	}

	public int getIc() {
		return Ic;
	}

	public int getPc() {
		return Pc;
	}

	public List<ListEntity> getList() {
		return List;
	}

	/**
	 * Serializable with no declared serialVersionUID, so Java serialization derives one from the
	 * class structure and any change to its members changes that id.
	 */
	public static class ListEntity implements Serializable {
		private String Id;
		private String Tn;
		private String La;
		private String Rate;
		private String Ld;
		private String Cu;
		private String Cn;
		private String Uu;
		private String Un;
		private String Ct;
		private String Ut;
		private String Fd;
		private String Fs;
		/**
		 * Read through isIde and false until set.
		 */
		private boolean Ide;
		private int Status;
		private String Is;

		/**
		 * Still needed beside the one-argument constructor, because declaring any constructor
		 * removes the implicit no-argument one.
		 */
		public ListEntity() {
		}

		/**
		 * Sets only Tn. For example, new ListEntity(x) gives getTn() equal to x, getStatus() 0,
		 * isIde() false and null for every other string.
		 */
		public ListEntity(String typeName) {
			Tn = typeName;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public void setTn(String typeName) {
			Tn = typeName;
		}

		public void setLa(String loanAmount) {
			La = loanAmount;
		}

		public void setRate(String Rate) {
			this.Rate = Rate;
		}

		public void setLd(String loanDate) {
			Ld = loanDate;
		}

		public void setCu(String createUser) {
			Cu = createUser;
		}

		public void setCn(String createName) {
			Cn = createName;
		}

		public void setUu(String updateUser) {
			Uu = updateUser;
		}

		public void setUn(String updateName) {
			Un = updateName;
		}

		public void setCt(String createTime) {
			Ct = createTime;
		}

		public void setUt(String updateTime) {
			Ut = updateTime;
		}

		public void setFd(String fundDate) {
			Fd = fundDate;
		}

		public void setFs(String fundStatus) {
			Fs = fundStatus;
		}

		public void setIde(boolean deleted) {
			Ide = deleted;
		}

		public void setStatus(int Status) {
			this.Status = Status;
		}

		public void setIs(String issueStatus) {
			Is = issueStatus;
		}

		public String getId() {
			return Id;
		}

		public String getTn() {
			return Tn;
		}

		public String getLa() {
			return La;
		}

		public String getRate() {
			return Rate;
		}

		public String getLd() {
			return Ld;
		}

		public String getCu() {
			return Cu;
		}

		public String getCn() {
			return Cn;
		}

		public String getUu() {
			return Uu;
		}

		public String getUn() {
			return Un;
		}

		public String getCt() {
			return Ct;
		}

		public String getUt() {
			return Ut;
		}

		public String getFd() {
			return Fd;
		}

		public String getFs() {
			return Fs;
		}

		public boolean isIde() {
			return Ide;
		}

		public int getStatus() {
			return Status;
		}

		public String getIs() {
			return Is;
		}
	}
}
