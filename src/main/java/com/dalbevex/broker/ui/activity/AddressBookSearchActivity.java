/*
 * Searches contacts by keyword, either within a list the caller passes in or in the local
 * database, and lists the matches with each broker's online status. Typing, the keyboard search
 * key and a pull refresh all run doSearch, which rebuilds the adapter's contents. It first shows
 * the online status stored in the database, then asks the server for fresh status and writes it
 * back to both the database and the adapter. In selector mode a tapped entry is returned to the
 * caller as the result; otherwise the broker's card is opened.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyBrokerOnlineList;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.db.BrokerInfoDao;
import com.dalbevex.broker.ui.adapter.AddressBookListAdapter2;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜素号码界面
 */
public class AddressBookSearchActivity extends BaseActivity {

	private CleanableEditText mEdtSearch;

	private ListView mListView;

	private PtrListContent mPtrContent;

	private AddressBookListAdapter2 mAdapter;

	/**
	 * Null means search the database; non-null means only this list is filtered, and the database
	 * is never read for matches.
	 */
	private List<SyAddressBook> mSearchScope;

	/**
	 * Created on the first database search and reused by later ones.
	 */
	private AddressBookDao abDao;

	/**
	 * True when the screen was started by select(), so a tapped entry is returned instead of
	 * opening its card.
	 */
	private boolean mIsSelector;

	/**
	 * 显示
	 * 
	 * @param context
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, AddressBookSearchActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示
	 * 
	 * @param context
	 */
	public static void show(Context context, List<SyAddressBook> searchScope) {
		Intent intent = new Intent(context, AddressBookSearchActivity.class);
		// onCreate casts this extra back to ArrayList, so a list of another class would fail
		// there.
		intent.putExtra("SearchScope", (Serializable) searchScope);
		context.startActivity(intent);
	}

	/**
	 * 选择
	 * 
	 * @param activity
	 */
	public static void select(Activity activity, int reqCode) {
		Intent intent = new Intent(activity, AddressBookSearchActivity.class);
		intent.putExtra("IsSelector", true);
		activity.startActivityForResult(intent, reqCode);
	}

