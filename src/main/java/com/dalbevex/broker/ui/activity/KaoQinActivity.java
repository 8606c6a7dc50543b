/*
 * Shows today's attendance record for the signed-in broker and lets them punch in or out with
 * their current location. On create, a pull-to-refresh container loads the record through
 * getPageData, and updateContent turns the server's start and end status codes into labels, tags
 * and the state of one punch button; if the load is not successful, getSystemTime shows today's
 * date with the button off. In parallel, a location request fills latitude, longitude, address and
 * tencentLocation. onClick reads the status fields and the fix, then calls sendKaoQinPost. A
 * successful punch sends a broadcast; the receiver here catches it, reloads the record and shows a
 * dialog.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyBrokerAttendance;
import com.dalbevex.api.bean.SyPunchCardResult;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.dialog.CustomerKaoQinDialog;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.qualenia.broker.R;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Acts as both the click listener for its buttons and the location listener for its own location
 * requests, so the same instance is passed to setOnClickListener and requestLocationUpdates.
 */
public class KaoQinActivity extends BaseBackActivity implements View.OnClickListener , TencentLocationListener
{
	private BroadcastReceiver mReceiver;
	private PtrScrollContent mPtrScroll;
	/**
	 * The attendance request in flight. getPageData cancels it before starting a new one, so an
	 * older response cannot overwrite a newer load.
	 */
	private ApiResponseBase mLastCb;

	private Button btn_jilu, btn_shezhi, btn_daka;// 打卡，记录，设置
	private TextView tv_bumen, tv_week, tv_date;// 部门
	private LinearLayout ll_bottom;
	private TextView  tv_shangban_tag, tv_shangban, tv_shangban_time, tv_shangban_tip, tv_xiaban_tag;// 上班标签
	private TextView   tv_xiaban, tv_xiaban_time, tv_xiaban_tip;// 下班

	/**
	 * These values match the start-work status field Ss from the attendance record and are
	 * compared with startWorkStatus.
	 */
	private final int STARTWORK_UNNECESSARY      = 0;// 不需要考勤
	private final int STARTWORK_NORMAL           = 1;// 上班打卡正常
	private final int STARTWORK_EARLY            = 2;// 上班未到打卡时间
	private final int STARTWORK_OVERTIME         = 3;// 上班打卡时间已过
	private final int STARTWORK_FINISH           = 4;// 上班已完成(打卡)
	private final int STARTWORK_LATE             = 5;// 上班迟到(打卡)
	private final int STARTWORK_OUT              = 6;// 上班外出(打卡)
	private final int STARTWORK_OUT_LATE         = 7;// 上班外出迟到(打卡)
	/**
	 * These share the values 0 and 1 with the start-work codes, but they are only compared with
	 * offWorkStatus, which holds the Os field.
	 */
	private final int OFFWORK_UNNECESSARY        = 0;// 不需要考勤
	private final int OFFWORK_NORMAL             = 1;// 下班打卡正常
	private final int OFFWORK_NOT_ALLOW          = 2;// 下班打卡时不允许下班
	private final int OFFWORK_FINISH             = 3;// 下班已完成(打卡)
	private final int OFFWORK_EARLY              = 4;// 下班早退(打卡)
	private final int OFFWORK_OUT                = 5;// 下班外出(打卡)
	private final int OFFWORK_OUT_EARLY          = 6;// 下班外出早退(打卡)

	/**
	 * Set only by updateContent and read by onClick and the button logic. Both stay 0 until a load
	 * succeeds, so before that a tap on the punch button matches neither branch in onClick and
	 * does nothing.
	 */
	private int startWorkStatus = STARTWORK_UNNECESSARY,  offWorkStatus = OFFWORK_UNNECESSARY;// 上班、下班打卡状态
	
	/**
	 * These values are compared with SyPunchCardResult.getRe() after a punch request.
	 */
	private final int SUCCESS                    = 1; // 打卡成功
	private final int NOT_NORMAL_TIME            = 2; // 不在打卡时间上下班打卡
	private final int OUT                        = 3; // 不在范围内，外出打卡
	private final int NOT_NORMAL_TIME_AND_OUT    = 4; // 不在打卡时间上下班打卡，并且不在范围内，外出打卡
	private final int FAIL                       = 5; // 打卡失败
	
	private SyBrokerAttendance syBrokerAttendance = null;
	
