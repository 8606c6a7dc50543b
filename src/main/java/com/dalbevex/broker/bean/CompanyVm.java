/*
 * Serializable bean holding a company's id, city id, name and invite code, each filled by a setter
 * and read back unchanged.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class CompanyVm implements Serializable{

    /**
     * Keep this number fixed so that earlier serialized copies still load; changing it makes them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1472967302055840658L;
    /**
     * 客户ID
     */
    private String Id;

    /**
     * 城市ID
     */
    private String CityId;

    /**
     * 公司名称
     */
    private String CompanyName;
    /**
     * 邀请码
     */
    private String InviteCode;

    public String getId() {
        return Id;
    }

    /**
     * Setter parameters are lowercase while fields are capitalised, so a plain assignment reaches
     * the field without needing this.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String inviteCode) {
        InviteCode = inviteCode;
    }


}
