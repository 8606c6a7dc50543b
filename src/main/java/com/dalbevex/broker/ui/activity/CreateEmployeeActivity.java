/*
 * Collects a new employee's details and submits them to the add-employee API when the title bar's
 * right button is pressed. Department and role are chosen in separate picker screens, and their
 * ids come back through onActivityResult, keyed only on the result code (1 for department, 2 for
 * role). The join date is picked in a managed date dialog that writes into the read-only looking
 * date field. DoCreateEmployee validates the required fields in a fixed order, builds the request
 * parameters and, on a status code of 1, shows a toast and closes the screen.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.Calendar;

public class CreateEmployeeActivity extends BaseBackActivity implements View.OnClickListener {

    private EditText edt_username; // 用户名
    private EditText edt_phone; // 联系电话
    private EditText edt_identified; // 身份证号
    private EditText edt_createTime;// 创建时间
    private TextView tv_employee_Department; // 所在部门
    private TextView tv_employee_role; // 用户角色
    /**
     * Both ids are filled only by onActivityResult and stay null until the matching picker
     * returns, which DoCreateEmployee then rejects as empty.
     */
    private String Dep, roleids;// 部门ID,角色ID
    /**
     * 对话框界面标记
     */
    private static final int DATE_DIALOG = 0;
    /**
     * Ids handed to showDialog and matched in onCreateDialog; onClick only ever requests
     * DATE_DIALOG.
     */
    private static final int TIME_DIALOG = 1;

    /**
     * 日历类
     */
    private Calendar calendar = null;

    /**
     * Starts the screen without a request code; nothing is returned to the caller.
     */
    public static void show(Activity context) {
        context.startActivity(new Intent(context, CreateEmployeeActivity.class));
    }

    @Override
    protected void onRightButtonClick() {
        // The right title-bar button is the submit action.
        DoCreateEmployee();
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_create_employee;
    }

    @Override
    protected int getTitleResId() {
        return R.string.creat_employee;
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_create_employee;
    }

    @Override
    protected void initView() {
        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_identified = (EditText) findViewById(R.id.edt_identified);
        edt_createTime = (EditText) findViewById(R.id.edt_createTime);
        tv_employee_Department = (TextView) findViewById(R.id.tv_employee_Department);
        tv_employee_role = (TextView) findViewById(R.id.tv_employee_role);
        tv_employee_Department.setOnClickListener(this);
        tv_employee_role.setOnClickListener(this);
        // The date field opens the date dialog on tap instead of being typed into.
        edt_createTime.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_employee_Department:
            // The pickers report back through onActivityResult, where result code 1 or 2 decides
            // which field is updated.
            SelectDepartmentAtivity.show(this);
            break;
        case R.id.tv_employee_role:
            SelectRoleActivity.show(this);
            break;

        case R.id.edt_createTime:
            showDialog(DATE_DIALOG);
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
         // Dispatch is by result code alone, so any screen returning 1 or 2 with these extras
         // updates the department or role.
         if(resultCode==1){
        	  Dep=data.getStringExtra("Dep");
        	  String Depnames=data.getStringExtra("DepName");
        	  tv_employee_Department.setText(Depnames+"");
         }
        if(resultCode==2){
        	String rolenames=data.getStringExtra("RoleNames");
        	roleids=data.getStringExtra("ids");
        	tv_employee_role.setText(rolenames+"");
        }
        
        
    	super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in order name, phone, join date, department, role, and the first empty one shows
     * its toast and stops, so nothing is sent. The ID card number is optional and only added when
     * present. A failed call or a status other than 1 produces no message here.
     */
    private void DoCreateEmployee() {
        String username = edt_username.getText().toString();
        String phone = edt_phone.getText().toString();
        String identifed = edt_identified.getText().toString();
        String createTime = edt_createTime.getText().toString();
        if (StringUtils.isEmpty(username)) {
            UiHelper.showToast(getApplicationContext(), "姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            UiHelper.showToast(getApplicationContext(), "联系电话不能为空");
            return;
        }
        if (StringUtils.isEmpty(createTime)) {
            UiHelper.showToast(getApplicationContext(), "请选择入职时间");
            return;
        }
        if (StringUtils.isEmpty(Dep)) {
            UiHelper.showToast(getApplicationContext(), "请选择所在部门");
            return;
        }
        if (StringUtils.isEmpty(roleids)) {
            UiHelper.showToast(getApplicationContext(), "请选择用户角色");
            return;
        }
        // Role ids arrive as one comma-separated string; for example "3,7" splits into "3" then
        // "7", and each is put under "Ro" in that order.
        String[] rid = roleids.split(",");
        ApiInputParams apiInputParams = new ApiInputParams();
        if (!StringUtils.isEmpty(identifed)) {
            apiInputParams.put("Idcard", identifed);
        }
        apiInputParams.put("Na", username);
        
        // Sex and St are always sent as 0; the form has no input for them.
        apiInputParams.put("Sex", 0);
        apiInputParams.put("St",0);
        apiInputParams.put("Dep", Dep);
        apiInputParams.put("Tel1", phone);
        apiInputParams.put("Accession", createTime);
        if(rid!=null){
        for(int i=0;i<rid.length;i++){
        	apiInputParams.put("Ro", rid[i]);
        }
        }
        OpenApi.getAddEmployee(apiInputParams, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    UiHelper.showToast(getApplicationContext(), "创建员工成功");
                    finish();
                }
            }
        });

    }

    /**
     * Android's managed-dialog mechanism calls this once per id and reuses the dialog on later
     * showDialog calls, so the picker starts at the current date as of its first opening.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
        case DATE_DIALOG:
            calendar = Calendar.getInstance();
            dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, so the first month is shown as 1; parts are not
                    // zero-padded.
                    edt_createTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            break;

        case TIME_DIALOG:
            calendar = Calendar.getInstance();
            dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Writes into the same field as the date picker, replacing any date already
                    // there.
                    edt_createTime.setText(hourOfDay + "时" + minute + "分");
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            break;
        }
        return dialog;
    }

}
