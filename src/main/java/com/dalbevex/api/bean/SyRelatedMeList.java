/*
 * Holds one page of SyRelatedMe entries together with the paging counts noted on its fields.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.List;

public class SyRelatedMeList implements Serializable {
	private static final long serialVersionUID = -8236626968386172818L;
    /**
     * Named like the java.util.List type it holds, with each use resolved by context; it is kept
     * by reference, null until setList, and no count is checked against its size.
     */
    private List<SyRelatedMe> List;
    private int Pc;  // page count
    private int Ic;  // item count 
    private int Cp;  //current page 
	public int getCp() {
		return Cp;
	}
	public void setCp(int currentPage) {
		Cp = currentPage;
	}
	public int getIc() {
		return Ic;
	}
	public void setIc(int itemCount) {
		Ic = itemCount;
	}
	public int getPc() {
		return Pc;
	}
	public void setPc(int pageCount) {
		Pc = pageCount;
	}
	public List<SyRelatedMe> getList() {
		return List;
	}
	public void setList(List<SyRelatedMe> list) {
		List = list;
	}
}
