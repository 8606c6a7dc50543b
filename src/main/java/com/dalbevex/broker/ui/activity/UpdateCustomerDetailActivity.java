/*
 * Loads one customer record by id, lets the user edit its name, gender, up to three phone numbers
 * and the note field, then saves it and returns the result to the caller. The record is fetched in
 * getdata when the view is built, and the fields are filled from the returned SyServiceCustomerVm,
 * which stays stored for the later save. Tapping the gender text opens a full-screen popup that
 * sets the shared gender field. Saving goes through CheckIfHasRealHourse, which validates the
 * input and may ask for confirmation before Dosave sends the JSON and finishes with result code 3.
 */
package com.dalbevex.broker.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.google.gson.Gson;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyPermissionDemandBool;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.CustomerInfo;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改客户资料
 * 
 */
public class UpdateCustomerDetailActivity extends BaseBackActivity implements OnClickListener {

	private EditText customer_name, customer_phone1, customer_phone2, customer_phone3, customer_beizhu;
	private TextView tv_gender;
	/**
	 * Launch tag from the "my" extra (default 0); Dosave sends it as BossOperation = 1 - my.
	 */
	private int my;
	/**
	 * Null until the server returns a gender or the user picks one; true shows "女", false shows
	 * "男".
	 */
	protected Boolean gender;
	/**
	 * Non-null only while the gender popup is on screen; dismissDialog clears it.
	 */
	private PopupWindow mPopupWindow;
	private String id;
	/**
	 * Starts as an empty instance and is replaced by the loaded record; its stored phones are
	 * compared on save, and Dosave overwrites its fields in place.
	 */
	private SyServiceCustomerVm syServiceCustomerVm;
	/**
	 * Starts the screen for a result with request code 0; on a successful save the caller receives
	 * result code 3.
	 */
	public static void show(Activity context, String cuerId,boolean HasRealHourse, int tag ) {
		Intent intent = new Intent(context, UpdateCustomerDetailActivity.class);
		intent.putExtra("id", cuerId);
		intent.putExtra("my", tag);
		intent.putExtra("HasRealHourse", HasRealHourse);
		context.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so id, my and HasRealHourse are already set
		// when any base-class setup runs.
		id = getIntent().getStringExtra("id");
		my = getIntent().getIntExtra("my", 0);
		HasRealHourse = getIntent().getBooleanExtra("HasRealHourse", false);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initView() {
		// An empty placeholder, so the save path still has an object to compare and fill if
		// loading fails or has not yet returned.
		syServiceCustomerVm = new SyServiceCustomerVm();
		setTitle(R.string.update_content);
		customer_name = (EditText) findViewById(R.id.edt_customer_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		customer_phone1 = (EditText) findViewById(R.id.edt_customer_phone1);
		customer_phone2 = (EditText) findViewById(R.id.edt_customer_phone2);
		customer_phone3 = (EditText) findViewById(R.id.edt_customer_phone3);
		customer_beizhu = (EditText) findViewById(R.id.edt_customer_beizhu);
		findViewById(R.id.btn_save).setOnClickListener(this);
		tv_gender.setOnClickListener(this);
		getdata();
	}
	private void getdata() {
		// Requests the record by "Id"; the field is filled only when the status code is 1, so on
		// failure every field stays empty.
		OpenApi.getCustomerData(new ApiInputParams("Id", id), false, new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				if(apiBaseReturn!=null&&apiBaseReturn.getStatusCode()==1){
					System.out.println(""+apiBaseReturn.getExtend());
					syServiceCustomerVm = apiBaseReturn.fromExtend(SyServiceCustomerVm.class);
					customer_name.setText(syServiceCustomerVm.getName().vToStr());
					// Gender is replaced only when the server holds a value, so a choice the user
					// has already made is not cleared by a null.
					if(syServiceCustomerVm.getGender().getV()!=null)
						gender = syServiceCustomerVm.getGender().getV();
					if(gender!=null)
						tv_gender.setText(gender?"女":"男");
					customer_phone1.setText(syServiceCustomerVm.getTel1().getV());
					customer_phone2.setText(syServiceCustomerVm.getTel2().getV());
					customer_phone3.setText(syServiceCustomerVm.getTel3().getV());
					customer_beizhu.setText(syServiceCustomerVm.getAddress().getV());
				}
			}
		});
	}

