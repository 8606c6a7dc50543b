/*
 * Adds, edits or views a department, which its messages call a store, with a name, a parent
 * department and up to three phone numbers. The intent sets the mode. With no ChildEntity the
 * screen adds a new department; with a ChildEntity and IsEdit true it edits; with a ChildEntity
 * alone it shows the fields read-only. In both of the last two modes the current values are loaded
 * from the server. Tapping the parent label opens SelectDepartmentAtivity, whose result updates
 * ParentId. A successful save returns the updated ChildEntity with result code 1 for an add or 2
 * for an edit.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.DepartmentInfo;
import com.dalbevex.api.bean.DepartmentTree;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

public class AddDepartmentActivity extends BaseBackActivity implements View.OnClickListener {
	private CleanableEditText mEdtdepartmentname, mEdtphone1, mEdtphone2, mEdtphone3;
	/**
	 * Id of the parent department, sent with every save. It starts from the intent, is replaced by
	 * the entity's parent id when an entity is given, and is replaced again by any picker result.
	 */
	private String ParentId ;
	private Button btn_register;
	private String ParentName;
	private TextView tv_parentDepartment;
	private String Dep ;
	/**
	 * initView overwrites this with the intent extra, so it is null in add mode until
	 * DoAddDepartment builds a new one.
	 */
	private DepartmentTree.ChildEntity entity = new DepartmentTree.ChildEntity();
	private boolean IsEdit ; 
	@Override
	protected void onLeftButtonClick() {
		finish();
	}
	
	/**
	 * The title-bar button and btn_register make the same add-or-edit choice, so either one saves.
	 */
	@Override
	protected void onRightButtonClick() {
		if (IsEdit) {
			DosaveEdit() ;
		}else
		DoAddDepartment() ;
	}
	
	
	@Override
	protected void initView() {
		super.initView();
		Intent intent = getIntent(); 
		ParentId = intent.getStringExtra("ParentId");
		ParentName = intent.getStringExtra("ParentName");
		((TextView) mBtnRight).setText("保存");
		((TextView) mBtnRight).setTextColor(getResources().getColor(R.color.white));
		// IsEdit picks the save path; the view changes below apply only when a ChildEntity was
		// passed.
		IsEdit = intent.getBooleanExtra("IsEdit", false);
		entity = (DepartmentTree.ChildEntity) intent.getSerializableExtra("ChildEntity");
		mEdtdepartmentname = (CleanableEditText) findViewById (R.id.edt_departmentname);
		mEdtphone1 = (CleanableEditText) findViewById(R.id.edt_phone1);
		mEdtphone2 =(CleanableEditText) findViewById(R.id.edt_phone2);
		mEdtphone3 = (CleanableEditText) findViewById(R.id.edt_phone3);
		tv_parentDepartment = (TextView) findViewById(R.id.tv_parentDepartment);
		// The parent label becomes tappable here only when a ParentName was supplied; view-only
		// mode below also registers the tap.
		if (!StringUtils.isEmpty(ParentName)) {
			tv_parentDepartment.setText(ParentName);
			tv_parentDepartment.setOnClickListener(this);
		}
		btn_register =(Button) findViewById(R.id.btn_register);
		if(entity != null) {
			// View-only mode: hides both save controls and locks every text field.
			if(!IsEdit) {
				btn_register.setVisibility(View.GONE);
				mBtnRight.setVisibility(View.GONE);
				mEdtphone1.setEnabled(false);
				mEdtphone1.setFocusable(false);
				mEdtphone2.setEnabled(false);
				mEdtphone2.setFocusable(false);
				mEdtphone3.setEnabled(false);
				mEdtphone3.setFocusable(false);
				mEdtdepartmentname.setEnabled(false);	
				mEdtdepartmentname.setFocusable(false);
				mTvTitle.setText("部门信息");
				tv_parentDepartment.setOnClickListener(this);
			}else {
				mTvTitle.setText("编辑部门信息");
				btn_register.setText("保存");
			}
			// An existing department takes its parent id from the entity, overriding any ParentId
			// extra, before its details are fetched.
			ParentId = entity.getPId();
			getdepartmentInfo();
		}
		btn_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (IsEdit) {
					DosaveEdit() ;
				}else 
				DoAddDepartment() ;
			}
		});
	}
	
	/**
	 * Sends the id, parent, name and Tel1 every time, and Tel2 and Tel3 only when they are not
	 * empty. The "" + prefix turns each value into text, so a null ParentId is sent as "null".
	 */
	private void DosaveEdit() {
		final String departmentname = mEdtdepartmentname.getText().toString();
		String phone1 = mEdtphone1.getText().toString();
		String phone2 = mEdtphone2.getText().toString();
		String phone3 = mEdtphone3.getText().toString();
		ApiInputParams params = new ApiInputParams();
		params.put("Id", entity.getId());
		params.put("ParentId", "" + ParentId);//父部门
		params.put("Caption", "" + departmentname);//部门名称
		params.put("Tel1", "" + phone1);
		if (!StringUtils.isEmpty(phone2)) {
			params.put("Tel2", "" + phone2);
		}
		if (!StringUtils.isEmpty(phone3)) {
			params.put("Tel3", "" + phone3);
		}
		OpenApi.getEditDepartmentInfo(params, new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				if (response != null && response.getStatusCode() == 1) {
					UiHelper.showToast(getApplicationContext(), "门店信息编辑成功");
					// Only the local copy's name and parent are updated; the caller receives it
					// under newdepartmentItem with result code 2.
					entity.setName(departmentname);
					entity.setPId(ParentId);
					Intent intent = getIntent() ;
					intent.putExtra("newdepartmentItem", entity);
					setResult(2,intent);
					 // finish is posted to the button's message queue with a 1 ms delay instead of
					 // being called at once.
					 btn_register.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							finish();
						}
					}, 1);
				}
			}
		});
	}
	
	/**
	 * Fills the form from the server's copy of the department. Tel2 and Tel3 are written only when
	 * present, and any status other than 1 shows the response title as a toast.
	 */
	private void getdepartmentInfo() {
		ApiInputParams params = new ApiInputParams();
		params.put("Id", entity.getId());
		OpenApi.getDepartmentInfo(params, new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				if (response != null ) {
					if (response.getStatusCode() == 1) {
						DepartmentInfo info = response.fromExtend(DepartmentInfo.class);
						String phone2 = info.getTel2() ;
						String phone3 = info.getTel3();
						mEdtphone1.setText(info.getTel1());
						if(!StringUtils.isEmpty(phone2)) {
							mEdtphone2.setText(phone2);
						}
						if(!StringUtils.isEmpty(phone3)) {
							mEdtphone3.setText(phone3);
						}
						mEdtdepartmentname.setText(info.getCaption());
					}else
					{
						UiHelper.showToast(getApplicationContext(), response.getTitle());
					}
				}
			}
		});
		
	}
	
	/**
	 * Builds the same request as DosaveEdit without the Id. The ChildEntity is prepared before the
	 * call, so the callback only has to add the id issued by the server.
	 */
	private void DoAddDepartment(){
		String  departmentname = mEdtdepartmentname.getText().toString();
		String phone1 = mEdtphone1.getText().toString();
		String phone2 = mEdtphone2.getText().toString();
		String phone3 = mEdtphone3.getText().toString();
		ApiInputParams params = new ApiInputParams() ;
		params.put("ParentId", ""+ParentId);//父部门
		params.put("Caption", ""+departmentname);//部门名称
		params.put("Tel1", ""+phone1);
		if(!StringUtils.isEmpty(phone2))
		params.put("Tel2", ""+phone2);
		if(!StringUtils.isEmpty(phone3))
		params.put("Tel3", ""+phone3);
		entity = new DepartmentTree.ChildEntity();
		entity.setName(departmentname);
		entity.setPId(ParentId);
		OpenApi.getAddDepartment(params, new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				if(response != null) {
					if(response.getStatusCode() == 1) {
						UiHelper.showToast(getApplicationContext(), "门店添加成功");	
						Intent intent = getIntent();
						// The new department's id is read from the response extension as a string.
						String departmentId = response.fromExtend(String.class);
						entity.setId(departmentId);
						intent.putExtra("newdepartmentItem", entity);
						setResult(1, intent);
						finish();
						
					}else {
						UiHelper.showToast(getApplicationContext(), "" + response.getTitle());
					}
				}
			}
		});
	}
	
private void DialogShow(String mstring) {
	SyDialogHelper.showWarningDlg(this, mstring, null, "知道了");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_parentDepartment:
			SelectDepartmentAtivity.show(this) ;
			break;

		default:
			break;
		}
	}
	
	/**
	 * Result code 1 from the department picker carries the chosen id and name; any other code
	 * leaves the parent unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == 1) {
			ParentId = data.getStringExtra("Dep");
			String DepName = data.getStringExtra("DepName");
			tv_parentDepartment.setText("" + DepName);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getContentResId() {
		return R.layout.activity_add_department ;
	}
	
	@Override
	protected int getTitleResId() {
		return R.string.AddDepartment;
	}
}
