/*
 * Shows one employee's details passed in from a list screen, refreshes them from the server, and
 * offers a popup menu for changing the employee's status, department or role. Each menu choice
 * opens a picker activity. The picker's result code in onActivityResult decides which server call
 * follows, and each successful call refetches the employee so the icon, status, department and
 * role views update. The employee field is the shared state: it starts as the intent extra and is
 * replaced by each successful fetch. After a successful department transfer, pressing back returns
 * result code 6 so the calling list can react.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeActivity extends BaseBackActivity {
	private ImageView iv_icon;
	private TextView tv_name,tv_tel1;
	private TextView tv_status,tv_Deapartment,tv_role;
	private TextView tv_RuzhiTime;
	private EmployeeList.EmployeeBean employee;
	private PtrScrollContent mPtrScroll;
	String Dep = "";
	String oldDep = "";
	String Eid = "";
	boolean IsTransferDepartment = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the employee is already set if the base class setup calls
		// initView, which reads it.
		employee = getIntent().getParcelableExtra("EmployeeInfo");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLeftButtonClick() {
		// After a successful transfer, back reports it to the caller through result code 6 instead
		// of the default back handling.
		if (IsTransferDepartment) {
			setResult();
			return;
		}
		super.onLeftButtonClick();
	}

	@Override
	protected int getTitleResId() {
		return R.string.EmployeeInfo;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_employee_info;
	}

	@Override
	protected View getContentView() {
		// The page has nothing to load, so a pull to refresh ends at once.
		mPtrScroll = new PtrScrollContent(EmployeeActivity.this, R.layout.content_employee_info) {
			@Override
			protected void getPage(int pageIndex, boolean isFirstLoad) {
				mPtrScroll.loadComplete();
			}
		};
		return (View) mPtrScroll.getView();
	}

	@Override
	protected void onRightButtonClick() {
		EmployeeOperate();
	}

	private PopupWindow mPopupWindow;

	private void EmployeeOperate() {
		OnClickListener itemClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The tag is the row index set in the loop below: 0 opens status change, 1
				// department selection and 2 role selection. The popup is dismissed on any tap,
				// tagged or not.
				if (v.getTag() != null) {
					int index = (Integer) v.getTag();
					switch (index) {
						case 0:
							EmployeeStatusChangeActivity.show(EmployeeActivity.this, employee);
							break;
						case 1:
							SelectDepartmentAtivity.show(EmployeeActivity.this);
							break;
						case 2:
							SelectRoleActivity.show(EmployeeActivity.this);
							break;
						default:
							break;
					}
				}
				mPopupWindow.dismiss();
			}
		};

		int[] resIds = new int[] { R.string.employee_change, R.string.department_transfer, R.string.role_assignment_adjustment };
		View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);

		TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		LinearLayout ll_dialog_body_holder = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
		tv_dialog_title.setText(R.string.EmployeeManage);
		// Tapping the blank area around the menu closes it without choosing anything.
		contentView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});
		int padding = LocalDisplay.dp2px(12);
		// 添加每一个选项
		int i = 0;
		for (int resId : resIds) {
			TextView tv = new TextView(this);
			int tag = 0 + i;
			tv.setTag(tag);
			tv.setOnClickListener(itemClickListener);
			tv.setText(resId);
			// Only the last row gets the clickable row background; the others get a bottom border
			// that separates them from the next row.
			if (i == resIds.length - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
			}
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// -1 and -2 are match_parent width and wrap_content height.
			ll_dialog_body_holder.addView(tv, -1, -2);
			i++;
		}
		// 创建并显示popWindow
		mPopupWindow = new PopupWindow(contentView, -1, -1, true);
		// The popup fills the screen (-1, -1), takes focus and also accepts touches outside its
		// content.
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android 7.0 the popup is placed at a fixed offset from the top of the window:
			// the title bar height plus 25 dp.
			mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25));
		} else {
			//兼容7.0以下系统
			mPopupWindow.showAsDropDown(mTitlebarHolder);
		}
	}

	@Override
	protected void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_tel1 = (TextView) findViewById(R.id.tv_tel1);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_RuzhiTime = (TextView) findViewById(R.id.tv_RuzhiTime);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_Deapartment = (TextView) findViewById(R.id.tv_Deapartment);
		tv_role = (TextView) this.findViewById(R.id.tv_role);
		// Name, phone and the Ct value are filled only here from the passed employee; the later
		// fetch refreshes icon, status, department and role but not these.
		if (employee != null) {
			UiHelper.setIcon(employee.getIcon(), iv_icon, true);
			tv_tel1.setText(employee.getTel1() + "");
			tv_name.setText(employee.getNa() + "");
			tv_RuzhiTime.setText(employee.getCt() + "");
			tv_Deapartment.setText(getDepartMent(employee.getDep()) + "");
			tv_role.setText(getrole(employee.getRo(), null) + "");
		}
		// The status view is filled only by this fetch.
		updateEmployeeStatus();
	}

	// 用分隔符拼接角色名称，分隔符为空时使用空格
	public String getrole(List<EmployeeList.EmployeeBean.RoEntity> lst, String separator) {
		if (separator == null) {
			separator = " ";
		}
		// Example: values A, B and C with a null separator give "A B C"; a null or empty list
		// gives an empty string.
		if (lst != null && lst.size() != 0) {
			String value = lst.get(0).getValue();
			for (int i = 1; i < lst.size(); i++) {
				value = value + separator + lst.get(i).getValue();
			}
			return value;
		}
		return "";
	}
	 
	private String getDepartMent(List<EmployeeList.EmployeeBean.DepEntity> lst) {
		return StringUtils.DepEntityListToStr(lst, " "); 
	}

 
	/**
	 * Only 0 and 1 map to fixed labels; any other code is shown raw, for example 5 gives "st=5".
	 */
	public static String getstatus(int e) {
		if (e == 0) {
			return "在职";
		}
		if (e == 1) {
			return "离职";
		}
		return "st=" + e;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 equals RESULT_CANCELED, so a child closed without a result also triggers a
		// refetch.
		if (resultCode == 0) {
			updateEmployeeStatus();
		}
		if (resultCode == 1) {
			// Code 1 means a department was picked; the picker must return an intent carrying it
			// in the Dep extra.
			Dep = data.getStringExtra("Dep");
			// The first department in the employee's list is sent as the old one; an empty
			// department list sends an empty old department.
			List<EmployeeList.EmployeeBean.DepEntity> deps = employee.getDep();
			oldDep = (deps != null && !deps.isEmpty()) ? deps.get(0).getId() : "";
			TransferDepartment(Dep, oldDep, employee.getId());
		}
		if (resultCode == 2) {
			// Code 2 carries the chosen role ids as one comma-separated string.
			EditEmployeeRole(data.getStringExtra("ids"));
		}
		super.onActivityResult(requestCode, resultCode, data);
	} 
	private void EditEmployeeRole(String ids){
		
		ApiInputParams inparams = new ApiInputParams();
		inparams.put("Id",employee.getId());
		// Example: "a,b" splits into two parts, each put under the key Ro in turn; how repeated
		// keys combine is up to ApiInputParams.
		String[] Roarr = ids.split(",");
		for(int i=0;i<Roarr.length;i++)
		{
			inparams.put("Ro",Roarr[i]);
		}  
		
		OpenApi.getEditEmployeeRole(inparams, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				// Only status code 1 counts as success; on any other outcome nothing is shown or
				// refreshed.
				if (data != null && data.getStatusCode() == 1) { 
					UiHelper.showToast(getApplicationContext(), "角色分配成功！"); 
					updateEmployeeStatus();
				}
			}
		});
		
	}
	private void TransferDepartment(String Dep, String oldDep, String Eid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Dep", Dep);
		map.put("oldDep", oldDep);
		map.put("Eid", Eid);
		map.put("Keep", "0");
		ApiInputParams inparams = new ApiInputParams();
		inparams.put("Dep", Dep);
		inparams.put("oldDep", oldDep);
		inparams.put("Eid", Eid);
		// Keep is sent as 0 on every transfer from this screen.
		inparams.put("Keep", 0);
		OpenApi.getTransferDepartment(inparams, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null && data.getStatusCode() == 1) { 
					UiHelper.showToast(getApplicationContext(), "部门转移成功"); 
					// Set only on success, so back reports a transfer only when the server
					// accepted it.
					IsTransferDepartment = true;
					updateEmployeeStatus();
				}
			}
		});
	}

	private void setResult() {
		Intent mintent = new Intent();
		mintent.putExtra("IsTransferDepartment", IsTransferDepartment);
		// 6 is the code EmployeeListActivity checks before dropping this employee's row.
		setResult(6, mintent);
		finish();
	}

	private void updateEmployeeStatus() {
		ApiInputParams inparams = new ApiInputParams();
		inparams.put("Id", employee.getId());
		OpenApi.getEmployeeInfo(inparams, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null && data.getStatusCode() == 1) {
					// The fetched record replaces the passed one, so later calls use the server's
					// department and role lists.
					employee = data.fromExtend(EmployeeList.EmployeeBean.class);   
					if(employee!=null) {
						UiHelper.setImage(employee.getIcon(),iv_icon,null);
						tv_status.setText(getstatus(employee.getSt()) + "");
						tv_Deapartment.setText(getDepartMent(employee.getDep()) + "");
						tv_role.setText(getrole(employee.getRo(), null) + "");
					}
				}
			}
		});
	}
}
