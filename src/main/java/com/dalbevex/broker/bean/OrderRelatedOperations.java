/*
 * Holds five int settings, each with its own getter and setter, read and written independently
 * with no validation.
 */
package com.dalbevex.broker.bean;

public class OrderRelatedOperations {

    /**
     * PrimeType : 1
     * CertificateType : 0
     * MortgageLoanType : 0
     * BusinessType : 1
     * SupplyType : 1
     */
    private int PrimeType;
    /**
     * Every field is an int defaulting to 0, so a fresh object reports 0 for all five until set.
     * The setters store any int, not only the sample values listed above.
     */
    private int CertificateType;
    private int MortgageLoanType;
    private int BusinessType;
    private int SupplyType;


    public int getPrimeType() {
        return PrimeType;
    }

    public void setPrimeType(int PrimeType) {
        this.PrimeType = PrimeType;
    }

    public int getCertificateType() {
        return CertificateType;
    }

    public void setCertificateType(int CertificateType) {
        this.CertificateType = CertificateType;
    }

    public int getMortgageLoanType() {
        return MortgageLoanType;
    }

    public void setMortgageLoanType(int MortgageLoanType) {
        this.MortgageLoanType = MortgageLoanType;
    }

    public int getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(int BusinessType) {
        this.BusinessType = BusinessType;
    }

    public int getSupplyType() {
        return SupplyType;
    }

    public void setSupplyType(int SupplyType) {
        this.SupplyType = SupplyType;
    }

}
