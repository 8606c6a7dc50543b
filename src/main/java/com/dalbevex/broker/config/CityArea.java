/*
 * Holds the city and area tree along with the user's chosen city, located city and last
 * coordinates. All of it is loaded from the private "CityArea" preferences file at construction
 * and written back only by save(). Cities are an array of SyCityVm; each city has second-level
 * areas, and those hold areas. Lookups by id or name walk this tree and return the first match or
 * null. Setting new city data through setCityArea also checks that the current city still exists
 * in it, and otherwise falls back to DefaultCity.
 */
package com.dalbevex.broker.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.util.StringUtils;

import java.util.Date;

public class CityArea {
	private static String FILE_NAME = "CityArea";
	private static String ITEM_UPDATE_TIME="UpdateTime";
	private static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static String ITEM_CITY_AREA="CityArea";
	private static String ITEM_LAST_LATITUDE="LastLatitude";
	private static String ITEM_LAST_LONGITUDE="LastLongitude";
	private static String ITEM_CURRENT_CITY="CurrentCity";
	private static String ITEM_LOCATION_CITY="LocationCity";
	
	private static CityArea instance; 
	
	public static void init(Context context) {
		instance = new CityArea(context);
	}
	
	public static CityArea getInstance()
	{
		return instance;
	}
	
	private Context context;
	public CityArea(Context context) {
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
	
	private SyCityVm[] cityArea;
	public SyCityVm[] getCityArea() {
		return cityArea;
	}
	public void setCityArea(SyCityVm[] cityArea) {
		this.cityArea = cityArea;
		// Runs after the array is replaced, so the current city is re-checked against the new
		// data.
		setDefaultCity();
	}
	private void setDefaultCity()
	{
		// With currentCity empty and a non-empty array, currentCity becomes DefaultCity. With an
		// empty or null array, currentCity is left as it was.
		if (StringUtils.isEmpty(currentCity) || cityArea == null
				|| cityArea.length <= 0) {
			if (cityArea != null && cityArea.length > 0) {
				currentCity = DefaultCity;
			}
		} else {
			boolean isExit = false;
			for (SyCityVm city : cityArea) {
				// Matching is by exact name: a saved "B" against cities "A" and "C" finds nothing
				// here and is replaced below.
				if (city.getName().equals(currentCity)) {
					isExit = true;
					break;
				}
			}
			// 城市数据下载后，数据里不包含保存的当前城市，就使用默认城市
			if (!isExit) {
				if (cityArea != null && cityArea.length > 0) {
					currentCity = DefaultCity;
				}
			}
		}
	}
	
	/**
	 * Package-private fallback used by setDefaultCity. setDefaultCity(String) changes it in memory
	 * only, because save() does not store it.
	 */
	String DefaultCity="厦门";
	public String getDefaultCity() {
		return DefaultCity;
	}
	public void setDefaultCity(String defaultCity) {
		DefaultCity = defaultCity;
	}
	private String currentCity;
	public String getCurrentCity() {
		return currentCity;
	}
	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}
	
	public SyCityVm getCurrentCityArea()
	{
		if (currentCity ==null || currentCity.trim().length()<=0 || cityArea==null || cityArea.length<=0) {
			return null;
		}
		
		for (SyCityVm cityVm : cityArea) {
			// Names match in either prefix direction, so a currentCity of "Xiamen City" finds a
			// city named "Xiamen" and the reverse also holds. The first such city in array order
			// wins.
			if (cityVm.getName().equals(currentCity)||cityVm.getName().startsWith(currentCity)||
					currentCity.startsWith(cityVm.getName())) {
				return cityVm;
			}
		}
		return null;
	}
	
	public SyCityVm getCity(String cityId)
	{
		if (cityId ==null) {
			return null;
		}
		
		if (cityArea==null || cityArea.length<=0) {
			return null;
		}
		
		for (SyCityVm cityVm : cityArea) {
			if (cityId.equals(cityVm.getId())) {
				return cityVm;
			}
		}
		return null;
	}
	
