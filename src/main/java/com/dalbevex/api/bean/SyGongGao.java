/*
 * Serializable bean holding six String fields and two Date fields, with one getter and one setter
 * per field and no other logic. It does not override equals or hashCode, so instances compare by
 * identity.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;

public class SyGongGao implements Serializable{

	private static final long serialVersionUID = 6822259432894082424L;
	
	
    private String Id;
    
    private String Ti;

    private String Abs;

    private String Con;

    private String Cna;

    private String Una;

    private Date Cti;

    private Date Uti;

    public String getId() {
        return Id;
    }

    /**
     * Each setter's parameter has the same name as its field, so the this. prefix is what makes
     * the assignment reach the field rather than the parameter.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTi() {
        return Ti;
    }

    public void setTi(String Ti) {
        this.Ti = Ti;
    }

    public String getAbs() {
        return Abs;
    }

    public void setAbs(String Abs) {
        this.Abs = Abs;
    }

    public String getCon() {
        return Con;
    }

    public void setCon(String Con) {
        this.Con = Con;
    }

    public String getCna() {
        return Cna;
    }

    public void setCna(String Cna) {
        this.Cna = Cna;
    }

    public String getUna() {
        return Una;
    }

    public void setUna(String Una) {
        this.Una = Una;
    }

    public Date getCti() {
        return Cti;
    }

    /**
     * The Date is stored as passed, so later changes to that object show through getCti; the same
     * holds for Uti.
     */
    public void setCti(Date Cti) {
        this.Cti = Cti;
    }

    public Date getUti() {
        return Uti;
    }

    public void setUti(Date Uti) {
        this.Uti = Uti;
    }
}
