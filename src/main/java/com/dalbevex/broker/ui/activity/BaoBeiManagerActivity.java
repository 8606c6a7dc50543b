/*
 * Shows a paged list of 报备 demand records for the current broker, filtered by status, 楼盘 name,
 * date range and phone. PtrlListContent asks for pages through getPageData, which builds request
 * parameters from the filter fields and sends them with a single cancellable callback. The status
 * and 楼盘 popups and the two child activities (request codes 1 and 2) change those fields, then
 * reload from the first page. A broadcast also triggers a reload. A count popup under the filter
 * header briefly shows the total from the final response for page 1.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.adapter.NewHouseListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 报备管理
 */
public class BaoBeiManagerActivity extends BaseBackActivity implements OnClickListener {

    /**
     * Broker id from the last logged-in broker, used as the key when writing the unread count
     * through dao.
     */
    private String id;
    private NewHouseListAdapter mAdapter;
    private PtrlListContent mPtrlContent;
    private ListView mListView;
    private CheckBox btnQuYu;
    private CheckBox btnStatus;
    private CheckBox btnLouPan;
    private CheckBox btnMore;
    private CheckBox btnSort;
    private View headerFilter;
    private PopupWindow mPopupWindow;
    /**
     * Count popup shown under the filter header; reset to null when it is dismissed, so non-null
     * means it may still be on screen.
     */
    private PopupWindow mDemandCountWindow;

    private SyCityVm mBaoBeiCity;
    private Calendar mStartDate;
    private Calendar mEndDate;
    /**
     * ConstDefine.BuXian is compared by reference as the "no status filter" marker, so it is never
     * sent as a request parameter.
     */
    private SyDictVm mStatus = ConstDefine.BuXian;
    private String mPhone;
    private String mXiaoQu;

    /**
     * Formats the start and end dates as four-digit year, month and day separated by dashes for
     * the St and Et parameters.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Callback of the request in flight; it is cancelled before each new request and cleared once
     * a final response arrives, so stale pages cannot reach the adapter.
     */
    private ApiResponseBase mLastCb;

    private UnReadRelatedMeDao dao;

