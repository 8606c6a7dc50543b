/*
 * Shows a paged list of points-mall products, fetched 20 per page through OpenApi.getShopProducts
 * and fed into IntergralSmartAdapter. PtrlListContent drives the paging: it calls getPage, which
 * forwards to getPageData, and the response callback replaces or extends the adapter data and then
 * reports the page state back through loadComplete. A header row opens the exchange-order screen,
 * product rows open the product detail, and the right title button opens search.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.ui.adapter.IntergralSmartAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;

/**
 * 积分商城：商品列表；右上角搜索，列表头进入我的兑换订单
 */
public class IntegralSmartActivity extends BaseBackActivity {

	private PtrlListContent mPtrlContent;
	private IntergralSmartAdapter mAdapter;

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, IntegralSmartActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPtrlContent is assigned only in getContentView, so this line relies on super.onCreate
		// having already called getContentView and initView.
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean isRefresh) {
				getPageData(pageIndex, isRefresh);
			}
		};
		mPtrlContent.setHint("暂无商品");
		return mPtrlContent.getView();
	}

	@Override
	protected void initView() {
		setTitle("积分商城");
		((TextView) mBtnRight).setText("搜索");
		final ListView listView = mPtrlContent.getListView();
		TextView header = new TextView(this);
		header.setText("我的兑换订单");
		header.setGravity(Gravity.CENTER_VERTICAL);
		int pad = LocalDisplay.dp2px(12);
		header.setPadding(pad, pad, pad, pad);
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsOrderActivity.show(IntegralSmartActivity.this);
			}
		});
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(header);
		mAdapter = new IntergralSmartAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count the header, so the item is read through listView rather
				// than mAdapter; the header row yields no Product and the instanceof check ignores
				// it.
				Object obj = listView.getItemAtPosition(position);
				if (obj instanceof ProductsList.Product) {
					SmartGoodDetailActivity.show(IntegralSmartActivity.this, (ProductsList.Product) obj);
				}
			}
		});
	}

	@Override
	protected void onRightButtonClick() {
		GoodSearchActivity.show(this);
	}

	private void getPageData(final int pageIndex, boolean isRefresh) {
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 20);
		OpenApi.getShopProducts(params, isRefresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				ProductsList list = null;
				if (abr != null && abr.getStatusCode() == 1) {
					list = abr.fromExtend(ProductsList.class);
				}
				if (list != null) {
					// Page 1 replaces the current products, and any later page appends to them.
					if (pageIndex == 1) {
						mAdapter.clearproductsList();
					}
					if (list.getList() != null) {
						mAdapter.addproductsList(list.getList());
					}
					mAdapter.notifyDataSetChanged();
					mPtrlContent.loadComplete(list.getCp(), list.getPc());
				} else {
					// A failed call or an unreadable body leaves no page numbers to report, so the
					// no-argument loadComplete is used.
					mPtrlContent.loadComplete();
				}
				mPtrlContent.showContentOrHint();
			}
		});
	}
}
