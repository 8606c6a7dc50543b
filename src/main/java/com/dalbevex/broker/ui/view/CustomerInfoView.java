/*
 * Builds and drives a customer edit form from an inflated panel layout; it is not itself a View,
 * and callers attach the panel through getView. bindCustomer copies a SyServiceCustomerVm into the
 * fields and applies each field's flags: getE()==1 enables editing and getS()==1 shows the row.
 * checkContent validates the current input, and getCustomerInfo builds a fresh SyServiceCustomerVm
 * from it, carrying over id, version and permissions from the bound customer and setting a change
 * status. Gender and marital status are chosen in full-screen PopupWindows whose row clicks write
 * back into the gender and mMarital fields. Only one popup reference is held at a time.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemandBool;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import java.util.List;

public class CustomerInfoView implements View.OnClickListener{
	
	protected Activity mActivity;
	private View mView;
	
	private EditText mEdtName;
	private LinearLayout mLlRowGender;
	private TextView mTvGender;
	
	private LinearLayout mLlRowTel1;
	private EditText mEdtTel1;
	
	private LinearLayout mLlRowTel2;
	private EditText mEdtTel2;
	
	private LinearLayout mLlRowTel3;
	private EditText mEdtTel3;
	
	private LinearLayout mLlRowAddress;
	private EditText mEdtAddress;
	
	private LinearLayout mLlRowName;
	
	private TextView tvMaritalStatus;
	/**
	 * Fallback marital key used by bindCustomer when the bound customer has no value. Until
	 * bindCustomer runs, mMarital comes from list index 1 instead, and getCustomerInfo reads
	 * mMarital, not this field.
	 */
	private int MaritalStatus = 4;
	private SyDictVm mMarital = SyConstDict.MaritalStatus.get(1);
	
	private PopupWindow mPopupWindow;
	
	/**
	 * false is shown as "男" and true as "女", both in the label and in the selection popup.
	 */
	private boolean gender;
	/**
	 * Stays null until a customer is bound. While null, checkContent and getCustomerInfo apply the
	 * new-customer rules.
	 */
	private SyServiceCustomerVm mSc;
	
	public EditText getmEdtTel2() {
		return mEdtTel2;
	}

	public void setmEdtTel2(EditText mEdtTel2) {
		this.mEdtTel2 = mEdtTel2;
	}

	public EditText getmEdtTel3() {
		return mEdtTel3;
	}

	public void setmEdtTel3(EditText mEdtTel3) {
		this.mEdtTel3 = mEdtTel3;
	}

	public EditText getmEdtTel1() {
		return mEdtTel1;
	}

	public void setmEdtTel1(EditText mEdtTel1) {
		this.mEdtTel1 = mEdtTel1;
	}

	public int getMaritalStatus() {
		return MaritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		MaritalStatus = maritalStatus;
	}
	
	public View getView(){
		return mView;
	}
	
	public CustomerInfoView(Activity activity){
		this.mActivity = activity;
		// Inflated without a parent, so the caller must add getView() into its own hierarchy.
		mView = LayoutInflater.from(mActivity).inflate(R.layout.panel_customer_info_edit, null);
		mLlRowName = (LinearLayout)mView.findViewById(R.id.ll_row_name);
		mEdtName = (EditText)mView.findViewById(R.id.edt_name);
		
		mLlRowGender = (LinearLayout)mView.findViewById(R.id.ll_row_gender);
		mTvGender = (TextView)mView.findViewById(R.id.tv_gender);
		mTvGender.setText(gender ? "女" : "男");
		mTvGender.setOnClickListener(this);
		
		mLlRowTel1 = (LinearLayout)mView.findViewById(R.id.ll_row_tel1);
		mEdtTel1 = (EditText)mView.findViewById(R.id.edt_tel1);
		
		mLlRowTel2 = (LinearLayout)mView.findViewById(R.id.ll_row_tel2);
		mEdtTel2 = (EditText)mView.findViewById(R.id.edt_tel2);
		
		mLlRowTel3 = (LinearLayout)mView.findViewById(R.id.ll_row_tel3);
		mEdtTel3 = (EditText)mView.findViewById(R.id.edt_tel3);
		
		mLlRowAddress = (LinearLayout)mView.findViewById(R.id.ll_row_address);
		mEdtAddress = (EditText)mView.findViewById(R.id.edt_address);
		
		tvMaritalStatus = (TextView)mView.findViewById(R.id.tv_marriage);
		tvMaritalStatus.setText(mMarital.getValue());
		tvMaritalStatus.setOnClickListener(this);
		
	}

	/**
	 * A null argument is ignored and any earlier binding stays. Name, the three phone numbers and
	 * address are dereferenced without checks, so they must be non-null; gender and marital status
	 * may be absent.
	 */
	public void bindCustomer(SyServiceCustomerVm customerVm){
		if (customerVm == null){
			return; 
		}
		this.mSc = customerVm;
		
		mEdtName.setText(mSc.getName().vToStr());
		mEdtName.setEnabled(mSc.getName().getE()==1);
		mLlRowName.setVisibility(mSc.getName().getS() == 1 ? View.VISIBLE:View.GONE);
		
		// Without a gender value, the previous gender and the label's enabled state are both kept.
		if (mSc.getGender()!=null && mSc.getGender().getV()!=null){
			gender =mSc.getGender().getV();
			mTvGender.setEnabled(mSc.getGender().getE()==1);
		}
		mTvGender.setText(gender ? "女" : "男");
		
		if (mSc.getMaritalStatus()!=null && mSc.getMaritalStatus().getV()!=null){
			MaritalStatus = mSc.getMaritalStatus().getV();
			tvMaritalStatus.setEnabled(mSc.getMaritalStatus().getE()==1);
		}
		// The selected dictionary entry is looked up again, so the popup tick and getCustomerInfo
		// both reflect the bound value.
		mMarital = SyDictVm.findDict(SyConstDict.MaritalStatus, MaritalStatus);
		tvMaritalStatus.setText(mMarital.getValue());
		if (mSc.getGender()!=null){
			mLlRowGender.setVisibility(mSc.getGender().getS() == 1 ? View.VISIBLE:View.GONE);
		}
		
		mEdtTel1.setText(mSc.getTel1().getV());
		mEdtTel1.setEnabled(mSc.getTel1().getE()==1);
		mLlRowTel1.setVisibility(mSc.getTel1().getS() == 1 ? View.VISIBLE:View.GONE);
		
		mEdtTel2.setText(mSc.getTel2().getV());
		mEdtTel2.setEnabled(mSc.getTel2().getE()==1);
		mLlRowTel2.setVisibility(mSc.getTel2().getS() == 1 ? View.VISIBLE:View.GONE);
		
		
		mEdtTel3.setText(mSc.getTel3().getV());
		mEdtTel3.setEnabled(mSc.getTel3().getE()==1);
		mLlRowTel3.setVisibility(mSc.getTel3().getS() == 1 ? View.VISIBLE:View.GONE);
		
		mEdtAddress.setText(mSc.getAddress().getV());
		mEdtAddress.setEnabled(mSc.getAddress().getE()==1);
		mLlRowAddress.setVisibility(mSc.getAddress().getS() == 1 ? View.VISIBLE:View.GONE);
		
		//多行输入
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
				
			}
		};
		mEdtAddress.setOnTouchListener(touchListener);
	}
	
	/**
	 * Each call returns a new object and leaves mSc unchanged. Permissions, id and version come
	 * from mSc only when a customer is bound.
	 */
	public SyServiceCustomerVm getCustomerInfo(){
		String name = mEdtName.getText().toString();
		String tel1 = mEdtTel1.getText().toString();
		String tel2 = mEdtTel2.getText().toString();
		String tel3 = mEdtTel3.getText().toString();
		String address = mEdtAddress.getText().toString();
		
		SyServiceCustomerVm sc = new SyServiceCustomerVm();
		sc.setName(new SyPermissionDemandString(name));
		
		sc.setGender(new SyPermissionDemandBool());
		sc.getGender().setV(gender);
		
		sc.setTel1(new SyPermissionDemandString(tel1));
		sc.setTel2(new SyPermissionDemandString(tel2));
		sc.setTel3(new SyPermissionDemandString(tel3));
		sc.setAddress(new SyPermissionDemandString(address));
		sc.setMaritalStatus(new SyPermissionDemandInt());
		sc.getMaritalStatus().setV(mMarital.getKey());
		
		if (mSc != null){
			sc.setId(mSc.getId());
			sc.setVersion(mSc.getVersion());
			//不改变读写权限
			sc.getName().assignedPermission(mSc.getName());
			sc.getTel1().assignedPermission(mSc.getTel1());
			sc.getTel2().assignedPermission(mSc.getTel2());
			sc.getTel3().assignedPermission(mSc.getTel3());
			sc.getAddress().assignedPermission(mSc.getAddress());
			if (mSc.getMaritalStatus()!=null){
				sc.getMaritalStatus().assignedPermission(mSc.getMaritalStatus());
			}
			
			sc.setVersion(mSc.getVersion());
			
			// The original change status is kept only when every field matches the bound customer.
			// Any difference gives status 2, for example a name edited from "A" to "B", and so
			// does a bound customer with no gender or marital value even if nothing was edited. An
			// unbound form gives status 1.
			if (contentEquals(name,mSc.getName().getV())
					&& mSc.getGender()!=null && mSc.getGender().getV()!=null
					&& gender == mSc.getGender().getV()
					&& contentEquals(tel1,mSc.getTel1().getV())
					&& contentEquals(tel2,mSc.getTel2().getV())
					&& contentEquals(tel3,mSc.getTel3().getV())
					&& contentEquals(address,mSc.getAddress().getV())
					&& mSc.getMaritalStatus()!=null && mSc.getMaritalStatus().getV()!=null
					&& mMarital.getKey() == mSc.getMaritalStatus().getV()
					){
				sc.setChangeStatus(mSc.getChangeStatus());
			}else{
				sc.setChangeStatus(2);
			}
			
		}else{
			sc.setChangeStatus(1);
		}
		
		return sc;
	}
	
	/**
	 * Two empty values count as equal. Otherwise the check falls back to str1.equals; str1 always
	 * comes from getText().toString() here.
	 */
	private boolean contentEquals(String str1,String str2){
		if(StringUtils.isEmpty(str1) && StringUtils.isEmpty(str2)){
			return true;
		}
		
		return str1.equals(str2);
	}
	
	//检查输入内容是否完整有效
	public boolean checkContent(){
		// New customer: only the name and phone 1 are required, and phone 1 must pass
		// istruePhoneNum. Phone 2, phone 3 and address are not checked.
		if (mSc == null){
			String name = mEdtName.getText().toString();
			String tel1 = mEdtTel1.getText().toString();
			
			if (StringUtils.isEmpty(name)){
				showAlertDlg("请输入客户姓名");
				return false;
			}
			
			if (StringUtils.isEmpty(tel1)){
				showAlertDlg("请输入客户电话");
				return false;
			}
			else if (!StringUtils.isEmpty(mEdtTel1.getText().toString()) && !StringUtils.istruePhoneNum(mEdtTel1.getText().toString())) {
				showAlertDlg("请输入有效的手机号码");
				return false;
			}
		}
		
		else{
			// Bound customer: getR()==1 marks a field as required, and any phone number that is
			// not empty is format-checked whether required or not. Only the first failure is
			// reported, as a single alert.
			if (StringUtils.isEmpty(mEdtName.getText().toString()) && mSc.getName().getR()==1){
				showAlertDlg("请输入客户姓名");
				return false;
			}
			if (StringUtils.isEmpty(mEdtTel1.getText().toString()) && mSc.getTel1().getR()==1){
				showAlertDlg("请输入客户电话1");
				return false;
			}
			
			else if (!StringUtils.isEmpty(mEdtTel1.getText().toString()) && !StringUtils.istruePhoneNum(mEdtTel1.getText().toString())) {
				showAlertDlg("请输入有效的手机号码1");
				return false;
			}
			
			if (StringUtils.isEmpty(mEdtTel2.getText().toString()) && mSc.getTel2().getR()==1){
				showAlertDlg("请输入客户电话2");
				return false;
			}
			
			else if (!StringUtils.isEmpty(mEdtTel2.getText().toString()) && !StringUtils.istruePhoneNum(mEdtTel2.getText().toString())) {
				showAlertDlg("请输入有效的手机号码2");
				return false;
			}
			
			if (StringUtils.isEmpty(mEdtTel3.getText().toString()) && mSc.getTel3().getR()==1){
				showAlertDlg("请输入客户电话3");
				return false;
			}
			
			else if (!StringUtils.isEmpty(mEdtTel3.getText().toString()) && !StringUtils.istruePhoneNum(mEdtTel3.getText().toString())) {
				showAlertDlg("请输入有效的手机号码3");
				return false;
			}
			
			if (StringUtils.isEmpty(mEdtAddress.getText().toString()) && mSc.getAddress().getR()==1){
				showAlertDlg("请输入客户备注");
				return false;
			}
		}	
		
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are routed by identity, because the same listener serves both label views.
		if (v == mTvGender){
			showGenderDlg();
		}
		else if (v == tvMaritalStatus){
			showMaritalStatusDlg();
		}
		
	}
	
	private void showAlertDlg(String msg) {
		SyDialogHelper.showWarningDlg(mActivity, msg, null, "知道了");
	}
	
	private void showMaritalStatusDlg() {
		List<SyDictVm> mDict = SyConstDict.MaritalStatus;
		showDialog((String)mActivity.getString(R.string.customer_marriage),mDict,mMarital, new View.OnClickListener() {
			public void onClick(View v) {
				mMarital = (SyDictVm)v.getTag();
				tvMaritalStatus.setText(mMarital.getValue());
				dismissDialog();
			}
		});
	}
	
	/**
	 * With a null or empty list no popup is shown. Each row's tag holds its SyDictVm, which is why
	 * the row click handler casts v.getTag().
	 */
	private void showDialog(String title, List<SyDictVm> dists,SyDictVm selectedDict, View.OnClickListener onClickListener ){
		if (dists==null || dists.size ()==0){
			return;
		}
		
		View view = LayoutInflater.from(mActivity).inflate(R.layout.base_dialog, null);
		TextView tvDialogTitle = (TextView)view.findViewById(R.id.tv_dialog_title);
		LinearLayout llHolder = (LinearLayout)view.findViewById(R.id.ll_dialog_body_holder);
		view.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		
		tvDialogTitle.setText(title);
		
		//--row
		SyDictVm data;
		TextView tvRow;
		
		int padding = LocalDisplay.dp2px (12);
		for (int i=0;i<dists.size();i++){
			data = dists.get(i);
			
			tvRow = new TextView(mActivity);
			
			tvRow.setTag(data);
			tvRow.setOnClickListener(onClickListener);
			
			tvRow.setText(data.getValue());
			// Only the last row gets the background without a bottom border, so the list ends
			// cleanly.
			if (i==dists.size()-1){
				tvRow.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			}
			else{
				tvRow.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tvRow.setPadding(padding, padding, padding, padding);
			tvRow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The current choice is marked in red with a tick, matched by SyDictVm.equals.
			if (data.equals(selectedDict)){
				tvRow.setTextColor(mActivity.getResources().getColor(R.color.app_red));
				tvRow.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.tick), null);

			}
			else{
				tvRow.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));
			}
			
			llHolder.addView(tvRow,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		}
	
		// The soft keyboard is hidden first so it does not cover the full-screen popup.
		hideSoftInputWindow();
		
		// The focusable, full-screen popup can be dismissed by tapping v_blank. The empty
		// background drawable set below is what lets outside touches and Back reach the popup's
		// own dismissal.
		mPopupWindow = new PopupWindow (view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(),(Bitmap)null));
		// Anchored to mView only to get its window token, and placed at 0,0 to fill the window.
		mPopupWindow.showAtLocation(this.mView, Gravity.NO_GRAVITY, 0, 0);
	}
	
	private void showGenderDlg() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.base_dialog, null);
		TextView tvDialogTitle = (TextView)view.findViewById(R.id.tv_dialog_title);
		LinearLayout llHolder = (LinearLayout)view.findViewById(R.id.ll_dialog_body_holder);
		view.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		
		tvDialogTitle.setText(R.string.customer_gender);
		
		int padding = LocalDisplay.dp2px (12);
		
		TextView tvMale = new TextView(mActivity);
		tvMale.setText("男");
		tvMale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvMale.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tvMale.setPadding(padding, padding, padding, padding);	
		// The tick and red text mark the gender currently held in the gender field.
		if (!gender){
			tvMale.setTextColor(mActivity.getResources().getColor(R.color.app_red));
			tvMale.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.tick), null);
		}
		else{
			tvMale.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));	
		}
		tvMale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTvGender.setText("男");
				gender = false;
				dismissDialog();
			}
		});
		
		llHolder.addView(tvMale,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView tvFemale = new TextView(mActivity);
		tvFemale.setText("女");
		tvFemale.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvFemale.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		tvFemale.setPadding(padding, padding, padding, padding);	
		if (gender){
			tvFemale.setTextColor(mActivity.getResources().getColor(R.color.app_red));
			tvFemale.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.tick), null);
		}
		else{
			tvFemale.setTextColor(mActivity.getResources().getColor(R.color.content_text_color));	
		}
		tvFemale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mTvGender.setText("女");
				gender = true;
				dismissDialog();
			}
		});
		llHolder.addView(tvFemale,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		hideSoftInputWindow();
		
		mPopupWindow = new PopupWindow (view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(),(Bitmap)null));
		mPopupWindow.showAtLocation(this.mView, Gravity.NO_GRAVITY, 0, 0);
	}
	
	/**
	 * The reference is cleared after dismissing, so repeated calls from several handlers do
	 * nothing. Each show replaces the reference with a new popup.
	 */
	private void dismissDialog(){
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		} 
	}
	
	private void hideSoftInputWindow(){
		// Only hides the keyboard when some view has focus, because that view's window token is
		// needed for the call.
		if(mActivity.getCurrentFocus()!=null){    
		   ((InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		}

	}
}
