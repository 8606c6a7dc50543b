/*
 * Shows a paged list of new-house entries in one of two modes picked by two radio buttons:
 * recommended listings when btnWoDeTuiJian is checked, and the user's own reports otherwise.
 * Header filter buttons open popups, a city/area dialog or search activities; each choice writes
 * the filter fields and restarts loading through mPtrlContent, whose page callback runs
 * getPageData. getPageData turns the fields that apply to the current mode into request parameters
 * and calls one of two OpenApi endpoints. Its callback fills the shared adapter, reports paging
 * back and may show a short-lived count popup. A logout broadcast resets the filters and empties
 * the list.
 */
package com.dalbevex.broker.ui.activity;

import static com.dalbevex.broker.util.ConstDefine.BuXian;
import static com.dalbevex.broker.util.ConstDefine.DefaultMyDemandForRentSort;
import static com.dalbevex.broker.util.ConstDefine.DefaultNewHouseSort;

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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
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

public class XinFangActivity extends BaseBackActivity implements OnClickListener {

	/**
	 * Shared by every instance; turns mStartDate and mEndDate into year-month-day strings for the
	 * St and Et parameters.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Starts the activity with no extras, so the SyViewCustomerVm and Flag extras read in onCreate
	 * are null on this path.
	 */
	public static void show(Context ctx) {
		Intent intent = new Intent(ctx, XinFangActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both mode cities begin as the current city area and change independently afterwards.
		// They and the intent extras are set before super.onCreate, so they are in place for any
		// view setup done there.
		mXinFangCity = CityArea.getInstance().getCurrentCityArea();
		mBaoBeiCity = CityArea.getInstance().getCurrentCityArea();

		Intent intent = getIntent();
		syViewCustomerVm = (SyViewCustomerVm) intent
				.getSerializableExtra("SyViewCustomerVm");
		flag = intent.getStringExtra("Flag");

		super.onCreate(savedInstanceState);

		registBroadcast();

		// mPtrlContent is built in getContentView, so this first load needs super.onCreate to have
		// run.
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	public void onPause() {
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
		btnWoDeTuiJian = (RadioButton) findViewById(R.id.btn_wo_tuijian);
		btnXiaShuTuiJian = (RadioButton) findViewById(R.id.btn_xia_tuijian);
		// Shared by both mode buttons: after a mode switch the header shows that mode's filters,
		// all search conditions are reset and loading restarts from the first page.
		OnClickListener orc = new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateFilter();
				clearSearchCondition();

				// Passes whether the network is connected, where the other reload calls always
				// pass true.
				mPtrlContent.loadInitialPage(BrokerApplication
						.isNetworkConnected());
			}
		};
		btnWoDeTuiJian.setOnClickListener(orc);
		btnXiaShuTuiJian.setOnClickListener(orc);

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

		// Sets the mode-dependent visibility before syncing button texts and checked states to the
		// current fields.
		updateFilter();
		updateAllFilterBtn();

		mAdapter = new NewHouseListAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyDemandVm) {
					// mDemandType records which endpoint filled the list last, so a row opens the
					// detail screen matching the data it came from, not the mode now selected.
					if (mDemandType == 0) {
						XinFangDetailActivity.showDemandDetail(
								XinFangActivity.this, ((SyDemandVm) obj).getId());
					} else if (mDemandType == 1) {
						XinFangBaoBeiDetailActivity.showDemandDetail(
								XinFangActivity.this, ((SyDemandVm) obj).getId());
					}
				}
			}
		});
	}

	@Override
	protected View getContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.header_filter_xinfang, null);
		root.addView(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Each page request from the pull-to-refresh content is routed to getPageData with its
		// page index and refresh flag.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int page, boolean isRefresh) {
				getPageData(page, isRefresh);
			}
		};
		mPtrlContent.setHint("抱歉，没有相关的新房信息！");
		root.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		return root;
	}

	/**
	 * 0 after a recommended-list response and 1 after a report-list response; set at the end of
	 * each callback.
	 */
	private int mDemandType = 0;

	/**
	 * Callback of the newest request; kept so it can be cancelled when a newer request is issued.
	 */
	private ApiResponseBase mLastCb;
	private void getPageData(final int pageIndex, final boolean refresh) {
		// Cp carries the page index for both endpoints. The filters added below depend on the
		// mode.
		ApiInputParams inParams = new ApiInputParams("Cp", pageIndex);

		if (btnWoDeTuiJian.isChecked()) {
			if (mXinFangCity != null) {
				inParams.put("Cs", mXinFangCity.getValue());
			}
			if (mSecondArea != null) {
				// "Nearby" sends the last known coordinates plus a radius in metres: Nearby2Km
				// gives R = 2 * 1000 = 2000. Any other mArea value sends no R.
				if (mSecondArea == ConstDefine.NearbyArea) {
					inParams.put("Lon", CityArea.getInstance()
							.getLastLongitude());
					inParams.put("Lat", CityArea.getInstance()
							.getLastLatitude());
					if (mArea == ConstDefine.Nearby1Km) {
						inParams.put("R", 1 * 1000);
					} else if (mArea == ConstDefine.Nearby2Km) {
						inParams.put("R", 2 * 1000);
					} else if (mArea == ConstDefine.Nearby3Km) {
						inParams.put("R", 3 * 1000);
					}
				} else if (mSecondArea != ConstDefine.AllOfCity) {
					inParams.put("Sar", mSecondArea.getValue());
					if (mArea != null) {
						inParams.put("Ar", mArea.getValue());
					}
				}
			}
			// The sort key is sent in recommended mode only; report mode has no sort parameter
			// here.
			inParams.put("Sf", mSort.getKey());
		} else {
			if (mStartDate != null) {
				inParams.put("St", sdf.format(mStartDate.getTime()));
			}
			if (mEndDate != null) {
				inParams.put("Et", sdf.format(mEndDate.getTime()));
			}
			// BuXian stands for no status filter, so Ap is omitted for it as well as for null.
			if (mStatus != null && mStatus != BuXian) {
				inParams.put("Ap", mStatus.getKey());
			}
			if (!StringUtils.isEmpty(mPhone)) {
				inParams.put("Tel", mPhone);
			}
		}
		// The building-name filter applies in both modes.
		if (!StringUtils.isEmpty(mXiaoQu)) {
			inParams.put("Q", mXiaoQu);
		}
		
		// Cancels the previous request's callback before the new one replaces it in mLastCb.
		if(mLastCb != null){
			mLastCb.cancel();
		}
		
		if (btnWoDeTuiJian.isChecked()) {
			mLastCb = new ApiResponseBase() {

				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {

					SyDemandList demandList = null;
					// Only status code 1 is parsed. Page 1 clears the adapter before its rows are
					// added, so a reload replaces the list instead of extending it.
					if (abr != null && abr.getStatusCode() == 1) {
						demandList = abr.fromExtend(SyDemandList.class);
						if (pageIndex == 1) {
							mAdapter.clearDemandList();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (demandList != null) {
						// The count popup appears only for a user refresh of page 1 with completed
						// set. Loading later pages never shows it.
						if (demandList.getCp() == 1 && refresh && completed) {
							showDemandCount(true, demandList.getIc());
						}

						// Page 1 is added whether or not completed is set. Later pages are added
						// only when it is set, so the same page is not appended twice.
						if (pageIndex == 1 || completed) {
							mAdapter.addDemandList(demandList.getList());
							mAdapter.setShowPhoto(true);
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}

						if (completed) {
							mPtrlContent.loadComplete(demandList.getCp(),
									demandList.getPc());
						}
					} else {
						// With no usable data, rows are cleared only if the list last came from
						// the other endpoint, so a mode switch never leaves the other mode's rows
						// on screen; in the same mode the old rows stay.
						if (mDemandType != 0) {
							mAdapter.clearDemandList();
							mAdapter.notifyDataSetChanged();
						}
						// The no-argument loadComplete runs only for a finished failed request,
						// which also drops mLastCb.
						if (completed) {
							mPtrlContent.loadComplete();
							mLastCb = null;
						}
					}
					mDemandType = 0;
					// The empty-list hint is set after the adapter update, so it reflects the
					// merged result.
					if (mAdapter.getCount() == 0) {
						mPtrlContent.setHint("抱歉，没有相关的新房信息！");
					}
				}
			};
			OpenApi.getNewHouseList(inParams, refresh, mLastCb);
		} else {
			// Mirrors the recommended callback for the report endpoint: photos off, count popup in
			// its report layout, mDemandType set to 1 and a report-specific empty hint.
			mLastCb = new ApiResponseBase() {

				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {

					SyDemandList demandList = null;
					if (abr != null && abr.getStatusCode() == 1) {
						demandList = abr.fromExtend(SyDemandList.class);
						if (pageIndex == 1) {
							mAdapter.clearDemandList();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (demandList != null) {
						if (demandList.getCp() == 1 && refresh && completed) {
							showDemandCount(false, demandList.getIc());
						}

						if (pageIndex == 1 || completed) {
							mAdapter.addDemandList(demandList.getList());
							mAdapter.setShowPhoto(false);
							mAdapter.notifyDataSetChanged();
						}

						if (completed) {
							mPtrlContent.loadComplete(demandList.getCp(),
									demandList.getPc());
						}
					} else {
						// Clears only when the list last came from the recommended endpoint
						// (mDemandType 0).
						if (mDemandType != 1) {
							mAdapter.clearDemandList();
							mAdapter.notifyDataSetChanged();
						}
						if (completed) {
							mPtrlContent.loadComplete();
							mLastCb = null;
						}
					}
					mDemandType = 1;
					if (mAdapter.getCount() == 0) {
						mPtrlContent.setHint("抱歉，没有相关的报备信息！");
					}
				}
			};
			OpenApi.getMyNewHouseDemand(inParams, refresh, mLastCb);
		}
	}

	private PopupWindow mDemandCountWindow;

	/**
	 * Shows a count banner under the filter header. It is skipped while paused, because onPause
	 * dismisses it and a banner shown then would not be cleaned up.
	 */
	private void showDemandCount(boolean isNewHouse, int count) {
		if (isPaused()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		// The layout follows the mode, and the count is written with locale grouping, e.g. 12345
		// becomes "12,345" in an English locale.
		View content = inflater.inflate(
				isNewHouse ? R.layout.toast_xinfang_count
						: R.layout.toast_xinfang_baobei_count, null);
		((TextView) content.findViewById(R.id.tv_count)).setText(DecimalFormat
				.getNumberInstance().format(count));
		// Only one banner is kept: a visible one is dismissed before the new window replaces the
		// field.
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
		}
		mDemandCountWindow = new PopupWindow(content,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mDemandCountWindow.setTouchable(true);
		mDemandCountWindow.setOutsideTouchable(true);
		// The empty bitmap background goes with setOutsideTouchable so a touch outside the popup
		// can dismiss it.
		mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
		// Clears the field on every dismissal, including outside touches, so later checks see no
		// window.
		mDemandCountWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				mDemandCountWindow = null;
			}
		});
		// Auto-dismisses about 5000 ms later; dismissDemandCount then does nothing if the banner
		// is already gone.
		content.postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissDemandCount();
			}
		}, 5000);
	}

	/**
	 * Safe to call repeatedly: it acts only while the banner is showing.
	 */
	private void dismissDemandCount() {
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
			mDemandCountWindow.dismiss();
			mDemandCountWindow = null;
		}
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_tuijian;
	}

	@Override
	protected void onRightButtonClick() {
		// Opens the report screen with every argument null or false.
		XinFangBaoBeiActivity.show(this, null, null, null, null, false);
	}

	private RadioButton btnWoDeTuiJian;
	private RadioButton btnXiaShuTuiJian;

	private View headerFilter;
	private CheckBox btnQuYu;
	private CheckBox btnStatus;
	private CheckBox btnLouPan;
	private CheckBox btnMore;
	private CheckBox btnSort;

	/**
	 * Recommended mode shows the area and sort buttons, report mode shows status and "more"; the
	 * building button stays visible in both.
	 */
	private void updateFilter() {
		if (btnWoDeTuiJian.isChecked()) {
			btnQuYu.setVisibility(View.VISIBLE);
			btnStatus.setVisibility(View.GONE);
			btnMore.setVisibility(View.GONE);
			btnSort.setVisibility(View.VISIBLE);
		} else {
			btnQuYu.setVisibility(View.GONE);
			btnStatus.setVisibility(View.VISIBLE);
			btnMore.setVisibility(View.VISIBLE);
			btnSort.setVisibility(View.GONE);
		}
	}

	private void updateAllFilterBtn() {
		// Labels the area button with the most specific selection: area first, then second-level
		// area, then city. The button is unchecked only when all three are null.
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
		if (mStatus != null && mStatus != BuXian) {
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
		// "More" is checked when any of its three conditions (start date, end date, phone) is set.
		btnMore.setChecked(mStartDate != null || mEndDate != null
				|| !StringUtils.isEmpty(mPhone));
		// Compared by reference, so only the very DefaultNewHouseSort object counts as unsorted.
		btnSort.setChecked(DefaultNewHouseSort != mSort);
	}

	/**
	 * Resets every filter but leaves both mode cities as they are, then refreshes the header
	 * buttons.
	 */
	private void clearSearchCondition() {
		mSecondArea = null;
		mArea = null;
		mXiaoQu = null;
		mStatus = BuXian;
		mStartDate = null;
		mEndDate = null;
		mPhone = null;
		mSort = DefaultNewHouseSort;

		updateAllFilterBtn();
	}

	/**
	 * Dispatches header button clicks; other views fall through with no action.
	 */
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

	private void showQuYuSelector() {
		CityAreaDialog dialog = new CityAreaDialog();

		dialog.setAnchor(headerFilter, 0, 1);
		dialog.setOnCityAreaSelectorListener(new CityAreaSelectorListener() {
			@Override
			public void onCityAreaSelected(SyCityVm city,
					SySecondAreaVm sam, SyAreaVm area) {

				// Any change of city, second-level area or area, compared by reference, drops the
				// building-name filter, since that name was picked for the old place.
				if (city != mXinFangCity || sam != mSecondArea
						|| area != mArea) {
					mXiaoQu = null;
				}
				mXinFangCity = city;
				mSecondArea = sam;
				mArea = area;
				updateAllFilterBtn();
				mPtrlContent.loadInitialPage(true);
			}
		});

		// Opens with the current recommended-mode selection preselected.
		dialog.selectCityArea(getFragmentManager(), mXinFangCity, mSecondArea,
				mArea, true, true, true);
	}

	/**
	 * Builds a full-screen popup below the header with "不限" followed by the verify-result
	 * dictionary; choosing a row sets mStatus and reloads.
	 */
	private void showStatusSelector() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.filter_temp, null);
		// Tapping the dimmed area outside the item rows dismisses the popup.
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout filterItemsHolder = (LinearLayout) layout
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener onClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object obj = v.getTag();
				if (obj != null && obj instanceof SyDictVm) {
					mStatus = (SyDictVm) obj;
					mPopupWindow.dismiss();
					mPtrlContent.loadInitialPage(true);
				}
			}
		};
		int p = LocalDisplay.dp2px(12);

		List<SyDictVm> items = new ArrayList<SyDictVm>();
		items.add(0, BuXian);
		items.addAll(SyConstDict.NewHouseVerifyResultDict);
		for (int i = 0; i < items.size(); i++) {
			SyDictVm item = items.get(i);
			TextView tv = new TextView(this);
			tv.setTag(item);
			tv.setOnClickListener(onClick);
			tv.setText(item.getValue());
			// The last row gets a different background from the rows above it.
			if (i == items.size() - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tv.setPadding(p, p, p, p);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The current choice is drawn in red, matched by equals rather than by reference.
			if (item.equals(mStatus)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			filterItemsHolder.addView(tv, -1, -2);
		}
		mPopupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		// Every dismissal re-syncs the header buttons, so a checked state the CheckBox toggled on
		// its own click is corrected to match the fields.
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				updateAllFilterBtn();
			}
		});
	}

	/**
	 * Same popup pattern as the status selector, but the item list depends on the mode and a
	 * choice sets mSort.
	 */
	private void showSortSelector() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.filter_temp, null);
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout filterItemsHolder = (LinearLayout) layout
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener onClick = new OnClickListener() {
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
		int p = LocalDisplay.dp2px(12);

		List<SyDictVm> items = new ArrayList<SyDictVm>();
		if (btnWoDeTuiJian.isChecked()) {
			items.add(0, DefaultNewHouseSort);
			items.addAll(SyConstDict.NewHouseSort);
		} else {
			items.add(0, DefaultMyDemandForRentSort);
			items.addAll(SyConstDict.MyDemandForRentSort);
		}
		for (int i = 0; i < items.size(); i++) {
			SyDictVm item = items.get(i);
			TextView tv = new TextView(this);
			tv.setTag(item);
			tv.setOnClickListener(onClick);
			tv.setText(item.getValue());
			if (i == items.size() - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tv.setPadding(p, p, p, p);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (item.equals(mSort)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			filterItemsHolder.addView(tv, -1, -2);
		}
		mPopupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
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

	/**
	 * Shared by the status, sort and building popups; each selector overwrites it with its own
	 * window.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Offers two rows: a null tag clears the building filter and reloads, and a tag of 1 opens the
	 * building search, whose result arrives in onActivityResult with request code 1.
	 */
	private void showLouPanSelector() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.filter_temp, null);
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		LinearLayout filterItemsHolder = (LinearLayout) layout
				.findViewById(R.id.ll_filter_item_holder);
		OnClickListener onClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getTag() == null) {
					mXiaoQu = null;
					mPtrlContent.loadInitialPage(true);
				} else {
					XiaoQuSearchActivity.searchLouPan(
							XinFangActivity.this,
							1,
							btnWoDeTuiJian.isChecked() ? mXinFangCity
									: mBaoBeiCity, false);
				}
				// Dismisses after either choice; the dismiss listener then re-syncs the header
				// buttons.
				mPopupWindow.dismiss();
			}
		};
		int p = LocalDisplay.dp2px(12);

		// 不限
		TextView tv = new TextView(this);
		tv.setTag(null);
		tv.setOnClickListener(onClick);
		tv.setText("不限");
		tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		tv.setPadding(p, p, p, p);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(getResources().getColor(R.color.content_text_color));
		filterItemsHolder.addView(tv, -1, -2);
		// 搜索楼盘
		tv = new TextView(this);
		tv.setTag(1);
		tv.setOnClickListener(onClick);
		tv.setText("搜索楼盘");
		tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv.setPadding(p, p, p, p);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setTextColor(getResources().getColor(R.color.content_text_color));
		filterItemsHolder.addView(tv, -1, -2);

		mPopupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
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

	/**
	 * Request code 2 returns dates and phone to onActivityResult, and the current values are
	 * passed in as the starting point.
	 */
	private void showSearchActivity() {
		SearchXinFangActivity.search(this, 2, mStartDate, mEndDate, mPhone);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A building pick sets the name filter and the current mode's city and clears both area
		// levels; the list reloads on RESULT_OK even if no building object came back.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Object obj = data.getExtras().get("Selected");
			if (obj != null && obj instanceof SyAutomaticHouseRepository) {
				SyCityVm city = (SyCityVm) data.getExtras().get("City");
				mXiaoQu = ((SyAutomaticHouseRepository) obj).getPn();
				if (btnWoDeTuiJian.isChecked()) {
					mXinFangCity = city;
				} else {
					mBaoBeiCity = city;
				}
				mSecondArea = null;
				mArea = null;
			}
			mPtrlContent.loadInitialPage(true);
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// Any of the three may come back null, which removes that condition from the next
			// request.
			mStartDate = (Calendar) data.getSerializableExtra("StartDate");
			mEndDate = (Calendar) data.getSerializableExtra("EndDate");
			mPhone = data.getStringExtra("Phone");
			mPtrlContent.loadInitialPage(true);
		}
		// Runs for every result, including cancelled ones, so the header always matches the
		// fields.
		updateAllFilterBtn();
	}

	@SuppressWarnings("unused")
	private static final int NEW_HOUSE = 0;
	@SuppressWarnings("unused")
	private static final int NEW_HOUSE_DEMAND = 1;

	private BroadcastReceiver mReceiver;

	/**
	 * The receiver is created once and reused. A logout clears the filters and the visible rows
	 * without starting a new request.
	 */
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
						clearSearchCondition();
						clearList();
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(
				new String[] { BrokerBroadcast.ACTION_LOGOUT }, mReceiver);
	}

	/**
	 * Called from onDestroy; nulling the field lets a later registration build a fresh receiver.
	 */
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}
	}

	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private NewHouseListAdapter mAdapter;

	/**
	 * Empties the adapter and redraws without touching paging state in mPtrlContent.
	 */
	private void clearList() {
		mAdapter.clearDemandList();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The recommended mode's city, used for Cs and by the area dialog.
	 */
	private SyCityVm mXinFangCity;// 推荐的城市
	/**
	 * The report mode's city, read only for scoping the building search in report mode.
	 */
	private SyCityVm mBaoBeiCity;// 报备的城市
	private SySecondAreaVm mSecondArea;
	private SyAreaVm mArea;
	/**
	 * Reset to DefaultNewHouseSort by clearSearchCondition; its key is sent as Sf in recommended
	 * mode.
	 */
	private SyDictVm mSort = DefaultNewHouseSort;

	/**
	 * BuXian means no status filter and is the value restored by clearSearchCondition.
	 */
	private SyDictVm mStatus = BuXian;
	private Calendar mStartDate;
	private Calendar mEndDate;
	private String mPhone;
	/**
	 * Building name chosen in the search screen; sent as Q in both modes and cleared when the area
	 * selection changes.
	 */
	private String mXiaoQu;

	private SyViewCustomerVm syViewCustomerVm;
	private String flag;
}
