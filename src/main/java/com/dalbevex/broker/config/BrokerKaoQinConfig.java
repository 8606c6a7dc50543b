/*
 * Stores the broker's attendance settings in the private "BrokerKaoQinConfig" preferences file.
 * These are a start and an end time of work as text, plus two on/off reminder flags. Each save
 * method commits one entry at once, and each getter reads straight from preferences rather than
 * from fields. init(Context) must run before getInstance() returns non-null.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbevex.broker.util.StringUtils;

import java.io.Serializable;

/**
 * 经纪人考勤
 *
 */
public class BrokerKaoQinConfig implements Serializable {
	
	private static final long serialVersionUID = -7185111561150992222L;
	
	public static String FILE_NAME = "BrokerKaoQinConfig";
	
	/**
	 * 上班时间 默认  9:00
	 */
	public static String WORKTIME = "workTime";
	
	
	/**
	 * 下班时间 默认 18：00
	 */
	public static String OFFTIME = "offTime";
	
	/**
	 * Keys for the two reminder switches, read back by getWorkTip and getOffTip.
	 */
	public static String OPPEN_WORK_TIP = "openWorkTip";
	
	public static String OPPEN_OFF_TIP = "openOffTip";
	
	private static BrokerKaoQinConfig instance; 
	
	private Context context;
	
	public static void init(Context context) {
		instance = new BrokerKaoQinConfig(context);
	}
	
	public static BrokerKaoQinConfig getInstance()
	{
		return instance;
	}
	
	public BrokerKaoQinConfig(Context context) {
		this.context = context;
	}
	
	public boolean saveWorkTime(String workTime){
		 SharedPreferences settings = context.getSharedPreferences(
	        		FILE_NAME, 0);
	        SharedPreferences.Editor editor = settings.edit();
	        // A value that StringUtils.isEmpty rejects is replaced by "09:00", so the entry is
	        // never written blank.
	        if(!StringUtils.isEmpty(workTime)){
	        	editor.putString(WORKTIME, workTime);
	        }else{
	        	editor.putString(WORKTIME, "09:00");
	        }
	        
	        return editor.commit();
	}
	
	private String Sti;
	
	private String Oti;
	
	public boolean saveOffTime(String offTime){
		 SharedPreferences settings = context.getSharedPreferences(
	        		FILE_NAME, 0);
	        SharedPreferences.Editor editor = settings.edit();
	        // Same fallback as saveWorkTime, using "18:00".
	        if(!StringUtils.isEmpty(offTime)){
	        	editor.putString(OFFTIME, offTime);
	        }else{
	        	editor.putString(OFFTIME, "18:00");
	        }
	        
	        return editor.commit();
	}
	
	private boolean xTip;
	
	private boolean sTip;
	
	public boolean saveOPenWorkTip(boolean openWorkTip){
		 SharedPreferences settings = context.getSharedPreferences(
	        		FILE_NAME, 0);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putBoolean(OPPEN_WORK_TIP, openWorkTip);
	        return editor.commit();
	}
	
	public boolean saveOPenOffTip(boolean openOffTip){
		 SharedPreferences settings = context.getSharedPreferences(
	        		FILE_NAME, 0);
	        SharedPreferences.Editor editor = settings.edit();
	        editor.putBoolean(OPPEN_OFF_TIP, openOffTip);
	        return editor.commit();
	}
	
	public String getWorkTime(){
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
         // With nothing saved this returns "9:00"; a value stored through saveWorkTime's
         // empty-input fallback reads back as "09:00".
         return settings.getString(WORKTIME, "9:00");
	}
	
	public String getOffTime(){
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
         return settings.getString(OFFTIME, "18:00");
	}
	
	public boolean getWorkTip(){
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
        // Reminders stay off until saveOPenWorkTip(true) has committed.
        return settings.getBoolean(OPPEN_WORK_TIP, false);
	}
	
	public boolean getOffTip(){
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
        // Stays false until saveOPenOffTip(true) has committed.
        return settings.getBoolean(OPPEN_OFF_TIP, false);
	}
	

}
