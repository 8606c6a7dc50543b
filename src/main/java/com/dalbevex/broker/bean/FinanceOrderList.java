/*
 * Carries one page of order rows: four int counters set through setters and a list of
 * FinanceOrderEntity entries. Nothing ties the counters to the list, so Ic, Pc, Cp, Ps and the
 * list size each hold whatever the caller set, and an unset list reads as null. The nested entity
 * is a separate serializable bean for a single row.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;
import java.util.List;

public class FinanceOrderList {

	private int Ic;
	private int Pc;
	private int Cp;
	private int Ps;
	/**
	 * The field has the same name as its type; Java keeps type names and variable names apart, so
	 * this compiles. Inside setList the parameter with that name hides the field, which is why the
	 * assignment uses this.List.
	 */
	private List<FinanceOrderEntity> List;

	public void setIc(int itemCount) {
		Ic = itemCount;
	}

	public void setPc(int pageCount) {
		Pc = pageCount;
	}

	public void setCp(int currentPage) {
		Cp = currentPage;
	}

	public void setPs(int pageSize) {
		Ps = pageSize;
	}

	public void setList(List<FinanceOrderEntity> List) {
		this.List = List;
	}

	public int getIc() {
		return Ic;
	}

	public int getPc() {
		return Pc;
	}

	public int getCp() {
		return Cp;
	}

	public int getPs() {
		return Ps;
	}

	public List<FinanceOrderEntity> getList() {
		return List;
	}

	/**
	 * Static, so rows can be built without an enclosing FinanceOrderList. The fixed
	 * serialVersionUID keeps earlier serialized rows readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	public static class FinanceOrderEntity implements Serializable{
		private static final long serialVersionUID = 9200913597388197641L;

		private String Id;
		private String OrderNo;
		private String Date;
		private String  PrimeType;
		private String AName;
		private String APhone;
		private String BName;
		private String BCompany;
		/**
		 * A double, so decimal amounts may not be held exactly; LoanMoney below is kept as text
		 * instead.
		 */
		private double Profit;
		private int Status;

		private int FinancialType;
		private String OrderType;
		private String Dname;
		private String LoanMoney;
		private String EmployeeName;

		private int editbutton;

		/**
		 * Two pairs, isEdit/setEdit and isIsEdit/setIsEdit, read and write this one field; bean
		 * introspection sees them as properties named edit and isEdit.
		 */
		private boolean IsEdit;

		public boolean isEdit() {
			return IsEdit;
		}

		public void setEdit(boolean edit) {
			IsEdit = edit;
		}

		public int getEditbutton() {
			return editbutton;
		}

		public void setEditbutton(int editbutton) {
			this.editbutton = editbutton;
		}

		public String getEmployeeName() {
			return EmployeeName;
		}

		public void setEmployeeName(String employeeName) {
			EmployeeName = employeeName;
		}

		public String getLoanMoney() {
			return LoanMoney;
		}

		public void setLoanMoney(String loanMoney) {
			LoanMoney = loanMoney;
		}

		public String getDname() {
			return Dname;
		}

		public void setDname(String dname) {
			Dname = dname;
		}

		public String getOrderType() {
			return OrderType;
		}

		public void setOrderType(String orderType) {
			OrderType = orderType;
		}

		public int getFinancialType() {
			return FinancialType;
		}

		public void setFinancialType(int financialType) {
			FinancialType = financialType;
		}

		public boolean isIsEdit() {
			return IsEdit;
		}

		public void setIsEdit(boolean isEdit) {
			IsEdit = isEdit;
		}

		public void setId(String id) {
			Id = id;
		}

		public void setStatus(int status) {
			Status = status;
		}

		public void setOrderNo(String orderNo) {
			OrderNo = orderNo;
		}

		public void setDate(String date) {
			Date = date;
		}

		public void setPrimeType(String primeType) {
			PrimeType = primeType;
		}

		public void setAName(String aName) {
			AName = aName;
		}

		public void setAPhone(String aPhone) {
			APhone = aPhone;
		}

		public void setBName(String bName) {
			BName = bName;
		}

		public void setBCompany(String bCompany) {
			BCompany = bCompany;
		}

		public void setProfit(double profit) {
			Profit = profit;
		}

		public String getId() {
			return Id;
		}

		public int getStatus() {
			return Status;
		}

		public String getOrderNo() {
			return OrderNo;
		}

		public String getDate() {
			return Date;
		}

		public String getPrimeType() {
			return PrimeType;
		}

		public String getAName() {
			return AName;
		}

		public String getAPhone() {
			return APhone;
		}

		public String getBName() {
			return BName;
		}

		public String getBCompany() {
			return BCompany;
		}

		public double getProfit() {
			return Profit;
		}
	}
}