	/**
	 * Written by onLocationChanged. Until the first fix they are 0 and null; onClick checks
	 * tencentLocation first, so they are not sent before a fix exists.
	 */
	private float latitude;
	private float longitude;
	private String address;

	private TencentLocation tencentLocation = null;
	private TencentLocationManager locationManager;
	
	/**
	 * Lets the location-failure toast appear at most once for this activity instance.
	 */
	private boolean locationTip =true;
	/******************************************************************************************************/
	// 考勤
	public static void show(Context context) {
		Intent intent = new Intent(context, KaoQinActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPtrScroll is assigned only in getContentView, so that method must have run before this
		// line. Passing false when offline lets the container handle the first load without a
		// network.
		mPtrScroll.loadInitialPage(BrokerApplication.isNetworkConnected());
		// 注册广播
		registBroadcast();
		
		//定位
		locationManager = TencentLocationManager.getInstance(this);
		// This needs the locationManager assigned on the line above, because startLocation uses it
		// to register this listener.
		startLocation();
	}

	@Override
	protected void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
		// Removes this activity as a location listener so no fixes reach it after it is destroyed.
		stopLocation();
	}

	// 设置内容试图
	@Override
	protected View getContentView() {
		View view = getLayoutInflater().inflate(R.layout.content_kaoqin, null);
		LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

		// This subclass sends every page request, including pull-to-refresh, to getPageData. The
		// page number is passed along, but getPageData ignores it.
		mPtrScroll = new PtrScrollContent(this, R.layout.content_kaoqin_detail) {
			@Override
			protected void getPage(int page, boolean renew) {
				KaoQinActivity.this.getPageData(page, renew);
			}
		};
		
		ll_content.addView(mPtrScroll.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		return view;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_kaoqin;
	}

	@Override
	protected void initView() {
		btn_jilu = (Button) findViewById(R.id.btn_jilu);
		btn_shezhi = (Button) findViewById(R.id.btn_shezhi);
		btn_daka = (Button) findViewById(R.id.btn_daka);
		tv_bumen = (TextView) findViewById(R.id.tv_bumen);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_date = (TextView) findViewById(R.id.tv_date);
		
		tv_shangban_tag = (TextView) findViewById(R.id.id_shangban_tag);
		tv_shangban = (TextView) findViewById(R.id.tv_shangban);
		tv_shangban_time = (TextView) findViewById(R.id.tv_shangban_time);
		tv_shangban_tip = (TextView) findViewById(R.id.tv_shangban_tip);
		tv_xiaban_tag = (TextView) findViewById(R.id.id_xiaban_tag);
		tv_xiaban = (TextView) findViewById(R.id.tv_xiaban);
		tv_xiaban_time = (TextView) findViewById(R.id.tv_xiaban_time);
		tv_xiaban_tip = (TextView) findViewById(R.id.tv_xiaban_tip);
		
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		// The bottom bar stays hidden until updateContent or getSystemTime fills it and makes it
		// visible.
		ll_bottom.setVisibility(View.GONE);
		
		btn_daka.setOnClickListener(this);
		btn_jilu.setOnClickListener(this);
		
		btn_jilu.setVisibility(View.VISIBLE);
		// The settings button stays disabled until the first attendance response comes back,
		// because only the callback enables it.
		btn_shezhi.setEnabled(false);
		btn_shezhi.setVisibility(View.GONE);
		btn_shezhi.setOnClickListener(this);
	}

	// 加载数据
	protected void getPageData(int page, boolean renew)
	{
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret)
			{
				// Status code 1 means the record was loaded. If fromExtend returns null, the
				// screen is left unchanged, but the refresh still completes below.
				if (ret != null && ret.getStatusCode() == 1)
				{
					Log.e("考勤", ret.getExtend().toString());
					syBrokerAttendance = ret.fromExtend(SyBrokerAttendance.class);
					if (syBrokerAttendance != null)
					{
						updateContent(syBrokerAttendance);
						btn_jilu.setVisibility(View.VISIBLE);
						btn_shezhi.setVisibility(View.GONE);
					}
				}
				else{
					// Any failure, or a null reply, shows the fallback view: the system date and a
					// disabled punch button.
					getSystemTime();
				}

				// This runs on both paths so the refresh indicator always stops and settings
				// becomes usable.
				btn_shezhi.setEnabled(true);
				mPtrScroll.loadComplete();
			}
		};
		// Turns off the callback's own error toast, because a failure is shown through the
		// getSystemTime fallback.
		mLastCb.setToast(false);