	public String getCityByValue(int value)
	{
		// A value of 0 counts as no value and returns null without searching. Otherwise the name
		// of the first city with that value is returned.
		if (value ==0) {
			return null;
		}
		if (cityArea==null || cityArea.length<=0) {
			return null;
		}
		for (SyCityVm cityVm : cityArea) {
			if (value == cityVm.getValue()) {
				return cityVm.getName();
			}
		}
		return null;
	}
	public SyAreaVm getArea(String cityId, String areaId) {
		if (cityId == null || areaId == null) {
			return null;
		}

		// Searches only within the city that getCity finds, going through each second-level area's
		// list. Returns null when either id is null or nothing matches.
		SyCityVm cityVm = getCity(cityId);
		if (cityVm != null && cityVm.getSecondAreas() != null
				&& cityVm.getSecondAreas().size() > 0) {
			for (SySecondAreaVm areaVm : cityVm.getSecondAreas()) {
				if (areaVm.getAreas() != null && areaVm.getAreas().size() > 0) {
					for (SyAreaVm area : areaVm.getAreas()) {
						if (areaId.equals(area.getId())) {
							return area;
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Same walk as getArea, but matches areas by name with case-sensitive equals.
	 */
	public SyAreaVm getAreaByAreaName(String cityId, String areaName){
		if (cityId == null || areaName == null) {
			return null;
		}

		SyCityVm cityVm = getCity(cityId);
		if (cityVm != null && cityVm.getSecondAreas() != null
				&& cityVm.getSecondAreas().size() > 0) {
			for (SySecondAreaVm areaVm : cityVm.getSecondAreas()) {
				if (areaVm.getAreas() != null && areaVm.getAreas().size() > 0) {
					for (SyAreaVm area : areaVm.getAreas()) {
						if (areaName.equals(area.getName())) {
							return area;
						}
					}
				}
			}
		}
		return null;
	}
	
	public SySecondAreaVm getSySecondAreaVm(String cityId, String secondId) {
		if (cityId == null || secondId == null) {
			return null;
		}

		SyCityVm cityVm = getCity(cityId);
		if (cityVm != null && cityVm.getSecondAreas() != null
				&& cityVm.getSecondAreas().size() > 0) {
			for (SySecondAreaVm areaVm : cityVm.getSecondAreas()) {
						if (secondId.equals(areaVm.getId())) {
							return areaVm;
						}
			}
		}
		return null;
	}

	/**
	 * Returns the second-level area that contains the area with areaId, not the area itself.
	 */
	public SySecondAreaVm getSySecondAreaVmByAreaId(String cityId, String areaId) {
		if (cityId == null || areaId == null) {
			return null;
		}

		SyCityVm cityVm = getCity(cityId);
		if (cityVm != null && cityVm.getSecondAreas() != null
				&& cityVm.getSecondAreas().size() > 0) {
			for (SySecondAreaVm areaVm : cityVm.getSecondAreas()) {
				if (areaVm.getAreas() != null && areaVm.getAreas().size() > 0) {
					for (SyAreaVm area : areaVm.getAreas()) {
						if (areaId.equals(area.getId())) {
							return areaVm;
						}
					}
				}
			}
		}
		return null;
	}

	
	private String locationCity;
	public String getLocationCity() {
		return locationCity;
	}
	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}
	/**
	 * Uses the same two-way prefix matching as getCurrentCityArea, applied to locationCity.
	 */
	public SyCityVm getLocationCityArea()
	{
		if (locationCity ==null || locationCity.trim().length()<=0 || cityArea==null || cityArea.length<=0) {
			return null;
		}
		
		for (SyCityVm cityVm : cityArea) {
			if (cityVm.getName().equals(locationCity)||cityVm.getName().startsWith(locationCity)||
					locationCity.startsWith(cityVm.getName())) {
				return cityVm;
			}
		}
		return null;
	}

	private double lastLongitude;
	public double getLastLongitude() {
		return lastLongitude;
	}
	public void setLastLongitude(double lastLongitude) {
		this.lastLongitude = lastLongitude;
	}
	
	private double lastLatitude;
	public double getLastLatitude() {
		return lastLatitude;
	}
	public void setLastLatitude(double lastLatitude) {
		this.lastLatitude = lastLatitude;
	}
	
	public void load()
	{
        SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        updateTime = StringUtils.strToDate(settings.getString(ITEM_UPDATE_TIME, ""),
        		DEFAULT_DATE_FORMAT);
        
        String cityAreaJson = settings.getString(ITEM_CITY_AREA, "");
		Gson gson = new GsonBuilder().create();
        try {
			cityArea =  gson.fromJson(cityAreaJson, SyCityVm[].class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
        // Missing entries read back as "", so these fields are not null after load.
        currentCity = settings.getString(ITEM_CURRENT_CITY, "");
        locationCity = settings.getString(ITEM_LOCATION_CITY, "");
        // Coordinates are kept as text. The "0" default yields 0.0, and text that Double.valueOf
        // rejects leaves the field at its previous value.
        String longitudeStr = settings.getString(ITEM_LAST_LONGITUDE, "0");
        String latitudeStr = settings.getString(ITEM_LAST_LATITUDE, "0");
        try {
        	lastLongitude = Double.valueOf(longitudeStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
        
        try {
        	lastLatitude = Double.valueOf(latitudeStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
		
	public boolean save()
	{
        SharedPreferences settings = context.getSharedPreferences(
        		FILE_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(ITEM_UPDATE_TIME, StringUtils.dateToString(updateTime, DEFAULT_DATE_FORMAT));

		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		String cityAreaJson = gson.toJson(cityArea);
		editor.putString(ITEM_CITY_AREA, cityAreaJson);

		// A null city passed to putString removes the entry, and load() then reads it back as "".
		editor.putString(ITEM_CURRENT_CITY, currentCity);
		editor.putString(ITEM_LOCATION_CITY, locationCity);
		// String.valueOf gives text that Double.valueOf parses back in load().
		editor.putString(ITEM_LAST_LONGITUDE, String.valueOf(lastLongitude));
		editor.putString(ITEM_LAST_LATITUDE, String.valueOf(lastLatitude));
		
		return editor.commit();
	}
}
