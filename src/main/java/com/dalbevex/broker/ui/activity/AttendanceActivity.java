/*
 * Shows the signed-in broker's attendance for the day and lets them sign in or sign out by
 * location. getData asks the server for the day's task through the shared callback mLastCb, built
 * in initView, which fills in the date, the weekday colour theme and the sign-in and sign-out
 * columns. A tap on either punch button records the direction in Io and starts a location request,
 * and onLocationChanged hands the fix to sendLocationMsg. That method first asks the server
 * whether a punch is allowed, then uploads it in the background, opens the improper-attendance
 * screen, or shows a failure toast. A finished upload sends ACTION_ATTENDANCE_TASK, which the
 * receiver registered in onCreate turns into another getData refresh.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBrokerAttendance;
import com.dalbevex.api.bean.SyPunchCardResult;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrSimpleContent;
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

/**
 * The activity itself is the location listener, so startLocation and stopLocation pass this to the
 * manager and each fix arrives in onLocationChanged.
 */
public class AttendanceActivity extends BaseBackActivity implements
        TencentLocationListener {
    private Context mContext;
    /**
     * Pull-to-refresh container created in getContentView; its showLoading and loadComplete
     * bracket each punch and each task refresh, and mView is its root view, in which initView
     * looks up the widgets.
     */
    private PtrSimpleContent mPtrContent;
    private View mView;
    private TencentLocationManager locationManager;
    /**
     * Broker id read in initView; it prefixes the preferences file name, so each broker gets a
     * separate file.
     */
    private String uid;
    /**
     * Created once by registBroadcast and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    private TextView today, date, startWorkTime, offWorkTime,
            completeStartWorkTime, completeOffWorkTime;
    private Button btn_startWork, btn_offWork, btn_auto_attendance,
            btn_already_auto_attendance, btn_startWork_reason,
            btn_offWork_reason;
    private View attendance_bg, startwork_bg, offwork_bg;

    /**
     * Values of the task's Ss field; the switch in mLastCb maps each one to a state of the sign-in
     * column. Values outside 0..7 fall to default and leave the column as it was.
     */
    private final int STARTWORK_UNNECESSARY = 0, STARTWORK_NORMAL = 1,
            STARTWORK_EARLY = 2, STARTWORK_OVERTIME = 3,
            STARTWORK_FINISH = 4, STARTWORK_LATE = 5, STARTWORK_OUT = 6,
            STARTWORK_OUT_LATE = 7;
    /**
     * Values of the task's Os field, mapped the same way to the sign-out column; values outside
     * 0..6 change nothing.
     */
    private final int OFFWORK_UNNECESSARY = 0, OFFWORK_NORMAL = 1,
            OFFWORK_NOT_ALLOW = 2, OFFWORK_FINISH = 3, OFFWORK_EARLY = 4,
            OFFWORK_OUT = 5, OFFWORK_OUT_EARLY = 6;

    /**
     * Values of getRe() in the punch-state reply; sendLocationMsg branches on them, and any other
     * value does nothing beyond ending the loading state.
     */
    private final int SUCCESS = 1, NOT_NORMAL_TIME = 2, OUT = 3,
            NOT_NORMAL_TIME_AND_OUT = 4, FAIL = 5;

    /**
     * One callback reused by every getData call; initView cancels any earlier one before replacing
     * it.
     */
    private ApiResponseBase mLastCb;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private final String FILE = "auto_attendance";
    /**
     * Last location fix, filled by onLocationChanged just before sendLocationMsg reads it for both
     * requests.
     */
    private String address;
    private float latitude;
    private float longitude;
    /**
     * Direction of the pending punch: the sign-in button sets it true and the sign-out button sets
     * it false. It is sent as the Io parameter and decides which button sendLocationMsg disables.
     */
    private boolean Io;

    /**
     * Filled from the latest task reply; the reason buttons build their text from these, and a
     * null reason is left out of that text.
     */
    private String str_date, str_time, str_startwork_late_reason,
            str_startwork_out_reason, str_offwork_early_reason,
            str_offwork_out_reason, str_finish_startwork_time,
            str_finish_offwork_time;

    private Handler handler = new Handler();
    /**
     * Cleared after the first "当前账号不需要考勤" toast, so getSystemTime shows it at most once per
     * activity instance even when refreshes repeat.
     */
    private boolean toast = true;

    /**
     * Convenience starter; only startActivity is called on the given context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AttendanceActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // mPtrContent is created by getContentView, so that must have run before this line.
        mPtrContent.loadInitialPage(true);
        // Registered here so that the broadcast sent after an upload leads to a refresh while this
        // screen exists.
        registBroadcast();
        // 获取定位管理器
        locationManager = TencentLocationManager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a connection the refresh is skipped and the screen keeps whatever it last
        // showed.
        if (BrokerApplication.isNetworkConnected()) {
            getData();
            checkSharedPreferences();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mReceiver is null only if registBroadcast never ran.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    private void registBroadcast() {
        // Reusing an existing receiver keeps one instance, so onDestroy unregisters the same
        // object that was registered.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Both actions lead to the same full reload; the task action is also what
                    // sendLocationMsg sends after an upload attempt.
                    if (BrokerBroadcast.ACTION_ATTENDANCE_TASK.equals(action)) {
                        getData();
                    } else if (BrokerBroadcast.ACTION_ATTENDANCE_CONFIG
                            .equals(action)) {
                        getData();
                    }
                }
            };
        }
        BrokerBroadcast.registBroadcastReceiver(
                new String[]{BrokerBroadcast.ACTION_ATTENDANCE_TASK,
                        BrokerBroadcast.ACTION_ATTENDANCE_CONFIG}, mReceiver);
    }

    /**
     * Targets API 16 because View.setBackground(Drawable) appeared at that level.
     */
    @TargetApi(16)
    private void setAttendanceTheme(String str) {

        // Expects the exact strings produced by getWeek, one colour per weekday; any other string
        // leaves the backgrounds as they were.
        switch (str) {
            case "星期一":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.red));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_red));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_red));
                break;
            case "星期二":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.orange));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_orange));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_orange));
                break;
            case "星期三":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.yellow));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_yellow));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_yellow));
                break;
            case "星期四":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.green));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_green));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_green));
                break;
            case "星期五":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.cyan));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_cyan));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_cyan));
                break;
            case "星期六":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.blue));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_blue));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_blue));
                break;
            case "星期天":
                attendance_bg.setBackgroundColor(getResources().getColor(
                        R.color.purple));
                startwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_purple));
                offwork_bg.setBackground(getResources().getDrawable(
                        R.drawable.shape_purple));
                break;

            default:
                break;
        }
    }

    /**
     * Turns a yyyy-MM-dd string into "星期" plus one weekday character; for example DAY_OF_WEEK 1
     * (Sunday) gives "星期天" and 2 (Monday) gives "星期一".
     */
    private String getWeek(String str) {
        String week = "星期";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar still holds the current moment, so today's weekday is
            // returned instead.
            calendar.setTime(sdf.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar numbers the week from 1 for Sunday to 7 for Saturday, so exactly one of these
        // tests matches.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            week = week + "天";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            week = week + "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            week = week + "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            week = week + "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            week = week + "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            week = week + "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            week = week + "六";
        }
        return week;
    }

    protected String getDate(String str) {
        // Replaces the first two hyphens and appends 日, so text shaped yyyy-MM-dd becomes
        // yyyy年MM月dd日; a string without hyphens only gains the trailing 日.
        String date = str.replaceFirst("-", "年").replaceFirst("-", "月") + "日";
        return date;
    }


    /**
     * First step of a punch: asks the server whether a punch with the current location and Io is
     * acceptable, sending an empty Ti. On success it repeats the same fields with the returned Ti
     * in the upload request.
     */
    private void sendLocationMsg() {
        ApiInputParams params = new ApiInputParams();
        // getMac returns null when the address file yields no line or cannot be read, and that
        // value is sent as is.
        params.put("Pc", getMac());
        params.put("Io", Io);
        params.put("La", latitude);
        params.put("Lo", longitude);
        params.put("Re", "");
        params.put("Or", "");
        params.put("Addr", address);
        params.put("Ti", "");
        OpenApi.getPunchCardState(params, true, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn ret) {
                // The status code is logged only when a reply arrived.
                if (ret != null) {
                    Log.v(ret.getStatusCode() + "code");
                }
                // Any reply other than status 1, including none at all, skips every branch and
                // only ends the loading state below.
                if (ret != null && ret.getStatusCode() == 1) {
                    SyPunchCardResult result = ret
                            .fromExtend(SyPunchCardResult.class);
                    // Time index from the server; it is passed unchanged to the upload or to the
                    // improper-attendance screen.
                    final String time_index = result.getTi();
                    Log.v(result.getRe() + "re");
                    if (result.getRe() == SUCCESS) {
                        // Disabling the tapped button stops a second punch while the upload runs;
                        // the show-button helpers re-enable it on the next NORMAL state.
                        if (Io) {
                            btn_startWork.setClickable(false);
                        } else {
                            btn_offWork.setClickable(false);
                        }
                        UiHelper.showToast(mContext, "正在后台为您打卡...");
                        // Same fields as the check request, except that Ti now carries the
                        // server's time index.
                        final ApiInputParams uploadParams = new ApiInputParams();
                        uploadParams.put("Pc", getMac());
                        uploadParams.put("Io", Io);
                        uploadParams.put("La", latitude);
                        uploadParams.put("Lo", longitude);
                        uploadParams.put("Re", "");
                        uploadParams.put("Or", "");
                        uploadParams.put("Addr", address);
                        uploadParams.put("Ti", time_index);
                        OpenApi.upLoadAttendance(uploadParams, true,
                                new ApiResponseBase() {

                                    @Override
                                    public void onResponse(boolean completed,
                                                           ApiBaseReturn ret) {
                                        if (ret != null && ret.getStatusCode() == 1) {
                                            UiHelper.showToast(mContext, "打卡成功!", R.drawable.ok);
                                        } else {
                                            UiHelper.showToast(mContext, "打卡失败!", R.drawable.send_fail);
                                        }
                                        // Sent whether the upload succeeded or not, so the
                                        // receiver reloads the task and the columns show the
                                        // server's new state.
                                        Intent intent = new Intent(BrokerBroadcast.ACTION_ATTENDANCE_TASK);
                                        mContext.sendBroadcast(intent);
                                    }
                                });
                    } else if (result.getRe() == NOT_NORMAL_TIME) {
                        // The number passed tells the next screen which case applies: 1 for
                        // outside normal time, 2 for out, 3 for both.
                        ImproperAttendanceActivity.show(mContext, Io, 1,
                                time_index);
                    } else if (result.getRe() == OUT) {
                        ImproperAttendanceActivity.show(mContext, Io, 2,
                                time_index);
                    } else if (result.getRe() == NOT_NORMAL_TIME_AND_OUT) {
                        ImproperAttendanceActivity.show(mContext, Io, 3,
                                time_index);
                    } else if (result.getRe() == FAIL) {
                        UiHelper.showToast(mContext,
                                "　　　　　　打卡失败\n可能原因为您的设备今日已经打过卡");
                    }

                }
                // Runs as soon as the check reply arrives, before any background upload finishes,
                // so in the success case the loading indicator ends while the upload is still
                // pending.
                mPtrContent.loadComplete();
            }
        });

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        // Requires a stored last broker; its id names the preferences file below.
        uid = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        btn_startWork_reason = (Button) mView
                .findViewById(R.id.btn_startwork_reason);
        btn_startWork_reason.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds blank-line separated text: the 签到 heading, the completion time, then each
                // non-null reason with its label.
                String str = "签到" + "\n\n" + str_finish_startwork_time
                        + "\n\n";
                if (str_startwork_late_reason != null) {
                    str = str + "迟到理由  : " + str_startwork_late_reason
                            + "\n\n";
                }
                if (str_startwork_out_reason != null) {
                    str = str + "外出理由 : " + str_startwork_out_reason;
                }
                AttendanceReasonActivity.show(mContext, str);
            }
        });

        btn_offWork_reason = (Button) mView
                .findViewById(R.id.btn_offwork_reason);
        btn_offWork_reason.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same layout for the sign-out side, using the early-leave and out reasons.
                String str = "签退" + "\n\n" + str_finish_offwork_time + "\n\n";
                if (str_offwork_early_reason != null) {
                    str = str + "早退理由 : " + str_offwork_early_reason + "\n\n";
                }
                if (str_offwork_out_reason != null) {
                    str = str + "外出理由 : " + str_offwork_out_reason;
                }
                AttendanceReasonActivity.show(mContext, str);
            }
        });

        btn_auto_attendance = (Button) mView
                .findViewById(R.id.btn_auto_attendance);
        btn_auto_attendance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetAutoAttendaceActivity.show(mContext);
            }
        });

        // Hidden right after wiring; nothing in this class makes either auto-attendance button
        // visible again.
        btn_auto_attendance.setVisibility(View.GONE);

        btn_already_auto_attendance = (Button) mView
                .findViewById(R.id.btn_already_auto_attendance);
        btn_already_auto_attendance
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SetAutoAttendaceActivity.show(mContext);
                    }
                });

        btn_already_auto_attendance.setVisibility(View.GONE);

        attendance_bg = mView.findViewById(R.id.attendance_bg);
        startwork_bg = mView.findViewById(R.id.startwork_bg);
        offwork_bg = mView.findViewById(R.id.offwork_bg);
        today = (TextView) mView.findViewById(R.id.attendance_today);
        date = (TextView) mView.findViewById(R.id.attendance_date);
        startWorkTime = (TextView) mView.findViewById(R.id.start_work_time);
        offWorkTime = (TextView) mView.findViewById(R.id.off_work_time);
        completeStartWorkTime = (TextView) mView
                .findViewById(R.id.complete_start_work);
        completeOffWorkTime = (TextView) mView
                .findViewById(R.id.complete_off_work);
        btn_startWork = (Button) mView.findViewById(R.id.start_work);
        btn_startWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Io must be set before startLocation, since the fix callback reads it through
                // sendLocationMsg.
                Io = true;
                // Loading stays shown until onLocationChanged fails or the punch-state reply
                // arrives.
                mPtrContent.showLoading();
                startLocation();

            }
        });
        btn_offWork = (Button) mView.findViewById(R.id.off_work);
        btn_offWork.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Io = false;
                mPtrContent.showLoading();
                startLocation();

            }
        });
        // MODE_PRIVATE keeps the file to this app; the name joins the broker id and FILE.
        sharedPreferences = getSharedPreferences((uid + FILE),
                Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        checkSharedPreferences();

        // Cancelling the old callback before replacing it keeps an earlier pending reply from
        // updating this screen.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        mLastCb = new ApiResponseBase() {
            @SuppressLint("NewApi")
            @Override
            public void onResponse(boolean completed, ApiBaseReturn ret) {
                if (ret != null) {
                    Log.v(ret.getStatusCode() + " CODE");
                }
                if (ret != null && ret.getStatusCode() == 1) {
                    Log.v(ret.getExtend().toString());
                    SyBrokerAttendance entity = ret
                            .fromExtend(SyBrokerAttendance.class);

                    // Da is expected to hold a date and a time separated by one space; the date
                    // part feeds the weekday, the formatted date and the theme.
                    str_date = entity.getDa().split(" ")[0];
                    str_time = entity.getDa().split(" ")[1];
                    // This weekday string is reused by setAttendanceTheme below, so the label and
                    // the colours agree.
                    String str = getWeek(str_date);
                    today.setText(str);
                    date.setText(getDate(str_date));

                    startWorkTime.setText(entity.getSti());
                    offWorkTime.setText(entity.getOti());

                    // Stored for the reason buttons; null entries are dropped from their text.
                    str_startwork_late_reason = entity.getLr();
                    str_startwork_out_reason = entity.getOir();

                    str_offwork_early_reason = entity.getLe();
                    str_offwork_out_reason = entity.getOor();

                    str_finish_startwork_time = entity.getCsti();
                    str_finish_offwork_time = entity.getCoti();

                    setAttendanceTheme(str);

                    Log.v(entity.getSs() + "ss");
                    // Ss picks one of three layouts for the sign-in column: the button for NORMAL,
                    // plain text for unnecessary, early, overtime or finished, and text plus
                    // reason button for late or out.
                    switch (entity.getSs()) {
                        case STARTWORK_UNNECESSARY:
                            showTVAndHintBt_StartWork("无需签到");
                            break;
                        case STARTWORK_NORMAL:
                            showBtAndHintTv_StartWork();
                            break;
                        case STARTWORK_EARLY:
                            showTVAndHintBt_StartWork("未到签到时间");
                            break;
                        case STARTWORK_OVERTIME:
                            showTVAndHintBt_StartWork("签到时间已过");
                            break;
                        case STARTWORK_FINISH:
                            showTVAndHintBt_StartWork("已签到 "
                                    + str_finish_startwork_time);
                            break;
                        case STARTWORK_LATE:
                            showReason_startWork("迟到 " + str_finish_startwork_time);
                            break;
                        case STARTWORK_OUT:
                            showReason_startWork("外出 " + str_finish_startwork_time);
                            break;
                        case STARTWORK_OUT_LATE:
                            showReason_startWork("外出迟到 "
                                    + str_finish_startwork_time);
                            break;
                        default:
                            break;
                    }
                    // Os does the same for the sign-out column: the button for NORMAL, text for
                    // unnecessary, not allowed or finished, and text plus reason button for early
                    // or out.
                    switch (entity.getOs()) {
                        case OFFWORK_UNNECESSARY:
                            showTVAndHintBt_OffWork("无需签退");
                            break;
                        case OFFWORK_NORMAL:
                            showBtAndHintTv_OffWork();
                            break;
                        case OFFWORK_NOT_ALLOW:
                            showTVAndHintBt_OffWork("不允许签退");
                            break;
                        case OFFWORK_FINISH:
                            showTVAndHintBt_OffWork("已签退 "
                                    + str_finish_offwork_time);
                            break;
                        case OFFWORK_EARLY:
                            showReason_offWork("早退 " + str_finish_offwork_time);
                            break;
                        case OFFWORK_OUT:
                            showReason_offWork("外出 " + str_finish_offwork_time);
                            break;
                        case OFFWORK_OUT_EARLY:
                            showReason_offWork("外出早退 "
                                    + str_finish_offwork_time);
                            break;
                        default:
                            break;
                    }


                } else {

                    // A missing reply or a non-1 status falls back to the blue theme and the
                    // device's own date.
                    attendance_bg.setBackgroundColor(getResources().getColor(
                            R.color.app_blue));
                    startwork_bg.setBackground(getResources().getDrawable(
                            R.drawable.shape_blue));
                    offwork_bg.setBackground(getResources().getDrawable(
                            R.drawable.shape_blue));


                    getSystemTime();

                }
                // Ends the refresh indicator for every reply, successful or not.
                mPtrContent.loadComplete();
            }
        };
    }

    protected void getSystemTime() {
        // java.sql.Date prints as yyyy-mm-dd, which is the format getWeek parses and which the
        // split below turns into year, month and day.
        final java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        String str = String.valueOf(date);
        String week = getWeek(str);
        today.setText(week);
        this.date.setText(str.split("-")[0] + "年" + str.split("-")[1]
                + "月" + str.split("-")[2] + "日");

        // The toast is posted 500 ms later through the handler, and the toast flag limits it to
        // one showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toast) {
                    UiHelper.showToast(AttendanceActivity.this, "当前账号不需要考勤", R.drawable.kaoqin);
                    toast = false;
                }
            }
        }, 500);

    }


    /**
     * Text-only state: shows the status text and hides both the punch button and the reason
     * button.
     */
    protected void showTVAndHintBt_StartWork(String str) {
        completeStartWorkTime.setText(str);
        completeStartWorkTime.setVisibility(View.VISIBLE);
        btn_startWork.setVisibility(View.GONE);
        btn_startWork_reason.setVisibility(View.GONE);
    }

    /**
     * Punch state: shows the button, re-enables it in case sendLocationMsg disabled it, and hides
     * the text and the reason button.
     */
    protected void showBtAndHintTv_StartWork() {
        btn_startWork.setVisibility(View.VISIBLE);
        btn_startWork.setClickable(true);
        completeStartWorkTime.setVisibility(View.GONE);
        btn_startWork_reason.setVisibility(View.GONE);
    }

    protected void showTVAndHintBt_OffWork(String str) {
        completeOffWorkTime.setText(str);
        completeOffWorkTime.setVisibility(View.VISIBLE);
        btn_offWork.setVisibility(View.GONE);
        btn_offWork_reason.setVisibility(View.GONE);
    }

    protected void showBtAndHintTv_OffWork() {
        btn_offWork.setVisibility(View.VISIBLE);
        btn_offWork.setClickable(true);
        completeOffWorkTime.setVisibility(View.GONE);
        btn_offWork_reason.setVisibility(View.GONE);
    }

    /**
     * Reason state: shows the status text and the reason button, which opens the stored reasons,
     * and hides the punch button.
     */
    protected void showReason_startWork(String str) {
        completeStartWorkTime.setText(str);
        completeStartWorkTime.setVisibility(View.VISIBLE);
        btn_startWork.setVisibility(View.GONE);
        btn_startWork_reason.setVisibility(View.VISIBLE);
    }

    protected void showReason_offWork(String str) {
        completeOffWorkTime.setText(str);
        completeOffWorkTime.setVisibility(View.VISIBLE);
        btn_offWork.setVisibility(View.GONE);
        btn_offWork_reason.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads the task; every reply goes to mLastCb, so the same code handles refreshes from
     * onResume and from broadcasts.
     */
    protected void getData() {
        OpenApi.getAttendanceTask(true, mLastCb);
    }

    @Override
    protected View getContentView() {
        // Creates the container that onCreate and the callbacks use, and keeps its root view for
        // initView's lookups.
        mPtrContent = new PtrSimpleContent(this);
        mView = mPtrContent.getView();
        return mView;
    }

    /**
     * 获取Mac地址
     */
    private String getMac() {
        // Stays null unless a line is read, so null comes back when the output is empty or reading
        // throws.
        String macSerial = null;
        String str = "";
        try {
            // Runs cat on the wlan0 interface address file in sysfs and keeps the first line of
            // its output, trimmed.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop exits after the first line read, or when readLine returns null at the end
            // of the stream.
            for (; null != str; ) {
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

    @Override
    protected int getTitleResId() {
        return R.string.attendance;
    }

    /**
     * Required by the listener interface; status changes are ignored.
     */
    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }

    @Override
    public void onLocationChanged(TencentLocation location, int error,
                                  String reason) {
        // Either way the request is removed at the end, so each tap yields at most one fix and one
        // punch attempt.
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            StringBuilder sb = new StringBuilder();
            sb.append("纬度=").append(location.getLatitude()).append("，经度=")
                    .append(location.getLongitude()).append("，海拔=")
                    .append(location.getAltitude()).append("，精度=")
                    .append(location.getAccuracy()).append("，名称=")
                    .append(location.getName()).append("，地址=")
                    .append(location.getAddress()).append("。");

            Log.v(sb.toString());
            // Coordinates are narrowed to float before being stored and sent.
            latitude = (float) location.getLatitude();
            longitude = (float) location.getLongitude();
            address = location.getAddress();
            Log.v("lat = " + latitude + " : " + "long = " + longitude);
            sendLocationMsg();
        } else {
            // 定位失败
            UiHelper.showToast(mContext, "无法定位，请开启网络后重试");
            // On failure no server request is made, so the loading state has to end here.
            mPtrContent.loadComplete();

        }
        stopLocation();
    }

    public void startLocation() {
        // 构造 TencentLocationRequest 对象
        TencentLocationRequest request = TencentLocationRequest.create();
        // With a 10 ms interval the first fix comes quickly, and onLocationChanged then removes
        // the request, so no further updates follow.
        request.setInterval(10); // 设置定位周期，单位毫秒
        request.setRequestLevel(1); // 设置定位的方式（信息获取的详细程度）
        // Cached fixes are refused so the punch uses a fresh position.
        request.setAllowCache(false); // 不允许使用缓存的定位结果

        // 开始定位，注册位置变更监听器
        int error = locationManager.requestLocationUpdates(request, this);
        // 0 means the request was accepted; any other code is only logged.
        if (error == 0) {
            Log.v("正在定位中，请稍候！");
        } else {
            Log.v("定位失败" + error);
        }
    }

    public void stopLocation() {
        // Removes this activity as listener; onLocationChanged calls it after every fix or
        // failure.
        locationManager.removeUpdates(this);
    }

    private void checkSharedPreferences() {
    }

}