		OpenApi.getAttendanceTask(renew, mLastCb);
		
	}

	/*************************************************************************************************************************************/
	// 数据填充函数
	protected void updateContent(SyBrokerAttendance syBrokerAttendance)
	{
		ll_bottom.setVisibility(View.VISIBLE);
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();// 获取最新的经纪人
		if (broker != null && !StringUtils.isEmpty(broker.getCompanyName()))
		{
			tv_bumen.setText(broker.getCompanyName());
		}
		
		// getDa is split on the first space: the part before it is the date that getWeek parses,
		// and the part after it is the time.
		String da = syBrokerAttendance.getDa().split(" ")[0];// 年-月-日
		String t_da = syBrokerAttendance.getDa().split(" ")[1];// 时：分：秒
		
		// 根据时间来来获取星期
		String week = getWeek(da);
		tv_week.setText(week);
		tv_date.setText(da);
		
		String csti = syBrokerAttendance.getCsti();// 上班打卡时间
		startWorkStatus = syBrokerAttendance.getSs();// 上班状态
		String coti = syBrokerAttendance.getCoti();// 下班打卡时间
		offWorkStatus = syBrokerAttendance.getOs();// 下班狀態
		
		// A null punch time means that half of the day has not been punched. The tag gets the
		// not-punched drawable, and the time and tip views are hidden.
		if (csti == null)
		{
			tv_shangban_tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));// 未打卡上班标签
			tv_shangban_time.setVisibility(View.GONE);// 上班打卡时间
			tv_shangban_tip.setVisibility(View.GONE);// 上班打卡状态
		}
		else {
			tv_shangban_tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_yida_tag_point));//已打卡上班标签
			tv_shangban_time.setVisibility(View.VISIBLE);// 上班打卡时间
			tv_shangban_time.setText(csti);
		}
		
		if (coti == null)
		{
			tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));// 未打卡下班标签
			tv_xiaban_time.setVisibility(View.GONE);// 下班打卡时间
			tv_xiaban_tip.setVisibility(View.GONE);// 下班状态
			
		}
		else {
			tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_yida_tag_point));
			tv_xiaban_time.setVisibility(View.VISIBLE);
			tv_xiaban_time.setText(coti);
		}
	
		// 上班打卡状态
		// 状态：0-不需考勤，1-正常，2-早到，3-太晚，4-正常（已签到），5-迟到（已签到），6-外出（已签退），7-外出迟到（已签退）
		switch (syBrokerAttendance.getSs())
		{
			
			// Only start codes 3 to 7 change tv_shangban here. For codes 0 to 2, it keeps whatever
			// text an earlier load or the layout left there, because this method never resets it.
			case STARTWORK_OVERTIME:// 3
				if (csti == null)
				{
					tv_shangban.setVisibility(View.VISIBLE);
					tv_shangban.setText("签到时间已过，过晚");
				}
				break;
			case STARTWORK_FINISH:// 4
				if (csti != null)
				{
					tv_shangban_tip.setVisibility(View.VISIBLE);
					tv_shangban_tip.setText("正常");
					tv_shangban.setVisibility(View.VISIBLE);
					tv_shangban.setText("上班已打卡");
					tv_shangban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			case STARTWORK_LATE:// 5
				if (csti != null)
				{
					tv_shangban_tip.setVisibility(View.VISIBLE);
					tv_shangban_tip.setText("迟到");
					tv_shangban.setVisibility(View.VISIBLE);
					tv_shangban.setText("上班已打卡");
					tv_shangban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
					
				}
				break;
			case STARTWORK_OUT:// 6
				if (csti != null)
				{
					tv_shangban_tip.setVisibility(View.VISIBLE);
					tv_shangban_tip.setText("外出");
					tv_shangban.setVisibility(View.VISIBLE);
					tv_shangban.setText("上班已打卡");
					tv_shangban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			case STARTWORK_OUT_LATE: //7
				if (csti != null)
				{
					tv_shangban_tip.setVisibility(View.VISIBLE);
					tv_shangban_tip.setText("外出迟到");
					tv_shangban.setVisibility(View.VISIBLE);
					tv_shangban.setText("上班已打卡");
					tv_shangban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			default:
				break;
		}
		// 下班
		// （状态：0-不需考勤，1-正常，2-签退时间太早，3-已签退，4-早退（已签退），5-外出（已签退），6-外出早退（已签退））
		switch (syBrokerAttendance.getOs())
		{
			// Only end codes 3 to 6 are labelled here, and each only when a clock-out time exists.
			// Code 1 gets its label from the button logic below.
			case OFFWORK_FINISH:// 3
				if (coti != null)
				{
					tv_xiaban_tip.setVisibility(View.VISIBLE);
					tv_xiaban_tip.setText("正常");
					tv_xiaban.setVisibility(View.VISIBLE);
					tv_xiaban.setText("下班已打卡");
					tv_xiaban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			case OFFWORK_EARLY:
				if (coti != null)
				{
					tv_xiaban_tip.setVisibility(View.VISIBLE);
					tv_xiaban_tip.setText("早退");
					tv_xiaban.setVisibility(View.VISIBLE);
					tv_xiaban.setText("下班已打卡");
					tv_xiaban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			case OFFWORK_OUT:
				if (coti != null)
				{
					tv_xiaban_tip.setVisibility(View.VISIBLE);
					tv_xiaban_tip.setText("外出");
					tv_xiaban.setVisibility(View.VISIBLE);
					tv_xiaban.setText("下班已打卡");
					tv_xiaban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			case OFFWORK_OUT_EARLY:
				if (coti != null)
				{
					tv_xiaban_tip.setVisibility(View.VISIBLE);
					tv_xiaban_tip.setText("外出早退");
					tv_xiaban.setVisibility(View.VISIBLE);
					tv_xiaban.setText("下班已打卡");
					tv_xiaban.setTextColor(getResources().getColor(
							R.color.kaoqin_yidaka));
				}
				break;
			default:
				break;
		}
			
		// 判断底部打卡按钮的状态
		if (startWorkStatus == STARTWORK_UNNECESSARY)
		{
			btn_daka.setEnabled(false);
			btn_daka.setText("休息");
			btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));
		}
		else if (startWorkStatus == STARTWORK_NORMAL)
		{
			btn_daka.setEnabled(true);
			btn_daka.setText("上班打卡");
			btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_yida_tag_point));
		}
		else if (startWorkStatus == STARTWORK_EARLY)
		{
			btn_daka.setEnabled(false);
			btn_daka.setText("未到上班打卡时间");
			btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));
		}
		else if (startWorkStatus == STARTWORK_OVERTIME)
		{
			// When clock-in time has passed without a punch, the day can still end with a
			// clock-out, but only if Os is 1. Any other Os ends punching for the day.
			if (offWorkStatus == OFFWORK_NORMAL)
			{
				btn_daka.setEnabled(true);
				btn_daka.setText("下班打卡");
				btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_yida_tag_point));
				tv_xiaban.setText("未打卡");
			}
			else {
				btn_daka.setEnabled(false);
				btn_daka.setText("打卡结束");
				btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));
				
				if (coti == null)
				{
					tv_xiaban.setText("不允许签退");
				}
			}
		}
		else 
		{
			// Start codes 4 to 7, and any value outside 0 to 7, reach this branch. For example,
			// Ss=5 (late, punched) with Os=1 enables "下班打卡"; with Os=3 the button shows "打卡结束".
			if (offWorkStatus == OFFWORK_NORMAL)
			{
				btn_daka.setEnabled(true);
				btn_daka.setText("下班打卡");
				btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_yida_tag_point));
				tv_xiaban.setText("未打卡");

			}
			else {
				btn_daka.setEnabled(false);
				btn_daka.setText("打卡结束");
				btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));
				if (coti == null) {
					tv_xiaban.setText("不允许签退");
				}
			}
		}
	}
	
	/**
	 * Turns a yyyy-MM-dd date into "星期" followed by the weekday character. If parsing fails, the
	 * calendar keeps the current time, so today's weekday is returned.
	 */
	private String getWeek(String dateStr)
	{
		String weekStr = "星期";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(simpleDateFormat.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Each check compares DAY_OF_WEEK with a different constant, so exactly one suffix is
		// added.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			weekStr += "天";
		}
		
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
			weekStr += "一";
		}
		
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
			weekStr += "二";
		}
		
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
			weekStr += "三";
		}
		
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
			weekStr += "四";
		}
		
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
			weekStr += "五";
		}
		
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			weekStr += "六";
		}
		
		return weekStr;
	}
	
	/**
	 * This fallback view is used when the attendance load fails. It shows the company name and
	 * today's date, and the punch button is disabled with a no-attendance label.
	 */
	protected void getSystemTime()
	{
		ll_bottom.setVisibility(View.VISIBLE);
		
		SyBroker broker = BrokerConfig.getInstance().getLastBroker();// 获取最新的经纪人
		if (broker != null && !StringUtils.isEmpty(broker.getCompanyName()))
		{
			tv_bumen.setText(broker.getCompanyName());
		}
		
		// java.sql.Date.toString gives the local date as yyyy-mm-dd, so splitting on "-" gives
		// year, month and day.
		Date d = new Date(System.currentTimeMillis());
		String sd = String.valueOf(d);
		
		String week = StringUtils.getWeek(d);
		tv_week.setText(week);
		tv_date.setText(sd.split("-")[0]+"-"+sd.split("-")[1]+"-"+sd.split("-")[2]+"-");
		
		btn_daka.setEnabled(false);
		btn_daka.setText("不需考勤");
		btn_daka.setBackgroundDrawable(getResources().getDrawable(R.drawable.kaoqin_weida_tag_point));
	
	}
	

	@Override
	public void onClick(View v) {
		// Only two cases send a punch: clock-in when Ss is 1, and clock-out when Os is 1. Any
		// other combination of status values ignores the tap.
		if(v == btn_daka){
		// 上班打卡正常
			if (startWorkStatus == STARTWORK_NORMAL)
			{
				// tencentLocation is non-null only after a successful fix, and an error clears it
				// again. Without a fix, only a toast is shown.
				if (tencentLocation != null)
				{
					sendKaoQinPost(true);// 上班
				}
				else {
					UiHelper.showToast(this, "正在定位中,请稍后继续...");
				}
			}
		// 下班正常
			else if (startWorkStatus != STARTWORK_NORMAL && offWorkStatus == OFFWORK_NORMAL)
			{
				// In this branch Ss is not 1, so the earlier clock-in branch was not taken, and Os
				// being 1 sends a clock-out.
				if (tencentLocation != null)
				{
					sendKaoQinPost(false);// 下班
				}
				else {
					UiHelper.showToast(this, "正在定位中,请稍后继续...");
				}
			}
		}
		else if(v == btn_jilu){
			KaoQinJiLuActivity1.show(this);
		}
		else if(v == btn_shezhi){
			KaoQinSettingActivity.show(this);
		}
	}
	
	// 打卡
	private void sendKaoQinPost(final boolean clockIn)
	{
		// Sends one punch request built from the stored location fix. Io says which half of the
		// day it is for, and the server's Re result decides what happens next.
		ApiInputParams params = new ApiInputParams();
		
		// The device identifier comes from StringUtils.getMac and is sent as Pc with every punch.
		params.put("Pc", StringUtils.getMac());// 根据设备ID（mac地址）
		params.put("Io", clockIn);// true上班  false下班
		params.put("La", latitude);// 纬度
		params.put("Lo", longitude);// 经度
		// Re, Or and Ti are sent empty from this screen. The reason fields are passed to
		// KaoQinReasonActivity when the server asks for them.
		params.put("Re", "");
		params.put("Or", "");
		params.put("Addr", address);// 地址
		params.put("Ti", "");
		
		UiHelper.showToast(this, "正在后台为您打卡...");
		// The button is disabled while the request runs and enabled again in the callback whatever
		// the outcome, so one tap sends one request.
		btn_daka.setEnabled(false);
		OpenApi.getPunchCardState(params, true, new IApiCallback() {
			
			@Override
			public void onApiResult(ApiStatus status, ApiBaseReturn ret)
			{
				btn_daka.setEnabled(true);// 重新设置button可用
				if (ret != null && ret.getStatusCode() == 1)
				{
					SyPunchCardResult syPunchCardResult = ret.fromExtend(SyPunchCardResult.class);
					if (syPunchCardResult != null )
					{
						String ti = syPunchCardResult.getTi();// 原因
						// A successful punch does not update the screen directly. It broadcasts
						// ACTION_ATTENDANCE_TASK, and the receiver reloads the record and shows
						// the success dialog.
						if (syPunchCardResult.getRe() == SUCCESS) {
							Intent intent = new Intent(BrokerBroadcast.ACTION_ATTENDANCE_TASK);
							sendBroadcast(intent);
						}else if (syPunchCardResult.getRe() == NOT_NORMAL_TIME_AND_OUT) 
						{
							// Codes 4, 2 and 3 each open KaoQinReasonActivity with the same fix,
							// the direction and the server's ti text, so the user can resend with
							// a reason.
							KaoQinReasonActivity.show(KaoQinActivity.this, clockIn, latitude, longitude, address, NOT_NORMAL_TIME_AND_OUT, ti);
						}
						else if (syPunchCardResult.getRe() == NOT_NORMAL_TIME) {
							KaoQinReasonActivity.show(KaoQinActivity.this, clockIn, latitude, longitude, address, NOT_NORMAL_TIME, ti);
						}
						else if (syPunchCardResult.getRe() == OUT) {
							KaoQinReasonActivity.show(KaoQinActivity.this, clockIn, latitude, longitude, address, OUT, ti);
						}
						else if (syPunchCardResult.getRe() == FAIL) {
							// A FAIL result shows a toast. Any other Re value, a null result, or a
							// non-1 status code does nothing beyond re-enabling the button.
							UiHelper.showToast(KaoQinActivity.this, "　　　　　　打卡失败\n可能原因为您的设备今日已经打过卡" , R.drawable.send_fail);
						}
					}
				}
			}
		});
	}
	
	
	// 弹出框
	@SuppressLint("NewApi")
	protected void showTip(String title, String content)
	{
		 // A broadcast can arrive after the activity is gone, and building a dialog then would use
		 // a dead window. The NewApi suppression covers isDestroyed, which needs API 17.
		 if (isDestroyed()) {// 如果页面已经关闭了，就直接退出
			 return;
		 }
		 CustomerKaoQinDialog.Builder builder = new CustomerKaoQinDialog.Builder(this);
		 builder.setTitle(title);
		 builder.setMessage(content);
		 builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		 builder.create().show();
	}


	//=======================================广播========================================================================
	/**
	 * 注册广播
	 */
	private void registBroadcast() {
		// 创建与注册广播
		if (mReceiver == null) {
			// The receiver is created only once, so calling this again registers the same object.
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();// 获得广播的ACTION
					// The receiver is registered for ACTION_ATTENDANCE_CONFIG too, but only
					// ACTION_ATTENDANCE_TASK is handled here; the config action causes no change.
					if (BrokerBroadcast.ACTION_ATTENDANCE_TASK.equals(action)) {
						// Passing true forces the reload path, so the punch just recorded updates
						// the labels and button state.
						mPtrScroll.loadInitialPage(true);
						showTip("打卡成功","奋斗才能赢得未来，加油!");
						
					}
				}
			};
		}

		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_ATTENDANCE_TASK, BrokerBroadcast.ACTION_ATTENDANCE_CONFIG }, mReceiver);
	}

	/**
	 * 销毁广播
	 */
	private void unregistBroadcast() {
		// If mReceiver is null, registBroadcast never ran and there is nothing to unregister.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason)
	{
		// Only ERROR_OK stores a fix. The values are narrowed to float, and those floats are what
		// the punch request and the reason screen receive.
		if (error == TencentLocation.ERROR_OK) {
			// 定位成功
			Log.i("位置", "纬度=" + location.getLatitude() 
					+ "，经度=" + location.getLongitude()
					+ "，海拔=" + location.getAltitude()
					+ "，精度=" + location.getAccuracy()
					+ "，名称=" + location.getName()
					+ "，地址=" + location.getAddress() + "。");
			
			tencentLocation = location;
			
			latitude = (float) location.getLatitude();
			longitude = (float) location.getLongitude();
			address = location.getAddress();
			
			// Updates stop after the first good fix, so every later punch on this screen uses
			// these same coordinates and address.
			stopLocation();
		}else {
			// Clearing the fix on error makes onClick refuse to punch until a later update
			// succeeds.
			tencentLocation = null;
			if (locationTip) {
				UiHelper.showToast(this, "无法定位，请开启网络后重试");
				locationTip = false;
			}
		}
	}

	@Override
	public void onStatusUpdate(String arg0, int arg1, String arg2) {
	}
	
	// 定位
	public void startLocation() {
		// A fresh request is built on each call. setAllowCache(false) asks the location service
		// not to return a cached location.
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setInterval(10);
		request.setRequestLevel(1);
		request.setAllowCache(false);
		// A return value of 0 means the listener was registered. Any other value is only logged;
		// there is no retry and tencentLocation stays null.
		int error = locationManager.requestLocationUpdates(request, this);
		if (error == 0) {
			Log.i("正在定位中，请稍候！", "");
		} else {
			Log.i("", "定位失败" + error);
		}
	}

	public void stopLocation() {
		// This removes this activity from the manager. It runs after the first good fix and again
		// in onDestroy.
		locationManager.removeUpdates(this);
	}
}
