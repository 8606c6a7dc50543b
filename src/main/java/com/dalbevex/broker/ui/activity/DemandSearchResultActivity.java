/*
 * Shows a paged list of demands from the same estate as a given demand, optionally narrowed to a
 * price band around it. One of the two static starters puts the demand, a mode (0 for all, 1 for
 * same price) and a category into the intent, and onCreate reads them back. For each page, the
 * pull-to-refresh content calls getPageData, and its response callback fills the shared adapter.
 * The category picks the status filter, the price field and which of six list endpoints is called.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.dalbevex.broker.util.ConstDefine;

public class DemandSearchResultActivity extends BaseBackActivity {
	
	private ListView mListView;
	private PtrlListContent mPtrlContent;
	private DemandListAdapter mAdapter;
	
	private SyDemandDetail mDemand;
	/**
	 * mType is 0 for the all-demands view and 1 for the same-price view; any other value only
	 * changes the title. mDemandCategory selects the filters, the price field and the endpoint,
	 * and is also passed to the adapter and the detail screen.
	 */
	private int mType, mDemandCategory;
	
	/**
	 * Opens the list in mode 0, which sends no price range.
	 */
	public static void showSameXiaoQuDemand(Context context, SyDemandDetail demand, int demandCategory) {
		Intent intent = new Intent(context, DemandSearchResultActivity.class);
		intent.putExtra("Demand", demand);
		intent.putExtra("Type", 0);
		intent.putExtra("DemandCategory", demandCategory);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the list in mode 1, which adds a Ta/Tb price range of plus or minus 10% around this
	 * demand's price.
	 */
	public static void showSamePriceDemand(Context context, SyDemandDetail demand, int demandCategory) {
		Intent intent = new Intent(context, DemandSearchResultActivity.class);
		intent.putExtra("Demand", demand);
		intent.putExtra("Type", 1);
		intent.putExtra("DemandCategory", demandCategory);
		context.startActivity(intent);	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mDemand = (SyDemandDetail) intent.getSerializableExtra("Demand");
		mType = intent.getIntExtra("Type", 0);
		mDemandCategory = intent.getIntExtra("DemandCategory", 0);
		super.onCreate(savedInstanceState);
		
		// mPtrlContent is assigned only in getContentView, so the base onCreate has built the
		// content view by this point; loading the first page then goes through getPage into
		// getPageData.
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	protected View getContentView() {
		// Each page request from the pull-to-refresh content is forwarded with its index and
		// onlyOnce flag to getPageData.
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean onlyOnce) {
				getPageData(pageIndex, onlyOnce);
			}
		};
		return mPtrlContent.getView();
	}

	@Override
	protected void initView() {
		// The right title-bar button has no action on this screen, so it is hidden.
		mBtnRight.setVisibility(View.GONE);
		
		// With no demand the title is empty; mode 0 appends 全部 and mode 1 appends 同价位 to the
		// demand's getPn value, and other modes show that value alone.
		if (mDemand != null) {
			if (mType == 0) {
				setTitle(mDemand.getPn() + " (全部)");
			} else if (mType == 1) {
				setTitle(mDemand.getPn() + " (同价位)");
			}  else {
				setTitle(mDemand.getPn());
			}
		} else {
			setTitle("");
		}

		mAdapter = new DemandListAdapter(mDemandCategory);
		
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only SyDemandVm rows open a detail screen; the row id and this screen's category
				// are passed on.
				Object object = mListView.getItemAtPosition(position);
				if (object != null && object instanceof SyDemandVm) {
					SyDemandVm vm = (SyDemandVm) object;
					DemandDetailActivity.showDemandDetail(DemandSearchResultActivity.this, vm.getId(), mDemandCategory);
				}
			}
		});
	}
	
	private void getPageData(final int pageIndex, boolean onlyOnce) {
		
		// 筛选条件
		final ApiInputParams params = new ApiInputParams("Qid", mDemand.getHid());
		
		// Sa is fixed to the first ApproveStatus entry, and St to the second entry of the sale or
		// rent status list; for a category outside the six, St is left out.
		params.put("Sa", SyConstDict.ApproveStatus.get(0).getKey());
		
		// 出售类 0/1/2，出租类 5/6/7
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE ||
				mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP ||
				mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
			params.put("St", SyConstDict.DemandStatusForSale.get(1).getKey());
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || 
				mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP ||
				mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
			params.put("St", SyConstDict.DemandStatusForRent.get(1).getKey());
		} 
		
		// 同价位的需要把价格参数传递过去
		if (mType == 1) {
			// priceTemp stays "0" for a category outside the six, which gives a range of 0 to 0.
			String priceTemp = "0";
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE ||
					mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP ||
					mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
				// Sale categories take the price from getTp, and rent categories take it from
				// getPr.
				priceTemp = mDemand.getTp();
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || 
					mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP ||
					mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
				priceTemp = mDemand.getPr();
			} 
			
			// Every character other than a digit or decimal point is stripped, so "120.5万" becomes
			// "120.5". An empty result throws NumberFormatException, and then no Ta/Tb range is sent.
			Pattern p = Pattern.compile("[^0-9.]");
			Matcher m = p.matcher(priceTemp);
			String price = m.replaceAll("").trim();
			
			int iPrice = 0;
			try {
				// The parsed value is truncated to an int before scaling. Example: "120.5万" gives
				// 120.5, then 120, so Ta = round(108.0) = 108 and Tb = round(132.0) = 132.
				iPrice = Double.valueOf(price).intValue();
				
				params.put("Ta", Math.round(iPrice * 0.9));
				params.put("Tb", Math.round(iPrice * 1.1));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		// The callback treats page 1 as the first page, which clears the adapter before new rows
		// are added.
		params.put("Cp", pageIndex);
		
		ApiResponseBase cb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				
				SyDemandList result = null;
				// A status code of 1 marks success, and only then is the extended payload parsed.
				// A successful page-1 response empties the adapter first, so a refresh replaces
				// the rows instead of appending to them.
				if (data != null && data.getStatusCode() == 1) {
					result = data.fromExtend(SyDemandList.class);
					if (pageIndex == 1) {
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				}
				
				if (result != null) {
					// Rows are added only for page 1 or when completed is set. Other responses for
					// later pages are dropped here.
					if (pageIndex == 1 || completed) {
						mAdapter.addDemandList(result.getList());
						mAdapter.notifyDataSetChanged();
						
						mPtrlContent.showContent();
					}
					
					// Only a completed response ends the load, passing the server's current page
					// and page count. A completed response that failed or could not be parsed ends
					// the load with no page info.
					if (completed) {
						mPtrlContent.loadComplete(result.getCp(), result.getPc());
					}
				} else if (completed) {
					mPtrlContent.loadComplete();
				}
			}
		};
		
		// The category picks one of six endpoints; for any other category no request is sent and
		// the callback never runs.
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
			OpenApi.getAllSaleHouse(params, onlyOnce, cb);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
			OpenApi.getAllSaleShop(params, onlyOnce, cb);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
			OpenApi.getAllSaleOffice(params, onlyOnce, cb);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
			OpenApi.getAllRentHouse(params, onlyOnce, cb);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
			OpenApi.getAllRentShop(params, onlyOnce, cb);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
			OpenApi.getAllRentOffice(params, onlyOnce, cb);
		}
	}
}
