/*
 * Carries one new-house demand record as a serializable bean of getter/setter pairs, with no logic
 * beyond storing and returning values. Customer contact data sits beside listing, location, price,
 * progress-log and photo data. Photos are held as SyViewPhotoVm items and counts as one SyStatVm.
 * Every setter replaces the whole field, and every getter returns the stored reference itself, so
 * a list or map read from the bean and then changed by the caller changes the bean too. Unset
 * numbers and flags read as 0 or false, and unset strings, lists and maps read as null.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 类作用描述：输出扩展的新房需求信息明细
 */
public class SyViewNewHouseDemandInfo implements Serializable {
    /**
     * Held fixed so streams written by earlier builds still deserialize. Java's default
     * serialization matches fields by name and type, so renaming a field such as Tel loses its
     * value from older streams, and changing a field's type, such as Ver from int, makes them fail
     * to load.
     */
    private static final long serialVersionUID = -7123405380925649017L;
    /**
     * 新房需求ID
     */
    private String Id;
    /**
     * 城市ID
     */
    private String Cid;
    /**
     * 楼盘ID
     */
    private String Hid;
    /**
     * 楼盘名称
     */
    private String Pn;
    /**
     * 客户姓名
     */
    private String Name;
    /**
     * 客户手机
     */
    private String Tel;
    /**
     * 一级联系人
     */
    private List<String> Con1;
    /**
     * 二级联系人
     */
    private List<String> Con2;
    /**
     * 客户需求备注
     */
    private String Re;
    /**
     * 业务进度日志
     */
    private List<String> Log;
    /**
     * 图片
     */
    private List<SyViewPhotoVm> Pic;

    /**
     * 版本号（乐观锁）
     */
    private int Ver;
    /**
     * 创建相关统计数量
     */
    private SyStatVm Stat;
    /**
     * 浏览量
     */
    private int Fc;
    /**
     * 区县
     */
    private String Db;
    /**
     * 区块
     */
    private String Zb;
    /**
     * 需求类别:0,普能购房;1,广告;
     */
    private int Tp;
    /**
     * <para>置顶类型,0无置顶,1,推荐楼盘,2,地铁楼盘,</para>
     */
    private int Iszc;
    /**
     * 意向楼盘的价格组合
     */
    private List<Integer> Pl;
    /**
     * 下级角色更新状态
     */
    private Map<Integer, Integer> Sta;
    /**
     * 意向楼盘所在区域
     */
    private Map<Integer, List<Integer>> Rd;
    /**
     * 入驻部门Ids
     */
    private String Dp;
    /**
     * 邮政编码
     */
    private String Zp;
    /**
     * 建筑面积(平米)
     */
    private int As;
    /**
     * 不隐藏手机号码
     */
    private String PlainTel;
    /**
     * 广告文案
     */
    private String Sb;
    /**
     * 来源电话
     */
    private String Sp;
    /**
     * 控制是否显示外呼按钮
     */
    private boolean Sbtn;

    /**
     * 来访目的
     */
    private int Pur;

    /**
     * 客户来源
     */
    private int Chn;

    /**
     * 提数等待时间限制
     */
    private int Wtl;

    /**
     * 信息数量
     */
    private int Mc;

    /**
     * 客户等级
     */
    private String Level;

    /**
     * 锁定状态按钮
     */
    private boolean Lbtn;

    /**
     * 到期时间
     */
    private String Dd;

    /**
     * 客户放用时间
     */
    private String Sd;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCid() {
        return Cid;
    }

    public void setCid(String cid) {
        Cid = cid;
    }

    public String getHid() {
        return Hid;
    }

    public void setHid(String hid) {
        Hid = hid;
    }

    public String getPn() {
        return Pn;
    }