	/**
	 * 选择
	 * 
	 * @param activity
	 */
	public static void select(Activity activity, List<SyAddressBook> searchScope, int reqCode) {
		Intent intent = new Intent(activity, AddressBookSearchActivity.class);
		intent.putExtra("SearchScope", (Serializable) searchScope);
		intent.putExtra("IsSelector", true);
		activity.startActivityForResult(intent, reqCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent intent = getIntent();

		// A missing extra gives null, which makes doSearch use the database.
		mSearchScope = (ArrayList<SyAddressBook>) intent.getSerializableExtra("SearchScope");

		// The extras are read before super.onCreate, so both fields already hold their values
		// during any setup the base class runs.
		mIsSelector = intent.getBooleanExtra("IsSelector", false);

		super.onCreate(savedInstanceState);

		// The starting hint; doSearch replaces it with the no-results message when a search finds
		// nothing.
		mPtrContent.setHint("您可以输入姓名、姓名首字母或姓名拼音进行搜索。");

	}

	@Override
	protected int getTitlebarResId() {

		return R.layout.titlebar_search;
	}

	@Override
	protected void onRightButtonClick() {

		finish();

	}

	@Override
	protected void initView() {

		mEdtSearch = (CleanableEditText) findViewById(R.id.edt_search);
		mEdtSearch.setHint(R.string.search_contacts_hint);
		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Empty text starts no search, so clearing the box leaves the previous results on
				// screen.
				if (s != null && !StringUtils.isEmpty(s.toString())) {

					doSearch();
				}

			}

		});
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action with non-empty text is consumed and hides the keyboard;
				// otherwise false lets the default editor handling run.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (!StringUtils.isEmpty(mEdtSearch.getText().toString())) {
						doSearch();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						return true;
					}
				}
				return false;
			}
		});

		mAdapter = new AddressBookListAdapter2();
		mListView = mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Object itemObj = mListView.getItemAtPosition(position);
				if (itemObj != null && itemObj instanceof SyAddressBook) {
					SyAddressBook tempAb = (SyAddressBook) itemObj;
					// In selector mode the entry goes back under "Selected" with RESULT_OK; in
					// both modes the screen then closes.
					if (mIsSelector) {
						Intent intent = new Intent();
						intent.putExtra("Selected", tempAb);
						setResult(RESULT_OK, intent);
					}
					else {

						BrokerCardActivity.show(AddressBookSearchActivity.this, tempAb.getId(), tempAb.getNa());

					}
					finish();
				}
			}
		});

	}

	@Override
	protected View getContentView() {

		mPtrContent = new PtrListContent(this) {

			@Override
			protected void getPage(int page, boolean isLoadMore) {

				// The page number and load-more flag are ignored: every refresh reruns the whole
				// search with the current text.
				doSearch();
			}
		};

		return mPtrContent.getView();
	}

	/**
	 * Runs one full search with the current text, replaces the adapter's contents with the
	 * matches, and shows stored then fresh online status for them.
	 */
	private void doSearch() {

		String keyword = mEdtSearch.getText().toString();

		// Stays null only if the database search returns null, in which case the list is left
		// empty.
		List<SyAddressBook> resAbList = null;

		// 从指定搜素范围内搜索
		if (mSearchScope != null) {

			resAbList = new ArrayList<SyAddressBook>();
			// Matches keep the order they have in the given scope.
			for (SyAddressBook ab : mSearchScope) {
				if (matchAddressBook(ab, keyword)) {
					resAbList.add(ab);
				}
			}
		}
		// 从数据库搜素
		else {

			if (abDao == null) {
				abDao = new AddressBookDao();
			}
			resAbList = abDao.searchAddressBook(keyword);
		}

		// 显示搜素结果

		mAdapter.clearAddressBookList();

		if (resAbList != null) {

			mAdapter.addAddressBookList(resAbList);
			// 先从数据库读取上一次的在线状态
			readOnlineStatusFromDb(resAbList);

			// 填充到列表中之后，马上刷新一次，使在线状态先暂时显示，等服务器数据获取到后再更新在线状态图标
			mAdapter.notifyDataSetChanged();

			// 获取经纪人在线状态
			updateOnlineStatus(resAbList);
		}

		// Checked after the adapter is filled, so both a null result and an empty list show the
		// no-results hint.
		if (mAdapter.getCount() == 0) {
			mPtrContent.setHint("抱歉，没有搜索结果！");
		}

		// Ends the refresh indicator, also for searches started by typing or the search key.
		mPtrContent.loadComplete();
	}

	/**
	 * Case-insensitive substring match against the name, then fsp, then sp; the first hit returns
	 * true and null fields are skipped. Example: keyword "zs" is upper-cased to "ZS", and an fsp
	 * of "zs" becomes "ZS", which contains it, so the entry matches. Upper-casing uses the
	 * device's default locale.
	 */
	@SuppressLint("DefaultLocale")
	private boolean matchAddressBook(SyAddressBook ab, String keyword) {

		String na = ab.getNa();
		if (na != null && na.toUpperCase().contains(keyword.toUpperCase())) {
			return true;
		}

		String fsp = ab.getFsp();
		if (fsp != null && fsp.toUpperCase().contains(keyword.toUpperCase())) {
			return true;
		}

		String sp = ab.getSp();
		if (sp != null && sp.toUpperCase().contains(keyword.toUpperCase())) {
			return true;
		}

		return false;
	}

	/**
	 * 从数据库读取经纪人在线状态
	 * 
	 * @param resAbList
	 */
	private void readOnlineStatusFromDb(List<SyAddressBook> resAbList) {

		if (resAbList == null || resAbList.size() == 0) {
			return;
		}
		List<String> ids = new ArrayList<String>();
		for (SyAddressBook tempAb : resAbList) {
			String id = tempAb.getId();
			ids.add(id);
		}
		BrokerInfoDao brokerInfoDao = new BrokerInfoDao();
		List<SyBrokerInfoVm> syBrokerInfoVmList = brokerInfoDao.getBrokerInfo(ids);
		// When nothing is stored for these ids, the adapter's status is left unchanged.
		if (syBrokerInfoVmList != null && syBrokerInfoVmList.size() > 0) {
			SyBrokerOnlineList syBrokerOnlineList = new SyBrokerOnlineList();
			for (SyBrokerInfoVm syBrokerInfoVm : syBrokerInfoVmList) {
				SyBrokerOnlineVm temp = new SyBrokerOnlineVm(syBrokerInfoVm.getId(), syBrokerInfoVm.getOl());
				syBrokerOnlineList.add(temp);
			}
			mAdapter.updateOnlineStatus(syBrokerOnlineList);
		}

	}

	/**
	 * 获取经纪人在线状态
	 * 
	 * @param resAbList
	 */
	private void updateOnlineStatus(List<SyAddressBook> resAbList) {

		if (resAbList == null || resAbList.size() == 0) {
			return;
		}

		ApiInputParams params = new ApiInputParams();
		for (SyAddressBook temp : resAbList) {
			String id = temp.getId();
			// Every result id is put under the same key "Ids".
			params.put(new String("Ids"), id);
		}

		OpenApi.getBrokerOnline(params, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {

				if (apiBaseReturn != null) {

					// Only status code 1 updates anything; other codes and a null return leave the
					// shown status as read from the database.
					if (apiBaseReturn.getStatusCode() == 1) {

						SyBrokerOnlineList syBrokerOnlineList = apiBaseReturn.fromExtend(SyBrokerOnlineList.class);
						if (syBrokerOnlineList != null && syBrokerOnlineList.size() > 0) {
							// Writing the fresh status back lets the next search show it at once
							// through readOnlineStatusFromDb.
							BrokerInfoDao brokerInfoDao = new BrokerInfoDao();
							for (SyBrokerOnlineVm syBrokerOnlineVm : syBrokerOnlineList) {
								brokerInfoDao.updateOnline(syBrokerOnlineVm);
							}
						}
						mAdapter.updateOnlineStatus(syBrokerOnlineList);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});

	}

}
