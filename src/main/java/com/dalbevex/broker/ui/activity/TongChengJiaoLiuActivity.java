/*
 * Runs the same-city exchange screen, which has three tabs: property listings, follow-up records
 * and broadcast posts. Each tab fills one shared pull-to-refresh list through getPageData. The
 * listings tab builds its request from dozens of filter fields; the other two tabs send only
 * paging parameters. Those filter fields are set by the type, area and sort popups and by the
 * search screen result, and clearSearchCondition resets them. A broadcast receiver patches the
 * follow and broadcast rows as background tasks report progress. One callback slot, mLastCb, is
 * shared by all tabs, so starting any page load cancels the one still pending.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyCityAddressConfig;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowList;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.api.bean.SyDictRegionVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SyGuangBoList;
import com.dalbevex.api.bean.SyMyReleaseVm;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.adapter.ReleaseListAdapter;
import com.dalbevex.broker.ui.adapter.SameCityReleaseListAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.dialog.CityAreaDialog.CityAreaSelectorListener;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own click listener for the four filter buttons and the property-type options. Each
 * handled click either opens a selector or changes the category, resets filters and reloads page
 * 1.
 */
public class TongChengJiaoLiuActivity extends BaseBackActivity implements
		OnClickListener {

	/**
	 * Starts true. It is set to false only by the listings-tab page callback, when the reply
	 * content holds the server's "same-city not enabled" text. Nothing sets it back, and
	 * onRightButtonClick reads it to decide between opening the post screen and showing a notice.
	 */
	boolean IsOpenCity = true;
	private View headerFilter;
	private ImageView btnRight;
	private RadioButton btn_tongcheng_fangyuan, btn_tongcheng_genjin,
			btn_tongcheng_guangbo;
	// Filters
	private CheckBox btnFangYuanType;
	private CheckBox btnQuYu;
	private CheckBox btnMore;
	private CheckBox btnSort;
	// Filter values
	private SyCityVm mCity;
	/**
	 * Together with mCity and mArea, this is the area chain from CityAreaDialog. Null means no
	 * choice at that level. ConstDefine.NearbyArea and ConstDefine.AllOfCity are special values
	 * that getPageData detects by reference.
	 */
	private SySecondAreaVm mSecondArea;
	private SyAreaVm mArea;
	/**
	 * Shared by the type and sort popups; only one is open at a time, and option clicks dismiss it
	 * through this field.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Set while the result-count popup is shown and nulled by its dismiss listener, so a non-null
	 * value means a popup is or was just showing.
	 */
	private PopupWindow mDemandCountWindow;

	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private DemandListAdapter mAdapter;
	private SameCityReleaseListAdapter mAdapter2;

	private BroadcastReceiver mReceiver;
	/**
	 * mLastCb holds the pending list request of whichever tab loaded last. mWyLastCb holds the
	 * pending city-address dictionary request. Both are cancelled before being replaced.
	 */
	private ApiResponseBase mLastCb, mWyLastCb;

	/**
	 * Labels for the type button, indexed directly by mDemandCategory in updateFangYuanType. Entry
	 * order must match the 0 to 8 indices that onClick passes, for example index 5 is the
	 * rent-house label.
	 */
	private int[] mFangYuanTypeStr = new int[] { R.string.sale_house,
			R.string.sale_shop, R.string.sale_office, R.string.sale_warehouse,
			R.string.sale_land, R.string.rent_house, R.string.rent_shop,
			R.string.rent_office, R.string.rent_warehouse };
	/**
	 * Category picked in the type popup. It decides the Pt value and which endpoint getPageData
	 * calls, the default status and sort in clearSearchCondition, and the sort choices offered.
	 */
	private int mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
	/**
	 * ConstDefine.BuXian and ConstDefine.BuXianRegion serve as the unset values. getPageData skips
	 * every filter equal to one, and updateAllFilterBtn treats any other value as an active
	 * filter.
	 */
	private SyDictVm mType = ConstDefine.BuXian;// 类型
	private SyDictRegionVm mZongJia = ConstDefine.BuXianRegion;// 总价
	private SyDictRegionVm mZuJin = ConstDefine.BuXianRegion;// 租金
	private SyDictRegionVm mDanJia = ConstDefine.BuXianRegion;// 单价
	private SyDictRegionVm mHuXing = ConstDefine.BuXianRegion;// 户型
	private SyDictRegionVm mMianJi = ConstDefine.BuXianRegion;// 面积
	private SyDictVm mWeiZhi = ConstDefine.BuXian;// 位置
	private SyDictVm mFangShi = ConstDefine.BuXian;// 方式
	private SyDictVm mJiaJu = ConstDefine.BuXian;// 家居
	private SyDictVm mJiaDian = ConstDefine.BuXian;// 家电
	/**
	 * Holds the default status object itself. isValidStatus compares by reference to
	 * SyConstDict.DemandStatusForSale.get(1), so only that exact instance counts as the default.
	 */
	private SyDictVm mStatus = SyConstDict.DemandStatusForSale.get(1);// 状态，默认是求售中
	private SyDictVm mShenHe = ConstDefine.BuXian;// 审核
	private SyDictVm mShuiFei = ConstDefine.BuXian;// 税费
	private SyDictRegionVm mFangLin = ConstDefine.BuXianRegion;// 房龄
	private SyDictVm mSort = ConstDefine.DefaultAllDemandForSaleSort;// 排序

	// 商铺筛选条件添加,仓库主间，大小
	private SyDictRegionVm mWareHouseMain = ConstDefine.BuXianRegion;
	private SyDictRegionVm mSuSheMainJi = ConstDefine.BuXianRegion;
	private SyDictRegionVm mBanGongMainJi = ConstDefine.BuXianRegion;
	private SyDictRegionVm mHeJiMainJi = ConstDefine.BuXianRegion;
	private SyDictVm mZhenFangYuan = ConstDefine.BuXian;// 是否是真房源

	// 求购筛选条件添加
	private SyDictRegionVm mQiWangMainJi = ConstDefine.BuXianRegion;// 求购求购主间，大小
	private SyDictRegionVm mQiWangZongJia = ConstDefine.BuXianRegion;// 求购总价
	private SyDictRegionVm mQiWangDanJia = ConstDefine.BuXianRegion;// 求购单价
	private SyDictRegionVm mQiWangZuJin = ConstDefine.BuXianRegion;// 求购租金

	// 土地添加
	private SyDictRegionVm mDiPiJSMJ = ConstDefine.BuXianRegion;// 土地的规划建设面积
	private SyDictRegionVm mGuiHuaJZMJ = ConstDefine.BuXianRegion;// 土地的规划建筑面积
	private SyDictRegionVm mGuiHuaYongTu = ConstDefine.BuXianRegion;// 土地的规划用途
	private SyDictRegionVm mLandUseType = ConstDefine.BuXianRegion;// 土地的使用类型
	private SyDictRegionVm mTuDiXianZhuang = ConstDefine.BuXianRegion;// 土地的土地现状
	private SyDictRegionVm mZhuanRangXingShi = ConstDefine.BuXianRegion;// 土地的转让形式
	private SyDictRegionVm mRongJiLv = ConstDefine.BuXianRegion;// 土地的容积率
	private SyDictRegionVm mShiYongNianXian = ConstDefine.BuXianRegion;// 土地的使用年限

	/**
	 * Free-text filters returned by the search screen. Null or empty means unused, and
	 * clearSearchCondition sets them all back to null.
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

	/*************** 显示 *************************/
	public static void show(Context ctx) {
		// Starts the screen with a plain intent. All state begins from the field defaults and the
		// current city.
		ctx.startActivity(new Intent(ctx, TongChengJiaoLiuActivity.class));
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_tongcheng;
	}

	/****************************** Activity *****************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mCity must be set before the base onCreate, because initView calls updateAllFilterBtn,
		// which reads it to label the area button.
		mCity = CityArea.getInstance().getCurrentCityArea();
		super.onCreate(savedInstanceState);

		registBroadcast();

		// mPtrlContent is assigned only in getContentView, so the base onCreate has already built
		// the content by this point. The true argument requests a refresh load of page 1.
		mPtrlContent.loadInitialPage(true);

		// Fetched once per screen creation; the reply is cached in CityAddressDict rather than
		// used by this screen directly.
		updateCityAddressDict();
	}

	@Override
	public void onPause() {
		// The count popup is anchored to this window. Dismissing it here, plus the isPaused check
		// in showDemandCount, keeps it from showing over a paused screen.
		dismissDemandCount();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Unregisters before the base teardown so no task broadcast reaches the lists of a
		// destroyed screen.
		unregistBroadcast();
		super.onDestroy();
	}

	/**************************** UI *************************************/
	@Override
	protected void initView() {
		btnRight = (ImageView) findViewById(R.id.btn_titlebar_right);
		btnRight.setVisibility(View.GONE);
		btn_tongcheng_fangyuan = (RadioButton) findViewById(R.id.btn_tongcheng_fangyuan);
		btn_tongcheng_genjin = (RadioButton) findViewById(R.id.btn_tongcheng_genjin);
		btn_tongcheng_guangbo = (RadioButton) findViewById(R.id.btn_tongcheng_guangbo);
		// Shared by all three tabs. The listings tab shows the filter header and uses the demand
		// adapter, while the follow and broadcast tabs share mAdapter2 without a header. The right
		// title button is visible only on the broadcast tab.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btn_tongcheng_fangyuan.isChecked()) {
					header.setVisibility(View.VISIBLE);
					mListView.setAdapter(mAdapter);
				} else {
					mListView.setAdapter(mAdapter2);
					header.setVisibility(View.GONE);
				}
				if (btn_tongcheng_guangbo.isChecked()) {
					btnRight.setVisibility(View.VISIBLE);
				} else {
					btnRight.setVisibility(View.GONE);
				}

				// Filters and sort defaults depend on the tab (clearSearchCondition picks
				// AllDemand or MyDemand sorts), so they are reset before the reload. The refresh
				// flag follows the network state.
				clearSearchCondition();
				mPtrlContent.loadInitialPage(BrokerApplication
						.isNetworkConnected());
			}
		};
		btn_tongcheng_fangyuan.setOnClickListener(listener);
		btn_tongcheng_genjin.setOnClickListener(listener);
		btn_tongcheng_guangbo.setOnClickListener(listener);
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

		// Built with the category in effect at startup. mAdapter2 serves both the follow and
		// broadcast tabs, switching content via its add and clear calls.
		mAdapter = new DemandListAdapter(mDemandCategory);// 同城交流
		mAdapter.setIsCity(true);
		mAdapter2 = new SameCityReleaseListAdapter();// 跟进 广播
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only SyDemandVm rows open a detail screen. Rows from mAdapter2 are ignored here,
				// and showFangYuanDetail further requires the listings tab.
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyDemandVm) {
					showFangYuanDetail((SyDemandVm) obj);
				}
			}
		});
	}

	/**
	 * Root of the inflated filter header. The tab listener hides or shows it; headerFilter, looked
	 * up inside the content, is the anchor for popups.
	 */
	private View header;

	@Override
	protected View getContentView() {
		// Stacks the filter header above the list in a vertical layout; the list takes all
		// remaining height.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		header = getLayoutInflater().inflate(R.layout.header_filter_fangyuan,
				null);
		layout.addView(header, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Every page request from the list, whether initial, refresh or load-more, is routed into
		// getPageData with its page index and refresh flag.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int p, boolean r) {
				getPageData(p, r);
			}
		};
		mPtrlContent.setHint("暂无相关房源");
		mPtrlContent.setHintdrawtop(R.drawable.empty_hourse);
		layout.addView(mPtrlContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return layout;
	}

	@Override
	protected void onRightButtonClick() {
		// Acts only on the broadcast tab. When IsOpenCity has been cleared, it shows a notice
		// instead of opening the post screen.
		if (btn_tongcheng_guangbo.isChecked()) {
			if (IsOpenCity) {
				FaGuangBoActivity.faGuangBo(this, true);
			} else {
				SyDialogHelper
						.showDlg(
								this,
								"系统提示",
								"抱歉，未开启同城交流开关，暂时无法使用同城交流功能。如果需要使用同城交流功能，建议通过WEB端系统设置进行开启。 ",
								"好的");
			}

		}
	}

	/**
	 * Empties both adapters so no rows from the logged-out account stay visible.
	 */
	private void clearList() {
		mAdapter.clearDemandList();
		mAdapter.notifyDataSetChanged();
		mAdapter2.clear();
		mAdapter2.notifyDataSetChanged();
	}

	/***************** Broadcast. *****************************/
	private void registBroadcast() {
		// Built once and kept in mReceiver; registering again reuses the same instance. Each
		// branch reads the task from the extras under BUNDLE_TASK and ignores objects of the wrong
		// type.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					// Logout clears only the displayed rows; filters and tab selection stay as
					// they are.
					if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
						clearList();
					} else if (BrokerBroadcast.ACTION_WRITE_FOLLOW
							.equals(action)) {
						// Follow-write tasks go to onFollowTask, which handles their sending, done
						// and failed states.
						Object taskObj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (taskObj != null && taskObj instanceof FollowTask) {
							FollowTask task = (FollowTask) taskObj;
							onFollowTask(task);
						}

					} else if (BrokerBroadcast.ACTION_ZAN.equals(action)) {
						Object taskObj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (taskObj != null
								&& taskObj instanceof AddFollowDecideTask) {
							AddFollowDecideTask task = (AddFollowDecideTask) taskObj;
							// Only status 1 triggers work: that single item is refetched from the
							// server on whichever of the follow or broadcast tabs is checked.
							// Other statuses are ignored.
							if (task.getStatus() == 1) {
								if (btn_tongcheng_genjin.isChecked()) {
									updateFollow(task.getId());
								}
								if (btn_tongcheng_guangbo.isChecked()) {
									updateGuangBo(task.getId());
								}
							}
						}
					} else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
						Object taskObj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (taskObj != null
								&& taskObj instanceof AddFollowReviewTask) {
							AddFollowReviewTask task = (AddFollowReviewTask) taskObj;
							if (task.getStatus() == 1) {
								if (btn_tongcheng_genjin.isChecked()) {
									updateFollow(task.getId());
								}
								if (btn_tongcheng_guangbo.isChecked()) {
									updateGuangBo(task.getId());
								}
							}
						}
					} else if (BrokerBroadcast.ACTION_FA_GUANGBO.equals(action)) {
						// Broadcast-post tasks go to onGuangBoTask, which inserts, completes or
						// removes the row for that task.
						Object taskObj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (taskObj != null && taskObj instanceof GuangBoTask) {
							GuangBoTask task = (GuangBoTask) taskObj;
							onGuangBoTask(task);
						}
					} else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN
							.equals(action)) {
						List<SyAddressBook> sel = (List<SyAddressBook>) intent
								.getSerializableExtra("Selected");
						if (sel != null && sel.size() > 0) {
							for (SyAddressBook sb : sel) {
							}
						}
					}
				}
			};
		}

		// Listens for six actions, matching the branches in onReceive; unregistBroadcast removes
		// the same receiver.
		BrokerBroadcast
				.registBroadcastReceiver(
						new String[] { BrokerBroadcast.ACTION_LOGOUT,
								BrokerBroadcast.ACTION_FA_GUANGBO,
								BrokerBroadcast.ACTION_WRITE_FOLLOW,
								BrokerBroadcast.ACTION_ZAN,
								BrokerBroadcast.ACTION_PINGLUN,
								BrokerBroadcast.ACTION_GUANG_BO_PING_LUN },
						mReceiver);
	}

	private void onGuangBoTask(GuangBoTask task) {
		// Mirrors a background broadcast-post task in the list: status 0 inserts a placeholder
		// row, 1 replaces it with the server result and 2 removes it. The placeholder is keyed by
		// the task id so that the later steps can find it.
		if (task == null) {
			return;
		}
		// 当组不为空，且对方不开通，不做任何处理
		if (task.getGroupIds() != null && task.getGroupIds().size() > 0
				&& !task.isOpen()) {
			// A post aimed at groups while isOpen is false leaves the list untouched, for example
			// groupIds of size 2 with isOpen false returns here for every status.
			return;
		}

		// The placeholder is filled from the local task and the last logged-in broker's name and
		// icon, with the current time and sending set to true.
		if (task.getStatus() == 0) {
			SyGuangBo bo = new SyGuangBo();
			bo.setId(task.getTaskId().toString());
			// Ty is "1" when the task targets at least one group and "0" when the group list is
			// null or empty.
			bo.setTy((task.getGroupIds() != null && task.getGroupIds().size() != 0) ? "1"
					: "0");
			bo.setSending(true);
			bo.setBn(BrokerConfig.getInstance().getLastBroker().getName());
			bo.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			bo.setTm(new Date());
			bo.setCn(task.getContent());

			// Photos are shown from their local file paths until the server result replaces the
			// row; no photos leaves Cp unset.
			List<File> pl = task.getPhotoList();
			if (pl != null && pl.size() > 0) {
				ArrayList<String> fl = new ArrayList<String>();
				for (File f : pl) {
					fl.add(f.toString());
				}
				bo.setCp(fl);
			}
			bo.setSd(task.getDemand());

			// New posts go to the top, so the newest pending post appears first.
			mAdapter2.addGuangBoToFirst(bo);
			mAdapter2.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			// Searches for a row of Rt 2 whose nested broadcast id equals the task id, the id the
			// placeholder was given, and swaps in the server copy. The first match stops the
			// search.
			String taskId = task.getTaskId().toString();
			List<SyMyReleaseVm> l = mAdapter2.getDataList();
			SyMyReleaseVm s;
			for (int i = 0; i < l.size(); i++) {
				s = l.get(i);
				// s.getGb() is dereferenced for every Rt 2 row, so such rows are expected to carry
				// a broadcast object.
				if (s.getRt() == 2
						&& s.getGb().getId().equals(taskId)) {
					SyGuangBo gb = task.getResult();
					s.setGb(gb);
					mAdapter2.notifyDataSetChanged();
					break;
				}
			}
		} else if (task.getStatus() == 2) {
			String taskId = task.getTaskId().toString();
			// Failed posts are removed by the same task id that the placeholder carried.
			mAdapter2.removeGuangBo(taskId);
			mAdapter2.notifyDataSetChanged();
		}
	}

	private void onFollowTask(FollowTask task) {
		if (task == null) {
			return;
		}
		// Follows the same three-status pattern as onGuangBoTask, but for follow records. There is
		// no group check, and Ty comes from the task type.
		if (task.getStatus() == 0) {
			SyCustomerFollow bo = new SyCustomerFollow();
			bo.setId(task.getTaskId().toString());
			bo.setSending(true);
			bo.setTy(String.valueOf(task.getType()));
			bo.setBn(BrokerConfig.getInstance().getLastBroker().getName());
			bo.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			bo.setTm(new Date());
			bo.setCn(task.getContent());

			List<File> pl = task.getPhotoList();
			if (pl != null && pl.size() > 0) {
				ArrayList<String> fl = new ArrayList<String>();
				for (File f : pl) {
					fl.add(f.toString());
				}
				bo.setCp(fl);
			}
			mAdapter2.addGenJinToFirst(bo);
			mAdapter2.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			String taskId = task.getTaskId().toString();
			List<SyMyReleaseVm> l = mAdapter2.getDataList();
			SyMyReleaseVm s;
			for (int i = 0; i < l.size(); i++) {
				s = l.get(i);
				// Unlike the broadcast case, the match uses the row's own id with Rt 1, not the id
				// of a nested object, and the result is stored with setFo.
				if (s.getRt() == 1
						&& s.getId().equals(taskId)) {
					SyCustomerFollow gb = task.getResult();
					s.setFo(gb);
					mAdapter2.notifyDataSetChanged();
					break;
				}
			}
		} else if (task.getStatus() == 2) {
			String taskId = task.getTaskId().toString();
			mAdapter2.removeGenJin(taskId);
			mAdapter2.notifyDataSetChanged();
		}
	}

	private void updateFollow(String id) {
		// Refetches one follow record by id, with IsCity set, after a like or comment succeeded.
		// The second argument passes the network state.
		ApiInputParams params = new ApiInputParams("Id", id);
		params.put("IsCity", true);
		ApiResponseBase cb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn body) {
				// No status-code check: any parsed record replaces the matching row through
				// updateGenJin, and a null parse leaves the list as it was.
				if (body != null) {
					SyCustomerFollow vm = body
							.fromExtend(SyCustomerFollow.class);
					if (vm != null) {
						mAdapter2.updateGenJin(vm);
						mAdapter2.notifyDataSetChanged();
					}
				}
			}
		};
		OpenApi.getFollowInfo(params,
				BrokerApplication.isNetworkConnected(),
				cb);
	}

	private void unregistBroadcast() {
		// Nulling the field lets a later registBroadcast build a new receiver, and makes a second
		// call here do nothing.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	/************************************* List **********************************/
	private void getPageData(final int pageIndex, final boolean refresh) {
		// Every tab sends the page index as Cp, a page size of 10 and IsCity. Filters are added
		// only in the listings branch, so the follow and broadcast requests carry just these
		// three.
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 10);
		params.put("IsCity", true);
		// The three tab checks are separate ifs, but only one radio button is expected to be
		// checked, so only one request is sent per call.
		if (btn_tongcheng_fangyuan.isChecked()) {
			if (!ConstDefine.BuXian.equals(mType)) {
				// Sale and rent housing send the chosen type as Pc; the other categories send it
				// as Xtp.
				if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
					params.put("Pc", mType.getKey());// 物业类型
				} else {
					params.put("Xtp", mType.getKey());// 房源类型
				}
			}
			// Area has three modes. NearbyArea sends the last known coordinates plus a radius,
			// AllOfCity sends no area keys, and any other second-level area sends Sar and, if set,
			// Ar.
			if (mCity != null) {
				params.put("Cs", mCity.getValue());// 城市
			}
			if (mSecondArea != null) {
				if (mSecondArea == ConstDefine.NearbyArea) {
					params.put("Lon", CityArea.getInstance().getLastLongitude());
					params.put("Lat", CityArea.getInstance().getLastLatitude());
					// The radius is in meters, for example Nearby2Km sends R = 2000. Any other
					// area value under NearbyArea leaves R unset, so only the coordinates go out.
					if (mArea == ConstDefine.Nearby1Km) {
						params.put("R", 1000);
					} else if (mArea == ConstDefine.Nearby2Km) {
						params.put("R", 2000);
					} else if (mArea == ConstDefine.Nearby3Km) {
						params.put("R", 3000);
					}
				} else if (mSecondArea != ConstDefine.AllOfCity) {
					params.put("Sar", mSecondArea.getValue());
					if (mArea != null) {
						params.put("Ar", mArea.getValue());// 区域ID
					}
				}
			}

			// mStatus defaults to the for-sale or for-rent status rather than the unset value, so
			// St is normally sent unless the search screen returned the unset value.
			if (!ConstDefine.BuXian.equals(mStatus)) {
				params.put("St", mStatus.getKey());// 状态值 出售
			}
			if (!ConstDefine.BuXian.equals(mShenHe)) {
				params.put("Sa", mShenHe.getKey());// 审核模式
			}
			// Ta and Tb are also written by mZuJin, mQiWangZongJia and mQiWangZuJin further down.
			// When several are set, the request depends on how put treats a repeated key, and the
			// later blocks are the ones written last.
			if (!ConstDefine.BuXianRegion.equals(mZongJia)) {
				params.put("Ta", mZongJia.getStart());// 总价起始
				params.put("Tb", mZongJia.getEnd());// 总价结束
			}
			if (!ConstDefine.BuXianRegion.equals(mZuJin)) {
				params.put("Ta", mZuJin.getStart());// 租金起始
				params.put("Tb", mZuJin.getEnd());// 租金结束
			}
			if (!ConstDefine.BuXianRegion.equals(mDanJia)) {
				params.put("Ua", mDanJia.getStart());// 单价起始
				params.put("Ub", mDanJia.getEnd());// 单价结束
			}
			if (!ConstDefine.BuXianRegion.equals(mFangLin)) {
				params.put("Aa", mFangLin.getStart());// 房龄起始
				params.put("Ab", mFangLin.getEnd());// 房龄结束
			}
			if (!ConstDefine.BuXianRegion.equals(mMianJi)) {
				params.put("Da", mMianJi.getStart());// 面积起始
				params.put("Db", mMianJi.getEnd());// 面积结束
			}
			if (!ConstDefine.BuXianRegion.equals(mHuXing)) {
				params.put("Ra", mHuXing.getStart());// 户型起始
				params.put("Rb", mHuXing.getEnd());// 户型结束
			}
			if (!ConstDefine.BuXian.equals(mFangShi)) {
				params.put("Rt", mFangShi.getKey()); // 租售类型
			}
			if (!ConstDefine.BuXian.equals(mJiaJu)) {
				params.put("Fu", mJiaJu.getKey());// 装修
			}
			if (!ConstDefine.BuXian.equals(mJiaDian)) {
				params.put("Ap", mJiaDian.getKey());// 朝向
			}
			if (!ConstDefine.BuXian.equals(mShuiFei)) {
				params.put("Tax", mShuiFei.getKey());// 税费
			}
			if (!ConstDefine.BuXian.equals(mWeiZhi)) {
				params.put("Stp", mWeiZhi.getKey());// 楼层信息
			}
			// Empty or null strings are skipped, so only non-empty text filters reach the request.
			if (!StringUtils.isEmpty(mXiaoQu)) {
				params.put("Q", mXiaoQu);
			}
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
			// The address and house-number filters reuse the Nh and Nr keys already written by the
			// building and room filters, so both pairs share one request slot each.
			if (!StringUtils.isEmpty(mDiZhi)) {
				params.put("Nh", mDiZhi);
			}
			if (!StringUtils.isEmpty(mMenPaiHao)) {
				params.put("Nr", mMenPaiHao);
			}
			if (!StringUtils.isEmpty(mDemandId)) {
				params.put("It", mDemandId);
			}
			if (!StringUtils.isEmpty(mYeZhu)) {
				params.put("Na", mYeZhu);
			}
			// The tab check repeats the enclosing condition, so it is always true inside this
			// branch.
			if (btn_tongcheng_fangyuan.isChecked()
					&& !StringUtils.isEmpty(mBroker)) {
				params.put("Opb", mBroker); // 经纪人
			}
			// Sort is always sent, even when it is the default, since mSort is never unset.
			params.put("Sf", mSort.getKey());

			// 商铺、仓库筛选条件
			if (!ConstDefine.BuXianRegion.equals(mWareHouseMain)) {
				// Da and Db are shared with mMianJi, mQiWangMainJi and mDiPiJSMJ, so at most one
				// area-size range per key pair ends up in the request.
				params.put("Da", mWareHouseMain.getStart());// 主间总大小起始
				params.put("Db", mWareHouseMain.getEnd());// 主间总大小结束
			}
			if (!ConstDefine.BuXianRegion.equals(mSuSheMainJi)) {
				params.put("sda", mSuSheMainJi.getStart());// 宿舍主间大小起始
				params.put("sdb", mSuSheMainJi.getEnd());// 宿舍主间大小结束
			}

			if (!ConstDefine.BuXianRegion.equals(mBanGongMainJi)) {
				params.put("bda", mBanGongMainJi.getStart());// 办公主间大小起始
				params.put("bdb", mBanGongMainJi.getEnd());// 办公主间大小结束
			}
			if (!ConstDefine.BuXianRegion.equals(mHeJiMainJi)) {
				params.put("hda", mHeJiMainJi.getStart());// 厂房主间起始大小
				params.put("hdb", mHeJiMainJi.getEnd());// 厂房主间结束大小
			}

			// 商铺筛选条件
			if (!ConstDefine.BuXian.equals(mZhenFangYuan)) {
				params.put("rh", mZhenFangYuan.getKey());// 是否真实房源
			}

			// 求购筛选条件添加
			if (!ConstDefine.BuXianRegion.equals(mQiWangMainJi)) {
				params.put("Da", mQiWangMainJi.getStart());// 求购主间起始大小
				params.put("Db", mQiWangMainJi.getEnd());// 求购主间结束大小

			}
			if (!ConstDefine.BuXianRegion.equals(mQiWangZongJia)) {
				params.put("Ta", mQiWangZongJia.getStart());// 求购总价起始
				params.put("Tb", mQiWangZongJia.getEnd());// 求购总价结束
			}
			if (!ConstDefine.BuXianRegion.equals(mQiWangDanJia)) {
				params.put("Ua", mQiWangDanJia.getStart());// 求购单价起始
				params.put("Ub", mQiWangDanJia.getEnd());// 求购单价结束
			}
			if (!ConstDefine.BuXianRegion.equals(mQiWangZuJin)) {
				params.put("Ta", mQiWangZuJin.getStart());// 求购租金起始
				params.put("Tb", mQiWangZuJin.getEnd());// 求购租金起结束
			}

			// 土地添加
			if (!ConstDefine.BuXianRegion.equals(mDiPiJSMJ)) {
				params.put("Da", mDiPiJSMJ.getStart());// 土地的规划建设面积起始大小
				params.put("Db", mDiPiJSMJ.getEnd());// 土地的规划建设面积结束大小
			}

			if (!ConstDefine.BuXianRegion.equals(mGuiHuaJZMJ)) {
				params.put("uda", mGuiHuaJZMJ.getStart());// 土地的规划建筑面积起始大小
				params.put("udb", mGuiHuaJZMJ.getEnd());// 土地的规划建筑面积结束大小
			}
			if (!ConstDefine.BuXianRegion.equals(mGuiHuaYongTu)) {
				// These land filters are single choices stored as regions; only their start value
				// is sent.
				params.put("use", mGuiHuaYongTu.getStart());// 土地的规划用途
			}
			if (!ConstDefine.BuXianRegion.equals(mLandUseType)) {
				params.put("lpt", mLandUseType.getStart());// 土地的使用类型
			}
			if (!ConstDefine.BuXianRegion.equals(mTuDiXianZhuang)) {
				params.put("lands", mTuDiXianZhuang.getStart());// 土地的土地现状
			}
			if (!ConstDefine.BuXianRegion.equals(mZhuanRangXingShi)) {
				params.put("tf", mZhuanRangXingShi.getStart());// 土地的转让形式
			}
			if (!ConstDefine.BuXianRegion.equals(mRongJiLv)) {
				params.put("rda", mRongJiLv.getStart());// 土地的容积率起始大小
				params.put("rdb", mRongJiLv.getEnd());// 土地的容积率结束大小
			}
			if (!ConstDefine.BuXianRegion.equals(mShiYongNianXian)) {
				params.put("usla", mShiYongNianXian.getStart());// 土地的使用年限起始大小
				params.put("uslb", mShiYongNianXian.getEnd());// 土地的使用年限结束大小
			}

			// mLastCb is shared across tabs, so a new load on any tab cancels the pending request
			// from any earlier load.
			if (mLastCb != null) {
				mLastCb.cancel();
			}
			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn body) {
					SyDemandList list = null;
					// Only status code 1 is parsed. On page 1 the old rows are cleared before the
					// new ones are added, so a refresh replaces the list instead of appending.
					if (body != null && body.getStatusCode() == 1) {
						list = body.fromExtend(SyDemandList.class);
						if (pageIndex == 1) {
							mAdapter.clearDemandList();
							mAdapter.notifyDataSetChanged();
						}
					}
					// Checked whatever the status code, so even a failed reply with this text
					// disables the broadcast post button.
					if (body != null
							&& !StringUtils.isEmpty(body.getContent())
							&& body.getContent().contains("同城功能没有开启")) {
						IsOpenCity = false;
					}
					if (list != null) {
						// The count popup appears only for the final reply to a refresh of page 1.
						// Ic is the total count shown, for example 12345 shows as "12,345" in an
						// English locale.
						if (list.getCp() == 1 && refresh && completed) {
							showDemandCount(list.getIc());
						}
						// Rows are added when completed or when this is page 1. A page-1
						// reply that arrives with completed false still fills the list.
						if (pageIndex == 1 || completed) {
							mAdapter.addDemandList(list.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						// mLastCb is cleared only when completed. Otherwise it stays set, and
						// the next getPageData cancels it before sending again.
						if (completed) {
							mPtrlContent.loadComplete(list.getCp(),
									list.getPc());
							mLastCb = null;
						}
					} else {
						if (completed) {
							mPtrlContent.loadComplete();
							mLastCb = null;
						}
					}
				}
			};
			// Pt encodes the property kind: 1 house, 2 shop, 3 office, 4 warehouse and 8 land.
			// Sale categories call getAllSaleHouse and rent categories call getAllRentHouse, and
			// the refresh flag is passed through.
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getAllSaleHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
				params.put("Pt", "2");
				OpenApi.getAllSaleHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getAllSaleHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getAllSaleHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
				params.put("Pt", "8");
				OpenApi.getAllSaleHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getAllRentHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
				params.put("Pt", "2");
				OpenApi.getAllRentHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getAllRentHouse(params, refresh,
						mLastCb);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getAllRentHouse(params, refresh,
						mLastCb);
			}
		}
		// Follow tab: same paging and page-1 clearing as the listings tab, without filters or the
		// count popup.
		if (btn_tongcheng_genjin.isChecked()) {
			if (mLastCb != null) {
				mLastCb.cancel();
			}
			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn body) {
					SyCustomerFollowList list = null;
					if (body != null && body.getStatusCode() == 1) {
						list = body.fromExtend(SyCustomerFollowList.class);
						if (pageIndex == 1) {
							mAdapter2.clear();
							mAdapter2.notifyDataSetChanged();
						}
					}
					if (list != null) {
						if (pageIndex == 1 || completed) {
							// The view type is set to VIEW_ALL before rows are added; the failure
							// branch below relies on this value.
							mAdapter2.setViewType(ReleaseListAdapter.VIEW_ALL);
							mAdapter2
									.addGenJinList(list.getList());
							mAdapter2.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						if (completed) {
							mPtrlContent.loadComplete(list.getCp(),
									list.getPc());
							mLastCb = null;
						}
					} else {
						// On a failed or empty reply, rows are cleared only if the adapter was not
						// already in VIEW_ALL mode, so a failed reload keeps rows loaded in that
						// mode.
						if (mAdapter2.getViewType() != ReleaseListAdapter.VIEW_ALL) {
							mAdapter2.clear();
							mAdapter2.notifyDataSetChanged();
						}
						if (completed) {
							mPtrlContent.loadComplete();
							mLastCb = null;
						}
					}
				}
			};
			OpenApi.getFollowList(params, refresh,
					mLastCb);
		}
		// Like the other two tabs, this branch cancels the previous callback before replacing
		// mLastCb.
		if (btn_tongcheng_guangbo.isChecked()) {
			if (mLastCb != null) {
				mLastCb.cancel();
			}
			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn body) {
					SyGuangBoList list = null;
					if (body != null && body.getStatusCode() == 1) {
						list = body.fromExtend(SyGuangBoList.class);
						if (pageIndex == 1) {
							mAdapter2.clear();
							mAdapter2.notifyDataSetChanged();
						}
					}
					if (list != null) {
						// Here the view type is set before the page check, so even a reply that
						// adds no rows puts the adapter in VIEW_ALL.
						mAdapter2.setViewType(ReleaseListAdapter.VIEW_ALL);
						if (pageIndex == 1 || completed) {
							mAdapter2.addGuangBoList(list.getList());
							mAdapter2.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						if (completed) {
							mPtrlContent.loadComplete(list.getCp(),
									list.getPc());
							mLastCb = null;
						}
					} else {
						if (mAdapter2.getViewType() != ReleaseListAdapter.VIEW_ALL) {
							mAdapter2.clear();
							mAdapter2.notifyDataSetChanged();
						}
						if (completed) {
							mPtrlContent.loadComplete();
							mLastCb = null;
						}
					}
				}
			};
			OpenApi.getGuangBoList(params, refresh,
					mLastCb);
		}
	}

	private void updateGuangBo(String id) {
		// Refetches one broadcast post by id, with IsCity set, after a like or comment succeeded.
		// Like updateFollow, it replaces the row whenever a post parses, without checking the
		// status code.
		ApiInputParams params = new ApiInputParams("Id", id);
		params.put("IsCity", true);
		ApiResponseBase cb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn body) {
				if (body != null) {
					SyGuangBo vm = body.fromExtend(SyGuangBo.class);
					if (vm != null) {
						mAdapter2.updateGuangBo(vm);
						mAdapter2.notifyDataSetChanged();
					}
				}
			}
		};
		OpenApi.getGuangBoInfo(params,
				BrokerApplication.isNetworkConnected(),
				cb);
	}

	private void updateCityAddressDict() {
		// The Id parameter is an empty string. Any earlier dictionary request is cancelled first,
		// so only one is pending.
		ApiInputParams params = new ApiInputParams("Id", "");
		if (mWyLastCb != null) {
			mWyLastCb.cancel();
		}
		mWyLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn body) {
				// On success, the configs and the server's update time are stored in the
				// CityAddressDict singleton and saved. A failed or unparsable reply leaves the
				// cached dictionary unchanged.
				if (body != null && body.getStatusCode() == 1) {
					SyCityAddressConfig[] configs = body
							.fromExtend(SyCityAddressConfig[].class);
					if (configs != null) {
						CityAddressDict d = CityAddressDict.getInstance();
						d.setUpdateTime(body.getAddressConfigUpdateTime());
						d.setSyCityAddressConfigs(configs);
						d.save();
					}
				}
			}
		};
		OpenApi.getCityAddressDict(params, mWyLastCb);
	}

	/*************************** Popups. **************************************/
	private void showDemandCount(final int count) {
		// Skipped while paused, since the popup would attach to a window that is not in front.
		if (isPaused()) {
			return;
		}

		View view = LayoutInflater.from(this).inflate(
				R.layout.toast_fangyuan_count, null);
		TextView v = (TextView) view.findViewById(R.id.tv_count);
		// The number is formatted with the default locale's grouping separators.
		v.setText(DecimalFormat.getNumberInstance().format(count));
		// Any popup still showing from an earlier load is closed, so at most one count popup shows
		// at a time.
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
		}
		mDemandCountWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mDemandCountWindow.setTouchable(true);
		mDemandCountWindow.setOutsideTouchable(true);
		mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		// Dropped 1 pixel below the filter header so it covers the top of the list.
		mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
		mDemandCountWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mDemandCountWindow = null;
			}
		});
		// Auto-closes after 5000 ms. dismissDemandCount is a no-op if the user already closed it
		// or onPause did.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissDemandCount();
			}
		}, 5000);
	}

	private void dismissDemandCount() {
		// Both the showing check and the null check guard it, so it can be called any number of
		// times.
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
			mDemandCountWindow = null;
		}
	}

	private boolean isValidStatus() {
		// Returns true when mStatus is the default for the current category: item 1 of the sale
		// list for the five sale categories, item 1 of the rent list for the four rent categories,
		// otherwise BuXian. The comparisons are by reference.
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
			return mStatus == SyConstDict.DemandStatusForSale.get(1);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			return mStatus == SyConstDict.DemandStatusForRent.get(1);
		}
		// Reached only for a category outside the nine known ones.
		return mStatus == ConstDefine.BuXian;
	}

	private void updateAllFilterBtn() {
		// A checked button means its filter differs from the default. The type button is checked
		// for any category other than sale house.
		btnFangYuanType.setChecked(mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_HOUSE);
		// The area button shows the most specific level chosen: area, then second area, then city.
		// With none chosen it is unchecked and shows the plain label.
		if (mArea != null) {
			btnQuYu.setChecked(true);
			btnQuYu.setText(mArea.getName());
		} else if (mSecondArea != null) {
			btnQuYu.setChecked(true);
			btnQuYu.setText(mSecondArea.getName());
		} else if (mCity != null) {
			btnQuYu.setChecked(true);
			btnQuYu.setText(mCity.getName());
		} else {
			btnQuYu.setChecked(false);
			btnQuYu.setText(R.string.quyu);
		}
		// The More button is checked when any search-screen filter differs from its unset value or
		// the status is not the category default. The broker filter counts only on the listings
		// tab.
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
				|| (btn_tongcheng_fangyuan.isChecked() && !StringUtils
						.isEmpty(mBroker)));
		// The sort button is checked only when mSort is none of the four default sort objects,
		// compared by reference.
		btnSort.setChecked(ConstDefine.DefaultAllDemandForSaleSort != mSort
				&& ConstDefine.DefaultAllDemandForRentSort != mSort
				&& ConstDefine.DefaultMyDemandForSaleSort != mSort
				&& ConstDefine.DefaultMyDemandForRentSort != mSort);
	}

	private void updateFangYuanType(int type) {
		// Does nothing when the category is unchanged. Otherwise it stores the index and relabels
		// the type button from mFangYuanTypeStr, so type must be within 0 to 8.
		if (type != mDemandCategory) {
			mDemandCategory = type;
			// For example type 7 gives the rent-office label from index 7.
			btnFangYuanType
					.setText(mFangYuanTypeStr[mDemandCategory]);
			btnFangYuanType.setSelected(mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_HOUSE);
		}
	}

	private void clearSearchCondition() {
		// Resets every filter except mCity and mDemandCategory, so the city survives tab and
		// category changes while the area below it is cleared.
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
		// Status defaults follow the current category, so updateFangYuanType must run before this
		// method for the new category's default to be used.
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
			mStatus = SyConstDict.DemandStatusForSale.get(1);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			mStatus = SyConstDict.DemandStatusForRent.get(1);
		} else {
			mStatus = ConstDefine.BuXian;
		}
		mShenHe = ConstDefine.BuXian;
		mShuiFei = ConstDefine.BuXian;
		mFangLin = ConstDefine.BuXianRegion;

		// 商铺、仓库筛选条件
		mWareHouseMain = ConstDefine.BuXianRegion;
		mSuSheMainJi = ConstDefine.BuXianRegion;
		mBanGongMainJi = ConstDefine.BuXianRegion;
		mHeJiMainJi = ConstDefine.BuXianRegion;
		mZhenFangYuan = ConstDefine.BuXian;

		// 求购筛选条件
		mQiWangMainJi = ConstDefine.BuXianRegion;
		mQiWangZongJia = ConstDefine.BuXianRegion;
		mQiWangDanJia = ConstDefine.BuXianRegion;
		mQiWangZuJin = ConstDefine.BuXianRegion;

		// 土地筛选条件
		mDiPiJSMJ = ConstDefine.BuXianRegion;
		mGuiHuaJZMJ = ConstDefine.BuXianRegion;
		mGuiHuaYongTu = ConstDefine.BuXianRegion;
		mLandUseType = ConstDefine.BuXianRegion;
		mTuDiXianZhuang = ConstDefine.BuXianRegion;
		mZhuanRangXingShi = ConstDefine.BuXianRegion;
		mRongJiLv = ConstDefine.BuXianRegion;
		mShiYongNianXian = ConstDefine.BuXianRegion;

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
		// A result of 0 from dealCategoryOfDemand selects a sale sort and any other result a rent
		// sort. The listings tab uses the AllDemand defaults and the other tabs the MyDemand
		// defaults.
		int temp = ConstDefine.dealCategoryOfDemand(mDemandCategory);
		if (btn_tongcheng_fangyuan.isChecked()) {// 同城交流
			if (temp == 0) {
				mSort = ConstDefine.DefaultAllDemandForSaleSort;

			} else {// 租售
				mSort = ConstDefine.DefaultAllDemandForRentSort;
			}
		} else {
			if (temp == 0) {
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForRentSort;
			}
		}
		// Button states are refreshed here, because every caller changes filters right before
		// loading.
		updateAllFilterBtn();
	}

	private void showTypeSelector() {
		// Builds the full-screen category popup. Tapping outside the options dismisses it, and
		// each option is handled by this activity's onClick through its view id.
		View view = LayoutInflater.from(this).inflate(
				R.layout.filter_fangyuan_type, null);
		// The root view covers the screen, so a click on its empty area acts as cancel.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		TextView tv = (TextView) view.findViewById(R.id.tv_sale_house);
		// The current category's option is drawn in the app red; others keep the layout's color.
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_sale_shop);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_sale_office);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_sale_warehouse);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_sale_land);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}

		tv = (TextView) view.findViewById(R.id.tv_rent_house);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_rent_shop);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_rent_office);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		tv = (TextView) view.findViewById(R.id.tv_rent_warehouse);
		tv.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
		}
		// Uses the shared mPopupWindow, so onClick can dismiss it after a choice.
		mPopupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// From Android N on, the popup is placed at a fixed offset: header height + title bar
		// height + 25 dp. With heights of 120 and 144 px and 25 dp equal to 75 px, y = 339. Older
		// versions drop it 1 pixel below the header.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			mPopupWindow.showAtLocation(headerFilter, Gravity.NO_GRAVITY, 0,
					headerFilter.getHeight() + mTitlebarHolder.getHeight()
							+ LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		}
		// Closing the popup by any path refreshes the filter button states.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	private void showQuYuSelector() {
		// Opens the city and area dialog anchored 1 pixel below the filter header, starting from
		// the current selection.
		CityAreaDialog dlg = new CityAreaDialog();
		dlg.setAnchor(headerFilter, 0, 1);
		dlg.setOnCityAreaSelectorListener(new CityAreaSelectorListener() {
			@Override
			public void onCityAreaSelected(SyCityVm city,
					SySecondAreaVm secondArea, SyAreaVm area) {
				// Any change at any level, compared by reference, clears the community filter,
				// since that text belonged to the old location.
				if (city != mCity || secondArea != mSecondArea || area != mArea) {
					mXiaoQu = null;
				}
				mCity = city;
				mSecondArea = secondArea;
				mArea = area;
				updateAllFilterBtn();
				mPtrlContent.loadInitialPage(true);
			}
		});
		// A selection always reloads page 1 with refresh, even when nothing changed.
		dlg.selectCityArea(getFragmentManager(), mCity, mSecondArea, mArea,
				true, true, true);
	}

	private void showSortSelector() {
		// Builds the sort popup rows at run time from the sort dictionary for the current
		// category. The default sort is always the first row.
		View view = LayoutInflater.from(this).inflate(R.layout.filter_temp,
				null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.ll_filter_item_holder);
		// Only rows tagged with a SyDictVm react. Choosing one dismisses the popup, which triggers
		// onDismiss and updates the buttons, then reloads page 1.
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				if (obj != null && obj instanceof SyDictVm) {
					mSort = (SyDictVm) obj;
					mPopupWindow.dismiss();
					mPtrlContent.loadInitialPage(true);
				}
			}
		};
		int px = LocalDisplay.dp2px(12);
		TextView tv;
		List<SyDictVm> l = new ArrayList<SyDictVm>();
		// The five sale categories list the sale sorts; every other category lists the rent sorts.
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
			l.add(0, ConstDefine.DefaultAllDemandForSaleSort);
			l.addAll(SyConstDict.AllDemandForSaleSort);
		} else {
			l.add(0, ConstDefine.DefaultAllDemandForRentSort);
			l.addAll(SyConstDict.AllDemandForRentSort);
		}
		SyDictVm s;
		for (int i = 0; i < l.size(); i++) {
			s = l.get(i);
			tv = new TextView(this);
			tv.setTag(s);
			tv.setOnClickListener(listener);
			tv.setText(s.getValue());
			// Only the last row skips the bottom-border background, so no divider is drawn below
			// the list.
			if (i == l.size() - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tv.setPadding(px, px, px, px);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Here the current sort is matched with equals, not by reference, to color it red.
			if (s.equals(mSort)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
			} else {
				tv.setTextColor(getResources().getColor(
						R.color.content_text_color));
			}
			layout.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		mPopupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// On Android N and later the popup height is set by hand so it ends at the bottom of
			// the window, for example 2000 − 120 − 144 − 75 = 1661 px with the figures used for
			// the type popup.
			mPopupWindow.setHeight(getWindow().getDecorView().getHeight()
					- headerFilter.getHeight() - mTitlebarHolder.getHeight()
					- LocalDisplay.dp2px(25));
			mPopupWindow.showAtLocation(headerFilter, Gravity.NO_GRAVITY, 0,
					headerFilter.getHeight() + mTitlebarHolder.getHeight()
							+ LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		}
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	private void showSearchActivity() {
		// Sends every current filter to the search screen so it opens with them filled in. The
		// result comes back to onActivityResult under request code 1.
		Intent intent = new Intent(this, SearchDemandActivity.class);
		intent.putExtra("DemandCategory", mDemandCategory);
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
		intent.putExtra("IsCity", true);
		// Request code 1 is the one onActivityResult checks to read the filters back.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every filter is replaced by the returned extras, so the search screen has to return all
		// of them. A missing extra would become null rather than the unset value.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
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

			// A community search takes the returned city and clears second area and area, so the
			// request is keyed by city plus community alone.
			if (!StringUtils.isEmpty(mXiaoQu)) {
				mCity = (SyCityVm) data.getExtras().get("City");
				mSecondArea = null;
				mArea = null;
			}
			mPtrlContent.loadInitialPage(true);
		} else if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
			List<SyAddressBook> sel = (List<SyAddressBook>) data
					.getSerializableExtra("Selected");
			if (sel != null && sel.size() > 0) {
				for (SyAddressBook sb : sel) {
				}
			}
		}
		// Runs for every result, including a cancelled search, so the buttons always match the
		// current fields.
		updateAllFilterBtn();
	}

	private void showFangYuanDetail(SyDemandVm vm) {
		// Opens the same-city detail only from the listings tab, passing the current category.
		if (btn_tongcheng_fangyuan.isChecked()) {
			DemandDetailActivity.showDemandSameCity(this, vm.getId(),
					mDemandCategory, true);
		}
	}

	@Override
	public void onClick(View v) {
		// Filter buttons are matched by reference first; the popup options are then matched by
		// view id.
		int i = v.getId();
		if (v == btnFangYuanType) {
			showTypeSelector();
		} else if (v == btnQuYu) {
			showQuYuSelector();
		} else if (v == btnMore) {
			showSearchActivity();
		} else if (v == btnSort) {
			showSortSelector();
		} else if (i == R.id.tv_sale_house) {
			// Each option follows the same steps: set the category index, reset filters to that
			// category's defaults, reload page 1 and close the popup. For example tv_rent_office
			// sets 7, so the status becomes the rent default.
			updateFangYuanType(0);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_sale_shop) {
			updateFangYuanType(1);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_sale_office) {
			updateFangYuanType(2);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_sale_warehouse) {
			updateFangYuanType(3);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_sale_land) {
			updateFangYuanType(4);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_rent_house) {
			updateFangYuanType(5);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_rent_shop) {
			updateFangYuanType(6);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_rent_office) {
			updateFangYuanType(7);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (i == R.id.tv_rent_warehouse) {
			updateFangYuanType(8);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		}
	}

}
