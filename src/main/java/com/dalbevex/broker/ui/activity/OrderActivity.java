/*
 * Shows the order list with a tab for own or subordinate orders and popup filters for finance type
 * and status. getContentView builds a filter header above a PtrlListContent that routes each page
 * request to getPageData. getPageData builds request parameters from the filter fields and calls
 * the own-list or sub-list API depending on the checked tab, filling OrderAdapter. initView
 * fetches finance types once into list. Each popup writes its choice into those fields and reloads
 * from the first page, and a broadcast receiver registered in onCreate and removed in onDestroy
 * reloads on one action.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceApplyList;
import com.dalbevex.broker.bean.FinanceType;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.adapter.OrderAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 办单
 */
public class OrderActivity extends BaseBackActivity implements View.OnClickListener {

    private PtrlListContent mPtrlContent;
    /**
     * Callback of the request in flight; cleared once a response arrives with completed true.
     */
    private ApiResponseBase mLastApiResponseBase;
    private RadioButton btn_my_order, btn_sub_order;
    /**
     * Each checkbox acts as a dropdown toggle; opening one popup unchecks the other two.
     */
    private CheckBox btn_buxianshijian, btn_buxianleixign, btn_buxianzhuangtai;//时间 类型 状态
    private String Key; //筛选 关键字
    /**
     * -1 keeps Im out of the request entirely; St uses the same rule on the next line.
     */
    private int Im = -1; //筛选 是否爬虫-1为不限是否
    private int St = -1;//订单状态 -1为不限
    /**
     * When null or empty, TId is left out of the request; Key and Cna follow the same rule.
     */
    private String TId;  //金融类型ID
    private String Cna;  //客户名称
    /**
     * Finance types from the server with a "不限类型" entry appended last; popup rows look up entries
     * by their index here.
     */
    private List<FinanceType.ListEntity> list = new ArrayList<>();
    private View header;
    private PopupWindow mPopupWindow;
    private OrderAdapter adapter;
    private ListView mlistView;
    /**
     * Index in list of the selected finance type, used to highlight its popup row; starting at 4
     * highlights the fifth row before any choice.
     */
    private int category = 4;
    private BroadcastReceiver mReceiver;
    /**
     * Index of the selected status row; 4, the last of five, maps to St = -1, so the start state
     * sends no status filter.
     */
    private Integer category2 = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPtrlContent exists here only because super.onCreate has already built the content
        // through getContentView.
        mPtrlContent.loadInitialPage(true);

        registBroadcast();

    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown; the helper nulls mReceiver, so a repeated call
        // does nothing.
        unregistBroadcast();

