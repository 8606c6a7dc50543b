/*
 * Lists shop orders in a paged pull-to-refresh list, filtered by three radio-button tabs. Every
 * page load runs getdata, which turns the checked tab into the na parameter and sends the request.
 * The callback clears the adapter on a successful page 1, appends the orders, and reports paging
 * to the list when the request completes. Opening the screen, tapping a tab, or returning from any
 * started activity reloads from the first page, and tapping an order opens its detail screen.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.OrderList;
import com.dalbevex.broker.ui.adapter.GoodsOrderAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

/**
 * 商城订单列表Activity
 */
public class GoodsOrderActivity extends BaseBackActivity {
    private ListView listView;
    private PtrlListContent mPtrlContent;
    private GoodsOrderAdapter adapter;
    private RadioButton btnDsh;
    private RadioButton btnHascancel;
    private RadioButton btnHistory;
    /**
     * Holds the callback of the latest request until that request completes.
     */
    private ApiResponseBase apiCb;

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, GoodsOrderActivity.class));
    }

    @Override
    protected View getContentView() {
        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean isFresh) {
                getdata(pageIndex, isFresh);
            }

        };
        mPtrlContent.setHint("暂无相关订单");
        mPtrlContent.setHintdrawtop(R.drawable.empty_order);

        return mPtrlContent.getView();
    }

    @Override
    protected void initView() {
        btnDsh = (RadioButton) findViewById(R.id.btn_daishouhuo);
        btnHascancel = (RadioButton) findViewById(R.id.btn_yiquxiao);
        btnHistory = (RadioButton) findViewById(R.id.btn_history_order);
        View.OnClickListener onClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tab reloads from the first page, passing whether the network is currently
                // connected.
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };
        btnDsh.setOnClickListener(onClick);
        btnHascancel.setOnClickListener(onClick);
        btnHistory.setOnClickListener(onClick);
        listView = mPtrlContent.getListView();
        listView.setBackgroundColor(this.getResources().getColor(R.color.app_bg));
        adapter = new GoodsOrderAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                GoodsOrderDetailActivity.show(GoodsOrderActivity.this, adapter.getItem(position));
            }
        });
        // The first page loads as soon as the views and adapter are ready.
        mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
    }

    /**
     * pageIndex is final because the response callback reads it to decide whether to clear the
     * list.
     */
    protected void getdata(final int pageIndex, boolean isFresh) {
        ApiInputParams ip = new ApiInputParams("Cp", pageIndex);
        // The checked tab selects na as 2, 4 or 3; if none is checked, no na filter is sent.
        if (btnDsh.isChecked()) {
            ip.put("na", 2);
        }
        if (btnHascancel.isChecked()) {
            ip.put("na", 4);
        }
        if (btnHistory.isChecked()) {
            ip.put("na", 3);
        }
        apiCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                OrderList list = null;
                if (apiReturn != null) {
                    if (apiReturn.getStatusCode() == 1) {
                        list = apiReturn.fromExtend(OrderList.class);
                        // A successful page 1 replaces the list; a failed one leaves the old
                        // orders visible.
                        if (pageIndex == 1) {
                            adapter.clearOrderList();
                        }
                    }
                }

                if (list != null) {
                    // Later pages are appended only on the completed callback, so an earlier
                    // callback for the same page does not add it twice.
                    if (pageIndex == 1 || completed) {
                        adapter.addOrderList(list.getList());
                        adapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }
                    if (completed) {
                        mPtrlContent.loadComplete(list.getCp(), list.getPc());
                        apiCb = null;
                    }
                } else {
                    // Without usable data, the load still ends once the request completes, just
                    // without paging values.
                    if (completed) {
                        mPtrlContent.loadComplete();
                        apiCb = null;
                    }
                }

            }
        };
        OpenApi.getOrder(ip, isFresh, apiCb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads from the first page for every returning activity, whatever the request and
        // result codes.
        mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_goods_order;
    }

}
