/*
 * Shows an attendance calendar. On start it selects today, fetches the current month's dates and
 * marks each one with a bold, dotted cell, and fetches today's record to fill the clock-in (上班)
 * and clock-out (下班) panels. Swiping to another month refetches the marked dates for that month,
 * and tapping a day refetches that day's record. Month and day requests each keep their latest
 * callback in a field, which is cancelled before a new request replaces it. A failed or missing
 * day record resets both panels to the not-clocked state, while a failed month request leaves the
 * existing marks untouched.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selrolia.calendarview.CalendarDay;
import com.selrolia.calendarview.CalendarMonth;
import com.selrolia.calendarview.DayDecor;
import com.selrolia.calendarview.MonthView;
import com.selrolia.calendarview.MonthViewPager;
import com.selrolia.calendarview.model.DayEvent;
import com.selrolia.calendarview.model.EventType;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.SyAttendanceRecord;
import com.dalbevex.broker.bean.SyDateList;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class KaoQinJiLuActivity1 extends BaseBackActivity{
	private MonthViewPager monthViewPager;
	private TextView tv_today_1;
	private TextView tv_today_2;
	private TextView tv_shangban_tag;
	private TextView tv_xiaban_tag;
	private TextView tv_shangban_time;
	private TextView tv_xiaban_time;
	private TextView tv_shangban_tip;
	private TextView tv_shangban_tip1;
	private TextView tv_shangban_tip2;
	private TextView tv_xiaban_tip;
	private TextView tv_xiaban_tip1;
	private TextView tv_xiaban_tip2;
	private TextView tv_shangban;
	private TextView tv_shangban_reason;
	private TextView tv_shangban_reason1;
	private TextView tv_xiaban;
	private TextView tv_xiaban_reason;
	private TextView tv_xiaban_reason1;
	private PtrScrollContent mPtrScroll;
	/**
	 * Callback of the latest month request; it is cancelled and replaced on each getMonthDay call.
	 */
	private ApiResponseBase mLastCb;
	/**
	 * Callback of the latest day-record request, cancelled and replaced the same way by
	 * getDayData.
	 */
	private ApiResponseBase dLastCb;
	
	/**
	 * Last parsed month list; it is assigned only when the month request returns status code 1.
	 */
	private SyDateList dateList = null;

	public static void show(Context ctx) {
		ctx.startActivity(new Intent(ctx, KaoQinJiLuActivity1.class));
	}
	
	@Override
	protected int getContentResId() {
		return R.layout.activity_kaoqin_jilu1;
	}

	@Override
	protected int getTitleResId() {
		return R.string.kaoqin_jilu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		monthViewPager = (MonthViewPager) findViewById(R.id.mvp);
		tv_today_1 = (TextView) findViewById(R.id.tv_today1);
		tv_today_2 = (TextView) findViewById(R.id.tv_today2);
		tv_shangban_tag = (TextView) findViewById(R.id.id_shangban_tag);
		tv_shangban_time = (TextView) findViewById(R.id.tv_shangban_time);
		tv_shangban_tip = (TextView) findViewById(R.id.tv_shangban_tip);
		tv_shangban_tip1 = (TextView) findViewById(R.id.tv_shangban_tip1);
		tv_shangban_tip2 = (TextView) findViewById(R.id.tv_shangban_tip2);
		
		tv_shangban = (TextView) findViewById(R.id.tv_shangban);
		
		tv_shangban_reason = (TextView) findViewById(R.id.edt_shangban_reason);
		tv_shangban_reason1 = (TextView) findViewById(R.id.edt_shangban_reason1);
		
		tv_xiaban_tag = (TextView) findViewById(R.id.id_xiaban_tag);
		tv_xiaban_time = (TextView) findViewById(R.id.tv_xiaban_time);
		tv_xiaban_tip = (TextView) findViewById(R.id.tv_xiaban_tip);
		tv_xiaban_tip1 = (TextView) findViewById(R.id.tv_xiaban_tip1);
		tv_xiaban_tip2 = (TextView) findViewById(R.id.tv_xiaban_tip2);
		tv_xiaban = (TextView) findViewById(R.id.tv_xiaban);
		tv_xiaban_reason = (TextView) findViewById(R.id.edt_xiaban_reason);
		tv_xiaban_reason1 = (TextView) findViewById(R.id.edt_xiaban_reason1);
		
		// The calendar is set to today before the two loads, and both loads also default to today
		// when given null.
		initRiQi();
		getMonthDay(null, null, 1, true);
		getDayData(null);
	}

	private void initRiQi() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String curDate = formatter.format(new Date());
		// Splits a string such as "2024-03-05" into year 2024, month 3 and day 5, since parseInt
		// drops the leading zeros, to pick today's month and cell.
		String[] params = String.valueOf(curDate).split("-");
		monthViewPager.setCurrentMonth(new CalendarMonth(Integer.parseInt(params[0]), Integer.parseInt(params[1])));
		monthViewPager.setSelection(new CalendarDay(Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2])));
		// Allowed months run from January 1970 to December 3000.
		monthViewPager.setMonthRange(new CalendarMonth(1970, 1), new CalendarMonth(3000, 12));
		monthViewPager.addOnMonthChangeListener(new MonthViewPager.OnMonthChangeListener() {
			@Override
			public void onMonthChanged(MonthViewPager monthViewPager, MonthView previous, MonthView current, MonthView when,
					CalendarMonth selectedMonth, CalendarMonth whenVisible) {
				// Refetches marks for the newly selected month with the same day and flag values
				// that the first load passes.
				getMonthDay(selectedMonth.getYear(), selectedMonth.getMonth(), 1, true);
			}
		});
		monthViewPager.setOnDayClickListener(new MonthView.OnDayClickListener() {
			@Override
			public void onDayClick(MonthView monthView, CalendarDay calendarDay) {
				int y = calendarDay.getYear();
				int m = calendarDay.getMonth();
				int d = calendarDay.getDay();
				// The month is padded to two digits but the day is not. Year 2024, month 3, day 5
				// gives "2024-03-5", which getDayData splits into "03" and "5" for its header.
				String dateStr = y+"-"+((m<10) ? ("0"+m) : m)+"-"+d;
				getDayData(dateStr);
			}
		});
		monthViewPager.setOnMonthTitleClickListener(new MonthView.OnMonthTitleClickListener() {
			@Override
			public void onMonthClick(MonthView monthView, CalendarMonth calendarMonth) {
			}
		});

		monthViewPager.setOnDragListener(new MonthViewPager.OnDragListener() {
			@Override
			public void onDrag(MonthView monthView, int day, int interval) {
			}
		});
	}

	/**
	 * Requests the list of dates to mark for one month. Only when year and month are both null, as
	 * on the first load, are today's year and month sent; otherwise the given values are sent as
	 * they are. pro is passed straight to the API call.
	 */
	protected void getMonthDay(Integer year, Integer month, int day,boolean pro) {
		ApiInputParams params = new ApiInputParams();
		if(year==null && month==null){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String curDate = formatter.format(new Date());
			String[] cDate = String.valueOf(curDate).split("-");
			params.put("Y", Integer.parseInt(cDate[0]));
			params.put("M", Integer.parseInt(cDate[1]));
		}else{
			params.put("Y", year);
			params.put("M", month);
		}
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null) {
					// Status code 1 counts as success. On any other code, or a null return,
					// nothing changes, so the calendar keeps its previous marks.
					if (abr.getStatusCode() == 1) {
						dateList = abr.fromExtend(SyDateList.class);
						updateRiQi(dateList);
					}
				}
			}
		};
		OpenApi.getMoonthBrokerAttendanceConfig(params, pro, mLastCb);
	}
	
	/**
	 * Loads one day's attendance record. dateStr is year-month-day separated by hyphens, and null
	 * or empty means today.
	 */
	private void getDayData(String dateStr){
		if(dateStr==null || StringUtils.isEmpty(dateStr)){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			dateStr = formatter.format(new Date());
		}
		String[] parms = dateStr.split("-");
		// The header is set from the date string before the request, so it changes even if the
		// request fails; "2024-03-05" shows "03月05日" plus its weekday.
		tv_today_1.setText(parms[1]+"月"+parms[2]+"日");
		tv_today_2.setText(StringUtils.getWeek(dateStr));
		
		ApiInputParams params = new ApiInputParams();
		params.put("Date", dateStr);
		if (dLastCb != null) {
			dLastCb.cancel();
		}
		dLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyAttendanceRecord dayObj = null;
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						dayObj = abr.fromExtend(SyAttendanceRecord.class);
					}
				}
				// Runs on every response and passes null unless the status code is 1, so a failure
				// clears the panels instead of leaving the previous day's data.
				updateJiLu(dayObj);
			}
		};
		OpenApi.getDateBrokerAttendanceConfig(params, true, dLastCb);
	}
	
	/**
	 * A fresh DayDecor is built on each call, so a list with no dates hands an empty decoration to
	 * setDecors. Each Date is reformatted as year-month-day and split to find its calendar cell,
	 * which gets bold text and the dot drawable as background.
	 */
	protected void updateRiQi(SyDateList list) {
		DayDecor decoration = new DayDecor();
		for(Date monthObj : list){
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String time = formatter.format(monthObj);
			String[] params = time.split("-");
			DayEvent event = new DayEvent(Integer.parseInt(params[0]), Integer.parseInt(params[1]), Integer.parseInt(params[2]), 
					EventType.EAT, new String[] { "a big turkey", "picnic" });
			CalendarDay day = new CalendarDay(event.getYear(), event.getMonth(), event.getDay());
			DayDecor.Style style = new DayDecor.Style();
			style.setBold(true);
			style.setDrawableBg(getResources().getDrawable(R.drawable.calenarview_point));
			decoration.putOne(day, style);
		}
		monthViewPager.setDecors(decoration);
	}
	
	/**
	 * Fills both panels from a record, or resets both to the not-clocked state and colour when the
	 * record is null.
	 */
	protected void updateJiLu(SyAttendanceRecord dayObj) {
		if (dayObj != null) {
			String time1 = dayObj.getSit();
			String time2 = dayObj.getSot();

			// An empty or null clock-in time hides the time view and marks the panel not clocked;
			// otherwise the time is shown and the panel is marked clocked in.
			if (StringUtils.isEmpty(time1) || time1 == null) {
				tv_shangban_tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.kaoqin_weida_tag_point));
				tv_shangban_time.setVisibility(View.GONE);
				tv_shangban.setText("上班未打卡");
				tv_shangban.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			} else {
				tv_shangban_tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.kaoqin_yida_tag_point));
				tv_shangban_time.setVisibility(View.VISIBLE);
				tv_shangban_time.setText(time1);
				tv_shangban.setText("上班已打卡");
				tv_shangban.setTextColor(getResources().getColor(R.color.kaoqin_yidaka));
			}

			if (StringUtils.isEmpty(time2) || time2 == null) {
				tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.kaoqin_weida_tag_point));
				tv_xiaban_time.setVisibility(View.GONE);
				tv_xiaban.setText("下班未打卡");
				tv_xiaban.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			} else {
				tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.kaoqin_yida_tag_point));
				tv_xiaban_time.setVisibility(View.VISIBLE);
				tv_xiaban_time.setText(time2);
				tv_xiaban.setText("下班已打卡");
				tv_xiaban.setTextColor(getResources().getColor(R.color.kaoqin_yidaka));
			}
			
			// isIl and isIosi drive the clock-in panel's late and outing reason rows. isIle and
			// isIoso drive the clock-out panel's early-leave and outing rows, each paired with its
			// reason string.
			boolean state1 = dayObj.isIl();
			boolean state2 = dayObj.isIle();
			String reason1 = dayObj.getBlr();
			String reason2 = dayObj.getLer();
			boolean state3 = dayObj.isIosi();
			boolean state4 = dayObj.isIoso();
			String reason3 = dayObj.getOir();
			String reason4 = dayObj.getOor();
			
			if(state1){
				// Only the late reason falls back to "无" when null; the other reason rows show
				// just their label.
				String v1 = (reason1==null) ? "迟到事由:无" : "迟到事由:"+reason1;
				tv_shangban_reason.setText(v1);
				tv_shangban_reason.setTextColor(getResources().getColor(R.color.kaoqin_yidaka));
				tv_shangban_tip.setVisibility(View.VISIBLE);
			}else{
				tv_shangban_reason.setText("迟到事由:");
				tv_shangban_reason.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
				tv_shangban_tip.setVisibility(View.GONE);
			}
			
			if(state3){
				String v1 = (reason3==null) ? "外出事由:" : "外出事由:"+reason3;
				tv_shangban_reason1.setText(v1);
				tv_shangban_reason1.setTextColor(getResources().getColor(R.color.kaoqin_yidaka));
				tv_shangban_tip1.setVisibility(View.VISIBLE);
			}else{
				tv_shangban_reason1.setText("外出事由:");
				tv_shangban_reason1.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
				tv_shangban_tip1.setVisibility(View.GONE);
			}
			
			// tip2 shows only when neither the late flag nor the outing flag is set and time1 is
			// not null.
			if(!state1 && !state3 && time1!=null){
				tv_shangban_tip2.setVisibility(View.VISIBLE);
			}else{
				tv_shangban_tip2.setVisibility(View.GONE);
			}
			
			if(state2){
				String v1 = (reason2==null) ? "早退事由:" : "早退事由:"+reason2;
				tv_xiaban_reason.setText(v1);
				tv_xiaban_reason.setTextColor(getResources().getColor(R.color.kaoqin_yidaka));
				tv_xiaban_tip.setVisibility(View.VISIBLE);
			}else{
				tv_xiaban_reason.setText("早退事由:");
				tv_xiaban_reason.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
				tv_xiaban_tip.setVisibility(View.GONE);
			}
			
			if(state4){
				String v1 = (reason4==null) ? "外出事由:" : "外出事由:"+reason4;
				tv_xiaban_reason1.setText(v1);
				tv_xiaban_reason1.setTextColor(getResources().getColor(R.color.kaoqin_yidaka));
				tv_xiaban_tip1.setVisibility(View.VISIBLE);
			}else{
				tv_xiaban_reason1.setText("外出事由:");
				tv_xiaban_reason1.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
				tv_xiaban_tip1.setVisibility(View.GONE);
			}
			
			// Clock-out counterpart: shown only when neither the early-leave flag nor the outing
			// flag is set and time2 is not null.
			if(!state2 && !state4 && time2!=null){
				tv_xiaban_tip2.setVisibility(View.VISIBLE);
			}else{
				tv_xiaban_tip2.setVisibility(View.GONE);
			}
			
		} else {
			
			//以下是颜色变化
			
			tv_shangban_tag.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.kaoqin_weida_tag_point));
			// With no record, every tip is hidden and each reason row shows its bare label in the
			// not-clocked colour.
			tv_shangban_time.setVisibility(View.GONE);
			tv_shangban_tip.setVisibility(View.GONE);
			tv_shangban_tip1.setVisibility(View.GONE);
			tv_shangban_tip2.setVisibility(View.GONE);
			
			tv_shangban.setText("上班未打卡");
			tv_shangban.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			tv_shangban_reason.setText("迟到事由:");
			tv_shangban_reason.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			tv_shangban_reason1.setText("外出事由:");
			tv_shangban_reason1.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			
			
			tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.kaoqin_weida_tag_point));
			tv_xiaban_time.setVisibility(View.GONE);
			tv_xiaban_tip.setVisibility(View.GONE);
			tv_xiaban_tip1.setVisibility(View.GONE);
			tv_xiaban_tip2.setVisibility(View.GONE);
			
			tv_xiaban.setText("下班未打卡");
			tv_xiaban.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			tv_xiaban_reason.setText("早退事由:");
			tv_xiaban_reason.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
			tv_xiaban_reason1.setText("外出事由:");
			tv_xiaban_reason1.setTextColor(getResources().getColor(R.color.kaoqin_weidaka));
		}
	}
	
	
}
