/*
 * Every 60 seconds fetches the reminder counts and compares them with the app-wide
 * BrokerApplication.messageRemind. Only when they differ does it write each changed count for the
 * current broker, copy the new values into the shared object, and broadcast the whole reminder.
 * storeRemind relies on the shared object still holding the old values while it compares.
 */
package com.dalbevex.broker.service;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyMessageRemindVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.activity.MainActivity;

public class MessageRemindTask extends AbsBackgroundTask {

	@Override
	protected void doTask() {
		getMessageRemind();			
	}
	
	/**
	 * Asks the server for the reminder counts; only counts that differ from the held ones are kept,
	 * stored for the logged-in broker and broadcast.
	 */
	public static void getMessageRemind(){
		if(!BrokerApplication.checkLoginAndNetwork(false)){
			return;
		}
		OpenApi.getMessageRemind(new ApiResponseBase(false) {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				SyMessageRemindVm remind = response == null ? null : response.fromExtend(SyMessageRemindVm.class);
				if(remind != null && !remind.equalRemind(BrokerApplication.messageRemind)){
					// Must run before assign: once the shared object is overwritten, every count
					// would compare equal and nothing would be stored.
					storeRemind(remind, BrokerApplication.messageRemind);
					BrokerApplication.messageRemind.assign(remind);
					BrokerBroadcast.broadcastMessageRemind(remind);
				}
			}
		});
	}

	/** Stores each count that differs from the held one where the badges read it, and tells the screens of that kind. */
	private static void storeRemind(SyMessageRemindVm remind, SyMessageRemindVm held){
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();
		// With no broker, nothing is stored and the badge is not refreshed, but the caller still
		// assigns and broadcasts the new counts.
		if(broker == null){
			return;
		}
		String id = broker.getBrokerId();
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
		// Each of the six counts is handled on its own: it is written to the DAO under the broker
		// id and broadcast only if its value changed.
		if(remind.getReview() != held.getReview()){
			dao.setReview(id, remind.getReview());
			BrokerBroadcast.broadcastRelatedMeRemind(remind.getReview());
		}
		if(remind.getGuangBo() != held.getGuangBo()){
			dao.setGuangBo(id, remind.getGuangBo());
			BrokerBroadcast.broadcastGuangBoRemind(remind.getGuangBo());
		}
		if(remind.getWgGuangBo() != held.getWgGuangBo()){
			dao.setWgGuangBo(id, remind.getWgGuangBo());
			BrokerBroadcast.broadcastWgGuangBoRemind(remind.getWgGuangBo(), null);
		}
		if(remind.getIntegral() != held.getIntegral()){
			dao.setIntegral(id, remind.getIntegral());
			BrokerBroadcast.broadcastIntegralRemind(remind.getIntegral());
		}
		if(remind.getBulletin() != held.getBulletin()){
			dao.setBulletin(id, remind.getBulletin());
			BrokerBroadcast.broadcastBulletinRemind(remind.getBulletin());
		}
		if(remind.getNewHouseDemand() != held.getNewHouseDemand()){
			dao.setNewHouseDemand(id, remind.getNewHouseDemand());
			BrokerBroadcast.broadcastNewHouseDemandRemind(remind.getNewHouseDemand());
		}
		// Runs once per call after all the writes, whichever counts changed.
		MainActivity.UpdateDeskBadge();
	}

	@Override
	protected int getPeriod() {
		return 60 * 1000;
	}
}
