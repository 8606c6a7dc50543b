/*
 * Holds one log entry: three operator fields, a Key, Tt, the Ti time, Ma and an untyped Info
 * value, each with a plain getter and setter.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyLogInfoVm implements Serializable{
    private static final long serialVersionUID = -5464111359971474789L;

    //操作人的ID
    private String Oid;
    //操作人
    private String On;
    //操作人IP
    private String Oi;
    //键
    private String Key;
    //资料栏的Title
    private String Tt;

    //改变时间
    private Date Ti;
    //修改的项
    private String Ma;
    //描述
    private Object Info;

    public String getOid() {
        return Oid;
    }

    public void setOid(String operatorId) {
        Oid = operatorId;
    }

    public String getOn() {
        return On;
    }

    public void setOn(String operatorName) {
        On = operatorName;
    }

    public String getOi() {
        return Oi;
    }

    public void setOi(String operatorIp) {
        Oi = operatorIp;
    }

    public String getKey() {
        return Key;
    }
    public void setKey(String key) {
        Key = key;
    }
    public String getTt() {
        return Tt;
    }
    public void setTt(String title) {
        Tt = title;
    }
    /**
     * getTi returns the stored Date itself, so changing that object alters this entry's time.
     */
    public Date getTi() {
        return Ti;
    }
    public void setTi(Date time) {
        Ti = time;
    }
    public String getMa() {
        return Ma;
    }
    public void setMa(String module) {
        Ma = module;
    }
    /**
     * Info is typed Object, so callers must check and cast what they get back, and Java
     * serialization of this entry fails with NotSerializableException if Info holds a value whose
     * class is not Serializable.
     */
    public Object getInfo() {
        return Info;
    }
    public void setInfo(Object info) {
        Info = info;
    }

}
