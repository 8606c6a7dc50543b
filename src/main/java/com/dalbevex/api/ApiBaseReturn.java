/*
 * Models one API response: a status code compared against the SC_ constants, a title and content,
 * three update timestamps, and an Extend JSON string. The caller picks the type for Extend when
 * calling fromExtend, which parses it with Gson.
 */
package com.dalbevex.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.Date;

public class ApiBaseReturn {

	public static final int SC_FAILURE = 0;// 服务器异常
	public static final int SC_SUCCESS = 1;// 操作成功
	public static final int SC_NOT_LOGIN = 2;// 未登录或登录超时
	public static final int SC_ACCESS_DENIDE = 3;// 没有权限
	/**
	 * This is the only negative status code, so it cannot clash with the non-negative server codes
	 * above.
	 */
	public static final int SC_NETWORK_ERROR = -1;// 网络请求失败

	private int StatusCode;
	private String Title;
	private String Content;
	/**
	 * The three dates are set and read only through their accessors; nothing in this class
	 * compares or updates them.
	 */
	private Date DictUpdateTime, AreaUpdateTime, AddressConfigUpdateTime;

	/**
	 * Raw JSON text; it is only turned into an object on demand by fromExtend.
	 */
	private String Extend;

	public int getStatusCode() {
		return StatusCode;
	}

	public void setStatusCode(int statusCode) {
		this.StatusCode = statusCode;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public Date getDictUpdateTime() {
		return DictUpdateTime;
	}

	public void setDictUpdateTime(Date dictUpdateTime) {
		DictUpdateTime = dictUpdateTime;
	}

	public Date getAreaUpdateTime() {
		return AreaUpdateTime;
	}

	public void setAreaUpdateTime(Date areaUpdateTime) {
		AreaUpdateTime = areaUpdateTime;
	}

	public Date getAddressConfigUpdateTime() {
		return AddressConfigUpdateTime;
	}

	public void setAddressConfigUpdateTime(Date addressConfigUpdateTime) {
		AddressConfigUpdateTime = addressConfigUpdateTime;
	}

	public String getExtend() {
		return Extend;
	}

	public void setExtend(String extend) {
		Extend = extend;
	}

	/**
	 * Builds a new Gson on each call. Dates inside Extend must match the yyyy-MM-dd HH:mm:ss
	 * pattern, or parsing throws JsonSyntaxException. That exception is printed and turned into a
	 * null return, so callers must null-check the result. A null Extend also yields null.
	 */
	public <T> T fromExtend(Class<T> clazz) {
		Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		try {
			return gson.fromJson(Extend, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String toString() {
		return "ApiBaseReturn [StatusCode=" + StatusCode + ", Title=" + Title + ", Content=" + Content + ", DictUpdateTime=" + DictUpdateTime
				+ ", AreaUpdateTime=" + AreaUpdateTime + ", AddressConfigUpdateTime=" + AddressConfigUpdateTime + ", Extend=" + Extend + "]";
	}



}
