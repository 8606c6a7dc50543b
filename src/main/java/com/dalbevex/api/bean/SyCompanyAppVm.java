package com.dalbevex.api.bean;

import java.io.Serializable;

public class SyCompanyAppVm implements Serializable {
	/**
	 * Fixed stream identifier for Java serialization; changing it makes objects serialized earlier
	 * fail to read back, with an InvalidClassException.
	 */
	private static final long serialVersionUID = 7074250480641597866L;
	/**
	 * Field names are capitalized, and Java serialization matches fields by name, so renaming a
	 * field drops its value when an object written under the old name is read back.
	 */
	private String Id;// 主键
	private String CompanyName;// 公司名称
	private String CompanyAbbrev;// 简称
	private String CompanyWebsite;// 官网
	private String CopyrightCn;// 简体中文版权信息
	private String CopyrightEn;// 繁体中文版本权信息
	private String AppName;// App名称
	private String AppFullName;// App 描述名称
	private String PrefixVersion;// 版本前缀
	private String ServerUrl;// 服务地址
	private String UploadUrl;// 上传地址
	private String DownloadUrl;// 下载地址
	private String LogoUrl;// Logo地址
	private String JPushTag;// JPush标签

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		this.CompanyName = companyName;
	}

	public String getCompanyAbbrev() {
		return CompanyAbbrev;
	}

	public void setCompanyAbbrev(String companyAbbrev) {
		this.CompanyAbbrev = companyAbbrev;
	}

	public String getCompanyWebsite() {
		return CompanyWebsite;
	}

	public void setCompanyWebsite(String companyWebsite) {
		this.CompanyWebsite = companyWebsite;
	}

	public String getCopyrightCn() {
		return CopyrightCn;
	}

	public void setCopyrightCn(String copyrightCn) {
		this.CopyrightCn = copyrightCn;
	}

	public String getCopyrightEn() {
		return CopyrightEn;
	}

	public void setCopyrightEn(String copyrightEn) {
		this.CopyrightEn = copyrightEn;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String appName) {
		this.AppName = appName;
	}

	public String getAppFullName() {
		return AppFullName;
	}

	public void setAppFullName(String appFullName) {
		this.AppFullName = appFullName;
	}

	public String getPrefixVersion() {
		return PrefixVersion;
	}

	public void setPrefixVersion(String prefixVersion) {
		this.PrefixVersion = prefixVersion;
	}

	public String getServerUrl() {
		return ServerUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.ServerUrl = serverUrl;
	}

	public String getUploadUrl() {
		return UploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.UploadUrl = uploadUrl;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.DownloadUrl = downloadUrl;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.LogoUrl = logoUrl;
	}

	/**
	 * Under JavaBeans naming this getter gives the property name JPushTag unchanged, since its
	 * first two letters are uppercase, whereas getId gives the lower-case property id.
	 */
	public String getJPushTag() {
		return JPushTag;
	}

	public void setJPushTag(String pushTag) {
		this.JPushTag = pushTag;
	}

}
