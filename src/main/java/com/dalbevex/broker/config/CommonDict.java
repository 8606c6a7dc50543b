/*
 * Keeps an array of keyed dictionary groups and the time it was last updated in memory. Both are
 * backed by a private SharedPreferences file that stores them as strings. init builds the one
 * shared instance, and its constructor calls load straight away. Callers replace the data through
 * the setters and must call save to write it back.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.util.StringUtils;

import java.util.Date;
import java.util.List;

//数据字典对象，缓存在本地
public class CommonDict {
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static String FILE_NAME = "CommonDict";
	private static String ITEM_COMMON_DICT = "CommonDict";
	private static String ITEM_UPDATE_TIME = "UpdateTime";

	private SyCommonDictVm[] commonDict;
	private Date updateTime;
	private Context context;
	/**
	 * Stays null until init runs, so getInstance returns null before then.
	 */
	private static CommonDict instance;
	
	public static void init(Context context){
		instance = new CommonDict(context);
	}
	
	public static CommonDict getInstance() {
		return instance;
	}
	
	public CommonDict(Context context){
		this.context = context;
		load();
	}

	/** 字典更新时间
	* @return updateTime  */
	public Date getUpdateTime() {
		return updateTime;
	}

	/** 字典更新时间
	* @param updateTime 字典更新时间 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public SyCommonDictVm[] getCommonDict() {
		return commonDict;
	}

	public void setCommonDict(SyCommonDictVm[] commonDict) {
		this.commonDict = commonDict;
	}

	/**
	 * Matches keys case-insensitively and returns the first matching group's list. It returns null
	 * when the dictionary was never loaded or no key matches. type must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	public List<SyDictVm> getCommonDict(String type) {
		if (commonDict == null) {
			return null;
		}
		for (SyCommonDictVm item : commonDict) {
			if (type.equalsIgnoreCase(item.getKey())) {
				return item.getList();
			}
		}
		return null;
	}

	/**
	 * 加载数据字典
	 */
	public void load() {
		// Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
		SharedPreferences citySettings = context.getSharedPreferences(
				FILE_NAME, 0);

		// 更新时间
		String updateTime = citySettings.getString(ITEM_UPDATE_TIME, "");
		this.updateTime = StringUtils.strToDate(updateTime,
				DEFAULT_DATE_FORMAT);

		// 数据字典
		String commonDictStr = citySettings.getString(ITEM_COMMON_DICT, "");
		// 数据字典 反序列化
		Gson gson = new GsonBuilder().create();
		// If parsing fails, the exception is printed and commonDict keeps its previous value,
		// which is null on the first load from the constructor.
		try {
			this.commonDict = gson.fromJson(commonDictStr, SyCommonDictVm[].class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存数据字典
	 */
	public boolean save() {

		// 更新时间
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, 0).edit();
		editor.putString(ITEM_UPDATE_TIME, StringUtils.dateToString(updateTime, DEFAULT_DATE_FORMAT));

		// 数据字典 序列化
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		editor.putString(ITEM_COMMON_DICT, gson.toJson(this.commonDict));

		// commit writes synchronously and returns whether both entries were stored.
		return editor.commit();
	}
}
