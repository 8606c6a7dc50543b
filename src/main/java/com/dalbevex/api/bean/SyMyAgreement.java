/*
 * Carries six double amounts as a plain serializable value object; each getter returns exactly
 * what its setter stored.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyMyAgreement implements Serializable {
	private static final long serialVersionUID = 7132120869794937221L;

    private double CurYeJi;	//本月业绩
    private double PreYeJi;	//上月业绩
    private double TotYeJi;	//总业绩
    /**
     * No rule here ties TotAmo, NoCmfAmo and CmfAmo together, and TotYeJi is not computed from
     * CurYeJi or PreYeJi, so callers keep any relation themselves; unset values read 0.0.
     */
    private double TotAmo;
    private double NoCmfAmo;
    private double CmfAmo;
	public double getCurYeJi() {
		return CurYeJi;
	}
	public void setCurYeJi(double curYeJi) {
		CurYeJi = curYeJi;
	}
	public double getPreYeJi() {
		return PreYeJi;
	}
	public void setPreYeJi(double preYeJi) {
		PreYeJi = preYeJi;
	}
	public double getTotYeJi() {
		return TotYeJi;
	}
	public void setTotYeJi(double totYeJi) {
		TotYeJi = totYeJi;
	}
	public double getTotAmo() {
		return TotAmo;
	}
	public void setTotAmo(double totAmo) {
		TotAmo = totAmo;
	}
	public double getNoCmfAmo() {
		return NoCmfAmo;
	}
	public void setNoCmfAmo(double noCmfAmo) {
		NoCmfAmo = noCmfAmo;
	}
	public double getCmfAmo() {
		return CmfAmo;
	}
	public void setCmfAmo(double cmfAmo) {
		CmfAmo = cmfAmo;
	}
}
