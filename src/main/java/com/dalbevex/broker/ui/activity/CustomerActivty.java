/*
 * Shows a paged, pull-to-refresh list of customers, switching between the user's own customers
 * and, where the employee's rights allow, subordinates' customers. PtrlListContent drives paging
 * by calling getPage, which forwards to getPageData; that keeps at most one request live by
 * cancelling the previous callback before a new one is made. A search screen started with request
 * code 1 returns keywords that are stored in Na and Te and sent with every later page request.
 * Tapping a row opens CustomerDetailActivity with a flag chosen from whichever tab is checked.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCustomerList;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.adapter.CustomerListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

/**
 * 经纪人的客户和下属客户
 */
public class CustomerActivty extends BaseBackActivity {

    private PtrlListContent mPtrlContent;
    private CustomerListAdapter mAdapter;
    private ListView mListView;
    /**
     * Callback of the request still running; set to null once a final response arrives so the next
     * request has nothing to cancel.
     */
    private ApiResponseBase mLastApiResponseBase;
    private RadioButton btnMyCustomer;
    private RadioButton btnSubordinateCustomer;
    private View shaixuan;
    /**
     * 检索关键字
    */
    private String Na = "";
    private String Te = "";
    /**
     * Passed as-is to CustomerDetailActivity for rows opened from the own-customers tab; the
     * subordinate tab passes 0 instead.
     */
    private int My = 1;
    /**
     * 当前页码
     */
    private int Cp = 1;
    /**
     * 每页数据条数
     */
    private int Ps = 15;

    public static void show(Context context) {
        context.startActivity(new Intent(context, CustomerActivty.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mPtrlContent, which exists only after getContentView has run, so this must come
        // after super.onCreate.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_wodekeren;
    }

    /**
     * Builds the screen in code: the search button on top at its natural height, and the list
     * filling the rest.
     */
    @Override
    protected View getContentView() {
        LinearLayout llContent = new LinearLayout(this);
        llContent.setOrientation(LinearLayout.VERTICAL);
        shaixuan = getLayoutInflater().inflate(R.layout.custom_search_button, null);

        LinearLayout.LayoutParams lpShaixuan = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llContent.addView(shaixuan, lpShaixuan);

        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean isfrist) {
                // Every page request, first or later, goes through getPageData.
                getPageData(pageIndex, isfrist);

            }
        };
        mPtrlContent.setHint("抱歉，没有找到相关客户信息!");
        LinearLayout.LayoutParams lpPtr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llContent.addView(mPtrlContent.getView(), lpPtr);
        return llContent;
    }

    @Override
    protected void initView() {
        mAdapter = new CustomerListAdapter(this);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        // Rows are SyListContentVm items; any other object or a null is ignored. If neither tab is
        // checked, no screen opens.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = mListView.getItemAtPosition(position);
                if (object != null && object instanceof SyListContentVm) {
                    SyListContentVm customer = (SyListContentVm) object;
                    String customerId = customer.getId();
                    if (btnMyCustomer.isChecked()) {
                        CustomerDetailActivity.show(CustomerActivty.this, My, customerId);
                    } else if (btnSubordinateCustomer.isChecked()) {
                        CustomerDetailActivity.show(CustomerActivty.this, 0, customerId);
                    }
                }
            }
        });

        btnMyCustomer = (RadioButton) findViewById(R.id.btn_my_customer);
        btnSubordinateCustomer = (RadioButton) findViewById(R.id.btn_subordinate_customer);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switching tabs reloads from the first page, passing the current network state as
                // the first-load flag.
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };

        // Only employees with the subordinate right get the second tab; otherwise it is hidden and
        // the single remaining button is restyled to stand alone.
        if (EmployeeFunction.getInstance() != null && EmployeeFunction.getInstance().iSXiaShuGuanli()) {
            btnMyCustomer.setOnClickListener(listener);
            btnSubordinateCustomer.setOnClickListener(listener);
        } else {
            btnSubordinateCustomer.setVisibility(View.GONE);
            btnMyCustomer.setBackgroundResource(R.drawable.btn_red_e34444);
            btnMyCustomer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btnMyCustomer.setTextColor(getResources().getColor(R.color.white));
        }
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerActivty.this, SearchCustomerDemandActivity.class);
                // Request code 1 is what onActivityResult checks before applying the returned
                // keywords.
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * 获取页数
     * 
     * @param Cp
     *            页码
     * @param isfrist
     *            是否是重新获取还是刷新
     */
    protected void getPageData(final int Cp, boolean isfrist) {
        // Cp here is the page index handed in by PtrlListContent, not the field of the same name.
        // A successful first page clears the list before adding rows, so refreshes do not
        // duplicate entries, while later pages append. loadComplete receives the server's current
        // page and page count so the list knows whether more pages exist.
        ApiInputParams getPageParam = new ApiInputParams();
        if (mLastApiResponseBase != null) {
            // Stops the earlier request's callback from writing into the adapter after a newer
            // request has been made.
            mLastApiResponseBase.cancel();
        }
        mLastApiResponseBase = new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                SyCustomerList syCustomerList = null;
                if (abr != null && abr.getStatusCode() == 1) {
                    syCustomerList = abr.fromExtend(SyCustomerList.class);
                    if (Cp == 1) {
                        mAdapter.clearCustomerList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (syCustomerList != null) {
                    // The callback can fire more than once per request; completed marks
                    // the final result. Later pages append only on that final call, while page 1
                    // can also be filled from an earlier one.
                    if (Cp == 1 || completed) {
                        mAdapter.addCustomerList(syCustomerList.getList());
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }

                    if (completed) {
                        mPtrlContent.loadComplete(syCustomerList.getCp(), syCustomerList.getPc());
                        mLastApiResponseBase = null;
                    }
                } else if (completed) {
                    // A failed or empty final response still ends the loading state, with no page
                    // numbers.
                    mPtrlContent.loadComplete();
                    mLastApiResponseBase = null;
                }
                // Runs on every callback, so an empty result shows the hint even when the request
                // failed.
                if (mAdapter.getCount() == 0) {
                    mPtrlContent.setHint("抱歉，没有找到相关客户信息!");
                }
            }
        };
        getPageParam.put("Na", Na);
        getPageParam.put("Te", Te);
        getPageParam.put("Cp", Cp);
        getPageParam.put("Ps", "");
        // This local flag is separate from the field My; it is false for the own tab, true for the
        // subordinate tab, and stays false if neither is checked.
        Boolean My = false;
        if (btnMyCustomer.isChecked()) {
            My = false;

        } else if (btnSubordinateCustomer.isChecked()) {
            My = true;
        }
        OpenApi.getCustomerList(getPageParam, isfrist, mLastApiResponseBase, My);
    }

    @Override
    protected void onActivityResult(int reauestCode, int resultCode, Intent data) {
        if (reauestCode == 1 && resultCode == RESULT_OK) {
            // The search keywords are kept, so a later refresh or page load sends them too.
            Na = data.getStringExtra("Na");
            Te = data.getStringExtra("Te");

            // Restarts from the first page so the new keywords replace the current results.
            mPtrlContent.loadInitialPage(true);
        }
        
    }

}
