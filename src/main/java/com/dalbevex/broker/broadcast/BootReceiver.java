/*
 * Starts BrokerService whenever a broadcast reaches this receiver, whatever its action.
 */
package com.dalbevex.broker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalbevex.broker.service.BrokerService;

/**
 * 
 * 类名: BootReceiver  <BR>
 * <p/> 
 * 功能描述:自定义开机自启广播接收者  <BR>
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The intent's action is never checked, so every intent routed here starts the service.
        Intent brokerService = new Intent(context, BrokerService.class);
        context.startService(brokerService);
    }

}
