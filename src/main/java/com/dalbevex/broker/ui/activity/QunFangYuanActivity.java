/*
 * Shows a paged, filterable list of property listings for one work group, which show() passes in
 * as the "Group" extra. A header of four check-box buttons opens a listing-type popup, a city/area
 * dialog, a search activity and a sort popup; each path stores the user's choices in the filter
 * fields and reloads from page one. getPageData turns those fields into API parameters, cancels
 * any earlier callback and calls the sale or rent endpoint. Its callback fills DemandListAdapter
 * and reports paging to PtrlListContent. updateAllFilterBtn recomputes every header button from
 * the fields and is rerun after each change.
 */
package com.dalbevex.broker.ui.activity;

import static com.dalbevex.broker.util.ConstDefine.BuXian;
import static com.dalbevex.broker.util.ConstDefine.BuXianRegion;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class QunFangYuanActivity extends BaseBackActivity implements OnClickListener {

	/**
	 * Anchor view for every popup and for the city/area dialog; each one opens 1 px below it.
	 */
	private View headerFilter;

	private CheckBox btnFangYuanType;

	private CheckBox btnQuYu;

	private CheckBox btnMore;

	private CheckBox btnSort;

	private PtrlListContent mPtrlContent;

	private DemandListAdapter mAdapter;

	private ListView mListView;

	/**
	 * Shared by the type selector and the sort selector. Each selector builds a new window and
	 * stores it here, and row handlers dismiss it through this field.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Holds the result-count popup only while it is showing; both dismissDemandCount and the
	 * popup's dismiss listener set it back to null.
	 */
	private PopupWindow mDemandCountWindow;

	// search condition
	private SyWorkGroupVm mGroup;

	private SyCityVm mCity;

	private SySecondAreaVm mSecondArea;

	private SyAreaVm mArea;

	/**
	 * Label resources indexed by updateFangYuanType: sale house, shop, office and warehouse at
	 * 0-3, then the rent kinds at 4-7.
	 */
	private int[] mFangYuanTypeStr = new int[] { R.string.sale_house,
			R.string.sale_shop, R.string.sale_office, R.string.sale_warehouse,
			R.string.rent_house, R.string.rent_shop, R.string.rent_office,
			R.string.rent_warehouse };

	/**
	 * Selects the endpoint and the Pt value in getPageData, the default status and sort in
	 * clearSearchCondition, and which detail screen opens.
	 */
	private int mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;

	/**
	 * Filters default to the BuXian or BuXianRegion sentinels. getPageData sends a filter only
	 * when it differs from its sentinel, and updateAllFilterBtn lights the More button when any
	 * filter differs.
	 */
	private SyDictVm mType = BuXian;

	private SyDictRegionVm mZongJia = ConstDefine.BuXianRegion;

	private SyDictRegionVm mZuJin = ConstDefine.BuXianRegion;

	private SyDictRegionVm mDanJia = ConstDefine.BuXianRegion;

	private SyDictRegionVm mHuXing = ConstDefine.BuXianRegion;

	private SyDictRegionVm mMianJi = ConstDefine.BuXianRegion;

	private SyDictVm mFangShi = BuXian;

	private SyDictVm mJiaJu = BuXian;

	private SyDictVm mJiaDian = BuXian;

	private SyDictVm mWeiZhi = BuXian;

	/**
	 * Unlike the other filters, status starts at item 1 of the sale status list rather than at
	 * BuXian. isValidStatus treats that value as the default, so it does not mark the More button
	 * as active.
	 */
	private SyDictVm mStatus = SyConstDict.DemandStatusForSale.get(1);

	private SyDictVm mShenHe = BuXian;

	private SyDictVm mShuiFei = BuXian;

	private SyDictRegionVm mFangLin = ConstDefine.BuXianRegion;

	/**
	 * Always sent as Sf. It is never a sentinel, and btnSort is checked only when it is none of
	 * the four default sort objects.
	 */
	private SyDictVm mSort = ConstDefine.DefaultAllDemandForSaleSort;

  private SyDictRegionVm mWareHouseMain = ConstDefine.BuXianRegion;

  private SyDictRegionVm mSuSheMainJi = ConstDefine.BuXianRegion;

  private SyDictRegionVm mBanGongMainJi = ConstDefine.BuXianRegion;

  private SyDictRegionVm mHeJiMainJi = ConstDefine.BuXianRegion;

  private SyDictVm mZhenFangYuan = BuXian;

  private SyDictRegionVm mQiWangMainJi = ConstDefine.BuXianRegion;

  private SyDictRegionVm mQiWangZongJia = ConstDefine.BuXianRegion;

  private SyDictRegionVm mQiWangDanJia = ConstDefine.BuXianRegion;

  private SyDictRegionVm mQiWangZuJin = ConstDefine.BuXianRegion;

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  // mGroup and mCity are set before the super call. initView reads mGroup for the title, and
	  // updateAllFilterBtn reads mCity, so both must be in place before those run.
	  mGroup = (SyWorkGroupVm) getIntent().getSerializableExtra("Group");
	  mCity = CityArea.getInstance().getCurrentCityArea();
		super.onCreate(savedInstanceState);
		
		// mPtrlContent is created in getContentView, so this request for the first page must come
		// after the super call.
		mPtrlContent.loadInitialPage(true);
	}
	
	@Override
	public void onPause() {
	  // Closes the count popup when the screen pauses; showDemandCount also refuses to open one
	  // while paused.
	  dismissDemandCount();
	  super.onPause();
	}
	
	@Override
	protected void initView() {
	  // The title is the group's Tt value followed by a fixed suffix, and the right-hand button is
	  // hidden.
	  setTitle(mGroup.getTt() + "-所有房源");
	  mBtnRight.setVisibility(View.GONE);
	  
		headerFilter = findViewById(R.id.header_filter_fangyuan);
		btnFangYuanType = (CheckBox) findViewById(R.id.btn_fangyuan_type);
		btnFangYuanType.setOnClickListener(this);
		btnQuYu = (CheckBox) findViewById(R.id.btn_quyu);
		btnQuYu.setOnClickListener(this);
		btnMore = (CheckBox) findViewById(R.id.btn_more);
		btnMore.setOnClickListener(this);
		btnSort = (CheckBox) findViewById(R.id.btn_sort);
		btnSort.setOnClickListener(this);
		
		// Sets the initial button states from the default filters before the first load.
		updateAllFilterBtn();

		// The adapter receives the starting category; later category changes go through
		// clearSearchCondition and a reload, not a new adapter.
		mAdapter = new DemandListAdapter(mDemandCategory);
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = mListView.getItemAtPosition(position);
				// Only SyDemandVm rows open a detail screen; any other item at the position is
				// ignored.
				if (o != null && o instanceof SyDemandVm) {
					showFangYuanDetail((SyDemandVm) o);
				}
			}
		});
	}

	@Override
	protected View getContentView() {
		// Builds a vertical layout: the filter header sized to its content, then the
		// pull-to-refresh list filling the remaining height.
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		LayoutInflater inflater = getLayoutInflater();
		View header = inflater.inflate(R.layout.header_filter_fangyuan, null);
		ll.addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// PtrlListContent decides which page to load and forwards each request to getPageData.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean refresh) {
				getPageData(pageIndex, refresh);
			}
		};
		mPtrlContent.setHint("抱歉，没有找到相关房源！");
		ll.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		return ll;
	}

	/**
	 * The callback of the request still in flight. A newer request cancels it, and the callback
	 * sets it to null once a completed response arrives.
	 */
	private ApiResponseBase mLastCb;

	private void getPageData(final int pageIndex, final boolean refresh) {
		// Cp carries the page index and Wg the group id; the remaining filters are added only when
		// they are set.
		ApiInputParams
		  params = new ApiInputParams("Cp", (Integer) pageIndex);
		params.put("Wg", mGroup.getId());

		// The type key goes under Pc for the two house categories and under Xtp for all other
		// categories.
		if (!BuXian.equals(mType)) {
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
				params.put("Pc", mType.getKey());
			} else {
				params.put("Xtp", mType.getKey());
			}
		}

		if (mCity != null) {
			params.put("Cs", mCity.getValue());
		}

		// Area parameters follow the dialog's choice, compared by reference. For NearbyArea, the
		// last known coordinates are sent plus R in metres: 1000, 2000 or 3000 for the three
		// nearby constants, and no R for any other mArea. For AllOfCity, only Cs is sent. Any
		// other second area sends Sar, plus Ar when an area is chosen.
		if (mSecondArea != null) {
			if (mSecondArea == ConstDefine.NearbyArea) {
				params.put("Lon", CityArea.getInstance().getLastLongitude());
				params.put("Lat", CityArea.getInstance().getLastLatitude());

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

		// Each dictionary filter sends its key, and each region filter sends its start and end as
		// a pair of keys, only when it differs from its sentinel.
		if (!BuXian.equals(mStatus)) {
			params.put("St", mStatus.getKey());
		}

		if (!BuXian.equals(mShenHe)) {
			params.put("Sa", mShenHe.getKey());
		}

		if (!BuXianRegion.equals(mZongJia)) {
			params.put("Ta", mZongJia.getStart());
			params.put("Tb", mZongJia.getEnd());
		}

		if (!BuXianRegion.equals(mZuJin)) {
			params.put("Ta", mZuJin.getStart());
			params.put("Tb", mZuJin.getEnd());
		}

		if (!BuXianRegion.equals(mDanJia)) {
			params.put("Ua", mDanJia.getStart());
			params.put("Ub", mDanJia.getEnd());
		}

		if (!BuXianRegion.equals(mFangLin)) {
			params.put("Aa", mFangLin.getStart());
			params.put("Ab", mFangLin.getEnd());
		}

		if (!BuXianRegion.equals(mMianJi)) {
			params.put("Da", mMianJi.getStart());
			params.put("Db", mMianJi.getEnd());
		}

		if (!BuXianRegion.equals(mHuXing)) {
			params.put("Ra", mHuXing.getStart());
			params.put("Rb", mHuXing.getEnd());
		}

		if (!BuXian.equals(mFangShi)) {
			params.put("Rt", mFangShi.getKey());
		}

		if (!BuXian.equals(mJiaJu)) {
			params.put("Fu", mJiaJu.getKey());
		}

		if (!BuXian.equals(mJiaDian)) {
			params.put("Ap", mJiaDian.getKey());
		}

		if (!BuXian.equals(mShuiFei)) {
			params.put("Tax", mShuiFei.getKey());
		}

		if (!BuXian.equals(mWeiZhi)) {
			params.put("Stp", mWeiZhi.getKey());
		}

		// Text filters are sent only when non-empty, so a null value and "" both leave the
		// parameter out.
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

		if (!StringUtils.isEmpty(mDiZhi)) {
			params.put("Nh", mDiZhi);
		}

		if (!StringUtils.isEmpty(mMenPaiHao)) {
			params.put("Nr", mMenPaiHao);
		}

		if (!StringUtils.isEmpty(mDemandId)) {
			params.put("Id", mDemandId);
		}

		if (!StringUtils.isEmpty(mYeZhu)) {
			params.put("Na", mYeZhu);
		}

		if (!StringUtils.isEmpty(mBroker)) {
			params.put("Opb", mBroker);
		}

		// Sort is the only filter always sent, because mSort always holds a real sort entry.
		params.put("Sf", mSort.getKey());

    if (!BuXianRegion.equals(mWareHouseMain)) {
      params.put("Da", mWareHouseMain.getStart());
      params.put("Db", mWareHouseMain.getEnd());
    }

    if (!BuXianRegion.equals(mSuSheMainJi)) {
      params.put("sda", mSuSheMainJi.getStart());
      params.put("sdb", mSuSheMainJi.getEnd());
    }

    if (!BuXianRegion.equals(mBanGongMainJi)) {
      params.put("bda", mBanGongMainJi.getStart());
      params.put("bdb", mBanGongMainJi.getEnd());
    }

    if (!BuXianRegion.equals(mHeJiMainJi)) {
      params.put("hda", mHeJiMainJi.getStart());
      params.put("hdb", mHeJiMainJi.getEnd());
    }

    if (!BuXian.equals(mZhenFangYuan)) {
      params.put("rh", mZhenFangYuan.getKey());
    }

    if (!BuXianRegion.equals(mQiWangMainJi)) {
      params.put("Da", mQiWangMainJi.getStart());
      params.put("Db", mQiWangMainJi.getEnd());
    }

    if (!BuXianRegion.equals(mQiWangZongJia)) {
      params.put("Ta", mQiWangZongJia.getStart());
      params.put("Tb", mQiWangZongJia.getEnd());
    }

    if (!BuXianRegion.equals(mQiWangDanJia)) {
      params.put("Ua", mQiWangDanJia.getStart());
      params.put("Ub", mQiWangDanJia.getEnd());
    }

    if (!BuXianRegion.equals(mQiWangZuJin)) {
      params.put("Ta", mQiWangZuJin.getStart());
      params.put("Tb", mQiWangZuJin.getEnd());
    }

		// The previous callback is cancelled before a new one replaces it in mLastCb, so a request
		// started for older filters or an older page is not left running alongside this one.
		if (mLastCb != null) {
			mLastCb.cancel();
		}

		// This callback can run more than once per request: mLastCb is cleared only on a response
		// with completed set, so until then it stays live and cancellable.
		mLastCb = new ApiResponseBase() {
			public void onResponse(boolean completed, ApiBaseReturn 
			  resp) {
				// list stays null when resp is null or its status code is not 1. A completed
				// response in that case goes to the else branch and ends loading without page
				// data.
				SyDemandList list = null;
				if (resp != null && resp.getStatusCode() == 1) {
					list = resp.fromExtend(SyDemandList.class);
					// Page 1 clears the list on every response with status code 1, so an earlier
					// response with completed false is replaced, not doubled, when the later one
					// arrives.
					if (pageIndex == 1) {
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				}

				if (list != null) {
					// The count popup appears only for a successful refresh whose first page came
					// back, not for later pages or for responses with completed false.
					if (list.getCp() == 1 && refresh && completed) {
						showDemandCount(list.getIc());
					}

					// A response with completed false is shown only for page 1; for later pages,
					// rows are added only when completed, so one page is never appended twice.
					if (pageIndex == 1 || completed) {
						mAdapter.addDemandList(list.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					if (completed) {
						// Hands the server's Cp and Pc values to PtrlListContent, which then
						// decides whether more pages can be loaded.
						mPtrlContent.loadComplete(list.getCp(), list.getPc());
						mLastCb = null;
					}
				} else if (completed) {
					// A failed or empty completed response still ends loading, so the
					// pull-to-refresh indicator does not stay active.
					mPtrlContent.loadComplete();
					mLastCb = null;
				}
			}
		};

    // Sale categories call getAllSaleHouse and rent categories call getAllRentHouse. Within each
    // group, Pt is "1" to "4" for house, shop, office and warehouse. For example, the rent-office
    // category sends Pt "3" to the rent endpoint.
    if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
      params.put("Pt", "1");
      OpenApi.getAllSaleHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
      params.put("Pt", "2");
      OpenApi.getAllSaleHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
      params.put("Pt", "3");
      OpenApi.getAllSaleHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
      params.put("Pt", "4");
      OpenApi.getAllSaleHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
      params.put("Pt", "1");
      OpenApi.getAllRentHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
      params.put("Pt", "2");
      OpenApi.getAllRentHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
      params.put("Pt", "3");
      OpenApi.getAllRentHouse(params, refresh, mLastCb);
    } else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
      params.put("Pt", "4");
      OpenApi.getAllRentHouse(params, refresh, mLastCb);
    }
	}

	private void showDemandCount(int demandCount) {
		// Skipped while paused, so a response arriving in the background does not open a popup.
		if (isPaused()) return;
		
    View contentView =
        LayoutInflater.from(this).inflate(R.layout.toast_fangyuan_count, null);
	  TextView tvCount = (TextView) contentView.findViewById(R.id.tv_count);
	  // Formats the count with the locale's number grouping; for example, 12345 becomes "12,345"
	  // in an English locale.
	  tvCount.setText(DecimalFormat.getNumberInstance().format(demandCount));

		// Any count popup already showing is closed first, so only one is on screen.
		if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) mDemandCountWindow.dismiss();
    
    mDemandCountWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
    mDemandCountWindow.setTouchable(true);
    mDemandCountWindow.setOutsideTouchable(true);
    // A background drawable is set so that outside touches reach the window and close it; the null
    // bitmap keeps it transparent.
    mDemandCountWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    mDemandCountWindow.showAsDropDown(headerFilter, 0, 1);
    mDemandCountWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        mDemandCountWindow = null;
      }
    }); 
    
    // The popup closes itself after 5000 ms through dismissDemandCount, unless it was dismissed
    // earlier.
    contentView.postDelayed(new Runnable() {
      @Override
      public void run() {
        dismissDemandCount();
      }
    }, 5000);
	}
	
	private void dismissDemandCount() {
	  // Safe to call repeatedly: it does nothing when no popup is held or the held one is already
	  // hidden.
	  if (mDemandCountWindow != null && mDemandCountWindow.isShowing()) {
	    mDemandCountWindow.dismiss();
	    mDemandCountWindow = null;
	  }
	}

	/**
	 * Returns true when mStatus is the default status for the current category, by reference: item
	 * 1 of the sale or rent status list, or BuXian for any other category. clearSearchCondition
	 * resets status to the same values.
	 */
	private boolean isValidStatus() {
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
			return mStatus == SyConstDict.DemandStatusForSale.get(1);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			return mStatus == SyConstDict.DemandStatusForRent.get(1);
		} else {
			return mStatus == BuXian;
		}
	}

	private void updateAllFilterBtn() {
		// Checked for every category except sale house. This must come before the More button
		// check below, which reads this state.
		btnFangYuanType.setChecked(mDemandCategory != ConstDefine.DEMAND_CATEGORY_SALE_HOUSE);

		// The area button shows the most specific location set: area, then second area, then city.
		// It is unchecked with the default label only when all three are null.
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

		// && binds tighter than ||, so the broker filter counts only when the type button is
		// checked, that is, for categories other than sale house. Status counts only when it
		// differs from its category default.
		btnMore.setChecked(!BuXian.equals(mType)
				|| !isValidStatus()
				|| !BuXian.equals(mShenHe)
				|| !BuXianRegion.equals(mZongJia)
				|| !BuXianRegion.equals(mZuJin)
				|| !BuXianRegion.equals(mDanJia)
				|| !BuXianRegion.equals(mFangLin)
				|| !BuXianRegion.equals(mMianJi)
				|| !BuXianRegion.equals(mHuXing)
				|| !BuXian.equals(mFangShi)
				|| !BuXian.equals(mJiaJu)
				|| !BuXian.equals(mJiaDian)
				|| !BuXian.equals(mShuiFei)
				|| !BuXian.equals(mWeiZhi)
				|| !BuXianRegion.equals(mWareHouseMain)
				|| !BuXianRegion.equals(mSuSheMainJi)
				|| !BuXianRegion.equals(mBanGongMainJi)
				|| !BuXianRegion.equals(mHeJiMainJi)
				|| !BuXian.equals(mZhenFangYuan)
				|| !BuXianRegion.equals(mQiWangMainJi)
				|| !BuXianRegion.equals(mQiWangZongJia)
				|| !BuXianRegion.equals(mQiWangDanJia)
				|| !BuXianRegion.equals(mQiWangZuJin)
				|| !StringUtils.isEmpty(mXiaoQu)
				|| !StringUtils.isEmpty(mDengZuo)
				|| !StringUtils.isEmpty(mDanYuan)
				|| !StringUtils.isEmpty(mLouCen)
				|| !StringUtils.isEmpty(mFangHao)
				|| !StringUtils.isEmpty(mDiZhi)
				|| !StringUtils.isEmpty(mMenPaiHao)
				|| !StringUtils.isEmpty(mDemandId)
				|| !StringUtils.isEmpty(mYeZhu)
				|| btnFangYuanType.isChecked() && !StringUtils.isEmpty(mBroker));
		// Compared by reference against all four default sorts, so choosing the default entry
		// again leaves the button unchecked.
		btnSort.setChecked(ConstDefine.DefaultAllDemandForSaleSort != mSort
				&& ConstDefine.DefaultAllDemandForRentSort != mSort
				&& ConstDefine.DefaultMyDemandForSaleSort != mSort
				&& ConstDefine.DefaultMyDemandForRentSort != mSort);
	}

	private void updateFangYuanType(int demandCategory) {
		// Picking the current category does not change it here, but onClick still clears the
		// filters and reloads.
		if (demandCategory == mDemandCategory) return;

		mDemandCategory = demandCategory;
		// Categories below 4 map directly to the label index, and higher ones shift down by one.
		// onClick passes 0-3 and 5-8, so for example category 7 reads label 6, rent office.
		btnFangYuanType.setText(mFangYuanTypeStr[mDemandCategory < 4 ? mDemandCategory : mDemandCategory - 1]);
		btnFangYuanType.setChecked(false);
	}

	private void clearSearchCondition() {
		// do not clear Group
		mSecondArea = null;
		mArea = null;
		
		mType = BuXian;
		mZongJia = ConstDefine.BuXianRegion;
		mZuJin = ConstDefine.BuXianRegion;
		mDanJia = ConstDefine.BuXianRegion;
		mHuXing = ConstDefine.BuXianRegion;
		mFangShi = BuXian;
		mJiaJu = BuXian;
		mJiaDian = BuXian;
		mWeiZhi = BuXian;

		// The default status depends on the category, so updateFangYuanType must run before this
		// method. onClick keeps that order.
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
			mStatus = SyConstDict.DemandStatusForSale.get(1);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			mStatus = SyConstDict.DemandStatusForRent.get(1);
		} else {
			mStatus = BuXian;
		}

		mShenHe = BuXian;
		mShuiFei = BuXian;
		mMianJi = ConstDefine.BuXianRegion;
		mFangLin = ConstDefine.BuXianRegion;
    mWareHouseMain = ConstDefine.BuXianRegion;
    mSuSheMainJi = ConstDefine.BuXianRegion;
    mBanGongMainJi = ConstDefine.BuXianRegion;
    mHeJiMainJi = ConstDefine.BuXianRegion;
    mZhenFangYuan = BuXian;
    mQiWangMainJi = ConstDefine.BuXianRegion;
    mQiWangZongJia = ConstDefine.BuXianRegion;
    mQiWangDanJia = ConstDefine.BuXianRegion;
    mQiWangZuJin = ConstDefine.BuXianRegion;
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
		
		// A dealCategoryOfDemand result of 0 selects the sale default sort; any other result
		// selects the rent default sort. showSortSelector builds its list on the same test.
		if (ConstDefine.dealCategoryOfDemand(mDemandCategory) == 0) {
			mSort = ConstDefine.DefaultAllDemandForSaleSort;
		} else {
			mSort = ConstDefine.DefaultAllDemandForRentSort;
		}

		updateAllFilterBtn();
	}

	@Override
	public void onClick(View v) {
		// Header buttons are matched by reference. Listing-type rows are matched by id, because
		// their views come from a new popup each time and route their clicks here.
		final int id = v.getId();

		if (v == btnFangYuanType) {
			showTypeSelector();
		} else if (v == btnQuYu) {
			showQuYuSelector();
		} else if (v == btnMore) {
			showSearchActivity();
		} else if (v == btnSort) {
			showSortSelector();
		} else if (id == R.id.tv_sale_house) {
			// Each row runs the same steps: set the category, reset the filters for it, reload
			// from page one and close the popup. The popup's dismiss listener then refreshes the
			// buttons once more.
			updateFangYuanType(0);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_shop) {
			updateFangYuanType(1);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_office) {
			updateFangYuanType(2);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_warehouse) {
			updateFangYuanType(3);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_house) {
			updateFangYuanType(5);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_shop) {
			updateFangYuanType(6);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_office) {
			updateFangYuanType(7);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_warehouse) {
			updateFangYuanType(8);
			clearSearchCondition();
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		}
	}

	private void showFangYuanDetail(SyDemandVm demand) {
	  // The category is passed along so the detail screen knows which kind of listing the id
	  // refers to.
	  DemandDetailActivity.showDemandDetail(this, demand.getId(), mDemandCategory);
	}

	@SuppressWarnings("deprecation")
	private void showTypeSelector() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.filter_fangyuan_type, null);

		// The popup fills the screen below the header; a tap on its backdrop closes it without
		// changing anything.
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		TextView tvSaleHouse = (TextView) contentView.findViewById(R.id.tv_sale_house);
		// Every row sends its clicks to this activity's onClick, and the row for the current
		// category is coloured red.
		tvSaleHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
			tvSaleHouse.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvSaleShop = (TextView) contentView.findViewById(R.id.tv_sale_shop);
		tvSaleShop.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
			tvSaleShop.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvSaleOffice = (TextView) contentView.findViewById(R.id.tv_sale_office);
		tvSaleOffice.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
			tvSaleOffice.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvSaleWareHouse = (TextView) contentView.findViewById(R.id.tv_sale_warehouse);
		tvSaleWareHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
			tvSaleWareHouse.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvRentHouse = (TextView) contentView.findViewById(R.id.tv_rent_house);
		tvRentHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
			tvRentHouse.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvRentShop = (TextView) contentView.findViewById(R.id.tv_rent_shop);
		tvRentShop.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
			tvRentShop.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvRentOffice = (TextView) contentView.findViewById(R.id.tv_rent_office);
		tvRentOffice.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
			tvRentOffice.setTextColor(getResources().getColor(R.color.app_red));
		}

		TextView tvRentWareHouse = (TextView) contentView.findViewById(R.id.tv_rent_warehouse);
		tvRentWareHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			tvRentWareHouse.setTextColor(getResources().getColor(R.color.app_red));
		}

		// The popup is focusable and covers the screen under the header. On dismiss it refreshes
		// the buttons, which also restores their checked state after a tap.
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

	private void showQuYuSelector() {
		CityAreaDialog dlg = new CityAreaDialog();
		// The dialog opens 1 px below the header and starts from the current city, second area and
		// area.
		dlg.setAnchor(headerFilter, 0, 1);
		dlg.setOnCityAreaSelectorListener(new CityAreaDialog.CityAreaSelectorListener() {
			@Override
			public void onCityAreaSelected(SyCityVm city, SySecondAreaVm sar, SyAreaVm ar) {
				// The three values are compared by reference; if any one differs, the text filter
				// mXiaoQu is dropped, otherwise it is kept.
				if (city != mCity || sar != mSecondArea || ar != mArea) {
					mXiaoQu = null;
				}
				
				mCity = city;
				mSecondArea = sar;
				mArea = ar;

				updateAllFilterBtn();

				// The new location is stored, the buttons are updated and the list reloads from
				// page one.
				mPtrlContent.loadInitialPage(true);
			}
		});
		dlg.selectCityArea(getFragmentManager(), mCity, mSecondArea, mArea, true, true, true);
	}

	@SuppressWarnings("deprecation")
	private void showSortSelector() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.filter_temp, null);

		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping outside the sort rows closes the popup and keeps the current sort.
				mPopupWindow.dismiss();
			}
		});

		LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_filter_item_holder);

		// Each row carries its SyDictVm in the view tag. A click stores it as mSort, closes the
		// popup (which updates the buttons) and reloads from page one.
		OnClickListener onClickItem = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object o = v.getTag();
				if (o == null || !(o instanceof SyDictVm)) return;
				mSort = (SyDictVm) o;
				mPopupWindow.dismiss();
				mPtrlContent.loadInitialPage(true);
			}
		};

		TextView itemTv;
		int padding = LocalDisplay.dp2px(12);

		List<SyDictVm> sorts = new ArrayList<SyDictVm>();
		// The default sort for the sale or rent group comes first, followed by that group's
		// dictionary sorts.
		if (ConstDefine.dealCategoryOfDemand(mDemandCategory) == 0) {
			sorts.add(0, ConstDefine.DefaultAllDemandForSaleSort);
			sorts.addAll(SyConstDict.AllDemandForSaleSort);
		} else {
			sorts.add(0, ConstDefine.DefaultAllDemandForRentSort);
			sorts.addAll(SyConstDict.AllDemandForRentSort);
		}

		SyDictVm sort;
		for (int i = 0; i < sorts.size(); i++) {
			sort = sorts.get(i);

			itemTv = new TextView(this);
			itemTv.setTag(sort);
			itemTv.setOnClickListener(onClickItem);
			itemTv.setText(sort.getValue());
			// The last row gets the plain row background, and every other row gets the
			// bottom-border background.
			if (i == sorts.size() - 1) {
				itemTv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				itemTv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}

			itemTv.setPadding(padding, padding, padding, padding);
			itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The current sort is highlighted using equals, while btnSort compares sorts by
			// reference.
			if (sort.equals(mSort)) {
				itemTv.setTextColor(getResources().getColor(R.color.app_red));
			} else {
				itemTv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			ll.addView(itemTv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// Same window setup as the type selector; on dismiss the buttons are refreshed.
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
		// Passes every filter to the search screen under fixed keys that onActivityResult reads
		// back. Group and sort are not passed, so neither is changed there. Request code 0
		// identifies the reply.
		Intent i = new Intent(this, SearchDemandActivity.class);
		i.putExtra("DemandCategory", mDemandCategory);
		i.putExtra("City", mCity);
		i.putExtra("SecondArea", mSecondArea);
		i.putExtra("Area", mArea);
		i.putExtra("Type", mType);
		i.putExtra("ZongJia", mZongJia);
		i.putExtra("DanJia", mDanJia);
		i.putExtra("ZuJin", mZuJin);
		i.putExtra("HuXing", mHuXing);
		i.putExtra("MianJi", mMianJi);
		i.putExtra("WeiZhi", mWeiZhi);
		i.putExtra("FangShi", mFangShi);
		i.putExtra("JiaJu", mJiaJu);
		i.putExtra("JiaDian", mJiaDian);
		i.putExtra("Status", mStatus);
		i.putExtra("ShenHe", mShenHe);
		i.putExtra("ShuiFei", mShuiFei);
		i.putExtra("FangLin", mFangLin);
    i.putExtra("WareHouseMain", mWareHouseMain);
    i.putExtra("SuSheMainJi", mSuSheMainJi);
    i.putExtra("BanGongMainJi", mBanGongMainJi);
    i.putExtra("HeJiMainJi", mHeJiMainJi);
    i.putExtra("ZhenFangYuan", mZhenFangYuan);
    i.putExtra("QiWangMainJi", mQiWangMainJi);
    i.putExtra("QiWangZongJia", mQiWangZongJia);
    i.putExtra("QiWangDanJia", mQiWangDanJia);
    i.putExtra("QiWangZuJin", mQiWangZuJin);
		i.putExtra("XiaoQu", mXiaoQu);
		i.putExtra("DengZuo", mDengZuo);
		i.putExtra("DanYuan", mDanYuan);
		i.putExtra("LouCen", mLouCen);
		i.putExtra("FangHao", mFangHao);
		i.putExtra("DiZhi", mDiZhi);
		i.putExtra("MenPaiHao", mMenPaiHao);
		i.putExtra("DemandId", mDemandId);
		i.putExtra("YeZhu", mYeZhu);
		i.putExtra("Broker", mBroker);
		startActivityForResult(i, 0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful reply to request 0 changes the filters; any other result just
		// refreshes the buttons below.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			// Every filter is replaced from the reply. A key missing from the reply sets its field
			// to null rather than to the sentinel.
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

			// When a community text is returned, the city is taken from the reply, and second area
			// and area are cleared so that only the city is sent alongside it.
			if (!StringUtils.isEmpty(mXiaoQu)) {
			  mCity = (SyCityVm) data.getExtras().get("City");
				mSecondArea = null;
				mArea = null;
			}

			mPtrlContent.loadInitialPage(true);
		}
		// Runs for every result, including a cancelled search, so the buttons always match the
		// fields.
		updateAllFilterBtn();
	}
	
  /**
   * Starts this screen for a work group; onCreate reads the group back from the "Group" extra.
   */
  public static void show(Context context, SyWorkGroupVm group) {
    Intent i = new Intent(context, QunFangYuanActivity.class);
    i.putExtra("Group", group);
    context.startActivity(i);
  }
}
