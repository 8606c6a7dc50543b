package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import org.incoding.check.CheckAction;
import org.incoding.check.CheckGetUtil;
import org.incoding.check.CheckView;

public class RegisterActivity extends BaseBackActivity implements
		View.OnClickListener {

	public static void show(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	private CleanableEditText mEdtCompanyName;
	private CleanableEditText mEdtAccountName;
	private CleanableEditText mEdtAccountphone;
	private CleanableEditText mEdtAccountManager;
	private CleanableEditText edt_checkCode;
	private EditText mEdtPwd;
	private EditText edt_Confirmpwd;
	private EditText checkCode;
	private Button btn_Getcheck;
	private TextView tv_Cycs;
	private ScrollView mSvContent;
	private int mScrollY;

	@Override
	protected void onPause() {
		super.onPause();
		// The scroll position is saved on pause and restored on resume; a position of 0 needs no
		// restore.
		mScrollY = mSvContent.getScrollY();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mScrollY > 0) {
			mSvContent.smoothScrollTo(0, mScrollY);
		}
	}

	private int[] cityIds;
	private String citys;

	@Override
	protected void initView() {
		setTitle(R.string.register_btn);
		mEdtCompanyName = (CleanableEditText) findViewById(R.id.edt_company_name);
		mEdtAccountName = (CleanableEditText) findViewById(R.id.edt_username);
		mSvContent = (ScrollView) findViewById(R.id.scrollView1);
		mEdtAccountphone = (CleanableEditText) findViewById(R.id.edt_phone);
		mEdtAccountManager = (CleanableEditText) findViewById(R.id.edt_account_manage);
		edt_checkCode = (CleanableEditText) findViewById(R.id.edt_checkCode);
		mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
		tv_Cycs = (TextView) findViewById(R.id.tv_Cycs);
		tv_Cycs.setOnClickListener(this);

		edt_Confirmpwd = (EditText) findViewById(R.id.edt_Confirmpwd);
		checkCode = (EditText) findViewById(R.id.checkCode);

		btn_Getcheck = (Button) findViewById(R.id.btn_Getcheck);
		findViewById(R.id.tv_fangmengxieyi).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						FangmengXieyiActivity.show(RegisterActivity.this);
					}
				});

		// The button is disabled before the SMS request so repeated taps do not send several codes
		// during the countdown.
		btn_Getcheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 此处获取验证码
				String phone = mEdtAccountphone.getText().toString();
				boolean ispone = StringUtils.istruePhoneNum(
						getApplicationContext(), phone);
				if (ispone) {
					btn_Getcheck.setClickable(false);
					btn_Getcheck.setEnabled(false);
					getphonecheckNum(phone);
					// The countdown ticks once per second: it shows num, then decrements it. When
					// num reaches 0 it is reset to time and the button is re-enabled, so with time
					// = 60 the wait lasts about 61 seconds.
					handler.postDelayed(new Runnable() {
						@Override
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
		findViewById(R.id.btn_register).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 检查验证码是否正确，然后再调用注册方法
						String numabled = checkCode.getText().toString();
						// The locally drawn picture code is checked before registering; on a
						// mismatch a new code is generated, so each wrong guess needs a fresh
						// code.
						boolean istuer = CheckGetUtil
								.checkNum(numabled, checkNum);
						if (istuer) {
							DoRegist();
						} else {
							UiHelper.showToast(getApplicationContext(),
									"验证码错误");
							initCheckNum();
						}

					}
				});
		mCheckView = (CheckView) findViewById(R.id.checkView); // 初始化验证码
		((View) mCheckView).setOnClickListener(this);
		initCheckNum();

	}

	// 倒计时剩余时长
	int num = RegisterActivity.time;// 秒
	private static final int time = 60;

	/**
	 * 获取手机验证码
	 */
	private void getphonecheckNum(String phone) {
		ApiInputParams params = new ApiInputParams();
		params.put("phone", phone);
		OpenApi.getSendSmsVerfiyCode(params, new ApiResponseBase(false) {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				if (apiReturn != null) {
					if (apiReturn.getStatusCode() == 1) {
						UiHelper.showToast(getApplicationContext(), "获取验证码成功");
					} else {
						// The title is preferred over the content as the error text; nothing is
						// shown when both are null or empty.
						String hintMessage = null;
						if (apiReturn.getTitle() != null) {
							hintMessage = apiReturn.getTitle();
						} else if (apiReturn.getContent() != null) {
							hintMessage = apiReturn.getContent();
						} else {
							hintMessage = null;
						}
						if (hintMessage != null && hintMessage.length() > 0) {
							SyDialogHelper.showWarningDlg(RegisterActivity.this,
									"", hintMessage, "知道了");
						}
					}
				}
			}

		});
	}

	// 验证码工具类
	CheckAction mCheckView;
	String checknum = null;
	Handler handler = new Handler(); // 定时器的Handler
	/**
	 * This initial value is replaced by initCheckNum, which runs during initView.
	 */
	String checkNum[] = { "a", "b", "c", "9" }; // 初始化

	/**
	 * 初始化 验证码
	 */
	private void initCheckNum() {
		// Generates four random characters and redraws the check view with them.
		checkNum = CheckGetUtil.getRandomString(4);
		mCheckView.setCheckNum(checkNum);
		mCheckView.invaliChenkNum();
	}

	EditText mEditPass;

	/**
	 * 注册
	 */
	private void DoRegist() {
		String mCompanyName = mEdtCompanyName.getText().toString();
		String mAccountName = mEdtAccountName.getText().toString();
		String mAccountphone = mEdtAccountphone.getText().toString();
		String mCheckCode = edt_checkCode.getText().toString();
		String mPwd = mEdtPwd.getText().toString();

		// A common city must be chosen first; the field checks below run only after that and stop
		// at the first failing field.
		if (cityIds != null && cityIds.length != 0) {
			if (StringUtils.isEmpty(mCompanyName)) {
				UiHelper.showToast(getApplicationContext(), "请输入公司名称！");
				return;
			}
			if (StringUtils.isEmpty(mAccountName)) {
				UiHelper.showToast(getApplicationContext(), "请输入联系人姓名！");
				return;
			}
			boolean phone = StringUtils.istrueTelPhoneNum(mAccountphone);
			if (!phone) {
				UiHelper.showToast(getApplicationContext(), "请输入正确的电话号码！");
				return;
			}

			if (StringUtils.isEmpty(mPwd)) {
				UiHelper.showToast(getApplicationContext(), "请输入密码!");
				return;
			}

			if (!StringUtils.istruePwd(mPwd)) {
				SyDialogHelper.showWarningDlg(RegisterActivity.this, null,
						"密码不能为纯数字,最少输入6个字符", "知道了");
				return;
			}
			String confirm = edt_Confirmpwd.getText().toString();
			if (!StringUtils.isEmpty(confirm) && !mPwd.equals(confirm)) {
				UiHelper.showToast(getApplicationContext(), "两次输入的密码不一致！");
				return;
			}
			if (StringUtils.isEmpty(mCheckCode)) {
				UiHelper.showToast(getApplicationContext(), "请输入短信验证码！");
				return;
			}

			ApiInputParams params = new ApiInputParams();
			// Every chosen city id is sent under MC, and the first one is also sent as DC.
			for (int i = 0; i < cityIds.length; i++) {
				params.put("MC", cityIds[i]);
				Log.e("Register:MultiCity=", cityIds[i]
						+ "");
			}
			params.put("DC", cityIds[0]);

			params.put("company", mCompanyName);
			params.put("name", mAccountName);
			params.put("phone", mAccountphone);
			// The phone number doubles as the account name, and the password is sent twice as its
			// own confirmation.
			params.put("Account", mAccountphone);
			params.put("password", mPwd);
			params.put("passwordVe", mPwd);
			params.put("SmsValid", mCheckCode);

			OpenApi.Register(params, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
					if (apiReturn != null && apiReturn.getStatusCode() == 1) {
						UiHelper.showToast(getApplicationContext(),
								""+ apiReturn.getTitle());
						// On success the first name in the "、"-separated city list becomes both
						// the default and current city, so that list is expected to start with the
						// same city as cityIds[0].
						String[] str = citys.split("、");
						CityArea.getInstance().setDefaultCity(str[0]);
						CityArea.getInstance().setCurrentCity(str[0]);
						CityArea.getInstance().save();
						finish();
					}
				}
			});

		} else {
			UiHelper.showToast(getApplicationContext(), "请选择常用城市！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkView:
			initCheckNum(); // 重新生成验证码
			break;
		case R.id.tv_Cycs:
			Intent city = new Intent(this, SelectCityActivity.class);
			city.putExtra("IsRegitster", true);
			this.startActivityForResult(city, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 carries the chosen city names and ids; any other result leaves the earlier
		// selection unchanged.
		if (resultCode == 2) {
			citys = data.getStringExtra("citys");
			cityIds = data.getIntArrayExtra("Ids");
			tv_Cycs.setText( "常用城市:" + citys);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getContentResId() {
		return R.layout.activity_register2;
	}

	@Override
	protected int getTitleResId() {
		return R.string.register_btn;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_default1;
	}

}
