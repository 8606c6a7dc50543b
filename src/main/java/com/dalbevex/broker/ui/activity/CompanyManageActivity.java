/*
 * Menu screen for company administration. Its entries open employee search, all employees,
 * in-audit and company-setting screens, and the role entry only shows a notice. During initView,
 * and again whenever a result comes back from a started screen, it asks the server for the
 * employee request count. The count is shown as a badge on the in-audit entry and hidden when it
 * is zero.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.widget.BadgeView;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

public class CompanyManageActivity extends BaseBackActivity implements View.OnClickListener{

	/**
	 * Entry views wired to onClick in initView; each one's id selects a branch of the switch
	 * there.
	 */
	private TextView tv_In_audit,tv_RoleManagement,tv_all,tv_companySetting;
	private TextView mTvSearch;
	static public void show(Context ctx) {
        Intent intent = new Intent(ctx, CompanyManageActivity.class);
        ctx.startActivity(intent);
	}
	@Override
	protected int getTitleResId() {
		
		return R.string.company_manage;
	}
	
	@Override
	protected int getContentResId() {
		
		return R.layout.activity_company_manage;
	}
	@Override
	protected void initView() {
		mTvSearch = ((TextView) findViewById(R.id.tv_search));
		tv_all=(TextView) findViewById(R.id.tv_all);
		tv_companySetting=(TextView) findViewById(R.id.tv_companySetting);
		tv_In_audit=(TextView) findViewById(R.id.tv_In_audit);
		tv_RoleManagement=(TextView) findViewById(R.id.tv_RoleManagement);
		mTvSearch.setOnClickListener(this);
		tv_all.setOnClickListener(this);
		tv_In_audit.setOnClickListener(this);
		tv_RoleManagement.setOnClickListener(this);
		tv_companySetting.setOnClickListener(this);
		
		updatedata();
	}
	/**
	 * The count arrives as the extend string. A non-empty value is parsed with Integer.parseInt;
	 * an empty one leaves the badge as it was.
	 */
	private void updatedata() {
		
		ApiResponseBase apiResponse = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiResult) {
                if(apiResult!=null && apiResult.getStatusCode()==1)
                {
                    if(!StringUtils.isEmpty(apiResult.getExtend())){
                        int amout = Integer.parseInt(apiResult.getExtend());
                        updateIntegralBadge(amout);
                    }
                }
            }
        };
        OpenApi.getEmployeeRequestCount(apiResponse);
	}
	private BadgeView mBadgeInaudit;
	/**
	 * The badge is created once, on the first call. It attaches to the in-audit view on the right
	 * side, vertically centred, 50dp in from the right edge. Later calls only change its text and
	 * visibility.
	 */
	private void updateIntegralBadge(int amout) {
		int dp2px = LocalDisplay.dp2px(50.0F);
		if (mBadgeInaudit == null) {
            mBadgeInaudit = new BadgeView(CompanyManageActivity.this, tv_In_audit);
            mBadgeInaudit.setBadgeGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            mBadgeInaudit.setBadgeMargins(0, 0, dp2px, 0);
        }
		// A count of 0 hides the badge. Any other value, including a negative one, is shown as its
		// decimal text.
		if (amout != 0) {
			mBadgeInaudit.setText(amout+"");
            mBadgeInaudit.show();
		} else {
			mBadgeInaudit.hide();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			EmployeeSearchActivity.show(CompanyManageActivity.this);
			break;
		case R.id.tv_all:
			AllEmployeesAtivity.show(CompanyManageActivity.this);
			break;
		case R.id.tv_In_audit:
			InAuditActivity.show(CompanyManageActivity.this);
			break;
		case R.id.tv_RoleManagement:
			UiHelper.showToast(getApplicationContext(), "该功能未开放");
			break;
		case R.id.tv_companySetting:
			CompanySettingActivity.show(CompanyManageActivity.this);
			break;

		default:
			break;
		}
		
	}
	/**
	 * Refetches the count before the base handling, so when a started screen returns a result the
	 * badge reflects any change made there.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		updatedata();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
