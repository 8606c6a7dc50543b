/*
 * Searches all employees by a typed keyword and opens EmployeeActivity for a tapped result.
 * Editing the text or pressing the keyboard's search key reloads page 1 through PtrlListContent,
 * whose getPage callback runs doSearch. Each doSearch call replaces mLastCb and responses reaching
 * any earlier callback are ignored, so only the latest search updates the adapter.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalbevex.broker.bean.EmployeeList;
import com.dalbevex.broker.ui.adapter.EmployeesListAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeeSearchActivity extends BaseActivity {
	private PtrlListContent mPtrContent;
	private ListView mListView;
	private CleanableEditText mEdtSearch;
	private EmployeesListAdapter mAdapter;
	private ApiResponseBase mLastCb;
	public static void show(Context context) {
		// Starts the screen without expecting a result.
		Intent intent = new Intent(context, EmployeeSearchActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRightButtonClick() {
		// The right title bar button closes the search.
		finish();
	}

	@Override
	protected void initView() {
		mEdtSearch = (CleanableEditText) findViewById(R.id.edt_search);
		mEdtSearch.setHint(R.string.search_employee_hint);
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every non-empty edit starts a new search from page 1; clearing the text starts
				// none and leaves the last results in place.
				if (s != null && !StringUtils.isEmpty(s.toString())) {
					mPtrContent.loadInitialPage(true);
				}
			}
		});
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action after starting the load and hiding the
				// keyboard; otherwise the editor handles the key itself.
				if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isEmpty(mEdtSearch.getText().toString())) {
					mPtrContent.loadInitialPage(true);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mEdtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				}
				return false;
			}
		});
		// Hint shown while the list is empty.
		mPtrContent.setHint("您可以输入员工姓名,电话,账号进行搜索。");
		mAdapter = new EmployeesListAdapter(EmployeeSearchActivity.this, new ArrayList<EmployeeList.EmployeeBean>());
		mListView = mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				Intent intent = new Intent(EmployeeSearchActivity.this, EmployeeActivity.class);
				// Subtracts the header rows to get the adapter index.
				realPos = pos - mListView.getHeaderViewsCount();
				intent.putExtra("EmployeeInfo", mAdapter.getItem(realPos));
				startActivityForResult(intent, 1);
			}
		});
	}

	private int realPos;

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_search;
	}

	@Override
	protected View getContentView() {
		mPtrContent = new PtrlListContent(EmployeeSearchActivity.this) {
			@Override
			protected void getPage(int pageIndex, boolean isFirstLoad) {
				doSearch(pageIndex, isFirstLoad);
				
			}
		};
		return mPtrContent.getView();
	}
	private void doSearch(final int pageIndex, boolean isCache) {
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		// 关键字
		if (!StringUtils.isEmpty(mEdtSearch.getText().toString()))
			params.put("Key", mEdtSearch.getText().toString());
		// 每页数量
		params.put("Ps", 50);
		// Pages hold 50 results; Hasc 1 and the fixed DepId are sent on every search.
		params.put("Hasc", 1); 
		params.put("DepId", "00000000-0000-0000-0000-000000000000");
		// 发起请求
		 
		mLastCb = new ApiResponseBase() {
			public void onResponse(boolean completed, ApiBaseReturn data) {
				// A newer doSearch has replaced mLastCb, so this response belongs to an outdated
				// keyword and is dropped; a callback that has already completed also fails this
				// check because mLastCb was cleared.
				if (mLastCb != this) {
					return;
				}
				List<EmployeeList.EmployeeBean> list = null;
				EmployeeList emplist = null;
				if (data != null && data.getStatusCode() == 1) {
					emplist = data.fromExtend(EmployeeList.class); // 解析数据
					list = emplist.getList();
					// Page 1 clears only when the response has a list, so a success without one
					// keeps the old rows.
					if (pageIndex == 1 && list != null) {
						mAdapter.clear();
					}
				} // 后台数据返回读取，界面显示
				if (emplist != null) {
					// As in the list screen, later pages are added only on the completed call, so
					// each page is added once.
					if (pageIndex == 1 || completed) {
						if (list != null && list.size() > 0) {
							mAdapter.addAll(list);
							mPtrContent.showContent();
						}
					}
					if (completed) {
						mPtrContent.loadComplete(emplist.getCp(), emplist.getPc());
						mLastCb = null;
					}
				} else {
					if (completed) {
						mPtrContent.loadComplete();
						mLastCb = null;
					}
				}
			}
		};
		OpenApi.gettEmployeeList(params, isCache, mLastCb);
	}
}
