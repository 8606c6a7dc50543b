/*
 * Describes one demand photo: its ID, image string, remark, related ID, sort order, display-size
 * code and link-type code.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyDemandPhotoRelatedVm implements Serializable {
	private static final long serialVersionUID = 902480149693699649L;
	private String Id;// 图片ID
	private String Pic;// 图片
	private String Re;// 图片备注
	private String Rid;// 关联ID
	/**
	 * Only stored; nothing here sorts, so callers must order photos by it themselves.
	 */
	private int Or;// 图片排序
	/**
	 * Sa and Ty default to 0; Sa's listed codes start at 1, so an unset Sa names no display size,
	 * while a Ty of 0 already means a demand photo.
	 */
	private int Sa;// 以何规格展示 1：小图 2：大图 3：幻灯片 4 效果图 5 附图
	private int Ty;// 图片关联类型 0 需求图片 1 需求备注图片 2交易备注图片

	public int getSa() {
		return Sa;
	}

	public void setSa(int showAs) {
		this.Sa = showAs;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getPic() {
		return Pic;
	}

	public void setPic(String picture) {
		this.Pic = picture;
	}

	public String getRe() {
		return Re;
	}

	public void setRe(String remark) {
		this.Re = remark;
	}

	public String getRid() {
		return Rid;
	}

	public void setRid(String relatedId) {
		this.Rid = relatedId;
	}

	public int getOr() {
		return Or;
	}

	public void setOr(int order) {
		this.Or = order;
	}
	
	public int getTy(){
		return this.Ty;
	}
	
	public void setTy(int type){
		this.Ty=type;
	}
}
