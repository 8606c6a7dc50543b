/*
 * Lists the user's financing orders in one of two layouts: a three-tab ViewPager whose pages are
 * FinanceOrderListFragment instances, or, when the draft radio button is checked, a single
 * pull-to-refresh list filled by getPageData. getContentView stacks a 43dp filter header, the
 * refresh list and the pager holder, and the radio-button listener shows or hides these views.
 * Each page request sends the page number, page size 20, optional Key and the Type taken from St,
 * and the response callback clears or appends rows in the adapter. A broadcast receiver registered
 * in onCreate and removed in onDestroy reloads the first page when its action arrives.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.adapter.FinanceOrderAdapter;
import com.dalbevex.broker.ui.fragment.FinanceOrderListFragment;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.Arrays;

public class FinanceOrderActivity extends BaseBackFragmentActivity implements
		OnClickListener {
	private View header;
	private PtrlListContent mPtrlContent;
	private View viewPageholder;
	private RadioButton btn_my_order, btn_sub_order;
	private FinanceOrderAdapter adapter;
	private ListView mlistView;
	/**
	 * Sent as the request's Key filter only when it is non-empty.
	 */
	private String Key;
	/**
	 * Sent as the request's Type unless it equals -1; as an int field it starts at 0, and choosing
	 * the draft button sets it to 4.
	 */
	private int St;
	/**
	 * Callback for the request in flight; getPageData replaces it and sets it back to null once a
	 * response arrives with completed set.
	 */
	private ApiResponseBase mLastApiResponseBase;
	private BroadcastReceiver mReceiver;
	private boolean IsSaveDroft;
	// ViewPager界面对应的资源ID
		private int[] mTvRes = { R.id.btn_finance_un, R.id.btn_finance_finish,R.id.btn_finance_cancel,};

		// 每个tab的宽度
		private int averWidth;

		private ImageView mImgIndicator;
		private ViewPager mPager;

		private HorizontalScrollView mScrollView;
		protected int currentPositon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read from the launching intent before super.onCreate so the flag is already known when
		// the draft branch below runs.
		IsSaveDroft=getIntent().getBooleanExtra("IsSaveDroft", false);
		super.onCreate(savedInstanceState);

		// This branch uses btn_sub_order, header, viewPageholder and adapter, so all of them must
		// have been assigned by the time super.onCreate returns.
		if(IsSaveDroft)
		{
			btn_sub_order.setChecked(true);
			St=4;
			header.setVisibility(View.GONE);
			viewPageholder.setVisibility(View.GONE);
			mPtrlContent.getView().setVisibility(View.VISIBLE);
			adapter.setIsDroft(true);
		}
		// Loads page 1 in either mode: the draft list when the flag is set, otherwise the hidden
		// refresh list.
		mPtrlContent.loadInitialPage(true);
		registBroadcast();
	}
	
	@Override
	protected void onDestroy() {// 销毁时需要销毁订阅者
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected View getContentView() {
		
		LinearLayout allView=new LinearLayout(this);
		allView.setOrientation(LinearLayout.VERTICAL);
		header = getLayoutInflater().inflate(
				R.layout.header_filter_finance_order, null);
		// The filter header gets a fixed height of 43dp converted to pixels.
		allView.addView(header, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(43));


		// The list's paging hook forwards every page request to getPageData, which feeds the
		// shared adapter.
		mPtrlContent = new PtrlListContent(this) {
			
			@Override
			protected void getPage(int currentPage, boolean showLoading) {
				FinanceOrderActivity.this.getPageData(currentPage, showLoading);
			}
			
		};
		mPtrlContent.setHint("暂无订单");
		mPtrlContent.setHintdrawtop(R.drawable.empty_order);
		allView.addView(mPtrlContent.getView(),
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		LayoutInflater inflater = getLayoutInflater();

	    viewPageholder = inflater.inflate(R.layout.content_finance_order_list, null);
	    
	    allView.addView(viewPageholder,
	    		ViewGroup.LayoutParams.MATCH_PARENT,
	    		ViewGroup.LayoutParams.MATCH_PARENT);
	    viewPageholder.setVisibility(View.VISIBLE);
	    
	    // The pager holder starts visible and the refresh list hidden; only the draft mode swaps
	    // them.
	    mPtrlContent.getView().setVisibility(View.GONE);
		
		return allView;
	}

	@Override
	protected void initView() {
		btn_my_order = (RadioButton) findViewById(R.id.btn_my_order);
		btn_sub_order = (RadioButton) findViewById(R.id.btn_sub_order);
		btn_sub_order.setText(R.string.caogaoxiang);

		OnClickListener l = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Draft mode hides the header and pager and shows the flat list with the adapter
				// in draft style; the other button restores the header and pager but leaves St
				// unchanged.
				if(btn_sub_order.isChecked())
				{
					St=4;
					
					header.setVisibility(View.GONE);
					
					viewPageholder.setVisibility(View.GONE);
					mPtrlContent.getView().setVisibility(View.VISIBLE);
					adapter.setIsDroft(true);
				}else {
					adapter.setIsDroft(false);
					header.setVisibility(View.VISIBLE);
					
					viewPageholder.setVisibility(View.VISIBLE);
					mPtrlContent.getView().setVisibility(View.GONE);
				}
				System.out.println(""+St);
				// Every switch reloads page 1, and the loading indicator is shown only while the
				// network is connected.
				mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
			}
		};
		btn_my_order.setOnClickListener(l);
		btn_sub_order.setOnClickListener(l);

		adapter = new FinanceOrderAdapter(this);
		mlistView = mPtrlContent.getListView();
		mlistView.setAdapter(adapter);
		mlistView.setDivider(null);
		mlistView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Detail opens only in my-order mode; draft rows ignore taps.
				if (btn_my_order.isChecked()) {
					Intent intent = new Intent(FinanceOrderActivity.this,
							FinanceOrderDetailActivity.class);
					// ListView positions include header rows, so the header count is subtracted to
					// get the adapter index.
					intent.putExtra("OrderDetail",
							adapter.getItem(position
									- mlistView.getHeaderViewsCount()));
					startActivity(intent);
				}

			}
		});
		
		
		// 初始化tab
				averWidth = LocalDisplay.SCREEN_WIDTH_PIXELS / 3;
				// Each tab gets a third of the screen width, for example 1080 px / 3 = 360 px, and
				// the indicator below uses the same width.
				for (int i = 0; i < mTvRes.length; i++) {
					View tvTabHeader = FinanceOrderActivity.this
							.findViewById(mTvRes[i]);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTabHeader.getLayoutParams();
					lp.width = averWidth;
					tvTabHeader.setLayoutParams(lp);

				}

				mImgIndicator = (ImageView) findViewById(R.id.iv_indicator);
				mScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
				mPager = (ViewPager) findViewById(R.id.pager);
				// 初始化滑动切换
				initTab();
				// 初始化ViewPager
				initPager();

				// 初始化滚动线
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImgIndicator
						.getLayoutParams();
				lp.width = averWidth;
				mImgIndicator.setLayoutParams(lp);

				// Starts on the first tab, so the first tab header is highlighted.
				mPager.setCurrentItem(0);
	}

	/**
	 * 初始化滑动的界面
	 */
	private void initPager() {
		FragmentManager fm = getSupportFragmentManager();

		mPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(final int position) {
				// Stores the selected page; the loop then colors that tab red and the others dark
				// gray.
				currentPositon = position;

				for (int i = 0; i < mTvRes.length; i++) {
					// 颜色切换
					TextView tvTabHeader = (TextView) FinanceOrderActivity.this
							.findViewById(mTvRes[i]);
					if (position % mTvRes.length == i) {
						tvTabHeader.setTextColor(getResources().getColor(
								R.color.red_e34444));
					} else {
						tvTabHeader.setTextColor(getResources().getColor(R.color.black4a4a4a));
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// 实现滚动线的滚动

				TextView tv = (TextView) findViewById(R.id.btn_finance_un);// 取其中一个tv就能计算长度
				ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
				int width = tv.getWidth();
				// One step of the indicator is a tab's width plus its right margin.
				int offset = width + ((MarginLayoutParams) layoutParams).rightMargin;
				// The indicator's left margin is offset × (position + positionOffset); with 360 px
				// tabs and no margin, halfway from page 1 to page 2 gives 360 × 1.5 = 540.
				int lenght = (int) (offset * positionOffset + (position) * offset);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mImgIndicator
						.getLayoutParams();
				lp.leftMargin = lenght;
				mImgIndicator.setLayoutParams(lp);

				// From the second page on, the tab strip scrolls to the indicator position minus
				// two tab widths, for example 540 − 720 = −180.
				if (position >= 1) {
					mScrollView
							.scrollTo(lenght - 2 * width,
									0);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mPager.setAdapter(new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return mTvRes.length;
			}

			@Override
			public Fragment getItem(int index) {
				// The IsSub flag is captured when the fragment is created; FragmentPagerAdapter
				// reuses fragments it already created, so later button changes don't reach them
				// through these arguments.
				Fragment f = new FinanceOrderListFragment();
				Bundle args = new Bundle();
				args.putInt("position", index);
				args.putBoolean("IsSub", btn_sub_order.isChecked());

				f.setArguments(args);
				return f;
			}
		});
	}

	/**
	 * 初始化滑动的tab
	 */
	private void initTab() {
		for (int i = 0; i < mTvRes.length; i++) {
			FinanceOrderActivity.this.findViewById(mTvRes[i])
					.setOnClickListener(this);
		}
	}

	protected void getPageData(final int currentPage, boolean showLoading) {
		// Ends any previous load state before the new request starts.
		mPtrlContent.loadComplete();
		mLastApiResponseBase = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiResult) {
				FinanceOrderList surveyList = null;

				if (apiResult != null
						&& apiResult.getStatusCode() == 1) {
					surveyList = apiResult.fromExtend(FinanceOrderList.class);
					// The first page replaces the list; later pages are only appended when
					// completed is true.
					if (currentPage == 1) {
						adapter.clearFinanceList();
						adapter.notifyDataSetChanged();
					}
				}
				// surveyList is non-null only when the status code was 1 and the extend payload
				// parsed.
				if (surveyList != null) {// success
					// Page 1 is always shown; later pages are shown only when the response is
					// marked completed.
					if (currentPage == 1 || completed) {
						adapter.addFinanceList(surveyList.getList());
						adapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					// Only a completed response passes the current and total page counts to the
					// list and drops the callback reference.
					if (completed) {
						mPtrlContent.loadComplete(surveyList.getCp(),
								surveyList.getPc());
						mLastApiResponseBase = null;
					}
				} else {// fail
					if (completed) {
						mPtrlContent.loadComplete();
						mLastApiResponseBase = null;
					}
				}
				// An empty adapter after any response, successful or not, shows the no-orders
				// hint.
				if (adapter.getCount() == 0) {
					mPtrlContent.setHint("暂无订单");
				}
			}
		};
		ApiInputParams inputParams = new ApiInputParams();
		inputParams.put("Cp", currentPage);
		// Each request asks for 20 rows of page currentPage.
		inputParams.put("Ps", 20);
		if (!StringUtils.isEmpty(Key)) {
			inputParams.put("Key", Key);
		}
		if (St != -1) {
			inputParams.put("Type", St);
		}
		// Both branches send the same request with the same parameters.
		if (btn_my_order.isChecked()) {
			OpenApi.getMyFinancialOrders(inputParams, showLoading,
					mLastApiResponseBase);
		} else {
			OpenApi.getMyFinancialOrders(inputParams, showLoading,
					mLastApiResponseBase);
		}

	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_order;
	}

	/**
	 * 滑动的界面上一些控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Maps the tapped tab's id to its page index; Arrays.binarySearch finds it only if mTvRes
		// is in ascending id order and returns a negative value for an id it doesn't find.
		int i = Arrays.binarySearch(mTvRes, v.getId());
		mPager.setCurrentItem(i);
	}
	
	/**
	 * 注册接收广播
	 */
	private void registBroadcast() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// Only this action is handled, and it reloads page 1 with the loading indicator
				// shown.
				if (BrokerBroadcast.ACTION_JINRONGCHANG_SUCCESS.equals(action)) {
					mPtrlContent.loadInitialPage(true);
				}
			}
		};
		BrokerBroadcast.registBroadcastReceiver(
				BrokerBroadcast.ACTION_JINRONGCHANG_SUCCESS, mReceiver);
	}

	/**
	 * 取消广播订阅
	 */
	private void unregistBroadcast() {
		// The null check and reset mean the receiver is unregistered at most once.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

}
