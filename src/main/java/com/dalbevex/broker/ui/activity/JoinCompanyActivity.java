/*
 * Lets a user ask to join a company. A form collects a company code, name, phone, SMS code and
 * password, and a four-character picture code shown in a CheckView guards it. The SMS button
 * checks the phone, asks the server for a code, then runs a one-second countdown on a Handler
 * before the button can be pressed again. Registering first compares the typed picture code with
 * checkNum; then DoJoin validates the fields and posts them, and the screen closes on success.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.CompanyVm;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import org.incoding.check.CheckAction;
import org.incoding.check.CheckGetUtil;
import org.incoding.check.CheckView;

public class JoinCompanyActivity extends BaseBackActivity implements
		OnClickListener {

	CheckAction mCheckView;
	EditText mEditPass;
	private EditText edt_Confirmpwd;
	private Button btn_Getcheck;
	private EditText checkCode;
	private CleanableEditText mEdtCompanyid;
	private CleanableEditText mEdtAccountName;
	private CleanableEditText mEdtAccountphone;
	private CleanableEditText mEdtCheckCode;
	private EditText mEdtPwd;

	/**
	 * Seconds left in the SMS button countdown; it goes back to 60 once it reaches 0.
	 */
	int num = 60;
	private static final int time = 60;
	private ScrollView mSvContent;
	private int mScrollY;
	String checknum = null;
	Handler handler = new Handler();
	/**
	 * Holds the current picture code. initCheckNum replaces it in initView before the form can be
	 * submitted, again after each wrong entry, and again on each tap on the CheckView.
	 */
	String[] checkNum = { "a", "b", "c", "9" };

	public static void show(Context context) {
		context.startActivity(new Intent(context, JoinCompanyActivity.class));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the scroll position so onResume can scroll back to it, for example on returning
		// from the company search or the agreement screen.
		mScrollY = mSvContent.getScrollY();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mScrollY > 0) {
			mSvContent.smoothScrollTo(0, mScrollY);
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.activity_join_company;
	}

	@Override
	protected int getTitleResId() {
		return R.string.Join_company;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_default1;
	}

	@Override
	protected void initView() {
		setTitle(R.string.Join_company);
		mSvContent = (ScrollView) findViewById(R.id.scrollView1);
		mEdtCompanyid = (CleanableEditText) findViewById(R.id.edt_company_name);
		// The company code is found by name: the search returns the company (result 5).
		mEdtCompanyid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CompanyCodeSearchActivity.show(JoinCompanyActivity.this);
			}
		});
		mEdtAccountName = (CleanableEditText) findViewById(R.id.edt_username);
		mEdtAccountphone = (CleanableEditText) findViewById(R.id.edt_phone);
		mEdtCheckCode = (CleanableEditText) findViewById(R.id.edt_checkCode);
		mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
		findViewById(R.id.tv_fangmengxieyi).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						FangmengXieyiActivity.show(JoinCompanyActivity.this);
					}
				});
		checkCode = (EditText) findViewById(R.id.checkCode);
		btn_Getcheck = (Button) findViewById(R.id.btn_Getcheck);
		btn_Getcheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String phone = mEdtAccountphone.getText().toString();
				if (StringUtils.istruePhoneNum(getApplicationContext(), phone)) {
					// The button is disabled before the request, so repeated taps cannot send more
					// codes while the countdown runs.
					btn_Getcheck.setClickable(false);
					btn_Getcheck.setEnabled(false);
					getphonecheckNum(phone);
					// Each run posts itself again one second later. The first run shows 60 and the
					// label counts down to 1. The run that finds num at 0 resets it and enables
					// the button again, about 61 seconds after the tap.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (num == 0) {
								num = 60;
								btn_Getcheck.setClickable(true);
								btn_Getcheck.setEnabled(true);
								btn_Getcheck.setText("获取验证码");
							} else {

								handler.postDelayed(this, 1000);
								btn_Getcheck.setText(num+"秒后重试");
								num--;
							}
						}
					}, 1000);
				}
			}
		});

		findViewById(R.id.btn_register).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picture code is checked before any field. A wrong code draws a fresh
						// picture, so the same guess cannot be tried twice.
						if (CheckGetUtil.checkNum(checkCode.getText()
								.toString(), checkNum)) {

							DoJoin();

						} else {

							UiHelper.showToast(getApplicationContext(),
									"验证码错误");
							initCheckNum();

						}
					}
				});

		mCheckView = (CheckView) findViewById(R.id.checkView);
		((View) mCheckView).setOnClickListener(this);
		initCheckNum();

	}

	/**
	 * Generates a new four-character code, passes it to the CheckView and calls invaliChenkNum on
	 * the view. checkNum keeps the same value, and the register button compares against it.
	 */
	private void initCheckNum() {
		checkNum = CheckGetUtil.getRandomString(4);

		mCheckView.setCheckNum(checkNum);
		mCheckView.invaliChenkNum();

	}

	private void getphonecheckNum(String phone) {
		ApiInputParams inputParams = new ApiInputParams();
		inputParams.put("phone", phone);
		OpenApi.getSendSmsVerfiyCode(inputParams, new ApiResponseBase(false) {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Status 1 means the code was sent. Otherwise the title is used before the
				// content, and a dialog appears only if one of them is non-empty, so a failure
				// with neither shows nothing.
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						UiHelper.showToast(getApplicationContext(),
								"获取验证码成功");
					} else {
						String msg = null;
						if (abr.getTitle() != null) {
							msg = abr.getTitle();
						} else if (abr.getContent() != null) {
							msg = abr.getContent();
						}
						if (msg != null && msg.length() > 0) {
							SyDialogHelper.showWarningDlg(JoinCompanyActivity.this, "",
									msg, "知道了");
						}
					}
				}
			}
		});
	}

	/**
	 * Checks the fields in screen order and stops at the first failure with its own message, so
	 * each tap reports one problem. The password must pass istruePwd; the dialog says it cannot be
	 * all digits and needs at least six characters. It is sent twice, as password and passwordVe.
	 */
	private void DoJoin() {
		String company = mEdtCompanyid.getText().toString();
		String AccountName = mEdtAccountName.getText().toString();

		String phone = mEdtAccountphone.getText().toString();
		String VCode = mEdtCheckCode.getText().toString();

		String pwd = mEdtPwd.getText().toString();

		if (StringUtils.isEmpty(company)) {
			UiHelper.showToast(getApplicationContext(), "请输入公司编号！");
			return;
		}

		if (StringUtils.isEmpty(AccountName)) {
			UiHelper.showToast(getApplicationContext(), "请输入姓名！");
			return;
		}
		if (!StringUtils.istruePhoneNum(null, phone)) {
			UiHelper.showToast(getApplicationContext(), "请输入正确的手机号码！");
			return;
		}

		if (StringUtils.isEmpty(VCode)) {
			UiHelper.showToast(getApplicationContext(), "请输入短信验证码！");
			return;
		}

		if (StringUtils.isEmpty(pwd)) {
			UiHelper.showToast(getApplicationContext(), "请输入密码!");
			return;
		} else {
			if (!StringUtils.istruePwd(pwd)) {

				SyDialogHelper.showWarningDlg(this, null
						, "密码不能为纯数字,最少输入6个字符", "知道了");
				return;
			}
		}
		ApiInputParams inputParams = new ApiInputParams();
		inputParams.put("companyCode", company);
		inputParams.put("name", AccountName);
		inputParams.put("phone", phone);
		inputParams.put("SmsValid", VCode);
		inputParams.put("password", pwd);
		inputParams.put("passwordVe", pwd);
		OpenApi.Join(inputParams, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// Only status 1 shows the returned title and closes the screen; any other result
				// leaves the form as it is.
				if (abr != null && abr.getStatusCode() == 1) {
					UiHelper.showToast(getApplicationContext(), abr.getTitle());
					finish();
				}
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 5 carries a CompanyVm extra. Its id is written into the company field, and
		// DoJoin sends that field as companyCode.
		if (resultCode == 5) {
			mEdtCompanyid.setText(((CompanyVm) data.getSerializableExtra("CompanyVm")).getId());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkView:
			initCheckNum();
			break;
		default:
			break;
		}

	}

}
