/*
 * Holds one broker's attendance record for a day: the late, earliest-start and latest-leave
 * limits, the current time and date, the actual clock-in and clock-out times with their statuses,
 * and full timestamps for both punches. Every time field is a plain String in its documented
 * format, and each accessor is a direct field read or write, so no parsing or validation happens
 * here.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

/**
 * 经纪人上下班记录
 * */
public class SyBrokerAttendance implements Serializable {

    /**
     * 迟到开始时间(格式:HH:mm:ss,如果未设置迟到提醒则为空)
     * */
    private String Lr;

    /**
     * If values keep the zero-padded HH:mm:ss form, String.compareTo orders them like times; for
     * example, "08:59:59" sorts before "09:00:00".
     */
    public String getLr() {
        return Lr;
    }

    public void setLr(String lr) {
        Lr = lr;
    }

    /**
     * 迟到结束时间(格式:HH:mm:ss,如果未设置迟到提醒则为空)
     * */
    private String Le;

    public String getLe() {
        return Le;
    }

    public void setLe(String le) {
        Le = le;
    }

    /**
     * 最早上班时间(格式:HH:mm:ss,如果未设置最早提前打卡则为空)
     * */
    private String Oir;

    public String getOir() {
        return Oir;
    }

    public void setOir(String oir) {
        Oir = oir;
    }

    /**
     * 最晚下班时间(格式:HH:mm:ss,如果未设置最晚下班时间则为空)
     * */
    private String Oor;

    public String getOor() {
        return Oor;
    }

    public void setOor(String oor) {
        Oor = oor;
    }

    /**
     * 现在时间(格式:HH:mm:ss)
     * */
    private String Ti;

    public String getTi() {
        return Ti;
    }

    public void setTi(String ti) {
        Ti = ti;
    }

    /**
     * 日期(格式:yyyy-MM-dd)
     * */
    private String Da;

    public String getDa() {
        return Da;
    }

    public void setDa(String da) {
        Da = da;
    }

    /**
     * 上班打卡时间(格式:HH:mm:ss,如果为空请认为没打过)
     * */
    private String Sti;

    public String getSti() {
        return Sti;
    }

    public void setSti(String sti) {
        Sti = sti;
    }

    /**
     * 下班打卡时间(格式:HH:mm:ss,如果为空请认为没打过)
     * */
    private String Oti;

    public String getOti() {
        return Oti;
    }

    public void setOti(String oti) {
        Oti = oti;
    }

    /**
     * 上班打卡状态1、正常2、迟到(只相对于未打卡状态2也是OK的)
     * */
    private int Ss;

    /**
     * An instance that was never filled in returns 0 here, a value outside the documented 1 and 2.
     */
    public int getSs() {
        return Ss;
    }

    public void setSs(int ss) {
        Ss = ss;
    }

    /**
     * 下班打卡状态1、正常2、早退(只相对于未打卡状态2也是OK的)
     * */
    private int Os;

    public int getOs() {
        return Os;
    }

    public void setOs(int os) {
        Os = os;
    }

    /**
     * 上班打卡时间(格式:yyyy-MM-dd HH:mm:ss)
     * */
    private String Csti;

    public String getCsti() {
        return Csti;
    }

    public void setCsti(String csti) {
        Csti = csti;
    }

    /**
     * 下班打卡时间(格式:yyyy-MM-dd HH:mm:ss)
     * */
    private String Coti;

    public String getCoti() {
        return Coti;
    }

    public void setCoti(String coti) {
        Coti = coti;
    }

    /**
     * 序列化Id
     * */
    private static final long serialVersionUID = 8443039523228070336L;

    /**
     * Static accessor that returns the class's serialVersionUID constant; it reads no instance
     * state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
