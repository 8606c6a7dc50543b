/*
 * Runs automatic clock-in for the last signed-in broker. Each start command checks per-broker
 * preferences and requests a location fix when all of these hold: auto mode is on, an attendance
 * config exists, no record exists yet, today's weekday is enabled, and the time is within an hour
 * of the configured start. onLocationChanged compares the fix with the configured site, and inside
 * the radius punchCard chains three API calls ending in an upload. Every start command also arms a
 * one-shot alarm to AlarmReceiver after sleep milliseconds: ten seconds at first, one hour after a
 * successful upload.
 */
package com.dalbevex.broker.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.format.Time;
import android.util.Log;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBrokerAttendance;
import com.dalbevex.api.bean.SyPunchCardResult;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.AlarmReceiver;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.qualenia.broker.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Implements TencentLocationListener so startLocation can register this service itself, with fixes
 * delivered to onLocationChanged.
 */
public class AutoAttendanceService extends Service implements
		TencentLocationListener {

	private final String TAG = "AutoAttendanceService";

	private static Context mContext;

	/**
	 * Both names get the broker id as a prefix in AutoStartWork, so each broker has its own
	 * attendance config and auto-clock-in switch.
	 */
	private final String FILE_ATTENDANCE_CONFIG = "attendance";
	private final String FILE_AUTO_STARTWORK = "auto_attendance";

	private SharedPreferences sharedPreferences1,sharedPreferences2;
	private SharedPreferences.Editor editor1,editor2;
	
	private final int SUCCESS = 1;
	private final int NOT_NORMAL_TIME = 2;
	private final int OUT = 3;
	private final int NOT_NORMAL_TIME_AND_OUT = 4;
	private final int FAIL = 5;

	private TencentLocationManager locationManager;
	private double latitude;
	private double longitude;
	private String address;

	private String uid;

	/**
	 * Earth radius in meters; GetDistance scales the central angle by it, so distances come out in
	 * meters.
	 */
	private static double EARTH_RADIUS = 6378137.0;
	
	final private boolean enabled = true;
	private int sleep ;
	/**
	 * One hour in milliseconds, used as the half-width of the clock-in time window and as the
	 * re-check interval after a successful upload.
	 */
	final private int oneHour = 60 * 60 * 1000;
	
	final private int STARTWORK_NORMAL = 0x01;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = BrokerApplication.getContext();
		sleep = 10 * 1000;
		locationManager = TencentLocationManager.getInstance(mContext);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Time nowTime = new Time("GMT+8");
		nowTime.setToNow();
		AutoStartWork();
		
		// 到达休眠时间后再次触发检测
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarm is keyed to elapsed time since boot, so wall-clock changes do not shift it.
		// Reusing the same PendingIntent replaces any alarm still pending.
		long triggerTime = SystemClock.elapsedRealtime() + sleep;
		Intent intent2 = new Intent(AutoAttendanceService.this,AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(AutoAttendanceService.this, 0, intent2, 0);
		
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void setSleepTime(int time){
		Log.v(TAG, "设置休眠时间为 : "+time);
		sleep = time;
	}
	
	private void AutoStartWork(){
		uid = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		// Without a network or broker id nothing is checked, but onStartCommand still arms the
		// next alarm.
		if (!BrokerApplication.isNetworkConnected()||uid==null) {
			return ;
		}
		sharedPreferences1 = mContext.getSharedPreferences(uid+FILE_ATTENDANCE_CONFIG, 0);
		editor1 = sharedPreferences1.edit();
		sharedPreferences2 = mContext.getSharedPreferences(uid+FILE_AUTO_STARTWORK, 0);
		editor2 = sharedPreferences2.edit();
		
		// Auto mode off is the only branch that stops the service.
		if(sharedPreferences2.getBoolean("auto", false)){
			if(sharedPreferences1.getString("Pit", "false").equals("false")){
				Log.v(TAG, "没有考勤配置");
				return ;
			}
			// When "On" is set but "Da" already holds a value, a record exists for today and the
			// method falls through doing nothing.
			if(sharedPreferences1.getBoolean("On", false)){
				//是否需要上班打卡
				if(sharedPreferences1.getString("Da", "null").equals("null")){
					//没有打卡记录
					if(isHasAttendanceTask()){
						//今天有考勤任务，并检测时间是否符合
						Log.v(TAG, "有考勤");
						if(isTimeAccord()){
							Log.v(TAG, "时间符合");
							startLocation();
							
						}else{
							Log.v(TAG, "时间不符合");
							return ;
						}
					}else{
						//今天没有考勤任务
						Log.v(TAG, "没有考勤任务");
						return ;
					}
				}
			}else{
				//不需要打卡
				Log.v(TAG, "不需要考勤");
				return ;
			}
		}else{
			//关闭服务
			stopSelf();
			Log.v(TAG, "关闭服务");
		}
	}
	
	/**
	 * Both the current time and the stored "Ond" value are parsed with the same "HH:mm" format, so
	 * they land on the same date and only time of day is compared. Example: Ond "09:00" gives an
	 * open window from 08:00 to 10:00, so 08:30 passes and 10:00 does not. A missing "Ond" or a
	 * parse failure yields false.
	 */
	private boolean isTimeAccord(){
		Time ti = new Time();
		ti.setToNow();
		int h = ti.hour;
		int mi = ti.minute;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		try {
			long current = dateFormat.parse(h+":"+mi).getTime();
			String string = sharedPreferences1.getString("Ond", "null");
			if(string.equals("null")){
				
			}else{
				// parseInt drops leading zeros, so "09:05" is rebuilt as "9:5", matching how the
				// current time is built from hour and minute.
				long late = dateFormat.parse(Integer.parseInt(string.split(":")[0])+":"+Integer.parseInt(string.split(":")[1])).getTime();
				if(current < late+oneHour&&current > late - oneHour){
					return true;
				}
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	//是否在考勤规则日内
	private boolean isHasAttendanceTask(){
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to that
		// weekday's preference key; an unset key counts as no task.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		int time = c.get(Calendar.DAY_OF_WEEK);
		switch (String.valueOf(time)) {
		case "1":
			if(sharedPreferences1.getBoolean("Su", false)){
				return true;
			}
			break;
		case "2":
			if(sharedPreferences1.getBoolean("Mo", false)){
				return true;
			}
			break;
		case "3":
			if(sharedPreferences1.getBoolean("Tu", false)){
				return true;
			}
			break;
		case "4":
			if(sharedPreferences1.getBoolean("We", false)){
				return true;
			}
			break;
		case "5":
			if(sharedPreferences1.getBoolean("Th", false)){
				return true;
			}
			break;
		case "6":
			if(sharedPreferences1.getBoolean("Fr", false)){
				return true;
			}
			break;
		case "7":
			if(sharedPreferences1.getBoolean("Sa", false)){
				return true;
			}
			break;
		}
		return false;
	}
	
	/**
	 * Compares the fix with the stored site in "La"/"Lo", which are kept as strings and default to
	 * 0. The radius is "De" in meters, defaulting to 1000, and the point must be strictly inside
	 * it.
	 */
	private boolean contrastLaLo(double latitude,double longitude){
		double la =Double.parseDouble(sharedPreferences1.getString("La", "0"));
		double lo =Double.parseDouble(sharedPreferences1.getString("Lo", "0"));
		
		int distance = sharedPreferences1.getInt("De", 1000);
		
		Log.v(TAG, latitude+" ,"+longitude+" ,"+la+" ,"+lo);
		
		Log.v(TAG, "Get : "+GetDistance(latitude, longitude, la, lo)+" ,, "+distance);
		
		if(GetDistance(latitude, longitude, la, lo)< distance){
			return true;
		}
		return false;
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,
			String reason) {
		// Coordinates and address are kept in fields because punchCard's callbacks read them
		// later.
		if (error == TencentLocation.ERROR_OK) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			Log.v(TAG, "---"+latitude+",, "+longitude+"--");
			
			address = location.getAddress();

			if(contrastLaLo(latitude, longitude)){
				Log.v(TAG, "坐标符合");
				punchCard();
			}
			
		} else {
			UiHelper.showToast(mContext, "无法定位，请开启网络后重试");
		}

		// Updates are removed after the first callback, success or not, so each round of locating
		// leads to at most one punch attempt.
		stopLocation();

	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {

	}

	/**
	 * Three requests run in sequence. The attendance task must return status 1 with Ss equal to 1.
	 * The punch-state request then supplies the Ti token. Finally the upload sends the same
	 * location with that Ti. The first two calls stop silently on a null result or a status other
	 * than 1. The upload shows a toast either way and always broadcasts ACTION_ATTENDANCE_TASK.
	 */
	private void punchCard() {
		OpenApi.getAttendanceTask(true, new IApiCallback() {

			@Override
			public void onApiResult(ApiStatus apiStatus, ApiBaseReturn abr) {
				if (abr == null || abr.getStatusCode() != 1) {
					return;
				}

				SyBrokerAttendance syBrokerAttendance = abr
						.fromExtend(SyBrokerAttendance.class);

				if (syBrokerAttendance.getSs() != 1) {
					Log.v(TAG, "不能打卡");
					return;
				}

				// 请求打卡第一次，获得result
				ApiInputParams params = new ApiInputParams();
				params.put("Pc", getMac());
				params.put("Io", true);
				params.put("La", latitude);
				params.put("Lo", longitude);
				params.put("Re", "");
				params.put("Or", "");
				params.put("Addr", address);
				params.put("Ti", "");

				OpenApi.getPunchCardState(params, true, new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed, ApiBaseReturn abr) {
						if (abr == null || abr.getStatusCode() != 1) {
							return;
						}

						SyPunchCardResult syPunchCardResult = abr
								.fromExtend(SyPunchCardResult.class);
						String ti = syPunchCardResult.getTi();

						UiHelper.showToast(mContext, "正在后台为您打卡...");

						ApiInputParams params = new ApiInputParams();
						params.put("Pc", getMac());
						params.put("Io", true);
						params.put("La", latitude);
						params.put("Lo", longitude);
						params.put("Re", "");
						params.put("Or", "");
						params.put("Addr", address);
						params.put("Ti", ti);

						// 请求打卡第二次
						OpenApi.upLoadAttendance(params, true,
								new ApiResponseBase() {

									@Override
									public void onResponse(boolean completed,
											ApiBaseReturn abr) {
										if (abr == null
												|| abr.getStatusCode() != 1) {
											UiHelper.showToast(mContext,
													"打卡失败!",
													R.drawable.send_fail);
										} else {
											UiHelper.showToast(mContext,
													"打卡成功!", R.drawable.ok);
											
											//成功设置一个小时检测一次
											setSleepTime(oneHour);
										}

										Intent intent = new Intent(
												BrokerBroadcast.ACTION_ATTENDANCE_TASK);
										mContext.sendBroadcast(intent);
									}
								});
					}
				});
			}
		});

	}

	public void startLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		// Caching is disabled so the site comparison uses a fresh fix; a non-zero return code is
		// only logged.
		request.setInterval(10);
		request.setRequestLevel(1);
		request.setAllowCache(false);

		int error = locationManager.requestLocationUpdates(request, this);
		if (error == 0) {
			Log.v(TAG, "正在定位中，请稍候！");
		} else {
			Log.v(TAG, "定位失败" + error);
		}
	}

	public void stopLocation() {
		locationManager.removeUpdates(this);
	}

	/**
	 * 计算两点之间的距离
	 * @param lat1
	 *            纬度
	 * @param lng1
	 *            经度
	 * @param lat2
	 *            纬度
	 * @param lng2
	 *            经度
	 * @return 以米为单位的距离
	 */
	public static double GetDistance(double lat1, double lng1, double lat2,
			double lng2) {
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);

		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle before scaling by the radius.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round returns a long and the divisor is an int, so the result is whole meters. For
		// example, 1234.56789 m gives round(12345678.9) = 12345679, then 12345679 / 10000 = 1234.
		s = Math.round(s * 10000d) / 10000;

		return s;
	}

	/**
	 * 角度换算成弧度
	 * 
	 * @param degrees
	 */
	private static double toRadians(double degrees) {
		return (degrees * Math.PI) / (double) 180;
	}
	
	/**
	 * Reads the wlan0 hardware address by running cat on its sysfs file. It returns the first line
	 * trimmed, or null if the command yields no line or an IOException is thrown.
	 */
	private String getMac() {
		// 获取mac地址：
		String macAddress = null;
		try {
			Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			String line ="";
			while(true){
				if(line==null){
					break;
				}
				line = input.readLine();
				if(line!=null){
					macAddress = line.trim();
					break;
				}
				
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return macAddress;
	}
}
