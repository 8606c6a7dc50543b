/*
 * Shows a paged list of new-house projects under a filter header and a title bar with two tabs,
 * btnHeZuo and btnKaiFa. The filter state fields are changed by popups, the area dialog, a search
 * activity's result and a logout broadcast. After a change, updateAllFilterBtn redraws the header
 * buttons and loadInitialPage restarts paging. Paging reaches getPageData through the overridden
 * getPage, which turns the current state into ApiInputParams for OpenApi.getNewHouseList. The
 * callback fills LouPanListAdapter and reports paging progress back to PtrlListContent.
 */
package com.dalbevex.broker.ui.fragment;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.dalbevex.broker.ui.activity.CustomerPoolActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.XinFangFollowListActivity;
import com.dalbevex.broker.ui.activity.SearchXinFangActivity;
import com.dalbevex.broker.ui.activity.TuiJianFragmentActivity;
import com.dalbevex.broker.ui.activity.XiaoQuSearchActivity;
import com.dalbevex.broker.ui.activity.XinFangDetailActivity;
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

public class LouPanFragment extends BaseTitlebarFragment implements
		OnClickListener {

	/**
	 * Reset button in the title bar. Sort selection and a search result make it visible; clicking
	 * it clears every condition, hides it again and reloads.
	 */
	private Button btnRight;

	private PtrlListContent mPtrlContent;

	private ListView mListView;

	private LouPanListAdapter mAdapter;

	private View header;
	/**
	 * Anchor view under which every filter popup and the area dialog drop down, at a vertical
	 * offset of 1 px.
	 */
	private View headerFilter;

	/**
	 * The two title-bar tabs: a checked btnHeZuo sends Es=1 and shows counts in rows, otherwise
	 * Es=0. It also picks which sort list the sort popup offers.
	 */
	private RadioButton btnHeZuo;
	private RadioButton btnKaiFa;

	private CheckBox btnQuYu;

	private CheckBox btnStatus;

	private CheckBox btnLouPan;

	private CheckBox btnMore;

	private CheckBox btnSort;

	private View ll_history, ll_follow, ll_customersPool;

	/**
	 * Filter state sent with each request: city as "Cs", second area and area as "Sar"/"Ar" or as
	 * a nearby radius, and sort as "Sf".
	 */
	private SyCityVm mXinFangCity;
	private SySecondAreaVm mSecondArea;
	private SyAreaVm mArea;

	private SyDictVm mSort = ConstDefine.DefaultNewHouseSort;

	/**
	 * Project name from the search activity result, sent as "Q" when non-empty and shown as the
	 * project button's text. It is cleared whenever the city or area selection changes.
	 */
	private String mXiaoQu;
	/**
	 * Status filter, defaulting to the BuXian entry. Only the status popup and updateAllFilterBtn
	 * read it; getPageData does not send it.
	 */
	private SyDictVm mStatus = ConstDefine.BuXian;

	/**
	 * Date range and phone are passed to the search activity and only drive the checked state of
	 * btnMore here.
	 */
	private Calendar mStartDate;
	private Calendar mEndDate;
	private String mPhone;

	/**
	 * Holds whichever status, project or sort popup was opened last. Each popup's handlers dismiss
	 * it through this field, so opening a new popup replaces the reference.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Count popup shown by showDemandCount; its dismiss listener sets it back to null.
	 */
	private PopupWindow mDemandCountWindow;

	private BroadcastReceiver mReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The current city is read before the base class's onCreate runs, so the city is already
		// set for anything that onCreate triggers.
		mXinFangCity = CityArea.getInstance().getCurrentCityArea();
		super.onCreate(savedInstanceState);
		// The logout receiver is registered here and unregistered in onDestroy, so it lives as
		// long as the fragment instance, not its views.
		registBroadcast();
	}

	@Override
	public void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onLeftButtonClick() {
		// CLEAR_TOP brings an existing MainActivity to the front, removing activities above it,
		// before the host activity is finished.
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}

	@Override
	protected View getContentView() {
		// Vertical layout with the filter header at its natural height and the pull-to-refresh
		// list filling the rest.
		LinearLayout llMain = new LinearLayout(getActivity());
		llMain.setOrientation(LinearLayout.VERTICAL);
		header = (View) getActivity().getLayoutInflater().inflate(
				R.layout.header_filter_xinfang, null);
		llMain.addView(header, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mPtrlContent = new PtrlListContent(getActivity()) {

			@Override
			protected void getPage(int currentPage, boolean isRefresh) {
				// The second argument, named isRefresh here, is passed on as getPageData's
				// onlyFromCache flag.
				LouPanFragment.this.getPageData(currentPage, isRefresh);
			}

		};
		mPtrlContent.setHint("抱歉，没有相关的楼盘信息！");
		mPtrlContent.setHintdrawtop(R.drawable.empty_hourse);
		llMain.addView(mPtrlContent.getView(),
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return llMain;
	}

	@Override
	protected void initView() {
		btnRight = (Button) titlebar.findViewById(R.id.btn_titlebar_right);
		btnRight.setOnClickListener(this);
		btnHeZuo = (RadioButton) titlebar.findViewById(R.id.btn_all_xinfang);
		btnKaiFa = (RadioButton) titlebar.findViewById(R.id.btn_my_baobei);
		// Switching tabs adjusts which filter buttons are visible, wipes all conditions and
		// reloads. The reload's flag comes from the current network state rather than being fixed
		// to true.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				updateFilter();
				clearSearchCondition();
				mPtrlContent.loadInitialPage(BrokerApplication
						.isNetworkConnected());
			}
		};
		btnHeZuo.setOnClickListener(listener);
		btnKaiFa.setOnClickListener(listener);

		headerFilter = header.findViewById(R.id.header_filter_xinfang);
		btnQuYu = (CheckBox) header.findViewById(R.id.btn_quyu);
		btnQuYu.setOnClickListener(this);
		btnStatus = (CheckBox) header.findViewById(R.id.btn_status);
		btnStatus.setOnClickListener(this);
		btnLouPan = (CheckBox) header.findViewById(R.id.btn_loupan);
		btnLouPan.setOnClickListener(this);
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

		// Buttons must be looked up before these calls, since both read the tab and filter button
		// fields.
		updateFilter();
		updateAllFilterBtn();

		mAdapter = new LouPanListAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(null);
		mListView.setDividerHeight(LocalDisplay.dp2px(1));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only rows that hold a SyListContentVm open the detail screen, using that item's
				// id; any other item is ignored.
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyListContentVm) {
					XinFangDetailActivity.showDemandDetail(getActivity(),
							((SyListContentVm) obj).getId());
				}
			}
		});

		// First load runs once the adapter is attached, so the callback's adapter calls find it in
		// place.
		mPtrlContent.loadInitialPage(true);
	}

	/**
	 * Callback of the request in flight. It is cancelled when a newer request starts, and cleared
	 * only when a completed pass brings no list.
	 */
	private ApiResponseBase mLastCb;

	/**
	 * Brief : 获取楼盘列表
	 */
	protected void getPageData(final int pageIndex, boolean onlyFromCache) {

		// Builds the query from fragment state. For example, with the HeZuo tab checked, second
		// area NearbyArea and area Nearby2Km, it sends Cp, Es=1, Cs, Lon, Lat, R=2000, Sf and, if
		// set, Q.
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		if (btnHeZuo.isChecked()) {
			params.put("Es", 1);
		} else {
			params.put("Es", 0);
		}
		if (mXinFangCity != null) {
			params.put("Cs", mXinFangCity.getValue());
		}

		if (mSecondArea != null) {
			if (mSecondArea == ConstDefine.NearbyArea) {
				params.put("Lon", CityArea.getInstance().getLastLongitude());
				params.put("Lat", CityArea.getInstance().getLastLatitude());
				// Under NearbyArea only the three known radii add "R"; any other area leaves the
				// radius out and sends just the coordinates.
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
					params.put("Ar", mArea.getValue());
				}
			}
		}

		params.put("Sf", mSort.getKey());

		if(!StringUtils.isEmpty(mXiaoQu)){
			params.put("Q", mXiaoQu);
		}

		// The previous callback is cancelled before a new one is created, so a reload does not
		// also receive responses meant for the older query.
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		mLastCb = new ApiResponseBase(){

			@Override
			public void onResponse(boolean completed, ApiBaseReturn ret) {
				SyLouPanList houseList = null;
				// Only a status code of 1 is read as success. Any other status, or a null return,
				// leaves houseList null and falls to the no-data branch.
				if(ret != null && ret.getStatusCode() == 1){
					houseList = ret.fromExtend(SyLouPanList.class);
					// Page 1 replaces the list: the adapter is emptied before new rows are added,
					// so a refresh does not pile onto old rows.
					if(pageIndex == 1){
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				}

				if(houseList != null){
					// A non-first page is added only on the completed pass, while a first page is
					// added on both passes. Because of this, the rows the adapter ends up with
					// depend on which passes OpenApi delivers.
					if(pageIndex == 1 || completed){
						mAdapter.addDemandList(houseList.getList());
						mAdapter.setShowPhoto(true);
						if(btnHeZuo.isChecked())
						{
							mAdapter.setShowCount(true);
						}
						else
						{
							mAdapter.setShowCount(false);
						}
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}

					// Paging state, the current page and the page count, is only updated on the
					// completed pass.
					if(completed){
						mPtrlContent.loadComplete(houseList.getCp(), houseList.getPc());
					}
				}
				else if(completed)
				{
					mPtrlContent.loadComplete();
					mLastCb = null;
				}
				// The empty hint is changed whenever the adapter is empty after any pass,
				// replacing the hint set in getContentView.
				if (mAdapter.getCount() == 0) {
					mPtrlContent.setHint("暂无新盘！");
				}
			}
		};
		OpenApi.getNewHouseList(params, onlyFromCache, mLastCb);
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
		} else if(v == btnRight) {
			// The reset keeps the current city, because clearSearchCondition leaves mXinFangCity
			// untouched.
			clearSearchCondition();
			btnRight.setVisibility(View.GONE);
			mPtrlContent.loadInitialPage(true);
		} else if (v == ll_history) {
			TuiJianFragmentActivity.show(getActivity());
		} else if (v == ll_follow) {
			XinFangFollowListActivity.show(getActivity(), null);
		} else if (v == ll_customersPool) {
			CustomerPoolActivity.show(getActivity());
		}
	}

	/**
	 * The top tab is hidden while the dialog is open. Both dismiss and cancel are overridden, so
	 * it reappears however the dialog closes.
	 */
	private void showQuYuSelector() {
		// Restore the top tab whenever the dialog goes away
		final CityAreaDialog dlg = new CityAreaDialog() {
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
		dlg.setAnchor(headerFilter, 0, 1);
		header.findViewById(R.id.top_tab).setVisibility(View.GONE);
		dlg.setOnCityAreaSelectorListener(mListener);
		// Passes the current city, second area and area so the dialog opens on the present
		// selection; the result arrives through mListener.
		dlg.selectCityArea(getActivity().getFragmentManager(), mXinFangCity,
				mSecondArea, mArea, true, true, true);
	}

	private void showStatusSelector() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.filter_temp, null);
		// A tap on the popup's root view, outside the rows, dismisses it. The dismiss listener
		// then restores the header.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout llHolder = (LinearLayout) view
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tab is shown again before the tag check, so even a row without a SyDictVm
				// tag brings it back.
				header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
				Object obj = v.getTag();
				if (obj != null && obj instanceof SyDictVm) {
					mStatus = (SyDictVm) obj;
					mPopupWindow.dismiss();
					mPtrlContent.loadInitialPage(true);
				}
			}
		};

		int paddingSize = LocalDisplay.dp2px(12);

		// BuXian is placed first, followed by the dictionary entries. Only the last row gets the
		// plain background; every other row gets the bottom-border one.
		List<SyDictVm> sortList = new ArrayList<SyDictVm>();
		sortList.add(0, ConstDefine.BuXian);
		sortList.addAll(SyConstDict.NewHouseVerifyResultDict);
		for (int i = 0; i < sortList.size(); i++) {
			SyDictVm dictVm = sortList.get(i);
			TextView txtItem = new TextView(getActivity());
			txtItem.setTag(dictVm);
			txtItem.setOnClickListener(onClickListener);
			txtItem.setText(dictVm.getValue());
			if (i == sortList.size() - 1) {
				txtItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				txtItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			txtItem.setPadding(paddingSize, paddingSize, paddingSize,
					paddingSize);
			txtItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Matched with equals, so the row for the current status is coloured app_blue even if
			// it is a different but equal object.
			if (dictVm.equals(mStatus)) {
				txtItem.setTextColor(getResources().getColor(R.color.app_blue));
			} else {
				txtItem.setTextColor(getResources().getColor(
						R.color.content_text_color));
			}
			llHolder.addView(txtItem, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		header.findViewById(R.id.top_tab).setVisibility(View.GONE);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		// On dismiss, whether by selection or an outside tap, the header buttons are redrawn from
		// state. This also makes the top tab visible again.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	private void showLouPanSelector() {
		header.findViewById(R.id.top_tab).setVisibility(View.GONE);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.filter_temp, null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout llHolder = (LinearLayout) view
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "any" row has a null tag: it clears the project filter and reloads. The
				// other row launches the project search with request code 1, which
				// onActivityResult handles.
				Object obj = v.getTag();
				if (obj == null) {
					mXiaoQu = null;
					mPtrlContent.loadInitialPage(true);
				} else {
					XiaoQuSearchActivity.searchLouPan(LouPanFragment.this,
							1, mXinFangCity, false);
				}
				mPopupWindow.dismiss();
			}
		};

		int paddingSize = LocalDisplay.dp2px(12);

		TextView txtItem = new TextView(getActivity());
		txtItem.setTag(null);
		txtItem.setOnClickListener(onClickListener);
		txtItem.setText("不限");
		txtItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		txtItem.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
		txtItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txtItem.setTextColor(getResources().getColor(R.color.content_text_color));
		llHolder.addView(txtItem, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		txtItem = new TextView(getActivity());
		// Any non-null tag counts as "search", so the value 1 serves only as a marker.
		txtItem.setTag(1);
		txtItem.setOnClickListener(onClickListener);
		txtItem.setText("搜索楼盘");
		txtItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		txtItem.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
		txtItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		txtItem.setTextColor(getResources().getColor(R.color.content_text_color));
		llHolder.addView(txtItem, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	private void showSearchActivity() {
		// Opens the search screen with the current date range and phone so it can show them.
		SearchXinFangActivity.search(getActivity(),
				2, mStartDate, mEndDate, mPhone);
	}

	private void showSortSelector() {
		int paddingSize;
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.filter_temp, null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout llHolder = (LinearLayout) view
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				if (obj != null && obj instanceof SyDictVm) {
					mSort = (SyDictVm) obj;
					mPopupWindow.dismiss();
					// A new sort makes the reset button visible, so it can be put back to default
					// in one tap.
					btnRight.setVisibility(View.VISIBLE);
					header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
					mPtrlContent.loadInitialPage(true);
				}
			}
		};

		paddingSize = LocalDisplay.dp2px(12);

		List<SyDictVm> sortList = new ArrayList<SyDictVm>();
		// Sort choices depend on the tab. Each list starts with its own default entry,
		// DefaultNewHouseSort or DefaultMyDemandForRentSort, followed by the dictionary entries.
		if (btnHeZuo.isChecked()) {
			sortList.add(0, ConstDefine.DefaultNewHouseSort);
			sortList.addAll(SyConstDict.NewHouseSort);
		} else {
			sortList.add(0, ConstDefine.DefaultMyDemandForRentSort);
			sortList.addAll(SyConstDict.MyDemandForRentSort);
		}
		for (int i = 0; i < sortList.size(); i++) {
			SyDictVm dictVm = sortList.get(i);
			// Each row comes from a title layout whose image is shown only for the current sort,
			// marking the selection beside the blue text.
			View view1 = LayoutInflater.from(getActivity()).inflate(
					R.layout.panel_zhuchang_title_info, null);
			LinearLayout llTitle = (LinearLayout) view1
					.findViewById(R.id.ll_title);
			TextView txtItem = (TextView) view1
					.findViewById(R.id.text_title);
			ImageView im = (ImageView) view1.findViewById(R.id.im_title);
			txtItem.setTag(dictVm);
			txtItem.setOnClickListener(onClickListener);
			txtItem.setText(dictVm.getValue());
			txtItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (dictVm.equals(mSort)) {
				txtItem.setTextColor(getResources()
						.getColor(R.color.app_blue));
				im.setVisibility(View.VISIBLE);
			} else {
				txtItem.setTextColor(getResources().getColor(
						R.color.content_text_color));
			}
			llHolder.addView(view1, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		header.findViewById(R.id.top_tab).setVisibility(View.GONE);
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	/**
	 * isXinFang picks between two count layouts. The count is formatted with the default locale's
	 * number grouping, for example 12345 shown as "12,345" in English locales.
	 */
	private void showDemandCount(boolean isXinFang, final int count) {
		int layoutResId = isXinFang ? R.layout.toast_xinfang_count
				: R.layout.toast_xinfang_baobei_count;
		View view = LayoutInflater.from(getActivity()).inflate(layoutResId,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tv_count);
		tv.setText(DecimalFormat.getNumberInstance().format(count));

		// Any count popup already showing is closed first, so at most one is tracked at a time.
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
		}
		mDemandCountWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mDemandCountWindow.setTouchable(true);
		mDemandCountWindow.setOutsideTouchable(true);
		mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
		mDemandCountWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mDemandCountWindow = null;
			}
		});

		// Auto-closes after 5000 ms. dismissDemandCount does nothing if the window was already
		// closed or replaced by null.
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissDemandCount();
			}
		}, 5 * 1000);
	}

	private void dismissDemandCount() {
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
			mDemandCountWindow = null;
		}
	}

	private CityAreaSelectorListener mListener = new CityAreaSelectorListener() {
		@Override
		public void onCityAreaSelected(SyCityVm city,
				SySecondAreaVm secondArea, SyAreaVm area) {
			// Compared by reference: if any of the three objects differs from the stored one, the
			// project filter is cleared. This happens even when the new value is equal in content.
			if (city != mXinFangCity || secondArea != mSecondArea
					|| area != mArea) {
				mXiaoQu = null;
			}
			mXinFangCity = city;
			mSecondArea = secondArea;
			mArea = area;
			updateAllFilterBtn();
			// A new area selection always reloads, even if nothing changed.
			mPtrlContent.loadInitialPage(true);
		}
	};

	/**
	 * In both tabs, area and sort are shown while status and btnMore stay hidden; btnLouPan is
	 * never touched here.
	 */
	private void updateFilter() {
		if (btnHeZuo.isChecked()) {// 我的合作
			btnQuYu.setVisibility(View.VISIBLE);
			btnStatus.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
			btnSort.setVisibility(View.VISIBLE);
		} else { // 我的报备
			btnQuYu.setVisibility(View.VISIBLE);
			btnStatus.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
			btnSort.setVisibility(View.VISIBLE);
		}
	}

	private void updateAllFilterBtn() {
		// Area button text uses the most specific selection present: area, then second area, then
		// city. For example, with city and second area set but no area, it shows the second area's
		// name.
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

		// The status button is checked only for a non-null status that is not BuXian.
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

		if (mStartDate != null || mEndDate != null
				|| !StringUtils.isEmpty(mPhone)) {
			btnMore.setChecked(true);
		} else {
			btnMore.setChecked(false);
		}

		// The sort button is checked whenever mSort is any object other than DefaultNewHouseSort,
		// compared by reference.
		if (ConstDefine.DefaultNewHouseSort != mSort) {
			btnSort.setChecked(true);
		} else {
			btnSort.setChecked(false);
		}
		// Every popup's dismiss path ends here, so this is where the hidden top tab is restored.
		header.findViewById(R.id.top_tab).setVisibility(View.VISIBLE);
	}

	/**
	 * Resets every condition except the city to its default and redraws the buttons. It does not
	 * reload, so callers that need fresh data must call loadInitialPage themselves.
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
	protected int getTitlebarResId() {
		return R.layout.titlebar_xinfang;
	}

	private void registBroadcast() {
		// The receiver object is built once and reused. Unregistering sets it to null, so a later
		// registration would build a new one.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
						// Logout wipes the filter state and buttons but does not reload the list.
						clearSearchCondition();
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] {
				BrokerBroadcast.ACTION_LOGOUT }, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the project search started from the project popup.
		if (requestCode == 1) {// 搜索楼盘
			if (resultCode == Activity.RESULT_OK) {
				// Assumes data and its extras are present when the result is RESULT_OK. The city
				// is taken from "City" only when "Selected" holds a SyAutomaticHouseRepository.
				Object selObj = data.getExtras().get("Selected");
				if (selObj != null
						&& selObj instanceof SyAutomaticHouseRepository) {
					SyCityVm city = (SyCityVm) data.getExtras().get("City");
					mXiaoQu = ((SyAutomaticHouseRepository) selObj).getPn();
					mXinFangCity = city;
				}
				// Buttons are redrawn, the reset button is shown and the list reloads on any OK
				// result, even when "Selected" held something else.
				updateAllFilterBtn();
				btnRight.setVisibility(View.VISIBLE);
				mPtrlContent.loadInitialPage(true);
			}
		}
	}

}
