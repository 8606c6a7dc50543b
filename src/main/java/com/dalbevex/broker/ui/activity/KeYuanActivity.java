/*
 * Shows a paged, filterable list of buyer and renter demands in one of three scopes (all,
 * subordinates', or the user's own), picked by the title-bar radio buttons, and in one of nine
 * demand categories numbered 9 to 17. Many fields hold the current search. The category, price and
 * sort popups and the separate search screen write into these fields, then call
 * mPtrlContent.loadInitialPage, which calls back into getPageData. getPageData sends only the
 * filters that differ from their "no limit" sentinels, picks an OpenApi call by scope and
 * category, and its callback fills DemandListAdapter and reports paging back to PtrlListContent.
 * Logout and demand-commit broadcasts reset the screen or reload page 1.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.api.bean.SyDictRegionVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.Logutil;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 合并客源列表
 */
public class KeYuanActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Scope radio buttons: getPageData, clearSearchCondition, showSortSelector and
     * showKeYuanDetail all read their checked state to choose the endpoint, the default sort or
     * the detail mode. When neither the all nor the sub button is checked, the scope is "my".
     */
    private RadioButton btnAllKeYuan;
    private RadioButton btnMyKeYuan;
    private RadioButton btnsubKeYuan;
    /**
     * Filter-bar toggles. Their checked state is only a visual marker, recomputed from the filter
     * fields in updateAllFilterBtn and updateKeYuanType. Clicks go to onClick, which opens the
     * matching selector.
     */
    private CheckBox btnKeYuanType;
    private CheckBox btnTotalPrice;
    private CheckBox btnMore;
    private CheckBox btnSort;

    /**
     * Static entry point. It builds a plain explicit Intent, so the screen always opens with the
     * default buy-house category and empty filters.
     */
    static public void show(Context context) {
        context.startActivity(new Intent(context, KeYuanActivity.class));
    }

    /**
     * Label resources in category order: index 0 is category 9 and index 8 is category 17.
     * updateKeYuanType indexes this array with mDemandCategory - 9, and showTypeSelectorOnRegist
     * pairs each entry with the category at the same position, so reordering breaks both.
     */
    private int[] mKeYuanTypeStr = new int[]{
            R.string.tobuy_house,
            R.string.tobuy_shop,
            R.string.tobuy_office,
            R.string.tobuy_warehouse,
            R.string.tobuy_land,
            R.string.torent_house,
            R.string.torent_shop,
            R.string.torent_office,
            R.string.torent_warehouse,
    };

    // 需求类别：9~13 求购，14~17 求租
    private int mDemandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE;

    /**
     * Anchor for every popup on this screen; showDemandCount also drops its count banner just
     * below it.
     */
    private View headerFilter;
    private ListView mListView;
    private PtrlListContent mPtrlContent;
    private DemandListAdapter mAdapter;
    private BroadcastReceiver mReceiver;
    /**
     * Shared by the category, price and sort selectors and by the register dialog; it holds only
     * the most recently created one. The row click handlers call dismiss on this field, so they
     * act on whatever popup was opened last.
     */
    private PopupWindow mPopupWindow;
    /**
     * Count banner from showDemandCount; its dismiss listener sets this field back to null, so
     * non-null means a banner may still be on screen.
     */
    private PopupWindow mDemandCountWindow;
    /**
     * City and area selections come from CityArea and the search screen. clearSearchCondition
     * leaves them alone, so switching scope or category keeps the chosen place.
     */
    private SyCityVm mCity;
    private SySecondAreaVm mSecondArea;
    private SyAreaVm mArea;

    // 基本
    private SyDictVm mType = ConstDefine.BuXian;
    /**
     * Every dictionary filter starts at ConstDefine.BuXian or ConstDefine.BuXianRegion.
     * getPageData sends a filter only when it is not equal to its sentinel, and updateAllFilterBtn
     * treats any other value as an active filter.
     */
    private SyDictRegionVm mZongJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mZuJin = ConstDefine.BuXianRegion;
    private SyDictRegionVm mDanJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mHuXing = ConstDefine.BuXianRegion;
    private SyDictRegionVm mMianJi = ConstDefine.BuXianRegion;
    private SyDictVm mFangShi = ConstDefine.BuXian;
    private SyDictVm mJiaJu = ConstDefine.BuXian;
    private SyDictVm mJiaDian = ConstDefine.BuXian;
    private SyDictVm mWeiZhi = ConstDefine.BuXian;

    /**
     * Status filter. isValidStatus accepts BuXian or the category's list entry at index 1,
     * compared by identity.
     */
    private SyDictVm mStatus = ConstDefine.BuXian;

    // 二次
    private SyDictVm mShenHe = ConstDefine.BuXian;
    private SyDictVm mShuiFei = ConstDefine.BuXian;
    private SyDictRegionVm mFangLin = ConstDefine.BuXianRegion;
    private SyDictVm mLouCenBuy = ConstDefine.BuXian;

    // 租房
    private SyDictRegionVm mWoShi = ConstDefine.BuXianRegion;
    private SyDictVm mZhuanXiu = ConstDefine.BuXian;

    /**
     * Sort key, always sent as Sf. The default depends on scope and buy/rent; clearSearchCondition
     * and showSortSelector pick it from the same four ConstDefine defaults that btnSort treats as
     * "not sorted".
     */
    private SyDictVm mSort = ConstDefine.DefaultAllDemandToBuySort;

    // 仓库
    private SyDictRegionVm mWareHouseMain = ConstDefine.BuXianRegion;
    private SyDictRegionVm mSuSheMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mBanGongMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mHeJiMainJi = ConstDefine.BuXianRegion;
    private SyDictVm mZhenFangYuan = ConstDefine.BuXian;

    // 期望
    private SyDictRegionVm mQiWangMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangZongJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangDanJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangZuJin = ConstDefine.BuXianRegion;

    /**
     * 地皮建筑面积
     */
    private SyDictRegionVm mDiPiJSMJ = ConstDefine.BuXianRegion;
    /**
     * 规划建筑面积
     */
    private SyDictRegionVm mGuiHuaJZMJ = ConstDefine.BuXianRegion;

    private SyDictRegionVm mGuiHuaYongTu = ConstDefine.BuXianRegion;

    private SyDictRegionVm mLandUseType = ConstDefine.BuXianRegion;

    private SyDictRegionVm mTuDiXianZhuang = ConstDefine.BuXianRegion;

    private SyDictRegionVm mZhuanRangXingShi = ConstDefine.BuXianRegion;


    private SyDictRegionVm mRongJiLv = ConstDefine.BuXianRegion;

    private SyDictRegionVm mShiYongNianXian = ConstDefine.BuXianRegion;
    /**
     * 通用 more
     */
    private String mXiaoQu;//小区
    /**
     * The value is sent as Q only for shop and office categories, where it overrides mXiaoQu. In
     * other categories it is kept but ignored by getPageData.
     */
    private String mDiDuan;// 商铺：小区  写字楼：地段
    private String mDengZuo;//写字楼：等座
    private String mDanYuan;//写字楼：	单元
    private String mLouCen;//写字楼：楼层
    private String mFangHao;//写字楼：	房号
    private String mDiZhi;//仓库：地址
    private String mMenPaiHao;//仓库：门牌号
    private String mDemandId;//需求编号

    /**
     * 客源主/次/自己名下，客户姓名
     */
    private String mYeZhu;
    private String mKeHu;//客户
    /**
     * Broker filter, sent only in the all scope: as Opb for categories at or below 8 and as Crb
     * for the rest.
     */
    private String mBroker;
    /**
     * 学区
     */
    private String mXueQu;

    /**
     * 上一次请求回调
     */
    private ApiResponseBase mLastCb;


    /**
     * Removes the count banner when the screen leaves the foreground. showDemandCount also refuses
     * to show one while paused.
     */
    @Override
    public void onPause() {
        dismissDemandCount();
        super.onPause();
    }

    /**
     * The current city is read before super.onCreate, so the first request already carries Cs. The
     * receiver is registered before loadInitialPage, so a commit broadcast during the first load
     * is not missed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCity = CityArea.getInstance().getCurrentCityArea();

        super.onCreate(savedInstanceState);
        registBroadcast();

        // mPtrlContent is created inside getContentView, so this call relies on the content view
        // having been built by this point. The true argument is the same flag the filter handlers
        // pass for a forced reload.
        mPtrlContent.loadInitialPage(true);
    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    /**
     * Binds the title-bar scope buttons and the filter bar, and wires the list to
     * DemandListAdapter, which is created with the category current at that moment.
     */
    @Override
    protected void initView() {

        btnAllKeYuan = (RadioButton) findViewById(R.id.btn_all_keyuan);
        btnMyKeYuan = (RadioButton) findViewById(R.id.btn_my_keyuan);
        btnsubKeYuan = (RadioButton) findViewById(R.id.btn_sub_keyuan);


        // Without subordinate-management rights, the sub scope is hidden. The "my" button becomes
        // the right-hand end of the segmented control, so it takes the rounded right background
        // and its own 8 dp side padding.
        if (EmployeeFunction.getInstance() == null || !EmployeeFunction.getInstance().iSXiaShuGuanli()) { // 无下属管理权限
            btnsubKeYuan.setVisibility(View.GONE);
            btnMyKeYuan.setBackgroundResource(R.drawable.titlebar_radio_bg_red_right_selector);
            btnMyKeYuan.setPadding(LocalDisplay.dp2px(8.0F), 0, LocalDisplay.dp2px(8.0F), 0);
        }

        // One listener serves all three scope buttons. Changing scope resets filters first because
        // clearSearchCondition picks the default sort from the newly checked scope, then reloads
        // page 1.
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 切换

                clearSearchCondition();

                // Passes the current connectivity as loadInitialPage's flag, unlike the filter
                // handlers, which always pass true.
                mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
            }
        };

        btnAllKeYuan.setOnClickListener(l);
        btnMyKeYuan.setOnClickListener(l);
        btnsubKeYuan.setOnClickListener(l);

        headerFilter = findViewById(R.id.header_filter_keyuan);

        btnKeYuanType = (CheckBox) findViewById(R.id.btn_keyuan_type);
        btnKeYuanType.setOnClickListener(this);

        btnTotalPrice = (CheckBox) findViewById(R.id.btn_total_price);
        btnTotalPrice.setOnClickListener(this);

        btnMore = (CheckBox) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);

        btnSort = (CheckBox) findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(this);

        // The adapter gets only the starting category (9). updateKeYuanType changes
        // mDemandCategory later without touching the adapter.
        mAdapter = new DemandListAdapter(mDemandCategory);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the ListView, so header rows added by
                // PtrlListContent can return non-demand objects; the instanceof check skips them.
                Object o = mListView.getItemAtPosition(position);
                if (o != null && o instanceof SyDemandVm) {
                    showKeYuanDetail((SyDemandVm) o);
                }
            }
        });

    }

    /**
     * Stacks the filter header (wrap height) above the pull-to-refresh list (fill height) in one
     * vertical LinearLayout.
     */
    @Override
    protected View getContentView() {
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater li = getLayoutInflater();

        ll.addView(li.inflate(R.layout.header_filter_keyuan, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // PtrlListContent drives paging. Each page request it makes arrives here, and its second
        // argument is passed on as getPageData's refresh flag.
        mPtrlContent = new PtrlListContent(this) {
            @Override
            protected void getPage(int pageIndex, boolean more) {
                KeYuanActivity.this.getPageData(pageIndex, more);
            }
        };
        // Empty-state text and icon shown by PtrlListContent when a load yields no rows.
        mPtrlContent.setHint("暂无相关客源");
        mPtrlContent.setHintdrawtop(R.drawable.empty_keyuan);
        ll.addView(mPtrlContent.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        return ll;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_keyuan;
    }

    /**
     * The title bar's right button opens the register menu for a new demand, not a filter.
     */
    @Override
    protected void onRightButtonClick() {
        showTypeSelectorOnRegist();
    }

    /**
     * Creates the receiver only once but registers it on every call, for logout and commit-demand
     * actions through BrokerBroadcast.
     */
    private void registBroadcast() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();
                    // On logout, category 9 is restored before clearSearchCondition so that the
                    // default sort it picks matches buy-house. Then the list rows are dropped
                    // without a new request.
                    if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
                        // 登出
                        updateKeYuanType(9);
                        clearSearchCondition();
                        KeYuanActivity.this.clearList();
                    } else if (BrokerBroadcast.ACTION_COMMIT_KEYUAN.equals(action)) {
                        // 提交客源
                        Bundle b = intent.getExtras();
                        // Assumes the commit broadcast carries extras with the task under
                        // BUNDLE_TASK; anything that is not a BuyRentCommitTask is ignored.
                        Object o = b.get(BrokerBroadcast.BUNDLE_TASK);
                        if (o != null && o instanceof BuyRentCommitTask) {
                            BuyRentCommitTask task = (BuyRentCommitTask) o;
                            // Reloads only when the task reports status 1 and its category matches
                            // the one on screen. Example: committing a rent-house demand (14)
                            // while viewing buy-house (9) does nothing here.
                            if (task.getStatus() == 1) {
                                // Calls getPageData directly with page 1 and refresh true,
                                // bypassing PtrlListContent's loadInitialPage.
                                if (task.getDemandCategory() == mDemandCategory) {
                                    // 提交成功
                                    getPageData(1, true);
                                }
                            }
                        }
                    }
                }
            };
        }
        // The string array lists the two actions this receiver handles; adding a branch in
        // onReceive needs its action added here too.
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_LOGOUT, BrokerBroadcast.ACTION_COMMIT_KEYUAN}, mReceiver);
    }

    /**
     * Only unregisters when a receiver was created; called from onDestroy.
     */
    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    /**
     * Builds the request for one page from every filter field, cancels any request still running,
     * then sends it through the OpenApi call chosen by scope and category. pageIndex 1 means the
     * list is rebuilt from scratch; refresh is passed to OpenApi and also controls whether the
     * count banner appears.
     */
    private void getPageData(final int pageIndex, final boolean refresh) {
        // Cp carries the 1-based page number requested by PtrlListContent.
        ApiInputParams params = new ApiInputParams("Cp", pageIndex);

        // Property type goes out as Pc for the two house categories (9 and 14) and as Xtp for
        // every other category.
        if (!ConstDefine.BuXian.equals(mType)) {
            // 类型
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
                // 房屋
                params.put("Pc", mType.getKey());
            } else {
                params.put("Xtp", mType.getKey());
            }
        }
        // Place filters are sent only when set; a null city, second area or area adds nothing.
        if (mCity != null) {
            params.put("Cs", mCity.getValue());
        }
        if (mSecondArea != null) {
            params.put("Sar", mSecondArea.getValue());
        }
        if (mArea != null) {
            params.put("Ar", mArea.getValue());
        }

        if (!ConstDefine.BuXian.equals(mStatus)) {
            params.put("St", mStatus.getKey());
        }
        if (!ConstDefine.BuXian.equals(mShenHe)) {
            params.put("Sa", mShenHe.getKey());
        }

        // Region filters send a start/end pair. Total price and rent both use Ta/Tb, and the
        // expected-price blocks further down write Ta/Tb too, so several fields share one key
        // pair.
        if (!ConstDefine.BuXianRegion.equals(mZongJia)) {
            params.put("Ta", mZongJia.getStart());
            params.put("Tb", mZongJia.getEnd());
        }
        if (!ConstDefine.BuXian.equals(mLouCenBuy)) {
            params.put("Fd", mLouCenBuy.getKey());
        }

        // Rent range, under the same Ta/Tb keys as the total price above.
        if (!ConstDefine.BuXianRegion.equals(mZuJin)) {
            params.put("Ta", mZuJin.getStart());
            params.put("Tb", mZuJin.getEnd());
        }

        if (!ConstDefine.BuXianRegion.equals(mDanJia)) {
            params.put("Ua", mDanJia.getStart());
            params.put("Ub", mDanJia.getEnd());
        }

        if (!ConstDefine.BuXianRegion.equals(mFangLin)) { // 房龄
            params.put("Aa", mFangLin.getStart());
            params.put("Ab", mFangLin.getEnd());
        }


        if (!ConstDefine.BuXianRegion.equals(mMianJi)) {
            params.put("Da", mMianJi.getStart());
            params.put("Db", mMianJi.getEnd());
        }
        if (!ConstDefine.BuXianRegion.equals(mWoShi)) {
            params.put("Ra", mWoShi.getStart());
            params.put("Rb", mWoShi.getEnd());
        }
        if (!ConstDefine.BuXian.equals(mZhuanXiu)) {
            params.put("Fit", mZhuanXiu.getKey());
        }

        // Layout range shares Ra/Rb with the bedroom range above.
        if (!ConstDefine.BuXianRegion.equals(mHuXing)) {
            params.put("Ra", mHuXing.getStart());
            params.put("Rb", mHuXing.getEnd());
        }

        if (!ConstDefine.BuXian.equals(mFangShi)) {
            params.put("Rt", mFangShi.getKey());
        }

        if (!ConstDefine.BuXian.equals(mJiaJu)) {
            params.put("Fu", mJiaJu.getKey());
        }

        if (!ConstDefine.BuXian.equals(mJiaDian)) {
            params.put("Ap", mJiaDian.getKey());
        }

        if (!ConstDefine.BuXian.equals(mShuiFei)) {
            params.put("Tax", mShuiFei.getKey());
        }

        if (!ConstDefine.BuXian.equals(mWeiZhi)) {
            params.put("Stp", mWeiZhi.getKey());
        }

        // Land building area shares Da/Db with mMianJi above and mQiWangMainJi below.
        if (!ConstDefine.BuXianRegion.equals(mDiPiJSMJ)) {
            params.put("Da", mDiPiJSMJ.getStart());
            params.put("Db", mDiPiJSMJ.getEnd());
            Logutil.print("params===" + params.get("Da") + "==" + params.get("Db"));

        }

        if (!ConstDefine.BuXianRegion.equals(mGuiHuaJZMJ)) {
            params.put("uda", mGuiHuaJZMJ.getStart());
            params.put("udb", mGuiHuaJZMJ.getEnd());
        }

        // These land filters send only getStart as a single value: planned use, land-use type,
        // current state and transfer form.
        if (!ConstDefine.BuXianRegion.equals(mGuiHuaYongTu)) {
            params.put("use", mGuiHuaYongTu.getStart());
        }
        if (!ConstDefine.BuXianRegion.equals(mLandUseType)) {
            params.put("lpt", mLandUseType.getStart());
        }
        if (!ConstDefine.BuXianRegion.equals(mTuDiXianZhuang)) {
            params.put("lands", mTuDiXianZhuang.getStart());
        }
        if (!ConstDefine.BuXianRegion.equals(mZhuanRangXingShi)) {
            params.put("tf", mZhuanRangXingShi.getStart());
        }
        if (!ConstDefine.BuXianRegion.equals(mRongJiLv)) {
            params.put("rda", mRongJiLv.getStart());
            params.put("rdb", mRongJiLv.getEnd());
        }
        if (!ConstDefine.BuXianRegion.equals(mShiYongNianXian)) {
            params.put("usla", mShiYongNianXian.getStart());
            params.put("uslb", mShiYongNianXian.getEnd());
        }


        // 小区
        if (!StringUtils.isEmpty(mXiaoQu)) {
            // Estate name goes in Q; for shop and office categories the next block can put mDiDuan
            // into the same key.
            params.put("Q", mXiaoQu);
        }

        // The four shop/office categories (10, 11, 15, 16) use mDiDuan as Q. The same condition
        // appears in updateAllFilterBtn, so both must change together.
        if ((mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE)
                && !StringUtils.isEmpty(mDiDuan)) {
            params.put("Q", mDiDuan);
        }

        // Nh and Nr are shared: the office fields mDengZuo and mFangHao write them first, and the
        // warehouse fields mDiZhi and mMenPaiHao write the same keys afterwards.
        if (!StringUtils.isEmpty(mDengZuo)) {
            params.put("Nh", mDengZuo);
        }

        if (!StringUtils.isEmpty(mDanYuan)) {
            params.put("Uh", mDanYuan);
        }

        if (!StringUtils.isEmpty(mLouCen)) {
            params.put("Fc", mLouCen);
        }

        if (!StringUtils.isEmpty(mFangHao)) {
            params.put("Nr", mFangHao);
        }

        if (!StringUtils.isEmpty(mDiZhi)) {
            params.put("Nh", mDiZhi);
        }

        if (!StringUtils.isEmpty(mMenPaiHao)) {
            params.put("Nr", mMenPaiHao);
        }

        if (!StringUtils.isEmpty(mDemandId)) { // 需求Id
            params.put("It", mDemandId);
        }


        // Customer name goes in Na. Categories at or below 8 send mYeZhu; higher ones, such as the
        // 9–17 set by this screen, send mKeHu.
        if (mDemandCategory <= 8) {
            if (!StringUtils.isEmpty(mYeZhu)) { // 客户姓名
                params.put("Na", mYeZhu);
            }
        } else {
            if (!StringUtils.isEmpty(mKeHu)) { // 客户
                params.put("Na", mKeHu);
            }
        }

        // The broker filter applies only in the all scope; in the sub and my scopes mBroker is
        // never sent even when set.
        if (btnAllKeYuan.isChecked()) {
            if (!StringUtils.isEmpty(mBroker)) { // 经纪人
                if (mDemandCategory <= 8) {
                    params.put("Opb", mBroker);
                } else {
                    params.put("Crb", mBroker);
                }
            }

        }
        if (!StringUtils.isEmpty(mXueQu)) {
            params.put("So", mXueQu);
        }

        // 我期望的
        if (!ConstDefine.BuXianRegion.equals(mQiWangMainJi)) {
            params.put("Da", mQiWangMainJi.getStart());
            params.put("Db", mQiWangMainJi.getEnd());
        }
        if (!ConstDefine.BuXianRegion.equals(mQiWangZongJia)) {
            params.put("Ta", mQiWangZongJia.getStart());
            params.put("Tb", mQiWangZongJia.getEnd());
        }
        if (!ConstDefine.BuXianRegion.equals(mQiWangDanJia)) {
            params.put("Ua", mQiWangDanJia.getStart());
            params.put("Ub", mQiWangDanJia.getEnd());
        }
        if (!ConstDefine.BuXianRegion.equals(mQiWangZuJin)) {
            params.put("Ta", mQiWangZuJin.getStart());
            params.put("Tb", mQiWangZuJin.getEnd());
        }

        // 排序
        params.put("Sf", mSort.getKey());

        // Only one request is kept live. Cancelling the previous callback stops a slow earlier
        // page from writing into the adapter after the filters have changed.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        // The callback can run with completed false before a final call with completed true. Rows
        // are appended on page 1 every time and on later pages only on the final call. Paging
        // state and mLastCb are settled only on the final call.
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn data) {

                SyDemandList feed = null;
                // Status code 1 is success. Only a successful page-1 response clears the adapter,
                // so a failed first load keeps the old rows.
                if (data != null && data.getStatusCode() == 1) { // 更新成功
                    feed = data.fromExtend(SyDemandList.class);
                    // Clearing happens on every successful page-1 call, including a non-final one,
                    // so page 1 is rebuilt each time instead of duplicated.
                    if (pageIndex == 1) { // 第一页
                        mAdapter.clearDemandList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // feed stays null when the call fails or fromExtend yields nothing; that path only
                // finishes the loading state.
                if (feed != null) {
                    // The result-count banner appears only for a final refresh of the first page.
                    // Example: a pull-to-refresh whose final response has Cp 1 shows Ic; loading
                    // page 3 never does.
                    if (feed.getCp() == 1 && refresh && completed) { // 刷新
                        // 显示结果条数
                        showDemandCount(feed.getIc());
                    }
                    // Example: pageIndex 2 with completed false parses the feed but adds nothing.
                    // The later completed call adds the rows and reports Cp and Pc to
                    // PtrlListContent.
                    if (pageIndex == 1 || completed) {
                        mAdapter.addDemandList(feed.getList());
                        mAdapter.notifyDataSetChanged();
                        mPtrlContent.showContent();
                    }
                    // loadComplete gets the current page and page count so PtrlListContent can
                    // decide whether more pages remain.
                    if (completed) {
                        mPtrlContent.loadComplete(feed.getCp(), feed.getPc());
                        mLastCb = null;
                    }
                } else {
                    // Even on failure the final call must reach loadComplete, or the list would
                    // stay in its loading state.
                    if (completed) {
                        mPtrlContent.loadComplete();
                        mLastCb = null;
                    }
                }
            }
        };
        // 发起接口
        if (btnAllKeYuan.isChecked()) { // 所有 数据

            // All scope: buy categories go to getAllToBuyHouse and rent categories to
            // getAllToRentHouse. Pt is 1, 2, 3, 4 or 8 for house, shop, office, warehouse or land;
            // the rent side has no land. A category outside 9–17 sends nothing.
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) { // 买房
                params.put("Pt", "1");
                OpenApi.getAllToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) { // 商铺
                params.put("Pt", "2");
                OpenApi.getAllToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) { // 写字楼
                params.put("Pt", "3");
                OpenApi.getAllToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) { // 仓库
                params.put("Pt", "4");
                OpenApi.getAllToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) { // 土地
                params.put("Pt", "8");
                OpenApi.getAllToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) { // 租房
                params.put("Pt", "1");
                OpenApi.getAllToRentHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) { // 租商铺
                params.put("Pt", "2");
                OpenApi.getAllToRentHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) { // 租办公
                params.put("Pt", "3");
                OpenApi.getAllToRentHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) { // 租仓库
                params.put("Pt", "4");
                OpenApi.getAllToRentHouse(params, refresh, mLastCb);
            }
        } else if (btnsubKeYuan.isChecked()) {
            // Subordinate scope: same Pt mapping, through getToBuyList and getToRentList.
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) { // 买房
                params.put("Pt", "1");
                OpenApi.getToBuyList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) { // 商铺
                params.put("Pt", "2");
                OpenApi.getToBuyList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) { // 写字楼
                params.put("Pt", "3");
                OpenApi.getToBuyList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) { // 仓库
                params.put("Pt", "4");
                OpenApi.getToBuyList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) { // 土地
                params.put("Pt", "8");
                OpenApi.getToBuyList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) { // 租房
                params.put("Pt", "1");
                OpenApi.getToRentList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) { // 租商铺
                params.put("Pt", "2");
                OpenApi.getToRentList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) { // 租办公
                params.put("Pt", "3");
                OpenApi.getToRentList(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) { // 租仓库
                params.put("Pt", "4");
                OpenApi.getToRentList(params, refresh, mLastCb);
            }

        } else {
            // My scope, reached when neither the all nor the sub button is checked: same Pt
            // mapping, through getMyToBuyHouse and getMyToRentHouse.
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) { // 买房
                params.put("Pt", "1");
                OpenApi.getMyToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) { // 商铺
                params.put("Pt", "2");
                OpenApi.getMyToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) { // 写字楼
                params.put("Pt", "3");
                OpenApi.getMyToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) { // 仓库
                params.put("Pt", "4");
                OpenApi.getMyToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) { // 土地
                params.put("Pt", "8");
                OpenApi.getMyToBuyHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) { // 租房
                params.put("Pt", "1");
                OpenApi.getMyToRentHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) { // 租商铺
                params.put("Pt", "2");
                OpenApi.getMyToRentHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) { // 租办公
                params.put("Pt", "3");
                OpenApi.getMyToRentHouse(params, refresh, mLastCb);
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) { // 租仓库
                params.put("Pt", "4");
                OpenApi.getMyToRentHouse(params, refresh, mLastCb);
            }
        }
    }

    /**
     * Shows the total result count as a drop-down under the filter header for five seconds.
     * Calling it again replaces any banner already on screen.
     */
    private void showDemandCount(int count) {

        // A banner shown while the activity is paused would outlive onPause's cleanup, so it is
        // skipped.
        if (isPaused()) {
            return;
        }

        // Inflated with a null parent, so the popup's own size arguments set the layout.
        View v = LayoutInflater.from(this).inflate(R.layout.toast_keyuan_count, null);

        ((TextView) v.findViewById(R.id.tv_count)).setText(DecimalFormat.getNumberInstance().format(count));

        // Removes an older banner first, so at most one is on screen and the field refers to it.
        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
        }

        // The last argument makes the banner focusable, and outside touches are allowed, so a tap
        // anywhere else can close it.
        mDemandCountWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mDemandCountWindow.setTouchable(true);
        mDemandCountWindow.setOutsideTouchable(true);
        // An empty BitmapDrawable gives the popup a transparent background, which PopupWindow
        // needs before outside touches will dismiss it.
        mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
        // The listener is set after showAsDropDown, but any dismissal, by touch, timeout or
        // dismissDemandCount, clears the field.
        mDemandCountWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDemandCountWindow = null;
            }
        });

        // The timer posts on the banner view and calls dismissDemandCount, which does nothing when
        // the banner is already closed or replaced by a newer one.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeYuanActivity.this.dismissDemandCount();
            }
        }, 5000);

    }

    /**
     * Closes the banner only when it is still showing; used by onPause and the five-second timer.
     */
    private void dismissDemandCount() {
        if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
            mDemandCountWindow = null;
        }
    }

    // 检查状态是否有效
    private boolean isValidStatus() {
        // No status filter, as set at start and by clearSearchCondition, counts as valid too.
        if (ConstDefine.BuXian.equals(mStatus)) {
            return true;
        }
        // The identity test (==) means only the very list object from SyConstDict counts, not an
        // equal copy returned by the search screen.
        boolean valid = false;
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) { // 买房需求
            // For buy categories 9–13 the one status accepted besides BuXian is DemandStatusToBuy
            // entry 1; for rent categories 14–17 it is DemandStatusToRent entry 1.
            valid = (mStatus == SyConstDict.DemandStatusToBuy.get(1));
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            valid = (mStatus == SyConstDict.DemandStatusToRent.get(1));
        } else {
            // A category outside 9–17 accepts only BuXian, which the early return has already
            // handled, so this branch yields false.
            valid = mStatus == ConstDefine.BuXian;
        }
        return valid;
    }

    // 更新筛选栏的选中状态
    private void updateAllFilterBtn() {

        // The category button is lit for any category but buy-house (9), the startup default.
        btnKeYuanType.setChecked(mDemandCategory != ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE);

        // Either the total-price or the rent range lights the price button; only one of them is
        // set for a given category by showTotalPriceSelector.
        btnTotalPrice.setChecked(!ConstDefine.BuXianRegion.equals(mZongJia)
                || !ConstDefine.BuXianRegion.equals(mZuJin));

        // The "more" button is lit whenever any filter the search screen controls differs from its
        // empty state. A status other than none or the category's expected one also counts as a change.
        btnMore.setChecked(mCity != null
                || mSecondArea != null
                || mArea != null
                || !isValidStatus()
                || !ConstDefine.BuXian.equals(mShenHe)
                || !ConstDefine.BuXian.equals(mLouCenBuy)
                || !ConstDefine.BuXianRegion.equals(mZuJin)
                || !ConstDefine.BuXianRegion.equals(mDanJia)
                || !ConstDefine.BuXianRegion.equals(mFangLin)
                || !ConstDefine.BuXianRegion.equals(mMianJi)
                || !ConstDefine.BuXianRegion.equals(mWoShi)
                || !ConstDefine.BuXian.equals(mZhuanXiu)
                || !ConstDefine.BuXianRegion.equals(mHuXing)
                || !ConstDefine.BuXian.equals(mFangShi)
                || !ConstDefine.BuXian.equals(mJiaJu)
                || !ConstDefine.BuXian.equals(mJiaDian)
                || !ConstDefine.BuXian.equals(mShuiFei)
                || !ConstDefine.BuXian.equals(mWeiZhi)
                || !ConstDefine.BuXianRegion.equals(mWareHouseMain)
                || !ConstDefine.BuXianRegion.equals(mSuSheMainJi)
                || !ConstDefine.BuXianRegion.equals(mBanGongMainJi)
                || !ConstDefine.BuXianRegion.equals(mHeJiMainJi)
                || !ConstDefine.BuXian.equals(mZhenFangYuan)
                || !ConstDefine.BuXianRegion.equals(mQiWangMainJi)
                || !ConstDefine.BuXianRegion.equals(mQiWangZongJia)
                || !ConstDefine.BuXianRegion.equals(mQiWangDanJia)
                || !ConstDefine.BuXianRegion.equals(mQiWangZuJin)
                || !ConstDefine.BuXianRegion.equals(mDiPiJSMJ)
                || !ConstDefine.BuXianRegion.equals(mGuiHuaJZMJ)
                || !ConstDefine.BuXianRegion.equals(mGuiHuaYongTu)
                || !ConstDefine.BuXianRegion.equals(mLandUseType)
                || !ConstDefine.BuXianRegion.equals(mTuDiXianZhuang)
                || !ConstDefine.BuXianRegion.equals(mZhuanRangXingShi)
                || !ConstDefine.BuXianRegion.equals(mRongJiLv)
                || !ConstDefine.BuXianRegion.equals(mShiYongNianXian)
                || !StringUtils.isEmpty(mXiaoQu)
                || ((mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE)
                && !StringUtils.isEmpty(mDiDuan))
                || !StringUtils.isEmpty(mDengZuo)
                || !StringUtils.isEmpty(mDanYuan)
                || !StringUtils.isEmpty(mLouCen)
                || !StringUtils.isEmpty(mFangHao)
                || !StringUtils.isEmpty(mDiZhi)
                || !StringUtils.isEmpty(mMenPaiHao) || !StringUtils.isEmpty(mDemandId)
                || !StringUtils.isEmpty(mYeZhu) || !StringUtils.isEmpty(mKeHu)
                || (btnAllKeYuan.isChecked() && !StringUtils.isEmpty(mBroker)) || !StringUtils.isEmpty(mXueQu));
        // Sort is lit only when mSort is none of the four defaults. A default from the other scope
        // still counts as "not sorted".
        btnSort.setChecked(!ConstDefine.DefaultAllDemandToBuySort.equals(mSort)
                && !ConstDefine.DefaultAllDemandToRentSort.equals(mSort)
                && !ConstDefine.DefaultMyDemandToBuySort.equals(mSort)
                && !ConstDefine.DefaultMyDemandToRentSort.equals(mSort));

    }

    /**
     * Sets the category, relabels the type button and names the price button total price or rent.
     * Does not reload or clear filters; callers do that. Calling it with the current category does
     * nothing.
     */
    private void updateKeYuanType(int demandCategory) {
        if (demandCategory == mDemandCategory) {
            return;
        }
        mDemandCategory = demandCategory;
        // Example: category 14 gives index 5, the torent_house label. A value outside 9–17 would
        // fall outside the nine-entry array.
        btnKeYuanType.setText(mKeYuanTypeStr[mDemandCategory - 9]);
        btnKeYuanType.setChecked(false);

        // Rent categories 14–17 label the price button as rent; every other category keeps total
        // price.
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            btnTotalPrice.setText(R.string.rent_price);
        } else {
            btnTotalPrice.setText(R.string.total_price);
        }
    }

    /**
     * Puts every filter back to its sentinel or null, except city, second area and area. The sort
     * is set from the current scope and buy/rent, so the category and scope must already be
     * updated when this runs.
     */
    private void clearSearchCondition() {

        // 条件复原
        mType = ConstDefine.BuXian;
        mZongJia = ConstDefine.BuXianRegion;
        mZuJin = ConstDefine.BuXianRegion;
        mDanJia = ConstDefine.BuXianRegion;
        mHuXing = ConstDefine.BuXianRegion;
        mMianJi = ConstDefine.BuXianRegion;
        mFangShi = ConstDefine.BuXian;
        mJiaJu = ConstDefine.BuXian;
        mJiaDian = ConstDefine.BuXian;
        mWeiZhi = ConstDefine.BuXian;

        // Every branch assigns BuXian, so after a reset the status filter is always empty whatever
        // the category.
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) { // 买房需求
            mStatus = (ConstDefine.BuXian);
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            mStatus = (ConstDefine.BuXian);
        } else {
            mStatus = (ConstDefine.BuXian);
        }

        mShenHe = (ConstDefine.BuXian);
        mShuiFei = ConstDefine.BuXian;
        mFangLin = ConstDefine.BuXianRegion;
        // 仓库
        mWareHouseMain = ConstDefine.BuXianRegion;
        mSuSheMainJi = ConstDefine.BuXianRegion;
        mBanGongMainJi = ConstDefine.BuXianRegion;
        mHeJiMainJi = ConstDefine.BuXianRegion;
        mZhenFangYuan = ConstDefine.BuXian;
        // 期望
        mQiWangMainJi = ConstDefine.BuXianRegion;
        mQiWangZongJia = ConstDefine.BuXianRegion;
        mQiWangDanJia = ConstDefine.BuXianRegion;
        mQiWangZuJin = ConstDefine.BuXianRegion;

        mDiPiJSMJ = ConstDefine.BuXianRegion;
        /**
         * 规划建筑面积
         */
        mGuiHuaJZMJ = ConstDefine.BuXianRegion;

        mGuiHuaYongTu = ConstDefine.BuXianRegion;

        mLandUseType = ConstDefine.BuXianRegion;

        mTuDiXianZhuang = ConstDefine.BuXianRegion;

        mZhuanRangXingShi = ConstDefine.BuXianRegion;

        mRongJiLv = ConstDefine.BuXianRegion;

        mShiYongNianXian = ConstDefine.BuXianRegion;
        // These six fields are reset a second time here; the values are the same as above.
        mShenHe = (ConstDefine.BuXian);
        mShuiFei = (ConstDefine.BuXian);
        mFangLin = (ConstDefine.BuXianRegion);
        mLouCenBuy = (ConstDefine.BuXian);
        // 租房
        mWoShi = (ConstDefine.BuXianRegion);
        mZhuanXiu = (ConstDefine.BuXian);

        // 通用more
        mXiaoQu = null;
        // Free-text fields become null, which StringUtils.isEmpty treats as unset, so getPageData
        // drops them.
        mDengZuo = null;
        mDanYuan = null;
        mLouCen = null;
        mFangHao = null;
        mDiZhi = null;
        mMenPaiHao = null;
        mDemandId = null;

        // 通用
        mYeZhu = null;
        mBroker = null;
        mXueQu = null;
        mDiDuan = null;
        mKeHu = null;
        // Sort default: the all and sub scopes share the "All" defaults, the my scope uses the
        // "My" defaults; buy categories 9–13 take the to-buy variant and all others the to-rent
        // one.
        if (btnAllKeYuan.isChecked() || btnsubKeYuan.isChecked()) {
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                mSort = ConstDefine.DefaultAllDemandToBuySort;
            } else {
                mSort = ConstDefine.DefaultAllDemandToRentSort;
            }
        } else {
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                mSort = ConstDefine.DefaultMyDemandToBuySort;
            } else {
                mSort = ConstDefine.DefaultMyDemandToRentSort;
            }
        }
    }

    /**
     * Handles the four filter-bar toggles by identity and the nine category rows of the type popup
     * by view id.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Toggle clicks flip the CheckBox; the popups' dismiss listeners call updateAllFilterBtn,
        // which restores the checked state from the filter fields.
        if (v == btnKeYuanType) {
            showTypeSelector();
        } else if (v == btnTotalPrice) {
            showTotalPriceSelector();
        } else if (v == btnMore) {
            showSearchActivity();
        } else if (v == btnSort) {
            showSortSelector();
        } else if (id == R.id.tv_tobuy_house) {
            // 买房
            updateKeYuanType(9);
            // Each category row repeats the same order: set the category, reset filters with that
            // category's default sort, reload page 1, then close the type popup held in
            // mPopupWindow.
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_tobuy_shop) {
            // 买商铺
            updateKeYuanType(10);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_tobuy_office) {
            // 买写字楼
            updateKeYuanType(11);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_tobuy_warehouse) {
            // 仓库
            updateKeYuanType(12);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_tobuy_land) {
            // 土地
            updateKeYuanType(13);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_torent_house) {
            // 租房
            updateKeYuanType(14);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_torent_shop) {
            // 租商铺
            updateKeYuanType(15);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_torent_office) {
            // 租写字楼
            updateKeYuanType(16);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (id == R.id.tv_torent_warehouse) {
            // 租仓库
            updateKeYuanType(17);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        }
    }

    /**
     * The sub scope opens details with an extra true flag; the other scopes use the plain
     * overload.
     */
    private void showKeYuanDetail(SyDemandVm vm) {
        // The argument always equals the condition just tested, so it is true here.
        if (btnsubKeYuan.isChecked()) {
            DemandDetailActivity.showDemandDetail(this, vm.getId(), mDemandCategory,
                    btnsubKeYuan.isChecked());
        } else {
            DemandDetailActivity.showDemandDetail(this, vm.getId(), mDemandCategory);
        }
    }

    /**
     * Builds a full-screen dialog listing the nine categories; choosing one opens
     * KeYuanRegistActivity to register a new demand of that category.
     */
    private void showTypeSelectorOnRegist() {

        // Parallel to mKeYuanTypeStr: position i holds category 9 + i, so the label and tag of
        // each row match.
        final int[] demandCategories = new int[]{
                9,
                10,
                11,
                12,
                13,
                14,
                15,
                16,
                17,
        };

        // The tag is read back as an Integer; values outside 9–17 are ignored, and the dialog is
        // closed in every case.
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object != null) {
                    int mode = (Integer) object;
                    if (mode >= 9 && mode <= 17) {
                        KeYuanRegistActivity.newKeYuan(KeYuanActivity.this, mode);
                    }
                }
                mPopupWindow.dismiss();
            }
        };

        LayoutInflater li = LayoutInflater.from(this);

        // Reuses the shared base_dialog layout: a title, a row holder and a blank area that closes
        // the dialog when tapped.
        View root = li.inflate(R.layout.base_dialog, null);

        TextView tv = (TextView) root.findViewById(R.id.tv_dialog_title);
        LinearLayout itemHolder = (LinearLayout) root.findViewById(R.id.ll_dialog_body_holder);
        tv.setText(R.string.regist_keyuan);
        root.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Rows get 12 dp padding on all sides and 16 sp text, the same as the price and sort
        // lists.
        int padding = LocalDisplay.dp2px(12.0F);
        int index = 0;
        for (int r : mKeYuanTypeStr) {
            TextView tv1 = new TextView(this);
            tv1.setTag(demandCategories[index]);
            tv1.setOnClickListener(l);
            tv1.setText(r);
            // The last row uses the plain clickable background; the others use the bottom-border
            // selector, so no line appears below the final row.
            if (index == (mKeYuanTypeStr.length - 1)) { // 最后一个
                tv1.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tv1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tv1.setPadding(padding, padding, padding, padding);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemHolder.addView(tv1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            index++;
        }

        // Stored in the shared mPopupWindow, which the row and blank-area listeners dismiss.
        // Gravity 0 at 0,0 places the full-screen popup at the window's top-left corner.
        mPopupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(headerFilter, 0, 0, 0);

    }

    /**
     * Lists the nine categories in a popup under the filter bar, with the current one in red. Row
     * clicks go to this activity's onClick by view id.
     */
    private void showTypeSelector() {

        // 自定义布局对话框

        final View root = LayoutInflater.from(this).inflate(R.layout.filter_keyuan_type, null);
        // Tapping the popup background outside the rows closes it; the rows consume their own
        // clicks.
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Each row is bound to the activity listener; only the row matching mDemandCategory is
        // turned red, the rest keep their layout colour.
        TextView tv = (TextView) root.findViewById(R.id.tv_tobuy_house);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        tv = (TextView) root.findViewById(R.id.tv_tobuy_shop);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        tv = (TextView) root.findViewById(R.id.tv_tobuy_office);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        tv = (TextView) root.findViewById(R.id.tv_tobuy_warehouse);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        tv = (TextView) root.findViewById(R.id.tv_tobuy_land);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }


        tv = (TextView) root.findViewById(R.id.tv_torent_house);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        tv = (TextView) root.findViewById(R.id.tv_torent_shop);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }


        tv = (TextView) root.findViewById(R.id.tv_torent_office);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        tv = (TextView) root.findViewById(R.id.tv_torent_warehouse);
        tv.setOnClickListener(this);
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            tv.setTextColor(getResources().getColor(R.color.app_red));
        }

        mPopupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // From API level 24 the popup is placed by an explicit offset: header height plus title
        // bar height plus 25 dp, as high as the room below that, so its rows scroll on screen.
        // Below 24 it is anchored as a drop-down under the header.
        if (Build.VERSION.SDK_INT >= 24) {
            // Example: decor view 1920 px, header 120 px, title bar 144 px and 75 px from
            // dp2px(25) give a height of 1581 px, shown at y = 339.
            mPopupWindow.setHeight(getWindow().getDecorView().getHeight() - headerFilter.getHeight() - mTitlebarHolder.getHeight() - LocalDisplay.dp2px(25.0F));
            mPopupWindow.showAtLocation(headerFilter, 0, 0, headerFilter.getHeight() + mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25.0F));
        } else {
            mPopupWindow.showAsDropDown(headerFilter);
        }
        // Closing the popup, whether by a choice or outside tap, refreshes the filter-bar toggles
        // from the fields.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                KeYuanActivity.this.updateAllFilterBtn();
            }
        });
    }

    /**
     * Lists "no limit" followed by the price ranges for the current category, with the active one
     * in red. A pick sets the matching filter and reloads page 1.
     */
    private void showTotalPriceSelector() {

        // 自定义布局对话框

        final View root = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout itemHolder = (LinearLayout) root.findViewById(R.id.ll_filter_item_holder);

        // The row tag holds the SyDictRegionVm itself, so the chosen object is stored as is.
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o != null && o instanceof SyDictRegionVm) {
                    // Buy categories set the total price and copy it to the expected total price.
                    // onActivityResult reads the expected value back into mZongJia, so both must
                    // stay equal.
                    if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) { // 买房需求
                        mZongJia = (SyDictRegionVm) o;
                        // 期望值与之相同
                        mQiWangZongJia = mZongJia;

                    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                            || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
                        // Rent categories set the rent range and its expected copy in the same
                        // way.
                        mZuJin = (SyDictRegionVm) o;
                        mQiWangZuJin = mZuJin;
                    }
                    // Dismissing first fires updateAllFilterBtn with the new value; the reload
                    // then uses the updated filter.
                    mPopupWindow.dismiss();
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };

        int padding = LocalDisplay.dp2px(12.0F);
        // "No limit" is always the first row, so choosing it clears the price filter.
        List<SyDictRegionVm> list = new ArrayList<SyDictRegionVm>();
        // 添加不限
        list.add(ConstDefine.BuXianRegion);
        // Buy-house uses the house sale list; other buy categories (shop, office, warehouse, land)
        // share the shop sale list; rent-house has its own list and the other rent categories
        // share the rent shop list.
        if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
            list.addAll(SyConstDict.SaleHousePrice);
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
            list.addAll(SyConstDict.SaleShopPrice);
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
            list.addAll(SyConstDict.RentHousePrice);
        } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
            list.addAll(SyConstDict.RentShopPrice);
        }
        // index counts rows so the last one gets the borderless background.
        int index = 0;
        for (SyDictRegionVm item : list) {
            TextView tv1 = new TextView(this);
            tv1.setTag(item);
            tv1.setOnClickListener(l);
            tv1.setText(item.getValue());
            if (index == (list.size() - 1)) {
                tv1.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tv1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tv1.setPadding(padding, padding, padding, padding);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // The highlight compares with mZongJia for buy categories and mZuJin for rent ones,
            // using equals, so an equal copy from the search screen is also highlighted.
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                if (item.equals(mZongJia)) {
                    tv1.setTextColor(getResources().getColor(R.color.app_red));
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.content_text_color));
                }
            } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
                if (item.equals(mZuJin)) {
                    tv1.setTextColor(getResources().getColor(R.color.app_red));
                } else {
                    tv1.setTextColor(getResources().getColor(R.color.content_text_color));
                }
            }
            itemHolder.addView(tv1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            index++;
        }
        // Shares mPopupWindow with the other selectors; the row listener above dismisses whichever
        // popup this field holds.
        mPopupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Same placement as the type selector: on API 24 and later the height and y offset are
        // both derived from header plus title bar plus 25 dp; older versions anchor a drop-down.
        if (Build.VERSION.SDK_INT >= 24) {
            mPopupWindow.setHeight(getWindow().getDecorView().getHeight() - headerFilter.getHeight() - mTitlebarHolder.getHeight() - LocalDisplay.dp2px(25.0F));
            mPopupWindow.showAtLocation(headerFilter, 0, 0, headerFilter.getHeight() + mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25.0F));
        } else {
            mPopupWindow.showAsDropDown(headerFilter);
        }
        // Refreshes the toggles after any close, so a cancelled selection restores btnTotalPrice's
        // checked state.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                KeYuanActivity.this.updateAllFilterBtn();
            }
        });
    }

    /**
     * Lists the default sort followed by the scope's and buy/rent's sort options, with the current
     * one in red. A pick stores it in mSort and reloads page 1.
     */
    private void showSortSelector() {
        // 自定义布局对话框

        final View root = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        LinearLayout itemHolder = (LinearLayout) root.findViewById(R.id.ll_filter_item_holder);

        // Only SyDictVm tags are accepted; the tag is the sort entry itself.
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object o = v.getTag();
                if (o != null && o instanceof SyDictVm) {
                    mSort = (SyDictVm) o;
                    mPopupWindow.dismiss();
                    mPtrlContent.loadInitialPage(true);
                }
            }
        };

        int padding = LocalDisplay.dp2px(12.0F);
        // The list is chosen with the same scope and category rules as clearSearchCondition, so
        // the reset default is always the first row here.
        List<SyDictVm> list = new ArrayList<SyDictVm>();
        // The all and sub scopes share the "All" lists; the my scope uses the "My" lists.
        if (btnAllKeYuan.isChecked() || btnsubKeYuan.isChecked()) {
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                list.add(0, ConstDefine.DefaultAllDemandToBuySort); // 默认
                list.addAll(SyConstDict.AllDemandToBuySort);
            } else {
                list.add(0, ConstDefine.DefaultAllDemandToRentSort); // 默认
                list.addAll(SyConstDict.AllDemandToRentSort);
            }
        } else {
            if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
                list.add(0, ConstDefine.DefaultMyDemandToBuySort); // 默认
                list.addAll(SyConstDict.MyDemandToBuySort);
            } else {
                list.add(0, ConstDefine.DefaultMyDemandToRentSort); // 默认
                list.addAll(SyConstDict.MyDemandToRentSort);
            }
        }

        int index = 0;
        // Rows match mSort by equals, so the default or a chosen option is shown in red.
        for (SyDictVm item : list) {
            TextView tv1 = new TextView(this);
            tv1.setTag(item);
            tv1.setOnClickListener(l);
            tv1.setText(item.getValue());
            if (index == (list.size() - 1)) {
                tv1.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tv1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            tv1.setPadding(padding, padding, padding, padding);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (item.equals(mSort)) {
                tv1.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                tv1.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            itemHolder.addView(tv1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            index++;
        }
        mPopupWindow = new PopupWindow(root, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Same height and offset as the other selectors: the room below the header, title bar and
        // 25 dp on API 24 and later, a plain drop-down before that.
        if (Build.VERSION.SDK_INT >= 24) {
            mPopupWindow.setHeight(getWindow().getDecorView().getHeight() - headerFilter.getHeight() - mTitlebarHolder.getHeight() - LocalDisplay.dp2px(25.0F));
            mPopupWindow.showAtLocation(headerFilter, 0, 0, headerFilter.getHeight() + mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25.0F));
        } else {
            mPopupWindow.showAsDropDown(headerFilter);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                KeYuanActivity.this.updateAllFilterBtn();
            }
        });
    }

    /**
     * Opens the full search screen with the current category and every filter as extras, and waits
     * for its result under request code 1.
     */
    private void showSearchActivity() {

        // Each filter object travels as an extra; onActivityResult casts them back with
        // getSerializableExtra, so the filter types must stay Serializable.
        Intent intent = new Intent(this, SearchDemandActivity.class);
        // The category lets the search screen choose which fields to show.
        intent.putExtra("DemandCategory", mDemandCategory);

        // City and area go under City, SecondArea and Area; the result handler reads the same
        // three keys.
        intent.putExtra("City", mCity);
        intent.putExtra("SecondArea", mSecondArea);
        intent.putExtra("Area", mArea);
        // 类型
        intent.putExtra("Type", mType);

        // 金额
        intent.putExtra("DanJia", mDanJia);
        intent.putExtra("ZuJin", mZuJin);

        // 户型
        intent.putExtra("HuXing", mHuXing);
        intent.putExtra("MianJi", mMianJi);
        intent.putExtra("WeiZhi", mWeiZhi);
        intent.putExtra("FangShi", mFangShi);
        intent.putExtra("JiaJu", mJiaJu);
        intent.putExtra("JiaDian", mJiaDian);

        intent.putExtra("Status", mStatus);
        // 二次
        intent.putExtra("ShenHe", mShenHe);
        intent.putExtra("ShuiFei", mShuiFei);
        intent.putExtra("FangLin", mFangLin);
        intent.putExtra("LouCenBuy", mLouCenBuy);

        // 租房
        intent.putExtra("WoShi", mWoShi);
        intent.putExtra("ZhuanXiu", mZhuanXiu);

        // 仓库
        intent.putExtra("WareHouseMain", mWareHouseMain);
        intent.putExtra("SuSheMainJi", mSuSheMainJi);
        intent.putExtra("BanGongMainJi", mBanGongMainJi);
        intent.putExtra("HeJiMainJi", mHeJiMainJi);
        intent.putExtra("ZhenFangYuan", mZhenFangYuan);


        // 期望
        intent.putExtra("QiWangMainJi", mQiWangMainJi);
        // The total price is sent only as QiWangZongJia (the rent range goes under both ZuJin and
        // QiWangZuJin); on return mZongJia and mZuJin are taken from the expected values.
        intent.putExtra("QiWangZongJia", mQiWangZongJia);
        intent.putExtra("QiWangDanJia", mQiWangDanJia);
        intent.putExtra("QiWangZuJin", mQiWangZuJin);
        /**
         * 地皮 建筑面积
         */
        intent.putExtra("mDiPiJSMJ", mDiPiJSMJ);
        /**
         * 规划建筑面积
         */
        intent.putExtra("mGuiHuaJZMJ", mGuiHuaJZMJ);

        intent.putExtra("mGuiHuaYongTu", mGuiHuaYongTu);

        intent.putExtra("mLandUseType", mLandUseType);

        intent.putExtra("mTuDiXianZhuang", mTuDiXianZhuang);

        intent.putExtra("mZhuanRangXingShi", mZhuanRangXingShi);

        intent.putExtra("mRongJiLv", mRongJiLv);

        intent.putExtra("mShiYongNianXian", mShiYongNianXian);
        /**
         * 通用
         */
        intent.putExtra("XiaoQu", mXiaoQu);
        intent.putExtra("DengZuo", mDengZuo);
        intent.putExtra("DanYuan", mDanYuan);
        intent.putExtra("LouCen", mLouCen);

        intent.putExtra("FangHao", mFangHao);
        intent.putExtra("DiZhi", mDiZhi);
        intent.putExtra("MenPaiHao", mMenPaiHao);
        intent.putExtra("DemandId", mDemandId);
        intent.putExtra("YeZhu", mYeZhu);
        intent.putExtra("Broker", mBroker);
        intent.putExtra("XueQu", mXueQu);

        intent.putExtra("DiDuan", mDiDuan);
        intent.putExtra("KeHu", mKeHu);

        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    /**
     * On RESULT_OK, reads every filter back from the search screen's result and reloads page 1.
     * Whatever the result, it then refreshes the filter-bar toggles, because opening the screen
     * flipped btnMore.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results change no filters but still reach
        // updateAllFilterBtn.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //重新搜索
                mType = (SyDictVm) data.getSerializableExtra("Type");
                // Each field is replaced by what the result carries. A key absent from the result
                // yields null rather than the BuXian sentinel.
                mCity = (SyCityVm) data.getSerializableExtra("City");
                mSecondArea = (SySecondAreaVm) data.getSerializableExtra("SecondArea");
                mArea = (SyAreaVm) data.getSerializableExtra("Area");

                mDanJia = (SyDictRegionVm) data.getSerializableExtra("DanJia");
                mHuXing = (SyDictRegionVm) data.getSerializableExtra("HuXing");
                mMianJi = (SyDictRegionVm) data.getSerializableExtra("MianJi");
                mWeiZhi = (SyDictVm) data.getSerializableExtra("WeiZhi");
                mFangShi = (SyDictVm) data.getSerializableExtra("FangShi");
                mJiaJu = (SyDictVm) data.getSerializableExtra("JiaJu");
                mJiaDian = (SyDictVm) data.getSerializableExtra("JiaDian");
                mStatus = (SyDictVm) data.getSerializableExtra("Status");
                mShenHe = (SyDictVm) data.getSerializableExtra("ShenHe");
                mShuiFei = (SyDictVm) data.getSerializableExtra("ShuiFei");
                mFangLin = (SyDictRegionVm) data.getSerializableExtra("FangLin");
                mLouCenBuy = (SyDictVm) data.getSerializableExtra("LouCenBuy");
                mWoShi = (SyDictRegionVm) data.getSerializableExtra("WoShi");
                mZhuanXiu = (SyDictVm) data.getSerializableExtra("ZhuanXiu");
                // 仓库
                mWareHouseMain = (SyDictRegionVm) data.getSerializableExtra("WareHouseMain");
                mSuSheMainJi = (SyDictRegionVm) data.getSerializableExtra("SuSheMainJi");
                mBanGongMainJi = (SyDictRegionVm) data.getSerializableExtra("BanGongMainJi");
                mHeJiMainJi = (SyDictRegionVm) data.getSerializableExtra("HeJiMainJi");
                mZhenFangYuan = (SyDictVm) data.getSerializableExtra("ZhenFangYuan");

                // 期望
                mQiWangMainJi = (SyDictRegionVm) data.getSerializableExtra("QiWangMainJi");
                mQiWangZongJia = (SyDictRegionVm) data.getSerializableExtra("QiWangZongJia");
                mQiWangDanJia = (SyDictRegionVm) data.getSerializableExtra("QiWangDanJia");
                mQiWangZuJin = (SyDictRegionVm) data.getSerializableExtra("QiWangZuJin");
                /**
                 * 地皮 建筑面积
                 */
                mDiPiJSMJ = (SyDictRegionVm) data.getSerializableExtra("DiPiJSMJ");
                Logutil.print("mDipe==get==" + mDiPiJSMJ.getStart() + "==" + mDiPiJSMJ.getEnd());
                /**
                 * 规划建筑面积
                 */
                mGuiHuaJZMJ = (SyDictRegionVm) data.getSerializableExtra("GuiHuaJZMJ");

                mGuiHuaYongTu = (SyDictRegionVm) data.getSerializableExtra("GuiHuaYongTu");

                mLandUseType = (SyDictRegionVm) data.getSerializableExtra("LandUseType");

                mTuDiXianZhuang = (SyDictRegionVm) data.getSerializableExtra("TuDiXianZhuang");

                mZhuanRangXingShi = (SyDictRegionVm) data.getSerializableExtra("ZhuanRangXingShi");

                mRongJiLv = (SyDictRegionVm) data.getSerializableExtra("RongJiLv");

                mShiYongNianXian = (SyDictRegionVm) data.getSerializableExtra("ShiYongNianXian");

                // The price and rent filters follow the expected values from the search screen,
                // matching how showTotalPriceSelector keeps them equal.
                mZongJia = mQiWangZongJia;
                mZuJin = mQiWangZuJin;
                /**
                 * 通用
                 */
                mXiaoQu = data.getStringExtra("XiaoQu");
                mDengZuo = data.getStringExtra("DengZuo");
                mDanYuan = data.getStringExtra("DanYuan");
                mLouCen = data.getStringExtra("LouCen");
                mFangHao = data.getStringExtra("FangHao");
                mDiZhi = data.getStringExtra("DiZhi");
                mMenPaiHao = data.getStringExtra("MenPaiHao");
                mDemandId = data.getStringExtra("DemandId");

                mYeZhu = data.getStringExtra("YeZhu");
                mBroker = data.getStringExtra("Broker");
                mXueQu = data.getStringExtra("XueQu");

                mDiDuan = data.getStringExtra("DiDuan");
                mKeHu = data.getStringExtra("KeHu");

                // A reload only after RESULT_OK; a cancel keeps the list as it is.
                mPtrlContent.loadInitialPage(true);
            }
        }
        // Keeps btnMore and the other toggles in step with the fields, whether the filters changed
        // or not.
        updateAllFilterBtn();
    }

    /**
     * 在切换用户时 清除客源数据
     */
    private void clearList() {
        // Empties the adapter and redraws without a request. Used on logout so the previous user's
        // demands disappear.
        mAdapter.clearDemandList();
        mAdapter.notifyDataSetChanged();
    }

}
