/*
 * Collects a contact name, a phone number, an address and an extra title field for a delivery
 * address, then submits them to the server as a new address or as an edit of an existing one. The
 * caller passes an Addressbean through show. When a bean is present, initView fills in the fields
 * and switches the title to edit mode, and addAddress later sends its id so the edit endpoint is
 * used. When the server returns status 1, the activity reports result code 1 to the caller and
 * closes.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.Addressbean;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class AddAddressActivity extends BaseBackActivity implements View.OnClickListener {
	private EditText edt_Name, edt_phone, edt_address, edt_MPH;
	private Addressbean addressbean;
	/**
	 * Started for a result with request code 0. Pass null to add a new address, or an existing
	 * bean to edit it; the bean travels as a Serializable extra.
	 */
	public static void show(Activity activity, Addressbean mAddressbean) {
		Intent intent = new Intent(activity, AddAddressActivity.class);
		intent.putExtra("Addressbean", mAddressbean);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void initView() {
		// Null when the screen is opened for a new address. This null check decides between add
		// and edit both here and in addAddress.
		addressbean = (Addressbean) getIntent().getSerializableExtra("Addressbean");
		edt_Name = (EditText) findViewById(R.id.edt_Name);
		edt_phone = (EditText) findViewById(R.id.edt_phone);
		edt_address = (EditText) findViewById(R.id.edt_address);
		edt_MPH = (EditText) findViewById(R.id.edt_MPH);
		if (addressbean != null) {
			edt_Name.setText(addressbean.getName());
			mTvTitle.setText("编辑收货地址");
			// Shows the telephone number when it is not null and falls back to the mobile number
			// only when it is null. A telephone that is empty but not null is therefore shown as
			// empty.
			if (addressbean.getTelephone() != null) {
				edt_phone.setText(addressbean.getTelephone());
			} else {
				edt_phone.setText(addressbean.getMobile());
			}
			edt_address.setText(addressbean.getAddress());
			edt_MPH.setText(addressbean.getTitle());
		}
		findViewById(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			addAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the name, then the address, then the phone, and stops with a toast at the first
	 * one that fails. The phone must pass StringUtils.istrueTelPhoneNum. The MPH field is optional
	 * and is sent as typed, even when it is empty.
	 */
	private void addAddress() {
		String name = edt_Name.getText().toString();
		String tel = edt_phone.getText().toString();
		String addressStr = edt_address.getText().toString();
		String mph = edt_MPH.getText().toString();
		if (StringUtils.isEmpty(name)) {
			UiHelper.showToast(getApplicationContext(), "请输入联系人姓名！");
			return;
		}
		if (StringUtils.isEmpty(addressStr)) {
			UiHelper.showToast(getApplicationContext(), "请输入收货地址！");
			return;
		}
		if (!StringUtils.istrueTelPhoneNum(tel)) {
			UiHelper.showToast(getApplicationContext(), "请输电话号码！");
			return;
		}
		ApiInputParams params = new ApiInputParams();
		params.put("Name", name);
		params.put("Address", addressStr);
		params.put("Telephone", tel);
		params.put("Title", mph);

		// Only the edit path adds the id; otherwise both endpoints receive the same four fields.
		if (addressbean != null) {
			params.put("id", addressbean.getId());
			OpenApi.getSaveEditAddress(params, new ApiResponseBase() {

				@Override
				public void onResponse(boolean completed, ApiBaseReturn response) {
					// A null response or any other status leaves the screen open with no message.
					if (response != null && response.getStatusCode() == 1) {
						UiHelper.showToast(getApplicationContext(), "编辑收货地址成功!");
						// Result code 1 is the only result this screen sets itself; leaving with
						// Back keeps the default cancelled result.
						setResult(1);
						finish();
					}
				}
			});

		} else {
			OpenApi.getSaveAddress(params, new ApiResponseBase() {

				@Override
				public void onResponse(boolean completed, ApiBaseReturn response) {
					if (response != null && response.getStatusCode() == 1) {
						UiHelper.showToast(getApplicationContext(), "添加地址成功");
						setResult(1);
						finish();
					}
				}
			});
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_add_address;
	}

	@Override
	protected int getTitleResId() {
		return R.string.add_address;
	}
}
