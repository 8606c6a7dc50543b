/*
 * Shows the broker's finance orders with their expected profit as a paged two-line list.
 * PtrlListContent requests pages through getPage, and getPageData asks for 20 orders per page. The
 * callback turns each order into a row map held in mRows, which the SimpleAdapter reads directly.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FinanceOrderList;
import com.dalbevex.broker.ui.view.PtrlListContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收益明细：我的金融订单及每单的预计收益
 */
public class ShouYiMingXiActivity extends BaseBackActivity {

	private PtrlListContent mPtrlContent;
	/**
	 * The SimpleAdapter shares this list by reference, so it must be changed in place with clear
	 * and add, never reassigned, and each change followed by notifyDataSetChanged.
	 */
	private List<Map<String, String>> mRows = new ArrayList<Map<String, String>>();
	private SimpleAdapter mAdapter;

	public static void show(Context context) {
		context.startActivity(new Intent(context, ShouYiMingXiActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Relies on super.onCreate having run getContentView and initView, where mPtrlContent and
		// mAdapter are assigned.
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
		mPtrlContent.setHint("暂无收益");
		return mPtrlContent.getView();
	}

	@Override
	protected void initView() {
		setTitle("收益明细");
		mBtnRight.setVisibility(View.GONE);
		mAdapter = new SimpleAdapter(this, mRows, android.R.layout.simple_list_item_2,
				new String[] {"t1", "t2"}, new int[] {android.R.id.text1, android.R.id.text2});
		mPtrlContent.getListView().setAdapter(mAdapter);
	}

	private void getPageData(final int pageIndex, boolean isRefresh) {
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 20);
		// Type is sent as 0 on every page.
		params.put("Type", 0);
		OpenApi.getMyFinancialOrders(params, isRefresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				FinanceOrderList list = null;
				if (abr != null && abr.getStatusCode() == 1) {
					list = abr.fromExtend(FinanceOrderList.class);
				}
				if (list != null) {
					// Page 1 replaces all rows, and later pages append.
					if (pageIndex == 1) {
						mRows.clear();
					}
					if (list.getList() != null) {
						for (FinanceOrderList.FinanceOrderEntity order : list.getList()) {
							Map<String, String> row = new HashMap<String, String>();
							// Keys t1 and t2 map to text1 and text2 of simple_list_item_2, so an
							// order shows as "订单 <no>  <name>" above "预计收益：<profit>元".
							row.put("t1", "订单 " + order.getOrderNo() + "  " + order.getAName());
							row.put("t2", "预计收益：" + order.getProfit() + "元");
							mRows.add(row);
						}
					}
					mAdapter.notifyDataSetChanged();
					mPtrlContent.loadComplete(list.getCp(), list.getPc());
				} else {
					// A failure leaves no page numbers to report, so the no-argument loadComplete
					// is used.
					mPtrlContent.loadComplete();
				}
				mPtrlContent.showContentOrHint();
			}
		});
	}
}
