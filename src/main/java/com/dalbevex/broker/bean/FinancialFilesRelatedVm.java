/*
 * Describes one related file through string and int fields, all set and read with no checks. It is
 * Serializable but declares no serialVersionUID, so the id comes from the class shape.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class FinancialFilesRelatedVm implements Serializable {

	private String Id;
    private int Ty;
    private String Fn;

	public String getFn() {
		return Fn;
	}

	public void setFn(String fileName) {
		Fn = fileName;
	}

	public String getId() {
		return Id;
	}

	public String getFl() {
		return Fl;
	}

	public void setFl(String fileLink) {
		Fl = fileLink;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getRe() {
		return Re;
	}

	public void setRe(String relatedEntity) {
		Re = relatedEntity;
	}

	public String getRid() {
		return Rid;
	}

	public void setRid(String relatedId) {
		Rid = relatedId;
	}

	public int getOr() {
		return Or;
	}

	public void setOr(int orderIndex) {
		Or = orderIndex;
	}

	public int getTy() {
		return Ty;
	}

	public void setTy(int fileType) {
		Ty = fileType;
	}

	/**
	 * Declared after the accessors that use them; the position has no effect.
	 */
	private String Fl;
    private String Re;
    private String Rid;
    /**
     * Defaults to 0 when unset.
     */
    private int Or;
   
}
