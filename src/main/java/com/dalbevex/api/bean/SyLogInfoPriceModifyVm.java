/*
 * Holds one change entry: a Ti time, Old and New string values, and a Un string.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyLogInfoPriceModifyVm implements Serializable{
    private static final long serialVersionUID = -3088044050562476996L;
    public Date getTi() {
        return Ti;
    }
    public void setTi(Date time) {
        Ti = time;
    }
    private Date Ti;
    public String getOld() {
        return Old;
    }
    public void setOld(String old) {
        Old = old;
    }
    public String getNew() {
        return New;
    }
    /**
     * The parameter is called newValue because new is a reserved word in Java and cannot name a
     * variable, while a field named New is allowed.
     */
    public void setNew(String newValue) {
        New = newValue;
    }
    private String Old;
    private String New;
    private String Un;
    public String getUn() {
        return Un;
    }
    public void setUn(String unit) {
        Un = unit;
    }
}
