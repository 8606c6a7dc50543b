/*
 * Shows a paged list of property or client demand records, either for one broker (types 0 and 1)
 * or for one customer (types 2 to 5). A category filter and a sort filter sit in a header above
 * the list. Static launchers put the broker or customer and the type into the Intent, and onCreate
 * reads them to pick the starting category, sort and title and to build the list adapter. The
 * pull-to-refresh list calls back into getPageData, which builds request parameters from the
 * shared fields mBroker, syViewCustomerVm, mSort, mDemandCategory and isCity and sends them to one
 * OpenApi endpoint. The filter popups change mDemandCategory or mSort and then reload from page 1,
 * and broadcasts about committed records can also trigger a reload. Customer views also get a
 * title-bar button that opens registration popups for new records of that customer.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.api.bean.SyDemandVm;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.adapter.DemandListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.ConstDefine;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that one onClick handles the two header buttons and every row of
 * the two category popups, dispatching on the view itself or on its id.
 */
public class DemandOfBrokerActivity extends BaseBackActivity implements OnClickListener {

	/**
	 * Title-bar right button; initView shows it only for types 2 to 5.
	 */
	private ImageView mBtnRight;
	/**
	 * Replaced whenever the category changes. getPageData's callback reads this field when the
	 * response arrives, so rows always go into whichever adapter is current at that moment.
	 */
	private DemandListAdapter mAdapter;
	/**
	 * Holds whichever popup was shown last. Every show method replaces it, and the row and
	 * blank-area handlers call dismiss on this field, so only one popup is expected to be open at
	 * a time.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Anchor for every popup: each one drops down from this header, one pixel below it.
	 */
	private View headerFilter;
	private RadioButton btnDemandType, btnSort;
	/**
	 * Current category value. It indexes mDemandTypeStr and is matched against the ConstDefine
	 * categories to pick the request endpoint, the sort list, and the highlighted popup row.
	 */
	private int mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE;
	private int mType;// 0:看经纪人房源
						// 1:看经纪人客源
						// 2:看用户的出售
						// 3:看用户的出租
						// 4:看用户的求购
						// 5:看用户的求租
	private SyDictVm mSort = ConstDefine.DefaultAllDemandForSaleSort;
	/**
	 * Set only when launched with a broker (types 0 and 1); when present, its id is sent as Bid.
	 */
	private SyBrokerInfoVm mBroker;
	/**
	 * Set only by the customer launchers (types 2 to 5). Its name forms the title, and its id is
	 * sent as Uid and passed to the registration screens.
	 */
	private SyViewCustomerVm syViewCustomerVm;
	private ListView mListView;
	/**
	 * Wraps the list with paging. Its getPage callback is routed to getPageData, and
	 * loadInitialPage restarts from page 1.
	 */
	private PtrlListContent mPtrlContent;
	/**
	 * Created once in registBroadcast and set back to null in unregistBroadcast after it is
	 * unregistered.
	 */
	private BroadcastReceiver mReceiver;
	/**
	 * Label resources in category order: index 0 to 4 sale, 5 to 8 rent, 9 to 13 to-buy, 14 to 17
	 * to-rent. These match the values onClick passes to updateDemandType; for example,
	 * updateDemandType(10) labels the button with tobuy_shop.
	 */
	private int[] mDemandTypeStr = new int[] { R.string.sale_house, R.string.sale_shop,
			R.string.sale_office, R.string.sale_warehouse, R.string.sale_land, R.string.rent_house,
			R.string.rent_shop, R.string.rent_office, R.string.rent_warehouse, R.string.tobuy_house,
			R.string.tobuy_shop, R.string.tobuy_office, R.string.tobuy_warehouse,
			R.string.tobuy_land, R.string.torent_house, R.string.torent_shop, R.string.torent_office,
			R.string.torent_warehouse };
	/**
	 * Taken from the IsCity extra, or false when the extra is missing. It is passed to the
	 * adapter, to every page request and to the detail screen.
	 */
	private boolean isCity;

	/**
	 * Opens the broker's property listings (type 0) without an IsCity extra, so onCreate reads the
	 * flag as false.
	 */
	public static void showFangYuan(Context context, SyBrokerInfoVm broker) {
		Intent intent = new Intent(context, DemandOfBrokerActivity.class);
		intent.putExtra("Broker", broker);
		intent.putExtra("Type", 0);
		context.startActivity(intent);
	}

