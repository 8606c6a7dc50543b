/*
 * Android service that keeps a push connection open, sends heartbeats on it and acts on commands
 * that arrive as start intents. onCreate must run first: it builds the binder, the ServiceHandler
 * and the worker thread that later paths use, and it sets a repeating wake-up alarm at the
 * heartbeat interval. Connections run as a ConnectionTask on a fresh single-thread executor, and
 * follow-up steps are queued as numbered handler messages. The static methods take the service
 * instance and update its shared connected, retryCount, missedHeartbeats and lastActiveTime
 * fields, which reconnect and scheduleReconnect read to decide whether and when to connect again.
 */
package cn.jpush.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import cn.jpush.android.PushBinder;
import cn.jpush.android.PushConfig;
import cn.jpush.android.PushGlobals;
import cn.jpush.android.api.CountLimiter;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ConnectionBinder;
import cn.jpush.android.helpers.StatusHelper;
import cn.jpush.android.util.AppListHelper;
import cn.jpush.android.util.DataCleaner;
import cn.jpush.android.util.LocationHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NotificationIntents;
import cn.jpush.android.util.StringUtils2;
import cn.jpush.protocol.packet.builder.MessageFactory;
import cn.jpush.protocol.packet.message.DelayedMessage;
import cn.jpush.protocol.packet.message.PushMessage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
	
	/**
	 * Created in onCreate as a ConnectionBinder and returned unchanged from every onBind call.
	 */
	private PushBinder binder = null;
	
	/**
	 * Passed with verboseLog to StatusHelper.report when a status report is due after a heartbeat
	 * response.
	 */
	public static boolean releaseMode;
	public static boolean verboseLog;

    /**
     * Id of the thread that ran onCreate, recorded before any other setup work.
     */
    public static long mainThreadId;
    
    /**
     * Created in onCreate before connectionThread, because the worker thread is built with this
     * handler.
     */
    ServiceHandler handler;
    /**
     * Stays null when the app is not initialized or push is disabled, since onCreate only builds
     * it on the enabled path.
     */
    WorkerThread connectionThread;
    /**
     * The task most recently started by startConnection; disconnect is called on it during
     * teardown and failure handling.
     */
    ConnectionTask connectionTask;
    /**
     * Replaced on each startConnection call, because a shut-down executor cannot accept new tasks.
     */
    ExecutorService executor;
    
    /**
     * Read only in onCreate and only after initialization; when false, onStartCommand posts
     * message 1003 and ignores the intent.
     */
    private boolean pushEnabled = true;

    /**
     * Set by onLoggedIn and cleared by onDisconnected; reconnect, isOnline and sendHeartbeat read
     * it.
     */
    boolean connected = false;
    /**
     * Reset to 0 on login and incremented after each handled disconnect; scheduleReconnect uses it
     * as the backoff exponent.
     */
    int retryCount = 0;
    /**
     * Counts timeouts since the last heartbeat response; hasMissedHeartbeats is true from 2
     * upward.
     */
    int missedHeartbeats = 0;
    /**
     * Wall-clock time of the last heartbeat response for the current connection id; it is 0 until
     * the first one, so the first non-forced sendHeartbeat always passes the 30 s check.
     */
    long lastActiveTime = 0;
    
    public static String appKey;

    @Override
    public void onCreate() {
        Logger.verbose();
        // The builder result is discarded; only the following Logger call has any effect.
        new StringBuilder(strings[48]).append(Thread.currentThread().getId());
        Logger.info();

        // Global and service-local running flags are set before super.onCreate, so other
        // components see the service as running from this point on.
        PushGlobals.serviceRunning = true;
        binder = new ConnectionBinder(this);

        mainThreadId = Thread.currentThread().getId();
        ServiceInterface.setRunning(getApplicationContext(), true);

        super.onCreate();

        handler = new ServiceHandler(this);
        Logger.debug(strings[7], strings[50]);

        if (PushGlobals.isInitialized(getApplicationContext())) {
            pushEnabled = NotificationIntents.isPushEnabled(getApplicationContext());
            if (pushEnabled) {
                connectionThread = new WorkerThread(getApplicationContext(), handler);
                Context applicationContext = getApplicationContext();
                String storedAppKey = PushConfig.getStoredAppKey();
                // data stored for a different app key is reset
                if (!StringUtils2.isEmpty(storedAppKey) && !strings[49].equals(storedAppKey)
                        && !PushGlobals.appKey.equalsIgnoreCase(storedAppKey)) {
                    Logger.debug(strings[51], strings[53]);
                    PushConfig.resetRegistration();
                    DataCleaner.clear(applicationContext);
                }
                NotificationIntents.initialize(getApplicationContext());
            } else {
                Logger.error(strings[7], strings[47]);
            }
        }

        Logger.info();

        // Multiplying by 1000L keeps the result in long arithmetic; for example, a 300 s heartbeat
        // gives a 300000 ms interval, with the first alarm 300000 ms from now.
        long initialStartupMilles = PushConfig.getHeartbeatSeconds() * 1000L;
        long timeToFirstRun = System.currentTimeMillis() + initialStartupMilles;

        Intent heartbeat = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, heartbeat, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(strings[52]);
        // Inexact RTC_WAKEUP lets the system batch alarms while still waking the device to deliver
        // the AlarmReceiver broadcast.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, timeToFirstRun, initialStartupMilles, pendingIntent);

        if (PushGlobals.workerEnabled) {
        	startWorker(0L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new StringBuilder(strings[68]).append(android.os.Process.myPid());
        Logger.debug();
        PushGlobals.serviceRunning = false;

        if (handler != null) {
            // A null token removes every pending callback and message, so no queued heartbeat or
            // reconnect step runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }

        NotificationIntents.release(getApplicationContext());

        if (connectionThread != null) {
            // On API 18 and later quitSafely lets messages that are already due finish, while quit
            // drops everything still queued.
            if (Build.VERSION.SDK_INT >= 18) {
                connectionThread.quitSafely();
            } else {
                connectionThread.quit();
            }
        }

        // Disconnect is called only while a connection id is set, so a task that never opened a
        // connection is left alone.
        if (connectionTask != null && ConnectionTask.connectionId.get() != 0) {
            connectionTask.disconnect();
        }
        
        if (executor != null) {
            if (!executor.isShutdown()) {    	
        		shutdownExecutor(executor);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(strings[7], new StringBuilder(strings[31]).append(intent).append(strings[14])
                .append(PushGlobals.diagnostics).append(strings[42]).append(ConnectionTask.connectionId.get()).toString());
        // While push is disabled every intent is dropped; message 1003 is posted after 100 ms and
        // START_STICKY is still returned.
        if (!pushEnabled) {
            Logger.debug(strings[7], strings[43]);
            handler.sendEmptyMessageDelayed(1003, 100L);
            return START_STICKY;
        }

        String action = null;
        Bundle extrasBundle = null;
        if (intent != null) {
            action = intent.getAction();
            extrasBundle = intent.getExtras();
        }

        if (extrasBundle != null) {
            new StringBuilder(strings[16]).append(extrasBundle.toString());
            Logger.info();
        }

        // Intents lacking either an action or extras are ignored, which includes the null intent
        // the system sends when it restarts a sticky service.
        if (action == null || extrasBundle == null) {
            return START_STICKY;
        }

        Logger.debug(strings[7], new StringBuilder(strings[25]).append(action).toString());
        // Builds a protocol message from a type string and a non-zero service type, then queues it
        // on the worker thread with a delay of 60000 ms, or 300000 ms for service types 3 and 4.
        if (strings[29].equals(action)) {
            String type = extrasBundle.getString(strings[1]);
            int serviceType = extrasBundle.getInt(strings[37]);
            if (type == null || serviceType == 0) {
                Logger.warn(strings[7], strings[33]);
                return START_STICKY;
            }

            PushMessage pushMessage = MessageFactory.create(type, serviceType).withAppKey(PushGlobals.appKey);
            
            int delay = 60000;
            if (serviceType == 3 || serviceType == 4) {
            	delay = 5 * delay;
            }
            
            // Service type 1 also re-enables push and resets the stored count, then starts a
            // connection, but only while ServiceInterface reports the service as running.
            if (serviceType == 1) {
                if (ServiceInterface.isRunning(getApplicationContext())) {
                    PushConfig.setEnabled(getApplicationContext(), true);
                    PushConfig.setCount(getApplicationContext(), 0);
                    startConnection();
                } else {
                    PushConfig.setEnabled(getApplicationContext(), false);
                }
            }

            connectionThread.schedule(pushMessage, delay);
            return START_STICKY;

        } else if (strings[27].equals(action)) {
            NotificationIntents.acquireWakeLock(this);
            if (ConnectionTask.connectionId.get() != 0) {
            	int heartbeatSeconds = extrasBundle.getInt(strings[22], 0);
            	String addresses = extrasBundle.getString(strings[12]);
            	// A non-empty address list with a non-zero extra replaces any pending 1004 and
            	// 1005 with a single 1004 delayed by that value; a zero value posts 1005 now
            	// unless 1004 is already pending. An empty list posts 1005 at once.
            	if(!StringUtils2.isEmpty(addresses)) {
	            	if (heartbeatSeconds != 0) {
	            	    handler.removeMessages(1005);
	            	    handler.removeMessages(1004);
	            	    handler.sendEmptyMessageDelayed(1004, heartbeatSeconds);
	            	} else {
	            	    handler.removeMessages(1005);
	            	    if (!handler.hasMessages(1004)) {
	            	    	handler.sendEmptyMessage(1005);
	            	    }
	            	}
            	} else {
            	    handler.sendEmptyMessage(1005);
            	}
            } else {
                reconnect();
            }
            NotificationIntents.refresh();
            return START_STICKY;

        } else if (strings[3].equals(action)) {
        	NotificationIntents.acquireWakeLock(this);
            // The extra holds a ConnectionState name, and only CONNECTED leads to work: reconnect
            // when no connection id is set, otherwise message 1006.
            String packageName = extrasBundle.getString(strings[13]);
            if (!StringUtils2.isEmpty(packageName)) {
                if (packageName.equals(ConnectionState.CONNECTED.name())) {
                    Logger.debug();
                    if (ConnectionTask.connectionId.get() == 0) {
                        reconnect();
                    } else {
                        handler.sendEmptyMessage(1006);
                    }
                } else {
                    packageName.equals(ConnectionState.DISCONNECTED.name());
                    Logger.debug();
                }
            } else {
                Logger.debug();
            }
            NotificationIntents.refresh();
            return START_STICKY;

        } else if (strings[41].equals(action)) {
            PushConfig.setCount(getApplicationContext(), 0);
            if (ConnectionTask.connectionId.get() == 0) {
                startConnection();
                return START_STICKY;
            }

        } else if (strings[32].equals(action)) {
            // The count is set to 1 before handleFailure, which tears down the connection and
            // stops the service.
            PushConfig.setCount(getApplicationContext(), 1);
            handleFailure(extrasBundle.getString(strings[10]), PushGlobals.appKey);
            return START_STICKY;

        } else if (strings[34].equals(action)) {
            extrasBundle.getString(strings[28]);
            return START_STICKY;

        } else if (strings[15].equals(action)) {
            // A missing int extra, read as the -1 default, returns at once; any other value falls
            // through to the final log.
            if (extrasBundle.getInt(strings[6], -1) == -1) {
                return START_STICKY;
            }

        } else if (strings[38].equals(action)) {
            // A connection is started if needed before the payload is built, so the delayed
            // message can go out once login completes.
            if (ConnectionTask.connectionId.get() == 0) {
                startConnection();
            }
            String primaryValue = extrasBundle.getString(strings[20]);
            String secondaryValue = extrasBundle.getString(strings[4]);
            // A missing sequence extra defaults to 0, and only the values that are present are put
            // into the JSON payload.
            long sequenceId = extrasBundle.getLong(strings[21], 0L);
            if (primaryValue == null && secondaryValue == null) {
                return START_STICKY;
            }
            JSONObject payload = new JSONObject();
            try {
                if (primaryValue != null) {
                    payload.put(strings[20], primaryValue);
                }
                if (secondaryValue != null) {
                    payload.put(strings[4], secondaryValue);
                }
                String content = payload.toString();
                DelayedMessage delayedMessage = new DelayedMessage(sequenceId, PushGlobals.appKey, content);
                // The message is queued on the worker thread with a 20000 ms delay; a
                // JSONException skips this and ends at the error log.
                connectionThread.schedule(delayedMessage, 20000);
                return START_STICKY;
            } catch (JSONException e) {
                new StringBuilder(strings[30]).append(e.getMessage());
            }
            Logger.error();
            return START_STICKY;

        } else if (strings[11].equals(action)) {
            PushConfig.setCount(getApplicationContext(), 0);
            if (ConnectionTask.connectionId.get() == 0) {
                startConnection();
                return START_STICKY;
            }

        } else if (strings[2].equals(action) || strings[9].equals(action)) {
            // no op
            return START_STICKY;

        } else if (strings[23].equals(action)) {
            int code = extrasBundle.getInt(strings[24]);
            new StringBuilder(strings[5]).append(code);
            Logger.info();

            // The code picks which stored setting to change or which notification action to run;
            // unknown codes are ignored.
            switch (code) {

                case 2:
                    int messageLimit = extrasBundle.getInt(strings[35]);
                    int currentCount = PushConfig.getCount(getApplicationContext());
                    // Example: a new limit of 5 with a stored count of 8 logs an excess of 3 and
                    // calls CountLimiter.update with 5; a limit at or above the count skips that
                    // call, and the limit is saved in both cases.
                    if (messageLimit < currentCount) {
                        new StringBuilder(strings[39]).append(currentCount - messageLimit);
                        Logger.info();
                        CountLimiter.update(getApplicationContext(), messageLimit);
                    }
                    PushConfig.setLimit(getApplicationContext(), messageLimit);
                    return START_STICKY;

                case 4:
                    String alias = extrasBundle.getString(strings[8]);
                    PushConfig.setAlias(getApplicationContext(), alias);
                    return START_STICKY;

                case 1:
                    String tags = extrasBundle.getString(strings[36]);
                    String tagsWithAlias = extrasBundle.getString(strings[26]);
                    PushConfig.setTags(getApplicationContext(), tags, tagsWithAlias);
                    return START_STICKY;

                case 3:
                    String account = extrasBundle.getString(strings[17]);
                    PushConfig.setAccount(getApplicationContext(), account);
                    return START_STICKY;

                case 5:
                    boolean enabled = extrasBundle.getBoolean(strings[40]);
                    PushConfig.setEnabled(getApplicationContext(), enabled);
                    return START_STICKY;
                    
                case 6:
                    // The local notification arrives as a Serializable extra and is cast straight
                    // to JPushLocalNotification before NotificationHelper shows it.
                    JPushLocalNotification ln = (JPushLocalNotification) extrasBundle.getSerializable(strings[0]);
                    NotificationHelper.getInstance(getApplicationContext()).showNotification(getApplicationContext(), ln);
                    return START_STICKY;
                    
                case 7:
                    long notificationId = extrasBundle.getLong(strings[19]);
                    NotificationHelper.getInstance(getApplicationContext()).cancelNotification(getApplicationContext(), notificationId);
                    return START_STICKY;
                    
                case 8:
                    NotificationHelper.getInstance(getApplicationContext()).clearAll(getApplicationContext());
                    return START_STICKY;

                default:
                    return START_STICKY;
            }

        } else {
            new StringBuilder(strings[18]).append(action);
            Logger.error();
            return START_STICKY;
        }

        // Reached only by the branches that fall out of the if-chain without returning: a start
        // request while a connection is already open, or the int extra check that found a value.
        Logger.debug();
        return START_STICKY;
    }

    private void startWorker(long delay) {
        Logger.debug();
        // Each call starts a new plain thread running a DelayedWorker; onCreate passes 0 and each
        // heartbeat response passes 3600.
        DelayedWorker worker = new DelayedWorker(this, delay);
        new Thread(worker).start();
    }

    /**
     * Records a successful login: resets the retry and miss counters, broadcasts CONNECTED, posts
     * message 1005 after 15000 ms and resumes the worker thread that onDisconnected cancels.
     */
    static void onLoggedIn(PushService service, long connectionId) {
        Logger.debug(strings[7], new StringBuilder(strings[57]).append(connectionId).toString());
        service.connected = true;
        service.retryCount = 0;
        service.missedHeartbeats = 0;
        ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.CONNECTED);
        service.handler.sendEmptyMessageDelayed(1005, 15000L);
        service.connectionThread.resume();
    }

    /**
     * Only logs the connection id and result code; it changes no state.
     */
    static void onLoginResult(PushService service, long connectionId, int code) {
        Logger.debug(strings[7], new StringBuilder(strings[62]).append(connectionId).append(strings[63]).append(code).toString());
    }

    /**
     * The service argument is not used; the call goes straight to shutdownExecutor.
     */
    static void stopExecutor(PushService service, ExecutorService executor) {
        shutdownExecutor(executor);
    }

    /**
     * A non-forced call within 30000 ms of the last response does nothing but log; for example, a
     * response 20 s ago skips the heartbeat.
     */
    static void sendHeartbeat(PushService service, boolean force) {
        if (force || System.currentTimeMillis() - service.lastActiveTime >= 30000L) {
            Logger.debug(strings[7], strings[70]);
            // Pending message 1005 is removed before the connected check, so it is dropped even
            // when no heartbeat is sent.
            service.handler.removeMessages(1005);
            if (!ConnectionTask.stopping.get() && service.connected) {
                Long uid = PushConfig.getUid();
                int sid = PushConfig.getSid();
                long sequence = PushConfig.getSequence();
                PushProtocol.HbJPush(ConnectionTask.connectionId.get(), uid, sid, sequence, ConnectingHelper.getIMLoginFlag());
                // Message 1022 goes out 10000 ms after the heartbeat unless one is already
                // pending; onHeartbeatResponse removes it when a matching response arrives.
                if (!service.handler.hasMessages(1022)) {
                    service.handler.sendEmptyMessageDelayed(1022, 10000L);
                }
                return;
            }
        }
        Logger.info();
    }

    static void onDisconnected(PushService service, long connectionId) {
        Logger.debug(strings[7], new StringBuilder(strings[54]).append(connectionId).toString());
        // With no connection id and a positive stored login state the event is ignored, so the
        // teardown below runs at most once per disconnect.
        boolean loggedIn = PushConfig.getLoginState(service.getApplicationContext()) > 0;
        if (ConnectionTask.connectionId.get() == 0L && loggedIn) {
            Logger.debug();
            return;
        }
        service.connectionThread.cancel();
        service.connected = false;
        service.missedHeartbeats = 0;
        ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.DISCONNECTED);
        // shutdownExecutor accepts null, which covers a disconnect before any connection was
        // started.
        shutdownExecutor(service.executor);
        if (NotificationIntents.isNetworkAvailable(service.getApplicationContext())) {
            service.scheduleReconnect();
        }
        // The count rises after scheduling, so the first reconnect uses the old value: retryCount
        // 0 gives a 3000 ms delay and the next disconnect then uses 1.
        service.retryCount++;
    }

    static void onHeartbeatResponse(PushService service, long connectionId) {
        Logger.debug(strings[7], new StringBuilder(strings[69]).append(connectionId).toString());
        // Responses whose id differs from the current connection id are ignored, so a stale
        // connection cannot reset the timers.
        if (connectionId != ConnectionTask.connectionId.get()) {
            Logger.debug();
            return;
        }
        if (service.handler.hasMessages(1022)) {
            service.handler.removeMessages(1022);
        }
        // The response time feeds sendHeartbeat's 30000 ms check, and each due location, app-list
        // and status report rides on this response.
        service.lastActiveTime = System.currentTimeMillis();
        service.missedHeartbeats = 0;
        NotificationHelper.getInstance(service.getApplicationContext()).checkScheduled(service.getApplicationContext());
        if (PushConfig.isLocationReportDue()) {
            LocationHelper.report(service.getApplicationContext());
        }
        if (PushConfig.isAppListReportDue()) {
            AppListHelper.report(service.getApplicationContext());
        }
        if (PushConfig.isStatusReportDue()) {
            StatusHelper.report(service.getApplicationContext(), true, appKey, verboseLog, releaseMode);
        }
        if (PushGlobals.workerEnabled) {
            service.startWorker(3600L);
        }
    }

    /**
     * Escalates by state: with a connection id but no login, message 1005 follows in 10000 ms;
     * when not connected, or after two misses, the task is disconnected and a reconnect scheduled;
     * a first miss while connected waits 5000 ms.
     */
    static void onHeartbeatTimeout(PushService service) {
        service.missedHeartbeats++;
        Logger.debug(strings[7], new StringBuilder(strings[65]).append(service.missedHeartbeats).toString());
        Logger.info(strings[7], strings[67]);
        long delay;
        if (service.isOnline()) {
            Logger.debug(strings[7], strings[64]);
            delay = 10000L;
        } else {
            // Example: connected with missedHeartbeats raised from 0 to 1 leads to the 5000 ms
            // path, and the next timeout raises it to 2, so hasMissedHeartbeats is true and the
            // connection is dropped.
            if (!service.connected || service.hasMissedHeartbeats()) {
                if (service.connectionTask != null) {
                    service.connectionTask.disconnect();
                }
                service.scheduleReconnect();
                return;
            }
            Logger.debug(strings[7], strings[66]);
            delay = 5000L;
        }
        service.handler.sendEmptyMessageDelayed(1005, delay);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug();
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.warn();
        return super.onUnbind(intent);
    }

    /**
     * Skips when a connection id is set but login is not yet recorded, and when connected with
     * fewer than two missed heartbeats; otherwise it clears pending 1011 and 1005 so no older
     * reconnect or heartbeat step competes with the new connection.
     */
    final void reconnect() {
        Logger.info(strings[7], strings[45]);
        if (isOnline()) {
            Logger.debug(strings[7], strings[44]);
            return;
        }

        if (connected && !hasMissedHeartbeats()) {
            Logger.debug(strings[7], strings[46]);
            return;
        }

        handler.removeMessages(1011);
        handler.removeMessages(1005);
        startConnection();
    }

    /**
     * The try block only logs; the finally block always removes message 1005, broadcasts
     * DISCONNECTED, cancels the worker thread and stops the service, disconnecting the current
     * task first when one exists.
     */
    private void handleFailure(String operation, String statusMsg) {
        try {
            new StringBuilder(strings[61]).append(statusMsg);
            Logger.debug();

            if (StringUtils2.isEmpty(operation) || StringUtils2.isEmpty(statusMsg)) {
                String.format(strings[60], operation, statusMsg);
                Logger.warn();
            }

        } catch (Exception e) {

        } finally {
            if (handler.hasMessages(1005)) {
                Logger.info();
                handler.removeMessages(1005);
            }

            ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.DISCONNECTED);

            if (connectionTask != null) {
                connectionTask.disconnect();
                connectionThread.cancel();
                stopSelf();
            } else {
                Logger.error();
                connectionThread.cancel();
                stopSelf();
            }
        }
    }

    /**
     * Shutdown takes at most about 200 ms: an orderly shutdown with a 100 ms wait, then
     * shutdownNow with another 100 ms wait. An interrupt forces shutdownNow and restores the
     * thread's interrupt flag for the caller.
     */
    private static void shutdownExecutor(ExecutorService executor) {
        Logger.info();
        if (executor == null) {
            return;
        }

        executor.shutdown();
        try {
            if (!executor.awaitTermination(100L,
                    TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(100L,
                        TimeUnit.MILLISECONDS))
                    Logger.info();
            }
        } catch (InterruptedException ie) {
            executor.shutdownNow();
            Logger.info();
            Thread.currentThread().interrupt();
        }
        Logger.info();
    }

    /**
     * Synchronized so two callers cannot each replace the executor and start overlapping tasks;
     * with no network it returns without starting anything.
     */
    private synchronized void startConnection() {
        int pid = android.os.Process.myPid();

        Logger.debug(strings[7], new StringBuilder(strings[58]).append(pid).toString());
        if (!NotificationIntents.isNetworkAvailable(getApplicationContext())) {
            Logger.verbose(strings[7], strings[59]);
            return;
        }
        // Any live executor is shut down before it is replaced, so only one ConnectionTask runs at
        // a time.
        if (executor != null && !executor.isShutdown()) {
            Logger.debug();
            shutdownExecutor(executor);
        }
        executor = Executors.newSingleThreadExecutor();

        connectionTask = new ConnectionTask(getApplicationContext(), handler, false);
        executor.execute(connectionTask);
    }

    final void scheduleReconnect() {
        Logger.debug(strings[7], new StringBuilder(strings[55]).append(retryCount).toString());

        // Read before the backoff is computed; a network type of 1 is the only case that keeps
        // retrying after five failures.
        int networkType = NotificationIntents.getNetworkType(getApplicationContext());

        double base = 3.0;
        double millis = 1000.0;
        // The delay doubles from 3000 ms: retryCount 0, 1, 2 give 3000, 6000, 12000. Java's
        // double-to-int narrowing saturates at Integer.MAX_VALUE for very large counts, and the
        // cap below then applies.
        int intervalMillis = (int) ((Math.pow(2.0, retryCount) * base) * millis);
        // Example cap: a 60 s heartbeat gives 30000 ms, so retryCount 4 (48000 ms) is reduced to
        // 30000.
        int upperBound = PushConfig.getHeartbeatSeconds() * 1000 / 2;

        if (intervalMillis > upperBound) {
            intervalMillis = upperBound;
        }

        if (retryCount >= 5 && networkType != 1) {
            Logger.debug();
            return;
        }

        // A reconnect already queued as message 1011 is kept, so repeated failures never stack
        // more than one pending attempt.
        if (!this.handler.hasMessages(1011)) {
            Logger.debug(strings[7], new StringBuilder(strings[56]).append(intervalMillis).toString());
            this.handler.sendEmptyMessageDelayed(1011, intervalMillis);
        } else {
            Logger.debug();
        }
    }

    final boolean hasMissedHeartbeats() {
        // True from the second consecutive timeout without a response; onHeartbeatResponse resets
        // the count.
        return this.missedHeartbeats > 1;
    }

    final boolean isOnline() {
        // True when a connection id exists but onLoggedIn has not yet marked the service
        // connected.
        return ConnectionTask.connectionId.get() != 0 && !connected;
    }

    /**
     * Filled once at class load and read by index throughout the service for action names, extra
     * keys and log text.
     */
    static final String[] strings;
    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                ""
        };
        String[] decoded = new String[71];
        // Each entry is decoded in array order into the 71-slot table, so strings[n] matches the
        // n-th literal.
        for (int index = 0; index < encoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
        appKey = decode("");
    }

    /**
     * Each character is XORed with a key that repeats every five positions (3, 22, 78, 100, 121);
     * for example, index 7 has 7 % 5 = 2 and uses 78. The result is interned.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        int index = 0;
        // the first character is always transformed, even for short input
        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 3;
                    break;
                case 1:
                    mask = 22;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 100;
                    break;
                default:
                    mask = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < length);
        return new String(chars).intern();
    }
}
