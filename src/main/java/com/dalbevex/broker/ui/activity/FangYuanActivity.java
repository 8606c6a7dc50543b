/*
 * Shows a paged, filterable list of demands for one of nine sale and rent categories, in one of
 * three scopes chosen by the title-bar radio buttons. Filter state lives in the activity's fields.
 * The type popup, the area dialog, the sort popup and the search screen started by
 * showSearchActivity all write those fields. Each change then calls mPtrlContent.loadInitialPage,
 * which calls getPageData through getPage. getPageData turns the fields into ApiInputParams and
 * picks an OpenApi list call by scope and category. Its callback fills DemandListAdapter, while
 * updateAllFilterBtn keeps the four filter checkboxes in step with the fields. Broadcasts for
 * logout, commits and demand changes reset or reload the list, and the city address dictionary
 * fetched at start gates the register flow behind the right title button.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCategoryAddressConfig;
import com.dalbevex.api.bean.SyCityAddressConfig;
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
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the four filter checkboxes and for the category rows of the
 * type popup; onClick tells them apart first by view identity, then by row id.
 */
public class FangYuanActivity extends BaseBackActivity implements OnClickListener {
	/**
	 * Made visible and clickable only once the city address dictionary request answers, whether or
	 * not that request succeeded.
	 */
	private ImageView btnRight;
	/**
	 * The checked radio button picks the OpenApi call in getPageData and the default sort in
	 * clearSearchCondition. When neither btnAllFangYuan nor btnsubFangYuan is checked, the code
	 * treats the scope as "mine".
	 */
	private RadioButton btnAllFangYuan;
	private RadioButton btnMyFangYuan;
	private RadioButton btnsubFangYuan;
	/**
	 * Anchor for the count popup, the area dialog and the selector popups; its height also sets
	 * the popup offset on SDK 24 and later.
	 */
	private View headerFilter;
	private CheckBox btnFangYuanType;
	private CheckBox btnQuYu;
	private CheckBox btnMore;
	private CheckBox btnSort;
	/**
	 * Created in getContentView. initView reads its list view, so getContentView must have run
	 * before initView.
	 */
	private PtrlListContent mPtrlContent;
	private ListView mListView;
	/**
	 * A single field shared by the type selector, the sort selector and the register-type chooser.
	 * Each show replaces it, and every dismiss handler acts on whichever popup was created last.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Holds the result-count popup while it is showing. It is set back to null on dismiss so that
	 * dismissDemandCount and showDemandCount can test it.
	 */
	private PopupWindow mDemandCountWindow;
	private DemandListAdapter mAdapter;
	private BroadcastReceiver mReceiver;

	/**
	 * Callback of the page request in flight. It is cancelled before a newer request is sent, and
	 * cleared once a response arrives with completed true.
	 */
	private ApiResponseBase mLastCb;
	/**
	 * Callback of the city address dictionary request, cancelled if updateCityAddressDict runs
	 * again before it answers.
	 */
	private ApiResponseBase mWyLastCb;
	/**
	 * Area selection from city down to area. mSecondArea may hold the ConstDefine.NearbyArea or
	 * ConstDefine.AllOfCity sentinels, and with NearbyArea, mArea holds one of the
	 * ConstDefine.Nearby*Km values.
	 */
	private SyCityVm mCity;
	private SySecondAreaVm mSecondArea;
	private SyAreaVm mArea;

	/**
	 * Label resources indexed by mDemandCategory in updateFangYuanType. The category passed there
	 * must therefore lie in 0..8, or the array access throws.
	 */
	private int[] mFangYuanTypeStr = {R.string.sale_house, R.string.sale_shop, R.string.sale_office,R.string.sale_warehouse,R.string.sale_land,R.string.rent_house,
            R.string.rent_shop,R.string.rent_office,R.string.rent_warehouse};
	private int mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;

	/**
	 * ConstDefine.BuXian and ConstDefine.BuXianRegion mark a filter as unset. getPageData sends a
	 * parameter only when its field differs from the sentinel, and updateAllFilterBtn lights the
	 * More button when any field differs.
	 */
	private SyDictVm mType = ConstDefine.BuXian;
	private SyDictRegionVm mZongJia = ConstDefine.BuXianRegion;
	private SyDictRegionVm mZuJin = ConstDefine.BuXianRegion;
	private SyDictRegionVm mDanJia = ConstDefine.BuXianRegion;
	private SyDictRegionVm mHuXing = ConstDefine.BuXianRegion;
	private SyDictRegionVm mMianJi = ConstDefine.BuXianRegion;
	private SyDictVm mFangShi = ConstDefine.BuXian;
	private SyDictVm mJiaJu = ConstDefine.BuXian;
	private SyDictVm mJiaDian = ConstDefine.BuXian;
	private SyDictVm mWeiZhi = ConstDefine.BuXian;
	private SyDictVm mStatus = ConstDefine.BuXian;
	private SyDictVm mShenHe = ConstDefine.BuXian;
    private SyDictVm mShuiFei = ConstDefine.BuXian;
    private SyDictRegionVm mFangLin = ConstDefine.BuXianRegion;
    /**
     * Sent on every page request as Sf. clearSearchCondition resets it to one of the four
     * ConstDefine defaults, chosen from the scope and from whether the category is a sale or a
     * rent one.
     */
    private SyDictVm mSort = ConstDefine.DefaultAllDemandForSaleSort;

    /**
     * Further area, price and rent ranges, plus one dictionary flag, that follow the same
     * unset-sentinel rule and are sent by getPageData.
     */
    private SyDictRegionVm mWareHouseMain = ConstDefine.BuXianRegion;
    private SyDictRegionVm mSuSheMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mBanGongMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mHeJiMainJi = ConstDefine.BuXianRegion;
    private SyDictVm mZhenFangYuan = ConstDefine.BuXian;
    private SyDictRegionVm mQiWangMainJi = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangZongJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangDanJia = ConstDefine.BuXianRegion;
    private SyDictRegionVm mQiWangZuJin = ConstDefine.BuXianRegion;

    // 土地
    private SyDictRegionVm mDiPiJSMJ = ConstDefine.BuXianRegion;        //地坯建设面积
    private SyDictRegionVm mGuiHuaJZMJ = ConstDefine.BuXianRegion;      //规划建筑面积
    private SyDictRegionVm mGuiHuaYongTu = ConstDefine.BuXianRegion;    //规划用途
    private SyDictRegionVm mLandUseType = ConstDefine.BuXianRegion;     //地块使用类型
    private SyDictRegionVm mTuDiXianZhuang = ConstDefine.BuXianRegion;  //土地现状
    private SyDictRegionVm mZhuanRangXingShi = ConstDefine.BuXianRegion;  //转让形式
    private SyDictRegionVm mRongJiLv = ConstDefine.BuXianRegion;  //容积率
    private SyDictRegionVm mShiYongNianXian = ConstDefine.BuXianRegion;  //使用年限

