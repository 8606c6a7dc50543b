/*
 * Holds the detail view of one new-house project as a serializable bean. It carries coordinates,
 * contact and commission text, property-type lists, photos as SyViewDemandPhoto items, follow-up
 * records as SyNewHouseFollowVm items, a SyStatVm count block and a SyShareVm share block. Members
 * are only getter/setter pairs over private fields, with no validation or derived values, and list
 * and object getters hand back the stored reference.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类作用描述：新房楼盘详情信息
 */
public class SyViewNewHouseInfo implements Serializable {
    /**
     * Kept constant so serialized instances stay readable across builds, as long as fields keep
     * their names and types.
     */
    private static final long serialVersionUID = 3661883186191768943L;
    /**
     * 楼盘ID
     */
    private String Id;
    /**
     * 楼盘名称
     */
    private String Pn;

    /**
     * 纬度
     */
    private double Lat;
    /**
     * 经度
     */
    private double Lon;
    /**
     * 佣金始佣标准
     */
    private int Ce;
    /**
     * 发展商侧电话
     */
    private String Tel;
    /**
     * 项目佣金规则
     */
    private String Ru;
    /**
     * 省
     */
    private String Pr;
    /**
     * 物业类型(最多3个)
     */
    private List<String> Con1;
    /**
     * 楼栋属性(最多3个)
     */
    private List<String> Con2;
    /**
     * 印象广告标题
     */
    private String Td;
    /**
     * 楼盘人气
     */
    private int Foc;
    /**
     * 地址
     */
    private String Rd;
    /**
     * 图片
     */
    private List<SyViewDemandPhoto> Pic;
    /**
     * 跟进记录
     */
    private List<SyNewHouseFollowVm> Fo;
    /**
     * 创建相关统计数量
     */
    private SyStatVm Stat;

    /**
     * 分享信息
     */
    private SyShareVm Fx;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPn() {
        return Pn;
    }

    public void setPn(String pn) {
        Pn = pn;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        // Takes any double, and nothing checks the -90 to 90 latitude range. An unset value reads
        // as 0.0, which is itself a real coordinate, so 0.0 cannot tell a missing position from a
        // set one.
        Lat = lat;
    }

    public double getLon() {
        return Lon;
    }

    public void setLon(double lon) {
        Lon = lon;
    }

    public int getCe() {
        return Ce;
    }

    public void setCe(int ce) {
        Ce = ce;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getRu() {
        return Ru;
    }

    public void setRu(String ru) {
        Ru = ru;
    }

    public String getPr() {
        return Pr;
    }

    public void setPr(String pr) {
        Pr = pr;
    }

    public List<String> getCon1() {
        return Con1;
    }

    public void setCon1(List<String> con1) {
        // The at-most-three limit in the field note is not applied here; a list of any length is
        // stored as given.
        Con1 = con1;
    }

    public List<String> getCon2() {
        return Con2;
    }

    public void setCon2(List<String> con2) {
        Con2 = con2;
    }

    public String getTd() {
        return Td;
    }

    public void setTd(String td) {
        Td = td;
    }

    public List<SyViewDemandPhoto> getPic() {
        return Pic;
    }

    public void setPic(List<SyViewDemandPhoto> pic) {
        Pic = pic;
    }

    public int getFoc() {
        return Foc;
    }

    public void setFoc(int foc) {
        Foc = foc;
    }

    public List<SyNewHouseFollowVm> getFo() {
        // Returns the stored follow-up list itself, so callers that sort or append to it change
        // this bean's data.
        return Fo;
    }

    public void setFo(List<SyNewHouseFollowVm> fo) {
        Fo = fo;
    }

    public SyShareVm getFx() {
        return Fx;
    }

    public void setFx(SyShareVm fx) {
        Fx = fx;
    }

    public SyStatVm getStat() {
        return Stat;
    }

    public void setStat(SyStatVm stat) {
        Stat = stat;
    }

    public String getRd() {
        return Rd;
    }

    public void setRd(String rd) {
        Rd = rd;
    }
}
