/*
 * Collects a typed reason for an irregular clock-in or clock-out and uploads it along with the
 * location, address and time passed in through the Intent. show packs the extras, onCreate copies
 * them into fields, initView labels the reason type from clockIn and flag, and the send button
 * posts the record. Once an upload starts, sendPost makes back and title-bar navigation close at
 * once instead of asking for confirmation.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.dialog.CustomDialog;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class KaoQinReasonActivity extends BaseBackActivity implements View.OnClickListener{
	private EditText edt_reason;
	private TextView tv_type;
	private TextView tv_time;
	private Button btn_cancle;
	private Button btn_ok;
	
	
	private boolean clockIn;
	private float latitude;
	private float longitude;
	private String address;
	/**
	 * Reason type: 2 is late or early leave, 3 is outing, 4 is outing plus late or early leave. It
	 * also picks the upload key for the reason.
	 */
	private int flag;
	private String time;
	/**
	 * Set to true when an upload starts and never reset.
	 */
	private boolean sendPost = false;
	
	public static void show(Context ctx, boolean clockIn, float latitude, float longitude, String address,int flag,String time) {
		Intent i = new Intent(ctx, KaoQinReasonActivity.class);
		i.putExtra("IO", clockIn);
		i.putExtra("Latitude", latitude);
		i.putExtra("Longitude", longitude);
		i.putExtra("Address", address);
		i.putExtra("Flag", flag);
		i.putExtra("Time", time);
		ctx.startActivity(i);
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_kaoqin_reason;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_kaoqin_reason;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are copied into fields before super.onCreate, so they are already set if the base
		// class builds the view during it. Missing extras default to clock-in, zero coordinates
		// and flag 0.
		Intent intent = getIntent();
		if (intent != null) {
			clockIn = intent.getBooleanExtra("IO",true);
			latitude = intent.getFloatExtra("Latitude", 0f);
			longitude = intent.getFloatExtra("Longitude", 0f);
			address = intent.getStringExtra("Address");
			flag = intent.getIntExtra("Flag", 0);
			time = intent.getStringExtra("Time");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		tv_type = (TextView) findViewById(R.id.tv_reason_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		edt_reason = (EditText) findViewById(R.id.edt_content);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_ok = (Button) findViewById(R.id.btn_send);
		
		tv_time.setText("时间  "+time);
		
		// Any flag other than 2, 3 or 4 leaves the type label unchanged.
		if(clockIn){
			if (flag == 2) {
				tv_type.setText("迟到");
			} else if (flag == 3) {
				tv_type.setText("外出");
			} else if (flag == 4) {
				tv_type.setText("外出迟到");
			}
		}else{
			if (flag == 2) {
				tv_type.setText("早退");
			} else if (flag == 3) {
				tv_type.setText("外出");
			} else if (flag == 4) {
				tv_type.setText("外出早退");
			}
		}
		
		btn_cancle.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		
		
	}
	
	private void sendKaoQinPost(){
		// An empty reason only shows a toast; nothing is sent.
		if(StringUtils.isEmpty(edt_reason.getText().toString())){
			UiHelper.showToast(KaoQinReasonActivity.this, "请输入事由...");
			return;
		}
		ApiInputParams argms = new ApiInputParams();
		argms.put("Pc", StringUtils.getMac());
		argms.put("Io", clockIn);
		argms.put("La", latitude);
		argms.put("Lo", longitude);
		// Flag 2 sends the reason under Re; every other flag sends it under Or.
		if(flag==2){
			argms.put("Re", edt_reason.getText().toString());
		}else{
			argms.put("Or", edt_reason.getText().toString());
		}
		argms.put("Addr", address);
		argms.put("Ti", time);
		UiHelper.showToast(KaoQinReasonActivity.this, "正在后台为您打卡...");
		// Both buttons are disabled and sendPost is set before the request, so a second tap cannot
		// send again and back simply closes the screen.
		btn_ok.setEnabled(false);
		btn_cancle.setEnabled(false);
		sendPost = true;
		OpenApi.upLoadAttendance(argms, true, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				btn_ok.setEnabled(true);
				btn_cancle.setEnabled(true);
				// The screen closes on both outcomes. Only status code 1 sends the
				// ACTION_ATTENDANCE_TASK broadcast; any other result shows a failure toast
				// instead.
				if(abr!=null && abr.getStatusCode()==1){
					finish();
					//发送考勤集合广播
					Intent intent1 = new Intent(BrokerBroadcast.ACTION_ATTENDANCE_TASK);
					sendBroadcast(intent1);
				}else{
					UiHelper.showToast(KaoQinReasonActivity.this, "打卡失败!", R.drawable.send_fail);
					finish();
				}
			}
		});
	}
	
	/**
	 * Confirmation dialog: the positive button closes the screen without sending, and the negative
	 * button only dismisses the dialog.
	 */
	private void showTip(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("正在为您打卡,确定取消此次打卡?");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		CustomDialog dg = builder.create();
		dg.show();
	}

	@Override
	public void onBackPressed() {
		if(sendPost){
			finish();
		}else{
			showTip();
		}
	}
	
	@Override
	protected void onLeftButtonClick() {
		if(sendPost){
			finish();
		}else{
			showTip();
		}
	}

	@Override
	public void onClick(View v) {
		if(v==btn_cancle){
			showTip();
		}else if(v==btn_ok){
			sendKaoQinPost();
		}
	}
	
	
}
