/*
 * Describes one work group as a serializable bean holding text fields, int settings and counts, a
 * list of icon strings, and the time its description was last edited. All members are
 * getter/setter pairs over private fields. SyWorkGroupList holds many of these in its List field.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyWorkGroupVm implements Serializable {
    /**
     * Held fixed so saved instances keep loading. Renaming a field drops its value from older
     * streams, and changing a field's type stops them loading.
     */
    private static final long serialVersionUID = -855540209874322774L;

    private String Id;
    /**
     * 简介
     */
    private String De;

    /**
     * 标题
     */
    private String Tt;

    /**
     * 加入方式
     */
    private int Jt;
    /**
     * 达标值
     */
    private int Gv;
    /**
     * 图标
     */
    private String Icon;

    /**
     * pc同意数量
     */
    private int Pc;

    /**
     * pc头像
     */
    private List<String> PcIc;

    /**
     * 禁用（永久）
     */
    private int Isd;
    /**
     * 简介修改时间
     */
    private Date DeTi;
    /**
     * 联合创始角色, 1 为联合创始人, 2 为 pc 合伙人
     */
    private int WgRo;
    /**
     * 正常邀请数量,
     */
    private int Nor;
    /**
     * 群组ID
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * 群组标题
     */
    public String getTt() {
        return Tt;
    }

    public void setTt(String tt) {
        Tt = tt;
    }
    /**
     * 群介绍
     */
    public String getDe() {
        return De;
    }

    public void setDe(String de) {
        this.De = de;
    }

    /**
     *  加入方式
     */
    public int getJt() {
        return Jt;
    }

    public void setJt(int jt) {
        this.Jt = jt;
    }
    /**
     *  达标量
     */
    public int getGv() {
        return Gv;
    }

    public void setGv(int gv) {
        this.Gv = gv;
    }

    /**
     *  头像
     */
    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     *  老板同意数量
     */
    public int getPc() {
        return Pc;
    }

    public void setPc(int pc) {
        this.Pc = pc;
    }

    /**
     *  老板同意头像icon
     */
    public List<String> getPcIc() {
        return PcIc;
    }

    public void setPcIc(List<String> pcIc) {
        this.PcIc = pcIc;
    }

    /**
     * 禁用（永久）
     */
    public int getIsd() {
        return Isd;
    }

    public void setIsd(int isd) {
        this.Isd = isd;
    }

    /**
     * 简介修改时间
     */
    public Date getDeTi() {
        // Hands out the stored Date object itself, and Date is mutable, so a caller that calls
        // setTime on the result changes this group's recorded edit time.
        return DeTi;
    }

    public void setDeTi(Date deTi) {
        // Keeps the caller's Date reference, so later changes the caller makes to that object show
        // up here.
        this.DeTi = deTi;
    }

    /**
     * 联合创始角色, 1 为联合创始人, 2 为 pc 合伙人
     */
    public int getWgRo() {
        // Values other than the two listed in the note are stored without complaint, and an unset
        // group reads as 0.
        return WgRo;
    }

    public void setWgRo(int wgRo) {
        this.WgRo = wgRo;
    }

    /**
     *  正常邀请数量
     */
    public int getNor() {
        return Nor;
    }

    public void setNor(int nor) {
        this.Nor = nor;
    }
}
