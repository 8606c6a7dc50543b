/*
 * Lets the user pick a customer by name and returns the choice to the activity that launched it.
 * Typing non-empty text, or pressing the keyboard search action, calls doSearch for page 1.
 * doSearch calls OpenApi.getCustomerList, and its callback fills YezhuAdapter. Tapping a row opens
 * a confirm dialog; confirming sets result code 11 with a "customerid" extra and finishes.
 * initView must run before any search, because it creates mAdapter and mEdtSearch, which doSearch
 * and its callback use.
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
import com.dalbevex.api.bean.SyCustomerList;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.YezhuAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

public class YeZhuSearchActivity extends BaseBackActivity {

	private CleanableEditText mEdtSearch;
	private YezhuAdapter mAdapter;
	/**
	 * Handle of the request in flight. doSearch cancels it before starting a new one, and the
	 * callback clears it on the completed call, so results from older text do not mix into the
	 * list.
	 */
	private ApiResponseBase mLastApiResponseBase;

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_yezhu_search;
	}

	@Override
	protected void onRightButtonClick() {

		// Finishes without calling setResult, so the caller receives the default cancelled result
		// and no customer id.
		finish();
	}

	public static void show(Activity activity) {

		// Request code 0; a confirmed pick comes back with result code 11, not RESULT_OK, so
		// callers must test for 11.
		activity.startActivityForResult(new Intent(activity,
				YeZhuSearchActivity.class), 0);
	}

	@Override
	protected View getContentView() {
		return getLayoutInflater().inflate(R.layout.comtent_yeshu_search, null);
	}

	/**
	 * Page 1 replaces the list and later pages append. openDialog is passed through to OpenApi
	 * unchanged.
	 */
	protected void doSearch(final int pageIndex, boolean openDialog) {
		ApiInputParams params = new ApiInputParams();

		if (mLastApiResponseBase != null) {
			mLastApiResponseBase.cancel();
		}
		mLastApiResponseBase = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// The callback can fire more than once per request; completed marks the last
				// call, after which the handle is dropped.
				SyCustomerList list = null;
				if (abr != null && abr.getStatusCode() == 1) {
					list = abr.fromExtend(SyCustomerList.class);
					// The list is cleared only when status is 1, so a failed first page leaves the
					// previous rows on screen.
					if (pageIndex == 1) {
						mAdapter.clearCustomerList();
						mAdapter.notifyDataSetChanged();
					}
				}
				if (list != null) {
					// For page 1 every call clears and then re-adds, so the last call wins. For
					// page 2 or later, rows are added only on the completed call, so repeated
					// callbacks do not append the same page twice.
					if (pageIndex == 1 || completed) {
						mAdapter.addCustomerList(list.getList());
						mAdapter.notifyDataSetChanged();
					}
					if (completed) {
						mLastApiResponseBase = null;
					}
				} else {
					if (completed) {
						mLastApiResponseBase = null;
					}
				}

				// Runs after every callback, including failures, so an empty list shows the "no
				// results" toast.
				if (mAdapter.getCount() == 0) {
					UiHelper.showToast(YeZhuSearchActivity.this
							.getApplicationContext(), "无相关客人");
				}
			}
		};

		// "Na" is sent only for non-empty text; otherwise the request is unfiltered. Page size
		// "Ps" is fixed at 50.
		if (!StringUtils.isEmpty(mEdtSearch.getText().toString())) {
			params.put("Na", mEdtSearch.getText().toString());
		}
		params.put("Cp", pageIndex);
		params.put("Ps", "50");
		OpenApi.getCustomerList(params, openDialog, mLastApiResponseBase, false);
	}

	@Override
	protected void initView() {
		ListView listView = (ListView) findViewById(R.id.lv_customer);
		mAdapter = new YezhuAdapter();
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final SyListContentVm customer = mAdapter.getItem(position);

				SyMessageDialog dlg = SyDialogHelper.showDlg(
						YeZhuSearchActivity.this, null, "您选择了\""
								+ customer.getCn().get(0) + "\"业主", null);
				dlg.setPositiveButton("确认", new SyMessageDialog.OnClickListener() {

					@Override
					public void onClick(SyMessageDialog dialog) {

						// The launching intent is reused as the result data, so any extras it
						// already had go back too.
						Intent intent = YeZhuSearchActivity.this.getIntent();
						intent.putExtra("customerid", customer.getId());
						YeZhuSearchActivity.this.setResult(11, intent);
						YeZhuSearchActivity.this.finish();

					}
				});
				dlg.setNegativeButton("取消", null).show();
			}
		});

		mEdtSearch = (CleanableEditText) findViewById(R.id.edt_search);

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
				// Clearing the field does not search, so the last results stay visible.
				if (s != null && !StringUtils.isEmpty(s.toString())) {
					doSearch(1, true);
				}
			}
		});

		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Returns true only when the search was started, so other editor actions keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						&& !StringUtils.isEmpty(mEdtSearch.getText()
								.toString())) {
					doSearch(1, true);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					return true;
				} else {
					return false;
				}
			}
		});
	}

}
