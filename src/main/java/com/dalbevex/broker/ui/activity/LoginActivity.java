/*
 * Runs the login screen. It checks the phone number and password, passes an MD5 hash of the
 * password to BrokerApplication.login, and waits for an ACTION_LOGIN broadcast to learn the
 * result. onCreate sets up the views, fills in the last company and broker from BrokerConfig, and
 * registers the receiver; onDestroy unregisters it. While a login is pending, the inputs and login
 * button are disabled and a progress bar is shown. A failure broadcast re-enables them, and
 * success opens MainActivity and finishes this screen.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyCompanyAppVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.Crypto;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

public class LoginActivity extends Activity {
	private CleanableEditText mEdtCompanyId;
	private CleanableEditText mEdtAccount;
	private EditText mEdtPwd;
	private Button mBtnLogin;
	private LinearLayout mLlHint;
	private ProgressBar mPbLoading;
	private BroadcastReceiver mReceiver;
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 means the first press
	 * always only warns.
	 */
	private long exitTime = 0;
	private Button mBtnOffline;
	private TextView btn_register;

	public static void showLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		// With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
		// activities above it are closed, instead of a second copy being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	/**
	 *@Description: 修改密码跳转至此
	 *
	 */
	public static void showLoginActivitychangepws(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("IsChangePwd", true);
		// NEW_TASK lets callers that hold only a non-Activity context start this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		hideHint();
		registBroadcast();
		//判断是否是修改密码的跳转
		if (getIntent().getBooleanExtra("IsChangePwd", false)) {
			SyDialogHelper.showWarningDlg(this, "密码变更退出", "您的密码已在其他端修改，若不是您自己修改的，您可以通过'忘记密码'找回自己的密码！", "知道了");
		} 
	}

	@Override
	protected void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}

	
	private void initView() {
		
		SyCompanyAppVm syCompanyAppVm=BrokerConfig.getInstance().getLastCompany();
		
		mEdtCompanyId = (CleanableEditText) findViewById(R.id.edt_company_id);
		mEdtAccount = (CleanableEditText) findViewById(R.id.edt_username);
		mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mLlHint = (LinearLayout) findViewById(R.id.ll_hint);
		mPbLoading = (ProgressBar) findViewById(R.id.pb_loading);
		mBtnOffline = (Button) findViewById(R.id.btn_offline);
		btn_register = (TextView) findViewById(R.id.btn_register);

		btn_register.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RegisterActivity.show(LoginActivity.this);
			}
		});

		findViewById(R.id.btn_JoinCompany).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						JoinCompanyActivity.show(LoginActivity.this);
					}
				});
		findViewById(R.id.btn_forgetpassword).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(LoginActivity.this,ForgetPasswordActivity.class);
						startActivity(intent);
					}
				});

		// The account must pass the phone check before the password is checked for emptiness. Only
		// then is the logout flag cleared and the login started. The company id is not checked
		// here; an empty one is replaced in login().
		mBtnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String companyId = mEdtCompanyId.getText().toString();
				String account = mEdtAccount.getText().toString();
				String password = mEdtPwd.getText().toString();
				
				boolean flag = StringUtils.istruePhoneNum(null, account);//手机号验证
				if (!flag) {
					UiHelper.showToast(getApplicationContext(), "请输入正确的手机号");
					return;
				} else if (StringUtils.isEmpty(password)) {
					// 密码判断
					UiHelper.showToast(getApplicationContext(), "请输入密码");
					return;
				} else
					BrokerApplication.IsDoLogout = false;
				login(companyId, account, password);
				
				
				
			}
		});

		mBtnOffline.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				gotoMainActivity();
			}
		});

		// Pressing Go in the password field reuses the button's click handler, so it runs the same
		// checks. It is ignored while the button is disabled by a pending login, which prevents a
		// second request. Returning false keeps the keyboard's default handling.
		mEdtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_GO:
					if (mBtnLogin.isEnabled()) {
						mBtnLogin.performClick();
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		
		//缓存的经纪人与公司
		SyCompanyAppVm lastCompany = BrokerConfig.getInstance().getLastCompany();
		// On a first run nothing is cached, so both fields stay empty.
		if (lastCompany != null) {
			mEdtCompanyId.setText(lastCompany.getId());
		}
		
		SyBroker lastBroker = BrokerConfig.getInstance().getLastBroker();
		if (lastBroker != null) {
			mEdtAccount.setText(lastBroker.getAccount());
		}

	}

	private void registBroadcast() {
		mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				
				// A broadcast without the success key reads as false and takes the failure branch.
				Boolean success = intent.getExtras().getBoolean(BrokerBroadcast.BUNDLE_SUCCESS);
				if (success != null && success) {
					gotoMainActivity();
				} else {
					mEdtCompanyId.setEnabled(true);
					mEdtAccount.setEnabled(true);
					mEdtPwd.setEnabled(true);
					mBtnLogin.setEnabled(true);
					
					// Failures from automatic logins still re-enable the inputs but show no hint.
					boolean auto = intent.getExtras().getBoolean(BrokerBroadcast.BUNDLE_AUTO);
					String message = intent.getExtras().getString(BrokerBroadcast.BUNDLE_MESSAGE);
					if (!auto) {
						showHint(message);
					}
				}
			}
		};
		BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, mReceiver);
	}

	private void unregistBroadcast() {
		// Clearing the field makes a second call harmless, because the back-key exit unregisters
		// before finish() and onDestroy then calls this again.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	private void gotoMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	private void login(String companyId, String account, String password) {
		// An empty company id becomes the fixed "1005", and the password is sent as its MD5 hash,
		// never as typed.
		BrokerApplication.login(StringUtils.isEmpty(companyId) ? "1005" : companyId, account, Crypto.getMD5(password), false);
		
		// Only the broadcast receiver's failure branch turns these back on; success leaves the
		// screen instead.
		mEdtCompanyId.setEnabled(false);
		mEdtAccount.setEnabled(false);
		mEdtPwd.setEnabled(false);
		mBtnLogin.setEnabled(false);
		showLoading();
	}
	private void showLoading() {
		mLlHint.setVisibility(View.VISIBLE);
		mPbLoading.setVisibility(View.VISIBLE);
	}

	private void showHint(String message) {
		mLlHint.setVisibility(View.VISIBLE);
		mPbLoading.setVisibility(View.GONE);
	}

	private void hideHint() {
		mLlHint.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Two back presses within 2000 ms exit the app. For example, a press at t shows the toast
		// and stores t; a press at t+1500 unregisters, finishes and calls System.exit(0), while a
		// press at t+2500 just shows the toast again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
				UiHelper.showToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				unregistBroadcast();
				finish();
				System.exit(0);
			}
			// The back event is consumed in both branches, so the default back behaviour never
			// finishes this activity on its own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

};