	/**
	 * Free-text filters. Both null and empty count as unset, because every use goes through
	 * StringUtils.isEmpty.
	 */
	private String mXiaoQu;
	private String mDengZuo;
	private String mDanYuan;
	private String mLouCen;
	private String mFangHao;
    private String mDiZhi;
    private String mMenPaiHao;
	private String mDemandId;
	private String mYeZhu;
	private String mBroker;
	private String mKey;

	public static void show(Context context) {
        context.startActivity(new Intent(context, FangYuanActivity.class));
    }

    /**
     * mCity is read before super.onCreate and may still be null if city data has not loaded yet.
     * In that case no city parameter is sent and the area button falls back to its default label.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        mCity = CityArea.getInstance().getCurrentCityArea();
        super.onCreate(savedInstanceState);
        // Registers the receiver first, so logout and commit events are handled from the start. It
        // then fetches the address dictionary that the right button needs, and finally requests
        // the first page.
        registBroadcast();
        updateCityAddressDict();
        mPtrlContent.loadInitialPage(true);
    }

    /**
     * Closes the count popup so it does not stay over a paused screen; showDemandCount also
     * refuses to open one while the activity is paused.
     */
    @Override
    public void onPause() {
    	dismissDemandCount();
        super.onPause();
    }

    /**
     * Unregisters before super.onDestroy so the receiver cannot reach this activity's views after
     * teardown.
     */
    @Override
    public void onDestroy() {
    	unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void initView() {
    	btnRight = (ImageView) findViewById(R.id.btn_titlebar_right);
    	btnAllFangYuan = (RadioButton) findViewById(R.id.btn_all_fangyuan);
    	btnMyFangYuan = (RadioButton) findViewById(R.id.btn_my_fangyuan);
    	btnsubFangYuan = (RadioButton)findViewById(R.id.btn_xiashu_fangyuan);//下属房源
		// Without an EmployeeFunction instance or without the permission it checks, the
		// subordinate scope is removed. The "mine" button then takes the right-end background and
		// padding so the segmented control still looks closed.
		if (EmployeeFunction.getInstance()==null ||!EmployeeFunction.getInstance().iSXiaShuGuanli()){//无下属管理权限时隐藏下属房源
			btnsubFangYuan.setVisibility(View.GONE);
			btnMyFangYuan.setBackgroundResource(R.drawable.titlebar_radio_bg_red_right_selector);
			btnMyFangYuan.setPadding(LocalDisplay.dp2px(8), 0, LocalDisplay.dp2px(8), 0);
		}
    	// Shared by all three scope buttons. Clearing the conditions also picks the default sort
    	// for the newly checked scope, and the reload flag follows the current network state.
    	OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				clearSearchCondition();
				mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
			}
		};
    	btnAllFangYuan.setOnClickListener(clickListener);
    	btnMyFangYuan.setOnClickListener(clickListener);
    	btnsubFangYuan.setOnClickListener(clickListener);
    	headerFilter = findViewById(R.id.header_filter_fangyuan);
    	btnFangYuanType = (CheckBox) findViewById(R.id.btn_fangyuan_type);
    	btnFangYuanType.setOnClickListener(this);
    	btnQuYu = (CheckBox) findViewById(R.id.btn_quyu);
        btnQuYu.setOnClickListener(this);
        btnMore = (CheckBox) findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        btnSort = (CheckBox) findViewById(R.id.btn_sort);
        btnSort.setOnClickListener(this);
        updateAllFilterBtn();

