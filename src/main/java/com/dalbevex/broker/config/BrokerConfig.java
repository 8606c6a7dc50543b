/*
 * Keeps the logged-in broker's state as in-memory fields backed by the private "BrokerConfig"
 * preferences file. This covers the version code, the run count, the last broker and company, the
 * password and two timestamps. The constructor calls load() to fill every field, setters change
 * memory only, and nothing is written until save() commits all fields through one editor. Broker
 * and company objects are kept as Gson JSON and dates as text in DEFAULT_DATE_FORMAT, so load and
 * save must use the same pattern.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyCompanyAppVm;
import com.dalbevex.broker.util.StringUtils;

import java.util.Date;

public class BrokerConfig {
	private static String CONFIG_NAME="BrokerConfig";
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	private static String ITEM_CURRENT_VERSION_CODE="CurrentVersionCode";
	private static String ITEM_RUN_TIMES="RunTimes";
	private static String ITEM_LAST_BROKER="LastBroker";
	private static String ITEM_LAST_COMPANY="LastCompany";
	private static String ITEM_PASSWORD="Password";
	private static String ITEM_LAST_CHAT_TIME="LastChatTime";
	private static String ITEM_CONTACTS_UPDATE_TIME="ContactsUpdateTime";
	
	private static BrokerConfig instance; 
	
	public static void init(Context context) {
		instance = new BrokerConfig(context);
	}
	
	public static BrokerConfig getInstance()
	{
		return instance;
	}
	
	private Context context;
	public BrokerConfig(Context context) {
		this.context = context;
		// Fields are filled here at construction, so the getters reflect stored values straight
		// after init(Context).
		load();
	}
	
	public void load()
	{
        SharedPreferences settings = context.getSharedPreferences(
        		CONFIG_NAME, 0);
        
        currentVersionCode = settings.getInt(ITEM_CURRENT_VERSION_CODE, 0);
        runTimes = settings.getInt(ITEM_RUN_TIMES, 0);
        
        // The date format applies to Date fields inside the bean classes; it matches the one
        // save() uses, so those fields read back.
        Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT)
        		.create();
        
        String brokerJson = settings.getString(ITEM_LAST_BROKER, "");
        try {
			// An empty stored string makes Gson return null, so lastBroker is null before the
			// first save. Malformed JSON is caught and leaves the field unchanged.
			lastBroker =  gson.fromJson(brokerJson, SyBroker.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
        String companyJson = settings.getString(ITEM_LAST_COMPANY, "");
        try {
			lastCompany = gson.fromJson(companyJson, SyCompanyAppVm.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
        password = settings.getString(ITEM_PASSWORD, "");
        lastChatTime = StringUtils.strToDate(settings.getString(ITEM_LAST_CHAT_TIME, ""),
        		DEFAULT_DATE_FORMAT);
        contactsUpdateTime = StringUtils.strToDate(settings.getString(ITEM_CONTACTS_UPDATE_TIME, ""),
        		DEFAULT_DATE_FORMAT);
	}
	
	/**
	 * Writes every field at once, so a caller that changes several values needs only one save().
	 * Returns commit()'s success flag.
	 */
	public boolean save()
	{
        SharedPreferences settings = context.getSharedPreferences(
        		CONFIG_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt(ITEM_CURRENT_VERSION_CODE, currentVersionCode);
        editor.putInt(ITEM_RUN_TIMES, runTimes);
        
		Gson gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_FORMAT)
				.setPrettyPrinting().create();

		// A null lastBroker is written as the JSON text "null", which load() turns back into null.
		String brokerJson = gson.toJson(lastBroker);
		editor.putString(ITEM_LAST_BROKER, brokerJson);
		
		String companyJson = gson.toJson(lastCompany);
		editor.putString(ITEM_LAST_COMPANY, companyJson);
		
		editor.putString(ITEM_PASSWORD, password);
		editor.putString(ITEM_LAST_CHAT_TIME, StringUtils.dateToString(lastChatTime, DEFAULT_DATE_FORMAT));
		editor.putString(ITEM_CONTACTS_UPDATE_TIME, StringUtils.dateToString(contactsUpdateTime, DEFAULT_DATE_FORMAT));
		return editor.commit();
	}

	private int currentVersionCode;
	public int getCurrentVersionCode() {
		return currentVersionCode;
	}
	public void setCurrentVersionCode(int currentVersionCode) {
		this.currentVersionCode = currentVersionCode;
	}
	
	private int runTimes;
	public int getRunTimes() {
		return runTimes;
	}
	public void setRunTimes(int runTimes) {
		this.runTimes = runTimes;
	}
	
	private SyBroker lastBroker;
	public SyBroker getLastBroker() {
		return lastBroker;
	}
	public void setLastBroker(SyBroker lastBroker) {
		this.lastBroker = lastBroker;
	}
	
	/**
	 * False when no broker is loaded, the broker has no id, or bid differs. A null bid also gives
	 * false, since equals(null) is false.
	 */
	public boolean isSelf(String bid)
	{
		return lastBroker != null &&  lastBroker.getBrokerId() != null 
				&& lastBroker.getBrokerId().equals(bid);
	}
	
	/**
	 * Same check as isSelf, but against the company id held on lastBroker, not on lastCompany.
	 */
	public boolean isSelfCompany(String cid)
	{
		return lastBroker != null &&  lastBroker.getCompanyId() != null 
				&& lastBroker.getCompanyId().equals(cid);
	}
	
	private SyCompanyAppVm lastCompany;
	public SyCompanyAppVm getLastCompany() {
		return lastCompany;
	}
	public void setLastCompany(SyCompanyAppVm lastCompany) {
		this.lastCompany = lastCompany;
	}
	
	private Date lastChatTime;
	public Date getLastChatTime() {
		return lastChatTime;
	}
	public void setLastChatTime(Date lastChatTime) {
		this.lastChatTime = lastChatTime;
	}
	
	private String password;
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	// 通讯录最后更新时间
	private Date contactsUpdateTime;
	public Date getContactsUpdateTime() {
		return contactsUpdateTime;
	}
	public void setContactsUpdateTime(Date contactsUpdateTime) {
		this.contactsUpdateTime = contactsUpdateTime;
	}
	
}
