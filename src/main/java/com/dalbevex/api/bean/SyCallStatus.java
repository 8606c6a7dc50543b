/*
 * Wraps one boolean call outcome; the no-argument constructor leaves it false, and the other
 * constructor sets it directly.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 虚拟电话通话成功实体
 * */
public class SyCallStatus implements Serializable {

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = 5531567686574272115L;

    public SyCallStatus() {
    }

    public SyCallStatus(boolean callStatus) {
        CallStatus = callStatus;
    }

    /**
     * The backing field is declared below the accessors and defaults to false.
     */
    public boolean isCallStatus() {
        return CallStatus;
    }

    public void setCallStatus(boolean callStatus) {
        CallStatus = callStatus;
    }

    private boolean CallStatus;


}