        // The adapter gets the category only at construction. Later category switches reuse the
        // same adapter instance.
        mAdapter = new DemandListAdapter(mDemandCategory);
        mListView = mPtrlContent.getListView();
        mListView.setAdapter(mAdapter);
        // getItemAtPosition is used instead of the adapter so that positions of any list headers
        // are accounted for. Only SyDemandVm rows open the detail screen.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = mListView.getItemAtPosition(position);
				if(object != null && object instanceof SyDemandVm) {
					SyDemandVm demandVm = (SyDemandVm)object;
					showFangYuanDetail(demandVm);
				}
			}
		});
    }

	/**
	 * Stacks the filter header above the paging list view, which takes the remaining height.
	 */
	@Override
    protected View getContentView() {
    	LinearLayout layout = new LinearLayout(this);
    	layout.setOrientation(LinearLayout.VERTICAL);

    	View header = getLayoutInflater().inflate(R.layout.header_filter_fangyuan, null);
    	layout.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    	// Routes every page request from the pull-to-refresh list into getPageData with its page
    	// number and clear flag.
    	mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int page, boolean clearList) {
				getPageData(page, clearList);
			}
		};
        mPtrlContent.setHint("暂无相关房源");
        mPtrlContent.setHintdrawtop(R.drawable.empty_hourse);
        layout.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	return layout;
    }

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_fangyuan;
	}

	/**
	 * Registering needs both the current city and at least one category address configuration for
	 * it in CityAddressDict. A missing city shows a toast, a null or empty configuration list
	 * shows a message dialog, and otherwise the nine-row type chooser opens.
	 */
	@Override
    protected void onRightButtonClick() {
        CityAddressDict dict = CityAddressDict.getInstance();
        SyCityVm myCity = CityArea.getInstance().getCurrentCityArea();
        if(myCity == null) {
            UiHelper.showToast(this, "正在加载城市区域数据中，请稍后...");
        }else {
            List<SyCategoryAddressConfig> categoryAddressConfigsList = dict.getCategoryAddressConfig(myCity.getId());
            if(categoryAddressConfigsList ==null || categoryAddressConfigsList.size() <=0){
                showFunction("当前城市没有进行物业地址的配置，请在后台进行配置!");
            }else{
                showTypeSelectorOnRegist();
            }
        }
    }

    /**
     * One-button message dialog whose dismiss listener closes it again when it is dismissed.
     */
    private void showFunction(String msg) {
        SyMessageDialog dialog = new SyMessageDialog(this, 1)
                .setTitleText(msg).setPositiveButton("知道了", null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The receiver is created only once and kept in mReceiver, while the registration call runs on
     * each invocation.
     */
    private void registBroadcast() {
    	if(mReceiver == null) {
    		mReceiver = new BroadcastReceiver() {
        		@Override
        		public void onReceive(Context context, Intent intent) {
        			String action = intent.getAction();
        			if(BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
                        // On logout the view returns to category 0 with cleared filters. The list
                        // is emptied without reloading.
                        updateFangYuanType(0);
        				clearSearchCondition();
                        clearList();
        			}else if(BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action)) {
        				// Only a SaleRentCommitTask whose status is 1 triggers a switch.
        				// updateFangYuanType runs before clearSearchCondition so that the default
        				// sort is picked for the committed task's category.
        				Object object = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
        				if(object != null && object instanceof SaleRentCommitTask) {
        					SaleRentCommitTask task = (SaleRentCommitTask)object;
        					if(task.getStatus() == 1) {
								updateFangYuanType(task.getDemandCategory());
								mDemandCategory = task.getDemandCategory();
        						clearSearchCondition();
        						mPtrlContent.loadInitialPage(true);
        					}
        				}
        			}
        			else if(BrokerBroadcast.ACTION_SET_DEMANDPRIVATE_SUCCESS.equals(action))   //设置放到个人
					{
						// Both demand-change broadcasts simply reload from the first page, keeping
						// the current filters.
						mPtrlContent.loadInitialPage(true);
					}
					else if(BrokerBroadcast.ACTION_SET_DEMANDBLOCK_SUCCESS.equals(action))   //需求拉黑
					{
						mPtrlContent.loadInitialPage(true);
					}
        		}
        	};
    	}
	    BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_LOGOUT, BrokerBroadcast.ACTION_COMMIT_FANGYUAN,
									BrokerBroadcast.ACTION_SET_DEMANDPRIVATE_SUCCESS,
									BrokerBroadcast.ACTION_SET_DEMANDBLOCK_SUCCESS
				    }, mReceiver);
    }

    /**
     * Nulling the field lets a later registBroadcast build a fresh receiver, and the null check
     * makes a second call a no-op.
     */
    private void unregistBroadcast() {
    	if(mReceiver != null) {
    		BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
    		mReceiver = null;
    	}
    }

    /**
     * Builds one request from all filter fields and sends it through the OpenApi call for the
     * current scope and category. Example: scope All, category RENT_OFFICE, nearby 2 km, page 1
     * gives Cp=1, Ps=10, Cs=city value, Lon, Lat, R=2000, Sf=sort key, Pt="3", sent through
     * getAllRentHouse.
     */
    private void getPageData(final int pageIndex, final boolean clearList) {
    	// Page index goes under Cp and a fixed page size of 10 under Ps.
    	ApiInputParams params = new ApiInputParams("Cp", pageIndex);
        params.put("Ps", 10);
        if(!ConstDefine.BuXian.equals(mType)) {
        	// The type key uses Pc for the sale-house and rent-house categories and Xtp for every
        	// other category.
        	if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
        		params.put("Pc", mType.getKey());
        	} else {
        		params.put("Xtp", mType.getKey());
        	}
        }
        if(mCity != null) {
            params.put("Cs",mCity.getValue());
        }
        // Nearby mode sends the last known coordinates and a radius in meters of 1000, 2000 or
        // 3000 by mArea. If mArea is none of the three, no radius is sent. AllOfCity sends no
        // sub-area, and any other second area sends Sar plus Ar when an area is set.
        if(mSecondArea != null) {
        	if(mSecondArea == ConstDefine.NearbyArea) {
        		params.put("Lon", CityArea.getInstance().getLastLongitude());
            	params.put("Lat", CityArea.getInstance().getLastLatitude());
            	if(mArea == ConstDefine.Nearby1Km) {
            		params.put("R", 1000);
            	} else if(mArea == ConstDefine.Nearby2Km) {
            		params.put("R", 2000);
            	} else if(mArea == ConstDefine.Nearby3Km) {
                    params.put("R", 3000);
                }
        	} else if(mSecondArea != ConstDefine.AllOfCity) {
        		params.put("Sar",mSecondArea.getValue());
        		if (mArea != null){
                    params.put("Ar",mArea.getValue());
                }
        	}
        }
        if(!ConstDefine.BuXian.equals(mStatus)) {
            params.put("St", mStatus.getKey());
        }
        if(!ConstDefine.BuXian.equals(mShenHe)) {
            params.put("Sa", mShenHe.getKey());
        }
        if(!ConstDefine.BuXianRegion.equals(mZongJia)) {
            params.put("Ta", mZongJia.getStart());
            params.put("Tb", mZongJia.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mZuJin)) {
            params.put("Ta", mZuJin.getStart());
            params.put("Tb", mZuJin.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mDanJia)) {
            params.put("Ua", mDanJia.getStart());
            params.put("Ub", mDanJia.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mFangLin)) {
            params.put("Aa", mFangLin.getStart());
            params.put("Ab", mFangLin.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mMianJi)) {
            params.put("Da", mMianJi.getStart());
            params.put("Db", mMianJi.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mHuXing)) {
            params.put("Ra", mHuXing.getStart());
            params.put("Rb", mHuXing.getEnd());
        }
        if(!ConstDefine.BuXian.equals(mFangShi)) {
            params.put("Rt", mFangShi.getKey());
        }
        if(!ConstDefine.BuXian.equals(mJiaJu)) {
            params.put("Fu", mJiaJu.getKey());
        }
        if(!ConstDefine.BuXian.equals(mJiaDian)) {
            params.put("Ap", mJiaDian.getKey());
        }
        if(!ConstDefine.BuXian.equals(mShuiFei)) {
            params.put("Tax", mShuiFei.getKey());
        }
        if(!ConstDefine.BuXian.equals(mWeiZhi)) {
            params.put("Stp", mWeiZhi.getKey());
        }
        if(!StringUtils.isEmpty(mXiaoQu)) {
            params.put("Q", mXiaoQu);
        }
        if(!StringUtils.isEmpty(mDengZuo)) {
            params.put("Nh", mDengZuo);
        }
        if(!StringUtils.isEmpty(mDanYuan)) {
            params.put("Uh", mDanYuan);
        }
        if(!StringUtils.isEmpty(mLouCen)) {
            params.put("Fc", mLouCen);
        }
        if(!StringUtils.isEmpty(mFangHao)) {
            params.put("Nr", mFangHao);
        }
        if(!StringUtils.isEmpty(mDiZhi)) {
            params.put("Nh", mDiZhi);
        }
        if(!StringUtils.isEmpty(mMenPaiHao)) {
            params.put("Nr", mMenPaiHao);
        }
        if(!StringUtils.isEmpty(mDemandId)) {
            params.put("It", mDemandId);
        }
        if(!StringUtils.isEmpty(mYeZhu)) {
            params.put("Na", mYeZhu);
        }
        // The broker filter is sent only in the All scope, matching the test in
        // updateAllFilterBtn.
        if(btnAllFangYuan.isChecked() && !StringUtils.isEmpty(mBroker)) {
            params.put("Opb", mBroker);
        }
        if(!StringUtils.isEmpty(mKey)) {
            params.put("Kub", mKey);
        }

        params.put("Sf", mSort.getKey());
        if(!ConstDefine.BuXianRegion.equals(mWareHouseMain)) {
            params.put("Da", mWareHouseMain.getStart());
            params.put("Db", mWareHouseMain.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mSuSheMainJi)) {
            params.put("sda", mSuSheMainJi.getStart());
            params.put("sdb", mSuSheMainJi.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mBanGongMainJi)) {
            params.put("bda", mBanGongMainJi.getStart());
            params.put("bdb", mBanGongMainJi.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mHeJiMainJi)) {
            params.put("hda", mHeJiMainJi.getStart());
            params.put("hdb", mHeJiMainJi.getEnd());
        }
        if(!ConstDefine.BuXian.equals(mZhenFangYuan)) {
            params.put("rh", mZhenFangYuan.getKey());
        }
        if(!ConstDefine.BuXianRegion.equals(mQiWangMainJi)) {
            params.put("Da", mQiWangMainJi.getStart());
            params.put("Db", mQiWangMainJi.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mQiWangZongJia)) {
            params.put("Ta", mQiWangZongJia.getStart());
            params.put("Tb", mQiWangZongJia.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mQiWangDanJia)) {
            params.put("Ua", mQiWangDanJia.getStart());
            params.put("Ub", mQiWangDanJia.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mQiWangZuJin)) {
            params.put("Ta", mQiWangZuJin.getStart());
            params.put("Tb", mQiWangZuJin.getEnd());
        }

        if(!ConstDefine.BuXianRegion.equals(mDiPiJSMJ)) {
            params.put("Da", mDiPiJSMJ.getStart());
            params.put("Db", mDiPiJSMJ.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mGuiHuaJZMJ)) {
            params.put("uda", mGuiHuaJZMJ.getStart());
            params.put("udb", mGuiHuaJZMJ.getEnd());
        }
        // These four land filters send only the start value of their region object, under a single
        // key each.
        if(!ConstDefine.BuXianRegion.equals(mGuiHuaYongTu)) {//规划用途
            params.put("use", mGuiHuaYongTu.getStart());
        }
        if(!ConstDefine.BuXianRegion.equals(mLandUseType)) {//地块使用类型
            params.put("lpt", mLandUseType.getStart());
        }
        if(!ConstDefine.BuXianRegion.equals(mTuDiXianZhuang)) {//土地现状
            params.put("lands", mTuDiXianZhuang.getStart());
        }
        if(!ConstDefine.BuXianRegion.equals(mZhuanRangXingShi)) {//转让形式
            params.put("tf", mZhuanRangXingShi.getStart());
        }
        if(!ConstDefine.BuXianRegion.equals(mRongJiLv)) {//容积率
            params.put("rda", mRongJiLv.getStart());
            params.put("rdb", mRongJiLv.getEnd());
        }
        if(!ConstDefine.BuXianRegion.equals(mShiYongNianXian)) {//使用年限
            params.put("usla", mShiYongNianXian.getStart());
            params.put("uslb", mShiYongNianXian.getEnd());
        }
        // Cancelling the previous callback keeps a slow response for older filters from filling
        // the list after a newer request.
        if(mLastCb != null) {
        	mLastCb.cancel();
        }
		// onResponse may run more than once per request, and completed marks the last call. A
		// successful result on page 1 clears the adapter before rows are added, so repeated page-1
		// calls replace the rows instead of stacking them. A failed result leaves the current rows
		// in place.
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn result) {
				SyDemandList demandList = null;
				if(result != null && result.getStatusCode() == 1) {
					demandList = result.fromExtend(SyDemandList.class);
					if(pageIndex == 1) {
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				}
				if(demandList != null) {
					// The result count popup appears only for the first page of a load that clears
					// the list, and only on the call where completed is true.
					if (demandList.getCp()==1 && clearList && completed)
					{
						showDemandCount(demandList.getIc());
					}
					// Rows are added for page 1 on any call, and for later pages only on the call
					// where completed is true.
					if(pageIndex == 1 || completed) {
						mAdapter.addDemandList(demandList.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					// Only the call with completed true ends the loading state and releases
					// mLastCb; a result that cannot be parsed still ends loading with no page
					// info.
					if (completed)
					{
						mPtrlContent.loadComplete(demandList.getCp(), demandList.getPc());
						mLastCb = null;
					}
				} else {
					if(completed) {
						mPtrlContent.loadComplete();
						mLastCb = null;
					}
				}
			}
		};
		// Same Pt codes in every scope: 1 to 4 for the first four sale and rent categories and 8
		// for land. Sale categories use the sale call and rent categories the rent call. A
		// category matching no branch sends no request.
		if(btnAllFangYuan.isChecked()) {
			if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {    //住宅
				params.put("Pt","1");
				OpenApi.getAllSaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_SHOP)    //商铺
			{
				params.put("Pt","2");
				OpenApi.getAllSaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_OFFICE)    //写字楼
			{
				params.put("Pt","3");
				OpenApi.getAllSaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE)    //仓库
			{
				params.put("Pt","4");
				OpenApi.getAllSaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_LAND)    //土地
			{
				params.put("Pt","8");
				OpenApi.getAllSaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_HOUSE)  //租房
			{
				params.put("Pt","1");
				OpenApi.getAllRentHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_SHOP)    //商铺
			{
				params.put("Pt","2");
				OpenApi.getAllRentHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_OFFICE)    //写字楼
			{
				params.put("Pt","3");
				OpenApi.getAllRentHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE)    //仓库
			{
				params.put("Pt","4");
				OpenApi.getAllRentHouse(params, clearList, mLastCb);
			}
		} else if(btnsubFangYuan.isChecked()) {
            if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {    //住宅
                params.put("Pt","1");
                OpenApi.getForSalelist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_SHOP)    //商铺
            {
                params.put("Pt","2");
                OpenApi.getForSalelist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_OFFICE)    //写字楼
            {
                params.put("Pt","3");
                OpenApi.getForSalelist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE)    //仓库
            {
                params.put("Pt","4");
                OpenApi.getForSalelist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_LAND)    //土地
            {
                params.put("Pt","8");
                OpenApi.getForSalelist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_HOUSE)  //租房
            {
                params.put("Pt","1");
                OpenApi.getForRentlist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_SHOP)    //商铺
            {
                params.put("Pt","2");
                OpenApi.getForRentlist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_OFFICE)    //写字楼
            {
                params.put("Pt","3");
                OpenApi.getForRentlist(params, clearList, mLastCb);
            }
            else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE)    //仓库
            {
                params.put("Pt","4");
                OpenApi.getForRentlist(params, clearList, mLastCb);
            }
        }

        else {
			// Reached when neither All nor subordinate is checked, that is, the "mine" scope.
			if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {    //住宅
				params.put("Pt","1");
				OpenApi.getMySaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_SHOP)    //商铺
			{
				params.put("Pt","2");
				OpenApi.getMySaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_OFFICE)    //写字楼
			{
				params.put("Pt","3");
				OpenApi.getMySaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE)    //仓库
			{
				params.put("Pt","4");
				OpenApi.getMySaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_SALE_LAND)    //土地
			{
				params.put("Pt","8");
				OpenApi.getMySaleHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_HOUSE)  //租房
			{
				params.put("Pt","1");
				OpenApi.getMyRentHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_SHOP)    //商铺
			{
				params.put("Pt","2");
				OpenApi.getMyRentHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_OFFICE)    //写字楼
			{
				params.put("Pt","3");
				OpenApi.getMyRentHouse(params, clearList, mLastCb);
			}
			else if (mDemandCategory==ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE)    //仓库
			{
				params.put("Pt","4");
				OpenApi.getMyRentHouse(params, clearList, mLastCb);
			}
		}
    }

    /**
     * Fetches all city address configurations with an empty Id. On status 1 with a parseable
     * array, it stores them together with the server update time and saves the dictionary. The
     * right button is enabled on any response, so a failed fetch leads onRightButtonClick to
     * report the missing configuration.
     */
    private void updateCityAddressDict() {
    	ApiInputParams params = new ApiInputParams("Id","");
    	if(mWyLastCb != null) {
    		mWyLastCb.cancel();
    	}
    	mWyLastCb = new ApiResponseBase() {
    		@Override
    		public void onResponse(boolean completed, ApiBaseReturn result) {
    			btnRight.setClickable(true);
                btnRight.setVisibility(View.VISIBLE);
    			if(result != null && result.getStatusCode() == 1) {
                    SyCityAddressConfig[] syCityVms = result.fromExtend(SyCityAddressConfig[].class);
                    if(syCityVms != null) {
                    	CityAddressDict dict = CityAddressDict.getInstance();
                    	dict.setUpdateTime(result.getAddressConfigUpdateTime());
                    	dict.setSyCityAddressConfigs(syCityVms);
                    	dict.save();
                    }
                }
    		}
    	};
    	OpenApi.getCityAddressDict(params, mWyLastCb);
    }

    /**
     * Shows the total count under the filter header for five seconds. The number is formatted with
     * the default locale's grouping, so 12345 shows as "12,345" in an English locale.
     */
    private void showDemandCount(int count) {
    	if (isPaused())
    	{
    		return;
    	}
    	View toastView = LayoutInflater.from(this).inflate(R.layout.toast_fangyuan_count, null);
    	TextView itemView =  (TextView) toastView.findViewById(R.id.tv_count);
    	itemView.setText(DecimalFormat.getNumberInstance().format(count));

    	// An older count popup is closed first. Its dismiss listener nulls the field before the
    	// new window is assigned.
    	if(mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
        }
        // Focusable, outside-touchable popup. The empty BitmapDrawable background lets outside
        // touches dismiss it on platforms that need a background for that.
        mDemandCountWindow = new PopupWindow(toastView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        mDemandCountWindow.setTouchable(true);
        mDemandCountWindow.setOutsideTouchable(true);
        mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
        mDemandCountWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mDemandCountWindow = null;
			}
		});
        // The delayed task runs on the popup's own view, 5000 ms after showing.
        toastView.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissDemandCount();
			}
		}, 5000);
    }

    /**
     * Closes the count popup only when one is showing; after any dismiss the field is left null.
     */
    private void dismissDemandCount() {
    	if(mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
            mDemandCountWindow.dismiss();
            mDemandCountWindow = null;
        }
    }

    /**
     * Status counts as default when it is the very object at index 1 of the sale or rent status
     * list for the category, compared by reference. For a rent category with mStatus equal to
     * DemandStatusForRent.get(1), the result is true and status alone does not light the More
     * button.
     */
    private boolean isValidStatus() {
    	 // No status filter, as set at start and by clearSearchCondition, counts as valid too.
    	 if(ConstDefine.BuXian.equals(mStatus)) {
    		 return true;
    	 }
    	 if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
        	 return mStatus == SyConstDict.DemandStatusForSale.get(1);
         } else if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                 || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
             return mStatus == SyConstDict.DemandStatusForRent.get(1);
         } else {
        	 return mStatus == ConstDefine.BuXian;
         }
    }

    /**
     * Rebuilds the checked state of the four filter buttons from the fields. Clicking a CheckBox
     * toggles it by itself, so this runs after selectors close to restore the state that matches
     * the filters.
     */
    private void updateAllFilterBtn() {
    	btnFangYuanType.setChecked(mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_HOUSE);
    	// Shows the most specific area chosen: area, then second area, then city, then the default
    	// label when none is set.
    	if(mArea != null) {
    		btnQuYu.setChecked(true);
    		btnQuYu.setText(mArea.getName());
    	} else if(mSecondArea != null) {
    		btnQuYu.setChecked(true);
    		btnQuYu.setText(mSecondArea.getName());
    	} else if(mCity != null) {
    		btnQuYu.setChecked(true);
    		btnQuYu.setText(mCity.getName());
    	} else {
    		btnQuYu.setChecked(false);
    		btnQuYu.setText(R.string.quyu);
    	}
    	btnMore.setChecked(!ConstDefine.BuXian.equals(mType)
    			|| !isValidStatus()
    			|| !ConstDefine.BuXian.equals(mShenHe)
                || !ConstDefine.BuXianRegion.equals(mZongJia)
                || !ConstDefine.BuXianRegion.equals(mZuJin)
                || !ConstDefine.BuXianRegion.equals(mDanJia)
                || !ConstDefine.BuXianRegion.equals(mFangLin)
                || !ConstDefine.BuXianRegion.equals(mMianJi)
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
    			|| !StringUtils.isEmpty(mDengZuo)
    			|| !StringUtils.isEmpty(mDanYuan)
    			|| !StringUtils.isEmpty(mLouCen)
    			|| !StringUtils.isEmpty(mFangHao)
    			|| !StringUtils.isEmpty(mDiZhi)
    			|| !StringUtils.isEmpty(mMenPaiHao)
    			|| !StringUtils.isEmpty(mDemandId)
    			|| !StringUtils.isEmpty(mYeZhu)
    			|| (btnAllFangYuan.isChecked() && !StringUtils.isEmpty(mBroker)));
    	// The sort button is lit only when mSort is none of the four default sort objects,
    	// compared by reference.
    	btnSort.setChecked(ConstDefine.DefaultAllDemandForSaleSort != mSort
    			&& ConstDefine.DefaultAllDemandForRentSort != mSort
    			&& ConstDefine.DefaultMyDemandForSaleSort != mSort
    			&& ConstDefine.DefaultMyDemandForRentSort != mSort);
    }

    /**
     * Returns early when the category is unchanged, so the label and the selected state are only
     * rewritten on a real switch. The checked state is left to updateAllFilterBtn.
     */
    private void updateFangYuanType(int selectedIndex) {
        if(selectedIndex == mDemandCategory) {
            return;
        }
        mDemandCategory = selectedIndex;
        btnFangYuanType.setText(mFangYuanTypeStr[mDemandCategory]);
        btnFangYuanType.setSelected(mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_HOUSE);
    }

    /**
     * Resets everything except mCity and the category. The area falls back to city level, every
     * filter returns to its sentinel or null, and the sort takes the default for the scope. The
     * buttons are then refreshed.
     */
    private void clearSearchCondition() {
    	mSecondArea = null;
		mArea = null;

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
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
            mStatus = ConstDefine.BuXian;
        } else if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
                || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
            mStatus = ConstDefine.BuXian;
        } else {
            mStatus = ConstDefine.BuXian;
        }
		mShenHe = ConstDefine.BuXian;
        mShuiFei = ConstDefine.BuXian;
        mFangLin = ConstDefine.BuXianRegion;

        mWareHouseMain = ConstDefine.BuXianRegion;
        mSuSheMainJi = ConstDefine.BuXianRegion;
        mBanGongMainJi = ConstDefine.BuXianRegion;
        mHeJiMainJi = ConstDefine.BuXianRegion;
        mZhenFangYuan = ConstDefine.BuXian;
        mQiWangMainJi = ConstDefine.BuXianRegion;
        mQiWangZongJia = ConstDefine.BuXianRegion;
        mQiWangDanJia = ConstDefine.BuXianRegion;
        mQiWangZuJin = ConstDefine.BuXianRegion;

        mDiPiJSMJ = ConstDefine.BuXianRegion;        //地坯建设面积
        mGuiHuaJZMJ = ConstDefine.BuXianRegion;      //规划建筑面积
        mGuiHuaYongTu = ConstDefine.BuXianRegion;    //规划用途
        mLandUseType = ConstDefine.BuXianRegion;     //地块使用类型
        mTuDiXianZhuang = ConstDefine.BuXianRegion;  //土地现状
        mZhuanRangXingShi = ConstDefine.BuXianRegion;  //转让形式
        mRongJiLv = ConstDefine.BuXianRegion;  //容积率
        mShiYongNianXian = ConstDefine.BuXianRegion;  //使用年限

		mXiaoQu = null;
		mDengZuo = null;
		mDanYuan = null;
		mLouCen = null;
		mFangHao = null;
        mDiZhi = null;
        mMenPaiHao = null;
		mDemandId = null;
		mYeZhu = null;
		mBroker = null;
		mKey = null;
		// dealCategoryOfDemand result 0 selects the sale defaults and any other value the rent
		// defaults. "Mine" is when neither All nor subordinate is checked. Example: subordinate
		// checked with a rent category gives DefaultAllDemandForRentSort.
		int saleOrRentIndex = ConstDefine.dealCategoryOfDemand(mDemandCategory);
		if(!btnAllFangYuan.isChecked() && !btnsubFangYuan.isChecked()) {//我的
			if(saleOrRentIndex == 0) {//sale
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			} else {//rent
				mSort = ConstDefine.DefaultMyDemandForRentSort;
			}
		} else {//全部
			if(saleOrRentIndex == 0) {//sale
				mSort = ConstDefine.DefaultAllDemandForSaleSort;
			} else {//rent
				mSort = ConstDefine.DefaultAllDemandForRentSort;
			}
		}
		updateAllFilterBtn();
    }

    /**
     * The four filter buttons open their selectors. Category rows (indexes 0 to 8) switch the
     * category before clearing, so the default sort follows the new category. Picking the current
     * category still clears and reloads. Dismissing the popup triggers its listener, which
     * refreshes the buttons.
     */
    @Override
	public void onClick(View v) {
    	int vId = v.getId();
    	if(v == btnFangYuanType) {
    		showTypeSelector();
    	} else if(v == btnQuYu) {
    		showQuYuSelector();
    	} else if(v == btnMore) {
    		showSearchActivity();
    	} else if(v == btnSort) {
    		showSortSelector();
    	} else if(vId == R.id.tv_sale_house) {
            updateFangYuanType(0);
            // 选择后关闭筛选条件
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (vId == R.id.tv_sale_shop) {
            updateFangYuanType(1);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (vId == R.id.tv_sale_office) {
            updateFangYuanType(2);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if(vId == R.id.tv_sale_warehouse) {
            updateFangYuanType(3);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if(vId == R.id.tv_sale_land) {
            updateFangYuanType(4);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();

        } else if (vId == R.id.tv_rent_house) {
            updateFangYuanType(5);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (vId == R.id.tv_rent_shop) {
            updateFangYuanType(6);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (vId == R.id.tv_rent_office) {
            updateFangYuanType(7);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        } else if (vId == R.id.tv_rent_warehouse) {
            updateFangYuanType(8);
            clearSearchCondition();
            mPtrlContent.loadInitialPage(true);
            mPopupWindow.dismiss();
        }
    }

    /**
     * In the subordinate scope the detail screen receives an extra flag, which is always true in
     * that branch.
     */
    private void showFangYuanDetail(SyDemandVm syDemandVm) {
    	if (btnsubFangYuan.isChecked())//下属
    	{
			DemandDetailActivity.showDemandDetail(this, syDemandVm.getId(),mDemandCategory,btnsubFangYuan.isChecked());
		}
    	else
    	{
		  DemandDetailActivity.showDemandDetail(this, syDemandVm.getId(),mDemandCategory);
    	}
    }

    /**
     * Lists the nine categories as rows tagged 0 to 8. A tap opens the registration screen for
     * that index when it lies in 0..8, then closes the popup. A tap on the blank area just closes
     * it.
     */
    private void showTypeSelectorOnRegist() {
        final OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() != null) {
                    int intent = ((Integer)v.getTag()).intValue();
                    int length = 9;
                    if(intent >= 0 && intent <= length-1) {
                        FangYuanRegistActivity2.newFangYuan(FangYuanActivity.this, intent);
                    }
                }
                mPopupWindow.dismiss();
            }
        };
        final int[] itemStrings = {
                R.string.sale_house, R.string.sale_shop, R.string.sale_office,R.string.sale_warehouse,R.string.sale_land,R.string.rent_house,
                R.string.rent_shop,R.string.rent_office,R.string.rent_warehouse};
        int topResId = R.string.regist_fangyuan;
        View dialogView = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
        LinearLayout holder = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);
        title.setText(topResId);
        dialogView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        int padding = LocalDisplay.dp2px(12);
        for (int i=0; i < itemStrings.length; i++) {
            TextView item = new TextView(this);
            // The tag is boxed as an Integer, which the listener above unboxes.
            item.setTag(i+0);
            item.setOnClickListener(listener);
            item.setText(itemStrings[i]);
            // The last row gets a background without the bottom border used between rows.
            if(i == itemStrings.length-1) {
                item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }
            item.setPadding(padding, padding, padding, padding);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Full-screen focusable popup shown at the window origin, using the same null-bitmap
        // background as the other popups.
        mPopupWindow = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        mPopupWindow.showAtLocation(headerFilter, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Lists the nine categories, with the current one in the app red. Row clicks go to this
     * activity's onClick, and a tap anywhere else on the root closes the popup.
     */
    private void showTypeSelector() {
    	View popupMenuView = LayoutInflater.from(this).inflate(R.layout.filter_fangyuan_type, null);
    	popupMenuView.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			mPopupWindow.dismiss();
    		}
    	});
        TextView saleHouse = (TextView)popupMenuView.findViewById(R.id.tv_sale_house);
        saleHouse.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
        	saleHouse.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView saleShop = (TextView)popupMenuView.findViewById(R.id.tv_sale_shop);
        saleShop.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
        	saleShop.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView saleOffice = (TextView)popupMenuView.findViewById(R.id.tv_sale_office);
        saleOffice.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
        	saleOffice.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView saleWareHouse = (TextView)popupMenuView.findViewById(R.id.tv_sale_warehouse);
        saleWareHouse.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
            saleWareHouse.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView saleLand = (TextView)popupMenuView.findViewById(R.id.tv_sale_land);
        saleLand.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
            saleLand.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView rentHouse = (TextView)popupMenuView.findViewById(R.id.tv_rent_house);
        rentHouse.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
            rentHouse.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView rentShop = (TextView)popupMenuView.findViewById(R.id.tv_rent_shop);
        rentShop.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
            rentShop.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView rentOffice = (TextView)popupMenuView.findViewById(R.id.tv_rent_office);
        rentOffice.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
            rentOffice.setTextColor(getResources().getColor(R.color.app_red));
        }

        TextView rentWareHouse = (TextView)popupMenuView.findViewById(R.id.tv_rent_warehouse);
        rentWareHouse.setOnClickListener(this);
        if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
            rentWareHouse.setTextColor(getResources().getColor(R.color.app_red));
        }

    	mPopupWindow = new PopupWindow(popupMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        // On SDK 24 and later the popup is placed at a fixed y below the title bar and header.
        // With a 120 px header, a 144 px title bar and dp2px(25) equal to 75 px, y is 339. Older
        // versions drop it down from the header.
        if(Build.VERSION.SDK_INT >= 24){
            mPopupWindow.showAtLocation(headerFilter, Gravity.NO_GRAVITY, 0, headerFilter.getHeight()+mTitlebarHolder.getHeight()+LocalDisplay.dp2px(25));
        }else{
            mPopupWindow.showAsDropDown(headerFilter);
        }
        // Refreshes the buttons on close, because the click that opened the popup toggled the type
        // checkbox.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
        });
    }

    /**
     * Without city data it shows a toast and restores the area checkbox that the click toggled.
     * Otherwise it opens the area dialog with the current selection.
     */
    private void showQuYuSelector() {
        if(CityArea.getInstance().getCurrentCityArea() == null) {
            UiHelper.showToast(this, "正在加载城市区域数据中，请稍后...");
            updateAllFilterBtn();
        } else {
        	CityAreaDialog dialog = new CityAreaDialog();
        	dialog.setAnchor(headerFilter, 0, 1);
        	dialog.setOnCityAreaSelectorListener(new CityAreaDialog.CityAreaSelectorListener() {
				@Override
				public void onCityAreaSelected(SyCityVm city,SySecondAreaVm secondArea, SyAreaVm area) {
					// A change at any area level, compared by reference, also drops the XiaoQu
					// text filter before the new area is stored and the list reloads.
					if(city != mCity
							|| secondArea != mSecondArea
							|| area != mArea) {
						mXiaoQu = null;
					}
					mCity = city;
	    			mSecondArea = secondArea;
	    			mArea = area;
	    			updateAllFilterBtn();
					mPtrlContent.loadInitialPage(true);
				}
			});
        	dialog.selectCityArea(getFragmentManager(), mCity, mSecondArea, mArea, true, true, true);
        }
    }

    /**
     * Lists the default sort first, then the dictionary sorts for the scope and for sale or rent,
     * and highlights the entry equal to mSort. The subordinate scope uses the All lists. Picking
     * an entry stores it, closes the popup and reloads.
     */
    private void showSortSelector() {
    	View popupMenuView = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
    	popupMenuView.setOnClickListener(new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			mPopupWindow.dismiss();
    		}
    	});

    	final LinearLayout itemHolder = (LinearLayout) popupMenuView.findViewById(R.id.ll_filter_item_holder);

    	OnClickListener listener = new OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			Object tag = v.getTag();
    			if(tag != null && tag instanceof SyDictVm) {
    				mSort = (SyDictVm)tag;
    				mPopupWindow.dismiss();
    				mPtrlContent.loadInitialPage(true);
    			}
    		}
    	};
    	int padding = LocalDisplay.dp2px(12);
    	SyDictVm dictVm;
    	List<SyDictVm> dictVmList = new ArrayList<SyDictVm>();
    	if(btnAllFangYuan.isChecked() || btnsubFangYuan.isChecked()) {//全部
    		if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
    			dictVmList.add(0, ConstDefine.DefaultAllDemandForSaleSort);
    			dictVmList.addAll(SyConstDict.AllDemandForSaleSort);
    		} else {
    			dictVmList.add(0, ConstDefine.DefaultAllDemandForRentSort);
    			dictVmList.addAll(SyConstDict.AllDemandForRentSort);
    		}
    	} else {//我的
    		// In the "mine" scope, categories 0 to 4 use the sale sorts and every other category
    		// uses the rent sorts.
    		if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE
                    || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
    			dictVmList.add(0, ConstDefine.DefaultMyDemandForSaleSort);
    			dictVmList.addAll(SyConstDict.MyDemandForSaleSort);
    		} else {
    			dictVmList.add(0, ConstDefine.DefaultMyDemandForRentSort);
    			dictVmList.addAll(SyConstDict.MyDemandForRentSort);
    		}
    	}
    	for(int i=0; i<dictVmList.size(); i++) {
    		dictVm = dictVmList.get(i);
    		TextView item = new TextView(this);
    		item.setTag(dictVm);
    		item.setOnClickListener(listener);
    		item.setText(dictVm.getValue());
    		if(i == dictVmList.size()-1) {
    			item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
    		} else {
    			item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
    		}
    		item.setPadding(padding, padding, padding, padding);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if(dictVm.equals(mSort)) {
            	item.setTextColor(getResources().getColor(R.color.app_red));
            } else {
            	item.setTextColor(getResources().getColor(R.color.content_text_color));
            }
    		itemHolder.addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	}

    	mPopupWindow = new PopupWindow(popupMenuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        // On SDK 24 and later the height is set explicitly to the decor height minus header, title
        // bar and 25 dp. With a 2000 px decor, a 120 px header, a 144 px title bar and 75 px, the
        // height is 1661 px.
        if(Build.VERSION.SDK_INT >= 24){
            mPopupWindow.setHeight(getWindow().getDecorView().getHeight()-headerFilter.getHeight()-mTitlebarHolder.getHeight()-LocalDisplay.dp2px(25));
            mPopupWindow.showAtLocation(headerFilter, Gravity.NO_GRAVITY, 0, headerFilter.getHeight()+mTitlebarHolder.getHeight()+LocalDisplay.dp2px(25));
        }else{
            mPopupWindow.showAsDropDown(headerFilter);
        }
        // The closing refresh also restores the sort checkbox toggled by the opening click.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
        });
    }

    /**
     * Hands every current filter, area and the category to the search screen under request code 1.
     * onActivityResult reads the edited values back.
     */
    private void showSearchActivity() {
    	Intent intent = new Intent(this, SearchDemandActivity.class);
		intent.putExtra("DemandCategory", mDemandCategory);//房源类型信息
		intent.putExtra("City", mCity);
		intent.putExtra("SecondArea", mSecondArea);
		intent.putExtra("Area", mArea);

		intent.putExtra("Type", mType);
		intent.putExtra("ZongJia", mZongJia);
		intent.putExtra("DanJia", mDanJia);
		intent.putExtra("ZuJin", mZuJin);
		intent.putExtra("HuXing", mHuXing);
		intent.putExtra("MianJi", mMianJi);

		intent.putExtra("WeiZhi", mWeiZhi);
		intent.putExtra("FangShi", mFangShi);
		intent.putExtra("JiaJu", mJiaJu);
		intent.putExtra("JiaDian", mJiaDian);
		intent.putExtra("Status", mStatus);
		intent.putExtra("ShenHe", mShenHe);
        intent.putExtra("ShuiFei", mShuiFei);
        intent.putExtra("FangLin", mFangLin);

        intent.putExtra("WareHouseMain", mWareHouseMain);
        intent.putExtra("SuSheMainJi", mSuSheMainJi);
        intent.putExtra("BanGongMainJi", mBanGongMainJi);
        intent.putExtra("HeJiMainJi", mHeJiMainJi);
        intent.putExtra("ZhenFangYuan", mZhenFangYuan);
        intent.putExtra("QiWangMainJi", mQiWangMainJi);
        intent.putExtra("QiWangZongJia", mQiWangZongJia);
        intent.putExtra("QiWangDanJia", mQiWangDanJia);
        intent.putExtra("QiWangZuJin", mQiWangZuJin);
        // 土地筛选条件
        intent.putExtra("mDiPiJSMJ", mDiPiJSMJ);
        intent.putExtra("mGuiHuaJZMJ", mGuiHuaJZMJ);
        intent.putExtra("mGuiHuaYongTu", mGuiHuaYongTu);
        intent.putExtra("mLandUseType", mLandUseType);
        intent.putExtra("mTuDiXianZhuang", mTuDiXianZhuang);
        intent.putExtra("mZhuanRangXingShi", mZhuanRangXingShi);
        intent.putExtra("mRongJiLv", mRongJiLv);
        intent.putExtra("mShiYongNianXian", mShiYongNianXian);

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
		intent.putExtra("Key", mKey);
		startActivityForResult(intent, 1);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 1 is applied. Each field takes exactly the value returned,
		// with no fallback to the unset sentinels.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
			mType = (SyDictVm) data.getSerializableExtra("Type");
			mZongJia = (SyDictRegionVm) data.getSerializableExtra("ZongJia");
			mZuJin = (SyDictRegionVm) data.getSerializableExtra("ZuJin");
			mDanJia = (SyDictRegionVm) data.getSerializableExtra("DanJia");
			mHuXing = (SyDictRegionVm) data.getSerializableExtra("HuXing");
			mWeiZhi = (SyDictVm) data.getSerializableExtra("WeiZhi");
			mFangShi = (SyDictVm) data.getSerializableExtra("FangShi");
			mJiaJu = (SyDictVm) data.getSerializableExtra("JiaJu");
			mJiaDian = (SyDictVm) data.getSerializableExtra("JiaDian");
			mStatus = (SyDictVm) data.getSerializableExtra("Status");
			mShenHe = (SyDictVm) data.getSerializableExtra("ShenHe");
			mMianJi = (SyDictRegionVm) data.getSerializableExtra("MianJi");
			mShuiFei = (SyDictVm) data.getSerializableExtra("ShuiFei");

            mFangLin = (SyDictRegionVm) data.getSerializableExtra("FangLin");
            mWareHouseMain = (SyDictRegionVm) data.getSerializableExtra("WareHouseMain");
            mSuSheMainJi = (SyDictRegionVm) data.getSerializableExtra("SuSheMainJi");
            mBanGongMainJi = (SyDictRegionVm) data.getSerializableExtra("BanGongMainJi");
            mHeJiMainJi = (SyDictRegionVm) data.getSerializableExtra("HeJiMainJi");
            mZhenFangYuan = (SyDictVm) data.getSerializableExtra("ZhenFangYuan");
            mQiWangMainJi = (SyDictRegionVm) data.getSerializableExtra("QiWangMainJi");
            mQiWangZongJia = (SyDictRegionVm) data.getSerializableExtra("QiWangZongJia");
            mQiWangDanJia = (SyDictRegionVm) data.getSerializableExtra("QiWangDanJia");
            mQiWangZuJin = (SyDictRegionVm) data.getSerializableExtra("QiWangZuJin");

            // 土地二级筛选
            mDiPiJSMJ = (SyDictRegionVm) data.getSerializableExtra("DiPiJSMJ");
            mGuiHuaJZMJ = (SyDictRegionVm) data.getSerializableExtra("GuiHuaJZMJ");
            mGuiHuaYongTu = (SyDictRegionVm) data.getSerializableExtra("GuiHuaYongTu");
            mLandUseType = (SyDictRegionVm) data.getSerializableExtra("LandUseType");
            mTuDiXianZhuang = (SyDictRegionVm) data.getSerializableExtra("TuDiXianZhuang");
            mZhuanRangXingShi = (SyDictRegionVm) data.getSerializableExtra("ZhuanRangXingShi");
            mRongJiLv = (SyDictRegionVm) data.getSerializableExtra("RongJiLv");
            mShiYongNianXian = (SyDictRegionVm) data.getSerializableExtra("ShiYongNianXian");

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
            mKey = data.getStringExtra("Key");

            // A XiaoQu text filter takes the returned city and narrows the area to city level;
            // without it the area selection is kept as it was.
            if(!StringUtils.isEmpty(mXiaoQu)) {
            	mCity = (SyCityVm)data.getExtras().get("City");
            	mSecondArea = null;
            	mArea = null;
            }
			// Reloads before refreshing the buttons, and both read the fields just assigned.
			mPtrlContent.loadInitialPage(true);
			updateAllFilterBtn();
		}
	}

	/**
	 * Empties the adapter without requesting data; used on logout.
	 */
	private void clearList() {
		mAdapter.clearDemandList();
		mAdapter.notifyDataSetChanged();
	}
}
