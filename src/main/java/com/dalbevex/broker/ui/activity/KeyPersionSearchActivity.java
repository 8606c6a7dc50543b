/*
 * Lets the user search key holders by name or phone and hands the chosen one back to the calling
 * activity. Typing only updates a tappable "search for ..." tip. The search runs when that tip is
 * tapped, when the keyboard's search action fires with non-empty text, or on a list refresh. Each
 * of these reaches doSearch, which cancels any pending request and calls
 * OpenApi.GetKeyUserNameOrTel. A successful response replaces the adapter's list. Tapping a row
 * finishes with result code 1 and the row under the "KeyPersion" extra.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.UserAutocompleteVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.adapter.KeyPersionAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.Arrays;
import java.util.List;

public class KeyPersionSearchActivity extends BaseBackActivity implements
		View.OnClickListener {
	private TextView tv_sourch;
	private ListView listView;
	private KeyPersionAdapter mAdapter;
	private ApiResponseBase mLastApiResponseBase;

	/**
	 * Opens the search with request code 0 and an empty box.
	 */
	public static void show(Activity activity) {
		Intent intent = new Intent(activity, KeyPersionSearchActivity.class);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * The given key goes into the "Key" extra, which initView puts in the search box.
	 */
	public static void show(Activity activity, String SearchKey) {
		Intent intent = new Intent(activity, KeyPersionSearchActivity.class);
		intent.putExtra("Key", SearchKey);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private PtrlListContent mPtrContent;

	@Override
	protected View getContentView() {
		View contentView = getLayoutInflater().inflate(
				R.layout.comtent_yeshu_search, null);
		LinearLayout ll_content = (LinearLayout) contentView
				.findViewById(R.id.ll_content);
		mPtrContent = new PtrlListContent(this) {

			@Override
			protected void getPage(int pageindex, boolean pullup) {
				doSearch(pageindex, pullup);

			}
		};
		mPtrContent.setHintdrawtop(R.drawable.shape);
		mPtrContent.getListView().setBackgroundColor(
				getResources().getColor(R.color.white));
		ll_content.addView(mPtrContent.getView(), LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		return contentView;
	}

	/**
	 * The page index and pull direction never reach the request; every search asks for at most 10
	 * matches.
	 */
	protected void doSearch(int pageindex, boolean pullup) {
		ApiInputParams params = new ApiInputParams();
		// A request still in flight is cancelled before mLastApiResponseBase is pointed at the new
		// callback.
		if (mLastApiResponseBase != null) {
			mLastApiResponseBase.cancel();
		}
		mLastApiResponseBase = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				// The no-results hint is set on every response, before it is known whether
				// anything came back.
				mPtrContent.showHint("抱歉，没有找到结果");
				// Only status code 1 replaces the list; a null or failed return leaves the
				// previous results in place.
				if (apiReturn != null && apiReturn.getStatusCode() == 1) {
					UserAutocompleteVm[] vms = (UserAutocompleteVm[]) apiReturn
							.fromExtend(UserAutocompleteVm[].class);
					List<UserAutocompleteVm> bedroomlist = Arrays.asList(vms);
					mAdapter.setPersionList(bedroomlist);
				}
				mPtrContent.loadComplete();
			}

		};
		params.put("max", 10);
		// With an empty box no request is sent, and only the refresh is ended.
		if (!StringUtils.isEmpty(mEdtSearch.getText().toString())) {
			params.put("q", mEdtSearch.getText().toString());
			OpenApi.GetKeyUserNameOrTel(params, mLastApiResponseBase);
		} else {
			mPtrContent.loadComplete();
		}
	}

	private CleanableEditText mEdtSearch;

	@Override
	protected void initView() {
		String data = getIntent().getStringExtra("Key");
		tv_sourch = (TextView) findViewById(R.id.tv_sourch);
		tv_sourch.setVisibility(View.GONE);
		tv_sourch.setText("");
		tv_sourch.setOnClickListener(this);
		tv_sourch.setTextColor(this.getResources().getColor(
				R.color.black131313));
		listView = mPtrContent.getListView();
		mAdapter = new KeyPersionAdapter();
		listView.setDivider(null);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The launching intent is reused, so any "Key" extra goes back to the caller along
				// with the selected person.
				Intent intent = getIntent();
				intent.putExtra("KeyPersion", (UserAutocompleteVm) mAdapter
						.getItem(position));
				setResult(1, intent);
				KeyPersionSearchActivity.this.finish();
			}

		});
		mEdtSearch = (CleanableEditText) findViewById(R.id.edt_search);
		mEdtSearch.setHint("输入钥匙人姓名或者电话");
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
				// The tip quotes the current text, for example typing 138 shows it with 138 in
				// quotes; clearing the box hides it.
				if (s != null && !StringUtils.isEmpty(s.toString())) {

					String tip = "搜索\"" + s.toString() + "\"结果";
					tv_sourch.setText(tip);
					tv_sourch.setVisibility(View.VISIBLE);
				} else {
					tv_sourch.setText("");
					tv_sourch.setVisibility(View.GONE);
				}
			}
		});
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search action with non-empty text is consumed and closes the keyboard;
				// other cases return false for default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!StringUtils.isEmpty(mEdtSearch.getText().toString())) {
						DoSearch();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						return true;
					}
				}
				return false;
			}
		});
		// The preset key is set after the watcher is attached, so the tip appears, but no search
		// runs until the user asks.
		if (!StringUtils.isEmpty(data)) {
			mEdtSearch.setText(data);
			mEdtSearch.setSelection(data.length());
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tv_sourch) {
			DoSearch();
		}
	}

	private void DoSearch() {
		if (mEdtSearch.getText().toString() == null) {
			return;
		}
		// 当需要刷新时，重新获取所有数据
		doSearch(1, false);
		// The result list is made visible once the first search is started.
		mPtrContent.getView().setVisibility(View.VISIBLE);

	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_yezhu_search;
	}

	@Override
	protected void onRightButtonClick() {
		// The right button also returns code 1, but with no intent data, so the caller tells it
		// apart by the missing "KeyPersion" extra.
		setResult(1);
		finish();
	}
}
