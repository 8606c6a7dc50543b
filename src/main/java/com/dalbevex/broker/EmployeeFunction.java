/*
 * Keeps the list of function codes the server returns for the current employee, and answers
 * whether a given code is present. Loading is asynchronous: the constructor starts the request,
 * and when a successful reply arrives it replaces the codes, notifies the optional listener, then
 * sends a broadcast. Until then, and after failed replies, every check returns false.
 */
package com.dalbevex.broker;

import android.content.Context;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;

public class EmployeeFunction {
	/**
	 * Null until the first successful reply, and replaced only by later successful replies.
	 */
	int[] Function;
	private Context context;
	private static EmployeeFunction instance;
	public void setListener(EmployeeFunctionChangeListener listener) {
		this.listener = listener;
	};

	EmployeeFunctionChangeListener listener;

	public EmployeeFunction(Context context) {
		this.context = context;
		Load();
	}

	public void Load() {
		OpenApi.getEmployeeFunction(new ApiResponseBase(false) {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Only status code 1 updates anything; other replies and null replies leave the
				// earlier codes and send no notifications.
				if (abr != null && abr.getStatusCode() == 1) {

					Function = abr.fromExtend(int[].class);
					if (null != listener) {
						listener.EmployeeFunctionChange();
					}
					BrokerBroadcast.broadcastEmployeeFunctionCode();
				}

			}
		});
	}

	/**
	 * Each call builds a new instance and starts a new load; getInstance returns null before the
	 * first call.
	 */
	public static void init(Context context){
		instance = new EmployeeFunction(context);
	}
	
	public static EmployeeFunction getInstance(){
		return instance;
	}
	
	/**
	 * Each check scans the whole array for one fixed code and returns false when the codes are
	 * null or empty. The other checks below follow the same pattern with their own code.
	 */
	public  boolean iSCanManagecompany() {
		if(Function!=null&&Function.length!=0){
			for (int i = 0; i < Function.length; i++) {
				if (Function[i] == 60001) {
					return true;
				}
			}
		}
		
		return false;
	}

	public  boolean iSXiaShuGuanli() {
		if(Function!=null&&Function.length!=0){
			for (int i = 0; i < Function.length; i++) {
				if (Function[i] == 20012) {
					return true;
				}
			}
		}
		
		return false;
	}

	public  boolean iSPanKeGuanli() {
		if(Function!=null&&Function.length!=0){
			for (int i = 0; i < Function.length; i++) {
				if (Function[i] == 20006) {
					return true;
				}
			}
		}
		
		return false;
	}
	public  boolean IsTongChengJiaoLiu(){
		if(Function!=null&&Function.length!=0){
			for (int i = 0; i < Function.length; i++) {
				if (Function[i] == 170001) {
					return true;
				}
			}
		}
		
		return false;
		
	}
	
	public  boolean iSGenJinGuanli() {
		if(Function!=null&&Function.length!=0){
			for (int i = 0; i < Function.length; i++) {
				if (Function[i] == 20005) {
					return true;
				}
			}
		}
		
		return false;
	}

	public  boolean iSFengPanGuanli() {
		if(Function!=null&&Function.length!=0){
			for (int i = 0; i < Function.length; i++) {
				if (Function[i] == 20013) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * Package-private, so only code in this package can implement it and pass it to setListener.
	 */
	interface EmployeeFunctionChangeListener {
		void EmployeeFunctionChange();

	}

}
