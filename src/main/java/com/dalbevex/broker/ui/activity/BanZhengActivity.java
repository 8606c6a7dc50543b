/*
 * Shows the user's permit applications in a paged pull-to-refresh list, filtered by three radio
 * tabs (my pending, my finished, subordinates'), a status popup and a search box. The list's
 * getPage callback calls getPageData, which builds request parameters from Sta and PN and calls
 * the OpenApi method for whichever tab is checked. Every filter change (tab click, text edit or
 * status pick) calls loadInitialPage, so page 1 is reloaded and the adapter is cleared when the
 * response succeeds. The response callback fills the adapter and reports paging back to the list.
 */
package com.dalbevex.broker.ui.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.UnCompletePermit;
import com.dalbevex.broker.ui.adapter.BanZhengAdapter;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

/**
 * 办证申请
 */
public class BanZhengActivity extends BaseBackActivity implements OnClickListener {

	private CheckBox btn_buxianzhuangtai;
	private CleanableEditText edt_search;
	private RadioButton btn_my_finish, btn_my_un, btn_sub_banzheng;
	private PtrlListContent mPtrlContent;
	private ListView mlistView;
	private BanZhengAdapter adapter;
	/**
	 * Callback of the latest request; set to null once a response with completed true arrives.
	 */
	private ApiResponseBase mLastApiResponseBase;
	private PopupWindow mPopupWindow;
	/**
	 * Row index last picked in the status popup, used to highlight that row when the popup is
	 * rebuilt.
	 */
	private int category2;
	private int Sta = -1;//0等待补充，1待审核，2已完成，其它为全部
	/**
	 * Search keyword from edt_search; sent as "PN" only when non-empty.
	 */
	private String PN = "";
	private View header;
	/**
	 * Page most recently parsed from a response, shared with the callback's later checks.
	 */
	private UnCompletePermit permit;

