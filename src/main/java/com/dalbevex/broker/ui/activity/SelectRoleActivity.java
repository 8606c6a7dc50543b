/*
 * Shows roles from the server for multi-selection and returns the chosen ids and names to the
 * caller with result code 2. initView wires four mutually exclusive checkboxes from an inflated
 * header, sets up the adapter and fetches page 1 through getPageData, while the pull-to-refresh
 * panel's own getPage only ends the refresh. Each checkbox click stores a value in Ty and restarts
 * the panel's initial load. The right button will not finish until at least one role name is
 * checked.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.RoleList;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.SelectRoleAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRoleActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Callback of the request in flight; it is cleared once a response arrives with completed set.
     */
    private ApiResponseBase mLastCb;
    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private SelectRoleAdapter adapter;
    private View header;
    private CheckBox btn_business_management;//商务经理
    private CheckBox btn_broker;//经纪人
    private CheckBox btn_administrative;//行政人事
    private CheckBox btn_unknown;//待定
    private int Ty = 1;

    @Override
    protected int getTitleResId() {
        return R.string.select_role;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_select_role;
    }

    @Override
    protected void onRightButtonClick() {
        // Both strings come from the adapter's checked rows; an empty name string shows a toast
        // and keeps the screen open.
        String ids = adapter.getCheckRoleIds();
        String RoleNames = adapter.getCheckRole();
        if(StringUtils.isEmpty(RoleNames)) {
            UiHelper.showToast(getApplicationContext(),"请先选择角色！");
            return;
        }
        // The launching intent is reused as the result carrier, so any extras it already holds go
        // back too.
        Intent intent = getIntent();
        intent.putExtra("ids",ids);
        intent.putExtra("RoleNames",RoleNames);
        setResult(2, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on mPtrlContent having been created by getContentView before this point; the load
        // it starts only reaches getPage, which ends the refresh.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected View getContentView() {

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        header = getLayoutInflater().inflate(R.layout.header_filter_role_management, null);
        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean isRefresh) {
                // Refresh and paging do not fetch anything; the role list comes only from
                // getPageData(1, true) in initView, so this just stops the loading indicator.
                mPtrlContent.loadComplete();
            }

        };
        // -1 is MATCH_PARENT for both width and height.
        ll.addView(mPtrlContent.getView(),-1,-1);
        return ll;

    }

    /**
     * Sends getRoleList with empty params; the callback is written for responses whose completed
     * flag is either false or true.
     */
    protected void getPageData(final int pageIndex, boolean isFirstLoad) {
        ApiInputParams params = new ApiInputParams();
            mLastCb = new ApiResponseBase() {

                @Override
                public void onResponse(boolean completed, ApiBaseReturn abr) {
                    System.out.println("getPageData()");
                    RoleList result = null;
                    List<RoleList.RoleBean> newEmp = null;
                    // Only status code 1 is parsed. On page 1 the old rows are cleared as soon as
                    // a non-null list is parsed, even from a response that is not yet completed.
                    if (abr != null && abr.getStatusCode() == 1) {
                        result = abr.fromExtend(RoleList.class);
                        newEmp = result.getList();
                        if (pageIndex == 1) {
                            if (newEmp != null) {
                                adapter.clear();
                            }
                        }
                    }
                    if (result != null) {
                        // Rows are added on page 1, or on later pages only from the completed
                        // response; an empty list leaves the content view as it was.
                        if (pageIndex == 1 || completed) {
                            if (newEmp != null && newEmp.size() > 0) {
                                adapter.addAll(newEmp);
                                mPtrlContent.showContent();
                            }
                        }
                        // The completed response passes result.getCp() and result.getPc() to
                        // loadComplete, and a missing result still ends the load.
                        if (completed) {
                            mPtrlContent.loadComplete(result.getCp(), result.getPc());
                            mLastCb = null;
                        }
                    } else if (completed) {
                        mPtrlContent.loadComplete();
                        mLastCb = null;
                    }
                }
            };
            OpenApi.getRoleList(params, isFirstLoad, mLastCb);

    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SelectRoleActivity.class);
        // Request code 0; the result arrives with result code 2.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void initView() {
        btn_business_management = (CheckBox) header.findViewById(R.id.btn_business_management);
        btn_broker = (CheckBox) header.findViewById(R.id.btn_broker);
        btn_administrative = (CheckBox) header.findViewById(R.id.btn_administrative);
        btn_unknown = (CheckBox) header.findViewById(R.id.btn_unknown);

        btn_business_management.setOnClickListener(this);
        btn_broker.setOnClickListener(this);
        btn_administrative.setOnClickListener(this);
        btn_unknown.setOnClickListener(this);
        mListView = mPtrlContent.getListView();
        // Starts empty; getPageData fills the rows.
        adapter = new SelectRoleAdapter(SelectRoleActivity.this, new ArrayList<RoleList.RoleBean>());
        mListView.setAdapter(adapter);

        getPageData(1, true);
    }

    @Override
    public void onClick(View v) {
        // Each checkbox stores its own value in Ty, checks only itself so the four act as a single
        // choice, and restarts the initial load.
        switch (v.getId()) {
            case R.id.btn_business_management:
                Ty = 1;
                btn_business_management.setChecked(true);
                btn_broker.setChecked(false);
                btn_administrative.setChecked(false);
                btn_unknown.setChecked(false);
                mPtrlContent.loadInitialPage(true);
                break;
            case R.id.btn_broker:
                Ty = 2;
                btn_business_management.setChecked(false);
                btn_broker.setChecked(true);
                btn_administrative.setChecked(false);
                btn_unknown.setChecked(false);
                mPtrlContent.loadInitialPage(true);
                break;
            case R.id.btn_administrative:
                Ty = 3;
                btn_business_management.setChecked(false);
                btn_broker.setChecked(false);
                btn_administrative.setChecked(true);
                btn_unknown.setChecked(false);
                mPtrlContent.loadInitialPage(true);
                break;
            case R.id.btn_unknown:
                Ty = 0;
                btn_business_management.setChecked(false);
                btn_broker.setChecked(false);
                btn_administrative.setChecked(false);
                btn_unknown.setChecked(true);
                mPtrlContent.loadInitialPage(true);
                break;
        }
    }
}
