/*
 * Carries three strings, each stored and returned unchanged and null until set; the fixed
 * serialVersionUID keeps serialized forms readable while the fields stay the same.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;

public class SySimpleDemand implements Serializable {
	private static final long serialVersionUID = -1603258473223128935L;

    private String Id;    // 需求ID
    private String Title;   // 标题
    private String Pic;   // 图片
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getPic() {
		return Pic;
	}
	public void setPic(String pic) {
		Pic = pic;
	}

}
