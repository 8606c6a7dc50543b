/*
 * Shows one property or client demand on a pull-to-refresh screen under a custom title bar. It
 * loads the demand's detail and then its extended data from the server, and offers a grid menu of
 * actions in a popup. The id and category arrive as intent extras: the category picks the detail
 * endpoint, the title text and which menu entries appear. Broadcasts from follow and commit tasks
 * trigger reloads. Actions such as priority, private, block and adding an owner call the server
 * and then reload or patch the held demand. mDemand, mDemandId, mDemandCategory and mPopupWindow
 * are shared by the network callbacks, the receiver and the menu.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyDemandBroker;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyViewDemandExtend;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.RoleFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.share.GenJinShare;
import com.dalbevex.broker.share.SocialShare;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.DemandDetailView;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.Logutil;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.umeng.socialize.UMShareAPI;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class DemandDetailActivity extends MapActivity implements OnClickListener {
	private PtrScrollContent mPtrScroll;
	protected LinearLayout mLlHolder;
	private View mTitlebar;
	/**
	 * Id of the demand shown; the commit broadcast or the 查看出租/查看出售 entry can replace it at
	 * runtime, after which every load uses the new value.
	 */
	private String mDemandId;
	/**
	 * Category code whose ranges decide the endpoint in loadDemandDetail: up to 4, up to 8, up to
	 * 13, up to 17. Values below 9 get the fangyuan title and the photo entry.
	 */
	private int mDemandCategory;
	/**
	 * Set after a successful follow for this demand and never cleared, so each later bind marks
	 * the view as followed again.
	 */
	private boolean mFollowed;
	private DemandDetailView mDetailView;
	/**
	 * Last demand returned; null until the first successful detail answer, so handlers that read
	 * it either check for null or are reached only through the menu, which needs it set.
	 */
	private SyDemandDetail mDemand;
	
	protected View mBtnLeft, mDivRight;
	protected TextView mTvTitle;
	protected ImageView mBtnRight;
	protected Button mBtnShare;
	private BroadcastReceiver mReceiver;
	private boolean IsSub;
	private boolean IsSameCity;
	/**
	 * Menu entries, rebuilt on each popupOperation; the adapter and the item click listener both
	 * read this field, so grid position i maps to entry i here.
	 */
	List<ButtonModel> OperateData = new ArrayList<>();
	
	/**
	 * Activities above an existing instance of this screen are cleared by CLEAR_TOP; no IsSub or
	 * IsSameCity extras are put, so both default to false.
	 */
	public static void showDemandDetail(Context context, String demandId, int category){
		Intent intent = new Intent(context, DemandDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", category);
		context.startActivity(intent);
	}
	/**
	 * Same extras plus IsSub, without the CLEAR_TOP flag.
	 */
	public static void showDemandDetail(Context context, String demandId, int category, boolean isSub){
		Intent intent = new Intent(context, DemandDetailActivity.class);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", category);
		intent.putExtra("IsSub", isSub);
		context.startActivity(intent);
	}
	/**
	 * Opens the screen in same-city mode: detail and extend requests send IsCity true, and the
	 * menu shrinks to the follow entry alone.
	 */
	public static void showDemandSameCity(Context context, String demandId, int category, boolean isSameCity){
		Intent intent = new Intent(context, DemandDetailActivity.class);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", category);
		intent.putExtra("IsSameCity",isSameCity);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout is built in code: a vertical holder with the 52dp title bar on top and the
		// pull-to-refresh scroll filling the rest.
		mLlHolder = new LinearLayout(this);
		mLlHolder.setOrientation(LinearLayout.VERTICAL);
		mTitlebar = getLayoutInflater().inflate(R.layout.titlebar_demand_detail, null);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(52));
		mLlHolder.addView(mTitlebar, layoutParams);
		mDetailView = new DemandDetailView(this);
		mPtrScroll = new PtrScrollContent(this, mDetailView.getView()) {
			
			@Override
			protected void getPage(int pageIndex, boolean isRefresh) {
				loadDemandDetail(isRefresh);
			}
		};
		mLlHolder.addView(mPtrScroll.getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(mLlHolder);
		// initView must run before the initial load, because it reads mDemandId and
		// mDemandCategory from the intent, and loadDemandDetail needs both to build the request
		// and choose the endpoint.
		initView();
		
		// 加载初始数据
		mPtrScroll.loadInitialPage(true);
		
		// 注册广播
		registBroadcast();
	}
	
	@Override
	public void onDestroy() {
		// Removes the receiver registered in onCreate before the base teardown runs.
		unregistBroadcast();
		super.onDestroy();
	}
	
	/**
	 * Registers one receiver for the follow, sale/rent commit and buy/rent commit actions; the
	 * receiver object is created only once and reused if this runs again.
	 */
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@SuppressLint("NewApi")
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)){
						// Extras carry the task object and the follow record; only a FollowTask
						// with status 1 whose demand id equals mDemandId leads to a reload.
						Object objTask = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						Object objFollow = intent.getExtras().get(BrokerBroadcast.BUNDLE_FOLLOW);
						if (objTask != null && objTask instanceof FollowTask) {
							FollowTask task = (FollowTask) objTask;
							SyCustomerFollow follow = (SyCustomerFollow)objFollow;
							if (task.getStatus() == 1) { // 提交成功
								if (mDemandId.equals(task.getDemandId())) { // 写跟进成功
									// The followed flag is set before reloading so the reload's
									// bind applies it.
									mFollowed = true;
									loadDemandDetail(true);
									
									// 是否分享
									if (follow != null && ( follow.getTyi() == 1 ||  follow.getTyi() == 2 ) ){
										// Sharing runs only for follow types 1 and 2. isDestroyed
										// exists from API 17, so older versions check isFinishing
										// instead before starting the share on this screen.
										if(StringUtils.getAndroidSDKVersion() >= 17){
											if(!isDestroyed()) GenJinShare.share(DemandDetailActivity.this, follow.getId(), follow.getTyi(), follow.getSharelink());
										}else{
											if(!isFinishing()) GenJinShare.share(DemandDetailActivity.this, follow.getId(), follow.getTyi(), follow.getSharelink());
										}
									}
								}
							}
						}
					} else if (BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action)) {
						Object objTask = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (objTask != null && objTask instanceof SaleRentCommitTask) {
							SaleRentCommitTask task = (SaleRentCommitTask) objTask;
							if (task.getStatus() == 1) { // 提交成功
								// Any successful sale/rent commit reloads this screen. When the
								// committed demand differs, id and category are switched to it
								// first; for example, while showing A, a commit for B makes
								// mDemandId B and reloads B.
								if (!mDemandId.equals(task.getDemandData().getId())) {
									mDemandId = task.getDemandData().getId();
									mDemandCategory = task.getDemandCategory();
								}
								loadDemandDetail(true);
							}
						}
					} else if (BrokerBroadcast.ACTION_COMMIT_KEYUAN.equals(action)) {
						Object objTask = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (objTask != null && objTask instanceof BuyRentCommitTask) {
							BuyRentCommitTask task = (BuyRentCommitTask) objTask;
							if (task.getStatus() == 1) { // 提交成功
								// Buy/rent commits reload only when they concern the demand shown,
								// and never change id or category.
								if (mDemandId.equals(task.getDemandData().getId())) {
									loadDemandDetail(true);
								}
							}
						}
					}
				}
			};
		}
		
		BrokerBroadcast.registBroadcastReceiver(new String []{
				BrokerBroadcast.ACTION_WRITE_FOLLOW, BrokerBroadcast.ACTION_COMMIT_FANGYUAN,
				BrokerBroadcast.ACTION_COMMIT_KEYUAN}, mReceiver);
	}
	
	private void unregistBroadcast() {
		if (mReceiver != null){
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	/**
	 * Binds the title bar views and reads the intent extras into fields that every later load
	 * depends on.
	 */
	protected void initView() {
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mBtnLeft = findViewById(R.id.btn_titlebar_left);
		mBtnShare = (Button)findViewById(R.id.btn_titlebar_share);
		mDivRight = findViewById(R.id.div_right);
		mBtnShare.setVisibility(View.VISIBLE);
		mDivRight.setVisibility(View.GONE);
		mBtnRight = (ImageView) findViewById(R.id.btn_titlebar_right);
		mBtnRight.setVisibility(View.VISIBLE);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu opens only after a demand is held and an extend answer has completed,
				// since the entries depend on both.
				if (mDemand != null && loadExtend)
					popupOperation();
			}
		});
		mBtnShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DoShare();
			}
		});
		Intent intent = getIntent();
		mDemandId = intent.getStringExtra("DemandId");
		IsSub = intent.getBooleanExtra("IsSub", false);
		IsSameCity = intent.getBooleanExtra("IsSameCity",false);
		mDetailView.setIsSameCity(IsSameCity);
		mDemandCategory = intent.getIntExtra("DemandCategory", 0);
		// Categories below 9 get the fangyuan title; for categories up to 8 it is later replaced
		// by getPn() when the detail arrives.
		if(mDemandCategory < 9){
			mTvTitle.setText(R.string.fangyuan_detail);
		}else{
			mTvTitle.setText(R.string.keyuan_detail);
		}
		if (!StringUtils.isEmpty(mDemandId))
			OpenApi.getSingleDemandDetail(new ApiInputParams("Id", mDemandId), true, null);
		// The share button shows only for the six sale/rent house, shop and office categories.
		if(mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE ||mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE ||
				mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP ||
				mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE ){
			mBtnShare.setVisibility(View.VISIBLE);
		}else
			mBtnShare.setVisibility(View.GONE);
		// RoleFunction is initialised with this demand id; the 照片管理 entry later checks iSCanAddPic
		// on its instance.
		RoleFunction.init(mDemandId);
	}

	// 获取分享详情
	private void DoShare(){
		// Sharing needs a held demand whose getFx() has a non-empty URL; in every other case a
		// dialog explains that the demand cannot be shared.
		if(mDemand != null && mDemand.getFx() != null && !StringUtils.isEmpty(mDemand.getFx().getUrl())){
			SocialShare.share(DemandDetailActivity.this, mDemand.getFx());
		}else
			SyDialogHelper.showDlg(DemandDetailActivity.this, "系统提示", "抱歉，该房源未推送到易乐房网，不能分享", "知道了");
	}
	
	/**
	 * Builds the Id/IsCity request, picks the endpoint by category range and binds the answer.
	 * Example: category 6 goes to viewRentDemandDetail, sets the title to getPn() and passes true
	 * to setIsRefreshChiPan. Category 10 goes to viewToBuyDemandDetail, keeps the initView title
	 * and passes false. A category above 17 issues no request.
	 */
	private void loadDemandDetail(final boolean isRefresh){
		
		ApiInputParams inParams = new ApiInputParams("Id", mDemandId);
		inParams.put("IsCity",IsSameCity);
		ApiResponseBase rsp = new ApiResponseBase(){
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				// The final answer stops the pull-to-refresh spinner; a stale cached one, which the
				// network answer follows, leaves it running.
				if (completed) {
					mPtrScroll.loadComplete();
				}
				if (ret != null) {
					// Only status 1 with a parseable demand replaces mDemand; any other answer
					// leaves the previous demand and view as they were.
					if (ret.getStatusCode() == 1) {
						SyDemandDetail demand =(SyDemandDetail) ret.fromExtend(SyDemandDetail.class);
						if (demand != null) {
							mDemand = demand;
							if(mDemandCategory <= 8 ){
								mTvTitle.setText(mDemand.getPn());
							}
							mDetailView.setIsRefreshChiPan(mDemandCategory > 8 ? false : true);
							mDetailView.bindDemand(mDemand, mDemandCategory);
							if (mFollowed) {
								mDetailView.setFollowed();
							}
							mPtrScroll.showContent();
							// Each bound answer, cached or final, starts an extend load with the
							// same refresh flag, so the extended data always follows a bound
							// detail.
							loadDemandExtend(isRefresh);
						}
					}
				}
			}
		};

		// 房客源
        if (mDemandCategory <= 4) {
            OpenApi.viewSaleDemandDetail(inParams, isRefresh, rsp);
        }else if(mDemandCategory <= 8){
            OpenApi.viewRentDemandDetail(inParams, isRefresh, rsp);
        }else if(mDemandCategory <= 13){
            OpenApi.viewToBuyDemandDetail(inParams, isRefresh, rsp);
        }else if(mDemandCategory <= 17){
            OpenApi.viewToRentDemandDetail(inParams, isRefresh, rsp);
        }
	}
	
	/**
	 * Once true it stays true for the life of the activity; it gates the menu button.
	 */
	private boolean loadExtend = false;  // 是否已经加载扩展信息
	/**
	 * Result of checkPlate. It is computed only when the demand has a non-empty broker list;
	 * otherwise it keeps its previous value, which starts as false.
	 */
	private boolean IsSamePlate=false;
	/**
	 * Loads the extended data with the same Id/IsCity params and binds it on status 1. It is
	 * started only from the detail callback, after mDemand is set.
	 */
	private void loadDemandExtend(final boolean isRefresh) {
		ApiInputParams inParams = new ApiInputParams("Id", mDemandId);
		inParams.put("IsCity",IsSameCity);
		OpenApi.viewDemandExtend(inParams, isRefresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				// loadExtend turns true on the final answer, and the operation menu stays closed
				// until it does.
				if (completed) {
					mPtrScroll.loadComplete();
					loadExtend = true;
				}

				if (ret != null) {
					if (ret.getStatusCode() == 1) {
						SyViewDemandExtend demandExtend = (SyViewDemandExtend) ret.fromExtend(SyViewDemandExtend.class);
						if (demandExtend != null) {
							((DemandDetailView) mDetailView).setIsRefreshChiPan(mDemandCategory > 8 ? false : true);
							((DemandDetailView) mDetailView).bindDemandExtend(demandExtend);
							mPtrScroll.showContent();
						}
					}
				}
			}
		});
	}
	
	private PopupWindow mPopupWindow;
	/**
	 * Builds the entry list from the held demand, the current city's address config and the
	 * employee's permissions, then shows it in a grid popup. Only reached with mDemand non-null.
	 */
	private void popupOperation() {
		CityAddressDict  instance=CityAddressDict.getInstance();;
        final List allAddress;
		// Without a current city area the address list is empty, which hides 编辑 and the sale/rent
		// switch entries.
		if(CityArea.getInstance()!=null&&CityArea.getInstance().getCurrentCityArea() != null){
			allAddress = instance.getCategoryAddressConfig(CityArea.getInstance().getCurrentCityArea().getId());
		}else{
			allAddress = new ArrayList<>();
		}
		// category and property are derived from the demand category. Below, category 0 or 1
		// unlocks the on-site, viewing, real-house, push, private and block entries, and category
		// 0 or 2 unlocks the recommend entry.
		int category = ConstDefine.dealCategoryOfDemand(mDemandCategory);
		int property = ConstDefine.propertyCategoryOfDemand(mDemandCategory);
		// 所有的按钮
		OperateData = new ArrayList<>();
		// Same-city mode offers only 写跟进.
		if(IsSameCity){
			OperateData.add(new ButtonModel("写跟进", R.drawable.writefollow));
		}else{
			//判断当前经纪人是否在该盘的经纪人中
			if(mDemand.getDb()!=null&&mDemand.getDb().size()>0){
				IsSamePlate=checkPlate(mDemand.getDb());
				Logutil.print("Iso==",IsSamePlate);
			}else{
				Logutil.print("Iso==null");
			}
			Log.e("编辑1", mDemand.isIm()+"");
			Log.e("编辑2",allAddress.size()+"");
			Log.e("编辑3",mDemand.getDb()+"");
			// 编辑 needs isIm() or isIsSub(), a non-empty address config and a non-empty broker
			// list.
			if ((mDemand.isIm()||mDemand.isIsSub())&&allAddress!=null&&allAddress.size()>0
					&&mDemand.getDb()!=null&&mDemand.getDb().size()>0)
				OperateData.add(new ButtonModel("编辑", R.drawable.modify));				//编辑
			if (mDemandCategory <= 8)							//照片
				OperateData.add(new ButtonModel("照片管理", R.drawable.pic_manage));
			if (mDemand.isIm()&&!mDemand.isIsSub())
				OperateData.add(new ButtonModel("优先级", R.drawable.priority));		//优先级
			if ((category == 0 || category == 2)
					&& !mDemand.isIsSub()) {
				OperateData.add(new ButtonModel("智能推荐", R.drawable.recommend));		//智能推荐
			}
            OperateData.add(new ButtonModel("推送广播", R.drawable.push));
			OperateData.add(new ButtonModel("写跟进", R.drawable.writefollow));
			// 现场实勘 appears only when the current broker is among the demand's brokers.
			if (category < 2) {
				//判断是否同盘
				if(IsSamePlate){
					OperateData.add(new ButtonModel("现场实勘", R.drawable.xianchangkancha));	//现场实勘
				}
				OperateData.add(new ButtonModel("带客看房", R.drawable.daikekanfang));		//带客看房
				// 真房源 also needs getRbtn() above 0 and property 1; 外网推送 needs getObtn() above 0.
				if ((mDemand.isIm()||mDemand.isIsSub()) && mDemand.getRbtn() > 0 && property == 1)
					OperateData.add(new ButtonModel("真房源", R.drawable.zhenfangyuan));
				if ((mDemand.isIm()||mDemand.isIsSub()) && mDemand.getObtn() > 0)
					OperateData.add(new ButtonModel("外网推送", R.drawable.putongfangyuan));
			}
			// With isIsSub() the entry reads 添加业主 for category below 2 and 添加客人 otherwise; both
			// open the same search screen.
			if (mDemand.isIsSub()){
				if (category < 2)
					OperateData.add(new ButtonModel("添加业主", R.drawable.yezhu));
				else
					OperateData.add(new ButtonModel("添加客人", R.drawable.yezhu));
			}
			if (category <2) {
			// 是否开启私盘
				if(mDemand != null && mDemand.isPbtn())
					OperateData.add(new ButtonModel("私盘", R.drawable.sipan));
			
			// 是否有封盘管理权限
				EmployeeFunction mEmployeeFunction=EmployeeFunction.getInstance();
				// 封盘 depends on the employee's block permission, not on the demand.
				if(mEmployeeFunction!=null&&mEmployeeFunction.iSFengPanGuanli()){
					OperateData.add(new ButtonModel("封盘", R.drawable.fengpan));
				}
			}
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE 
					|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE ) {
				OperateData.add(new ButtonModel("分享", R.drawable.share2));
			}
			// The switch entry needs the same conditions as 编辑, plus a category other than
			// sale-land. When getEsr() is empty or matches the literal, 出租此盘/出售此盘 opens the
			// registration screen. Otherwise 查看出租/查看出售 loads the demand getEsr() in place.
			if ((mDemand.isIm()||mDemand.isIsSub())&&allAddress!=null&&allAddress.size()>0
					&&mDemand.getDb()!=null&&mDemand.getDb().size()>0
					&& mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
				if (category == 0) {
					if(StringUtils.isEmpty(mDemand.getEsr())
							||"00000000-0000-0000-0000-000000000000".equals(mDemand.getEsr())){
						OperateData.add(new ButtonModel("出租此盘", R.drawable.sale2rent));
					}else{
						OperateData.add(new ButtonModel("查看出租", R.drawable.sale2rent));
					}
				}else if(category == 1){
					if(StringUtils.isEmpty(mDemand.getEsr())
							||"00000000-0000-0000-0000-000000000000".equals(mDemand.getEsr())){
						OperateData.add(new ButtonModel("出售此盘", R.drawable.rent2sale));
					}else{
						OperateData.add(new ButtonModel("查看出售", R.drawable.rent2sale));
					}
				}
			}
		}	
		// 布局填充
		View layout = LayoutInflater.from(this).inflate(R.layout.menu_fangyuan_operation2, null);
	   	// Tapping the popup's background closes it.
	   	layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		GridView gv = (GridView) layout.findViewById(R.id.gv_operate);
		
		OperateAdapter adapter = new OperateAdapter();
		// A transparent selector hides the grid's default press highlight.
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Padding cells past the list are ignored. Entries are matched by title text, so a
				// title changed where it is added must also be changed here.
				if (position < OperateData.size()) {
					ButtonModel model = OperateData.get(position);
					if ("编辑".equals(model.Title)) {
		            	// modifyDemand and showDemandLevel close or replace the popup themselves.
		            	modifyDemand();
					} else if ("优先级".equals(model.Title)) {
						showDemandLevel();
					} else if ("智能推荐".equals(model.Title)) {
						dismissPopupWindow();
						SmartRecommendActivity.showSmartRecommend(DemandDetailActivity.this, mDemandId, mDemandCategory);
					} else if ("推送广播".equals(model.Title)) {
						dismissPopupWindow();
                        FaGuangBoActivity.guangboDemand(DemandDetailActivity.this, mDemandId);
					} else if ("写跟进".equals(model.Title)) {
						dismissPopupWindow();
						if(IsSameCity){
                            FaGuangBoActivity.followDemandIsCity(DemandDetailActivity.this, mDemandId, 0);
						}else{
							boolean flage=mDemand.isSyncWeb();
                            FaGuangBoActivity.followDemand(DemandDetailActivity.this, mDemandId, 0, flage, mDemandCategory);
						}
					} else if ("添加业主".equals(model.Title) || "添加客人".equals(model.Title)) {
						dismissPopupWindow();
						YeZhuSearchActivity.show(DemandDetailActivity.this);
					} else if ("现场实勘".equals(model.Title)) {
						dismissPopupWindow();
						// isSyncWeb() is passed through to the follow screen. Follow types 0, 1
						// and 2 go with 写跟进, 现场实勘 and 带客看房; the latter two also send the demand's
						// coordinates.
						boolean flage=mDemand.isSyncWeb();
                        FaGuangBoActivity.followDemand(DemandDetailActivity.this, mDemandId, 1, mDemand.getLat(), mDemand.getLon(), flage, mDemandCategory);
					} else if ("带客看房".equals(model.Title)) {
						dismissPopupWindow();
						boolean flage=mDemand.isSyncWeb();
                        FaGuangBoActivity.followDemand(DemandDetailActivity.this, mDemandId, 2, mDemand.getLat(), mDemand.getLon(), flage, mDemandCategory);
					} else if ("真房源".equals(model.Title)) {
						dismissPopupWindow();
						RealHouseApply();
					} else if ("外网推送".equals(model.Title)) {
						dismissPopupWindow();
						HousePush();
					} else if ("私盘".equals(model.Title)) {
						dismissPopupWindow();
						SetDemandPrivate();
					} else if ("封盘".equals(model.Title)) {
						dismissPopupWindow();
						SetDemandBlock();
					} else if ("分享".equals(model.Title)) {
						// Share runs before the menu closes, so a missing link shows its dialog as
						// the menu goes away.
						DoShare();
						dismissPopupWindow();
					} else if ("照片管理".equals(model.Title)) {
						//权限控制
						if(RoleFunction.getInstance()!=null
								&&RoleFunction.getInstance().iSCanAddPic()){
							if(mDemand != null)
							{
								// The photo screen gets true only when getSa() equals "Pass";
								// without the RoleFunction photo permission a toast is shown
								// instead.
								HousePicManageActivity.show(DemandDetailActivity.this, mDemandId, mDemandCategory, 
										"Pass".equals(mDemand.getSa()));
							}else{
								HousePicManageActivity.show(DemandDetailActivity.this, mDemandId, mDemandCategory, false);
							}
						}else{
							UiHelper.showToast(DemandDetailActivity.this, "您无权限进入照片管理，如需开通，请与所在公司的超级管理员，谢谢");
						}
						dismissPopupWindow();
					} else if ("出租此盘".equals(model.Title)){
						FangYuanRegistActivity2.ChangeFangYuan(DemandDetailActivity.this, mDemandCategory, mDemandId, mDemand.getCHid());
						Log.e("chid=", mDemand.getCHid()+"");
						dismissPopupWindow();
					} else if ("出售此盘".equals(model.Title)) {
						FangYuanRegistActivity2.ChangeFangYuan(DemandDetailActivity.this, mDemandCategory, mDemandId, mDemand.getCHid());
						dismissPopupWindow();
					} else if ("查看出租".equals(model.Title) || "查看出售".equals(model.Title)) {
						Log.e("切换前","mDemandCategory="+mDemandCategory+";mDemandId="+mDemandId);
						// Switches this screen to the linked demand: category via
						// getNewDemandCategory, id from getEsr(), then a full reload. mDemand
						// stays the old record until the new answer arrives.
						mDemandCategory=ConstDefine.getNewDemandCategory(mDemandCategory);
						mDemandId=mDemand.getEsr();
						Log.e("切换后","mDemandCategory="+mDemandCategory+";mDemandId="+mDemandId);
						mPtrScroll.loadInitialPage(true);
						dismissPopupWindow();
					}
				}
			}
		});
	
		// The popup is focusable and fills the window; its dismiss listener clears mPopupWindow,
		// so later dismissPopupWindow calls do nothing for it.
		mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup on older
		// platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow = null;
			}
		});
		// From API 24 the popup is placed at an absolute offset of the title bar height plus 25dp
		// instead of as a drop-down.
		if (Build.VERSION.SDK_INT >= 24)
			mPopupWindow.showAtLocation(mTitlebar, 0, 0, LocalDisplay.dp2px(25) + mTitlebar.getHeight());
		else
			mPopupWindow.showAsDropDown(mTitlebar);
	}
	
	/**
	 * Toggles the block state: status 0 when isBd() is true, else 1. The toast reads isBd() from
	 * the unchanged mDemand before the reload replaces it, so it names the action just taken.
	 * broadcastDemandBlock is sent afterwards.
	 */
	protected void SetDemandBlock() {
		if(mDemand == null){
			return;
		}
		ApiInputParams param = new ApiInputParams();
		param.put("id", mDemand.getId());
		if(mDemand.isBd()){
			param.put("status", 0);
		}else
			param.put("status", 1);
		OpenApi.getDemandBlock(param, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				if (ret != null) {
					if (1 == ret.getStatusCode()) {
						if(mDemand.isBd()){
							UiHelper.showToast(getApplicationContext(), "取消封盘成功！", R.drawable.ok);
						}else
							UiHelper.showToast(getApplicationContext(), "设置封盘成功！", R.drawable.ok);
						loadDemandDetail(true);
						BrokerBroadcast.broadcastDemandBlock();
					}
				}
			}
		});
	}
	
	/**
	 * Same toggle pattern as SetDemandBlock, using isPd(), the private endpoint and
	 * broadcastDemandPrivate.
	 */
	protected void SetDemandPrivate() {
		if(mDemand == null){
			return;
		}
		ApiInputParams param = new ApiInputParams();
		param.put("id", mDemand.getId());
		if(mDemand.isPd()){
			param.put("status", 0);
		}else
			param.put("status", 1);
		OpenApi.getDemandPrivate(param, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				if (ret != null) {
					if (1 == ret.getStatusCode()) {
						if(mDemand.isPd()){
							UiHelper.showToast(getApplicationContext(), "取消私盘成功！", R.drawable.ok);
						}else
							UiHelper.showToast(getApplicationContext(), "设置私盘成功！", R.drawable.ok);
						loadDemandDetail(true);
						BrokerBroadcast.broadcastDemandPrivate();
					}
				}
			}
		});
	}

	/**
	 * type is 1 for category 0, 2 for category 1, and left out otherwise; the menu offers this
	 * only for category below 2, with mDemand already held.
	 */
	protected void RealHouseApply() {
		ApiInputParams param = new ApiInputParams("demandId", mDemand.getId());
		int category = ConstDefine.dealCategoryOfDemand(mDemandCategory);
		if (category == 0)
			param.put("type", 1);
		if (category == 1)
			param.put("type", 2);
		OpenApi.getRealHouseApply(param, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				if (ret != null) {
					if (1 == ret.getStatusCode()) {
						UiHelper.showToast(getApplicationContext(), "提交真房源审核成功，请等待房盟工作人员审核！");
					}
				}
			}
		});
	}
	
	/**
	 * Same type mapping as RealHouseApply, sent to the external push endpoint; success only shows
	 * a toast, with no reload.
	 */
	protected void HousePush() {
		ApiInputParams param = new ApiInputParams("demandId", mDemand.getId());
		int category = ConstDefine.dealCategoryOfDemand(mDemandCategory);
		if (category == 0)
			param.put("type", 1);
		if (category == 1)
			param.put("type", 2);
		OpenApi.getHousePush(param, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				if (ret != null) {
					if (1 == ret.getStatusCode()) {
						UiHelper.showToast(getApplicationContext(), "推送外网成功！");
					}
				}
			}
		});
	}

	/**
	 * Builds a dialog-style popup listing a copy of SyConstDict.Level, one row per level. The
	 * current level, whose value equals getDl(), is shown in red, and the last row gets the row
	 * background without a bottom border.
	 */
	private void showDemandLevel() {
		View layout = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView title = (TextView) layout.findViewById(R.id.tv_dialog_title);
		LinearLayout llBody = (LinearLayout) layout.findViewById(R.id.ll_dialog_body_holder);
		layout.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row's tag holds its SyDictVm, so one listener serves every row.
				SyDictVm level = (SyDictVm) v.getTag();
				setDemandPriority(level);
				dismissPopupWindow();
			}
		};
		title.setText(R.string.priority);
		int pad = LocalDisplay.dp2px(12);
		List<SyDictVm> data = new ArrayList<SyDictVm>();
		data.addAll(SyConstDict.Level);
		for (int i = 0; i < data.size(); i++) {
			SyDictVm level = data.get(i);
			TextView item = new TextView(this);
			item.setTag(level);
			item.setOnClickListener(listener);
			item.setText(level.getValue());
			if (i == data.size() - 1) {
				item.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				item.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			item.setPadding(pad, pad, pad, pad);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (level.getValue().equals(mDemand.getDl())) {
				item.setTextColor(getResources().getColor(R.color.app_red));
			}else{
				item.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			llBody.addView(item, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		// Closes the operation menu first; its dismiss listener nulls mPopupWindow before this
		// popup is stored. This popup has no dismiss listener, so the field keeps pointing at it
		// after it closes, and dismissPopupWindow relies on isShowing.
		dismissPopupWindow();
		mPopupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlHolder, 0, 0, 0);
	}
	
	/**
	 * Does nothing when no popup is held or it is already closed.
	 */
	private void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing())
			mPopupWindow.dismiss();
	}
	
	/**
	 * Categories below 9 open the fangyuan editor, with a flag true when getSa() equals "Pass";
	 * the others open the keyuan editor.
	 */
	private void modifyDemand() {
		dismissPopupWindow();
		if(mDemandCategory < 9){
			FangYuanRegistActivity2.modifyFangYuan(this, mDemandId, mDemandCategory,
					"Pass".equals(mDemand.getSa()));
		}else{
			KeYuanRegistActivity.modifyKeYuan(this, mDemandId, mDemandCategory);
		}
	}
	
	/**
	 * Sends the level key as Lv. On status 1 only the local copy's level value is updated, so the
	 * next priority dialog marks it without a reload.
	 */
	private void setDemandPriority(final SyDictVm level) {
		if (mDemand != null) {
			ApiInputParams param = new ApiInputParams("Id", mDemand.getId());
			param.put("Lv", level.getKey());
			OpenApi.setDemandLevel(param, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn ret) {
					if (ret != null) {
						if (ret.getStatusCode() == 1) {
							mDemand.setDl(level.getValue());
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_modify) { // 编辑
			modifyDemand();
		} else if (id == R.id.btn_priority) { // 优先级
			showDemandLevel();
		} else if (id == R.id.btn_recommend) { // 智能推荐
			dismissPopupWindow();
			SmartRecommendActivity.showSmartRecommend(this, mDemandId, mDemandCategory);
		} else if (id == R.id.btn_push_guangbo) { // 推送广播
			dismissPopupWindow();
			FaGuangBoActivity.guangboDemand(this, mDemandId);
		} else if (id == R.id.btn_write_genjin) { // 写跟进
			dismissPopupWindow();
			if(mDemand != null)
			{
				boolean flage=mDemand.isSyncWeb();
				FaGuangBoActivity.followDemand(this, mDemandId, 0, flage, mDemandCategory);
			}
		} else if (id == R.id.btn_xianchangshikan) { // 现场实勘
			dismissPopupWindow();
			if(mDemand != null){
				boolean flage=mDemand.isSyncWeb();
				FaGuangBoActivity.followDemand(this, mDemandId, 0, flage, mDemandCategory);
			}
		} else if (id == R.id.btn_daikekanfang) { // 带客看房
			dismissPopupWindow();
			if(mDemand != null){
				boolean flage=mDemand.isSyncWeb();
				FaGuangBoActivity.followDemand(this, mDemandId, 0, flage, mDemandCategory);
			}
		} else if (id == R.id.btn_addYeZhu) {
			dismissPopupWindow();		
			YeZhuSearchActivity.show(DemandDetailActivity.this);
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 11)
        	Addcustomer(data.getStringExtra("customerid"));
}
	/**
	 * Links the customer to mDemandId and, on status 1, reloads the whole screen.
	 */
	private void Addcustomer(String customerid) {
		ApiInputParams param=new ApiInputParams();
		param.put("demandid", this.mDemandId);
		param.put("customerid", customerid);
		OpenApi.getAddDemandMoreCustomer(param, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				if (ret != null) {
					if (1 == ret.getStatusCode()) {
						UiHelper.showToast(getApplicationContext(), "添加业主成功");
						mPtrScroll.loadInitialPage(true);
					}
				}
			}
		});
	}
	/**
	 * Feeds the menu grid from OperateData; getItem returns null and getItemId 0, since clicks
	 * index OperateData directly.
	 */
	class OperateAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Rounds up to a multiple of four so the last grid row is full. Example: 7 entries
			// gives (7/4+1)*4 = 8 cells; 8 entries gives 8; no entries gives 0.
			return OperateData.size() % 4 > 0 ? (OperateData.size() / 4 + 1) * 4 :
				OperateData.size() / 4 * 4;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_operate, null);
			}
			
			// Padding cells get the inflated item layout without any text or icon set here.
			if (position < OperateData.size()) {
				TextView btn = (TextView) convertView.findViewById(R.id.btn_operate);
				ButtonModel model = OperateData.get(position);
				btn.setText(model.Title);
				btn.setCompoundDrawablesWithIntrinsicBounds(null, getResources()
						.getDrawable(model.drawTopId), null, null);
			}
			return convertView;
		}
	}

    /**
     * Compares each broker's id with the last saved broker's id and returns true on the first
     * match; an empty list gives false.
     */
    private boolean checkPlate(List<SyDemandBroker> demandBrokers) {
	    String CurrentBrokerId=BrokerConfig.getInstance().getLastBroker().getBrokerId();
	    for (SyDemandBroker s:demandBrokers) {
	        if(s.getId().equals(CurrentBrokerId)){
                return  true;
            }
        }
        return false;
    }

	/**
	 * Title is both the shown label and the key the click handler matches on; drawTopId is the
	 * drawable shown above it.
	 */
	class ButtonModel {
		String Title;
		int drawTopId;
		
		public ButtonModel(String title, int resId){
			Title = title;
			drawTopId = resId;
		}
	}
}
