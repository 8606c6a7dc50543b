/*
 * Carries one bank's display data plus a check flag; it can be built empty and filled through
 * setters, or built in one step with the five-argument constructor.
 */
package com.dalbevex.broker.bean;

public class BankInfoVm {
    public BankInfoVm() {
    }

    /**
     * Arguments map by position: id, name, des, po and rate go to BankId, BankName, BankDes,
     * BankPoster and BankValue in that order.
     */
    public BankInfoVm(String id, String name, String des, String po, int rate) {
        this.BankId = id;
        this.BankName = name;
        this.BankDes = des;
        this.BankPoster = po;
        this.BankValue = rate;
    }

    /**
     * Neither constructor touches this flag, so it is false until setIsCheck(true) runs.
     */
    private boolean IsCheck;

    public boolean isIsCheck() {
        return IsCheck;
    }

    public void setIsCheck(boolean IsCheck) {
        this.IsCheck = IsCheck;
    }

    /**
     * 银行id
     */
    private String BankId;

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String BankId) {
        this.BankId = BankId;
    }

    /**
     * 银行名称
     */
    private String BankName;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    /**
     * 银行简介
     */
    private String BankDes;

    public String getBankDes() {
        return BankDes;
    }

    public void setBankDes(String BankDes) {
        this.BankDes = BankDes;
    }

    /**
     * 银行图标
     */
    private String BankPoster;

    public String getBankPoster() {
        return BankPoster;
    }

    public void setBankPoster(String BankPoster) {
        this.BankPoster = BankPoster;
    }

    /**
     * 银行利率（最低利率*100）
     */
    private int BankValue;

    public int getBankValue() {
        return BankValue;
    }

    /**
     * Per the field's own comment the stored value is scaled by 100, so a lowest rate of 4.35
     * arrives as 435; as an int it keeps nothing finer than that scale.
     */
    public void setBankValue(int BankValue) {
        this.BankValue = BankValue;
    }
}
