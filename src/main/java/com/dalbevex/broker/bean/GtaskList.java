/*
 * Carries three int fields, Cp, Ic and Pc, together with a list of AgentTaskEntity items. Each
 * item describes one reminder by its type, key, title, timing and demand data.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class GtaskList {

	/**
	 * Cp, Ic and Pc are plain ints that read 0 until set, and nothing here checks them against the
	 * list.
	 */
	private int Cp;
	private int Ic;
	private int Pc;
	private List<AgentTaskEntity> List;

	public void setCp(int Cp) {
		this.Cp = Cp;
	}

	public void setIc(int Ic) {
		this.Ic = Ic;
	}

	public void setPc(int Pc) {
		this.Pc = Pc;
	}

	public void setList(List<AgentTaskEntity> List) {
		this.List = List;
	}

	public int getCp() {
		return this.Cp;
	}

	public int getIc() {
		return this.Ic;
	}

	public int getPc() {
		return this.Pc;
	}

	public List<AgentTaskEntity> getList() {
		return this.List;
	}

	/**
	 * Static nested class, so instances are built without any GtaskList.
	 */
	public static class AgentTaskEntity {
		private String DemandId;

        /**
         * 1{跟进动态}2{委托/抢单 未带看}3{委托/抢单 带看后}
         * 4{效果确认}
         */
		private int RemindType;

        /**
         * 跟进动态为 跟进key （渠客/来电）
         * 委托类型 委托key
         */
		private String OperateKey;
		private String Title;
		/**
		 * TimeOutDay is an int, while RemindTime and TimeOutTime stay unparsed strings; nothing
		 * here keeps the three consistent.
		 */
		private int TimeOutDay;
		private String RemindTime;
		private int DemandType;
		private String TimeOutTime;


		/**
		 * Setting RemindType does not touch OperateKey, whose meaning follows the type per the
		 * comments above, so callers must set the matching key themselves.
		 */
		public void setRemindType(int RemindType) {
			this.RemindType = RemindType;
		}

		public void setOperateKey(String OperateKey) {
			this.OperateKey = OperateKey;
		}

		public void setDemandId(String DemandId) {
			this.DemandId = DemandId;
		}

		public void setDemandType(int DemandType) {
			this.DemandType = DemandType;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public void setRemindTime(String RemindTime) {
			this.RemindTime = RemindTime;
		}

		public void setTimeOutTime(String TimeOutTime) {
			this.TimeOutTime = TimeOutTime;
		}

		public void setTimeOutDay(int TimeOutDay) {
			this.TimeOutDay = TimeOutDay;
		}

		public int getRemindType() {
			return this.RemindType;
		}

		public String getOperateKey() {
			return this.OperateKey;
		}

		public String getDemandId() {
			return this.DemandId;
		}

		public int getDemandType() {
			return this.DemandType;
		}

		public String getTitle() {
			return this.Title;
		}

		public String getRemindTime() {
			return this.RemindTime;
		}

		public String getTimeOutTime() {
			return this.TimeOutTime;
		}

		public int getTimeOutDay() {
			return this.TimeOutDay;
		}

	}


}
