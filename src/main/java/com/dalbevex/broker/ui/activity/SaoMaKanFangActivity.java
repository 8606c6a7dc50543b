/*
 * Collects a phone number and a scanned code, then posts both to the server and reports the
 * outcome in a dialog. The number field cannot be typed into; tapping it opens a search screen,
 * and the picked contact's phone comes back through onActivityResult. The OK button checks the
 * number against a landline or mobile pattern before launching the scanner. The scanner's result
 * arrives in onActivityResult, which sends the stored phone together with the scanned content.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyUserInfo;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaoMaKanFangActivity extends BaseActivity {

	private PtrScrollContent mPtrScroll;
	private View mView;

	public static void show(Context context) {
		context.startActivity(new Intent(context, SaoMaKanFangActivity.class));
	}

      private CleanableEditText etPhone;
      private Button btnNext;
      private String phone;
      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Resize mode lets the layout shrink above the soft keyboard instead of being covered by
	    // it.
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	    super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		this.setTitle(R.string.saomakanfang);

		mBtnLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 初始化  
		etPhone = (CleanableEditText)findViewById(R.id.edt_search);
		// With focus disabled the field never takes keyboard input, so a tap runs the click
		// listener below.
		etPhone.setFocusable(false);
		btnNext = (Button)findViewById(R.id.btn_ok);
		
		etPhone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 2 matches the second branch of onActivityResult, which fills the
				// field from the returned SyUserInfo.
				SaoMaKanFangSearchActivity.search(SaoMaKanFangActivity.this, 2);
			}
		});
		
		btnNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Kept in a field because onActivityResult sends this number along with the scan
				// result.
				phone = etPhone.getText().toString();
			    Log.i("TAG",phone);
				if (phone.equals("")) {
					UiHelper.showToast(SaoMaKanFangActivity.this, "请输入电话号码");
					return;
				}
				
				// A number passes if either pattern matches: "010-23456789" fits the landline one
				// (area code 010-, eight digits starting with 2), and "13812345678" fits the
				// mobile one (1, then 3, then nine digits, eleven in all).
				Pattern telPattern = Pattern.compile("^(0[0-9]{2,3}\\-)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$");  
				       Pattern mobilePattern = Pattern.compile("(^[1][34578][0-9]{9}$)");  
				       Matcher telMatcher = telPattern.matcher(phone);  
				       Matcher mobileMatcher = mobilePattern.matcher(phone); 
				       if (!telMatcher.find() && !mobileMatcher.find()) {
							UiHelper.showToast(SaoMaKanFangActivity.this, "电话号码格式不正确");
							return;
						}
					Intent intent = new Intent();
					intent.setClass(SaoMaKanFangActivity.this, CaptureActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(intent,SCANNIN_GREQUEST_CODE);
					
			}
		});
		
	}

	/**
	 * Request code for the scanner, checked in the first branch of onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 扫描二维码/条码回传
		if (requestCode == SCANNIN_GREQUEST_CODE&&resultCode == RESULT_OK) {

				// The scanner returns its decoded text under the "result" extra.
				String content = data.getExtras().getString("result");
				
				ApiInputParams params = new ApiInputParams();
				params.put("Tel",phone);
				params.put("Q",content);
				
				ApiResponseBase apiResponseBase = new ApiResponseBase() {
					@Override
					public void onResponse(boolean completed,
							ApiBaseReturn abr) {
						// Only status code 1 counts as success; a null response or any other code
						// shows the failure dialog.
						if(abr!=null && abr.getStatusCode()==1){
							SyDialogHelper.showSuccessDlg(SaoMaKanFangActivity.this, "推荐成功", null, "确定");
							return ;
						}
						SyDialogHelper.showErrorDlg(SaoMaKanFangActivity.this, "推荐失败", null, "确定");
						
					}
				};
				// The toast is turned off so the dialogs alone report the outcome.
				apiResponseBase.setToast(false);
				OpenApi.postSouYeSao(params,apiResponseBase);
				
		}	else if (requestCode == 2 && resultCode == RESULT_OK) {
			Object obj = data.getExtras().get("SyUserInfo");
			// A missing extra or one of another type leaves the field unchanged.
			if (obj != null && obj instanceof SyUserInfo) {
				SyUserInfo ui = (SyUserInfo) obj;
				etPhone.setText(ui.getPhone());
			}
		}
	}
	

	@Override
	protected int getContentResId() {
		return R.layout.sao_ma_kan_fang_activity;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_saomakanfang;
	}

}
