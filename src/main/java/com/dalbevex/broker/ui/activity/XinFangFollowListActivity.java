/*
 * Lists the follow-up entries of one new house, page by page, in a pull-to-refresh list. The list
 * content calls getPage, which runs getPageData with the page number as "Cp" and the house id as
 * "Id". Each response updates mFollowList, the only data behind FollowAdapter, and tapping a row
 * opens XinFangFollowDetailActivity with that entry's id.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyNewHouseFollowList;
import com.dalbevex.api.bean.SyNewHouseFollowVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.view.NewHouseFollowView;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class XinFangFollowListActivity extends BaseBackActivity {

	public static void show(Context context, String newHouseId) {
		Intent intent = new Intent(context, XinFangFollowListActivity.class);
		intent.putExtra("NewHouseId", newHouseId);
		context.startActivity(intent);
	}

	private String mNewHouseId;
	private PtrlListContent mPtrlContent;
	private List<SyNewHouseFollowVm> mFollowList = new ArrayList<SyNewHouseFollowVm>();
	private FollowAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mNewHouseId = getIntent().getStringExtra("NewHouseId");
		// The house id must be read before super.onCreate, since the first page request that
		// follows uses it.
		super.onCreate(savedInstanceState);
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
		// The built-in empty hint is turned off, so an empty result shows no hint text.
		mPtrlContent.setShowEmptyHint(false);
		return mPtrlContent.getView();
	}

	@Override
	protected void initView() {
        setTitle(R.string.xinfang_dongtai);
        mBtnRight.setVisibility(View.GONE);

		mAdapter = new FollowAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object itemObj = mListView.getItemAtPosition(position);
				// Only rows that hold a follow-up open the detail screen; any other row is
				// ignored.
				if (itemObj != null && itemObj instanceof SyNewHouseFollowVm) {
					SyNewHouseFollowVm follow = (SyNewHouseFollowVm) itemObj;
					XinFangFollowDetailActivity.show(XinFangFollowListActivity.this, follow.getId());
				}
			}
		});
	}

	private void getPageData(final int pageIndex, final boolean isRefresh) {
		ApiInputParams inputParams = new ApiInputParams("Cp", pageIndex);
		inputParams.put("Id", mNewHouseId);
		OpenApi.getNewHouseFollowList(inputParams, isRefresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				SyNewHouseFollowList followList = null;
				if (apiReturn!=null && apiReturn.getStatusCode()==1) {
					followList = apiReturn.fromExtend(SyNewHouseFollowList.class);
					// The list is cleared only after a successful page-1 response, so a failed
					// refresh keeps the old rows on screen.
					if (pageIndex == 1) {
						mFollowList.clear();
						mAdapter.notifyDataSetChanged();
					}
				}
				if (followList != null) {
					// Page 1 is appended on every response and later pages only on completed ones.
					// If page 1 answers twice, the list is cleared and refilled each time, so its
					// rows never appear twice.
					if (pageIndex == 1 || completed) {
						if (followList.getList() != null && followList.getList().size() > 0) {
							mFollowList.addAll(followList.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
					}
					if (completed) {
						// The page number and page count reported by the server are passed on
						// together with the completion.
						mPtrlContent.loadComplete(followList.getCp(), followList.getPc());
					}
				} else {
					// With no parsed list, the load is still ended, so the refresh indicator never
					// stays spinning.
					mPtrlContent.loadComplete();
				}
			}
		});
	}

	private class FollowAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mFollowList.size();
		}

		@Override
		public Object getItem(int position) {
			return mFollowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; row clicks work by position, so nothing here depends on it.
			return 0;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			NewHouseFollowView mNewHouseFollowView = null;
			// A recycled row is reused only if its tag holds a NewHouseFollowView; otherwise a new
			// one is built.
			if (convertView != null && convertView.getTag()!=null && convertView.getTag() instanceof NewHouseFollowView) {
				mNewHouseFollowView = (NewHouseFollowView) convertView.getTag();
			}
			if (mNewHouseFollowView == null) {
				mNewHouseFollowView = new NewHouseFollowView(XinFangFollowListActivity.this);
			}
			mNewHouseFollowView.bindFollow(mFollowList.get(position));
			View view = mNewHouseFollowView.getView();
			// The tag links the row to its view holder, and the check above reads it back on
			// recycling.
			view.setTag(mNewHouseFollowView);
			return view;
		}
	}

}
