/* Compile-level stand-in of a JPush SDK internal: local notifications. */
// They are kept, and cancelled through the NotificationManager.
package cn.jpush.android.service;

import android.app.NotificationManager;
import android.content.Context;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    private static NotificationHelper instance;
    private final List<JPushLocalNotification> kept = new ArrayList<JPushLocalNotification>();

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) instance = new NotificationHelper();
        return instance;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(Context context, JPushLocalNotification notification) {
        if (notification != null) kept.add(notification);
    }

    public void cancelNotification(Context context, long id) {
        manager(context).cancel((int) id);
    }

    public void clearAll(Context context) {
        kept.clear();
        manager(context).cancelAll();
    }

    public void checkScheduled(Context context) {
    }
}
