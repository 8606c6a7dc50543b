/*
 * Lists the user's delivery addresses in a pull-to-refresh sliding list that fetches all of them
 * from the server. The list loads on start, on every refresh, and again when a screen started from
 * here returns result code 1, such as after the add button opens the add screen. Tapping an
 * address returns it to the caller under "address" with result code 1 and closes the screen. The
 * select flag is read from the intent before super.onCreate and is passed on to the adapter.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.Addressbean;
import com.dalbevex.broker.ui.adapter.AddressManageAdapter1;
import com.dalbevex.broker.ui.view.PtrSlideListContent;
import com.dalbevex.broker.ui.widget.SlideListView;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity1 extends BaseBackActivity implements View.OnClickListener {
	/**
	 * Passed to the adapter only; the tap handler below returns the item whatever this flag holds.
	 */
	private boolean isSelectAddress;
	private SlideListView mListView;
	private AddressManageAdapter1 adapter;
	private PtrSlideListContent mPtrContent;

	public static void show(Activity activity, boolean isSelectAddress) {

		Intent intent = new Intent(activity, AddressManageActivity1.class);
		intent.putExtra("IsSelectAddress", isSelectAddress);
		// Always request code 0; the result comes back with code 1 when an address is tapped.
		activity.startActivityForResult(intent, 0);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isSelectAddress = getIntent().getBooleanExtra("IsSelectAddress", false);
		super.onCreate(savedInstanceState);

		// Starts the first load as soon as the screen is created.
		mPtrContent.loadInitialPage(true);
	}

	@Override
	protected int getTitleResId() {

		return R.string.address_manage;

	}

	@Override
	protected View getContentView() {
		View containview = getLayoutInflater().inflate(R.layout.comtent_address_manage, null);
		LinearLayout content = (LinearLayout) containview.findViewById(R.id.ll_content);
		mPtrContent = new PtrSlideListContent(this) {

			@Override
			protected void getPage(int pageIndex, boolean isLoadMore) {

				getdata(pageIndex, isLoadMore);

			}
		};

		mPtrContent.setHint("暂无收货地址");
		mPtrContent.setHintdrawtop(R.drawable.zanwu_dizhi);
		// The pull-to-refresh view fills the ll_content container of the inflated layout.
		content.addView(mPtrContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return containview;
	}

	@Override
	protected void initView() {

		findViewById(R.id.tv_addAddress).setOnClickListener(this);

		// The cast assumes the list inside PtrSlideListContent is a SlideListView.
		mListView = (SlideListView) mPtrContent.getListView();

		adapter = new AddressManageAdapter1();
		adapter.setSelectAddress(isSelectAddress);
		mListView.setAdapter(adapter);
		mListView.setDivider(null);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Object itemObj = mListView.getItemAtPosition(position);
				if (itemObj != null && itemObj instanceof Addressbean) {

					Addressbean tempAb = (Addressbean) itemObj;
					Intent intent = new Intent();
					// The result uses code 1, not RESULT_OK, so callers must check for 1.
					intent.putExtra("address", tempAb);
					((Activity) parent.getContext()).setResult(1, intent);
					((Activity) parent.getContext()).finish();

				}

			}
		});

	}

	/**
	 * pageIndex and isLoadMore are ignored: each call asks for the full address list.
	 */
	protected void getdata(int pageIndex, boolean isLoadMore) {
		OpenApi.getAddresses(new ApiInputParams(), new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {

				// Every answer, a failed one too, ends the load, so the refresh indicator is reset.
				if (apiBaseReturn != null) {
					if (apiBaseReturn.getStatusCode() == 1) {
						String ss = apiBaseReturn.getExtend();
						Log.e("manageAddressDAta:", ss);
						// A null parse result adds an empty list to the adapter.
						Addressbean[] result = apiBaseReturn.fromExtend(Addressbean[].class);
						List<Addressbean> list = new ArrayList<Addressbean>();
						if (result != null) {
							for (int i = 0; i < result.length; i++) {
								list.add(result[i]);
							}
						}
						adapter.addaddresslist(list);
					}
				}
				mPtrContent.loadComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addAddress:
			// The add screen's result comes back through onActivityResult below.
			AddAddressActivity.show(this, null);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 添加地址返回
		if (resultCode == 1) {
			// Any request code with result code 1 reloads the whole list.
			mPtrContent.loadInitialPage(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
