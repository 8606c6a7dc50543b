package com.dalbevex.broker.service;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyMessageRemindVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;

public class MessageRemindTask extends AbsBackgroundTask {

	@Override
	protected void doTask() {
		getMessageRemind();			
	}
	
	/**
	 * Asks the server for the reminder counts; only counts that differ from the held ones are kept
	 * and broadcast.
	 */
	public static void getMessageRemind(){
		if(!BrokerApplication.checkLoginAndNetwork(false)){
			return;
		}
		OpenApi.getMessageRemind(new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean isCache, ApiBaseReturn response) {
				SyMessageRemindVm remind = response == null ? null : response.fromExtend(SyMessageRemindVm.class);
				if(remind != null && !remind.equalRemind(BrokerApplication.messageRemind)){
					BrokerApplication.messageRemind.assign(remind);
					BrokerBroadcast.broadcastMessageRemind(remind);
				}
			}
		});
	}

	@Override
	protected int getPeriod() {
		return 60 * 1000;
	}
}
