/*
 * Runs a subclass's job periodically on a daemon Timer, with login handling around each tick.
 * start() sets the started flag, registers a login receiver, and schedules the tick at once and
 * then every getPeriod() milliseconds. stop() clears the flag, cancels the timer and unregisters
 * the receiver. While started, a successful login broadcast also runs the job immediately.
 */
package com.dalbevex.broker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.broadcast.BrokerBroadcast;

import java.util.Timer;
import java.util.TimerTask;

public abstract class AbsBackgroundTask {
	private Timer mTimer;
	private boolean mTaskStarted;
	private BroadcastReceiver mReceiver;

	public AbsBackgroundTask() {
		mTimer = new Timer(true);
	}

	protected abstract int getPeriod();

	protected abstract void doTask();

	private TimerTask mTask = new TimerTask() {

		@Override
		public void run() {
			// When logged out but online, a tick tries to log in instead of running the job; in
			// every other case, including being offline, doTask runs.
			if (!BrokerApplication.isLogined()
					&& BrokerApplication.isNetworkConnected()) {
				BrokerApplication.login();
				Log.e("AbsBackgroundTask", "没有登录的时候我重连");
			} else {
				doTask();
			}
		}
	};

	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGIN.equals(action)) {
						Boolean b =intent.getExtras()
								.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS);
						if (b!= null&&b) {
							if (mTaskStarted) {
								doTask();
							}
						}
					}
				}
			};
		}

		BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN,
				mReceiver);

	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	public void start() {
		mTaskStarted = true;
		registBroadcast();
		mTimer.schedule(mTask, 0, getPeriod());
	}

	public void stop() {
		mTaskStarted = false;
		mTimer.cancel();
		unregistBroadcast();
	}
}
