/*
 * Runs the first step of password recovery: it takes a phone number, asks the server to text a
 * verification code, and passes the number and code on to ResetPasswordActivity. The code button
 * disables itself and runs a one-second countdown on a main-thread Handler until it can be pressed
 * again. When the reset screen returns result code 2, this screen closes as well.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

public class ForgetPasswordActivity extends BaseBackActivity{
	private CleanableEditText mEdtAccountphone;
	private CleanableEditText edt_checkCode;
	private Button btn_Getcheck;
	/**
	 * Length of the resend countdown in ticks of one second.
	 */
	private static final int time=60;
	/**
	 * Countdown state shared between the click handler and the repeating runnable.
	 */
	int num=time;
	Handler handler =new Handler();
	@Override
	protected int getContentResId() {
		return R.layout.content_forgetpassword;
	}

	@Override
	protected int getTitleResId() {
		return R.string.forgetpassword;
	}

	@Override
	protected void initView() {
		mEdtAccountphone = (CleanableEditText) findViewById(R.id.edt_phone);
		edt_checkCode = (CleanableEditText) findViewById(R.id.edt_checkCode);
		btn_Getcheck = (Button) findViewById(R.id.btn_Getcheck);
		//下一步
		findViewById(R.id.btn_next).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String account = mEdtAccountphone.getText().toString();
				String checkCode = edt_checkCode.getText().toString();
				// An invalid phone number stops the step; any feedback comes from StringUtils.
				if (!StringUtils.istruePhoneNum(getApplicationContext(), account)) {
					return;
				} 
				if (StringUtils.isEmpty(checkCode)) {
					UiHelper.showToast(getApplicationContext(), "请输入短信验证码！");
					return;
				}
			
				Intent intent = new Intent(ForgetPasswordActivity.this,ResetPasswordActivity.class);
				intent.putExtra("phone", account);
				intent.putExtra("SmsValid", checkCode);
				// Started for a result so onActivityResult can close this screen after the reset
				// finishes.
				startActivityForResult(intent, 0);
			}
		});
		// 获取短信验证码
				btn_Getcheck.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String account = mEdtAccountphone.getText().toString();
						if (!StringUtils.istruePhoneNum(getApplicationContext(),
								account)) {
							return;
						} else {
							// The button is locked before the request so it can't be tapped again
							// while the countdown runs.
							btn_Getcheck.setClickable(false);
							btn_Getcheck.setEnabled(false);
							getphonecheckNum(account);
							num = time;
							// The runnable reposts itself every second, showing num and then
							// decrementing it, so the label counts 60 down to 1; on the 61st tick
							// num is 0 and the button is re-enabled and relabeled.
							handler.postDelayed(new Runnable() {
								public void run() {
									if (num == 0) {
										num = time;
										btn_Getcheck.setClickable(true);
										btn_Getcheck.setEnabled(true);
										btn_Getcheck.setText("获取验证码");
									} else {
										handler.postDelayed(this, 1000);
										btn_Getcheck.setText(num + "秒后重试");
										num--;
									}
								}
							}, 1000);
						}

					}
				});
	}
	// 获取短信验证码
	private void getphonecheckNum(String phone) {
		ApiInputParams inputParams=new ApiInputParams();
		inputParams.put("phone", phone);
		OpenApi.getSendSmsVerfiyCode(inputParams, new ApiResponseBase(false) {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiResult) {
				// A null result shows nothing; status 1 shows a success toast.
				if(apiResult!=null){
					if(apiResult.getStatusCode()==1){
						UiHelper.showToast(getApplicationContext(), "获取验证码成功");
					}else{
						String msgContent=null;
						// The title takes precedence over the content, and a dialog appears only
						// when the chosen text is non-empty.
						if (apiResult.getTitle() != null) {
							msgContent= apiResult.getTitle();
						} else if (apiResult.getContent() != null) {
							msgContent= apiResult.getContent();
						}
						if (msgContent != null && msgContent.length() > 0) {
							SyDialogHelper
									.showWarningDlg(ForgetPasswordActivity.this, "",msgContent,
											"知道了");
						}
					}
				}
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 from the reset screen closes this screen too, so the user doesn't come
		// back to the code entry step.
		if(resultCode == 2){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
