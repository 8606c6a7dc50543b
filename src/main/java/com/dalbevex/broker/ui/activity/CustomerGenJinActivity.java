/*
 * Lists the follow-up records of one customer, passed in the intent, page by page, filtered by a
 * pair of header radio buttons and by a status picked from a popup menu. The pull-to-refresh
 * content asks getPageData for each page. getPageData cancels any pending request, builds the
 * parameters from Status, the customer id and the checked radio button, and fills the shared
 * adapter from the callback. A receiver registered in onCreate and removed in onDestroy keeps the
 * list in step with follow tasks, likes and comments sent from elsewhere. A pending follow task
 * appears at the top as a sending row, then is replaced or removed when the task ends.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowList;
import com.dalbevex.api.bean.SyMyReleaseVm;
import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.adapter.ReleaseListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerGenJinActivity extends BaseBackActivity {
	/**
	 * Callback of the single list request in flight; getPageData cancels it before starting
	 * another, and the completed answer sets it back to null.
	 */
	private ApiResponseBase mLastCb;

	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private ReleaseListAdapter mAdapter;
	
	private RadioButton btnFyGj;
	private RadioButton btnKyGj;
	
	private View header;
	
	private PopupWindow mPopupWindow;
	
	private BroadcastReceiver mReceiver;
	
	/**
	 * The customer whose follow-ups are shown; its id is sent as Uid on every page request, so it
	 * must be non-null by the first load.
	 */
	private SyViewCustomerVm syViewCustomerVm;
	
	/**
	 * Index of the chosen popup row (0 to 2); the header buttons reset it to 0, and 0 sends no
	 * Status parameter at all.
	 */
	private int Status = 0;
	
	public static void show(Context ctx, SyViewCustomerVm data) {
		Intent it = new Intent(ctx, CustomerGenJinActivity.class);
		it.putExtra("SyViewCustomerVm", data);
		ctx.startActivity(it);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		syViewCustomerVm=(SyViewCustomerVm) this.getIntent().getSerializableExtra("SyViewCustomerVm");
		super.onCreate(savedInstanceState);
		registBroadcast();
        // The first page load runs only after the receiver is registered and the list content
        // exists.
        mPtrlContent.loadInitialPage(true);
	}
	
	@Override
	public void onDestroy() {
		// Pairs with registBroadcast in onCreate, so the receiver stops touching the adapter once
		// the activity is destroyed.
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected View getContentView() {
		LinearLayout view = new LinearLayout(this);
		view.setOrientation(LinearLayout.VERTICAL);
		
		// Kept in a field because initView looks up the two radio buttons inside it.
		header = getLayoutInflater().inflate(R.layout.header_filter_genjin, null);
		view.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Every page request from the pull-to-refresh list, cached or not, goes through
		// getPageData.
		mPtrlContent = new PtrlListContent(this) {
			
			@Override
			protected void getPage(int pageIndex, boolean isFromCache) {
				getPageData(pageIndex, isFromCache);
			}
		};
		mPtrlContent.setHint("抱歉，没有找到相关内容！");
		view.addView(mPtrlContent.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		return view;
	}
	
	@Override
	protected void onRightButtonClick() {
		showTypeSelectorOnRegist();
	}
	
	/**
	 * A fresh popup is built on each call, with one row per status and the current Status marked
	 * red with a tick. Choosing a row stores its index, reloads from page 1 and closes the popup.
	 */
	private void showTypeSelectorOnRegist(){

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A view without a tag leaves Status as it was but still triggers the reload.
				if(v.getTag()!=null){
					Status =(Integer) v.getTag();
				}
				mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
				mPopupWindow.dismiss();
			}
		};
		
		View view = LayoutInflater.from(this).inflate(R.layout.base_dialog2, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout llBodyHolder = (LinearLayout) view
				.findViewById(R.id.ll_dialog_body_holder);
		tvTitle.setText(R.string.EmployeeManage);
		// The title is set and then hidden, so only the rows show.
		tvTitle.setVisibility(View.GONE);
		// A tap on the blank area closes the popup without changing the filter or reloading.
		view.findViewById(R.id.v_blank).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});

		int[] menusId = new int[] { R.string.GenJinType0,
				R.string.GenJinType1, R.string.GenJinType2};
		int pad = LocalDisplay.dp2px(12);
		for (int i = 0; i < menusId.length; i++) {
			int id = menusId[i];
			TextView tv = new TextView(this);
			// The tag is the value stored in Status: tapping the third row sets Status to 2, which
			// the next getPageData sends as Status=2.
			tv.setTag(i);
			tv.setOnClickListener(clickListener);
			tv.setText(id);
			// Only the last row drops the bottom border line.
			if (i == menusId.length - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
			}
			
			// Marks the row that matches the current filter, so reopening the popup shows the last
			// choice.
			if(Status==i){
				tv.setTextColor(getResources().getColor(R.color.red_e34444));
				tv.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources()
						.getDrawable(R.drawable.tick), null);
			}
			
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			llBodyHolder.addView(tv, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}

		// Full-screen and focusable, so taps on the blank area land on v_blank rather than on the
		// list behind it.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
		// On older Android releases a PopupWindow reacts to outside touches and the back key only
		// when it has a background, hence the empty bitmap drawable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		// From API 24 the popup is placed at x 0 and at a y of the titlebar height plus 25dp,
		// instead of directly under the titlebar.
		if (Build.VERSION.SDK_INT >= 24) {
			mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 
					0,mTitlebarHolder.getHeight()+LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(mTitlebarHolder);
		}
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.all_genjin);
		
		btnFyGj = (RadioButton) header.findViewById(R.id.btn_fangyuan_genjin);
		btnKyGj = (RadioButton) header.findViewById(R.id.btn_keyuan_genjin);
		
		// Switching between the two header buttons clears the status filter and reloads from page
		// 1; the checked button then decides the ty parameter.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Status=0;
				mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
			}
		};
		
		btnFyGj.setOnClickListener(clickListener);
		btnKyGj.setOnClickListener(clickListener);
		
		mAdapter = new ReleaseListAdapter();
		mAdapter.setShowTypeTag(true);
		
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(LocalDisplay.dp2px(16));
		// Opens a detail screen by record kind: rt 1 with fo opens the follow-up detail, and rt 3
		// with re opens the follow-up detail when fg is 1 or GuangBoDetailActivity when fg is 2.
		// Any other row does nothing.
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = mListView.getItemAtPosition(position);
				if (obj == null || !(obj instanceof SyMyReleaseVm)) {
					return;
				}
				SyMyReleaseVm vm = (SyMyReleaseVm) obj;
				if (vm.getRt() == 1 && vm.getFo() != null) {
					GenJinDetailActivity.showGenJin(CustomerGenJinActivity.this, vm.getFo());
				}else if (vm.getRt() == 3 && vm.getRe() != null) {
					if(vm.getRe().getFg() == 1){
						GenJinDetailActivity.showGenJin(CustomerGenJinActivity.this, vm.getRe().getFid());
					}else if(vm.getRe().getFg() == 2){
						GuangBoDetailActivity.showGuangBo(CustomerGenJinActivity.this,vm.getRe().getFid());
					}
				}
			}
		});
		
	}
	
	/**
	 * Sends the request for pageIndex with the current filters; cancelling the previous callback
	 * first keeps a late answer for an old filter or page from adding rows.
	 */
	private void getPageData(final int pageIndex, boolean isFromCache) {
		
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		
		// May be called twice for one request, first with cached data and then with network data;
		// the completed flag tells them apart.
		mLastCb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				SyCustomerFollowList dto = null;
				if (response != null && response.getStatusCode() == 1) {
					dto = response.fromExtend(SyCustomerFollowList.class);
					// Page 1 clears the list before adding, so a reload replaces rows while later
					// pages append; the clear happens only on a status code of 1.
					if (pageIndex == 1) {
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
					}
				}
				if (dto != null) {
					// completed is false only for a stale cached answer that a network answer
					// follows. Only page 1 or a completed answer adds items here.
					if (pageIndex == 1 || completed) {
						mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);
						mAdapter.addGenJinList(dto.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					// Only the completed pass finishes loading and clears mLastCb. The same callback
					// may be called twice, once with cached data and once with network data.
					if (completed) {
						// Hands the answer's Cp and Pc back to the list content to end this load.
						mPtrlContent.loadComplete(dto.getCp(), dto.getPc());
						mLastCb = null;
					}
				} else {
					// With no usable answer, old rows are cleared only when the adapter is not
					// already in VIEW_ALL mode.
					if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_ALL){
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
					}
					if (completed) {
						mPtrlContent.loadComplete();
						mLastCb = null;
					}
				}
			}
		};
		// 获取
		if (Status!=0) {
			params.put("Status",Status);
		}
		
		params.put("Uid", syViewCustomerVm.getId());
		
		// The ty value follows the checked header button: 12 when btnFyGj is checked, otherwise
		// 34.
		if(btnFyGj.isChecked()){
			params.put("ty",12);
		}else{
			params.put("ty",34);
		}
		
		OpenApi.getFollowList(params, isFromCache, mLastCb);
			
	}
	
	private void registBroadcast() {
		// The receiver is created once and reused, so repeated calls register the same object.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
						clearList();
					}else if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
						// Only a FollowTask carried by this action is handled.
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof FollowTask) {
							onFollowTask((FollowTask) obj);
						}
					}else if (BrokerBroadcast.ACTION_ZAN.equals(action)) { //赞
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof AddFollowDecideTask) {
							AddFollowDecideTask task = (AddFollowDecideTask) obj;
							// Only a task that ended with status 1 triggers a refetch of that
							// follow-up.
							if (task.getStatus() == 1) {
								updateFollow(task.getId());
							}
						}
					}else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) { //评论
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof AddFollowReviewTask) {
							AddFollowReviewTask task = (AddFollowReviewTask) obj;
							if (task.getStatus() == 1) {
								updateFollow(task.getId());
							}
						}
					}else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
						List<SyAddressBook> selectList = (List<SyAddressBook>) intent.getSerializableExtra("Selected");
						if (selectList != null && selectList.size() > 0) {
							for (SyAddressBook book : selectList) {
							}
						}
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] { 
			BrokerBroadcast.ACTION_LOGOUT, 
			BrokerBroadcast.ACTION_WRITE_FOLLOW,
			BrokerBroadcast.ACTION_ZAN,
			BrokerBroadcast.ACTION_PINGLUN,
			BrokerBroadcast.ACTION_GUANG_BO_PING_LUN
		}, mReceiver);
	}
	
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}
	
	private void clearList() {
		mAdapter.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Status 0 inserts a sending placeholder at the top whose id is the task id. Status 1 finds
	 * the rt 1 row with that id and swaps in the task result. Status 2 removes the row by task id.
	 * Any other status is ignored.
	 */
	private void onFollowTask(FollowTask task) {
		if (task == null) {
			return;
		}
		if (task.getStatus() == 0) {
			SyCustomerFollow follow = new SyCustomerFollow();
			follow.setId(task.getTaskId().toString());
			follow.setSending(true);
			follow.setTy(String.valueOf(task.getType()));
			// The author name and icon come from the last broker in BrokerConfig, so the
			// placeholder shows the current user before the server answers.
			follow.setBn(BrokerConfig.getInstance().getLastBroker().getName());
			follow.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());

			follow.setTm(new Date());
			follow.setCn(task.getContent());
			
			// Photo files become path strings for the placeholder's image list; with no photos the
			// list stays unset.
			List<File> images = task.getPhotoList();
			if (images != null && images.size() > 0) {
				ArrayList<String> value = new ArrayList<String>();
				for (File img : images) {
					value.add(img.toString());
				}
				follow.setCp(value);
			}
			mAdapter.addGenJinToFirst(follow);
			mAdapter.notifyDataSetChanged();
		}else if (task.getStatus() == 1) {
			String taskId = task.getTaskId().toString();
			List<SyMyReleaseVm> list = mAdapter.getDataList();
			for(int i = 0; i < list.size(); i++) {
				SyMyReleaseVm vm = list.get(i);
				// Only the first matching row is updated before the loop stops.
				if (vm.getRt() == 1 && vm.getId().equals(taskId)) {
					vm.setFo(task.getResult());
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		}else if (task.getStatus() == 2) {
			String taskId = task.getTaskId().toString();
			mAdapter.removeGenJin(taskId);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Fetches one follow-up by Id and replaces its row in the adapter; a null response or a null
	 * record leaves the list unchanged.
	 */
	private void updateFollow(String followId) {
		ApiInputParams params = new ApiInputParams("Id", followId);
		ApiResponseBase cb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn response) {
				if (response != null) {
					SyCustomerFollow dto = response.fromExtend(SyCustomerFollow.class);
					if (dto != null) {
						mAdapter.updateGenJin(dto);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
		OpenApi.getFollowInfo(params, BrokerApplication.isNetworkConnected(), cb);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
			
			List<SyAddressBook> selectList = (List<SyAddressBook>) data.getSerializableExtra("Selected");
			if (selectList != null && selectList.size() > 0) {
				for (SyAddressBook book : selectList) {
				}
			}
		}
	}
	
	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_customer_followlist_back;
	}
}
