package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Plain serializable bean; field names are kept capitalized and short as they stand, so any
 * mapping that goes by field name sees Id, Pic, Lg and so on exactly.
 */
public class SyDemandVm implements Serializable{
	private static final long serialVersionUID = -1843221104388821589L;
	private String Id;  //ID
    private String Pic; //图片
    private String Lg;       //位置
    private List<String> Cn; //名称列表
    private String Rg;       //要求
    private List<SyDemandTag> Tag; //标签
    /**
     * Unlike the other members this is a double and is never null; an unset value reads as 0.0.
     */
    private double Plog; //位置
    /**
     * @return the id
     */
    public String getId() {
        return Id;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        Id = id;
    }
    /**
     * @return the pic
     */
    public String getPic() {
        return Pic;
    }
    /**
     * @param pic the pic to set
     */
    public void setPic(String pic) {
        Pic = pic;
    }
    /**
     * @return the lg
     */
    public String getLg() {
        return Lg;
    }
    /**
     * @param lg the lg to set
     */
    public void setLg(String lg) {
        Lg = lg;
    }
    /**
     * @return the cn
     */
    public List<String> getCn() {
        return Cn;
    }
    /**
     * @param cn the cn to set
     */
    public void setCn(List<String> cn) {
        Cn = cn;
    }
    /**
     * @return the rg
     */
    public String getRg() {
        return Rg;
    }
    /**
     * @param rg the rg to set
     */
    public void setRg(String rg) {
        Rg = rg;
    }
    /**
     * @return the tag
     */
    public List<SyDemandTag> getTag() {
        return Tag;
    }
    /**
     * @param tag the tag to set
     */
    public void setTag(List<SyDemandTag> tag) {
        Tag = tag;
    }
    public double getPlog() {
        return Plog;
    }
    public void setPlog(double plog) {
        Plog = plog;
    }
}
