/*
 * Shows a user's attendance: a month calendar that marks days from the server, plus a panel with
 * one day's clock-in and clock-out details. The pull-to-refresh container built in getContentView
 * loads the current month through getData. That response goes to updateRiQi, which configures the
 * calendar and calls its init. Picking a day calls getDayData, whose response goes to updateJiLu
 * to fill the panel; flipping months calls getData again. mLastCb and dLastCb hold the pending
 * month and day requests. Each new request cancels the one before it, so a slower older reply
 * cannot overwrite newer data.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.panxiong.calendar.PromptCalendar;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.SyAttendanceRecord;
import com.dalbevex.broker.bean.SyDateList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KaoQinJiLuActivity extends BaseBackActivity {

	private TextView tv_shangban_time, tv_xiaban_time;
	private TextView tv_today_1, tv_today_2;
	private TextView tv_shangban_tag, tv_shangban_reason, tv_shangban_reason1;
	private TextView tv_xiaban_reason, tv_xiaban_reason1;
	private TextView tv_xiaban_tag;
	private TextView tv_shangban;
	private TextView tv_xiaban;
	private TextView tv_shangban_tip, tv_shangban_tip1, tv_shangban_tip2;
	private TextView tv_xiaban_tip, tv_xiaban_tip1, tv_xiaban_tip2;
	private PromptCalendar mPromptCalendar;
	private SyDateList dateList = null;
	/**
	 * Callback of the pending month request, kept so getData can cancel it before starting
	 * another.
	 */
	private ApiResponseBase mLastCb;
	private ApiResponseBase dLastCb;// 单天记录申请
	/**
	 * Pull-to-refresh wrapper around the attendance layout; getContentView creates it, and
	 * onCreate and getData use it.
	 */
	private PtrScrollContent mPtrScroll;

	public static void show(Context context) {
		context.startActivity(new Intent(context, KaoQinJiLuActivity.class));
	}

	@Override
	protected int getTitleResId() {
		return R.string.kaoqin_jilu;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPtrScroll is assigned in getContentView, so this line relies on the base onCreate
		// having already built the content view. The network connection state is passed to the
		// first load.
		mPtrScroll.loadInitialPage(BrokerApplication.isNetworkConnected());
	}

	@Override
	protected View getContentView() {
		mPtrScroll = new PtrScrollContent(this, R.layout.activity_kaoqin_jilu) {
			@Override
			protected void getPage(int pageNum, boolean fromNet) {
				// Year and month are null, so every page request loads the current month; pageNum
				// is not sent to the server.
				getData(null, null, pageNum, fromNet);
			}
		};
		return mPtrScroll.getView();
	}

	@Override
	protected void initView() {

		tv_today_1 = (TextView) findViewById(R.id.tv_today1);
		tv_today_2 = (TextView) findViewById(R.id.tv_today2);
		tv_shangban_tag = (TextView) findViewById(R.id.id_shangban_tag);
		tv_shangban_time = (TextView) findViewById(R.id.tv_shangban_time);
		tv_shangban_tip = (TextView) findViewById(R.id.tv_shangban_tip);// 迟到
		tv_shangban_tip1 = (TextView) findViewById(R.id.tv_shangban_tip1);
		tv_shangban_tip2 = (TextView) findViewById(R.id.tv_shangban_tip2);
		tv_shangban = (TextView) findViewById(R.id.tv_shangban);
		tv_shangban_reason = (TextView) findViewById(R.id.edt_shangban_reason);// 上班迟到事由
		tv_shangban_reason1 = (TextView) findViewById(R.id.edt_shangban_reason1);// 上班外出事由

		tv_xiaban_tag = (TextView) findViewById(R.id.id_xiaban_tag);
		tv_xiaban_time = (TextView) findViewById(R.id.tv_xiaban_time);
		tv_xiaban_tip = (TextView) findViewById(R.id.tv_xiaban_tip);
		tv_xiaban_tip1 = (TextView) findViewById(R.id.tv_xiaban_tip1);
		tv_xiaban_tip2 = (TextView) findViewById(R.id.tv_xiaban_tip2);
		tv_xiaban = (TextView) findViewById(R.id.tv_xiaban);
		tv_xiaban_reason = (TextView) findViewById(R.id.edt_xiaban_reason);// 下班早退事由
		tv_xiaban_reason1 = (TextView) findViewById(R.id.edt_xiaban_reason1);// 下班外出事由

		mPromptCalendar = (PromptCalendar) findViewById(R.id.promptCalendar);
		// A null date makes getDayData show and load today's record.
		getDayData(null);

	}

	private void getDayData(String date) {
		// A null or empty date falls back to today in yyyy-MM-dd form. The split below relies on
		// that form: part 1 becomes the month and part 2 the day in the header.
		if (null == date || StringUtils.isEmpty(date)) {
			String today = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			date = today;
		}

		String[] dateParms = date.split("-");
		tv_today_1.setText(dateParms[1] + "月" + dateParms[2] + "日");
		tv_today_2.setText(StringUtils.getWeek(date));

		ApiInputParams inputParams = new ApiInputParams();
		inputParams.put("Date", date);

		// Cancels the earlier day request, so only the latest selection fills the panel.
		if (dLastCb != null) {
			dLastCb.cancel();
		}

		dLastCb = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null) {
					// Only status 1 calls updateJiLu. Any other status leaves the panel showing
					// what it had before.
					if (abr.getStatusCode() == 1) {
						SyAttendanceRecord attendanceRecord = abr
								.fromExtend(SyAttendanceRecord.class);
						updateJiLu(attendanceRecord);

					}
				}

			}
		};

		OpenApi.getDateBrokerAttendanceConfig(inputParams, true, dLastCb);

	}

	protected void getData(Integer year, Integer month, int pageNum,
			boolean fromNet) {
		ApiInputParams inputParams = new ApiInputParams();
		// With neither year nor month given, today is formatted and split on '-', and parts 0 and
		// 1 are parsed as the year and month sent.
		if (year == null && month == null) {
			String _date = String
					.valueOf(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			_date.split("-");
			inputParams.put("Y",
					Integer.parseInt(_date.split("-")[0]));
			inputParams.put("M",
					Integer.parseInt(_date.split("-")[1]));

		} else {
			inputParams.put("Y", year);
			inputParams.put("M", month);
		}

		if (mLastCb != null) {
			mLastCb.cancel();
		}

		mLastCb = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						dateList = abr.fromExtend(SyDateList.class);
						updateRiQi(dateList);
					}
				}
				// Runs whatever the status, and even when abr is null, so the refresh indicator is
				// stopped after every reply.
				mPtrScroll.loadComplete();
			}
		};
		OpenApi.getMoonthBrokerAttendanceConfig(inputParams, fromNet, mLastCb);

	}

	protected void updateRiQi(final SyDateList dates) {

		// Each month reply installs a new interface that captures that reply's date list, then
		// init redraws the calendar with it.
		mPromptCalendar
				.setCalendarInterface(new PromptCalendar.PromptCalendarInterface() {

					@Override
					public void onSelectDate(Integer year, Integer month,
							Integer day) {
						// A month below 10 gets a leading zero, but the day is added as it is, so
						// month 5 day 7 gives year-05-7. getDayData only splits on '-', so the
						// header still reads month 05 and day 7.
						String date = year
								+ "-"
								+ (month < 10 ? "0" + month
										: month)
								+ "-"
								+ day;
						UiHelper.showToast(KaoQinJiLuActivity.this, date);
						getDayData(date);
					}

					@Override
					public List<String> getPromptDateList(Integer year,
                                                          Integer month) {
						// Ignores the year and month arguments and returns every date of the
						// captured list as yyyy-MM-dd. A null or empty list gives an empty list.
						List<String> sortArray = new ArrayList<String>();
						if (dates != null && dates.size() > 0) {

							for (Date d : dates) {
								sortArray.add(new SimpleDateFormat(
										"yyyy-MM-dd").format(d));
							}

						}

						return sortArray;
					}

					@Override
					public String getTagDate() {
						// Today in the same format as the prompt dates, which the calendar uses as
						// its tag date.
						return new SimpleDateFormat("yyyy-MM-dd")
								.format(new Date());
					}

					@Override
					public void onLeftFlip(Integer year, Integer month) {
						// Both flips load the requested month from the network as page 1, and the
						// reply reaches the calendar again through updateRiQi.
						getData(year, month, 1, true);
					}

					@Override
					public void onRightFlip(Integer year, Integer month) {
						getData(year, month, 1, true);
					}
				});
		mPromptCalendar.init();
	}

	/**
	 * Fills the day panel in two halves: clock-in from sit with isIl and isIosi, and clock-out
	 * from sot with isIle and isIoso. A null or empty time shows the not-punched tag and hides the
	 * time. Otherwise the punched tag and the time are shown.
	 */
	protected void updateJiLu(SyAttendanceRecord attendanceRecord) {
		if (attendanceRecord != null) {
			String sit = attendanceRecord.getSit();
			String sot = attendanceRecord.getSot();

			if (StringUtils.isEmpty(sit) || sit == null) {
				tv_shangban_tag.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.kaoqin_weida_tag_point));
				tv_shangban_time.setVisibility(View.GONE);
				tv_shangban.setText("上班未打卡");
				tv_shangban.setTextColor(getResources().getColor(
						R.color.kaoqin_weidaka));
			} else {
				tv_shangban_tag.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.kaoqin_yida_tag_point));
				tv_shangban_time.setVisibility(View.VISIBLE);
				tv_shangban_time.setText(sit);
				tv_shangban.setText("上班已打卡");

				tv_shangban.setTextColor(getResources().getColor(
						R.color.kaoqin_yidaka));
			}

			if (StringUtils.isEmpty(sot) || sot == null) {
				tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.kaoqin_weida_tag_point));
				tv_xiaban_time.setVisibility(View.GONE);
				tv_xiaban.setText("下班未打卡");
				tv_xiaban.setTextColor(getResources().getColor(
						R.color.kaoqin_weidaka));
			} else {
				tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.kaoqin_yida_tag_point));
				tv_xiaban_time.setVisibility(View.VISIBLE);
				tv_xiaban_time.setText(sot);
				tv_xiaban.setText("下班已打卡");
				tv_xiaban.setTextColor(getResources().getColor(
						R.color.kaoqin_yidaka));
			}

			// 获取接口数据
			boolean mIsLate;
			boolean mIsLeaveEarly;

			String edt_shangban_reason;
			String edt_xiaban_reason;
			boolean IOSI;
			boolean IOSO;
			String edt_shangban_reason1;
			String edt_xiaban_reason1;

			mIsLate = attendanceRecord.isIl();
			mIsLeaveEarly = attendanceRecord.isIle();

			edt_shangban_reason = attendanceRecord.getBlr();
			edt_xiaban_reason = attendanceRecord.getLer();

			IOSI = attendanceRecord.isIosi();
			IOSO = attendanceRecord.isIoso();
			edt_shangban_reason1 = attendanceRecord.getOir();
			edt_xiaban_reason1 = attendanceRecord.getOor();

			// 给textview赋值
			if (mIsLate) {
				// When the flag is set, the reason line shows the returned text in the punched
				// color, or none if that text is null, and its tip is shown. When the flag is
				// clear, the line reads none in the not-punched color and the tip is hidden.
				tv_shangban_reason
						.setText(null == edt_shangban_reason ? "迟到事由:无"
								: ("迟到事由:" + edt_shangban_reason));
				tv_shangban_reason.setTextColor(getResources().getColor(
						R.color.kaoqin_yidaka));
				tv_shangban_tip.setVisibility(View.VISIBLE);

			} else {
				tv_shangban_reason.setText("迟到事由:无");
				tv_shangban_reason.setTextColor(getResources().getColor(
						R.color.kaoqin_weidaka));
				tv_shangban_tip.setVisibility(View.GONE);
			}
			if (mIsLeaveEarly) {
				tv_xiaban_reason
						.setText(null == edt_xiaban_reason ? "早退事由:无"
								: ("早退事由:" + edt_xiaban_reason));
				tv_xiaban_reason.setTextColor(getResources().getColor(
						R.color.kaoqin_yidaka));
				tv_xiaban_tip.setVisibility(View.VISIBLE);

			} else {
				tv_xiaban_reason.setText("早退事由:无");
				tv_xiaban_reason.setTextColor(getResources().getColor(
						R.color.kaoqin_weidaka));
				tv_xiaban_tip.setVisibility(View.GONE);
			}
			if (IOSI) {
				tv_shangban_reason1
						.setText(null == edt_shangban_reason1 ? "外出事由:无"
								: ("外出事由:" + edt_shangban_reason1));
				tv_shangban_reason1.setTextColor(getResources().getColor(
						R.color.kaoqin_yidaka));
				tv_shangban_tip1.setVisibility(View.VISIBLE);
			} else {
				tv_shangban_reason1.setText("外出事由:无");
				tv_shangban_reason1.setTextColor(getResources().getColor(
						R.color.kaoqin_weidaka));
				tv_shangban_tip1.setVisibility(View.GONE);
			}
			if (IOSO) {
				tv_xiaban_reason1
						.setText(null == edt_xiaban_reason1 ? "外出事由:无"
								: ("外出事由:" + edt_xiaban_reason1));
				tv_xiaban_reason1.setTextColor(getResources().getColor(
						R.color.kaoqin_yidaka));
				tv_xiaban_tip1.setVisibility(View.VISIBLE);
			} else {
				tv_xiaban_reason1.setText("外出事由:无");
				tv_xiaban_reason1.setTextColor(getResources().getColor(
						R.color.kaoqin_weidaka));
				tv_xiaban_tip1.setVisibility(View.GONE);
			}

			// tip2 shows only when isIl and isIosi are both false and sit is not null. The
			// clock-out half below follows the same rule with isIle, isIoso and sot.
			if (!mIsLate && !IOSI && sit != null) {
				tv_shangban_tip2.setVisibility(View.VISIBLE);
			} else {
				tv_shangban_tip2.setVisibility(View.GONE);
			}

			if (!mIsLeaveEarly && !IOSO && sot != null) {
				tv_xiaban_tip2.setVisibility(View.VISIBLE);
			} else {
				tv_xiaban_tip2.setVisibility(View.GONE);
			}

		} else {

			// With no record in the response, both halves reset to not punched, every tip is
			// hidden and every reason reads none.
			tv_shangban_tag.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.kaoqin_weida_tag_point));
			tv_shangban_time.setVisibility(View.GONE);
			tv_shangban_tip.setVisibility(View.GONE);// 迟到
			tv_shangban_tip1.setVisibility(View.GONE);
			tv_shangban_tip2.setVisibility(View.GONE);
			tv_shangban.setText("上班未打卡");
			tv_shangban.setTextColor(getResources().getColor(
					R.color.kaoqin_weidaka));

			tv_shangban_reason.setText("迟到事由:无");
			tv_shangban_reason.setTextColor(getResources().getColor(
					R.color.kaoqin_weidaka));
			tv_shangban_reason1.setText("外出事由:无");
			tv_shangban_reason1.setTextColor(getResources().getColor(
					R.color.kaoqin_weidaka));

			tv_xiaban_tag.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.kaoqin_weida_tag_point));
			tv_xiaban_time.setVisibility(View.GONE);
			tv_xiaban_tip.setVisibility(View.GONE);
			tv_xiaban_tip1.setVisibility(View.GONE);
			tv_xiaban_tip2.setVisibility(View.GONE);
			tv_xiaban.setText("下班未打卡");
			tv_xiaban.setTextColor(getResources().getColor(
					R.color.kaoqin_weidaka));
			tv_xiaban_reason.setText("早退事由:无");
			tv_xiaban_reason.setTextColor(getResources().getColor(
					R.color.kaoqin_weidaka));
			tv_xiaban_reason1.setText("外出事由:无");
			tv_xiaban_reason1.setTextColor(getResources().getColor(
					R.color.kaoqin_weidaka));

		}
	}

}
