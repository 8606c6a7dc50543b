package com.dalbevex.broker.service;

public class MessageRemindTask extends AbsBackgroundTask {

	@Override
	protected void doTask() {
		getMessageRemind();			
	}
	
	/**
	 * Has no body, so each one-minute run does nothing.
	 */
	public static void getMessageRemind(){
	}

	@Override
	protected int getPeriod() {
		return 60 * 1000;
	}
}
