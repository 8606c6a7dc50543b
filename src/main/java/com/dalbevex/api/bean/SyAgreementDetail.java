/*
 * Groups a list of SyAgreementInfo entries with a list of SyAgreementCommonVm entries. Both stay
 * null until set, so readers must check for null before iterating.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

// 成交详情
public class SyAgreementDetail implements Serializable {
	private static final long serialVersionUID = -4332278038788919655L;
	private List<SyAgreementInfo> AgrInfos;
	private List<SyAgreementCommonVm> BroAss;

	public List<SyAgreementInfo> getAgrInfos() {
		return AgrInfos;
	}

	public void setAgrInfos(List<SyAgreementInfo> agrInfos) {
		AgrInfos = agrInfos;
	}

	public List<SyAgreementCommonVm> getBroAss() {
		return BroAss;
	}

	public void setBroAss(List<SyAgreementCommonVm> broAss) {
		BroAss = broAss;
	}
}
