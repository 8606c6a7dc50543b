/*
 * Shows a pull-to-refresh list of new-house projects and lets the user narrow it by city and
 * district, sort order and a project name chosen on a search screen. Filter state lives in fields.
 * The header buttons open a CityAreaDialog or a popup that writes those fields, relabels the
 * buttons through updateAllFilterBtn and reloads page one with mPtrlContent.loadInitialPage. That
 * call comes back into getPageData, which turns the fields into request parameters for
 * OpenApi.getNewHouseList. A new request cancels the callback of the previous one, so only the
 * newest response changes the adapter. A logout broadcast, registered in onCreate and removed in
 * onDestroy, resets the filters.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyLouPanList;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.adapter.LouPanListAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.dialog.CityAreaDialog.CityAreaSelectorListener;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * initView reads header and mPtrlContent, which getContentView creates, so getContentView must run
 * first.
 */
public class NewHouseActivity2 extends BaseBackActivity implements OnClickListener {
    private CheckBox btnQuYu;
    private CheckBox btnStatus;
    private CheckBox btnLouPan;
    private CheckBox btnMore;
    private CheckBox btnSort;
    private RadioButton btnHeZuo;
    private RadioButton btnKaiFa;
    private Button btnRight;
    private PtrlListContent mPtrlContent;
    private View header;
    private View headerFilter;
    /**
     * Starts as the first NewHouseSort entry. clearSearchCondition later sets DefaultNewHouseSort,
     * and btnSort is checked whenever mSort is not that exact object.
     */
    private SyDictVm mSort = SyConstDict.NewHouseSort.get(0);
    /**
     * Null means no district filter. NearbyArea switches getPageData to location-based parameters,
     * and AllOfCity sends only the city.
     */
    private SySecondAreaVm mSecondArea;
    private SyAreaVm mArea;
    /**
     * Compared by reference with ConstDefine.BuXian to decide whether the status button shows its
     * default label.
     */
    private SyDictVm mStatus = ConstDefine.BuXian;
    private PopupWindow mPopupWindow;
    private ListView mListView;
    private LouPanListAdapter mAdapter;
    /**
     * Callback of the request in flight. getPageData cancels it before sending a new request, and
     * a completed failed response sets it back to null.
     */
    private ApiResponseBase mLastCb;
    /**
     * Current city for the list. The city dialog and the search screen's result replace it, while
     * clearSearchCondition leaves it as it is.
     */
    private SyCityVm mXinFangCity;
    /**
     * Project name picked on the search screen. It is cleared when the area selection changes or
     * the user picks the unrestricted row.
     */
    private String mXiaoQu;
    /**
     * Count popup that is showing, if any. It is set to null when the popup is dismissed, so a
     * non-null value means it may still be on screen.
     */
    private PopupWindow mDemandCountWindow;

    /**
     * mStartDate, mEndDate and mPhone are passed to the search screen and keep btnMore checked
     * while any of them is set.
     */
    private Calendar mStartDate;
    private Calendar mEndDate;
    private String mPhone;

    /**
     * This header row, ll_follow and ll_customersPool each open another screen from onClick.
     */
    private View ll_history;

    private View ll_follow;

