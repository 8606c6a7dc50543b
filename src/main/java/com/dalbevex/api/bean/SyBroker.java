/*
 * Carries one broker's login-side profile as a plain serializable bean: identity (BrokerId,
 * Account, Name), company data, phone, messaging tokens and keys, role and department lists, and
 * timestamps. Each accessor reads or writes its one field directly, with no validation or
 * conversion, so whatever a caller sets comes back unchanged, including null. Beyond that, the
 * two-argument constructor fills only the id and account and leaves every other field at its Java
 * default.
 */
package com.dalbevex.api.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SyBroker implements Serializable {

    /**
     * Changing this value makes previously serialized SyBroker data fail to deserialize with an
     * InvalidClassException, so keep it while the field set stays compatible.
     */
    private static final long serialVersionUID = -5573756685347483761L;

    /**
     * 经纪人认证通过,前台显示对号,取值为(
     * 小区盘房证,营业执照,印编,身份证认证,任意一个认证通过)
     */
    private boolean IsBrokerIconCertified;

    /**
     * Defaults to false until set, so an instance built by either constructor reads as not
     * certified.
     */
    public boolean isIsBrokerIconCertified() {
        return IsBrokerIconCertified;
    }

    public void setIsBrokerIconCertified(boolean isBrokerIconCertified) {
        IsBrokerIconCertified = isBrokerIconCertified;
    }

    /**
     * 公司名称
     */
    private String CompanyName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     * jpush推送标签
     */
    private String JPushTag;

    public String getJPushTag() {
        return JPushTag;
    }

    public void setJPushTag(String jPushTag) {
        JPushTag = jPushTag;
    }

    /**
     * 融云认证的token
     */
    private String RongToken;

    public String getRongToken() {
        return RongToken;
    }

    public void setRongToken(String rongToken) {
        RongToken = rongToken;
    }

    /**
     * 融云AppKey
     */
    private String RongAppKey;

    public String getRongAppKey() {
        return RongAppKey;
    }

    public void setRongAppKey(String rongAppKey) {
        RongAppKey = rongAppKey;
    }

    /**
     * 公司代码
     */
    private String CompanyCode;

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    /**
     * 是否主管
     */
    private int IsManage;

    /**
     * Returns the raw int as stored rather than a boolean; an unset instance yields 0, and the
     * shown code gives no meaning for other values.
     */
    public int isIsManage() {
        return IsManage;
    }

    public void setIsManage(int isManage) {
        IsManage = isManage;
    }

    /**
     * 电话号码
     */
    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * 公司Id
     */
    private String CompanyId;

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    /**
     * 经纪人Id
     */
    private String BrokerId;

    /**
     * 账号
     */
    private String Account;

    /**
     * 姓名
     */
    private String Name;

    /**
     * 经纪人创建时间
     */
    private Date CreateTime;

    /**
     * 上次登录时间(UTC)
     */
    private Date LastLoginTime;

    /**
     * 出生日期(UTC)
     */
    private Date Birthday;

    /**
     * 图像Url
     */
    private String IconUrl;

    /**
     * 角色列表
     */
    private List<String> Roles;

    /**
     * 部门列表
     */
    private List<String> Department;

    /**
     * 图像文件Token
     */
    private String FileToken;

    /**
     * 是否个人经纪人(1为是,2为否)
     * */
    private int IsPerson;

    /**
     * An unset instance returns 0, which is neither of the two values the field comment lists.
     */
    public int getIsPerson() {
        return IsPerson;
    }

    public void setIsPerson(int isPerson) {
        IsPerson = isPerson;
    }

    /**
     * Leaves every field at its default: null for the strings, dates and lists, 0 for the ints and
     * false for the flag.
     */
    public SyBroker() {
    }

    /**
     * Sets only BrokerId and Account; everything else stays at its default until the setters run,
     * so getRoles() still returns null.
     */
    public SyBroker(String brokerId, String account) {
        BrokerId = brokerId;
        Account = account;
    }

    public String getBrokerId() {
        return BrokerId;
    }

    public void setBrokerId(String brokerId) {
        BrokerId = brokerId;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Date createTime) {
        CreateTime = createTime;
    }

    public Date getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    public Date getBirthday() {
        return Birthday;
    }

    public void setBirthday(Date birthday) {
        Birthday = birthday;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this broker's
     * roles; it is null unless setRoles was called.
     */
    public List<String> getRoles() {
        return Roles;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here too.
     */
    public void setRoles(List<String> roles) {
        Roles = roles;
    }

    public List<String> getDepartment() {
        return Department;
    }

    /**
     * Same sharing as setRoles: the caller's list becomes this object's department list by
     * reference.
     */
    public void setDepartment(List<String> department) {
        Department = department;
    }

    public String getFileToken() {
        return FileToken;
    }

    public void setFileToken(String fileToken) {
        FileToken = fileToken;
    }
}