    public static void show(Context activity) {
        Intent intent = new Intent(activity, BaoBeiManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getTitleResId() {
        return R.string.baobei_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The city is read before super.onCreate so the filter state exists before any view setup.
        mBaoBeiCity = CityArea.getInstance().getCurrentCityArea();
        super.onCreate(savedInstanceState);
        dao = new UnReadRelatedMeDao();
        id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        registBroadcast();
        // mPtrlContent is assigned only in getContentView, so that must have run during
        // super.onCreate before this first load.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    public void onPause() {
        // Closes the count popup so it does not outlive the visible screen; showDemandCount also
        // refuses to open one while paused.
        dismissDemandCount();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // btnQuYu and btnSort get click listeners, but updateFilter hides them and onClick ignores
        // them.
        mBtnRight.setVisibility(View.GONE);
        headerFilter = findViewById(R.id.header_filter_xinfang);
        btnQuYu = (CheckBox) findViewById(R.id.btn_quyu);
        btnQuYu.setOnClickListener(this);
        btnStatus = (CheckBox) findViewById(R.id.btn_status);
        btnStatus.setOnClickListener(this);
        btnLouPan = (CheckBox) findViewById(R.id.btn_loupan);
        btnLouPan.setOnClickListener(this);
        btnMore = (CheckBox) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        btnSort = (CheckBox) findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(this);

        updateFilter();

        updateAllFilterBtn();
        mAdapter = new NewHouseListAdapter();
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the ListView rather than the adapter so the position accounts for any
                // header rows; only SyDemandVm items open the detail screen.
                Object object = mListView.getItemAtPosition(position);
                if (object != null) {
                    if (object instanceof SyDemandVm) {
                        XinFangBaoBeiDetailActivity.verifyDemand(BaoBeiManagerActivity.this, ((SyDemandVm) object).getId());
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        // Stacks the filter header above the pull-to-refresh list, which fills the remaining
        // height.
        LinearLayout contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        View headerView = getLayoutInflater().inflate(R.layout.header_filter_xinfang, null);
        contentView.addView(headerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int page, boolean isShow) {
                // Each page request from the list goes to getPageData, which reports back through
                // loadComplete.
                getPageData(page, isShow);
            }
        };
        mPtrlContent.setHint("抱歉，没有相关的报备管理信息！");
        contentView.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return contentView;
    }

    private BroadcastReceiver mReceiver;

    private void registBroadcast() {
        if (mReceiver == null) {
            // The receiver is created once and reused, but it is registered again on every call.
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BrokerBroadcast.ACTION_BAOBEI_CHANGED.equals(action)) {
                        mPtrlContent.loadInitialPage(true, false);
                    }
                }
            };
        }

        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_BAOBEI_CHANGED
        }, mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            // Cleared so a later registBroadcast builds a fresh receiver and a second unregister
            // does nothing.
            mReceiver = null;
        }
    }

    private void getPageData(final int page, final boolean isShow) {
        // Cp carries the page number, and each optional filter is added only when set; for
        // example, with only mPhone set, the request holds just Cp and Tel.
        ApiInputParams params = new ApiInputParams("Cp", page);
        if (mStartDate != null) {
            params.put("St", sdf.format(mStartDate.getTime()));
        }
        if (mEndDate != null) {
            params.put("Et", sdf.format(mEndDate.getTime()));
        }
        if (mStatus != null && mStatus != ConstDefine.BuXian) {
            params.put("Ap", mStatus.getKey());
        }
        if (!StringUtils.isEmpty(mPhone)) {
            params.put("Tel", mPhone);
        }
        if (!StringUtils.isEmpty(mXiaoQu)) {
            params.put("Q", mXiaoQu);
        }
        if (mLastCb != null) {
            // Cancels the previous request so a slow earlier page cannot append rows after a
            // filter change.
            mLastCb.cancel();
        }
        if (isShow) {
            // A shown load writes 0 for this broker's id through the unread store.
            dao.setNewHouseDemand(id, 0);
        }
        mLastCb = new ApiResponseBase() {

            // The callback may run more than once per request: completed marks the final response,
            // earlier ones may carry cached data.
            @Override
            public void onResponse(boolean completed, ApiBaseReturn response) {
                // demandList stays null unless the status code is 1 and the extended data parses,
                // so failures fall through to the bare loadComplete.
                SyDemandList demandList = null;
                if (response != null && response.getStatusCode() == 1) {
                    demandList = response.fromExtend(SyDemandList.class);
                    if (page == 1) {
                        // Page 1 clears the adapter on every successful response, cached or final.
                        // With a cached response followed by the final one, the cached rows are
                        // replaced rather than duplicated.
                        mAdapter.clearDemandList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (demandList != null) {
                    // The count popup appears only once per first-page load, on the final
                    // response, using the Ic total.
                    if (demandList.getCp() == 1 && completed) {
                        showDemandCount(false, demandList.getIc());
                    }
                    // Later pages ignore cached responses and append only the final one, so each
                    // page's rows are added once.
                    if (page == 1 || completed) {
                        mAdapter.addDemandList(demandList.getList());
                        mAdapter.setShowPhoto(false);
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }
                    if (completed) {
                        // Hands the returned page number and page count to the list so it can
                        // decide whether more pages can be loaded.
                        mPtrlContent.loadComplete(demandList.getCp(), demandList.getPc());
                        mLastCb = null;
                    }
                } else if (completed) {
                    mPtrlContent.loadComplete();
                    mLastCb = null;
                }
            }
        };
        OpenApi.getNewHouseDemandManagerList(params, isShow, mLastCb);
    }

    private void showDemandCount(boolean isNewHouseCount, int count) {
        // Opening a popup while the activity is paused could attach a window to a screen that is
        // going away.
        if (isPaused()) {
            return;
        }
        int layoutId = isNewHouseCount ? R.layout.toast_xinfang_count : R.layout.toast_xinfang_baobei_count;
        View toastView = LayoutInflater.from(this).inflate(layoutId, null);
        TextView tvClickCount = (TextView) toastView.findViewById(R.id.tv_count);
        // Uses locale grouping; for example, 12345 becomes "12,345" in an English locale.
        NumberFormat format = DecimalFormat.getNumberInstance();
        tvClickCount.setText(format.format(count));

        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            // Only one count popup is kept; any visible one is closed before the new one replaces
            // the field.
            mDemandCountWindow.dismiss();
        }
        mDemandCountWindow = new PopupWindow(toastView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mDemandCountWindow.setTouchable(true);
        mDemandCountWindow.setOutsideTouchable(true);
        // An empty drawable background lets the popup react to outside touches, so tapping
        // elsewhere closes it.
        mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
        mDemandCountWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                mDemandCountWindow = null;
            }
        });
        // Closes the popup after 5000 ms; if it was already dismissed, dismissDemandCount finds a
        // null or hidden window and does nothing.
        toastView.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissDemandCount();
            }
        }, 5000);
    }

    private void dismissDemandCount() {
        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
            mDemandCountWindow = null;
        }
    }

    private void updateFilter() {
        // Only the status, 楼盘 and more buttons are meant to be used here; btnLouPan keeps its
        // layout visibility.
        btnQuYu.setVisibility(View.GONE);
        btnStatus.setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
        btnSort.setVisibility(View.GONE);
    }

    private void updateAllFilterBtn() {
        // Each button shows its current selection and is checked when a filter is active; the more
        // button is checked if either date or the phone is set.
        if (mStatus != null && mStatus != ConstDefine.BuXian) {
            btnStatus.setText(mStatus.getValue());
            btnStatus.setChecked(true);
        } else {
            btnStatus.setText(R.string.zhuangtai);
            btnStatus.setChecked(false);
        }
        if (StringUtils.isEmpty(mXiaoQu)) {
            btnLouPan.setText(R.string.loupan);
            btnLouPan.setChecked(false);
        } else {
            btnLouPan.setText(mXiaoQu);
            btnLouPan.setChecked(true);
        }
        boolean isChecked = mStartDate != null || mEndDate != null || !StringUtils.isEmpty(mPhone);
        btnMore.setChecked(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Each filter button opens its own selector; every selector eventually reloads from page
        // 1.
        if (v == btnStatus) {
            showStatusSelector();
        } else if (v == btnLouPan) {
            showLouPanSelector();
        } else if (v == btnMore) {
            showSearchActivity();
        }
    }

    private void showStatusSelector() {
        View layout = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        // Tapping the dimmed area outside the rows closes the popup without changing the status.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout vgItemHolder = (LinearLayout) layout.findViewById(R.id.ll_filter_item_holder);
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null && tag instanceof SyDictVm) {
                    // The row's tag is its dictionary entry; selecting BuXian clears the status
                    // filter because getPageData skips it.
                    mStatus = (SyDictVm) tag;
                    mPopupWindow.dismiss();
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };

        int padding = LocalDisplay.dp2px(12f);
        List<SyDictVm> list = new ArrayList<SyDictVm>();
        // BuXian is put first so the list always starts with the "no filter" option, followed by
        // the NewHouseVerifyResultDict entries.
        list.add(0, ConstDefine.BuXian);
        list.addAll(SyConstDict.NewHouseVerifyResultDict);
        for (int i = 0; i < list.size(); i++) {
            SyDictVm dict = list.get(i);
            TextView tv = new TextView(this);
            tv.setTag(dict);
            tv.setOnClickListener(listener);
            tv.setText(dict.getValue());
            // The last row gets the plain row background, while the others get the bottom-border
            // one, so no divider is drawn under the final row.
            if (i == list.size() - 1) {
                tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tv.setPadding(padding, padding, padding, padding);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Highlights the row matching the current mStatus in red, using equals rather than
            // reference comparison.
            if (dict.equals(mStatus)) {
                tv.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                tv.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            vgItemHolder.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Button text and checked state are refreshed on every dismissal, whether or not a
                // row was chosen.
                updateAllFilterBtn();
            }
        });
    }

    private void showLouPanSelector() {
        View layout = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout vgItemHolder = (LinearLayout) layout.findViewById(R.id.ll_filter_item_holder);
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag tells the two rows apart: null clears the 楼盘 filter and reloads, and any
                // tag opens the search screen with request code 1, whose result arrives in
                // onActivityResult.
                if (v.getTag() == null) {
                    mXiaoQu = null;
                    mPtrlContent.loadInitialPage(true);
                } else {
                    XiaoQuSearchActivity.searchLouPan(BaoBeiManagerActivity.this, 1, mBaoBeiCity, false);
                }
                mPopupWindow.dismiss();
            }
        };

        int padding = LocalDisplay.dp2px(12f);
        TextView tvNoLimit = new TextView(this);
        tvNoLimit.setTag(null);
        tvNoLimit.setOnClickListener(listener);
        tvNoLimit.setText("不限");
        tvNoLimit.setBackgroundResource(R.drawable.clickable_row_bg_selector);
        tvNoLimit.setPadding(padding, padding, padding, padding);
        tvNoLimit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvNoLimit.setTextColor(getResources().getColor(R.color.content_text_color));
        vgItemHolder.addView(tvNoLimit, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        TextView tvKeyword = new TextView(this);
        tvKeyword.setTag(1);
        tvKeyword.setOnClickListener(listener);
        tvKeyword.setText("搜索楼盘");
        tvKeyword.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        tvKeyword.setPadding(padding, padding, padding, padding);
        tvKeyword.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvKeyword.setTextColor(getResources().getColor(R.color.content_text_color));
        vgItemHolder.addView(tvKeyword, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    private void showSearchActivity() {
        // Request code 2 identifies the date and phone result in onActivityResult.
        int requestCode = 2;
        SearchXinFangActivity.search(this, requestCode, mStartDate, mEndDate, mPhone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches handle only RESULT_OK; a cancelled child leaves the filters unchanged, but
        // the buttons are still refreshed below.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Object object = data.getExtras().get("Selected");
            if (object != null && object instanceof SyAutomaticHouseRepository) {
                // City and 楼盘 name are replaced together only when a SyAutomaticHouseRepository
                // came back; otherwise the list still reloads with the old filters.
                SyCityVm city = (SyCityVm) data.getExtras().get("City");
                mXiaoQu = ((SyAutomaticHouseRepository) object).getPn();
                mBaoBeiCity = city;
            }
            mPtrlContent.loadInitialPage(true);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // All three values are overwritten, so an absent extra clears that filter rather than
            // keeping the old value.
            mStartDate = (Calendar) data.getSerializableExtra("StartDate");
            mEndDate = (Calendar) data.getSerializableExtra("EndDate");
            mPhone = data.getStringExtra("Phone");
            mPtrlContent.loadInitialPage(true);
        }
        updateAllFilterBtn();
    }
}
