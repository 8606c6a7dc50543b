/*
 * Stores two kinds of boolean flags in the private "BaseConfig" preferences file: one app-wide
 * switch, and one flag per house id. Reads return false when nothing was saved. init(Context) must
 * run before getInstance() returns non-null.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseConfig {
	
	private String FILE_NAME = "BaseConfig";
	
	private String ITEM_CALLCENTER_STATUS = "IsOpenYunTongXun";
	
	private String ITEM_NEWHOUSE = "NewHouse";
	
	private static BaseConfig instance; 
	
	public static void init(Context context) {
		instance = new BaseConfig(context);
	}
	
	public static BaseConfig getInstance()
	{
		return instance;
	}
	
	private Context context;
	public BaseConfig(Context context) {
		this.context = context;
	}
	
	/**
	 * 云通讯是否开通
	 * @param status
	 * @return
	 */
	public boolean saveYunTongXunStatus(boolean status){
		SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ITEM_CALLCENTER_STATUS,status);
		return editor.commit();
		
	}
	
	public boolean getYunTongXunStatus(){
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
		// Returns false until saveYunTongXunStatus has committed a value.
		return settings.getBoolean(ITEM_CALLCENTER_STATUS, false); 
	}
	
	/**
	 * 新房详情页开始项目先容
	 * @return
	 */
	public boolean saveNewHouseRecommendation(String houseId,boolean showrecommendation){
		SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        // The house id is appended to the key, so "7" gives "NewHouse7"; a null id becomes
        // "NewHousenull" through string concatenation.
        editor.putBoolean(ITEM_NEWHOUSE+houseId, showrecommendation);
		return editor.commit();
		
	}
	
	public boolean getNewHouseRecommendation(String houseId) {
		SharedPreferences settings = context.getSharedPreferences(
				FILE_NAME, 0);
		return settings.getBoolean(ITEM_NEWHOUSE + houseId, false);
	}
	

}