	/**
	 * Same as the two-argument form, but also passes the IsCity flag through to requests and the
	 * detail screen.
	 */
	public static void showFangYuan(Context context, SyBrokerInfoVm broker, boolean isCity) {
		Intent intent = new Intent(context, DemandOfBrokerActivity.class);
		intent.putExtra("Broker", broker);
		intent.putExtra("Type", 0);
		intent.putExtra("IsCity", isCity);
		context.startActivity(intent);
	}

	/**
	 * Opens the broker's client demands (type 1); IsCity is left out and therefore false.
	 */
	public static void showKeYuan(Context context, SyBrokerInfoVm broker) {
		Intent intent = new Intent(context, DemandOfBrokerActivity.class);
		intent.putExtra("Broker", broker);
		intent.putExtra("Type", 1);
		context.startActivity(intent);
	}

	/**
	 * Opens a customer's records; type should be 2 to 5, which onCreate maps to a title, category
	 * and sort. Any other value leaves the field defaults: the sale-house category and
	 * DefaultAllDemandForSaleSort.
	 */
	public static void showfangYuan(Context context, SyViewCustomerVm syViewCustomerVm, int type) {
		Intent intent = new Intent(context, DemandOfBrokerActivity.class);
		intent.putExtra("SyViewCustomerVm", syViewCustomerVm);
		intent.putExtra("Type", type);
		context.startActivity(intent);
	}

