/*
 * One page of reviews for a single follow-up, identified by Id, with the page number, total and
 * page count.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyCustomerReviewList implements Serializable {
	private static final long serialVersionUID = -7982017592646831520L;
	private String Id;// 跟进ID
	private int Cp;// 页码
	private int Ic;// 评论总数
	private int Pc;// 总页数
	private List<SyCustomerFollowReview> List;// 客户跟进评论列表

	public int getCp() {
		return Cp;
	}

	public void setCp(int cp) {
		// Assigns the field because Java names are case-sensitive, so the parameter cp does not
		// hide Cp.
		Cp = cp;
	}

	public int getIc() {
		return Ic;
	}

	public void setIc(int ic) {
		Ic = ic;
	}

	public int getPc() {
		return Pc;
	}

	public void setPc(int pc) {
		Pc = pc;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
    
	public List<SyCustomerFollowReview> getList(){
		return this.List;
	}
	public void setList(List<SyCustomerFollowReview> value){
		this.List=value;
	}
}
