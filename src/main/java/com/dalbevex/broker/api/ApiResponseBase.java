/*
 * Base callback for API calls that, before passing each reply to the subclass, compares its sync
 * timestamps with locally cached city areas, common dictionaries and city address configs and
 * refreshes any that are stale. It then shows an error toast and reacts to certain status codes.
 * Each cache refresh runs at most once at a time: a static callback field stays non-null while its
 * request is in flight and is cleared when the reply arrives. Subclasses implement onResponse,
 * which receives every reply that was not canceled, including null ones.
 */
package com.dalbevex.broker.api;

import android.os.Handler;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCityAddressConfig;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.ui.UiHelper;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.util.Date;

public abstract class ApiResponseBase implements IApiCallback {
	
	/**
	 * When false, the generic error toast is skipped; the status 2 and 3 handling still runs.
	 */
	private boolean handleError = true;
	/**
	 * Once set, onApiResult drops the reply entirely, skipping the cache checks and onResponse.
	 */
	private boolean canceled;
	/**
	 * Lets a caller keep error handling on while suppressing only the toast.
	 */
	private boolean toast = true;
	
	public ApiResponseBase(boolean handleError) {
		this.handleError = handleError;
		
	}
	
	public ApiResponseBase() {
		this(true);
	}
	
	private static void updateArea(){
		// Skipped without login or network; a later reply triggers the check again.
		if (!BrokerApplication.checkLoginAndNetwork(false)) 
			return;
		
		// A non-null callback means a refresh is already running, so repeated replies start no
		// duplicate requests.
		if (updateAreaCb == null){
			updateAreaCb = new IApiCallback() {
				@Override
				public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
					// Only status 1 with a parsable array replaces and saves the cache; the
					// callback is cleared either way, so the next reply can retry.
					if (abr != null && abr.getStatusCode() == 1){
						SyCityVm[] syCityVms = abr.fromExtend(SyCityVm[].class);
						if (syCityVms != null){
							CityArea area = CityArea.getInstance();
							area.setUpdateTime(abr.getAreaUpdateTime());
							area.setCityArea(syCityVms);
							area.save();
						}
					}
					updateAreaCb = null;
				}
			};
			OpenApi.getAllArea(updateAreaCb);
		}
	}
	
	private static void updateDict(){
		if (!BrokerApplication.checkLoginAndNetwork(false)) 
			return;
		
		if (updateDictCb == null){
			updateDictCb = new IApiCallback() {
				@Override
				public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
					if (abr != null && abr.getStatusCode() == 1){
						SyCommonDictVm[] syCommonDictVms = abr.fromExtend(SyCommonDictVm[].class);
						if (syCommonDictVms != null){
							CommonDict dict = CommonDict.getInstance();
				            dict.setUpdateTime(abr.getDictUpdateTime());
				            dict.setCommonDict(syCommonDictVms);
				            dict.save();
						}
					}
					updateDictCb = null;
				}
			};
			OpenApi.updateCommonDict(updateDictCb);
		}
	}
	
	
	private void updateCityAddressDict(){
		if (!BrokerApplication.checkLoginAndNetwork(false)) 
			return;
		// The field is static, so this guard is shared by all instances even though the method is
		// not static.
		if (updateCityAddressDictCb==null){
			updateCityAddressDictCb = new IApiCallback() {
				
				@Override
				public void onApiResult(ApiStatus status, ApiBaseReturn abr) {
					if (abr != null && abr.getStatusCode() == 1){
						SyCityAddressConfig[] addressConfigs = abr.fromExtend(SyCityAddressConfig[].class);
						if (addressConfigs != null){
							CityAddressDict dict = CityAddressDict.getInstance();
							dict.setUpdateTime(abr.getAddressConfigUpdateTime());
							dict.setSyCityAddressConfigs(addressConfigs);
							dict.save();
						}
					}
					updateCityAddressDictCb = null;
				}
			};
			OpenApi.getCityAddressDict(null, updateCityAddressDictCb);
		}
	}
	
	private static IApiCallback updateAreaCb;
	private static IApiCallback updateDictCb;
	private static IApiCallback updateCityAddressDictCb;
	
	public void cancel(){
		canceled = true;
	}
	
	public boolean isCanceled(){
		return canceled;
	}

	public boolean isToast() {
		return toast;
	}

	public void setToast(boolean toast) {
		this.toast = toast;
	}

	@Override
	public void onApiResult(ApiStatus status,final ApiBaseReturn abr) {
		Log.v("link");
		if (canceled)
			return;
		if (abr != null){			
			Date areaUpdateTime = abr.getAreaUpdateTime();
			Date dictUpdateTime = abr.getDictUpdateTime();
			Date addressConfigUpdateTime = abr.getAddressConfigUpdateTime();
			CityArea cityArea = CityArea.getInstance();
			CommonDict commonDict = CommonDict.getInstance();
			CityAddressDict cityAddressDict = CityAddressDict.getInstance();
			
		    // Refreshes when the cache is empty or the reply's timestamp differs from the saved
		    // one, e.g. a cache saved at T1 and a reply carrying T2; a null timestamp alone never
		    // triggers it.
		    if ((cityArea.getCityArea() == null || cityArea.getCityArea().length == 0) || // 数据为空
		    		(areaUpdateTime != null && !areaUpdateTime.equals(cityArea.getUpdateTime()))) // 更新时间有变化
		    	updateArea();
		    if ((commonDict.getCommonDict() == null || commonDict.getCommonDict().length == 0) || // 数据为空
		    		(dictUpdateTime != null && !dictUpdateTime.equals(commonDict.getUpdateTime()))) // 更新时间有变化
		    	updateDict();
		    
		    if ((cityAddressDict.getSyCityAddressConfigs() == null || cityAddressDict.getSyCityAddressConfigs().length == 0)
		    		||(addressConfigUpdateTime != null && !addressConfigUpdateTime.equals(cityAddressDict.getUpdateTime()))
		    		)
		    	updateCityAddressDict();
		    
			// Only completed calls with a status other than 1 toast, using the title before the
			// content.
			if (abr.getStatusCode() != 1 && handleError && status.completed){
				String errorMsg = null;
				if (abr.getTitle() != null){
	    			errorMsg = abr.getTitle();
		    	} else if (abr.getContent() != null) {
		    		errorMsg = abr.getContent();
		    	}
				if (errorMsg != null && errorMsg.length() > 0 && toast) {
					// Messages longer than 15 characters use the long toast.
					if (errorMsg.length() > 15) {
						UiHelper.showToastlongTime(BrokerApplication.gApplication, errorMsg, R.drawable.error);
					}else {
						UiHelper.showToast(BrokerApplication.gApplication, errorMsg, R.drawable.error);
					}
					
				}
		    }
			
			// Shown even when handleError or toast is off.
			if (abr.getStatusCode() == 3)
			    UiHelper.showToast(BrokerApplication.gApplication, "当前功能无权限");
			// Schedules a login retry 3 seconds later unless BrokerApplication.IsDoLogout is set;
			// the Handler is bound to the calling thread's looper.
			if (abr.getStatusCode() == 2) {
				//延时判断
				new Handler().postDelayed(new Runnable(){

					@Override
					public void run() {
						if(!BrokerApplication.IsDoLogout){
							 BrokerApplication.login();
						}
					}}, 3000);
				android.util.Log.e("ApiResponseBase", "没有登录的时候我重连");
			}
		}
		// Reached for every non-canceled reply, even a null abr or an error status, so subclasses
		// must handle both.
		onResponse(status.completed, abr);
	}
	public abstract void onResponse(boolean completed, ApiBaseReturn abr) ;

}
