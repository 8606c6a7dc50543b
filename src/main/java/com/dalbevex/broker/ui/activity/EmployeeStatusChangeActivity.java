/*
 * Shows one employee passed in through the launching intent and lets the user flip that employee's
 * status between 0 and 1 by tapping the status text. A tap sends the employee's editable record
 * with the new status to the edit-employee API. Only a response with status code 1 writes the new
 * status back into the bean and redraws the view through updateEmployeeStatus. The employee field,
 * read from the intent in onCreate, is the state shared by the view setup, the click handler and
 * the redraw.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class EmployeeStatusChangeActivity extends BaseBackActivity {

    private ImageView iv_icon;

    private TextView tv_status;

    private TextView tv_tel1;

    private TextView tv_name;
    /**
     * Status to send on the current request; the success callback reads it back to store it in the
     * bean.
     */
    private int st;
    private EmployeeList.EmployeeBean employee;
    private Button btn_changStatus;

    @Override
    protected void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_tel1 = (TextView) findViewById(R.id.tv_tel1);
        tv_name = (TextView) findViewById(R.id.tv_Name);
        tv_status = (TextView) findViewById(R.id.tv_status);

        if (employee != null) {
            UiHelper.setIcon(employee.getIcon(), iv_icon, true);
            tv_tel1.setText(employee.getTel1() + "");
            tv_name.setText(employee.getNa() + "");
        }


        // Draws the status text and its on/off icon once at start; the click handler calls it
        // again after a successful change.
        updateEmployeeStatus();
        tv_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any value other than 0 becomes 0, so 0 turns into 1, and 1 (or, for example, 3)
                // turns into 0.
                st = employee.getSt();

                if (st == 0) {
                    st = 1;
                } else {
                    st = 0;
                }

                // Id, name, sex and Tel1 are always sent; Tel2, Tel3 and Em are added only when
                // non-empty, so blank optional fields are left out of the request rather than sent
                // as empty values.
                ApiInputParams params = new ApiInputParams();
                params.put("Id", employee.getId());
                params.put("Na", employee.getNa());
                params.put("Sex", employee.getSex());
                params.put("Tel1", employee.getTel1());
                if (!StringUtils.isEmpty(employee.getTel2())) {
                    params.put("Tel2", employee.getTel2());
                }

                if (!StringUtils.isEmpty(employee.getTel3())) {
                    params.put("Tel3", employee.getTel3());
                }

                if (!StringUtils.isEmpty(employee.getEm())) {
                    params.put("Em", employee.getEm());
                }
                params.put("St", st);

                OpenApi.getEditEmployeeInfo(params,
                        new ApiResponseBase() {

                            @Override
                            public void onResponse(boolean completed,
                                                   ApiBaseReturn result) {
                                // A null result or any other status code leaves the bean and the
                                // screen as they were, and no message is shown.
                                if (result != null && result.getStatusCode() == 1) {
                                    UiHelper.showToast(getApplicationContext(), "员工状态修改成功");
                                    employee.setSt(st);
                                    updateEmployeeStatus();
                                }
                            }
                        }

                );
            }
        });

    }

    /**
     * Refreshes icon, phone, name and status line from the bean, and does nothing while employee
     * is null.
     */
    public void updateEmployeeStatus() {
        if (employee != null) {

            UiHelper.setImage(employee.getIcon(), iv_icon, null);

            tv_tel1.setText(employee.getTel1() + "");
            tv_name.setText(employee.getNa() + "");
            tv_status.setText(getResources().getString(R.string.StrNow)
                    + EmployeeActivity.getstatus(employee.getSt()));

            // Status 0 gets the on drawable at the right of the text; every other value gets off.
            if (employee.getSt() == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.on);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());

                tv_status.setCompoundDrawables(null, null, drawable, null);
            } else {

                Drawable drawable = getResources().getDrawable(R.drawable.off);
                /// 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());

                tv_status.setCompoundDrawables(null, null, drawable, null);

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads employee, so it is assigned before control passes to the base class
        // onCreate.
        employee = getIntent().getParcelableExtra("EmployeeBean");
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the screen with request code 1, passing the bean as the "EmployeeBean" extra that
     * onCreate reads back.
     */
    public static void show(Activity context, EmployeeList.EmployeeBean employee) {
        Intent intent = new Intent(context, EmployeeStatusChangeActivity.class);
        intent.putExtra("EmployeeBean", employee);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_employee_status_change;
    }

    @Override
    protected int getTitleResId() {
        return R.string.employee_change;
    }
}
