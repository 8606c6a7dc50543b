/*
 * Lets the user tick cities in a pinyin-sorted list, mirrors the ticked ones in a grid, and either
 * returns them to the caller or saves them to the server. The IsRegitster intent extra picks the
 * mode. Register mode loads the plain city list and hands back names and values through setResult.
 * Setting mode loads the saved multi-city setting, pre-ticks its cities and posts the new choice.
 * Ticked state lives in isCheckMap by list position, and getCheckCity rebuilds HasSelestCityList
 * from it for the grid and both save paths.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.ChangeQuickCity;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.widget.MySideBar;
import com.dalbevex.broker.util.ChinesePinYin;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseBackActivity implements MySideBar.OnTouchingLetterChangedListener {
	
	private ListView lv_city;
	
	private CityAdapter adapter;
	/**
	 * Cities shown in the list, in pinyin first-letter order once loaded; positions in this list
	 * are the keys of isCheckMap.
	 */
	private List<SyCityVm> mCityList = new ArrayList<SyCityVm>();
	
	/**
	 * Ticked cities in list order; the grid shows these and both save paths read them.
	 */
	private List<SyCityVm> HasSelestCityList = new ArrayList<SyCityVm>();
	
	private GridView gv_HasSelect;
	
	private boolean isRegitster;
	
	private HasSelectCityAdapter hasSelectCityAdapter;
	/**
	 * Ticked flag per position in mCityList, not per city, so the flags only match the order the
	 * list had when they were set.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();

	private MySideBar myView;

	private ChangeQuickCity changeQuickCity;
	/**
	 * Values of the cities in the saved multi-city setting; configCheckMap ticks every city whose
	 * getValue equals one of them.
	 */
	private List<Integer> multiCityIds;

	/**
	 * Register mode returns the choice to the caller; otherwise saving needs the setting loaded by
	 * getdata, and until it arrives the button does nothing.
	 */
	@Override
	protected void onRightButtonClick() {
		if(isRegitster){
			Regester();
		}else if(changeQuickCity!=null){
			SaveMutiCitySetting();
		}
	}

	private void Regester() {
		// An empty choice only shows a toast and leaves the screen open.
		if(HasSelestCityList==null ||HasSelestCityList.size()==0){
			UiHelper.showToast(getApplicationContext(), "请先勾选城市！");
		}else{
			if(changeQuickCity != null){
				// The limit is checked only when a multi-city setting was loaded; with N of 3, a
				// fourth ticked city blocks the result.
				if (changeQuickCity.getN() < HasSelestCityList.size()) {
					UiHelper.showToast(getApplicationContext(), "最多选择" + changeQuickCity.getN() + "个");
					return;
				}
			}

			Intent intent = getIntent();
			String citys = "";
			int[] ids = new int[HasSelestCityList.size()];
			for(int i = 0;i<HasSelestCityList.size();i++){
				citys += HasSelestCityList.get(i).getName()+"、";
				ids[i]=HasSelestCityList.get(i).getValue();
				Log.e("MultiCity",HasSelestCityList.get(i).getName()+":"+HasSelestCityList.get(i).getValue());
			}
			
			// Each name is followed by the separator, so the last character is dropped: ticked
			// cities A and B give A、B、, which becomes A、B. The empty case was rejected above, so
			// the string is never empty here.
			intent.putExtra("citys", citys.substring(0, citys.length()-1));
			intent.putExtra("Ids", ids);
			
			// The caller gets result code 2 with the joined names under citys and the values, in
			// the same order, under Ids.
			setResult(2,intent);
			finish();
		}
	}

	private void SaveMutiCitySetting() {
		if(HasSelestCityList==null ||HasSelestCityList.size()==0){
			UiHelper.showToast(getApplicationContext(), "请先勾选城市！");
		}else {
			// changeQuickCity is non-null here because onRightButtonClick calls this method only
			// when it is set.
			if (changeQuickCity.getN() < HasSelestCityList.size()) {
				UiHelper.showToast(getApplicationContext(), "最多选择" + changeQuickCity.getN() + "个");
				return;
			}
			ApiInputParams param = new ApiInputParams();
			for(int i = 0;i<HasSelestCityList.size();i++){
				// Each ticked value goes under the same MultiCity key; how repeated keys are sent
				// is up to ApiInputParams.
				param.put("MultiCity",HasSelestCityList.get(i).getValue());
				Log.e("MultiCity",HasSelestCityList.get(i).getName()+":"+HasSelestCityList.get(i).getValue());
			}
			OpenApi.getSaveMultiCitySetting(param, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn apiRet) {
					// Only a status code of 1 gives feedback, and the screen stays open either
					// way.
					if(apiRet!=null&&1==apiRet.getStatusCode()){
						UiHelper.showToast(getApplicationContext(), "设置常用城市成功", R.drawable.ok);
					}
				}
			});
		}
	}

	@Override
	protected void initView() {
		isRegitster = getIntent().getBooleanExtra("IsRegitster", false);

		((Button)mBtnRight).setText("保存");
		((Button)mBtnRight).setTextColor(getResources().getColor(R.color.white));

		gv_HasSelect = (GridView) findViewById(R.id.gv_HasSelect);
		hasSelectCityAdapter = new HasSelectCityAdapter();
		gv_HasSelect.setAdapter(hasSelectCityAdapter);

		lv_city = (ListView) findViewById(R.id.lv_city);
		adapter = new CityAdapter();
		lv_city.setAdapter(adapter);

		myView = (MySideBar) findViewById(R.id.myView);
		myView.setOnTouchingLetterChangedListener(this);
		
		// Both adapters must exist before either request, because both callbacks call
		// notifyDataSetChanged on them.
		if(isRegitster){
			getcitydata();
		}else{
			// The list is still empty here, so this only refreshes the grid; the ticking happens
			// in getdata once cities arrive.
			configCheckMap(false);
			getdata();
		}
	}

	/**
	 * 城市列表按首字母排序
	 */
	private void SortCityByPinyin() {
		// Cities sharing a first letter end up adjacent, which the letter headers in getView and
		// the side-bar lookup rely on.
		Collections.sort(mCityList, new Comparator<SyCityVm>() {
			public int compare(SyCityVm lhs, SyCityVm rhs) {
				return ChinesePinYin.getFirstLetter(lhs.getName()).compareTo(ChinesePinYin.getFirstLetter(rhs.getName()));
			}
		});
	}

	private void getcitydata() {
		OpenApi.getChanageCity(new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiRet) {
				if(apiRet != null && apiRet.getStatusCode()==1){
					SyCityVm[] returnvalues = apiRet.fromExtend(SyCityVm[].class);
					if(returnvalues!=null){
						for(int i=0;i<returnvalues.length;i++){
							mCityList.add(returnvalues[i]);
						}
						configCheckMap(false);
						SortCityByPinyin();
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	private void getdata() {
		OpenApi.getMultiCitySetting(null,new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiRet) {
				if(apiRet != null){
					if(apiRet.getStatusCode()==1){
						changeQuickCity = apiRet.fromExtend(ChangeQuickCity.class);
						Log.e("17.2常用城市",apiRet.getExtend());
						// When getG is null, multiCityIds stays null and nothing is pre-ticked.
						if (changeQuickCity.getG()!=null) {
							multiCityIds = changeQuickCity.getG().getMC();
						}
						List<ChangeQuickCity.CityEnty> cityEntries = changeQuickCity.getC();

						if (mCityList != null) {
							mCityList.clear();
							for (int i = 0; i < cityEntries.size(); i++) {
								SyCityVm syCityVm = new SyCityVm();
								ChangeQuickCity.CityEnty cityEnty = cityEntries.get(i);

								syCityVm.setId(cityEnty.getId());
								syCityVm.setName(cityEnty.getName());
								// The sort field becomes the value that configCheckMap matches and
								// the save request sends.
								syCityVm.setValue(cityEnty.getSort());

								mCityList.add(syCityVm);
							}

							// Sorting must come before configCheckMap, because the flags are
							// stored by position in the sorted list.
							SortCityByPinyin();

							//遍历所有城市，上次选过的打勾
							configCheckMap(false);
						}
						adapter.notifyDataSetChanged();
						hasSelectCityAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	/**
	 * Walks every position, so the rebuilt list keeps list order; a position without a map entry
	 * would throw when its flag is unboxed.
	 */
	public void getCheckCity() {
		HasSelestCityList.clear();
		for(int i=0;i<mCityList.size();i++){
			SyCityVm cityvm = mCityList.get(i);
			if(isCheckMap.get(i)){
				HasSelestCityList.add(cityvm);
			}
		}
		hasSelectCityAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets every position to the given flag, then forces true for cities whose value appears in
	 * multiCityIds.
	 */
	public void configCheckMap(boolean bool) {
		if (mCityList == null)
			return;
		for (int i = 0; i < mCityList.size(); i++) {
			isCheckMap.put(i, bool);

			SyCityVm syCityVm = mCityList.get(i);

			if (multiCityIds != null && multiCityIds.size() > 0) {
				for (int j=0 ; j<multiCityIds.size() ; j++) {
					if (multiCityIds.get(j).intValue() == syCityVm.getValue()) {
						isCheckMap.put(i, true);
						// The ticked list is appended to, not cleared; a later getCheckCity call
						// rebuilds it from the map.
						HasSelestCityList.add(syCityVm);
						break;
					}
				}
			}
		}
		hasSelectCityAdapter.notifyDataSetChanged();
	}

	class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mCityList == null?0:mCityList.size();
		}

		@Override
		public SyCityVm getItem(int position) {
			return mCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Viewholder viewholder;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_city, null);
				TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
				TextView tv_catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
				viewholder = new Viewholder(tv_city, tv_catalog);
				convertView.setTag(viewholder);
			}else{
				viewholder = (Viewholder) convertView.getTag();
			}

			// 获取城市名拼音的大写首字母
			SyCityVm syCityVm = mCityList.get(position);
			// A letter header shows on the first row and on each row whose first letter differs
			// from the row above: with rows starting B, B, C, only rows 0 and 2 show one.
			String s = ChinesePinYin.getFirstLetter(mCityList.get(position).getName()).substring(0, 1).toUpperCase();
			// 判断，当前cityname的首字母是否是第一次出现，如果不是，则隐藏零头的分类导航,否则则显示
			if(position == 0){
				viewholder.tv_catalog.setVisibility(View.VISIBLE);
				viewholder.tv_catalog.setText(s);
			}else{
				if (s.equals(ChinesePinYin.getFirstLetter(mCityList.get(position - 1).getName()).substring(0, 1).toUpperCase())) {
					viewholder.tv_catalog.setVisibility(View.GONE);
				} else {
					viewholder.tv_catalog.setVisibility(View.VISIBLE);
					viewholder.tv_catalog.setText(s);
				}
			}

			viewholder.tv_city.setText("" + syCityVm.getName());
			
			// Fills a missing entry with false so the unboxing below cannot hit null.
			if(isCheckMap.get(position) == null){
				isCheckMap.put(position, false);
			}
			
			final CheckBox chk_check = (CheckBox) convertView.findViewById(R.id.chk_check);
			if(isCheckMap.get(position)){
				chk_check.setChecked(true);
			}else{
				chk_check.setChecked(false);
			}
			// Set on every bind because rows are recycled and the listener must capture the
			// current position; a click stores the new state, rebuilds the ticked list and redraws
			// the rows.
			chk_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isCheckMap.put(position, chk_check.isChecked());
					getCheckCity();
					CityAdapter.this.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class Viewholder{
			TextView tv_city;
			TextView tv_catalog;
			
			public Viewholder(TextView tv_city,TextView tv_catalog) {
				this.tv_city = tv_city;
				this.tv_catalog = tv_catalog;
			}

		}
	}
	
	class HasSelectCityAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return HasSelestCityList.size();
		}

		@Override
		public SyCityVm getItem(int position) {
			return HasSelestCityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = getLayoutInflater().inflate(R.layout.item_city2, null);
			}
			TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
			tv_city.setText(""+HasSelestCityList.get(position).getName());
			return convertView;
		}
		
	}

	/**
	 * 26个字母导航栏事件处理
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		// Stops at the first city whose name or uppercased first-letter string starts with the
		// touched letter, which in the sorted list is the top of that letter's group; with no
		// match the list does not move.
		for(int i = 0;i < mCityList.size();i++){
			String fi = ChinesePinYin.getFirstLetter(mCityList.get(i).getName()).toUpperCase();
			if(mCityList.get(i).getName().startsWith(s) || fi.startsWith(s)){
				// The selection index counts header views, so they are added to the data position.
				int i2 = i + lv_city.getHeaderViewsCount();
				lv_city.setSelection(i2);
				break;
			}
		}
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_select_city;
	}

	@Override
	protected int getTitleResId() {
		return R.string.select_city;
	}
}