	/**
	 * Builds exactly the same Intent as showfangYuan; only the type argument decides what the
	 * screen shows.
	 */
	public static void showkeYuan(Context context, SyViewCustomerVm syViewCustomerVm, int type) {
		Intent intent = new Intent(context, DemandOfBrokerActivity.class);
		intent.putExtra("SyViewCustomerVm", syViewCustomerVm);
		intent.putExtra("Type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mType and the other extras are set before super.onCreate. getContentView and initView
		// both branch on mType, and mListView, used below, is only assigned in initView.
		Intent intent = getIntent();
		mBroker = (SyBrokerInfoVm) intent.getSerializableExtra("Broker");
		syViewCustomerVm = (SyViewCustomerVm) intent.getSerializableExtra("SyViewCustomerVm");
		mType = intent.getIntExtra("Type", 0);
		isCity = intent.getBooleanExtra("IsCity", false);

		super.onCreate(savedInstanceState);

		// Each type sets its title from a name, its starting category and its sort. Types 0 and 1
		// need the Broker extra and types 2 to 5 need the SyViewCustomerVm extra, because getNa is
		// called on that object.
		if (mType == 0) {
			setTitle(mBroker.getNa() + "的房源");
			mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE; // 房源 出售
			mSort = ConstDefine.DefaultMyDemandForSaleSort;
		} else if (mType == 1) {
			setTitle(mBroker.getNa() + "的客源");
			mDemandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE; // 客源 求购
			mSort = ConstDefine.DefaultMyDemandToBuySort;

		} else if (mType == 2) {
			setTitle(syViewCustomerVm.getNa() + "的出售");
			mDemandCategory = ConstDefine.DEMAND_CATEGORY_SALE_HOUSE; // 出售
			mSort = ConstDefine.DefaultMyDemandForSaleSort;
		} else if (mType == 3) {
			setTitle(syViewCustomerVm.getNa() + "的出租");
			mDemandCategory = ConstDefine.DEMAND_CATEGORY_RENT_HOUSE; // 出租
			mSort = ConstDefine.DefaultMyDemandForRentSort;
		} else if (mType == 4) {
			setTitle(syViewCustomerVm.getNa() + "的求购");
			mDemandCategory = ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE; // 求购
			mSort = ConstDefine.DefaultMyDemandToBuySort;
		} else if (mType == 5) {
			setTitle(syViewCustomerVm.getNa() + "的求租");
			mDemandCategory = ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE; // 求租
			mSort = ConstDefine.DefaultAllDemandToRentSort;
		}
		// The adapter is built only after the category has been chosen above. loadInitialPage then
		// asks for page 1, which reaches getPageData through mPtrlContent.
		mAdapter = new DemandListAdapter(mDemandCategory);
		mAdapter.setIsCity(isCity);
		mListView.setAdapter(mAdapter);
		mPtrlContent.loadInitialPage(true);

		// Registered here and unregistered in onDestroy, so commits made while this screen sits in
		// the back stack still reach it and reload the list.
		registBroadcast();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the base teardown so that no broadcast reaches a destroyed screen.
		unregistBroadcast();

		super.onDestroy();
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_demandofbrokeractivity;
	}

	@Override
	protected View getContentView() {
		// Stacks the filter header above the paged list; initView later looks up the header's
		// buttons by id.
		LinearLayout container = new LinearLayout(this);
		container.setOrientation(LinearLayout.VERTICAL);
		View viewHeader = getLayoutInflater().inflate(R.layout.header_filter_demand, null);
		container.addView(viewHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		mPtrlContent = new PtrlListContent(this) {

			// Every page load the list asks for, whether the first page or a later one, goes
			// through getPageData with the same index and direction flag.
			@Override
			protected void getPage(int pageIndex, boolean pageUp) {
				getPageData(pageIndex, pageUp);
			}
		};
		// Picks the empty-list hint by type. For any type outside 0 to 5, the hint is the fixed
		// prefix with nothing appended.
		String empty = "";
		switch (mType) {
		case 0:
			empty = "房源！";
			break;

		case 1:
			empty = "客源！";
			break;
		case 2:
			empty = "出售";
			break;
		case 3:
			empty = "出租！";
			break;
		case 4:
			empty = "求购！";
			break;
		case 5:
			empty = "求租！";
			break;
		}
		mPtrlContent.setHint("抱歉，没有找到相关" + empty);
		container.addView(mPtrlContent.getView(), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		return container;
	}

	@Override
	protected void initView() {
		mBtnRight = (ImageView) findViewById(R.id.btn_titlebar_right);
		// The right button is shown only for types 2 to 5, the same types that onRightButtonClick
		// acts on.
		if (mType == 2 || mType == 3 || mType == 4 || mType == 5) {
			mBtnRight.setVisibility(View.VISIBLE);
		} else {
			mBtnRight.setVisibility(View.GONE);
		}

		headerFilter = findViewById(R.id.header_filter_demand);
		btnDemandType = (RadioButton) findViewById(R.id.btn_demand_type);
		btnDemandType.setOnClickListener(this);
		// Labels the category button to match the starting category from onCreate. Types 0 and 2
		// start on sale-house and keep the label from the layout.
		if (mType == 1) {
			btnDemandType.setText(R.string.tobuy_house);
		}
		if (mType == 3) {
			btnDemandType.setText(R.string.rent_house);
		}
		if (mType == 4) {
			btnDemandType.setText(R.string.tobuy_house);
		}
		if (mType == 5) {
			btnDemandType.setText(R.string.torent_house);
		}

		btnSort = (RadioButton) findViewById(R.id.btn_sort);
		btnSort.setOnClickListener(this);

		// The adapter gets the category at creation, so onCreate makes it once mDemandCategory is
		// set, and updateDemandType makes a new one when the category changes.
		mListView = mPtrlContent.getListView();
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows that are null or not a SyDemandVm are skipped. Otherwise the detail screen
				// gets the row's id together with the current category and isCity.
				Object temp = mListView.getItemAtPosition(position);
				if (temp != null && temp instanceof SyDemandVm) {
					DemandDetailActivity.showDemandSameCity(DemandOfBrokerActivity.this, ((SyDemandVm) temp).getId(),
							mDemandCategory, isCity);
				}
			}
		});
	}

	@Override
	protected void onRightButtonClick() {
		// Types 2 and 3 register property records and types 4 and 5 register client demands; any
		// other type does nothing.
		if (mType == 2 || mType == 3) {
			showTypeFangYuanSelectorOnRegist();
		} else if (mType == 4 || mType == 5) {
			showTypeKeYuanSelectorOnRegist();
		}

	}

