/*
 * Lists the owners linked to one demand and returns the ones the user selects. The demand id
 * arrives as the DemandId extra from select and is sent as Did on every load, and each response
 * replaces the whole list. The right button, relabelled OK, returns the selection as the Selected
 * extra with RESULT_OK.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyServiceCustomerList;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.SelectYeZhuAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.io.Serializable;
import java.util.List;

/**
 * 选择业主
 */
public class SelectYeZhuActivity extends BaseBackActivity implements View.OnClickListener {
    private String mDemandId;
    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private SelectYeZhuAdapter yeZhuAdapter;

    @Override
    protected int getTitleResId() {
        return R.string.genjin_select_yezhu;
    }

    public static void select(Activity activity, int requestCode, String demandId) {

        Intent intent = new Intent(activity, SelectYeZhuActivity.class);
        intent.putExtra("DemandId", demandId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and before loadInitialPage, so the first request already
        // carries the id.
        mDemandId = getIntent().getStringExtra("DemandId");
        super.onCreate(savedInstanceState);
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int pageIndex, boolean isRefresh) {
                // Every page and refresh goes to getdata; the page index is not sent, so each load
                // fetches the full list.
                getdata(pageIndex, isRefresh);
            }
        };
        mPtrlContent.setHint("暂无相关业主信息");
        return mPtrlContent.getView();
    }

    @Override
    protected void initView() {
        // mBtnRight is inherited from the base class; it is cast to Button so the OK label can be
        // set, and its clicks go to onClick.
        Button btn = (Button) mBtnRight;
        btn.setText(R.string.action_ok);
        mBtnRight.setOnClickListener(this);
        mListView = mPtrlContent.getListView();
         yeZhuAdapter = new SelectYeZhuAdapter(this);
        mListView.setAdapter(yeZhuAdapter);
    }

    /**
     * Clears and refills the adapter only on status code 1; loadComplete runs on every response,
     * so a failed request still ends the refresh.
     */
    protected void getdata(final int pageIndex, boolean isFirstLoad) {
        ApiInputParams params = new ApiInputParams();
        params.put("Did", mDemandId);
        OpenApi.getCustomerInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                if (abr != null && abr.getStatusCode() == 1) {
                    SyServiceCustomerList yezhulist = abr.fromExtend(SyServiceCustomerList.class);
                    yeZhuAdapter.clearList();
                    yeZhuAdapter.addYeZhulist(yezhulist);
                    yeZhuAdapter.notifyDataSetChanged();
                }
                mPtrlContent.loadComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnRight && yeZhuAdapter != null) {
            List<SyServiceCustomerVm> select = yeZhuAdapter.getSelect();
            // A null or empty selection keeps the screen open with a toast; the cast selects the
            // Serializable overload of putExtra for the list.
            if (select != null && select.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("Selected", (Serializable) select);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                UiHelper.showToast(this, "请选择业主！");
            }
        }
    }
}