        super.onDestroy();
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_order;
    }


    @Override
    protected View getContentView() {
        LinearLayout ll_main_content = new LinearLayout(this);
        ll_main_content.setOrientation(LinearLayout.VERTICAL);

        header = getLayoutInflater().inflate(R.layout.header_filter_order, null);
        // The 40dp header is also the anchor both filter popups drop down from.
        ll_main_content.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(40));

        // Routes every page the list asks for to getPageData with its page index and cache flag.
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int pageIndex, boolean isFromCache) {
                getPageData(pageIndex, isFromCache);
            }
        };
        mPtrlContent.setHint("暂无相关订单！");
        ll_main_content.addView(mPtrlContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return ll_main_content;
    }

    @Override
    protected void initView() {
        btn_my_order = (RadioButton) findViewById(R.id.btn_my_order);//我的订单
        btn_sub_order = (RadioButton) findViewById(R.id.btn_sub_order);//下属订单
        EmployeeFunction employeeFunction = EmployeeFunction.getInstance();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs just reload; getPageData reads btn_my_order.isChecked() at request
                // time to choose the API.
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };


        // Users without the subordinate-management right, or with no EmployeeFunction instance,
        // see only the own-order tab, styled as selected.
        if (employeeFunction != null && employeeFunction.iSXiaShuGuanli()) {
            btn_my_order.setOnClickListener(listener);
            btn_sub_order.setOnClickListener(listener);
        } else {
            btn_sub_order.setVisibility(View.GONE);
            btn_my_order.setBackgroundResource(R.drawable.btn_red_e34444);
            btn_my_order.setTextColor(getResources().getColor(R.color.white));
            btn_my_order.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btn_my_order.setTextColor(getResources().getColor(R.color.white));
        }

        btn_buxianleixign = (CheckBox) findViewById(R.id.btn_buxianleixign);//不限类型
        btn_buxianleixign.setOnClickListener(this);
        btn_buxianzhuangtai = (CheckBox) findViewById(R.id.btn_buxianzhuangtai);//不限状态
        btn_buxianzhuangtai.setOnClickListener(this);
        btn_buxianshijian = (CheckBox) findViewById(R.id.btn_buxianshijian);//不限时间
        btn_buxianshijian.setOnClickListener(this);
        mlistView = mPtrlContent.getListView();

        adapter = new OrderAdapter(this);
        mlistView.setAdapter(adapter);
        mlistView.setDivider(null);
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(OrderActivity.this, OrderDetailActivity.class);
                // Click positions include list header views, so the header count is subtracted,
                // e.g. one header and position 3 gives adapter item 2.
                i.putExtra("OrderDetail", adapter.getItem(position - mlistView.getHeaderViewsCount()));
                startActivity(i);
            }
        });
        //拉取订单列表金融类型数据
        getFinanceTypeData();
    }

    protected void getFinanceTypeData() {
        OpenApi.getFinanceTypeList(new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
                // Only status code 1 replaces list; a null or failed response keeps the earlier
                // contents.
                if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
                    FinanceType financeType = apiBaseReturn.fromExtend(FinanceType.class);
                    if (financeType.getList() != null) {
                        list = financeType.getList();
                        list.add(new FinanceType.ListEntity("不限类型"));

                    }
                }

            }
        });
    }

    private void ShowFinanaceType() {

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's tag is its index, so the chosen entry sets category, TId and the
                // button label, then reloads from page 1.
                if (v.getTag() != null) {
                    category = (Integer) v.getTag();
                    TId = list.get(category).getId();
                    btn_buxianleixign.setText(list.get(category).getTn());
                    mPtrlContent.loadInitialPage(true);
                    btn_buxianleixign.setChecked(false);
                }
                mPopupWindow.dismiss();
            }
        };


        View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
        TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout ll_dialog_body_holder = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
        tv_dialog_title.setText(R.string.EmployeeManage);
        // Tapping the blank area closes the popup without changing the filter.
        contentView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                btn_buxianleixign.setChecked(false);
            }
        });
        int padding = LocalDisplay.dp2px(12);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                TextView tv_filter_item = new TextView(this);
                tv_filter_item.setTag(i);
                tv_filter_item.setOnClickListener(clickListener);
                tv_filter_item.setText(list.get(i).getTn());
                // The last row gets the clickable background, and every other row gets a bottom
                // border line.
                if (i == list.size() - 1) {
                    tv_filter_item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
                } else {
                    tv_filter_item.setBackgroundResource(R.drawable.bottom_border_bg_line);
                }
                if (category == i) {
                    tv_filter_item.setTextColor(getResources().getColor(R.color.blue_208dff));
                }

                tv_filter_item.setPadding(padding, padding, padding, padding);
                tv_filter_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                ll_dialog_body_holder.addView(tv_filter_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        // Full-screen focusable popup; the empty BitmapDrawable gives it a non-null background so
        // touches outside can dismiss it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));


        mPopupWindow.showAsDropDown(header);
    }

    private void showStatus() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    category2 = (Integer) v.getTag();
                    // Rows 0 to 3 are sent as St directly (e.g. the third row sends St = 2), while
                    // row 4 clears the status filter.
                    if (category2 == 4)
                        St = -1;
                    else
                        St = category2;
                    btn_buxianzhuangtai.setText(((TextView) v).getText().toString());
                    mPtrlContent.loadInitialPage(true);
                    btn_buxianzhuangtai.setChecked(false);
                }
                mPopupWindow.dismiss();
            }
        };
        // The index of each string in this array is the status value a row stands for.
        int[] Status = {R.string.orderstatus1, R.string.orderstatus2, R.string.orderstatus3, R.string.orderstatus4, R.string.orderstatus5};
        View contentView = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
        TextView tv_dialog_title = (TextView) contentView.findViewById(R.id.tv_dialog_title);
        LinearLayout ll_dialog_body_holder = (LinearLayout) contentView.findViewById(R.id.ll_dialog_body_holder);
        tv_dialog_title.setText(R.string.EmployeeManage);
        contentView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                btn_buxianzhuangtai.setChecked(false);
            }
        });
        int padding = LocalDisplay.dp2px(12);
        for (int i = 0; i < Status.length; i++) {
            TextView tv_filter_item = new TextView(this);
            tv_filter_item.setTag(i);
            tv_filter_item.setOnClickListener(listener);
            tv_filter_item.setText(Status[i]);
            if (i == Status.length - 1) {
                tv_filter_item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tv_filter_item.setBackgroundResource(R.drawable.bottom_border_bg_line);
            }
            if (category2 == i) {
                tv_filter_item.setTextColor(getResources().getColor(R.color.blue_208dff));
            }
            tv_filter_item.setPadding(padding, padding, padding, padding);
            tv_filter_item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            ll_dialog_body_holder.addView(tv_filter_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        mPopupWindow.showAsDropDown(header);
    }


    protected void getPageData(final int pageIndex, boolean isFromCache) {

        mPtrlContent.loadComplete();
        // The callback can run more than once. On page 1 every successful response clears the
        // adapter before adding rows, so an earlier partial result is replaced. On later pages
        // only the completed response appends rows.
        mLastApiResponseBase = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
                FinanceApplyList frommylistBean = null;
                if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
                    frommylistBean = apiBaseReturn.fromExtend(FinanceApplyList.class);
                    // Clearing happens only on status 1, so a failed page-1 reload keeps the old
                    // rows.
                    if (pageIndex == 1) {
                        adapter.clearFinanceList();
                        adapter.notifyDataSetChanged();
                    }
                }

                if (frommylistBean != null) {
                    if (pageIndex == 1 || completed) {
                        adapter.addFinanceList(frommylistBean.getList());
                        adapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }
                    // Only a completed response ends the load, passing the response's getCp() and
                    // getPc() on, and drops the stored callback.
                    if (completed) {
                        mPtrlContent.loadComplete(frommylistBean.getCp(), frommylistBean.getPc());
                        mLastApiResponseBase = null;
                    }
                } else {
                    if (completed) {
                        mPtrlContent.loadComplete();
                        mLastApiResponseBase = null;
                    }
                }

                // After any response, an empty adapter switches the hint to the no-results
                // message.
                if (adapter.getCount() == 0) {

                    mPtrlContent.setHint("抱歉，没有找到相关订单信息!");
                }

            }
        };

        ApiInputParams params = new ApiInputParams();
        // Cp carries the requested page and Ps is fixed at 20 rows per page.
        params.put("Cp", pageIndex);
        params.put("Ps", 20);
        // Each optional filter is added only when set, e.g. St = -1 puts no St key in the request.
        if (!StringUtils.isEmpty(Key)) {
            params.put("Key", Key);
        }
        if (Im != -1) {
            params.put("Im", Im);
        }

        if (!StringUtils.isEmpty(TId)) {
            params.put("TId", TId);
        }
        if (!StringUtils.isEmpty(Cna)) {
            params.put("Cna", Cna);
        }

        if (St != -1) {
            params.put("St", St);
        }
        // Both APIs get the same parameters; only the tab checked at request time decides which
        // one is called.
        if (btn_my_order.isChecked()) {
            OpenApi.getMyFinanceApplyList(params, isFromCache, mLastApiResponseBase);
        } else {
            OpenApi.getSubFinanceApplyList(params, isFromCache, mLastApiResponseBase);
        }

    }


    @Override
    public void onClick(View v) {
        // The clicked box stays checked until a row is picked or the blank area is tapped, which
        // unchecks it.
        if (v == btn_buxianleixign) {
            ShowFinanaceType();
            btn_buxianshijian.setChecked(false);
            btn_buxianzhuangtai.setChecked(false);
        } else if (v == btn_buxianzhuangtai) {
            showStatus();
            btn_buxianshijian.setChecked(false);
            btn_buxianleixign.setChecked(false);
        }
    }


    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // This action reloads the list from the first page; other actions are ignored.
                if (BrokerBroadcast.ACTION_JINRONGCHANG_SUCCESS.equals(action)) {
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_JINRONGCHANG_SUCCESS, mReceiver);

    }

    private void unregistBroadcast() {
        // Guarding on mReceiver makes a second unregister call do nothing.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