	public static void show(FragmentActivity context) {
		Intent intent = new Intent(context, BanZhengActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The right title-bar button opens the apply screen without requesting a result.
	 */
	@Override
	protected void onRightButtonClick() {
		Intent intent = new Intent(BanZhengActivity.this, BanZhengApplyActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the filter header above the list; initView later looks up views inside this header
	 * and uses mPtrlContent, so both must exist by then.
	 */
	@Override
	protected View getContentView() {
		LinearLayout rootView = new LinearLayout(this);
		rootView.setOrientation(LinearLayout.VERTICAL);

		header = getLayoutInflater().inflate(R.layout.header_filter_banzheng, null);
		rootView.addView(header, MATCH_PARENT, WRAP_CONTENT);

		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(final int pageIndex, final boolean manuallyRefresh) {
				getPageData(pageIndex, manuallyRefresh);
			}
		};
		mPtrlContent.setHint("暂无相关订单！");
		rootView.addView(mPtrlContent.getView(), MATCH_PARENT, MATCH_PARENT);
		return rootView;
	}

	@Override
	protected void initView() {
		btn_my_finish = (RadioButton) findViewById(R.id.btn_my_finish);
		btn_my_un = (RadioButton) findViewById(R.id.btn_my_un);
		edt_search = (CleanableEditText) findViewById(R.id.edt_search);
		btn_sub_banzheng = (RadioButton) findViewById(R.id.btn_sub_banzheng);
		btn_buxianzhuangtai = (CheckBox) findViewById(R.id.btn_buxianzhuangtai);
		btn_buxianzhuangtai.setOnClickListener(this);
		//符合条件的重新加载
		OnClickListener onCheckedChangeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any tab click restarts from page 1, passing the current connectivity state.
				mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
			}
		};
		// 无下属管理权限时隐藏下属办证
		if (EmployeeFunction.getInstance() == null || !EmployeeFunction.getInstance().iSXiaShuGuanli()) {
			btn_sub_banzheng.setVisibility(View.GONE);
			btn_my_finish.setBackgroundResource(R.drawable.titlebar_radio_bg_red_right_selector);
			btn_my_finish.setPadding(LocalDisplay.dp2px(8), 0, LocalDisplay.dp2px(8), 0);
		}
		btn_my_finish.setOnClickListener(onCheckedChangeListener);
		btn_my_un.setOnClickListener(onCheckedChangeListener);
		btn_sub_banzheng.setOnClickListener(onCheckedChangeListener);
		edt_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each text change stores the new keyword and reloads page 1, so typing issues one
				// request per edit.
				PN = edt_search.getText().toString();
				mPtrlContent.loadInitialPage(true);
			}
		});

		// ListView的适配器设置
		mlistView = mPtrlContent.getListView();
		mlistView.setDivider(null);
		adapter = new BanZhengAdapter(this);
		mlistView.setAdapter(adapter);
		// First load runs with Sta -1 (no status filter) and an empty keyword.
		mPtrlContent.loadInitialPage(true);
	}

	protected void getPageData(final int pageIndex, boolean refresh) {

		mLastApiResponseBase = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseLinkedList) {
				permit = null;
				if (apiBaseLinkedList != null) {
					if (apiBaseLinkedList.getStatusCode() == 1) {
						permit = apiBaseLinkedList.fromExtend(UnCompletePermit.class);
						// The adapter is cleared only on a successful page-1 response, so a failed
						// refresh keeps the old rows, and repeated page-1 callbacks don't
						// duplicate rows.
						if (pageIndex == 1) {
							adapter.clearPermitList();
							adapter.notifyDataSetChanged();
						}
					}
				}
				// permit is a field, not a local. It is reset at the start of each callback, so it is
				// null when this response is null or its status code is not 1.
				if (permit != null) {
					// For pages after the first, rows are added only when completed is true; page
					// 1 also shows responses that are not yet completed.
					if (pageIndex == 1 || completed) {
						// 刷新或填充数据至当前集合
						adapter.addPermitList(permit.getList());
						adapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					if (completed) {
						// Hands the response's Cp and Pc to the list so it can tell whether more
						// pages can be loaded.
						mPtrlContent.loadComplete(permit.getCp(), permit.getPc());
						mLastApiResponseBase = null;
					}
				} else {
					if (completed) {
						mPtrlContent.loadComplete();
						mLastApiResponseBase = null;
					}
				}
				// Runs after every response, so an empty adapter always ends with the "not found"
				// hint.
				if (adapter.getCount() == 0) {
					mPtrlContent.setHint("抱歉，没有找到相关办证信息!");
				}
			}
		};
		ApiInputParams apiInputParams = new ApiInputParams();
		// Example: page 2 with Sta 1 and an empty keyword sends {Cp: 2, Sta: 1}; Sta -1 omits the
		// status key.
		apiInputParams.put("Cp", pageIndex);
		if (Sta != -1) apiInputParams.put("Sta", Sta);
		if (!StringUtils.isEmpty(PN)) {//带查询关键字的请求加这个参数
			apiInputParams.put("PN", PN);
		}

		// Each checked tab issues its own request with the same callback; the user's own lists
		// enable editing in the adapter, the subordinate list disables it.
		if (btn_my_un.isChecked()) {//我的待办
			adapter.setIsEdit(true);
			OpenApi.getMyUnCompletePermitApplys(apiInputParams, refresh, mLastApiResponseBase);
		}
		if (btn_my_finish.isChecked()) {//我的已办
			adapter.setIsEdit(true);
			OpenApi.getMyCompletePermitApplys(apiInputParams, refresh, mLastApiResponseBase);
		}
		if (btn_sub_banzheng.isChecked()) {//下属办证
			adapter.setIsEdit(false);
			OpenApi.getSubPermitApplys(apiInputParams, refresh, mLastApiResponseBase);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the status checkbox is registered with this activity as its listener.
		if (v == btn_buxianzhuangtai) {
			showStatus();
		}
	}

	/**
	 * 显示状态选择
	 */
	private void showStatus() {
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the row index 0–3; index 3 maps to Sta -1, meaning all statuses, and
				// 0–2 are sent as is.
				if (v.getTag() != null) {
					category2 = (Integer) v.getTag();
					if (category2==3) {
						Sta = -1;
					}else {
						Sta = category2;
					}
					btn_buxianzhuangtai.setText(((TextView) v).getText().toString());
					mPtrlContent.loadInitialPage(true);
					btn_buxianzhuangtai.setChecked(false);
				}
				// Taps on a row without a tag still close the popup.
				mPopupWindow.dismiss();
			}
		};
		// Order matters: an index here becomes the Sta value sent to the server.
		int[] list = { R.string.banzhengstatus1, R.string.banzhengstatus2, R.string.banzhengstatus3, R.string.banzhengstatus4 };
		final View dialogContent = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);

		TextView tvTitle = (TextView) dialogContent.findViewById(R.id.tv_dialog_title);
		LinearLayout llHolder = (LinearLayout) dialogContent.findViewById(R.id.ll_dialog_body_holder);

		tvTitle.setText(R.string.EmployeeManage);
		// Tapping the blank area outside the list closes the popup and unchecks the status button.
		dialogContent.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				btn_buxianzhuangtai.setChecked(false);
			}
		});

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < list.length; i++) {
			TextView textView = new TextView(this);
			textView.setTag(i);
			textView.setOnClickListener(onClickListener);
			textView.setText(list[i]);
			// On the pending tab, row 2 (completed) is hidden; on the finished tab, rows 0 and 1
			// are hidden.
			if(btn_my_un.isChecked() && i==2)//待办中不显示已完成
				textView.setVisibility(View.GONE);
			if(btn_my_finish.isChecked() && i<2)//已办中不显示待补件，待审核
				textView.setVisibility(View.GONE);
			// The last row gets a background without the bottom divider line.
			if (i == list.length - 1) {
				textView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				textView.setBackgroundResource(R.drawable.bottom_border_bg_line);
			}
			if (category2 == i) {
				textView.setTextColor(getResources().getColor(R.color.blue_208dff));
			}
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			llHolder.addView(textView, MATCH_PARENT, WRAP_CONTENT);
		}
		// A focusable popup sized to match its parent, so it takes touches until dismissed.
		mPopupWindow = new PopupWindow(dialogContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				btn_buxianzhuangtai.setChecked(false);
			}
		});
		// A non-null background drawable is what lets outside touches and Back dismiss a
		// PopupWindow on older Android versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// Anchored under the filter header so the list's top stays aligned with it.
		mPopupWindow.showAsDropDown(header);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 from a started activity ends the list's pending load state.
		if (resultCode == 1) mPtrlContent.loadComplete();
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_banzheng;
	}
}
