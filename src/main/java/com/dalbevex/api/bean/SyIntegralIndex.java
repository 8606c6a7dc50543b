/*
 * Groups the totals Sum, Week and Month as longs with the Mint start date and a list of SySeleteVm
 * options in Mts, all exposed through plain accessors.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyIntegralIndex implements Serializable {
	/**
	 * 积分详情
	 */
	private static final long serialVersionUID = 7578596507601414973L;
	/**
	 * 用户有效积分总额
	 */
	private long Sum;
	/**
	 * 本周积分总额
	 */
	private long Week;
	/**
	 * 本月积分总额
	 */
	private long Month;
	/**
	 * @description 积分有效期开始时间
	 */
	private Date Mint;

	/**
	 * Mts is null until setMts is called, and the long totals default to 0, so an unfilled object
	 * cannot be told apart from one whose totals are really zero.
	 */
	private List<SySeleteVm> Mts;

	public List<SySeleteVm> getMts() {
		return Mts;
	}

	public void setMts(List<SySeleteVm> selectList) {
		Mts = selectList;
	}

	public long getSum() {
		return Sum;
	}

	public void setSum(long sum) {
		Sum = sum;
	}

	public long getWeek() {
		return Week;
	}

	public void setWeek(long week) {
		Week = week;
	}

	public long getMonth() {
		return Month;
	}

	public void setMonth(long month) {
		Month = month;
	}

	public Date getMint() {
		return Mint;
	}

	public void setMint(Date mint) {
		Mint = mint;
	}

}