    public void setPn(String pn) {
        Pn = pn;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public List<String> getCon1() {
        // Returns the stored list itself rather than a copy, so a caller that adds an entry to it
        // changes Con1 inside this bean; Con2, Log, Pic and Pl behave the same way.
        return Con1;
    }

    public void setCon1(List<String> con1) {
        Con1 = con1;
    }

    public List<String> getCon2() {
        return Con2;
    }

    public void setCon2(List<String> con2) {
        Con2 = con2;
    }

    public String getRe() {
        return Re;
    }

    public void setRe(String re) {
        Re = re;
    }

    public List<SyViewPhotoVm> getPic() {
        return Pic;
    }

    public void setPic(List<SyViewPhotoVm> pic) {
        // Stores the caller's list reference as given, including null, so later edits the caller
        // makes to that list show up in this bean.
        Pic = pic;
    }

    public List<String> getLog() {
        return Log;
    }

    public void setLog(List<String> log) {
        Log = log;
    }

    public int getVer() {
        return Ver;
    }

    public void setVer(int ver) {
        // Only stores the number; nothing in this class compares or increments it, and an unset
        // bean reads as version 0.
        Ver = ver;
    }

    public int getFc() {
        return Fc;
    }

    public void setFc(int fc) {
        Fc = fc;
    }

    public String getDb() {
        return Db;
    }

    public void setDb(String db) {
        Db = db;
    }

    public String getZb() {
        return Zb;
    }

    public void setZb(String zb) {
        Zb = zb;
    }

    public SyStatVm getStat() {
        return Stat;
    }

    public void setStat(SyStatVm stat) {
        Stat = stat;
    }

    public int getTp() {
        return Tp;
    }

    public void setTp(int tp) {
        Tp = tp;
    }

    public int getIszc() {
        return Iszc;
    }

    public void setIszc(int iszc) {
        Iszc = iszc;
    }

    public List<Integer> getPl() {
        return Pl;
    }

    public void setPl(List<Integer> pl) {
        Pl = pl;
    }

    public Map<Integer, Integer> getSta() {
        return Sta;
    }

    public void setSta(Map<Integer, Integer> sta) {
        Sta = sta;
    }

    public Map<Integer, List<Integer>> getRd() {
        // Returns the live map, whose values are lists too, so changes to either the map or one of
        // its inner lists reach this bean.
        return Rd;
    }

    public void setRd(Map<Integer, List<Integer>> rd) {
        Rd = rd;
    }

    public String getDp() {
        return Dp;
    }

    public void setDp(String dp) {
        Dp = dp;
    }

    public String getZp() {
        return Zp;
    }

    public void setZp(String zp) {
        Zp = zp;
    }

    public int getAs() {
        return As;
    }

    public void setAs(int as) {
        As = as;
    }

    public String getPlainTel() {
        return PlainTel;
    }

    public void setPlainTel(String plainTel) {
        PlainTel = plainTel;
    }

    public String getSb() {
        return Sb;
    }

    public void setSb(String sb) {
        Sb = sb;
    }

    public String getSp() {
        return Sp;
    }

    public void setSp(String sp) {
        Sp = sp;
    }

    public boolean isSbtn() {
        // Boolean flags use the is-prefix getter form, so bean tools see this property as sbtn;
        // Lbtn below follows the same pattern.
        return Sbtn;
    }

    public void setSbtn(boolean sbtn) {
        Sbtn = sbtn;
    }

    public int getPur() {
        return Pur;
    }

    public void setPur(int pur) {
        Pur = pur;
    }

    public int getChn() {
        return Chn;
    }

    public void setChn(int chn) {
        Chn = chn;
    }

    public int getWtl() {
        return Wtl;
    }

    public void setWtl(int wtl) {
        Wtl = wtl;
    }

    public int getMc() {
        return Mc;
    }

    public void setMc(int mc) {
        Mc = mc;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public boolean isLbtn() {
        return Lbtn;
    }

    public void setLbtn(boolean lbtn) {
        Lbtn = lbtn;
    }

    public String getDd() {
        return Dd;
    }

    public void setDd(String dd) {
        Dd = dd;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String sd) {
        Sd = sd;
    }
}
