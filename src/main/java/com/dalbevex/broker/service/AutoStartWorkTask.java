/*
 * Runs periodically and, when the network is up and a broker id is known, decides whether to clock
 * that broker in automatically. It checks several conditions in order: the per-broker "auto" flag,
 * the preference file's "Pit", "On" and "Da" entries, whether today is enabled, and whether now is
 * within an hour of the "Pit" time. When all pass, it starts a location request, and this object
 * receives the result as the listener. If the fix lies inside the stored radius, the callback
 * sends two requests in sequence, getPunchCardState then upLoadAttendance, the second carrying the
 * Ti value returned by the first. A successful upload raises the period from five minutes to one
 * hour.
 */
package com.dalbevex.broker.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyPunchCardResult;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class AutoStartWorkTask extends AbsBackgroundTask implements TencentLocationListener{
	private final String TAG ="AutoStartWorkTask";
	private final String FILE_ATTENDANCE_CONFIG = "attendance";
	private final String FILE_AUTO_STARTWORK = "auto_attendance";
	
	private final int SUCCESS = 1;
	private final int NOT_NORMAL_TIME = 2;
	private final int OUT = 3;
	private final int NOT_NORMAL_TIME_AND_OUT = 4;
	private final int FAIL = 5;
	private final boolean enabled = true;
	/**
	 * One hour in milliseconds, 3,600,000, used as the half-width of the time window in
	 * isTimeAccord.
	 */
	private final int oneHour = 1000*60*60;

	private double latitude;// 纬度
	private double longitude;// 经度
	private String address;
	private String uid;
	private TencentLocationManager locationManager;
	private SharedPreferences.Editor editor1;
	private SharedPreferences.Editor editor2;
	private SharedPreferences sharedPreferences1; 
	private SharedPreferences sharedPreferences2;
	private int sleep;
	/**
	 * Radius in kilometres, so GetDistance multiplies its result by 1000 to get metres.
	 */
	private static double EARTH_RADIUS = 6378.137;
	/**
	 * Static, so each new instance replaces the context that every instance and the location
	 * callback use.
	 */
	private static Context mContext;
	
	public AutoStartWorkTask(Context context){
		mContext = context;
		locationManager = TencentLocationManager.getInstance(mContext);
		// Five minutes (300,000 ms) is the period until an upload succeeds and setSleepTime raises
		// it.
		sleep = 1000*60*5;
		Log.v(TAG,"AutoStartWorkTask");
	}
	
	@Override
	protected int getPeriod() {
		return sleep;
	}

	@Override
	protected void doTask() {
		Log.v(TAG,"doTask");
		AutoStartWork();		
	}	
	
	private void setSleepTime(int time){
		sleep = time; 
	}

	private void AutoStartWork(){
		this.uid = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		if(BrokerApplication.isNetworkConnected()){
			if(uid != null){
				// Both preference files are named by prefixing the broker id, so each broker keeps
				// separate settings; the fields are reassigned on every run and read later by the
				// location callback.
				sharedPreferences1 = mContext.getSharedPreferences(uid+FILE_ATTENDANCE_CONFIG, Context.MODE_PRIVATE);
				editor1 = sharedPreferences1.edit();
				Log.v(TAG,uid+FILE_AUTO_STARTWORK);
				sharedPreferences2 = mContext.getSharedPreferences(uid+FILE_AUTO_STARTWORK, Context.MODE_PRIVATE);
				editor2 = sharedPreferences2.edit();
				// Only an unset or false "auto" flag ends the task with stop(); every other failed
				// check just skips this run and waits for the next period.
				if(sharedPreferences2.getBoolean("auto", false) == enabled){
					// The default "false" stands for an unset "Pit", so an unset value never
					// reaches isTimeAccord.
					if(!sharedPreferences1.getString("Pit", "false").equals("false")){ //检测是否设置上下班时间
						if(sharedPreferences1.getBoolean("On", false) == enabled){ //检测是否开启定点打卡
							// Continues only when "Da" is absent or holds the literal text "null".
							if(sharedPreferences1.getString("Da", "null").equals("null")){
								if(isHasAttendanceTask() == enabled){
									if(isTimeAccord() == enabled){
										startLocation();
									}
								}
							}
						}
					}
				}else{
					stop();
				}
			}
		}
	}
	
	/*
	 * 判断当前时间与设定时间相差范围是否在一小时内
	 * */
	private boolean isTimeAccord(){
		// Both times are parsed with "HH:mm" onto the same base day, so only the time of day is
		// compared. With "Pit" at "09:00" the window accepts 08:01 through 09:59, and exactly
		// 08:00 or 10:00 is rejected because both bounds are strict. The window does not wrap past
		// midnight: with "23:30", a current time of 00:10 parses as 00:10 and is rejected.
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int hour = t.hour;  
		int minute = t.minute;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			long time1 = sdf.parse(hour+":"+minute).getTime();
			String pit = sharedPreferences1.getString("Pit", "null");
			if(!pit.equals("null")){
				long time2 = sdf.parse(Integer.parseInt(pit.split(":")[0])+":"+Integer.parseInt(pit.split(":")[1])).getTime();
				if(time1 < time2 + oneHour && time1 > time2 - oneHour){
					return true;
				}	
			}
			
		} catch (ParseException e) {
			e.printStackTrace();
		}									
		return false;
	}
	
	/*
	 * 检测今天是否有上下班排程
	 * */
	private boolean isHasAttendanceTask(){
		// DAY_OF_WEEK is read in UTC+8, where Sunday is 1 and Saturday is 7. It is turned into a
		// string for the switch, and each day's key defaults to false when unset.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));  
		String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK)); 
		switch(week){
		case "2": 
				if(sharedPreferences1.getBoolean("Mo", false) == enabled)
					return true;
				break;
		case "3": 
				if(sharedPreferences1.getBoolean("Tu", false) == enabled)
					return true;
				break;
		case "4": 
				if(sharedPreferences1.getBoolean("We", false) == enabled)
					return true;
				break;
		case "5":
				if(sharedPreferences1.getBoolean("Th", false) == enabled)
					return true;
				break;
		case "6":
				if(sharedPreferences1.getBoolean("Fr", false) == enabled)
					return true;
			    break;
		case "7":
				if(sharedPreferences1.getBoolean("Sa", false) == enabled)
					return true;
				break;
		case "1":
				if(sharedPreferences1.getBoolean("Su", false) == enabled)
					return true;
				break;
		}
		return false;
	}
	
	/*
	 * 判断当前经纬度是否在设定的范围
	 * */
	private boolean contrastLaLo(double latitude,double longMpositude){
		// Missing "La" or "Lo" fall back to 0, and a missing "De" radius falls back to 1000
		// metres. The test is strictly less than, so a fix exactly on the radius is outside.
		double baseLatitude = Double.parseDouble(sharedPreferences1.getString("La", "0"));
		double baseLongMpositude = Double.parseDouble(sharedPreferences1.getString("Lo", "0"));
		int baseDistance = sharedPreferences1.getInt("De", 1000); 
		double DistanceNow = GetDistance(latitude, longMpositude,baseLatitude,baseLongMpositude);
		if(DistanceNow < baseDistance)
			return true;
		else
			return false;
	}


	@Override
	public void onStatusUpdate(String arg0, int arg1, String arg2) {
		
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error,String reason) {
		// An error code of 0 means a valid fix; any other code only shows a toast.
		if(error == 0){  
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			address = location.getAddress();
			if(contrastLaLo(latitude,longitude)){
				punchCard(); 
			}
		}else{
			UiHelper.showToast(mContext, "无法定位，请开启网络后重试");
		}
		// Updates are removed after every callback, whatever the outcome, so each run acts on at
		// most one fix.
		stopLocation();
	}

	private void punchCard(){
		// Sends the last fix's coordinates and address along with an empty "Ti". The server's
		// reply supplies the Ti that the upload request below needs.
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
            public void onResponse(boolean completed, ApiBaseReturn response) {  
            	// This log line reads the status code only when a response is present.
            	Log.v((response != null ? String.valueOf(response.getStatusCode()) : "null")+"code");
                if(response != null && response.getStatusCode() == 1){
                	// The upload is sent only after the first request returns status 1, repeating
                	// the same fields but with the returned Ti.
                	SyPunchCardResult	syPunchCardResult = response.fromExtend(SyPunchCardResult.class);  
					String Ti = syPunchCardResult.getTi();
					Log.v(syPunchCardResult.getRe()+"re");
					UiHelper.showToast(mContext,"正在后台为您打卡...");
					ApiInputParams params1 = new ApiInputParams();  
			        params1.put("Pc", getMac());
					params1.put("Io", true);  
					params1.put("La", latitude);   
					params1.put("Lo", longitude);
					params1.put("Re", "");  
					params1.put("Or", "");  
					params1.put("Addr", address);  
					params1.put("Ti", Ti);
					OpenApi.upLoadAttendance(params1, true, new ApiResponseBase() {  
					            @Override  
					            public void onResponse(boolean completed, ApiBaseReturn response) {  
					                if(response != null && response.getStatusCode() == 1){  
									UiHelper.showToast(mContext,  
											"打卡成功!", R.drawable.ok);
									// From here on getPeriod returns one hour instead of five
									// minutes.
									setSleepTime(1000*60*60); 
					                }else{  
					                	UiHelper.showToast(mContext,  
												"打卡失败!",  
												R.drawable.send_fail);  
					                }  
					            }  
					        });
                }
            }      
       });
	}
    
	public void startLocation(){
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setInterval(10);
		request.setRequestLevel(1);
		request.setAllowCache(false); 
		// Registers this object as the listener, so results arrive in onLocationChanged; a return
		// of 0 means the request was accepted.
		int error = locationManager.requestLocationUpdates(request, (TencentLocationListener) this);
		if (error == 0) {
			Log.v("正在定位中，请稍候！");
		} else {
			Log.v("定位失败"+error);
		}
	}
	
	public void stopLocation(){
		locationManager.removeUpdates(this);  
	}
	
	/*
	 * 通过经纬度获取距离(单位：米)
	 * */
	public static double GetDistance(double lat1, double lng1, double lat2, double lng2){
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);
		double s = 2*Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) + Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));  
		s = s * EARTH_RADIUS;
		s = Math.round(s * 10000) / 10000.0;
		s = s * 1000;		
		return Math.abs(s);
	}
	
	private String getMac() {  
		String macSerial = null;  
		String str = "";  
		try {  
			// Runs a shell cat on the wlan0 address file and returns the first line of output,
			// trimmed. The result is null when there is no output or an IOException occurs.
			Process pp = Runtime.getRuntime().exec(  
					"cat /sys/class/net/wlan0/address ");  
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());  
			LineNumberReader input = new LineNumberReader(ir);  
			for (; null != str;) {  
				str = input.readLine();  
				if (str != null) {  
					macSerial = str.trim();// 去空格  
					break;  
				}  
			}  
		} catch (IOException ex) {  
			ex.printStackTrace();   
		}  
		return macSerial;  
	}

	private static double toRadians(double d) {
		return d * Math.PI / 180;
	}
}
