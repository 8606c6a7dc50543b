/*
 * Shows a paged list of demand records filed for one customer, which arrives through show() and is
 * read back in onCreate. getContentView stacks a filter header above a PtrlListContent whose
 * getPage override forwards to getPageData; that method sends the customer id and the current
 * filter fields to OpenApi.getMyNewHouseDemand and fills NewHouseListAdapter from the reply.
 * Filter state lives in fields that are set by drop-down popups, the area dialog, and two child
 * activities whose results come back in onActivityResult. Each change reloads from page 1 and
 * redraws the header buttons through updateAllFilterBtn. A logout broadcast resets every filter
 * and empties the list.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.adapter.NewHouseListAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.dialog.CityAreaDialog.CityAreaSelectorListener;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomerBaoBeiListActivity extends BaseBackActivity implements OnClickListener {

    /**
     * Values of mDemandType; the item-click handler picks the detail screen by comparing against
     * these.
     */
    private static final int NEW_HOUSE_DEMAND = 1;
    private static final int NEW_HOUSE = 0;
    /**
     * Shared by every instance and used only to format the St and Et date parameters, e.g. a
     * Calendar on 5 March 2021 becomes "2021-03-05".
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Starts as NEW_HOUSE and is set to NEW_HOUSE_DEMAND after the first page response, successful
     * or not.
     */
    private int mDemandType = 0;

    private PtrlListContent mPtrlContent;
    private NewHouseListAdapter mAdapter;
    private ListView mListView;

    private BroadcastReceiver mReceiver;

    private RadioButton btnMyBaoBei;

    private CheckBox btnMore;
    private CheckBox btnQuYu;
    private CheckBox btnStatus;
    private CheckBox btnLouPan;
    private CheckBox btnSort;

    private View headerFilter;

    private PopupWindow mPopupWindow;

    /**
     * Temporary banner that shows the item count below the filter header; set to null whenever it
     * is dismissed.
     */
    private PopupWindow mDemandCountWindow;

    /**
     * City used by the area dialog and the area button label. It starts as the current city and
     * changes only through the area dialog.
     */
    private SyCityVm mXinFangCity;
    /**
     * City passed to the building search and replaced by the city returned with a chosen building.
     */
    private SyCityVm mBaoBeiCity;
    private SySecondAreaVm mSecondArea;
    private SyAreaVm mArea;
    private String mXiaoQu;
    /**
     * Compared by reference with the defaults, both here and in the button-state logic, so only
     * the exact default objects count as "no filter".
     */
    private SyDictVm mSort = ConstDefine.DefaultNewHouseSort;
    private SyDictVm mStatus = ConstDefine.BuXian;

    private Calendar mStartDate;
    private Calendar mEndDate;
    private String mPhone;

    private String flag;

    /**
     * Callback of the request in flight; kept so a newer page load can cancel it before starting
     * its own.
     */
    private ApiResponseBase mLastCb;

    private SyViewCustomerVm syViewCustomerVm;

    /**
     * The customer must be Serializable-compatible, since onCreate reads it back with
     * getSerializableExtra under the same key.
     */
    public static void show(Context context, SyViewCustomerVm syViewCustomerVm) {
        Intent intent = new Intent(context, CustomerBaoBeiListActivity.class);
        intent.putExtra("SyViewCustomerVm",syViewCustomerVm);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both cities and the customer are read before super.onCreate, so they are set if the base
        // class builds the views during that call.
        mXinFangCity = CityArea.getInstance().getCurrentCityArea();
        mBaoBeiCity = CityArea.getInstance().getCurrentCityArea();
        syViewCustomerVm = (SyViewCustomerVm) getIntent().getSerializableExtra("SyViewCustomerVm");
        super.onCreate(savedInstanceState);

        // Relies on super.onCreate having called getContentView, which creates mPtrlContent;
        // otherwise this load would fail on a null field.
        registBroadcast();
        mPtrlContent.loadInitialPage(true);
    }


    @Override
    public void onPause() {
        // Removes the count banner so it does not stay attached to the window once the activity is
        // no longer in front.
        dismissDemandCount();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so logout broadcasts stop reaching an activity that
        // is being destroyed.
        unregistBroadcast();
        super.onDestroy();

    }

    @Override
    protected void initView() {
        btnMyBaoBei = (RadioButton) findViewById(R.id.btn_my_baobei);

        // Tapping the "my" tab restores the header layout, drops every filter, and reloads. It
        // passes the current connectivity state to loadInitialPage instead of true.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                updateFilter();
                clearSearchCondition();
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };

        btnMyBaoBei.setOnClickListener(onClickListener);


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

        // Visibility is fixed first, then labels and checked states are drawn from the current
        // filter fields.
        updateFilter();
        updateAllFilterBtn();

        mAdapter = new NewHouseListAdapter();

        mListView = mPtrlContent.getListView();

        mListView.setAdapter(mAdapter);

        // getItemAtPosition is used instead of the adapter directly so that header rows, if any,
        // are accounted for. A null item or one of another type is ignored.
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Object item = mListView.getItemAtPosition(position);
                if (item == null)
                    return;
                if (item instanceof SyDemandVm) {
                    // mDemandType is still NEW_HOUSE only before the first response arrives. After
                    // that, every tap opens XinFangBaoBeiDetailActivity.
                    if (mDemandType == NEW_HOUSE) {
                        XinFangDetailActivity.showDemandDetail(CustomerBaoBeiListActivity.this, ((SyDemandVm) item).getId());
                    } else if (mDemandType == NEW_HOUSE_DEMAND) {
                        XinFangBaoBeiDetailActivity.showDemandDetail(CustomerBaoBeiListActivity.this,
                                ((SyDemandVm) item).getId());
                    }
                }
            }
        });
    }

    @Override
    protected View getContentView() {
        LinearLayout contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = getLayoutInflater();

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the list below gets -1/-1 so
        // it fills the rest of the column.
        contentView.addView(inflater.inflate(R.layout.header_filter_xinfang,
                null), -1, -2);
        // Every page request from the pull-to-refresh view, including loadInitialPage and loading
        // more, is routed into getPageData.
        mPtrlContent = new PtrlListContent(this) {

            @Override
            protected void getPage(int pageIndex, boolean append) {
                getPageData(pageIndex, append);
            }

        };

        mPtrlContent.setHint("抱歉，没有相关的报备信息！");

        contentView.addView(mPtrlContent.getView(), -1, -1);

        return contentView;
    }

    private void registBroadcast() {
        // The receiver object is created once and reused; after unregistBroadcast nulls it, the
        // next registration builds a new one.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // On logout, any filters from the previous session are dropped and the list is
                    // emptied without a reload.
                    if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
                        clearSearchCondition();
                        clearList();
                    }
                }

            };
        }

        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_LOGOUT}, mReceiver);
    }

    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_customer_baobei_list;
    }

    @Override
    protected void onRightButtonClick() {
        // Opens the report screen prefilled with this customer's name and first phone number, so
        // the phone list must hold at least one entry.
        XinFangBaoBeiActivity.show(this, null, null, syViewCustomerVm.getNa(),syViewCustomerVm.getPh().get(0),false);
    }

    /**
     * Builds the request from the page index ("Cp"), the customer id ("Uid") and each filter that
     * is set, then cancels any earlier request so a stale reply cannot land after this one.
     */
    private void getPageData(final int pageIndex, final boolean append) {
        ApiInputParams params = new ApiInputParams("Cp", pageIndex);
        params.put("Uid", syViewCustomerVm.getId());
        if (mStartDate != null) {
            params.put("St", sdf.format(mStartDate.getTime()));
        }

        if (mEndDate != null) {
            params.put("Et", sdf.format(mEndDate.getTime()));
        }

        // The "no limit" status object means no status filter, so "Ap" is sent only for a real
        // choice.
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
            mLastCb.cancel();
        }

        // The callback may run more than once per request; the completed flag separates the final
        // call from earlier ones.
        mLastCb = new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn object) {

                SyDemandList list = null;
                // A reply counts as valid only when the status code is 1. For page 1 the list is
                // cleared before the new rows are added, so a repeat call for page 1 replaces its
                // rows instead of duplicating them.
                if (object != null && object.getStatusCode() == 1) {
                    list = object.fromExtend(SyDemandList.class);
                    if (pageIndex == 1) {
                        mAdapter.clearDemandList();
                        mAdapter.notifyDataSetChanged();
                    }
                }


                if (list != null) {
                    // The count banner appears only on the final response for page 1 of a request
                    // with append set. It shows the Ic total, e.g. 1234 is shown as "1,234" under
                    // a locale that groups thousands with commas.
                    if (list.getCp() == 1 && completed && append) {
                        showDemandCount(false, list.getIc());
                    }
                    // Later pages add rows only on the completed call. Page 1 adds on every call
                    // and relies on the clear above to avoid duplicates.
                    if (pageIndex == 1 || completed) {
                        mAdapter.addDemandList(list.getList());
                        mAdapter.setShowPhoto(false);
                        mAdapter.notifyDataSetChanged();
                    }

                    if (completed) {
                        // Passes the current page and the page count so the list view can decide
                        // whether more pages remain.
                        mPtrlContent.loadComplete(list.getCp(),
                                list.getPc());
                    }
                } else {
                    // mDemandType becomes NEW_HOUSE_DEMAND after the first response, so a failed
                    // or empty reply clears the list only when it is the very first response.
                    // Later failures keep the rows already shown.
                    if (mDemandType != NEW_HOUSE_DEMAND) {
                        mAdapter.clearDemandList();
                        mAdapter.notifyDataSetChanged();
                    }

                    if (completed) {
                        mPtrlContent.loadComplete();
                        mLastCb = null;
                    }
                }

                mDemandType = NEW_HOUSE_DEMAND;

                // Resets the empty-list hint whenever nothing is shown, whether the filters
                // matched nothing or the request failed.
                if (mAdapter.getCount() == 0) {
                    mPtrlContent.setHint("抱歉，没有相关的报备信息！");
                }
            }
        };
        OpenApi.getMyNewHouseDemand(params, append, mLastCb);
    }

    /**
     * Skipped while paused because a popup cannot be shown on a window that is not in front.
     * isCustomer only picks between two banner layouts, and the shown caller always passes false.
     */
    private void showDemandCount(boolean isCustomer, int ic) {
        if (isPaused())
            return;
        LayoutInflater inflater = LayoutInflater.from(this);
        int layout = isCustomer ? R.layout.toast_xinfang_count : R.layout.toast_xinfang_baobei_count;
        View view = inflater.inflate(layout, null);

        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);

        tv_count.setText(DecimalFormat.getNumberInstance().format(ic));

        // Only one banner is kept; a still-visible one is closed before the new one replaces the
        // field.
        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
        }

        mDemandCountWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mDemandCountWindow.setTouchable(true);
        mDemandCountWindow.setOutsideTouchable(true);
        // A non-null background, here an empty bitmap drawable, lets the popup close on outside
        // touches.
        mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
        // The listener nulls the field on any dismissal, including outside touches, so
        // dismissDemandCount never acts on a closed window.
        mDemandCountWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mDemandCountWindow = null;
            }
        });

        // Auto-closes after 5000 ms. The runnable only goes through dismissDemandCount, so it does
        // nothing if the banner is already gone or has been replaced and closed.
        view.postDelayed(new Runnable() {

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

    /**
     * The area and sort buttons are hidden, and the building button keeps its layout visibility.
     */
    private void updateFilter() {
        btnQuYu.setVisibility(View.GONE);
        btnStatus.setVisibility(View.VISIBLE);
        btnMore.setVisibility(View.VISIBLE);
        btnSort.setVisibility(View.GONE);
    }

    /**
     * Redraws every header button from the filter fields. The area label takes the most specific
     * choice first: area, then second-level area, then city, and it is unchecked only when all
     * three are null.
     */
    private void updateAllFilterBtn() {
        if (mArea != null) {
            btnQuYu.setChecked(true);
            btnQuYu.setText(mArea.getName());
        } else if (mSecondArea != null) {
            btnQuYu.setChecked(true);
            btnQuYu.setText(mSecondArea.getName());
        } else if (mXinFangCity != null) {
            btnQuYu.setChecked(true);
            btnQuYu.setText(mXinFangCity.getName());
        } else {
            btnQuYu.setChecked(false);
            btnQuYu.setText(R.string.quyu);
        }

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

        // The "more" button covers the dates and phone from the search screen, so it is checked if
        // any of the three is set.
        btnMore.setChecked(mStartDate != null || mEndDate != null || !StringUtils.isEmpty(mPhone));

        btnSort.setChecked(ConstDefine.DefaultNewHouseSort != mSort);
    }

    /**
     * Resets filters to their defaults and redraws the buttons. Both cities are left as they are,
     * so the area button may still show a city label and checked state.
     */
    private void clearSearchCondition() {
        mSecondArea = null;
        mArea = null;
        mXiaoQu = null;
        mStatus = ConstDefine.BuXian;
        mStartDate = null;
        mEndDate = null;
        mPhone = null;
        mSort = ConstDefine.DefaultNewHouseSort;
        updateAllFilterBtn();
    }

    @Override
    public void onClick(View v) {
        if (v == btnQuYu) {
            showQuYuSelector();
        } else if (v == btnStatus) {
            showStatusSelector();
        } else if (v == btnLouPan) {
            showLouPanSelector();
        } else if (v == btnMore) {
            showSearchActivity();
        } else if (v == btnSort) {
            showSortSelector();
        }
    }

    /**
     * The dialog hangs 1 pixel below the filter header, matching where the other popups appear.
     */
    private void showQuYuSelector() {
        CityAreaDialog dialog = new CityAreaDialog();
        dialog.setAnchor(headerFilter, 0, 1);
        dialog.setOnCityAreaSelectorListener(new CityAreaSelectorListener() {

            @Override
            public void onCityAreaSelected(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area) {
                // Objects are compared by reference. A changed city or area clears the chosen
                // building, since that building may not belong to the new region.
                if (city != mXinFangCity
                        || secondArea != mSecondArea
                        || area != mArea) {
                    mXiaoQu = null;
                }

                mXinFangCity = city;
                mSecondArea = secondArea;
                mArea = area;
                updateAllFilterBtn();
                mPtrlContent.loadInitialPage(true);
            }

        });

        dialog.selectCityArea(getFragmentManager(), mXinFangCity, mSecondArea, mArea, true, true, true);
    }

    /**
     * Fills a popup with "no limit" followed by the verification-result entries. The current
     * status is drawn in red, and tapping an entry stores it and reloads from page 1.
     */
    private void showStatusSelector() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView = inflater.inflate(R.layout.filter_temp, null);

        // The root view covers the whole screen below the header, so a tap on empty space closes
        // the popup without changing the filter.
        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_filter_item_holder);

        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o == null || !(o instanceof SyDictVm)) {
                    return;
                }

                // The new status is set before dismiss, so the dismiss listener's
                // updateAllFilterBtn already shows the new label.
                mStatus = (SyDictVm) o;

                mPopupWindow.dismiss();
                mPtrlContent.loadInitialPage(true);
            }
        };

        int padding = LocalDisplay.dp2px(12);

        List<SyDictVm> dicts = new ArrayList<SyDictVm>();

        dicts.add(0, ConstDefine.BuXian);
        dicts.addAll(SyConstDict.NewHouseVerifyResultDict);
        for (int i = 0; i < dicts.size(); i++) {
            SyDictVm dict = dicts.get(i);

            TextView item = new TextView(this);
            item.setTag(dict);
            item.setOnClickListener(listener);
            item.setText(dict.getValue());

            // Only the last row gets the plain clickable background. Every earlier row gets a
            // bottom border as a separator, e.g. with four rows only index 3 has no border.
            if (i == dicts.size() - 1) {
                item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            item.setPadding(padding, padding, padding, padding);

            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // Uses equals here, while the button state uses identity, so an equal but distinct
            // object is highlighted yet leaves the button unchecked.
            if (dict.equals(mStatus)) {
                item.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                item.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            layout.addView(item, -1, -2);
        }

        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        // Dismissal by any route, whether a selection, an outside tap or a tap on the root view,
        // redraws the buttons.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    /**
     * Same popup pattern as the status selector, built from the rent sort entries. A choice
     * updates mSort, which drives the sort button's checked state, and reloads from page 1.
     */
    private void showSortSelector() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView = inflater.inflate(R.layout.filter_temp, null);

        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_filter_item_holder);

        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o == null || !(o instanceof SyDictVm)) {
                    return;
                }

                mSort = (SyDictVm) o;

                mPopupWindow.dismiss();
                mPtrlContent.loadInitialPage(true);
            }
        };

        int padding = LocalDisplay.dp2px(12);

        List<SyDictVm> dicts = new ArrayList<SyDictVm>();

        dicts.add(0, ConstDefine.DefaultMyDemandForRentSort);
        dicts.addAll(SyConstDict.MyDemandForRentSort);
        for (int i = 0; i < dicts.size(); i++) {
            SyDictVm dict = dicts.get(i);

            TextView item = new TextView(this);
            item.setTag(dict);
            item.setOnClickListener(listener);
            item.setText(dict.getValue());

            if (i == dicts.size() - 1) {
                item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            item.setPadding(padding, padding, padding, padding);

            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            if (dict.equals(mSort)) {
                item.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                item.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            layout.addView(item, -1, -2);
        }

        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    /**
     * Offers two rows: "不限" (no limit) clears the building filter and reloads, and "搜索楼盘" (search
     * buildings) opens the building search. Neither row is highlighted.
     */
    private void showLouPanSelector() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView = inflater.inflate(R.layout.filter_temp, null);

        contentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_filter_item_holder);

        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() == null) {
                    mXiaoQu = null;
                    mPtrlContent.loadInitialPage(true);
                } else {
                    // Passes NEW_HOUSE_DEMAND (1), the value onActivityResult checks to accept the
                    // chosen building. The search is limited to mBaoBeiCity.
                    XiaoQuSearchActivity.searchLouPan(CustomerBaoBeiListActivity.this, NEW_HOUSE_DEMAND, mBaoBeiCity, false);
                }

                // Dismissed after either branch; the dismiss listener redraws the building button.
                mPopupWindow.dismiss();
            }
        };

        int padding = LocalDisplay.dp2px(12);

        TextView item = new TextView(this);
        item.setTag(null);
        item.setOnClickListener(listener);
        item.setText("不限");
        item.setBackgroundResource(R.drawable.clickable_row_bg_selector);

        item.setPadding(padding, padding, padding, padding);

        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(getResources().getColor(R.color.content_text_color));

        layout.addView(item, -1, -2);

        item = new TextView(this);
        item.setTag(NEW_HOUSE_DEMAND);
        item.setOnClickListener(listener);
        item.setText("搜索楼盘");
        item.setBackgroundResource(R.drawable.bottom_border_bg_selector);

        item.setPadding(padding, padding, padding, padding);

        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(getResources().getColor(R.color.content_text_color));

        layout.addView(item, -1, -2);

        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    private void showSearchActivity() {
        // Passes 2, the value onActivityResult matches for the date and phone result. The current
        // values are passed so the search screen can show them.
        SearchXinFangActivity.search(this, 2, mStartDate, mEndDate, mPhone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: building search result, 2: date/phone search result
        if (requestCode == NEW_HOUSE_DEMAND) {
            // Even a result with no building, or one of another type, reloads the list when the
            // result is OK. Choosing a building replaces the report city and clears both area
            // levels.
            if (resultCode == Activity.RESULT_OK) {
                Object obj = data.getExtras().get("Selected");
                if (obj != null && obj instanceof SyAutomaticHouseRepository) {
                    SyCityVm city = (SyCityVm) data.getExtras().get("City");
                    mXiaoQu = ((SyAutomaticHouseRepository) obj).getPn();
                    mBaoBeiCity = city;
                    mSecondArea = null;
                    mArea = null;
                }

                mPtrlContent.loadInitialPage(true);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Each field is overwritten, so an extra left out of the result clears that
                // filter; a missing extra reads as null.
                mStartDate = (Calendar) data.getSerializableExtra("StartDate");
                mEndDate = (Calendar) data.getSerializableExtra("EndDate");
                mPhone = data.getStringExtra("Phone");
                mPtrlContent.loadInitialPage(true);
            }
        }

        // Runs for every result, including cancelled ones, so the header always matches the
        // fields.
        updateAllFilterBtn();
    }

    /**
     * Empties the adapter without touching the pull-to-refresh state or the hint.
     */
    private void clearList() {
        mAdapter.clearDemandList();
        mAdapter.notifyDataSetChanged();
    }
}
