/*
 * Holds seven most-recent-first lists in memory and mirrors them to a private SharedPreferences
 * file as JSON strings, one key per list. The lists are contacts, two house-repository lists,
 * demands, cities, FmDuijieren and user infos. init builds the one shared instance, and its
 * private constructor loads every list. Each add method moves an item to the front, drops an
 * earlier equal entry and trims the list to five. Changes live only in memory until save writes
 * all seven lists back in a single commit.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.api.bean.SyUserInfo;
import com.dalbevex.broker.bean.FmDuijieren;

import java.util.ArrayList;
import java.util.List;

public class RecentData {
	/**
	 * Both load and save use this pattern, so Date fields that save writes are parsed back with
	 * the same pattern.
	 */
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static String FILE_NAME = "RecentData";
	private static String ITEM_RECENT_CITY = "RecentCity";
	private static String ITEM_RECENT_CONTACTS = "RecentContacts";
	private static String ITEM_RECENT_DEMAND = "RecentDemand";
	private static String ITEM_RECENT_FMDUIJIEREN = "RecentFmDuijieren";
	private static String ITEM_RECENT_LOUPAN = "RecentLouPan";
	private static String ITEM_RECENT_SYUSERINFO = "SyUserInfo";
	private static String ITEM_RECENT_XIAOQU = "RecentXiaoQu";
	/**
	 * The upper bound on every list, enforced at the end of each single-item add method.
	 */
	private static final int RECENT_MAX_NUMBER = 5;
	/**
	 * Null until init runs; getInstance hands it out as it is.
	 */
	private static RecentData instance;

	/**
	 * These empty lists survive only if load hits a parse error for that key. Otherwise load
	 * replaces each one with Gson's result, which is null for a missing or empty entry. That is
	 * why every add method checks for null first.
	 */
	private List<SyAddressBook> mRecentContacts = new ArrayList<SyAddressBook>();
	private List<SyAutomaticHouseRepository> mRecentXiaoQu = new ArrayList<SyAutomaticHouseRepository>();
	private List<SyAutomaticHouseRepository> mRecentLouPan = new ArrayList<SyAutomaticHouseRepository>();
	private List<SySingleDemand> mRecentDemand = new ArrayList<SySingleDemand>();
	private List<SyCityVm> mRecentCity = new ArrayList<SyCityVm>();
	private List<FmDuijieren> mRecentFmDuijieren = new ArrayList<FmDuijieren>();
	private List<SyUserInfo> mRecentSyUserInfo = new ArrayList<SyUserInfo>();

	private Context context;

	private RecentData(Context context) {
		this.context = context;
		load();
	}

	public static void init(Context context){
		instance = new RecentData(context);
	}

	public static RecentData getInstance() {
		return instance;
	}

	/** 从本地文件加载数据
	*   */
	public void load() {
		SharedPreferences citySettings = context.getSharedPreferences(FILE_NAME, 0);
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).create();

		String recentContactsStr = citySettings.getString(ITEM_RECENT_CONTACTS, "");
		// Each list is parsed in its own try block, so one corrupt entry only leaves that list at
		// its previous value. The TypeToken carries the element type, so Gson builds beans of the
		// right class rather than generic maps.
		try {
			mRecentContacts = gson.fromJson(recentContactsStr, new TypeToken<List<SyAddressBook>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		String recentXiaoQuStr = citySettings.getString(ITEM_RECENT_XIAOQU, "");
		try {
			mRecentXiaoQu = gson.fromJson(recentXiaoQuStr, new TypeToken<List<SyAutomaticHouseRepository>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		String recentLouPanStr = citySettings.getString(ITEM_RECENT_LOUPAN, "");
		try {
			mRecentLouPan = gson.fromJson(recentLouPanStr, new TypeToken<List<SyAutomaticHouseRepository>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		String recentDemandStr = citySettings.getString(ITEM_RECENT_DEMAND, "");
		try {
			mRecentDemand = gson.fromJson(recentDemandStr, new TypeToken<List<SySingleDemand>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		String recentCityStr = citySettings.getString(ITEM_RECENT_CITY, "");
		try {
			mRecentCity = gson.fromJson(recentCityStr, new TypeToken<List<SyCityVm>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		String recentFmDuijierenStr = citySettings.getString(ITEM_RECENT_FMDUIJIEREN, "");
		try {
			mRecentFmDuijieren = gson.fromJson(recentFmDuijierenStr, new TypeToken<List<FmDuijieren>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		String recentSyUserInfoStr = citySettings.getString(ITEM_RECENT_SYUSERINFO, "");
		try {
			mRecentSyUserInfo = gson.fromJson(recentSyUserInfoStr, new TypeToken<List<SyUserInfo>>(){}.getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	/**数据保存到本地文件
	 * @return true or false  */
	public boolean save() {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, 0).edit();
		// Pretty printing changes only the stored text; load parses it the same either way.
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT).setPrettyPrinting().create();
		// A null list is written as the JSON text null, and load reads that back as a null list.
		editor.putString(ITEM_RECENT_CONTACTS, gson.toJson(mRecentContacts));
		editor.putString(ITEM_RECENT_XIAOQU, gson.toJson(mRecentXiaoQu));
		editor.putString(ITEM_RECENT_LOUPAN, gson.toJson(mRecentLouPan));
		editor.putString(ITEM_RECENT_DEMAND, gson.toJson(mRecentDemand));
		editor.putString(ITEM_RECENT_CITY, gson.toJson(mRecentCity));
		editor.putString(ITEM_RECENT_FMDUIJIEREN, gson.toJson(mRecentFmDuijieren));
		editor.putString(ITEM_RECENT_SYUSERINFO, gson.toJson(mRecentSyUserInfo));
		// Nothing added or set since the last save reaches storage until this commit succeeds; it
		// returns false when the write fails.
		return editor.commit();
	}

	/**获得最近联系人
	 * @return mRecentContacts list  */
	public List<SyAddressBook> getRecentContacts() {
		// Returns the stored list itself, so changes made through it are what save writes. It can
		// be null after load.
		return mRecentContacts;
	}
	/**设置最近联系人
	 * @param mRecentContacts the recentContacts to set  */
	public void setRecentContacts(List<SyAddressBook> mRecentContacts) {
		this.mRecentContacts = mRecentContacts;
	}
	/**获得最近小区
	 * @return mRecentXiaoQu list  */
	public List<SyAutomaticHouseRepository> getRecentXiaoQu() {
		return mRecentXiaoQu;
	}
	/**设置最近小区
	 * @param mRecentXiaoQu the mRecentXiaoQu to set  */
	public void setRecentXiaoQu(List<SyAutomaticHouseRepository> mRecentXiaoQu) {
		this.mRecentXiaoQu = mRecentXiaoQu;
	}
	/**获得最近楼盘
	 * @return mRecentLouPan list  */
	public List<SyAutomaticHouseRepository> getRecentLouPan() {
		return mRecentLouPan;
	}
	/**设置最近楼盘
	 * @param mRecentLouPan the mRecentLouPan to set  */
	public void setRecentLouPan(List<SyAutomaticHouseRepository> mRecentLouPan) {
		this.mRecentLouPan = mRecentLouPan;
	}
	/**获得最近需求列表
	 * @return mRecentDemand list  */
	public List<SySingleDemand> getRecentDemand() {
		return mRecentDemand;
	}
	/**设置最近需求
	 * @param mRecentDemand the mRecentDemand to set  */
	public void setRecentDemand(List<SySingleDemand> mRecentDemand) {
		this.mRecentDemand = mRecentDemand;
	}
	/**获得最近城市列表
	 * @return mRecentCity list  */
	public List<SyCityVm> getRecentCity() {
		return mRecentCity;
	}
	/**设置最近城市
	 * @param mRecentCity the mRecentCity to set  */
	public void setRecentCity(List<SyCityVm> mRecentCity) {
		this.mRecentCity = mRecentCity;
	}
	/**获得最近房盟对接人
	 * @return mRecentFmDuijieren list  */
	public List<FmDuijieren> getRecentFmDuijieren() {
		return mRecentFmDuijieren;
	}
	/**设置最近房盟对接人列表
	 * @param mRecentFmDuijieren the mRecentFmDuijieren to set  */
	public void setRecentFmDuijieren(List<FmDuijieren> mRecentFmDuijieren) {
		this.mRecentFmDuijieren = mRecentFmDuijieren;
	}
	/**获得最近对接跟踪人列表
	 * @return mRecentSyUserInfo list  */
	public List<SyUserInfo> getRecentSyUserInfo() {
		// This list has no setter; it changes only through addRecentSyUserInfo and load.
		return mRecentSyUserInfo;
	}
	
	/**
	 * Adds in iteration order, so the last element of data ends up first and at most its last five
	 * remain. data must not be null.
	 */
	public void addRecentContacts(List<SyAddressBook> data) {
		for (SyAddressBook item : data) {
			addRecentContacts(item);
		}
	}

	/**
	 * Duplicates are found by indexOf, which relies on the bean's equals. Example: adding C to
	 * [A,B,C,D,E] removes index 2, giving [A,B,D,E], then inserts C to give [C,A,B,D,E]. Adding F
	 * to [A,B,C,D,E] gives six entries, and the loop drops E.
	 */
	public void addRecentContacts(SyAddressBook item) {
		if(item == null){
			return;
		}
		if (mRecentContacts == null) {
			mRecentContacts = new ArrayList<SyAddressBook>();
		}
		int index = mRecentContacts.indexOf(item);
		if (index >= 0) {
			mRecentContacts.remove(index);
		}
		mRecentContacts.add(0, item);
		// A while loop rather than an if, so a list that was loaded or set with more than five
		// entries is also cut back.
		while (mRecentContacts.size() > RECENT_MAX_NUMBER) {
			mRecentContacts.remove(mRecentContacts.size() - 1);
		}
	}

	/**
	 * Same move-to-front, no-duplicate and five-entry rules as addRecentContacts, applied to the
	 * xiaoqu list.
	 */
	public void addRecentXiaoQu(SyAutomaticHouseRepository item) {
		if(item == null){
			return;
		}
		if (mRecentXiaoQu == null) {
			mRecentXiaoQu = new ArrayList<SyAutomaticHouseRepository>();
		}
		int index = mRecentXiaoQu.indexOf(item);
		if (index >= 0) {
			mRecentXiaoQu.remove(index);
		}
		mRecentXiaoQu.add(0, item);
		while (mRecentXiaoQu.size() > RECENT_MAX_NUMBER) {
			mRecentXiaoQu.remove(mRecentXiaoQu.size() - 1);
		}
	}

	/**
	 * Uses the same element type as the xiaoqu list but keeps a separate list, so an item added
	 * here does not affect that one.
	 */
	public void addRecentLouPan(SyAutomaticHouseRepository item) {
		if(item == null){
			return;
		}
		if (mRecentLouPan == null) {
			mRecentLouPan = new ArrayList<SyAutomaticHouseRepository>();
		}
		int index = mRecentLouPan.indexOf(item);
		if (index >= 0) {
			mRecentLouPan.remove(index);
		}
		mRecentLouPan.add(0, item);
		while (mRecentLouPan.size() > RECENT_MAX_NUMBER) {
			mRecentLouPan.remove(mRecentLouPan.size() - 1);
		}
	}

	/**
	 * Same move-to-front and trim rules, applied to the demand list.
	 */
	public void addRecentDemand(SySingleDemand item) {
		if(item == null){
			return;
		}
		if (mRecentDemand == null) {
			mRecentDemand = new ArrayList<SySingleDemand>();
		}
		int index = mRecentDemand.indexOf(item);
		if (index >= 0) {
			mRecentDemand.remove(index);
		}
		mRecentDemand.add(0, item);
		while (mRecentDemand.size() > RECENT_MAX_NUMBER) {
			mRecentDemand.remove(mRecentDemand.size() - 1);
		}
	}

	/**
	 * Same rules for cities; a city that is picked again moves back to the front instead of
	 * appearing twice.
	 */
	public void addRecentCity(SyCityVm item) {
		if(item == null){
			return;
		}
		if (mRecentCity == null) {
			mRecentCity = new ArrayList<SyCityVm>();
		}
		int index = mRecentCity.indexOf(item);
		if (index >= 0) {
			mRecentCity.remove(index);
		}
		mRecentCity.add(0, item);
		while (mRecentCity.size() > RECENT_MAX_NUMBER) {
			mRecentCity.remove(mRecentCity.size() - 1);
		}
	}

	/**
	 * Same move-to-front and trim rules, applied to the FmDuijieren list.
	 */
	public void addRecentFmDuijieren(FmDuijieren item) {
		if(item == null){
			return;
		}
		if (mRecentFmDuijieren == null) {
			mRecentFmDuijieren = new ArrayList<FmDuijieren>();
		}
		int index = mRecentFmDuijieren.indexOf(item);
		if (index >= 0) {
			mRecentFmDuijieren.remove(index);
		}
		mRecentFmDuijieren.add(0, item);
		while (mRecentFmDuijieren.size() > RECENT_MAX_NUMBER) {
			mRecentFmDuijieren.remove(mRecentFmDuijieren.size() - 1);
		}
	}

	/**
	 * Same rules; this method and load are the only ways this list changes.
	 */
	public void addRecentSyUserInfo(SyUserInfo item) {
		if(item == null){
			return;
		}
		if (mRecentSyUserInfo == null) {
			mRecentSyUserInfo = new ArrayList<SyUserInfo>();
		}
		int index = mRecentSyUserInfo.indexOf(item);
		if (index >= 0) {
			mRecentSyUserInfo.remove(index);
		}
		mRecentSyUserInfo.add(0, item);
		while (mRecentSyUserInfo.size() > RECENT_MAX_NUMBER) {
			mRecentSyUserInfo.remove(mRecentSyUserInfo.size() - 1);
		}
	}
}
