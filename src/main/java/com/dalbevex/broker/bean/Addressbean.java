/*
 * Holds one address record tied to a user and a company as a mutable bean. Each private field has
 * one plain setter and one getter. Nothing is validated or derived, so callers fill it field by
 * field and read values back unchanged, with Java's zero values (null, false, 0) for anything
 * never set.
 */
package com.dalbevex.broker.bean;

import java.io.Serializable;

public class Addressbean implements Serializable {


    /**
     * Fixing the stream version keeps instances written with Java serialization readable after
     * compatible field changes; altering this number makes previously serialized copies fail to
     * load with InvalidClassException.
     */
    private static final long serialVersionUID = -102232240069766309L;
    /**
     * Id
     */
    private String Id;

    /**
     * 客户id
     */
    private String UserId;

    /**
     * 店id
     */
    private String CompanyId;

    /**
     * 名称
     */
    private String Name;

    /**
     * Address, phone and email are stored as free text exactly as given, with no format check, and
     * stay null until set.
     */
    private String Address;

    private String Telephone;

    private String Mobile;

    private String Email;

    /**
     * 职业
     */
    private String Title;

    /**
     * 默认
     */
    private boolean IsDefault;

    /**
     * 删除
     */
    private boolean IsDelete;

    /**
     * Both timestamps are plain strings, so no parsing, time-zone handling or ordering check
     * between creation and update happens here.
     */
    private String CreateTime;

    private String UpdateTime;

    private String CreateUserId;

    private String UpdateUserId;

    /**
     * Both int fields default to 0 until set and are stored without any range check.
     */
    private int t_RankIndex;

    private int __hibernate_sort_row;


    public void setId(String Id) {
        this.Id = Id;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public void setCompanyId(String CompanyId) {
        this.CompanyId = CompanyId;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    /**
     * Nothing in this class acts on this flag; a bean with it set to true is read and written like
     * any other, so any filtering is left to the code using it.
     */
    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setCreateUserId(String CreateUserId) {
        this.CreateUserId = CreateUserId;
    }

    public void setUpdateUserId(String UpdateUserId) {
        this.UpdateUserId = UpdateUserId;
    }

    public void setT_RankIndex(int t_RankIndex) {
        this.t_RankIndex = t_RankIndex;
    }

    public void set__hibernate_sort_row(int __hibernate_sort_row) {
        this.__hibernate_sort_row = __hibernate_sort_row;
    }

    public String getId() {
        return Id;
    }

    public String getUserId() {
        return UserId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getTelephone() {
        return Telephone;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * The boolean accessors are named isIsDefault and isIsDelete, so JavaBeans introspection
     * reports the properties as isDefault and isDelete while the fields are named IsDefault and
     * IsDelete.
     */
    public boolean isIsDefault() {
        return IsDefault;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public String getUpdateUserId() {
        return UpdateUserId;
    }

    public int getT_RankIndex() {
        return t_RankIndex;
    }

    public int get__hibernate_sort_row() {
        return __hibernate_sort_row;
    }

}
