/*
 * Searches contact persons by name or phone as the user types and returns the chosen one to the
 * caller. search starts the screen for a result, with a FLAG that picks the financing or
 * certification endpoint. Each text change or list refresh runs doSearch, which clears the shared
 * lists and sends a new request. The response fills dataList with a header string followed by the
 * people found, and tapping a person row returns that person under the FmDuijieren extra with
 * RESULT_OK.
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
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FmDuijieren;
import com.dalbevex.broker.ui.adapter.DuiJieRenSearchAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.qualenia.broker.R;

import java.util.ArrayList;

/**
 * 对接人查询界面
 */
public class DuiJieRenSearchActiivity extends BaseActivity {

	// 搜索栏
	private CleanableEditText mEdtSearch;	
	// 内容栏目
	private PtrListContent mPtrContent;
	private ListView mListView;
	
	/**
	 * Replaced on each doSearch call; onResponse compares itself to this field by identity.
	 */
	private ApiResponseBase mLastCb;
	
	private ArrayList<FmDuijieren> mRecentList = new ArrayList<FmDuijieren>();
	private DuiJieRenSearchAdapter adapter;
	private String flag;
	private String key;
	
	private ArrayList<FmDuijieren> infos = new ArrayList<>();
	/**
	 * Rows handed to the adapter: one String header first, then the FmDuijieren entries from
	 * infos.
	 */
	private ArrayList<Object> dataList = new ArrayList<>();
	
	/**
	 * FLAG must be JinRong or BanZheng for a request to be sent; the chosen row comes back in
	 * onActivityResult for requestCode.
	 */
	public static void search(Activity activity, int requestCode,String FLAG) {
		Intent intent = new Intent(activity, DuiJieRenSearchActiivity.class);
		intent.putExtra("FLAG", FLAG);
		activity.startActivityForResult(intent, requestCode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		flag = getIntent().getStringExtra("FLAG");
		super.onCreate(savedInstanceState);

		// The first load runs doSearch through getPage, before the user has typed anything.
		mPtrContent.loadInitialPage(true);
	}
	
	@Override
	protected void onRightButtonClick() {
		// Closing with the right button sets no result, so the caller receives RESULT_CANCELED.
		finish();
	}
	
	@Override
    protected void initView() {
		mEdtSearch = (CleanableEditText) findViewById(R.id.edt_search);
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// 开始查询
				doSearch();
			}
		});
		
		mPtrContent.setHint("抱歉,没有相关的对接人信息...");
		adapter = new DuiJieRenSearchAdapter(this);
		adapter.clearList();
		mListView = mPtrContent.getListView();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = mListView.getItemAtPosition(position);
				// The header String row fails the instanceof check, so tapping it does nothing.
				if (object != null && object instanceof FmDuijieren) {
					FmDuijieren item = (FmDuijieren) object;
					Intent intent = new Intent();
					intent.putExtra("FmDuijieren", item);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}
	
	@Override
	protected View getContentView() {
		// Refresh and load-more both ignore the page index and run the whole search again.
		mPtrContent = new PtrListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean onlyOnce) {
				// 开始查询
				doSearch();
			}
		};
		return mPtrContent.getView();
	}

	@Override
    protected int getTitlebarResId() {
		return R.layout.titlebar_search_duijieren;
	}
	
	protected void doSearch() {
		// All lists are cleared before the request is sent. A response that arrives late for an
		// older key is ignored, because only the latest callback writes into these shared lists.
		adapter.clearList();
		mRecentList.clear();
		dataList.clear();
		infos.clear();
		key = mEdtSearch.getText().toString();
		ApiInputParams params = new ApiInputParams("q", key);
		// At most 50 matches are asked for in one request, and there is no further paging.
		params.put("max", 50);
		Object o = new ApiResponseBase() {
			
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (this != mLastCb) {
					return;
				}
				if (abr != null) {
					FmDuijieren[] fds = abr.fromExtend(FmDuijieren[].class);
					// An empty or unparsable result adds no header and leaves the adapter with the
					// rows already cleared in doSearch.
					if (fds != null && fds.length > 0) {
						for (FmDuijieren duijieren : fds) {
							infos.add(duijieren);
						}
						dataList.add("当前搜索出来的对接人");
						dataList.addAll(infos);
						adapter.setFmDuijierenData(dataList, key);
						adapter.notifyDataSetChanged();
					}
				}
				// loadComplete is called for every response, including a null one.
				mPtrContent.loadComplete();
			}
		};
		// Set before the request is sent, so this callback is the one accepted when its response
		// arrives.
		mLastCb = (ApiResponseBase) o;
		
		// Any other flag value, including null, sends no request.
		if ("JinRong".equals(flag)) {
			//金融方渠道对接人
			OpenApi.getFmNameOrTel(params, (ApiResponseBase) o);	
		}else if ("BanZheng".equals(flag)) {
			//办证方渠道对接人
			OpenApi.getBanZhengFmNameOrTel(params, (ApiResponseBase) o);
		}

	}
}
