package com.dalbevex.broker.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalbevex.broker.config.BrokerConfig;

/**
 * Background service started at boot (BootReceiver) and after a login: polls new private messages
 * and the reminder counts and, for a broker who has logged in before, runs the automatic
 * start-of-work punch.
 */
public class BrokerService extends Service {
	private ChatMessageTask mChatTask;
	private MessageRemindTask mRemindTask;
	private AutoStartWorkTask mStartWorkTask;

	@Override
	public void onCreate() {
		super.onCreate();
		mChatTask = new ChatMessageTask();
		mChatTask.start();
		mRemindTask = new MessageRemindTask();
		mRemindTask.start();
		if (BrokerConfig.getInstance().getLastBroker() != null) {
			mStartWorkTask = new AutoStartWorkTask(this);
			mStartWorkTask.start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		mChatTask.stop();
		mRemindTask.stop();
		if (mStartWorkTask != null) {
			mStartWorkTask.stop();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
