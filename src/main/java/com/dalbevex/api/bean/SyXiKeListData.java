/*
 * Pairs one SyWashStatVm summary with a list of SyCustomerWashVm rows in a serializable bean. It
 * is built either empty or through the two-argument constructor.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 洗客实体类
 * 洗客统计
 */
public class SyXiKeListData implements Serializable {

    private static final long serialVersionUID = 4366489919881056560L;

    public SyXiKeListData() {
    }

    public SyXiKeListData(SyWashStatVm st, List<SyCustomerWashVm> wl) {
        // Only Object's constructor runs here. Both references are stored as passed, so null for
        // either is kept.
        super();
        this.St = st;
        this.Wl = wl;
    }

    /**
     * 洗客统计信息
     */
    private SyWashStatVm St;
    /**
     * 洗客列表
     */
    private List<SyCustomerWashVm> Wl;

    public SyWashStatVm getSt() {
        return St;
    }

    public void setSt(SyWashStatVm st) {
        this.St = st;
    }

    public List<SyCustomerWashVm> getWl() {
        return Wl;
    }

    public void setWl(List<SyCustomerWashVm> wl) {
        this.Wl = wl;
    }

}
