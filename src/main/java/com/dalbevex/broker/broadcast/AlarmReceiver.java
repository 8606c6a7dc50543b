/*
 * Shows a notification through NotifyManager for either of two alarm action strings, each with its
 * own message text; any other action is ignored.
 */
package com.dalbevex.broker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalbevex.broker.NotifyManager;

/**
 * 
 * @类名: AlarmReceiver  <BR>
 * <p/> 
 * @功能描述:自定义闹钟广播接收器  <BR>
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the literal means a null action returns false instead of throwing.
        if ("com.qualenia.broker.Work".equals(intent.getAction())) {
            NotifyManager.showShangBanNotify("离上班时间还差5分钟...");
        } else if ("com.qualenia.broker.Off".equals(intent.getAction())) {
            NotifyManager.showShangBanNotify("离下班时间还差5分钟...");
        }
    }
}
