/*
 * Lets the user set a new password, using the phone and SmsValid values passed in the Intent. A
 * shared text watcher shows a mismatch hint and enables the reset button only when both fields are
 * non-empty and equal. On click the password must pass StringUtils.istruePwd, then both entries
 * and the Intent values are sent to OpenApi.getResetPassword. A status of 1 shows a toast and
 * finishes with result code 2.
 */
package com.dalbevex.broker.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class ResetPasswordActivity extends BaseBackActivity {
	private EditText edt_pwd;
	private EditText edt_confirmpwd;
	private Button btn_reset;
	private TextView tvHint;
	
	private String SmsValid;
	private String phone;
	@Override
	protected void initView() {
		
		phone = getIntent().getStringExtra("phone");
		SmsValid = getIntent().getStringExtra("SmsValid");
		
		edt_pwd = (EditText)findViewById(R.id.edt_pwd);
		edt_confirmpwd = (EditText)findViewById(R.id.edt_confirmpwd);
		
		btn_reset = (Button)findViewById(R.id.btn_reset);
		tvHint = (TextView)findViewById(R.id.tv_hint);
		btn_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Doreset();
			}
		});
		
		// One watcher is attached to both fields, so editing either one rechecks the pair.
		TextWatcher tw = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
                
                  
				// The hint appears only when the confirm field is non-empty and differs. For
				// example, "abc" with an empty confirm hides it, and "abc" with "ab" shows it.
				if (!(StringUtils.isEmpty(edt_pwd.getText().toString()) && StringUtils.isEmpty(edt_confirmpwd.getText().toString()))) {
					if(!edt_confirmpwd.getText().toString().equals(edt_pwd.getText().toString()) 
							&& edt_confirmpwd.getText().toString().length()>0){
						tvHint.setVisibility(View.VISIBLE);					
					}else{		
						tvHint.setVisibility(View.GONE);						
					}					
				} else {
					tvHint.setVisibility(View.GONE);
				}
				btn_reset.setEnabled(!StringUtils.isEmpty(edt_pwd.getText().toString()) 
						&& !StringUtils.isEmpty(edt_confirmpwd.getText().toString())
						&& edt_confirmpwd.getText().toString().equals(edt_pwd.getText().toString()));
			}
		};
		
		edt_pwd.addTextChangedListener(tw);
		edt_confirmpwd.addTextChangedListener(tw);
		
	}

	
	protected void Doreset() {
		
		
		final String str_pwd  =edt_pwd.getText().toString();
		final String str_pwdVerify = edt_confirmpwd.getText().toString();
		
		// A password rejected by istruePwd shows a toast and sends no request.
		boolean isPwd = StringUtils.istruePwd(str_pwd);
		if (!isPwd) {
			UiHelper.showToast(getApplicationContext(), R.string.new_pwd_hint);
			return;
		}
		
		ApiInputParams params = new ApiInputParams();
		
		params.put("phone", phone);
		params.put("Password", str_pwd);
		params.put("PasswordVerify", str_pwdVerify);
		params.put("SmsValid", SmsValid);
		
		OpenApi.getResetPassword(params, new ApiResponseBase(){

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				
				// Any other status, or a null reply, leaves the screen open with no message from
				// here.
				if (apiReturn != null && apiReturn.getStatusCode() == 1) {
				UiHelper.showToast(getApplicationContext(), "重置密码成功！");
				setResult(2);
					finish();								
				}
			}
			
		});
	}


	@Override
	protected int getTitleResId() {
		return R.string.ResetPassword;
	}
	
	@Override
	protected int getContentResId() {
		return R.layout.content_reset_password;
	}


}
