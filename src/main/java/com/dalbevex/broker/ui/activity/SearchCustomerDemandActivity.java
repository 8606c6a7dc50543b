/*
 * Collects a customer name and phone and returns them to the caller as the "Na" and "Te" extras
 * with RESULT_OK; blank fields come back as empty strings, not null.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qualenia.broker.R;

public class SearchCustomerDemandActivity extends BaseBackActivity {

	private Button btnSure;

	private EditText etName;
	private EditText etphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {
		setTitle(R.string.search_content);

		etName = (EditText) findViewById(R.id.edt_customer_name);
		etphone = (EditText) findViewById(R.id.edt_customer_phone);
		
		btnSure = (Button) findViewById(R.id.btn_search);
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Both values are sent as typed, untrimmed and unchecked; the caller decides how
				// to treat empty ones.
				Intent intent = new Intent();
				intent.putExtra("Na", etName.getText().toString());
				intent.putExtra("Te", etphone.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_search_customer;
	}
}
