/*
 * Holds an Id, an approval status int, an entry type int, a DelegateForSaleRentVm content object
 * and a list of photo strings. Plain setters and getters store and return each of these unchanged.
 */
package com.dalbevex.broker.bean;

import java.util.List;

public class WeiTuoDetail {
    private String Id;
    private int ApproveStatus;
    /**
     * DelegateForSaleRentVm has no import, so it resolves from this same package.
     */
    private DelegateForSaleRentVm DelegateContent;
    private int EnterType;//录入类型
    /**
     * Stored by reference and may be null.
     */
    private List<String> DelegatePhoto;

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setApproveStatus(int ApproveStatus) {
        this.ApproveStatus = ApproveStatus;
    }

    public void setDelegateContent(DelegateForSaleRentVm DelegateContent) {
        this.DelegateContent = DelegateContent;
    }

    public void setEnterType(int EnterType) {
        this.EnterType = EnterType;
    }

    public void setDelegatePhoto(List<String> DelegatePhoto) {
        this.DelegatePhoto = DelegatePhoto;
    }

    public String getId() {
        return Id;
    }

    public int getApproveStatus() {
        return ApproveStatus;
    }

    public DelegateForSaleRentVm getDelegateContent() {
        return DelegateContent;
    }

    public int getEnterType() {
        return EnterType;
    }

    public List<String> getDelegatePhoto() {
        return DelegatePhoto;
    }
}