	/**
	 * Shows a dialog-style popup listing the nine to-buy and to-rent kinds. Each row is tagged
	 * with its category value, 9 to 17, and a click passes that value to KeYuanRegistActivity
	 * along with this customer's id.
	 */
	private void showTypeKeYuanSelectorOnRegist() {
		OnClickListener onItemClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Object tag = view.getTag();
				if (tag != null) {
					int type = ((Integer) tag).intValue();
					// The range check matches the tags set below, so only real rows start a
					// registration. The popup is dismissed either way.
					if (type >= 9 && type <= 17) {
						KeYuanRegistActivity.newKeYuan(DemandOfBrokerActivity.this, type, true, syViewCustomerVm.getId());
					}
				}
				mPopupWindow.dismiss();
			}
		};

		int[] typeStr = new int[] { R.string.tobuy_house, R.string.tobuy_shop, R.string.tobuy_office,
				R.string.tobuy_warehouse, R.string.tobuy_land, R.string.torent_house, R.string.torent_shop,
				R.string.torent_office, R.string.torent_warehouse };

		View view = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
		TextView titleTv = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
		titleTv.setText(R.string.regist_keyuan);
		// Taps on the blank area outside the dialog body dismiss the popup without registering
		// anything.
		view.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		int padding = LocalDisplay.dp2px(12);
		// The tag is 9 plus the row index, so row 0 (tobuy_house) is 9 and row 8
		// (torent_warehouse) is 17, matching the category order in mDemandTypeStr.
		for (int i = 0; i < typeStr.length; i++) {
			TextView tv = new TextView(this);
			tv.setTag(9 + i);
			tv.setOnClickListener(onItemClickListener);
			tv.setText(typeStr[i]);
			// Only the last row uses the plain clickable background; the others use the
			// bottom-border background, which draws dividers between rows.
			if (i == typeStr.length - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			container.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// A full-screen, focusable popup. Setting a background drawable, even one with a null
		// bitmap, lets PopupWindow dismiss on outside touches and the back key.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
	}

	/**
	 * Sale and rent counterpart of showTypeKeYuanSelectorOnRegist: rows are tagged 0 to 8, and the
	 * chosen value goes to FangYuanRegistActivity2 with this customer's id.
	 */
	private void showTypeFangYuanSelectorOnRegist() {
		OnClickListener onItemClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Object tag = view.getTag();
				if (tag != null) {
					int type = ((Integer) tag).intValue();
					if (type >= 0 && type <= 8) {
						FangYuanRegistActivity2.newFangYuan(DemandOfBrokerActivity.this, type, true, syViewCustomerVm.getId());
					}
				}
				mPopupWindow.dismiss();
			}
		};

		int[] typeStr = new int[] { R.string.sale_house, R.string.sale_shop,
				R.string.sale_office, R.string.sale_warehouse, R.string.sale_land, R.string.rent_house,
				R.string.rent_shop, R.string.rent_office, R.string.rent_warehouse };

		View view = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
		TextView titleTv = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
		titleTv.setText(R.string.regist_fangyuan);
		view.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < typeStr.length; i++) {
			TextView tv = new TextView(this);
			// The tag is the row index, so sale_house is 0 and rent_warehouse is 8, matching the
			// first nine entries of mDemandTypeStr.
			tv.setTag(0 + i);
			tv.setOnClickListener(onItemClickListener);
			tv.setText(typeStr[i]);
			if (i == typeStr.length - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			container.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
	}

	/**
	 * Builds request parameters from the current fields and sends them to one endpoint chosen by
	 * mType and mDemandCategory. The callback fills or clears the adapter and reports paging back
	 * to mPtrlContent.
	 */
	private void getPageData(final int pageIndex, final boolean pageUp) {
		ApiInputParams params = new ApiInputParams();
		// Bid and Uid are added only when their source object is present, so a broker view sends
		// Bid and a customer view sends Uid.
		if (mBroker != null) {

			params.put("Bid", mBroker.getId());
		}
		if (syViewCustomerVm != null) {
			params.put("Uid", syViewCustomerVm.getId());
		}
		// Sf carries the selected sort key and Cp the page index; page 1 is treated as a fresh
		// load in the callback.
		params.put("Sf", mSort.getKey());
		params.put("Cp", pageIndex);
		params.put("IsCity", isCity);
		ApiResponseBase responseBase = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyDemandList demandList = null;
				// Status code 1 counts as success, and only then is the extend payload parsed. A
				// successful page-1 response clears the list first, so a second page-1 response
				// replaces rows instead of adding to them. A page-1 success with no parsed list
				// leaves the list empty.
				if (abr != null && abr.getStatusCode() == 1) {
					demandList = abr.fromExtend(SyDemandList.class);

					if (pageIndex == 1) {
						mAdapter.clearDemandList();
						mAdapter.notifyDataSetChanged();
					}
				}

				if (demandList != null) {
					// A response that is not completed is applied only to page 1. This keeps it
					// from appending a later page twice.
					if (pageIndex == 1 || completed) {
						mAdapter.addDemandList(demandList.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					// Paging state (current page Cp and page count Pc) advances only on a completed
					// response.
					if (completed) {
						mPtrlContent.loadComplete(demandList.getCp(), demandList.getPc());
					}
				} else if (completed) {
					mPtrlContent.loadComplete();
				}
			}
		};
		// Types 2 and above use the customer endpoints (getMy...), while types 0 and 1 use the
		// getAll... endpoints plus a status filter. In both cases the category picks the endpoint
		// family (sale, rent, to-buy or to-rent) and the Pt value sent with it.
		if (mType >= 2) {
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getMySaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
				params.put("Pt", "2");
				OpenApi.getMySaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getMySaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getMySaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
				params.put("Pt", "8");
				OpenApi.getMySaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getMyRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
				params.put("Pt", "2");
				OpenApi.getMyRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getMyRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getMyRentHouse(params, pageUp, responseBase);
			}
			// A separate if chain, not else-if: a sale or rent category matched above matches none
			// of these conditions. A category that matches neither chain sends no request.
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getMyToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
				params.put("Pt", "2");
				OpenApi.getMyToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getMyToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getMyToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
				params.put("Pt", "8");
				OpenApi.getMyToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getMyToRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
				params.put("Pt", "2");
				OpenApi.getMyToRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getMyToRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getMyToRentHouse(params, pageUp, responseBase);
			}
		} else {
			// The broker views also send St, the key at index 1 of the status list for the
			// category's group.
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
					|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
				params.put("St", SyConstDict.DemandStatusForSale.get(1).getKey());
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
					|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
				params.put("St", SyConstDict.DemandStatusForRent.get(1).getKey());
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
					|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
				params.put("St", SyConstDict.DemandStatusToBuy.get(1).getKey());
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
					|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
				params.put("St", SyConstDict.DemandStatusToRent.get(1).getKey());
			}
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getAllSaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
				params.put("Pt", "2");
				OpenApi.getAllSaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getAllSaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getAllSaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
				params.put("Pt", "8");
				OpenApi.getAllSaleHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getAllRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
				params.put("Pt", "2");
				OpenApi.getAllRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getAllRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getAllRentHouse(params, pageUp, responseBase);
			}
			// Same split as in the customer branch: the to-buy and to-rent checks form their own
			// chain after the sale and rent chain.
			if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getAllToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
				params.put("Pt", "2");
				OpenApi.getAllToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getAllToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getAllToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
				params.put("Pt", "8");
				OpenApi.getAllToBuyHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
				params.put("Pt", "1");
				OpenApi.getAllToRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
				params.put("Pt", "2");
				OpenApi.getAllToRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
				params.put("Pt", "3");
				OpenApi.getAllToRentHouse(params, pageUp, responseBase);
			} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
				params.put("Pt", "4");
				OpenApi.getAllToRentHouse(params, pageUp, responseBase);
			}
		}

	}

	/**
	 * Called from each filter popup's dismiss listener, so neither header button stays checked
	 * after its popup closes.
	 */
	private void uncheckAllFilterBtn() {
		btnDemandType.setChecked(false);
		btnSort.setChecked(false);
	}

	/**
	 * Shows the property category popup. All nine rows route to onClick, the current category is
	 * drawn in red, and for customer types the rows of the other deal kind are hidden.
	 */
	private void showFangYuanSelector() {
		View view = LayoutInflater.from(this).inflate(R.layout.filter_fangyuan_type, null);
		// Touches on the popup's root view, outside the rows, dismiss it.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
			}
		});

		TextView tvSaleHouse = (TextView) view.findViewById(R.id.tv_sale_house);
		tvSaleHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE) {
			tvSaleHouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvSaleShop = (TextView) view.findViewById(R.id.tv_sale_shop);
		tvSaleShop.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP) {
			tvSaleShop.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvSaleOffice = (TextView) view.findViewById(R.id.tv_sale_office);
		tvSaleOffice.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE) {
			tvSaleOffice.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvSaleWarehouse = (TextView) view.findViewById(R.id.tv_sale_warehouse);
		tvSaleWarehouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE) {
			tvSaleWarehouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvSaleLand = (TextView) view.findViewById(R.id.tv_sale_land);
		tvSaleLand.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
			tvSaleLand.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvRentHouse = (TextView) view.findViewById(R.id.tv_rent_house);
		tvRentHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE) {
			tvRentHouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvRentShop = (TextView) view.findViewById(R.id.tv_rent_shop);
		tvRentShop.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP) {
			tvRentShop.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvRentOffice = (TextView) view.findViewById(R.id.tv_rent_office);
		tvRentOffice.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE) {
			tvRentOffice.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvRentWarehouse = (TextView) view.findViewById(R.id.tv_rent_warehouse);
		tvRentWarehouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			tvRentWarehouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		// Type 2 (a customer's sales) hides the rent rows and type 3 (rentals) hides the sale
		// rows, each along with their dividers; type 0 shows all nine rows.
		if (mType == 2) {
			tvRentHouse.setVisibility(View.GONE);
			tvRentShop.setVisibility(View.GONE);
			tvRentOffice.setVisibility(View.GONE);
			tvRentWarehouse.setVisibility(View.GONE);
			view.findViewById(R.id.div_hide).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide1).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide2).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide6).setVisibility(View.GONE);
		}
		if (mType == 3) {
			tvSaleHouse.setVisibility(View.GONE);
			tvSaleShop.setVisibility(View.GONE);
			tvSaleOffice.setVisibility(View.GONE);
			tvSaleWarehouse.setVisibility(View.GONE);
			tvSaleLand.setVisibility(View.GONE);
			view.findViewById(R.id.div_hide).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide3).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide4).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide5).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide7).setVisibility(View.GONE);
		}
		// The dismiss listener is attached after showing. It unchecks the header buttons whether
		// the popup closes by a row click, an outside touch or the back key.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				uncheckAllFilterBtn();
			}
		});
	}

	/**
	 * Client-demand counterpart of showFangYuanSelector, used for types 1, 4 and 5: nine to-buy
	 * and to-rent rows with the current one in red. Type 4 hides the to-rent rows and type 5 hides
	 * the to-buy rows, each with their dividers.
	 */
	private void showKeYuanSelector() {
		View view = LayoutInflater.from(this).inflate(R.layout.filter_keyuan_type, null);
		TextView tvToBuyHouse = (TextView) view.findViewById(R.id.tv_tobuy_house);
		tvToBuyHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
			tvToBuyHouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToBuyShop = (TextView) view.findViewById(R.id.tv_tobuy_shop);
		tvToBuyShop.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
			tvToBuyShop.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToBuyOffice = (TextView) view.findViewById(R.id.tv_tobuy_office);
		tvToBuyOffice.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE) {
			tvToBuyOffice.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToBuyWarehouse = (TextView) view.findViewById(R.id.tv_tobuy_warehouse);
		tvToBuyWarehouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE) {
			tvToBuyWarehouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToBuyLand = (TextView) view.findViewById(R.id.tv_tobuy_land);
		tvToBuyLand.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
			tvToBuyLand.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToRentHouse = (TextView) view.findViewById(R.id.tv_torent_house);
		tvToRentHouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {
			tvToRentHouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToRentShop = (TextView) view.findViewById(R.id.tv_torent_shop);
		tvToRentShop.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP) {
			tvToRentShop.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToRentOffice = (TextView) view.findViewById(R.id.tv_torent_office);
		tvToRentOffice.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE) {
			tvToRentOffice.setTextColor(getResources().getColor(R.color.app_red));
		}
		TextView tvToRentWarehouse = (TextView) view.findViewById(R.id.tv_torent_warehouse);
		tvToRentWarehouse.setOnClickListener(this);
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
			tvToRentWarehouse.setTextColor(getResources().getColor(R.color.app_red));
		}
		if (mType == 4) {
			tvToRentHouse.setVisibility(View.GONE);
			tvToRentShop.setVisibility(View.GONE);
			tvToRentOffice.setVisibility(View.GONE);
			tvToRentWarehouse.setVisibility(View.GONE);
			view.findViewById(R.id.div_hide).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide1).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide2).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide7).setVisibility(View.GONE);
		}
		if (mType == 5) {
			tvToBuyHouse.setVisibility(View.GONE);
			tvToBuyShop.setVisibility(View.GONE);
			tvToBuyOffice.setVisibility(View.GONE);
			tvToBuyWarehouse.setVisibility(View.GONE);
			tvToBuyLand.setVisibility(View.GONE);
			view.findViewById(R.id.div_hide).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide3).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide4).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide6).setVisibility(View.GONE);
			view.findViewById(R.id.div_hide8).setVisibility(View.GONE);
		}

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				uncheckAllFilterBtn();
			}
		});
	}

	/**
	 * Shows the sort choices for the current category's group, headed by that group's default
	 * sort. Picking one sets mSort and reloads from page 1.
	 */
	private void showSortSelector() {
		View view = LayoutInflater.from(this).inflate(R.layout.filter_temp, null);
		LinearLayout container = (LinearLayout) view.findViewById(R.id.ll_filter_item_holder);

		OnClickListener onItemClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				// Only rows tagged with a SyDictVm act. The popup is dismissed before the reload,
				// so the header buttons are unchecked first.
				if (tag != null && tag instanceof SyDictVm) {
					mSort = (SyDictVm) tag;
					mPopupWindow.dismiss();
					mPtrlContent.loadInitialPage(true);
				}
			}
		};
		int padding = LocalDisplay.dp2px(12);
		List<SyDictVm> sortDict = new ArrayList<SyDictVm>();
		// Sale and rent categories fill the list in this chain, to-buy and to-rent in the next; a
		// category in neither leaves the popup with no rows. Example: rent-shop gives
		// DefaultAllDemandForRentSort followed by every entry of AllDemandForRentSort.
		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_SALE_LAND) {
			sortDict.add(0, ConstDefine.DefaultAllDemandForSaleSort);
			sortDict.addAll(SyConstDict.AllDemandForSaleSort);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_RENT_WAREHOUSE) {
			sortDict.add(0, ConstDefine.DefaultAllDemandForRentSort);
			sortDict.addAll(SyConstDict.AllDemandForRentSort);
		}

		if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_WAREHOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_LAND) {
			sortDict.add(0, ConstDefine.DefaultAllDemandToBuySort);
			sortDict.addAll(SyConstDict.AllDemandToBuySort);
		} else if (mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_SHOP || mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_OFFICE
				|| mDemandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_WAREHOUSE) {
			sortDict.add(0, ConstDefine.DefaultAllDemandToRentSort);
			sortDict.addAll(SyConstDict.AllDemandToRentSort);
		}
		for (int i = 0; i < sortDict.size(); i++) {
			SyDictVm sort = sortDict.get(i);
			TextView tv = new TextView(this);
			tv.setTag(sort);
			tv.setOnClickListener(onItemClickListener);
			tv.setText(sort.getValue());
			if (i == sortDict.size() - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The row equal to the current mSort is drawn in red and every other row in the normal
			// text color.
			if (sort.equals(mSort)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			container.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(headerFilter, 0, 1);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				uncheckAllFilterBtn();
			}
		});
	}

	/**
	 * Switches the category, swaps in a fresh adapter built for it, and relabels the button from
	 * mDemandTypeStr, which needs type in 0 to 17. Picking the current category again returns at
	 * once and keeps the old adapter and its rows.
	 */
	private void updateDemandType(int type) {
		if (type == mDemandCategory) {
			return;
		}
		mDemandCategory = type;
		mAdapter = new DemandListAdapter(mDemandCategory);
		mAdapter.setIsCity(isCity);
		mListView.setAdapter(mAdapter);
		btnDemandType.setText(mDemandTypeStr[mDemandCategory]);
		// Unchecks the button directly; when onClick then dismisses the popup, its dismiss
		// listener unchecks both buttons again.
		btnDemandType.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The header buttons open popups: types 0, 2 and 3 get the property categories, and types
		// 1, 4 and 5 get the client demands. Every other id handled below is a popup row.
		if (v == btnDemandType) {
			if (mType == 0 || mType == 2 || mType == 3) {
				showFangYuanSelector();
			} else if (mType == 1 || mType == 4 || mType == 5) {
				showKeYuanSelector();
			}
		} else if (v == btnSort) {
			showSortSelector();
		} else if (id == R.id.tv_sale_house) {// 房源 出售
			updateDemandType(0);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForSaleSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			}
			// mSort is set before the reload so that the first request already carries the new
			// sort key.
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_shop) {// 房源 出售
			updateDemandType(1);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForSaleSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_office) {// 房源 出售
			updateDemandType(2);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForSaleSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_warehouse) {// 房源 出售
			updateDemandType(3);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForSaleSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_sale_land) {// 房源 出售
			updateDemandType(4);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForSaleSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForSaleSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_house) {// 房源 出租
			updateDemandType(5);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_shop) {// 房源 出租
			updateDemandType(6);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_office) {// 房源 出租
			updateDemandType(7);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_rent_warehouse) {// 房源 出租
			updateDemandType(8);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandForRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandForRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_tobuy_house) {// 客源 求购
			// Client rows follow the same pattern, with category values 9 to 13 for to-buy and 14
			// to 17 for to-rent.
			updateDemandType(9);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToBuySort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToBuySort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_tobuy_shop) {// 客源 求购
			updateDemandType(10);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToBuySort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToBuySort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_tobuy_office) {// 客源 求购
			updateDemandType(11);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToBuySort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToBuySort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_tobuy_warehouse) {// 客源 求购
			updateDemandType(12);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToBuySort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToBuySort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_tobuy_land) {// 客源 求购
			updateDemandType(13);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToBuySort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToBuySort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_torent_house) {// 客源 求租
			updateDemandType(14);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_torent_shop) {// 客源 求租
			updateDemandType(15);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_torent_office) {// 客源 求租
			updateDemandType(16);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		} else if (id == R.id.tv_torent_warehouse) {// 客源 求租
			updateDemandType(17);
			if (mType == 0 || mType == 1) {
				mSort = ConstDefine.DefaultAllDemandToRentSort;
			} else {
				mSort = ConstDefine.DefaultMyDemandToRentSort;
			}
			mPtrlContent.loadInitialPage(true);
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Creates the receiver only if none exists and registers it for five actions; onReceive
	 * branches on the property and client commit actions.
	 */
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					// A committed property record with status 1 reloads the list from page 1,
					// whatever category is currently shown.
					if (BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action)) {
						Object taskObj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (taskObj != null && taskObj instanceof SaleRentCommitTask) {
							SaleRentCommitTask task = (SaleRentCommitTask) taskObj;
							if (task.getStatus() == 1) {

								mPtrlContent.loadInitialPage(true);
							}
						}
					} else if (BrokerBroadcast.ACTION_COMMIT_KEYUAN.equals(action)) {
						Object taskObj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						// A committed client demand with status 1 reloads only when its category
						// is the one on screen. It calls getPageData(1, true) directly, and that
						// method's page-1 handling clears the rows before adding the new page.
						if (taskObj != null && taskObj instanceof BuyRentCommitTask) {
							BuyRentCommitTask task = (BuyRentCommitTask) taskObj;
							if (task.getStatus() == 1
									&& task.getDemandCategory() == mDemandCategory) {
								getPageData(1, true);
							}
						}
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_LOGOUT,
				BrokerBroadcast.ACTION_COMMIT_FANGYUAN, BrokerBroadcast.ACTION_SET_DEMANDPRIVATE_SUCCESS,
				BrokerBroadcast.ACTION_SET_DEMANDBLOCK_SUCCESS, BrokerBroadcast.ACTION_COMMIT_KEYUAN }, mReceiver);
	}

	/**
	 * Does nothing when no receiver is registered. Setting the field to null lets registBroadcast
	 * create a fresh receiver later.
	 */
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
			mReceiver = null;
		}

	}
}