    private View ll_customersPool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The city is read before super.onCreate, so mXinFangCity already holds a value for any
        // view setup or first page load started inside that call.
        mXinFangCity = CityArea.getInstance().getCurrentCityArea();
        super.onCreate(savedInstanceState);
        registBroadcast();
    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void onLeftButtonClick() {
        // CLEAR_TOP removes the activities above an existing MainActivity in the task, so back
        // leads to the main screen rather than the previous one.
        Intent intentMain = new Intent(this, MainActivity.class);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentMain);
        finish();
    }

    @Override
    protected View getContentView() {
        // Builds a vertical column: the filter header at its natural height, then the list filling
        // the rest.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        header = getLayoutInflater().inflate(R.layout.header_filter_xinfang, null);
        container.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Every page request from the list widget is routed into getPageData with its page index
        // and user flag.
        mPtrlContent = new PtrlListContent(this) {
            protected void getPage(int pageIndex, boolean isFromUser) {
                getPageData(pageIndex, isFromUser);
            }
        };
        // Initial empty-state hint. getPageData replaces it with a shorter text whenever the
        // adapter is empty after a response.
        mPtrlContent.setHint("抱歉，没有相关的楼盘信息！");
        mPtrlContent.setHintdrawtop(R.drawable.empty_hourse);
        container.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return container;
    }

    protected void initView() {
        btnRight = (Button) findViewById(R.id.btn_titlebar_right);
        btnRight.setOnClickListener(this);
        btnHeZuo = (RadioButton) findViewById(R.id.btn_all_xinfang);
        btnKaiFa = (RadioButton) findViewById(R.id.btn_my_baobei);
        // Both radio buttons share this listener. A switch re-evaluates filter visibility, wipes
        // all filters except the city and reloads page one. The network state is passed where
        // other callers pass true.
        OnClickListener onCheckedChangeListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFilter();
                clearSearchCondition();
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };
        btnHeZuo.setOnClickListener(onCheckedChangeListener);
        btnKaiFa.setOnClickListener(onCheckedChangeListener);
        headerFilter = header.findViewById(R.id.header_filter_xinfang);
        btnQuYu = (CheckBox) header.findViewById(R.id.btn_quyu);
        btnQuYu.setOnClickListener(this);
        btnStatus = (CheckBox) header.findViewById(R.id.btn_status);
        btnStatus.setOnClickListener(this);
        btnLouPan = (CheckBox) header.findViewById(R.id.btn_loupan);
        btnLouPan.setOnClickListener(this);
        // The project filter button starts hidden, so its popup opens only if something makes it
        // visible again.
        btnLouPan.setVisibility(View.GONE);
        btnMore = (CheckBox) header.findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        btnSort = (CheckBox) header.findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(this);

        ll_history = header.findViewById(R.id.ll_history);
        ll_history.setOnClickListener(this);
        ll_follow = header.findViewById(R.id.ll_follow);
        ll_follow.setOnClickListener(this);
        ll_customersPool = header.findViewById(R.id.ll_customersPool);
        ll_customersPool.setOnClickListener(this);

        // These calls touch the filter buttons, so they must come after the findViewById calls
        // above.
        updateFilter();
        updateAllFilterBtn();
        mAdapter = new LouPanListAdapter();
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(LocalDisplay.dp2px(1));
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's own adapter, so rows that are not
                // SyListContentVm, such as header rows, are skipped by the check below.
                Object obj = mListView.getItemAtPosition(position);
                if (obj == null || !(obj instanceof SyListContentVm)) {
                    return;
                }
                SyListContentVm item = (SyListContentVm) obj;
                XinFangDetailActivity.showDemandDetail(NewHouseActivity2.this, item.getId());
            }
        });
        // Loads page one as soon as the views exist.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_xinfang;
    }

    /**
     * Builds the request from the current filters and sends it. For example, with btnHeZuo
     * checked, a city set, mSecondArea == NearbyArea and mArea == Nearby2Km, it sends
     * Cp=pageIndex, Es=1, Cs=city value, Lon and Lat from the last location, R=2000 and Sf=sort
     * key.
     */
    protected void getPageData(final int pageIndex, final boolean isFromUser) {
        ApiInputParams ip = new ApiInputParams("Cp", pageIndex);
        if (btnHeZuo.isChecked()) {
            ip.put("Es", 1);
        } else {
            ip.put("Es", 0);
        }
        if (mXinFangCity != null) {
            ip.put("Cs", mXinFangCity.getValue());
        }
        if (mSecondArea != null) {
            // The nearby choices are matched by reference. Any other mArea under NearbyArea sends
            // the coordinates without R.
            if (mSecondArea == ConstDefine.NearbyArea) {
                ip.put("Lon", CityArea.getInstance().getLastLongitude());
                ip.put("Lat", CityArea.getInstance().getLastLatitude());
                if (mArea == ConstDefine.Nearby1Km) {
                    ip.put("R", 1000);
                } else if (mArea == ConstDefine.Nearby2Km) {
                    ip.put("R", 2000);
                } else if (mArea == ConstDefine.Nearby3Km) {
                    ip.put("R", 3000);
                }
            } else if (mSecondArea != ConstDefine.AllOfCity) {
                ip.put("Sar", mSecondArea.getValue());
                if (mArea != null) {
                    ip.put("Ar", mArea.getValue());
                }
            }
        }
        ip.put("Sf", mSort.getKey());
        if (!StringUtils.isEmpty(mXiaoQu)) {
            ip.put("Q", mXiaoQu);
        }
        // Cancelling the older callback keeps a slow earlier response from mixing its rows into
        // the new result.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                SyLouPanList list = null;
                // Only status code 1 is parsed. Any other status, or a null result, takes the
                // failure path below.
                if (abr != null && abr.getStatusCode() == 1) {
                    list = abr.fromExtend(SyLouPanList.class);
                    // Page one clears the adapter on every successful response. If page one
                    // answers twice, once early and once completed, the list ends with one copy of
                    // the rows, not two.
                    if (pageIndex == 1) {
                        mAdapter.clearDemandList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (list != null) {
                    // Later pages append only on the completed response, so an early answer for
                    // page 2 adds nothing and rows are not duplicated.
                    if (pageIndex == 1 || completed) {
                        mAdapter.addDemandList(list.getList());
                        mAdapter.setShowPhoto(true);
                        // Item counts are shown only while btnHeZuo is checked. Photos are always
                        // shown.
                        if (btnHeZuo.isChecked()) {
                            mAdapter.setShowCount(true);
                        } else {
                            mAdapter.setShowCount(false);
                        }
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }
                    if (completed) {
                        // Passes the returned current page and page count, so the list widget can
                        // tell whether more pages exist.
                        mPtrlContent.loadComplete(list.getCp(), list.getPc());
                    }
                } else {
                    // On failure only the completed response ends loading, which lets a later
                    // completed answer still arrive after an early failed one.
                    if (completed) {
                        mPtrlContent.loadComplete();
                        mLastCb = null;
                    }
                }
                // Checked after every response, successful or not, so an empty list always gets
                // the shorter hint.
                if (mAdapter.getCount() == 0) {
                    mPtrlContent.setHint("暂无新盘！");
                }
            }
        };
        OpenApi.getNewHouseList(ip, isFromUser, mLastCb);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the fields filled in initView.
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
        } else if (v == btnRight) {
            // btnRight resets every filter except the city, hides itself again and reloads page
            // one. It becomes visible after a sort choice or a search result.
            clearSearchCondition();
            btnRight.setVisibility(View.GONE);
            mPtrlContent.loadInitialPage(true);
        }
        else if(v==ll_history)
        {
            TuiJianFragmentActivity.show(this);
        }
        else if(v==ll_follow)
        {
            XinFangFollowListActivity.show(this, null);
        }
        else if(v==ll_customersPool)
        {
            CustomerPoolActivity.show(this);
        }
    }

    private void showQuYuSelector() {
        // top_tab is hidden while the dialog is open. Both dismiss and cancel bring it back, so it
        // reappears however the dialog closes.
        CityAreaDialog picker = new CityAreaDialog() {
            @Override
            public void dismiss() {
                super.dismiss();
                header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
            }
        };
        picker.setAnchor(headerFilter, 0, 1);
        header.findViewById(R.id.top_tab).setVisibility(View.GONE);
        picker.setOnCityAreaSelectorListener(new CityAreaSelectorListener() {
            @Override
            public void onCityAreaSelected(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area) {
                // Objects are compared by reference. Any differing level, even an equal but
                // separate object, drops the chosen project name, because the name may not belong
                // to the new area.
                if (city != mXinFangCity || secondArea != mSecondArea || area != mArea) {
                    mXiaoQu = null;
                }
                mXinFangCity = city;
                mSecondArea = secondArea;
                mArea = area;
                updateAllFilterBtn();
                // Applies the selection at once: relabels the buttons, then reloads page one.
                mPtrlContent.loadInitialPage(true);
            }
        });
        picker.selectCityArea(getFragmentManager(), mXinFangCity, mSecondArea, mArea, true, true, true);
    }

    private void showStatusSelector() {
        // Tapping the dimmed area outside the item list dismisses the popup.
        View rootView = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_filter_item_holder);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
                Object obj = v.getTag();
                // Only rows tagged with a SyDictVm change the status. The popup is dismissed
                // before the reload.
                if (obj != null && obj instanceof SyDictVm) {
                    mStatus = (SyDictVm) obj;
                    mPopupWindow.dismiss();
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };
        int padding = LocalDisplay.dp2px(12);
        List<SyDictVm> list = new ArrayList<SyDictVm>();
        // The unrestricted entry is put first, ahead of the dictionary's own entries.
        list.add(0, ConstDefine.BuXian);
        list.addAll(SyConstDict.NewHouseVerifyResultDict);
        for (int i = 0; i < list.size(); i++) {
            SyDictVm item = list.get(i);
            TextView child = new TextView(NewHouseActivity2.this);
            child.setTag(item);
            child.setOnClickListener(listener);
            child.setText(item.getValue());
            // The last row gets a plain clickable background, and every other row gets one with a
            // bottom border, which draws separators between rows only.
            if (i == list.size() - 1) {
                child.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                child.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            child.setPadding(padding, padding, padding, padding);
            child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // equals, not reference comparison, picks the highlighted row, so the current status
            // shows in app blue.
            if (item.equals(mStatus)) {
                child.setTextColor(getResources().getColor(R.color.app_blue));
            } else {
                child.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            ll.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        header.findViewById(R.id.top_tab).setVisibility(View.GONE);

        // Focusable full-screen popup anchored one pixel below the filter header. An empty
        // BitmapDrawable gives it a background, which PopupWindow needs on older platforms to
        // close on outside touches.
        mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        // Relabelling on dismiss also makes top_tab visible again, whichever way the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    private void showLouPanSelector() {
        // Same popup pattern as the status selector, but with two fixed rows instead of a
        // dictionary.
        header.findViewById(R.id.top_tab).setVisibility(View.GONE);
        View rootView = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_filter_item_holder);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row's tag is null and means no project filter. The second is tagged 1
                // and opens the project search with request code 1, whose result is handled in
                // onActivityResult.
                Object tag = v.getTag();
                if (tag == null) {
                    mXiaoQu = null;
                    mPtrlContent.loadInitialPage(true);
                } else {
                    btnHeZuo.isChecked();
                    XiaoQuSearchActivity.searchLouPan(NewHouseActivity2.this, 1, mXinFangCity, false);
                }
                mPopupWindow.dismiss();
            }
        };
        int padding = LocalDisplay.dp2px(12);
        TextView child = new TextView(NewHouseActivity2.this);
        child.setTag(null);
        child.setOnClickListener(listener);
        child.setText("不限");
        child.setBackgroundResource(R.drawable.clickable_row_bg_selector);
        child.setPadding(padding, padding, padding, padding);
        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        child.setTextColor(getResources().getColor(R.color.content_text_color));
        ll.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        child = new TextView(NewHouseActivity2.this);
        child.setTag(1);
        child.setOnClickListener(listener);
        child.setText("搜索楼盘");
        child.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        child.setPadding(padding, padding, padding, padding);
        child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        child.setTextColor(getResources().getColor(R.color.content_text_color));
        ll.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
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
     * Opens the search screen with request code 2 and the current date range and phone.
     */
    private void showSearchActivity() {
        SearchXinFangActivity.search(this, 2, mStartDate, mEndDate, mPhone);
    }

    private void showSortSelector() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_filter_item_holder);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a sort shows btnRight, so the user can later reset all filters in one
                // tap.
                Object obj = v.getTag();
                if (obj != null && obj instanceof SyDictVm) {
                    mSort = (SyDictVm) obj;
                    mPopupWindow.dismiss();
                    btnRight.setVisibility(View.VISIBLE);
                    header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };
        int padding = LocalDisplay.dp2px(12);
        List<SyDictVm> list = new ArrayList<SyDictVm>();
        list.addAll(SyConstDict.NewHouseSort);
        for (int i = 0; i < list.size(); i++) {
            SyDictVm item = list.get(i);
            // Each row is inflated from a layout. Only its text view is clickable, and the icon is
            // shown only on the current sort.
            View child = LayoutInflater.from(NewHouseActivity2.this).inflate(R.layout.panel_zhuchang_title_info, null);
            LinearLayout ll_title = (LinearLayout) child.findViewById(R.id.ll_title);
            TextView text_title = (TextView) child.findViewById(R.id.text_title);
            ImageView im_title = (ImageView) child.findViewById(R.id.im_title);
            text_title.setTag(item);
            text_title.setOnClickListener(listener);
            text_title.setText(item.getValue());
            text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // equals decides the highlight, while btnSort's checked state compares against the
            // default sort by reference.
            if (item.equals(mSort)) {
                text_title.setTextColor(getResources().getColor(R.color.app_blue));
                im_title.setVisibility(View.VISIBLE);
            } else {
                text_title.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            ll.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // top_tab is hidden just before the popup appears, and the dismiss listener below restores
        // it.
        header.findViewById(R.id.top_tab).setVisibility(View.GONE);
        mPopupWindow.showAsDropDown(headerFilter, 0, 1);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                updateAllFilterBtn();
            }
        });
    }

    private void showDemandCount(boolean isXinFang, int count) {
        // Picks one of two count layouts. The number is formatted with the locale's grouping, so
        // 12345 shows as "12,345" in an English locale.
        View v = LayoutInflater.from(this).inflate(
                isXinFang ? R.layout.toast_xinfang_count : R.layout.toast_xinfang_baobei_count, null);
        ((TextView) v.findViewById(R.id.tv_count)).setText(DecimalFormat.getNumberInstance().format(count));
        // A count popup that is already showing is closed before a new one replaces it.
        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
        }
        mDemandCountWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mDemandCountWindow.setTouchable(true);
        mDemandCountWindow.setOutsideTouchable(true);
        mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
        // Nulling the field on dismiss lets dismissDemandCount tell that nothing is showing.
        mDemandCountWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDemandCountWindow = null;
            }
        });
        // Closes the popup after 5000 ms. The task is posted on the inflated view, and if the
        // popup is already gone the null check in dismissDemandCount makes it do nothing.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDemandCount();
            }
        }, 5000);
    }

    /**
     * Safe to call more than once: after the first dismissal the field is null and nothing
     * happens.
     */
    private void dismissDemandCount() {
        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
            mDemandCountWindow = null;
        }
    }

    /**
     * Either radio state leaves the area and sort buttons visible and the status and more buttons
     * hidden.
     */
    private void updateFilter() {
        if (btnHeZuo.isChecked()) {
            btnQuYu.setVisibility(View.VISIBLE);
            btnStatus.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
            btnSort.setVisibility(View.VISIBLE);
        } else {
            btnQuYu.setVisibility(View.VISIBLE);
            btnStatus.setVisibility(View.GONE);
            btnMore.setVisibility(View.GONE);
            btnSort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The area button shows the most specific selection: area first, then second area, then city.
     * With mArea null and mSecondArea set, it shows the second area's name and is checked.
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
        // A null status is treated like BuXian: default label, unchecked.
        if (mStatus == null || mStatus == ConstDefine.BuXian) {
            btnStatus.setText(R.string.zhuangtai);
            btnStatus.setChecked(false);
        } else {
            btnStatus.setText(mStatus.getValue());
            btnStatus.setChecked(true);
        }
        if (StringUtils.isEmpty(mXiaoQu)) {
            btnLouPan.setText(R.string.loupan);
            btnLouPan.setChecked(false);
        } else {
            btnLouPan.setText(mXiaoQu);
            btnLouPan.setChecked(true);
        }
        // btnMore stays checked while a start date, an end date or a non-empty phone is set.
        btnMore.setChecked(mStartDate != null || mEndDate != null || !StringUtils.isEmpty(mPhone));
        btnSort.setChecked(ConstDefine.DefaultNewHouseSort == mSort ? false : true);
        // Always makes top_tab visible again, which is why every popup calls this method on
        // dismiss.
        header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
    }

    /**
     * Resets every filter except the city and relabels the buttons. It does not reload, so callers
     * that need fresh data call loadInitialPage afterwards.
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

    private BroadcastReceiver mReceiver;

    /**
     * The receiver is created only once. It listens for the logout action alone and wipes the
     * filters when it arrives.
     */
    private void registBroadcast() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
                        clearSearchCondition();
                    }
                }
            };
        }
        BrokerBroadcast.registBroadcastReceiver(
                new String[]{com.dalbevex.broker.broadcast.BrokerBroadcast.ACTION_LOGOUT}, mReceiver);
    }

    /**
     * Setting the field to null after unregistering makes a second call do nothing.
     */
    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Acts only on request code 1 with RESULT_OK. A project picked on the search screen sets
        // mXiaoQu from its name and replaces the city with the one sent back.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Object obj = intent.getExtras().get("Selected");
            if (obj != null && obj instanceof SyAutomaticHouseRepository) {
                SyCityVm cityVm = (SyCityVm) intent.getExtras().get("City");
                mXiaoQu = ((SyAutomaticHouseRepository) obj).getPn();
                mXinFangCity = cityVm;
            }
            // The labels are refreshed, btnRight is shown and page one reloads even when the
            // returned extra is not a SyAutomaticHouseRepository.
            updateAllFilterBtn();
            btnRight.setVisibility(View.VISIBLE);
            mPtrlContent.loadInitialPage(true);
        }
    }

    /**
     * Starts the screen without extras. The city comes from CityArea in onCreate.
     */
    public static void show(Activity activity) {
        Intent intent = new Intent(activity, NewHouseActivity2.class);
        activity.startActivity(intent);
    }
}
