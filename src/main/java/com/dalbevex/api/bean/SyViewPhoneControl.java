/*
 * Bundles three phone-side control switches into a serializable bean with getters, setters and no
 * other logic. Co and Fvt default to 0 when unset, and Wv defaults to null.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 类作用描述：手机网络控制实体
 */
public class SyViewPhoneControl implements Serializable {
    private static final long serialVersionUID = -1000056955579156210L;
    /**
     * 手机控制,1为控制
     */
    private int Co;
    /**
     * 微信控制,1为微信
     */
    private String Wv;

    /**
     * 是否启用大厅发布按钮,1为启用
     */
    private int Fvt;

    public int getCo() {
        return Co;
    }

    public void setCo(int co) {
        Co = co;
    }

    public String getWv() {
        return Wv;
    }

    public void setWv(String wv) {
        Wv = wv;
    }

    public int getFvt() {
        return Fvt;
    }

    public void setFvt(int fvt) {
        Fvt = fvt;
    }
}
