/*
 * Serializable set of loan inputs: integer Type, Mode and Life, plus totals and rates as doubles.
 * No total is computed here, since LoanTotal is stored independently of HouLoanTotal and
 * BusLoanTotal, so callers must keep them consistent.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

//贷款模型
public class SyLoanModelVm implements Serializable {

	private static final long serialVersionUID = 1231667686574272235L;
	private int Type;
	private int Mode;
	private double LoanTotal;
	private double HouLoanTotal;
	private double BusLoanTotal;
	private double HouRate;
	private double BusRate;
	/**
	 * Life is an int and stays zero until set.
	 */
	private int Life;

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		// The parameter differs from the field only by case, so the assignment needs no this
		// qualifier.
		Type = type;
	}

	public int getMode() {
		return Mode;
	}

	public void setMode(int mode) {
		Mode = mode;
	}

	public double getLoanTotal() {
		return LoanTotal;
	}

	public void setLoanTotal(double loanTotal) {
		LoanTotal = loanTotal;
	}

	public double getHouLoanTotal() {
		return HouLoanTotal;
	}

	public void setHouLoanTotal(double houLoanTotal) {
		HouLoanTotal = houLoanTotal;
	}

	public double getBusLoanTotal() {
		return BusLoanTotal;
	}

	public void setBusLoanTotal(double busLoanTotal) {
		BusLoanTotal = busLoanTotal;
	}

	public double getHouRate() {
		return HouRate;
	}

	public void setHouRate(double houRate) {
		HouRate = houRate;
	}

	public double getBusRate() {
		return BusRate;
	}

	public void setBusRate(double busRate) {
		BusRate = busRate;
	}

	public int getLife() {
		return Life;
	}

	public void setLife(int life) {
		Life = life;
	}

}
