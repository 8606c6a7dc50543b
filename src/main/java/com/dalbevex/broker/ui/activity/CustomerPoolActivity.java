/*
 * Shows a paged, pull-to-refresh list of demand records from
 * OpenApi.getHomeNewHouseDemandPublicList, narrowed by optional filters held in fields. onCreate
 * stores the current city before super.onCreate and uses mPtrlContent only after it, then loads
 * page 1 and registers a receiver that reloads page 1 on ACTION_TUIJIAN_AGAIN_SUCCESS. The title
 * bar's right button either opens a popup leading to two search screens, or, while it reads "清除",
 * clears the filters and reloads. Those screens answer through onActivityResult under request
 * codes 1 and 2, which set the filters, switch the button to "清除" and reload page 1.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyLouPanList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.adapter.TuiJianListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomerPoolActivity extends BaseBackActivity implements View.OnClickListener {

	private PopupWindow mPopupWindow;
	private PtrlListContent mPtrlContent;
	private Button btnRight;
	private ListView mListView;
	private TuiJianListAdapter mAdapter;
	/**
	 * Callback of the page request still in flight; getPageData cancels it before starting
	 * another, and the callback sets it to null once its completed reply is handled.
	 */
	private ApiResponseBase mLastCb;
	private BroadcastReceiver mReceiver;
	/**
	 * City handed to the community search screen; it starts as the current city and is replaced by
	 * the city returned under request code 1.
	 */
	private SyCityVm mBaoBeiCity;
	/**
	 * Filter values; while null or empty, getPageData leaves their parameters out of the request.
	 */
	private String mXiaoQu;
	private Calendar mStartDate;
	private Calendar mEndDate;
	private String mPhone;

	/**
	 * Compared by reference with ConstDefine.BuXian; while it holds that default, no "Ap"
	 * parameter is sent.
	 */
	protected SyDictVm mStatus = ConstDefine.BuXian;
	/**
	 * Shared formatter that writes the start and end dates as year, month and day joined by
	 * hyphens.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd");
	private String Uid;

	/**
	 * Starts the screen with no extras, so every filter begins empty and only the current city is
	 * set.
	 */
	public static void show(Context context) {
		Intent i = new Intent(context, CustomerPoolActivity.class);
		context.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mBaoBeiCity = CityArea.getInstance().getCurrentCityArea();
		
		super.onCreate(savedInstanceState);

		// Forces a fresh load of page 1; PtrlListContent asks for pages through getPage, which
		// leads to getPageData.
		mPtrlContent.loadInitialPage(true);
		registBroadcast();
	}

	@Override
	protected View getContentView() {
		// Anonymous subclass routes every page request of the list widget to getPageData.
		mPtrlContent = new PtrlListContent(this) {
			protected void getPage(int pageIndex, boolean forceRefresh) {
				getPageData(pageIndex, forceRefresh);
			}
		};
		mPtrlContent.setHint("抱歉，没有相关的信息！");
		mPtrlContent.setHintdrawtop(R.drawable.empty_order);
		return mPtrlContent.getView();
	}
	
	@Override
	protected void initView() {
		btnRight = (Button) mTitlebarHolder.findViewById(R.id.btn_titlebar_right);
		btnRight.setOnClickListener(this);
		
		mAdapter = new TuiJianListAdapter();

		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(getResources().getDrawable(R.drawable.divider));
		// The divider is one density-independent pixel, converted to pixels for the current
		// screen.
		mListView.setDividerHeight(LocalDisplay.dp2px(1));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Only rows that are SyListContentVm open the detail screen, which gets the row's
				// id and true.
				Object obj = mListView.getItemAtPosition(arg2);
				if (obj != null && obj instanceof SyListContentVm) {
					SyListContentVm vm = (SyListContentVm) obj;
					XinFangBaoBeiDetailActivity.verifyDemand(CustomerPoolActivity.this, vm.getId(),true);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}

	protected void getPageData(final int pageIndex, boolean forceRefresh) {
		// The page number goes in as "Cp"; each filter below is added only when it is set.
		ApiInputParams inputParams = new ApiInputParams("Cp", pageIndex);

		if (mStatus != null && mStatus != ConstDefine.BuXian) {
			inputParams.put("Ap", mStatus.getKey());
		}
		if (mStartDate != null) {
			inputParams.put("St", sdf.format(mStartDate.getTime()));
		}
		if (mEndDate != null) {
			inputParams.put("Et", sdf.format(mEndDate.getTime()));
		}
		if (!StringUtils.isEmpty(mPhone)) {
			inputParams.put("Tel", mPhone);
		}
		if (!StringUtils.isEmpty(mXiaoQu)) {
			inputParams.put("Q", mXiaoQu);
		}
		if (!StringUtils.isEmpty(Uid)) {
			inputParams.put("Uid", Uid);
		}
		// Cancelling the earlier callback keeps replies from an older request out of the adapter
		// once a newer page or filter is asked for.
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		mLastCb = new ApiResponseBase() {
			public void onResponse(boolean completed, ApiBaseReturn retValue) {
				SyLouPanList list = null;
				// Status code 1 counts as success; a successful reply for page 1 empties the
				// adapter first, so a reload replaces the rows instead of adding to them.
				if (retValue != null && retValue.getStatusCode() == 1) {
					list = retValue.fromExtend(SyLouPanList.class);
					if (pageIndex == 1) {
						mAdapter.clearDemandList();
						mAdapter.setShowShare(false);
						mAdapter.notifyDataSetChanged();
					}
				}
				if (list != null) {
					// A reply may arrive before the completed one; rows are added on page 1 or on
					// the final reply, so later pages append only once.
					if (pageIndex == 1 || completed) {
						if (list != null && list.getList() != null
								&& list.getList().size() > 0) {
							mAdapter.addDemandList(list.getList());
							mAdapter.setShowShare(false);
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
					}
					if (completed) {
						// The completed reply hands its page number and page count to the widget
						// so it can tell whether more pages remain.
						mPtrlContent.loadComplete(list.getCp(),
								list.getPc());
						mLastCb = null;
					}
				} else {
					// A failed or unparsed reply still ends the loading state once it is complete.
					if (completed) {
						mPtrlContent.loadComplete();
						mLastCb = null;
					}
				}
			}

		};
		// Toasts are turned off for this request.
		mLastCb.setToast(false);
		OpenApi.getHomeNewHouseDemandPublicList(inputParams, forceRefresh,
				mLastCb);
	}
	
	/**
	 * Builds a popup with two entries: the community search (request code 1) and the date and
	 * phone filter screen (request code 2), which is handed the current values; either entry
	 * closes the popup.
	 */
	private void showRightTitleBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.filter_temp_tuijian_main_more,
				null);
		LinearLayout llXiaoQu = (LinearLayout) view.findViewById(R.id.ll_xiegenjin);
		LinearLayout llFilter = (LinearLayout) view.findViewById(R.id.ll_saoma);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == llXiaoQu) {
					XiaoQuSearchActivity.searchLouPan(CustomerPoolActivity.this, 1,mBaoBeiCity, false);
				} else if (v == llFilter) {
					SearchXinFangActivity.search(CustomerPoolActivity.this, 2, mStartDate,
							mEndDate, mPhone);
				} 
				mPopupWindow.dismiss();
			}
		};
		llXiaoQu.setOnClickListener(listener);
		llFilter.setOnClickListener(listener);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		wm.getDefaultDisplay().getHeight();

		
		int dip10 = LocalDisplay.dp2px(10);
		
		// The popup is one third of the screen width and drops below the title bar, starting 10dp
		// left of the two-thirds mark; on a screen 1080 pixels wide it is 360 wide at x = 720 −
		// dip10.
		mPopupWindow = new PopupWindow(view, width / 3,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAsDropDown(mTitlebarHolder, 2 * (width / 3) - dip10,
				0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
		
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == btnRight) {
			// The button text doubles as the filter state: "清除" means filters are active, so a tap
			// clears them instead of opening the popup.
			if ("清除".equals(btnRight.getText())) {
				btnRight.setText("筛选");
				// Only the community, dates and phone are cleared; mStatus and mBaoBeiCity keep
				// their values.
				mXiaoQu = null;
				mStartDate = null;
				mEndDate = null;
				mPhone = null;
				mPtrlContent.loadInitialPage(true);
			} else {
				showRightTitleBar();
			}
		}
		
	}

	private void registBroadcast() {
		// The receiver is created once and reused if registration runs again.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context arg0, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_TUIJIAN_AGAIN_SUCCESS
							.equals(action)) {
						mPtrlContent.loadInitialPage(true);
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] {
				BrokerBroadcast.ACTION_TUIJIAN_AGAIN_SUCCESS }, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result for request code 1 takes the community name from getPn of "Selected" and the
		// city from "City"; if "Selected" is not that type, the filters are left as they were, yet
		// the button still changes and page 1 reloads.
		if (requestCode == 1
				&& resultCode == Activity.RESULT_OK) {
			btnRight.setText("清除");
			Object obj = data.getExtras().get("Selected");
			if (obj != null && obj instanceof SyAutomaticHouseRepository) {
				SyCityVm city = (SyCityVm) data.getExtras().get("City");
				mXiaoQu = ((SyAutomaticHouseRepository) obj).getPn();
				mBaoBeiCity = city;
			}
			mPtrlContent.loadInitialPage(true);
		} else if (requestCode == 2
				&& resultCode == Activity.RESULT_OK) {
			btnRight.setText("清除");
			// A result for request code 2 replaces both dates and the phone with whatever the
			// extras hold, null included.
			mStartDate = (Calendar) data.getSerializableExtra("StartDate");
			mEndDate = (Calendar) data.getSerializableExtra("EndDate");
			mPhone = data.getStringExtra("Phone");
			mPtrlContent.loadInitialPage(true);
		}
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_customer_pool;
	}
	
}
