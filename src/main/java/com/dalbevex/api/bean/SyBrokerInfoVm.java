/*
 * Describes a broker for display and transfer: identity, sex, avatar, up to three phone numbers,
 * email, departments, roles, deletion and online flags, creation and last-login times, and
 * reception and deal counts. Field names are abbreviated, and every accessor simply stores or
 * returns its field with no checks.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 经纪人序列化类
 */
public class SyBrokerInfoVm implements Serializable {

    /**
     * Keep this constant stable; changing it makes earlier serialized SyBrokerInfoVm data
     * unreadable through Java serialization.
     */
    private static final long serialVersionUID = 5985152899718812050L;

    /**
     * 经纪人认证通过,前台显示对号,取值为(
     * 小区盘房证,营业执照,印编,身份证认证,任意一个认证通过)
     */
    private boolean Ic;

    public boolean isIc() {
        return Ic;
    }

    public void setIc(boolean ic) {
        Ic = ic;
    }

    /**
     * 经纪人Id
     */
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * 账号
     */
    private String An;

    public String getAn() {
        return An;
    }

    public void setAn(String an) {
        An = an;
    }

    /**
     * 姓名
     */
    private String Na;

    public String getNa() {
        return Na;
    }

    public void setNa(String na) {
        Na = na;
    }

    /**
     * 性别(1为男,2为女,0为未填)
     */
    private int Sex;

    /**
     * An unset instance returns 0, which matches the documented meaning of not filled in.
     */
    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * 头像图片url
     */
    private String Icon;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    /**
     * 电话1
     */
    private String Tel1;

    public String getTel1() {
        return Tel1;
    }

    public void setTel1(String tel1) {
        Tel1 = tel1;
    }

    /**
     * 电话2
     */
    private String Tel2;

    public String getTel2() {
        return Tel2;
    }

    public void setTel2(String tel2) {
        Tel2 = tel2;
    }

    /**
     * 电话3
     */
    private String Tel3;

    public String getTel3() {
        return Tel3;
    }

    public void setTel3(String tel3) {
        Tel3 = tel3;
    }

    /**
     * 邮箱
     */
    private String Em;

    public String getEm() {
        return Em;
    }

    public void setEm(String em) {
        Em = em;
    }

    /**
     * 部门列表
     */
    private List<String> Dep;

    /**
     * Returns the stored list reference, or null if it was never set; setDep keeps the caller's
     * list without copying, so each side sees the other's changes.
     */
    public List<String> getDep() {
        return Dep;
    }

    public void setDep(List<String> dep) {
        Dep = dep;
    }

    /**
     * 角色列表
     */
    private List<String> Ro;

    /**
     * The role list is shared by reference in the same way as getDep.
     */
    public List<String> getRo() {
        return Ro;
    }

    public void setRo(List<String> ro) {
        Ro = ro;
    }

    /**
     * 是否已删除(1为未删除,2为已删除)
     */
    private int Del;

    /**
     * Defaults to 0 when unset, which is outside the documented 1 and 2. For such an instance, a
     * test of "not 2 means not deleted" says not deleted, while a test of "not 1 means deleted"
     * says deleted.
     */
    public int getDel() {
        return Del;
    }

    public void setDel(int del) {
        Del = del;
    }

    /**
     * 是否在线(1为在线,2为离线)
     */
    private int Ol;

    /**
     * Like Del, an unset value of 0 is neither online (1) nor offline (2).
     */
    public int getOl() {
        return Ol;
    }

    public void setOl(int ol) {
        Ol = ol;
    }

    /**
     * 创建时间
     */
    private Date Ct;

    public Date getCt() {
        return Ct;
    }

    public void setCt(Date ct) {
        Ct = ct;
    }

    /**
     * 最后登录时间
     */
    private Date Lt;

    public Date getLt() {
        return Lt;
    }

    public void setLt(Date lt) {
        Lt = lt;
    }

    /**
     * 接待数量
     */
    private int Sr;

    /**
     * A plain int that starts at 0; nothing here increments it, and it changes only when the
     * setter overwrites it.
     */
    public int getSr() {
        return Sr;
    }

    public void setSr(int sr) {
        Sr = sr;
    }

    /**
     * 成交数量
     */
    private int Br;

    public int getBr() {
        return Br;
    }

    public void setBr(int br) {
        Br = br;
    }
}
