/*
 * Searches shop products by name and shows the results in a paged pull-to-refresh list, 20 per
 * page. Every page load goes through doSearch, which builds the request from the search box and
 * replaces apiCb with a new callback. A callback that is no longer apiCb returns at once, so only
 * the newest search updates the list. Typing non-empty text starts a page-1 search directly, the
 * keyboard search action restarts the list's initial load, and tapping a result opens its detail
 * screen.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.ui.adapter.IntergralSmartAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * 商品搜索页面
 *
 */
public class GoodSearchActivity extends BaseBackActivity {
	private IntergralSmartAdapter adapter;
	private ListView listView;
	private PtrlListContent mPtrlContent;
	/**
	 * Callback of the newest request. Each doSearch replaces it, and it is cleared when that
	 * request completes.
	 */
	private ApiResponseBase apiCb;
	private CleanableEditText mEdtSearch;

	public static void show(Activity activity) {
		activity.startActivityForResult(new Intent(activity,
				GoodSearchActivity.class), 0);
	}

	@Override
	protected void onRightButtonClick() {
		finish();
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean isFresh) {
				doSearch(pageIndex,isFresh);
			}
		};
		mPtrlContent.setHint("暂无相关商品！");
		return mPtrlContent.getView();
	}
	
	/**
	 * 执行搜索信息访问服务器
	 * @param pageIndex
	 * @param isFresh
	 */
	protected void doSearch(final  int pageIndex, boolean isFresh) {
		ApiInputParams input = new ApiInputParams();
			   input.put("Cp", pageIndex);
			   input.put("Ps", 20);
				// An empty box sends no name filter.
				if (!StringUtils.isEmpty(mEdtSearch.getText()
						.toString())) {
					input.put("Na", mEdtSearch.getText().toString());
				}
		 apiCb = new ApiResponseBase() {
			 @Override
			 public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				 // Drops responses from a superseded search. Example: typing two letters starts
				 // two searches. When the first search's response arrives, apiCb already holds the
				 // second callback, so it returns here.
				 if (apiCb != this) {
					 return;
				 }
				 ProductsList list = null;
				 if(apiReturn != null){
					 if (apiReturn.getStatusCode() == 1) {
						 list = apiReturn.fromExtend(ProductsList.class);
						 // Page 1 is cleared only on a successful response.
						 if (pageIndex == 1) {
							 adapter.clearproductsList();
						 }
					 }
				 }
				 if(list != null){
					// Later pages are appended only when completed, so an earlier callback for the
					// same page does not append it twice.
					if (pageIndex == 1 || completed) {
						adapter.addproductsList(list.getList());
						adapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					// Clearing apiCb makes any further callback from this request return early as
					// well.
					if (completed) {
						mPtrlContent.loadComplete(list.getCp(), list.getPc());
						apiCb = null;
					}
				 } else {
					 if (completed) {
						 mPtrlContent.loadComplete();
						 apiCb = null;
					 }
				 }
			 }
		 };
		OpenApi.getShopProducts(input, isFresh, apiCb);
	}


	@Override
	protected void initView() {
		listView = mPtrlContent.getListView();
		adapter = new IntergralSmartAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SmartGoodDetailActivity.show(GoodSearchActivity.this,
						adapter.getItem(position));
			}
		});
		mEdtSearch=(CleanableEditText)findViewById(R.id.edt_search);
		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box starts no search, so the last results stay on screen.
				if (s != null && !StringUtils.isEmpty(s.toString())) {
					doSearch(1, true);
				}
			}
		});

		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(!StringUtils.isEmpty(mEdtSearch.getText().toString())) {
						mPtrlContent.loadInitialPage(true);
						((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtSearch.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						// The action is consumed only when a search was started; otherwise default
						// handling continues.
						return true;
					}
				}
				return false;
			}
		});

	}
	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_good_search;
	}

}
