/*
 * Pairs a list of FinancialEntryVm items with a double Profit; nothing here derives the profit
 * from the list.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class FmFinancialEntry {
	private List<FinancialEntryVm> List;

	private double Profit;

	public List<FinancialEntryVm> getList() {
		return List;
	}

	public void setList(List<FinancialEntryVm> list) {
		List = list;
	}

	public double getProfit() {
		return Profit;
	}

	public void setProfit(double profit) {
		Profit = profit;
	}
}
