/*
 * Holds one bulletin: id, title, abstract, HTML body, creator and last-updater names, creation and
 * update times, a department value and a view count, each with a direct getter and setter.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 经纪营公告信息实体类
 * */
public class SyBulletinVm implements Serializable {

    /**
     * 序列Id
     * */
    private static final long serialVersionUID = -7147523856947177940L;

    /**
     * 公告Id
     * */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * 公告标题
     * */
    private String Ti;

    public String getTi() {
        return Ti;
    }

    public void setTi(String ti) {
        Ti = ti;
    }

    /**
     * 公告摘要
     * */
    private String Abs;

    public String getAbs() {
        return Abs;
    }

    public void setAbs(String abs) {
        Abs = abs;
    }

    /**
     * 公告HTML文本
     * */
    private String Con;

    /**
     * Returns the HTML exactly as stored; this class does no escaping or filtering, so whatever
     * markup was set comes back unchanged.
     */
    public String getCon() {
        return Con;
    }

    public void setCon(String con) {
        Con = con;
    }

    /**
     * 创建公告的用户
     * */
    private String Cna;

    public String getCna() {
        return Cna;
    }

    public void setCna(String cna) {
        Cna = cna;
    }

    /**
     * 最后更新人
     * */
    private String Una;

    public String getUna() {
        return Una;
    }

    public void setUna(String una) {
        Una = una;
    }

    /**
     * 创建时间
     * */
    private Date Cti;

    public Date getCti() {
        return Cti;
    }

    public void setCti(Date cti) {
        Cti = cti;
    }

    /**
     * 最后更新时间 
     * */
    private Date Uti;

    public Date getUti() {
        return Uti;
    }

    public void setUti(Date uti) {
        Uti = uti;
    }

    /**
     * 部门列表
     */
    private String De;

    /**
     * The department value is one String rather than a List, unlike the department lists in the
     * broker classes.
     */
    public String getDe() {
        return De;
    }

    public void setDe(String de) {
        De = de;
    }

    /**
     *  浏览次数
     */
    private long Bc;

    /**
     * View count held as a long, 0 until set; this class never increments it.
     */
    public long getBc() {
        return Bc;
    }

    public void setBc(long bc) {
        Bc = bc;
    }
}
