/*
 * Holds a count and a bank list; setting one never changes the other.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class FmBankData{
	public FmBankData(){}

	/**
	 * Package-private, so code in this package can bypass the accessors.
	 */
	int Count;
	List<BankInfoVm> BankList ;

	public List<BankInfoVm> getBankList() {
		return BankList;
	}

	public void setBankList(List<BankInfoVm> bankList) {
		BankList = bankList;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}
}
