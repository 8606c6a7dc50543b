/*
 * Holds one shared permission list for a demand. init creates the single instance, stores the
 * demandId and starts a fetch whose callback fills Function and then notifies the listener. The
 * permission checks only read Function, so they return false until a fetch succeeds.
 */
package com.dalbevex.broker;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.RoleFunctionitem;

public class RoleFunction {
	/**
	 * Stays null until init runs; each init replaces it with a fresh instance that has no
	 * listener.
	 */
	private static RoleFunction instance;
	public interface RoleFunctionChangeListener{
		public void RoleFunctionChange();
	}
	
	public RoleFunctionChangeListener listener;
	
	RoleFunctionitem[] Function;
	
	public String demandId;
	
	
	public void setListener(RoleFunctionChangeListener listener) {
		this.listener = listener;
	}



	public void Load(){
		ApiInputParams ph = new ApiInputParams("demandId", this.demandId);
		System.out.println("demandId="+demandId);
		OpenApi.getRoleFunction(ph, new ApiResponseBase(false){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn r) {
				if(r !=null && r.getStatusCode() == 1){

					// Function is replaced only when the status code is 1; otherwise the previous
					// value is kept.
					Function = r.fromExtend(RoleFunctionitem[].class);
					
				}
				
				// The listener is notified whether or not the fetch succeeded.
				if(listener!=null)
				listener.RoleFunctionChange();
				
			}
		});
	}
	
	public static void init(String demandId){
			instance = new RoleFunction();
			instance.demandId=demandId;
			instance.Load();
	}
	
	public static RoleFunction getInstance(){
		return instance;
	}
	
	/**
	 * Returns true only if some item code equals 10723; a null or empty Function gives false.
	 */
	public boolean iSCanAddPic(){
		if(Function != null  && Function.length !=0){
			for(RoleFunctionitem i : Function){
				if(i.getItem() == 10723){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
	
	public boolean iSCanDeletePic(){
		if(Function != null  && Function.length !=0){
			for(RoleFunctionitem i : Function){
				if(i.getItem() == 10725){
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}
}
