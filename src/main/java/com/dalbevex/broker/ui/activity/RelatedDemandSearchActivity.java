/*
 * Lets the user pick one demand record, limited to the integer categories passed in the "Category"
 * extra (0 to 3 when none are given). The list first shows recent demands from RecentData that
 * fall in those categories. Typing, the keyboard search action, pull-to-refresh or a category
 * change sends the category prefix plus the typed text as "Key" to OpenApi.getDemandByIndent, and
 * the filtered results replace the recent rows. Tapping a demand adds it to RecentData, saves it
 * and returns it to the caller as the "Selected" extra with RESULT_OK.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.dalbevex.broker.ui.view.SingleDemandItemView;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class RelatedDemandSearchActivity extends BaseActivity {
	private static final int LIST_RECENT = 0;
	private static final int LIST_SEARCH = 1;
	
	private ListView mListView;
	private DemandAdapter mAdapter;
	
	private TextView mTvCategory;
	private TextView mTvPrefix;
	private CleanableEditText mEdtSearch;
	
	private PtrListContent mPtrContent;
	
	private List<SySingleDemand> mRecentList = new ArrayList<SySingleDemand>();
	private List<SySingleDemand> mSearchResultList = new ArrayList<SySingleDemand>();
	
	private int category;
	private List<Integer> categoryList;
	private int mDemandtype;
	private boolean mFYFoolow;
	
	public static void search(Activity activiy, int reqCode) {
		Intent intent = new Intent(activiy, RelatedDemandSearchActivity.class);
		activiy.startActivityForResult(intent, reqCode);
		
	}
	
	/**
	 * Limits the screen to one category, so initView shows the category label without a menu.
	 */
	public static void search(Activity activity, int reqCode, int category) {
		Intent intent = new Intent(activity,RelatedDemandSearchActivity.class);
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(category);
		intent.putIntegerArrayListExtra("Category", list);
		activity.startActivityForResult(intent, reqCode);
	}
	
	public static void searchFangYuan(Activity activity, int reqCode) {
		Intent intent = new Intent(activity,RelatedDemandSearchActivity.class);
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(0);
		list.add(1);
		intent.putIntegerArrayListExtra("Category", list);
		activity.startActivityForResult(intent, reqCode);
	}
	
	public static void searchKeYuan(Activity activiy, int reqCode) {
		Intent intent = new Intent(activiy,RelatedDemandSearchActivity.class);
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(2);
		list.add(3);
		intent.putIntegerArrayListExtra("Category", list);
		activiy.startActivityForResult(intent, reqCode);
			
	}
	
	/**
	 * With FYFoolow true, type picks the starting category from the list [2, 3] in onCreate: 0
	 * gives 2 and 1 gives 3.
	 */
	public static void searchKeYuan(Activity activiy, int reqCode,int type, boolean FYFoolow) {
		Intent intent = new Intent(activiy,RelatedDemandSearchActivity.class);
		ArrayList<Integer> list = new ArrayList<Integer>();
		list.add(2);
		list.add(3);
		intent.putIntegerArrayListExtra("Category", list);
		intent.putExtra("DemandType", type);
		intent.putExtra("FYFoolow", FYFoolow);
		
		activiy.startActivityForResult(intent, reqCode);
			
	}
	/**
	 * initView reads categoryList and category, so both are set from the extras before
	 * super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		categoryList = intent.getIntegerArrayListExtra("Category");
		mDemandtype = intent.getIntExtra("DemandType",0);
		mFYFoolow = intent.getBooleanExtra("FYFoolow", false);
		
		if (categoryList == null || categoryList.size() == 0) {
			categoryList = new ArrayList<Integer>();
			categoryList.add(0);
			categoryList.add(1);
			categoryList.add(2);
			categoryList.add(3);
		}
		// DemandType picks the first or second allowed category only when FYFoolow is true; any
		// other type leaves category at its default of 0. For example, searchFangYuan passes [0,
		// 1] with no type, so category is 0.
		if (mFYFoolow) {
			if (mDemandtype ==0 ) {
				category = categoryList.get(0);
			}else if (mDemandtype==1) {
				category = categoryList.get(1);
			}
		}else {
			category = categoryList.get(0);
		}
		
		
		
		super.onCreate(savedInstanceState);
		// Only recent demands whose getTyi() is in categoryList are kept, so other categories
		// never appear in the recent list.
		List<SySingleDemand> recents = RecentData.getInstance().getRecentDemand();
		if (recents != null && recents.size() > 0) {
			for (SySingleDemand d : recents) {
				if (categoryList.contains(d.getTyi()))
					mRecentList.add(d);
			}
		}
		if (mRecentList != null && mRecentList.size() > 0) {
			mAdapter.updateData();
		}
		
		initMenu();
	}

	@Override
	protected View getContentView() {
		//构造pull-to-refresh view
		mPtrContent = new PtrListContent(this) {
			@Override
			protected void getPage(int page, boolean isRefresh) {
				// Page and refresh flags are ignored; pulling to refresh reruns the current query,
				// and does nothing while the field is empty.
				doSearch();
			}
		};
		mPtrContent.setHint("根据电话号码搜索需求");

		return mPtrContent.getView();
	}
	
	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_search_demand;
	}

	@Override
	protected void onRightButtonClick() {
		finish();
	}

	@Override
	protected void initView() {
		mAdapter = new DemandAdapter();
		mAdapter.setListMode(LIST_RECENT);
		
		mListView = mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The recent list starts with a String header row, and the instanceof check makes
				// a tap on it do nothing.
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SySingleDemand) {
					SySingleDemand demand = (SySingleDemand) obj;
					//添加到最近搜索记录
					RecentData.getInstance().addRecentDemand(demand);
					RecentData.getInstance().save();

					Intent data = new Intent();
					data.putExtra("Selected", demand);
					setResult(RESULT_OK, data);
					finish();
				}
			}
			
		});
		
		mTvCategory = (TextView)findViewById(R.id.tv_category);
		mTvCategory.setText(ConstDefine.dealCategoryStr(category));
		// The category menu can only be opened when there is more than one category to choose
		// from; otherwise the label loses its drawables and is greyed.
		if (categoryList.size() > 1) {
			mTvCategory.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showCategoryMenu();
				}
			});
		} else {
			mTvCategory.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			mTvCategory.setTextColor(getResources().getColor(R.color.comment_text_color));
		}
		
		mTvPrefix = (TextView)findViewById(R.id.tv_prefix);
		mTvPrefix.setText(ConstDefine.dealCategoryPrefix(category));
		
		mEdtSearch = (CleanableEditText)findViewById(R.id.edt_search);
		mEdtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the field starts no search, so the previous rows stay on screen.
				if (s == null || StringUtils.isEmpty(s.toString())) {
					return;
				}
				
				doSearch();
			}
		});
		mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action only when text was searched; any other
				// action or an empty field returns false and keeps the default handling.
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
	} 
	
	private LinearLayout mMenuView;
	private PopupWindow mPopupWindow;
	
	/**
	 * Builds one menu view that is reused by every popup showCategoryMenu creates. Each item's tag
	 * is the category value it selects, 0 to 3.
	 */
	private void initMenu() {
        View.OnClickListener menuItemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views without an Integer tag still close the menu and search again, but keep the
				// current category.
				Object tag = v.getTag();
				if (tag != null && tag instanceof Integer) {
					category = (Integer)tag;
					mTvCategory.setText(ConstDefine.dealCategoryStr(category));
					mTvPrefix.setText(ConstDefine.dealCategoryPrefix(category));
				}
				dismissCategoryMenu();
				//执行搜索
				doSearch();
			}
		};
		
		mMenuView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_demand_category, null);
		TextView tvSale = (TextView) mMenuView.findViewById(R.id.tv_sale);
		tvSale.setTag(0);
		tvSale.setOnClickListener(menuItemClickListener);
		View divsale = mMenuView.findViewById(R.id.div_sale);
		
		TextView tvRent = (TextView) mMenuView.findViewById(R.id.tv_rent);
		tvRent.setTag(1);
		tvRent.setOnClickListener(menuItemClickListener);
		View divrent = mMenuView.findViewById(R.id.div_rent);
		
		TextView tvToBuy = (TextView) mMenuView.findViewById(R.id.tv_tobuy);
		tvToBuy.setTag(2);
		tvToBuy.setOnClickListener(menuItemClickListener);
		View divtobuy = mMenuView.findViewById(R.id.div_tobuy);
		
		TextView tvToRent = (TextView) mMenuView.findViewById(R.id.tv_torent);
		tvToRent.setTag(3);
		tvToRent.setOnClickListener(menuItemClickListener);
		
		// A divider is shown after an item only when its category is allowed and is not the last
		// entry in categoryList. For [2, 3], the sale and rent dividers get index -1 and are
		// hidden, to-buy has index 0 (not 1) and keeps its divider, and to-rent has none.
		int count = categoryList.size();
		tvSale.setVisibility(categoryList.contains(0) ? View.VISIBLE : View.GONE);
		int saleIndex = categoryList.indexOf(0);
		divsale.setVisibility(saleIndex >= 0 && saleIndex != count - 1 ? View.VISIBLE : View.GONE);
		
		tvRent.setVisibility(categoryList.contains(1) ? View.VISIBLE : View.GONE);
		int rentIndex = categoryList.indexOf(1);
		divrent.setVisibility(rentIndex >= 0 && rentIndex != count - 1 ? View.VISIBLE : View.GONE);
		
		tvToBuy.setVisibility(categoryList.contains(2) ? View.VISIBLE : View.GONE);
		int tobuyIndex = categoryList.indexOf(2);
		divtobuy.setVisibility(tobuyIndex >= 0 && tobuyIndex != count - 1 ? View.VISIBLE : View.GONE);
		
		tvToRent.setVisibility(categoryList.contains(3) ? View.VISIBLE : View.GONE);
	}
	
	private ApiResponseBase mLastCb;
	
	/**
	 * Builds the search key by putting the prefix for the current category before the typed text.
	 * Called from typing, the keyboard action, pull-to-refresh and the category menu; an empty
	 * field returns before any request or loading state.
	 */
	protected void doSearch() {
		String search = mEdtSearch.getText().toString();
		if (StringUtils.isEmpty(search)) {
			return;
		}
		
		String prefix = mTvPrefix.getText().toString();
		String key = prefix + search;
		
		ApiInputParams param = new ApiInputParams("Key", key);
		
		// A request still in flight is cancelled so an older reply cannot overwrite newer results.
		// mLastCb is only cleared when completed.
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		
		mLastCb = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
				// Only a status code of 1 counts as a result. The old results are cleared even
				// when the reply holds none, and replies are filtered by categoryList again.
				if (apiReturn != null && apiReturn.getStatusCode() == 1) {
					SySingleDemand[] dList = apiReturn.fromExtend(SySingleDemand[].class);
					mSearchResultList.clear();
					if (dList != null && dList.length > 0) {
						for (SySingleDemand demand : dList) {
							if (categoryList.contains(demand.getTyi()))
								mSearchResultList.add(demand);
						}
					}
					
					// setListMode rebuilds the adapter rows from mSearchResultList before
					// notifyDataSetChanged redraws them; after a search the recent rows are not
					// shown again.
					mAdapter.setListMode(LIST_SEARCH);
					mAdapter.notifyDataSetChanged();
					if (mSearchResultList.size() == 0) {
						mPtrContent.setHint("没有找到相应的需求");
					}
				}
				
				// loadComplete is called only when completed, so a call with completed false
				// leaves the loading state as it is.
				if (completed) {
					mPtrContent.loadComplete();
					
					mLastCb =  null;
				}
			}
			
		};
		
		mPtrContent.showLoading(R.string.search_hint);
		OpenApi.getDemandByIndent(param, mLastCb);
	}
	
	
	private void showCategoryMenu() {
		// Built as focusable, so it takes focus from the search field while shown.
		mPopupWindow = new PopupWindow(mMenuView,
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// An empty bitmap background together with outside touch lets a tap outside the popup
		// close it without drawing a visible frame.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// Offsets of -5dp and 5dp are converted to pixels for this screen's density.
		mPopupWindow.showAsDropDown(mTvCategory, LocalDisplay.dp2px(-5), LocalDisplay.dp2px(5));
	}
	
	private void dismissCategoryMenu() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * Rows mix String header rows and SySingleDemand items in dataList. In recent mode, three
	 * recents give four rows, with the header at position 0; search mode has no header.
	 */
	private class DemandAdapter extends BaseAdapter{
		private int listMode = LIST_RECENT;
		private ArrayList<Object> dataList = new ArrayList<Object>();
		
		public void setListMode(int mode) {
			listMode = mode;
			updateData();
		}
		
		/**
		 * Only refills dataList; callers must call notifyDataSetChanged for the list to redraw.
		 */
		public void updateData() {
			dataList.clear();
			if (listMode == LIST_RECENT) {
				if (mRecentList != null && mRecentList.size() > 0) {
					dataList.add("最近搜索的需求");
					dataList.addAll(mRecentList);
				}
			} else if (listMode == LIST_SEARCH) {
				if (mSearchResultList != null && mSearchResultList.size() > 0) {
					dataList.addAll(mSearchResultList);
				} 
			}
		}
		
		@Override
		public int getViewTypeCount() {
			// Two types, to match getItemViewType: 0 for String headers and 1 for demand rows.
			return 2;
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int index) {
			return dataList.get(index);
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}
		
		@Override
		public int getItemViewType(int position) {
			Object obj = getItem(position);
			if (obj != null && obj instanceof String)
				return 0;
			else
				return 1;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			View v = null; 
			int type = getItemViewType(index);
			if (type == 0) {
				TextView tv = null;
				// A recycled view is reused as a header only if it is already a TextView.
				if (convertView != null && convertView instanceof TextView) {
					tv = (TextView)convertView;
				}
				
				if (tv == null) {
					tv = new TextView(parent.getContext());
				}
				
				tv.setPadding(20, 20, 20, 20);
				tv.setBackgroundResource(R.color.list_group_bg);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				String text = (String)dataList.get(index);
				tv.setText(text);
				
				v = tv;
			} else {
				SingleDemandItemView demandView = null;
				// Demand rows are recycled through the SingleDemandItemView kept in the row view's
				// tag, which is set again below on every bind.
				if (convertView != null) {
					Object tag = convertView.getTag();
					if (tag != null && tag instanceof SingleDemandItemView) {
						demandView = (SingleDemandItemView) convertView.getTag();
					}
				}
				
				if (demandView == null) {
					demandView = new SingleDemandItemView(RelatedDemandSearchActivity.this);
				} 
				
				v = demandView.getView();
				v.setTag(demandView);
				
				demandView.bindDemand((SySingleDemand)getItem(index));
			}
			
			return v;
		}
		
	}

}
