/*
 * Caches a per-city dictionary of address configurations, stored as one JSON array in the private
 * "CityAddressDict" preferences file along with its update time. The constructor loads both,
 * setters change memory only, and save() writes them back. Lookups walk the array: first the city
 * by id, then the category by its number, returning the matching list or null.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyCategoryAddressConfig;
import com.dalbevex.api.bean.SyCityAddressConfig;
import com.dalbevex.broker.util.StringUtils;

import java.util.Date;
import java.util.List;

public class CityAddressDict {
	private static String FILE_NAME = "CityAddressDict";
	private static String ITEM_UPDATE_TIME="UpdateTime";
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static String ITEM_COMMON_DICT="CityAddressDict";
	
	private static CityAddressDict instance; 
	
	public static void init(Context context) {
		instance = new CityAddressDict(context);
	}
	
	public static CityAddressDict getInstance()
	{
		return instance;
	}
	
	private Context context;
	public CityAddressDict(Context context) {
		this.context = context;
		load();
	}
	
	private Date updateTime;
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	
	private SyCityAddressConfig[] syCityAddressConfigs;


	public SyCityAddressConfig[] getSyCityAddressConfigs() {
		return syCityAddressConfigs;
	}


	public void setSyCityAddressConfigs(SyCityAddressConfig[] syCityAddressConfigs) {
		this.syCityAddressConfigs = syCityAddressConfigs;
	}
	
	/**
	 * Returns the category list of the first city whose id equals cityId ignoring case. Returns
	 * null when cityId is empty, no data is loaded, or no city matches.
	 */
	public List<SyCategoryAddressConfig> getCategoryAddressConfig(String cityId)
	{
		if (StringUtils.isEmpty(cityId) || syCityAddressConfigs == null) {
			return null;
		}
		
		for (SyCityAddressConfig cityAddressConfig : syCityAddressConfigs) {
			if (cityId.equalsIgnoreCase(cityAddressConfig.getCid())) {
				return cityAddressConfig.getCac();
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike getCategoryAddressConfig, the city id is compared case-sensitively. If a matching
	 * city has no category equal to categoryId, the scan moves on to later cities, so a later
	 * entry with the same id can still supply the list.
	 */
	public List<SyAddressConfig> getAddressConfig(String cityId, int categoryId)
	{
		if (StringUtils.isEmpty(cityId) || syCityAddressConfigs == null) {
			return null;
		}
		
		for (SyCityAddressConfig cityAddressConfig : syCityAddressConfigs) {
			if (cityId.equals(cityAddressConfig.getCid())) {
				List<SyCategoryAddressConfig> categoryAddressConfigs = 
						cityAddressConfig.getCac();
				// A matching city with a null category list is skipped.
				if (categoryAddressConfigs == null) {
					continue;
				}
				for (SyCategoryAddressConfig categoryAddressConfig : categoryAddressConfigs) {
					if (categoryId ==categoryAddressConfig.getPc()) {
						return categoryAddressConfig.getAc();
					}
				}
			}
		}
		
		return null;
	}
	
	
	public void load()
	{
        SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        updateTime = StringUtils.strToDate(settings.getString(ITEM_UPDATE_TIME, ""),
        		DEFAULT_DATE_FORMAT);
        
        String commonDictJson = settings.getString(ITEM_COMMON_DICT, "");
		Gson gson = new GsonBuilder().create();
        // An empty stored string makes Gson return null, so lookups return null until data has
        // been saved. Malformed JSON is caught and leaves the array as it was.
        try {
			syCityAddressConfigs =  gson.fromJson(commonDictJson, SyCityAddressConfig[].class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	
	public boolean save() {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(ITEM_UPDATE_TIME,
				StringUtils.dateToString(updateTime, DEFAULT_DATE_FORMAT));

		// Pretty printing only adds whitespace, and load() reads it back with a plain Gson.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String commonDictJson = gson.toJson(syCityAddressConfigs);
		editor.putString(ITEM_COMMON_DICT, commonDictJson);

		return editor.commit();
	}


}
