/*
 * Holds customer-washing counts plus two further values as a serializable bean. It is filled
 * either field by field through setters or all at once through the seven-argument constructor, and
 * SyXiKeListData carries one of these beside its list.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 类作用描述：洗客统计信息实体
 */
public class SyWashStatVm implements Serializable {

    private static final long serialVersionUID = 1300213121973362260L;
    /**
     * 所有客户
     */
    private int Tc;
    /**
     * Leaves every int at 0 and Sp at null until setters run.
     */
    public SyWashStatVm() { }
    /**
     * 可撞客户数(有效洗客)
     */
    private int Awc;

    /**
     * 撞客成功
     */
    private int Sc;

    /**
     * 等待回复
     */
    private int Wc;

    /**
     * 过期客户
     */
    private int Rc;

    private String Sp;

    /**
     * 权限 ,1 为地产经营
     */
    private int Rn;

    /**
     * Arguments are assigned strictly by position: five adjacent ints, then Sp, then Rn. Swapping
     * two counts, for example passing sc where awc belongs, compiles and silently stores the wrong
     * numbers.
     */
    public SyWashStatVm(int tc, int awc, int sc, int wc, int rc, String sp,int rn) {
        this.Tc = tc;
        this.Awc = awc;
        this.Sc = sc;
        this.Wc = wc;
        this.Rc = rc;
        this.Sp = sp;
        this.Rn = rn;
    }

    public int getTc() {
        return Tc;
    }

    public void setTc(int tc) {
        this.Tc = tc;
    }

    public int getAwc() {
        return Awc;
    }

    public void setAwc(int awc) {
        this.Awc = awc;
    }

    public int getSc() {
        return Sc;
    }

    public void setSc(int sc) {
        this.Sc = sc;
    }

    public int getWc() {
        return Wc;
    }

    public void setWc(int wc) {
        this.Wc = wc;
    }

    public int getRc() {
        return Rc;
    }

    public void setRc(int rc) {
        this.Rc = rc;
    }

    public String getSp() {
        return Sp;
    }

    public void setSp(String sp) {
        this.Sp = sp;
    }

    public int getRn() {
        return Rn;
    }

    public void setRn(int rn) {
        this.Rn = rn;
    }
}
