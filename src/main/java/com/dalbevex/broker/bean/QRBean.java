/*
 * Holds a company id, Ctype, a demand id, a demand category and a boolean flag. Its toString
 * prints four of these five fields.
 */
package com.dalbevex.broker.bean;

public class QRBean {
    private String companyId;
    /**
     * Omits companyId, and null String fields print as null. A fresh object, for example, gives
     * QRBean [demandId=null, Ctype=null, demandCategory=0, IfRealHourse=false].
     */
    @Override
	public String toString() {
		return "QRBean [demandId=" + demandId + ", Ctype=" + Ctype
				+ ", demandCategory=" + demandCategory + ", IfRealHourse="
				+ IfRealHourse + "]";
	}

	private String Ctype;
    private String demandId;
    private int demandCategory;
    private boolean IfRealHourse;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }


    public String getCtype() {
        return Ctype;
    }

    public void setCtype(String ctype) {
        Ctype = ctype;
    }
    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public int getDemandCategory() {
        return demandCategory;
    }

    public void setDemandCategory(int demandCategory) {
        this.demandCategory = demandCategory;
    }

    /**
     * 是否是实勘房
     */
    public boolean isIfRealHourse() {
        return IfRealHourse;
    }

    public void setIfRealHourse(boolean ifRealHourse) {
        IfRealHourse = ifRealHourse;
    }
}
