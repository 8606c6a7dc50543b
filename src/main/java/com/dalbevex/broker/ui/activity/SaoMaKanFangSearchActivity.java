/*
 * Lets the user pick a customer and returns it to the caller. Each edit of the search box and each
 * page request from the pull-to-refresh list runs doSearch. doSearch first rebuilds dataList from
 * the locally stored recent customers under a header string. It then asks the server for up to 50
 * matches and, on reply, appends a second header and the matches before giving the whole list to
 * the adapter. Only the newest request is kept, since the older callback is cancelled before a new
 * one starts, and tapping a customer row stores it as recent and returns it.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyUserInfo;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.ui.adapter.SaoMaKanFangSearchListAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码看房，查询客人
 */
public class SaoMaKanFangSearchActivity extends BaseActivity {
	/**
	 * Query text last read from the search box; it is passed to the adapter together with each
	 * list.
	 */
	private String key = "";

	private PtrListContent mPtrContent;
	private CleanableEditText mEdtSearch;
	private ListView mListView;
	private SaoMaKanFangSearchListAdapter adapter;
	private ApiResponseBase mLastCb; // 最后一个http请求，一次只保留一个
	private List<SyUserInfo> mRecentList = new ArrayList<SyUserInfo>();
	private List<SyUserInfo> infos = new ArrayList<SyUserInfo>();
	/**
	 * Mixed list for the adapter: String entries are section headers and SyUserInfo entries are
	 * customers, and the item click listener acts only on the latter.
	 */
	private ArrayList<Object> dataList = new ArrayList<Object>();

	/**
	 * Starts the picker for a result; a chosen customer comes back under the "SyUserInfo" extra
	 * with RESULT_OK.
	 */
	public static void search(Activity owner, int requestCode) {
		owner.startActivityForResult(new Intent(owner, SaoMaKanFangSearchActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPtrContent is only assigned in getContentView, so this call relies on that having run
		// within super.onCreate; the first load runs doSearch with the box still empty.
		mPtrContent.loadInitialPage(true);
	}

	@Override
	protected void onRightButtonClick() {
		// Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
		finish();
	}

	@Override
	protected void initView() {

		mEdtSearch = (CleanableEditText) findViewById(R.id.edt_search);
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, including clearing the box; each call cancels the previous
				// request, so fast typing leaves only the last query's reply.
				doSearch();
			}
		});

		mPtrContent.setHint("抱歉,没有相关的客人信息...");
		mPtrContent.setHintdrawtop(R.drawable.empty_keyuan);
		adapter = new SaoMaKanFangSearchListAdapter(this);
		adapter.clearList();
		mListView = mPtrContent.getListView();

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				Object obj = mListView.getItemAtPosition(position);
				// Header rows are Strings, so taps on them are ignored.
				if (obj != null && obj instanceof SyUserInfo) {
					SyUserInfo info = (SyUserInfo) obj;
					// 存入RecentData
					RecentData.getInstance().addRecentSyUserInfo(info);
					// Saved at once so this customer shows in the recent section the next time
					// doSearch runs.
					RecentData.getInstance().save();

					Intent intent = new Intent();
					intent.putExtra("SyUserInfo", info);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

	}

	@Override
	protected View getContentView() {
		mPtrContent = new PtrListContent(this) {
			@Override
			protected void getPage(int PageIndex, boolean isRefresh) {
				// Page index and refresh flag are ignored: every load is one fresh search, so no
				// further pages are requested.
				doSearch();
			}
		};
		return mPtrContent.getView();
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_search_saomakanfang;
	}

	protected void doSearch() {
		// 扫码看房_查询，先显示之前存在本地的客人数据
		List<SyUserInfo> recentSyUserInfo = RecentData.getInstance().getRecentSyUserInfo();
		dataList.clear();
		// With no stored recents, neither the header nor mRecentList is touched, so the list
		// starts empty.
		if (recentSyUserInfo != null && recentSyUserInfo.size() > 0) {
			mRecentList.clear();
			for (SyUserInfo info : recentSyUserInfo) {
				if (info != null) {
					mRecentList.add(info);
				}
			}
			// 添加标题
			dataList.add("最近选择的客人");
			// 添加数据
			dataList.addAll(mRecentList);
		}

		key = mEdtSearch.getText().toString();
		// 搜索
		ApiInputParams input = new ApiInputParams();
		input.put("q", key);
		input.put("max", 50);

		if (mLastCb != null)
			mLastCb.cancel();
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// A status code of 1 is the only case treated as success; any other status or a
				// null reply shows just the recent section with the empty hint.
				if (abr != null && abr.getStatusCode() == 1) {
					SyUserInfo[] inforArray = abr.fromExtend(SyUserInfo[].class);
					infos.clear();
					// Matches are appended after the recent section, so a customer can appear
					// under both headers.
					if (inforArray != null && inforArray.length > 0) {
						for (int i = 0; i < inforArray.length; i++) {
							infos.add(inforArray[i]);
						}
						// 添加标题
						dataList.add("当前搜索出来的客人");
						// 添加数据
						dataList.addAll(infos);

						adapter.setSyUserInfo(dataList, key);
						adapter.notifyDataSetChanged();
					} else {
						adapter.setSyUserInfo(dataList, key);
						adapter.notifyDataSetChanged();
						mPtrContent.setHint("抱歉,没有相关的客人信息...");
					}

				} else {
					adapter.setSyUserInfo(dataList, key);
					adapter.notifyDataSetChanged();

					mPtrContent.setHint("抱歉,没有相关的客人信息...");
				}
				// Ends the loading state started by showLoading below, on every path.
				mPtrContent.loadComplete();
			}
		};
		mLastCb.setToast(false);
		mPtrContent.showLoading(R.string.search_hint);
		OpenApi.getUserNameOrTel(input, true, mLastCb);
	}
}
