/*
 * Holds one company's profile as private fields with one setter and one getter each. The fields
 * are declared after the accessors, which Java allows, and no value is checked or derived.
 */
package com.dalbevex.broker.bean;

public class CompanyInfo {
    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * City is an int here and defaults to 0 when never set, whereas CompanyVm keeps its city as a
     * String in CityId, so copying between the two beans needs a conversion.
     */
    public void setCity(int City) {
        this.City = City;
    }

    public void setCompany(String Company) {
        this.Company = Company;
    }

    /**
     * Concat and Concatphone are independent free-text fields; either may be set without the
     * other.
     */
    public void setConcat(String Concat) {
        this.Concat = Concat;
    }

    public void setConcatphone(String Concatphone) {
        this.Concatphone = Concatphone;
    }

    /**
     * Bl, Phone and Fax are strings, so leading zeros and separators survive as given, but no
     * number format is enforced.
     */
    public void setBl(String Bl) {
        this.Bl = Bl;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setFax(String Fax) {
        this.Fax = Fax;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setDes(String Des) {
        this.Des = Des;
    }

    public void setPost(String Post) {
        this.Post = Post;
    }

    public String getCode() {
        return Code;
    }

    public int getCity() {
        return City;
    }

    public String getCompany() {
        return Company;
    }

    public String getConcat() {
        return Concat;
    }

    public String getConcatphone() {
        return Concatphone;
    }

    public String getBl() {
        return Bl;
    }

    public String getPhone() {
        return Phone;
    }

    public String getFax() {
        return Fax;
    }

    public String getAddress() {
        return Address;
    }

    public String getDes() {
        return Des;
    }

    public String getPost() {
        return Post;
    }

    /**
     * 加盟店ID
     */
    private String Code;

    /**
     * 城市ID
     */
    private int City;
    /**
     * 店名
     */
    private String Company;

    /**
     * 联系人
     */
    private String Concat;


    /**
     * 联系人电话
     */
    private String Concatphone;
    /**
     * 营业执照号码
     */

    private String Bl;
    /**
     * 电话
     */
    private String Phone;
    /**
     * 传真
     */
    private String Fax;
    /**
     * 地址
     */
    private String Address;
    /**
     * 简介
     */
    private String Des;
    /**
     * 职位
     */
    private String Post;

}