	/**
	 * Builds the gender picker in code: two rows in the shared dialog layout, with the current
	 * choice in red with a tick; tapping the blank area closes it without a change.
	 */
	private void showGenderDlg() {
		View root = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
		TextView tv_dialog_title = (TextView) root.findViewById(R.id.tv_dialog_title);
		LinearLayout ll_dialog_body_holder = (LinearLayout) root.findViewById(R.id.ll_dialog_body_holder);
		root.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		tv_dialog_title.setText(R.string.customer_gender);
		int padding = LocalDisplay.dp2px(12f);
		TextView tv_1 = null;
		TextView tv_2 = null;

		tv_1 = new TextView(this);
		tv_1.setText("男");
		tv_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv_1.setPadding(padding, padding, padding, padding);
		// Boolean.FALSE.equals handles a null gender, in which case neither row is marked.
		if(Boolean.FALSE.equals(gender)){
			tv_1.setTextColor(getResources().getColor(R.color.app_red));
			tv_1.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.tick),null);
		}else{
			tv_1.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		tv_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_gender.setText("男");
				gender = false;
				dismissDialog();
			}
		});
		ll_dialog_body_holder.addView(tv_1, MATCH_PARENT, WRAP_CONTENT);

		tv_2 = new TextView(this);
		tv_2.setText("女");
		tv_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv_2.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		tv_2.setPadding(padding, padding, padding, padding);
		if(Boolean.TRUE.equals(gender)){
			tv_2.setTextColor(getResources().getColor(R.color.app_red));
			tv_2.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.tick),null);
		}else{
			tv_2.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		tv_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_gender.setText("女");
				gender = true;
				dismissDialog();
			}
		});
		ll_dialog_body_holder.addView(tv_2, MATCH_PARENT, WRAP_CONTENT);

		// The keyboard is hidden first so it does not stay above the full-screen popup.
		hideSoftInputWindow();
		// 默认全屏
		mPopupWindow = new PopupWindow(root, MATCH_PARENT, MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background drawable is set because on older platform versions a PopupWindow
		// only closes on an outside touch or Back when it has one.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(tv_gender, Gravity.NO_GRAVITY, 0, 0);
	}

	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			// The reference is dropped, so the next tap builds a new popup.
			mPopupWindow = null;
		}
	}

	private void hideSoftInputWindow() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onClick(View v) {
		// This local id shadows the customer id field; it only holds the clicked view's id.
		int id = v.getId();
		switch (id) {
		case R.id.btn_save:
			CheckIfHasRealHourse();
			break;
		case R.id.tv_gender:
			showGenderDlg();
			break;
		default:
			break;
		}
	}
	/**
	 * Set from the launch extra; true means a confirmation is needed when phone numbers change.
	 */
	private boolean HasRealHourse=false;
	/**
	 * Checks run in order and stop at the first failure: the name must be non-empty, Tel1 must be
	 * a valid phone, and Tel2 and Tel3 may be empty but must be valid if filled.
	 */
	private void CheckIfHasRealHourse() {
		List<String> HttpReturnInfo = new ArrayList<String>();
		final String Name = customer_name.getText().toString();
		final String Tel1 = customer_phone1.getText().toString();
		final String Tel2 = customer_phone2.getText().toString();
		final String Tel3 = customer_phone3.getText().toString();
		final String Address = customer_beizhu.getText().toString();
		if (StringUtils.isEmpty(Name)) {
			showAlertDlg("请输入客户姓名");
			return;
		} else if (!StringUtils.istruePhoneNum(null,Tel1)) {
			showAlertDlg("请输入正确的客户电话1");
			return;
		} else if (!StringUtils.isEmpty(Tel2) && !StringUtils.istruePhoneNum(null,Tel2)) {
			showAlertDlg("请输入正确的客户电话2");
			return;
		} else if (!StringUtils.isEmpty(Tel3) && !StringUtils.istruePhoneNum(null,Tel3)) {
			showAlertDlg("请输入正确的客户电话3");
			return;
		}
		boolean IsModify = true;//标记是否又修改
		// Only phone numbers count as a change here; an edit that touches only the name, gender or
		// note is saved without the confirmation.
		if(sameTel(syServiceCustomerVm.getTel1(),Tel1)&&sameTel(syServiceCustomerVm.getTel2(),Tel2)&&sameTel(syServiceCustomerVm.getTel3(),Tel3)){
			IsModify = false;//没有任何修改
		}
		// Example: HasRealHourse is true, stored Tel1 is 123 and the field now holds 456, so the
		// dialog appears and only its positive button calls Dosave.
		if(HasRealHourse&&IsModify){
			SyMessageDialog dialog = new SyMessageDialog(this, 1);
			dialog.setTitleText("该客户有已通过象屿房盟审核的真房源，如果修改业主电话，会扣除对应的盟币，并重新提交审核！");
			dialog.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
				
				@Override
				public void onClick(SyMessageDialog dialog) {
					Dosave();
				}
			});
			// Cancel and dismiss do nothing, so the screen stays open with the edits kept.
			dialog.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
				
				@Override
				public void onClick(SyMessageDialog dialog) {
				}
			});
			dialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			dialog.show();
		}else{
			Dosave();
		}
		
		
	}

	/**
	 * A null holder or null value counts as "", so an empty field matches a number that was never
	 * stored; for example tel with v == null and value "" gives true.
	 */
	private static boolean sameTel(SyPermissionDemandString tel, String value) {
		String v = tel == null ? null : tel.getV();
		return (v == null ? "" : v).equals(value);
	}

	private void showAlertDlg(final String msg) {
		SyDialogHelper.showWarningDlg(this, msg, null, "知道了");
	}
	/**
	 * Writes the current field values back into the stored record, copies them with its id and
	 * version into one CustomerInfo, and sends them as a one-element JSON array under the "Cuer"
	 * parameter.
	 */
	private void Dosave() {
		List<CustomerInfo> Cuer = new ArrayList<CustomerInfo>();
		final String Name = customer_name.getText().toString();
		final String Tel1 = customer_phone1.getText().toString();
		final String Tel2 = customer_phone2.getText().toString();
		final String Tel3 = customer_phone3.getText().toString();
		final String Address = customer_beizhu.getText().toString();
		
		syServiceCustomerVm.setName(new SyPermissionDemandString(Name));
		// A new gender holder is made even when gender is null, so a null gender is still passed
		// into the saved record.
		syServiceCustomerVm.setGender(new SyPermissionDemandBool());
		syServiceCustomerVm.getGender().setV(gender);
		syServiceCustomerVm.setTel1(new SyPermissionDemandString(Tel1));
		syServiceCustomerVm.setTel2(new SyPermissionDemandString(Tel2));
		syServiceCustomerVm.setTel3(new SyPermissionDemandString(Tel3));
		syServiceCustomerVm.setAddress(new SyPermissionDemandString(Address));
		CustomerInfo cuer = new CustomerInfo();
		cuer.setId(syServiceCustomerVm.getId());
		cuer.setName(syServiceCustomerVm.getName().getV());
		cuer.setGender(syServiceCustomerVm.getGender().getV());
		cuer.setTel1(syServiceCustomerVm.getTel1().getV());
		cuer.setTel2(syServiceCustomerVm.getTel2().getV());
		cuer.setTel3(syServiceCustomerVm.getTel3().getV());
		cuer.setAddress(syServiceCustomerVm.getAddress().getV());
		cuer.setVersion(syServiceCustomerVm.getVersion());
		// Example: a launch tag of 0 sends 1, and a tag of 1 sends 0.
		cuer.setBossOperation(1 - my);
		Cuer.add(cuer);
		
		final String CuerJson = new Gson().toJson(Cuer);
		OpenApi.saveCustomerInfo(new ApiInputParams("Cuer",CuerJson), new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				if (apiBaseReturn != null
						&& apiBaseReturn.getStatusCode() == 1) {
					SyCheckRepeateResult crr = apiBaseReturn.fromExtend(SyCheckRepeateResult.class);
					// A K of 0 counts as success; any other value shows an error dialog built from
					// the result's Ct and C, and the screen stays open.
					if(crr.getK()==0){
						UiHelper.showToast(getApplicationContext(), "保存成功");
						// The launching intent is reused as the result, so the caller gets its
						// original extras back, with "id" replaced when the server returns a
						// non-empty Kd.
						final Intent intent = getIntent();
						if (!StringUtils.isEmpty(crr.getKd())) {
							intent.putExtra("id", crr.getKd());
						}
						System.out.println(new Gson().toJson(crr));
						setResult(3, intent);
						finish();
					}else{
						SyDialogHelper.showErrorDlg(UpdateCustomerDetailActivity.this, crr.getCt(), crr.getC(), "知道了", null);
					}
					System.out.println("crr="+apiBaseReturn.toString());
				}
			}
		});
	}
	
	@Override
	protected int getContentResId() {
		// Supplies the layout for the base activity to inflate; initView looks up its view ids in
		// it.
		return R.layout.update_content_customer;
	}
}
