/*
 * Lists either the user's browsing history (type 0) or their favorites (type 1), chosen by the
 * "type" intent extra, in a pull-to-refresh slide list under a filter header. getData sends each
 * page request to one of two OpenApi calls depending on type, and its callbacks fill
 * HistoryOrFavorAdapter, with only one callback tracked in apiCb. The two header checkboxes open
 * popup menus that set propertyType and CWtype and reload from the first page; only the favorites
 * request sends those values. Tapping a favorite derives a demand category from its title text and
 * opens the demand detail.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyMyLogInfoVm;
import com.dalbevex.api.bean.SyMyLogList;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.FavorList;
import com.dalbevex.broker.ui.adapter.HistoryOrFavorAdapter;
import com.dalbevex.broker.ui.view.PtrSlideListContent;
import com.dalbevex.broker.ui.widget.SlideListView;
import com.dalbevex.broker.util.ConstDefine;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrFavorActivity extends BaseBackActivity implements View.OnClickListener{

	private View header;
	private PopupWindow mPopupWindow;
	private CheckBox btn_buxianwuye;
	private CheckBox btn_buxianxingzhi;
	
	/** 0浏览历史，1我的收藏 **/
	private int type;
	private PtrSlideListContent mPtrContent;
	private SlideListView mListView;
	private HistoryOrFavorAdapter mAdapter;

	/**
	 * Callback of the request in flight; it is cancelled when a new page is requested and set to
	 * null once a completed callback arrives.
	 */
	private ApiResponseBase apiCb;
	/**
	 * Index of the entry picked in ShowWuyeType, from 0 to 3; 0 is the first entry and leaves the
	 * Pt parameter out of the request.
	 */
	private int propertyType = 0; // 物业类型
	/**
	 * Tag of the entry picked in ShowXingzhiType, from 1 to 4; the starting value 1 is the first
	 * entry, which initView also shows as the checkbox label in favorites mode.
	 */
	private int CWtype = 1; // 放盘类型
	/**
	 * Kept between taps, so a title that matches none of the checks in showDemand reuses the
	 * previous tap's category.
	 */
	private int demandCategory; // 需求类型
	/**
	 * Accumulated history rows; the whole list is handed to the adapter after each page is added.
	 */
	private List<SyMyLogInfoVm> mLogList=new ArrayList<SyMyLogInfoVm>();
	public static void show(FragmentActivity context, int type) {
		Intent i = new Intent(context, HistoryOrFavorActivity.class);
		i.putExtra("type", type);
		context.startActivity(i);
	}

	@Override
	protected View getContentView() {
		LinearLayout contentView = new LinearLayout(this);
		contentView.setOrientation(LinearLayout.VERTICAL);
		
		header = getLayoutInflater().inflate(R.layout.header_filter_history_or_favor, null);
		contentView.addView(header, LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(44));
		
		mPtrContent = new PtrSlideListContent(this) {

			@Override
			protected void getPage(int pageIndex, boolean readCache) {
				getData(pageIndex, readCache);
			}
		};
		contentView.addView(mPtrContent.getView(), LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		return contentView;
	}

	protected void getData(final int pageIndex, final boolean readCache) {
		// The favorites request sends the page index, the listing type and, only when a property
		// filter is set, Pt; it sends no page size.
		if (type == 1) {
			final ApiInputParams paramsInput = new ApiInputParams();
			paramsInput.put("Cp", pageIndex);
			paramsInput.put("CWtype", CWtype);
			if (propertyType != 0) {
				paramsInput.put("Pt", propertyType);
			}
			if (apiCb != null) apiCb.cancel();
			apiCb = new ApiResponseBase() {
				@SuppressWarnings("unchecked")
				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {
					FavorList list = null;
					if (abr != null && abr.getStatusCode() == 1) {
						Log.e("我的收藏", ""+abr.getExtend());
						list = abr.fromExtend(FavorList.class);
						// Each successful page-1 callback clears the earlier favorites, so a
						// cached first page is replaced rather than doubled when the completed
						// response arrives.
						if (pageIndex == 1) {
							mAdapter.clearFavorList();
						}
					}
					mPtrContent.loadComplete();
					if (list != null) {
						// Later pages are appended only on the completed callback.
						if (pageIndex == 1 || completed) {
							// 更新数据
							mAdapter.addFavorList(list.getList());
							mAdapter.notifyDataSetChanged();
							
							mPtrContent.showContent();
						}

						if (completed) {
							// 加载完成
							mPtrContent.loadComplete(list.getCp(), list.getPc());
							apiCb = null; // mLastCb只用来判断是否有正在加载
						}

					} else {
						if (completed) {
							// 加载完成
							mPtrContent.loadComplete();
							apiCb = null; // mLastCb只用来判断是否有正在加载
						}
					}
				}
			};
			OpenApi.getMyFavorites(paramsInput, readCache, apiCb);
		} else {
			// The history request asks for 20 rows per page with Type 2; the header filters are
			// not sent in this branch.
			final ApiInputParams p = new ApiInputParams("Cp", pageIndex);
			p.put("Ps", 20);
			p.put("Type", 2);
			
			if(apiCb != null) apiCb.cancel();

			apiCb = new ApiResponseBase() {
				
				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {
					SyMyLogList l = null;
					if(abr != null && abr.getStatusCode() == 1) {
						l = abr.fromExtend(SyMyLogList.class);
						android.util.Log.e("浏览历史", ""+abr.getExtend());
						// Both mLogList and the adapter's list are cleared, because each later
						// page passes the whole of mLogList back through setLogList.
						if(pageIndex == 1) {
							mLogList.clear();
							mAdapter.clearLogList();
							mAdapter.notifyDataSetChanged();
						}
					}
					
					if(l != null) {
						if(pageIndex == 1 || completed) {
							// 更新数据
							if(l.getList() != null && l.getList().size() > 0) {
								mLogList.addAll(l.getList());
								mAdapter.setLogList(mLogList);
								mAdapter.notifyDataSetChanged();
								
								mPtrContent.showContent();
							}
						}
						
						if(completed) {
							// 加载完成
							mPtrContent.loadComplete(l.getCp(), l.getPc());
							apiCb = null; // mLastCb只用来判断是否有正在加载
						}
						
					} else {
						if(completed) {
							// 加载完成
							mPtrContent.loadComplete();
							apiCb = null; // mLastCb只用来判断是否有正在加载
						}
					}
				}
			};
			OpenApi.getMyScheduleDynamic(p, readCache, apiCb);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// type is read before super.onCreate so that hooks run from there, such as initView which
		// branches on it, see the right mode; a missing extra means history.
		type = getIntent().getIntExtra("type", 0);
		super.onCreate(savedInstanceState);
		// mPtrContent is assigned in getContentView, so this first load depends on that having run
		// inside super.onCreate.
		mPtrContent.loadInitialPage(true);
	}

	@Override
	protected void initView() {
		btn_buxianwuye = (CheckBox) findViewById(R.id.btn_buxianwuye);
		btn_buxianwuye.setOnClickListener(this);
		btn_buxianxingzhi = (CheckBox) findViewById(R.id.btn_buxianxingzhi);
		btn_buxianxingzhi.setOnClickListener(this);

		mAdapter =new HistoryOrFavorAdapter();
		mListView = (SlideListView) mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only favorites rows open a detail; tapping a history row does nothing.
				if (type == 1) {
					showDemand(position);
				}
			}
		});

		if (type == 0) {
			mTvTitle.setText("浏览历史");
			((Button)mBtnRight).setText("清除全部");
		}

		if (type == 1) {
			mTvTitle.setText("我的收藏");
			btn_buxianxingzhi.setText("出售");
			mAdapter.setIsFavor(true);
		}
	}

	protected void showDemand(int pos) {
		// The row is read as a favorite entry; showDemand is only reached when type is 1.
		FavorList.FavorEntity fav = (FavorList.FavorEntity) mAdapter.getDatas().get(pos);
		String tt = fav.getTt();
		
		// The checks run in order and each later match overwrites demandCategory, so the more
		// specific rule wins: "出售商铺" first matches 出售 as a house sale, then 出售 with 商铺 as a shop
		// sale. Likewise 求 plus 租 anywhere in the title marks a rent request as a house, and the
		// later 求租 checks refine it to shop or office.
		if(tt.indexOf("出售") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
		}
		
		if(tt.indexOf("出售普通套房") != -1 || tt.indexOf("出售车位车库") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
		}
		if(tt.indexOf("出售") != -1 && tt.indexOf("商铺") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_SHOP;
		}
		if(tt.indexOf("出售") != -1 && tt.indexOf("写字楼") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_SALE_OFFICE;
		}

		if(tt.indexOf("出租") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_RENT_HOUSE;
		}
		if(tt.indexOf("出租") != -1 && tt.indexOf("商铺") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_RENT_SHOP;
		}
		if(tt.indexOf("出租") != -1 && tt.indexOf("写字楼") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_RENT_OFFICE;
		}
		
		if(tt.indexOf("求购") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE;
		}
		
		if(tt.indexOf("求购普通套房") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE;
		}
		
		if(tt.indexOf("求购") != -1 && tt.indexOf("商铺") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP;
		}
		if(tt.indexOf("求购") != -1 && tt.indexOf("写字楼") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE;
		}
		
		if(tt.indexOf("求") != -1 && tt.indexOf("租") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE;
		}
		if(tt.indexOf("求租") != -1 && tt.indexOf("商铺") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_SHOP;
		}
		if(tt.indexOf("求租") != -1 && tt.indexOf("写字楼") != -1) {
			demandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE;
		}
		
		DemandDetailActivity.showDemandDetail(this , fav.getDId(), demandCategory);
	}

	private void ShowWuyeType() {
		
		View.OnClickListener itemClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 记录下来，并修改显示文字
				if (v.getTag() != null) {
					// The tag is the entry's index, from 0 to 3, and is stored directly as the
					// property type; the list then reloads from page 1 and the checkbox takes the
					// entry's label.
					int id = (Integer) v.getTag();
					propertyType = id;
					mPtrContent.loadInitialPage(true);
					btn_buxianwuye.setText(((TextView) v).getText().toString());
				}
				// Any tap on a list entry closes the popup, including one on a view with no tag.
				mPopupWindow.dismiss();
			}
		};

		int[] itemIds = { R.string.buxianwuye, R.string.ershoufang, R.string.shangpu, R.string.xiezilou };

		// 获取dialog
		View v = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
		LinearLayout llList = (LinearLayout) v.findViewById(R.id.ll_dialog_body_holder);
		tvTitle.setVisibility(View.GONE);
		v.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < itemIds.length; i++) {
			TextView tv = new TextView(this);
			// The tag equals the array index, so the third entry sets propertyType 2.
			tv.setTag(i);
			tv.setOnClickListener(itemClickListener);
			tv.setText(itemIds[i]);
			tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
			if (i == propertyType) {
				tv.setTextColor(getResources().getColor(R.color.red_e34444));
			}
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			llList.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		mPopupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set because older PopupWindow versions need one before outside
		// touches can close the popup.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (Build.VERSION.SDK_INT >= 24) {
			// From API 24, the popup is placed at an explicit y: the title bar height plus the
			// header height plus 25dp, instead of dropping down from the header.
			mPopupWindow.showAtLocation(header, Gravity.NO_GRAVITY, 0, mTitlebarHolder.getHeight()+header.getHeight()+LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(header);
		}
	}

	private void ShowXingzhiType() {

		View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录下来，并修改显示文字
				if (v.getTag() != null) {
					int id = (Integer) v.getTag();
					CWtype = id;
					mPtrContent.loadInitialPage(true);
					btn_buxianxingzhi.setText(((TextView) v).getText().toString());
				}
				mPopupWindow.dismiss();
			}
		};

		int[] itemIds = { R.string.chushou, R.string.chuzu, R.string.qiugou, R.string.qiuzu };

		// 获取dialog
		View v = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
		TextView tvTitle = (TextView) v.findViewById(R.id.tv_dialog_title);
		LinearLayout llList = (LinearLayout) v.findViewById(R.id.ll_dialog_body_holder);
		tvTitle.setVisibility(View.GONE);
		v.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < itemIds.length; i++) {
			TextView tv = new TextView(this);
			// Tags run from 1 to 4, one above the index: choosing the third entry,
			// R.string.qiugou, sets CWtype 3.
			tv.setTag(i + 1);
			tv.setOnClickListener(itemClickListener);
			tv.setText(itemIds[i]);
			tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
			// The comparison uses i + 1 to match the tag numbering, so the default CWtype 1
			// highlights the first entry.
			if (i + 1 == CWtype) {
				tv.setTextColor(getResources().getColor(R.color.red_e34444));
			}
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			llList.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		mPopupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		if (Build.VERSION.SDK_INT >= 24) {
			mPopupWindow.showAtLocation(header, Gravity.NO_GRAVITY, 0, mTitlebarHolder.getHeight()+header.getHeight()+LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(header);
		}
	}
	

	public void onClick(View v) {
		// Opening one filter popup unchecks the other checkbox, so only one header filter looks
		// active.
		if (v == btn_buxianwuye) {
			ShowWuyeType();
			btn_buxianxingzhi.setChecked(false);
		} else if (v == btn_buxianxingzhi) {
			ShowXingzhiType();
			btn_buxianwuye.setChecked(false);
		}
	}
	
	@Override
	protected void onRightButtonClick() {
	}
}
