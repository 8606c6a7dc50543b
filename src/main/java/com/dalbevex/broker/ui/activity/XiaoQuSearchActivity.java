/*
 * A search-as-you-type picker for residential communities or, in LouPan mode, new-house projects,
 * started for a result. The intent extras LouPan, HeZuo and City choose the mode, the filter and
 * the city. Every text change calls doSearch, whose callback converts either response shape into
 * SyAutomaticHouseRepository items and passes them to showList, which replaces both mList and the
 * adapter. Tapping a row returns that item and the city with RESULT_OK.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyListContentVm;
import com.dalbevex.api.bean.SyLouPanList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区/楼盘搜索，选中后返回 RESULT_OK，"Selected"(SyAutomaticHouseRepository) 和 "City"(SyCityVm)
 */
public class XiaoQuSearchActivity extends BaseBackActivity {

	private boolean mLouPan;
	private boolean mHeZuo;
	private SyCityVm mCity;
	private CleanableEditText mEdtSearch;
	private ListView mListView;
	/**
	 * showList always replaces this list together with the adapter, so a row position indexes the
	 * same item here.
	 */
	private List<SyAutomaticHouseRepository> mList = new ArrayList<SyAutomaticHouseRepository>();
	/**
	 * Holds the callback of the newest request, so the next keystroke can cancel it.
	 */
	private ApiResponseBase mLastCb;

	public static void searchXiaoQu(Activity act, int requestCode, SyCityVm city) {
		act.startActivityForResult(intent(act, city, false, false), requestCode);
	}

	/** heZuo 为 true 时只搜合作楼盘 */
	public static void searchLouPan(Activity act, int requestCode, SyCityVm city, boolean heZuo) {
		act.startActivityForResult(intent(act, city, true, heZuo), requestCode);
	}

	public static void searchLouPan(Fragment fragment, int requestCode, SyCityVm city, boolean heZuo) {
		// Starting from the fragment delivers the result to that fragment's onActivityResult.
		fragment.startActivityForResult(intent(fragment.getActivity(), city, true, heZuo), requestCode);
	}

	private static Intent intent(Context ctx, SyCityVm city, boolean louPan, boolean heZuo) {
		Intent intent = new Intent(ctx, XiaoQuSearchActivity.class);
		intent.putExtra("City", city);
		intent.putExtra("LouPan", louPan);
		intent.putExtra("HeZuo", heZuo);
		return intent;
	}

	@Override
	protected View getContentView() {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		mEdtSearch = new CleanableEditText(this);
		mListView = new ListView(this);
		ll.addView(mEdtSearch, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.addView(mListView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		return ll;
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		mLouPan = intent.getBooleanExtra("LouPan", false);
		mHeZuo = intent.getBooleanExtra("HeZuo", false);
		mCity = (SyCityVm) intent.getSerializableExtra("City");
		// With no city passed in, the current city from CityArea is used, and that city is also
		// returned with the selection.
		if (mCity == null) {
			mCity = CityArea.getInstance().getCurrentCityArea();
		}
		setTitle(mLouPan ? "搜索楼盘" : "搜索小区");
		mBtnRight.setVisibility(View.GONE);
		mEdtSearch.setHint(mLouPan ? "请输入楼盘名称" : "请输入小区名称");
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit, so typing three characters sends up to three requests, each
				// cancelling the callback of the one before.
				doSearch(s.toString().trim());
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("Selected", mList.get(position));
				data.putExtra("City", mCity);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void doSearch(String key) {
		if (mLastCb != null) {
			// The previous callback is cancelled first, even when the new key is empty.
			mLastCb.cancel();
		}
		// An empty or blank key clears the list without sending a request.
		if (StringUtils.isEmpty(key)) {
			showList(new ArrayList<SyAutomaticHouseRepository>());
			return;
		}
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				List<SyAutomaticHouseRepository> list = new ArrayList<SyAutomaticHouseRepository>();
				if (abr != null && abr.getStatusCode() == 1) {
					if (mLouPan) {
						SyLouPanList lp = abr.fromExtend(SyLouPanList.class);
						if (lp != null && lp.getList() != null) {
							for (SyListContentVm vm : lp.getList()) {
								// Project entries are converted so that both modes share one list
								// type. The project name from getBn fills the Pn field that
								// showList displays.
								SyAutomaticHouseRepository item = new SyAutomaticHouseRepository();
								item.setId(vm.getId());
								item.setPn(vm.getBn());
								list.add(item);
							}
						}
					} else {
						SyAutomaticHouseRepository[] arr = abr.fromExtend(SyAutomaticHouseRepository[].class);
						if (arr != null) {
							for (SyAutomaticHouseRepository item : arr) {
								list.add(item);
							}
						}
					}
				}
				showList(list);
			}
		};
		mLastCb.setToast(false);
		ApiInputParams params = new ApiInputParams();
		if (mLouPan) {
			// Project search asks for page 1 only. Cs is sent only when a city is known, and Es 1
			// only in HeZuo mode.
			params.put("Cp", 1);
			params.put("Q", key);
			if (mCity != null) {
				params.put("Cs", mCity.getValue());
			}
			if (mHeZuo) {
				params.put("Es", 1);
			}
			OpenApi.getNewHouseList(params, true, mLastCb);
		} else {
			// Community search uses the lower-case keys q and x, with x set to 20.
			params.put("q", key);
			params.put("x", 20);
			OpenApi.getHouseRepository(params, mLastCb);
		}
	}

	private void showList(List<SyAutomaticHouseRepository> list) {
		mList = list;
		List<String> names = new ArrayList<String>();
		for (SyAutomaticHouseRepository item : list) {
			names.add(item.getPn());
		}
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}
}
