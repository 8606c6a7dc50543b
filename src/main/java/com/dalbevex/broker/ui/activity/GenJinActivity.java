/*
 * Shows a paged, pull-to-refresh list of follow-up records loaded from the server, filtered by
 * title-bar tabs, two header tabs and a status picked in a popup. getContentView builds the header
 * and a PtrlListContent whose getPage hook calls getPageData. initView wires every tab so a click
 * resets Status and reloads from the first page. getPageData builds request parameters from the
 * checked buttons, Status and IsMine, cancels the callback held in mLastCb and installs a new one
 * that fills mAdapter. A broadcast receiver registered in onCreate and removed in onDestroy keeps
 * the rows in step with logout, locally written follow-ups and the ZAN and PINGLUN actions.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.ui.adapter.ReleaseListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GenJinActivity extends BaseBackActivity {

	private RadioButton btnAll;
	private RadioButton btnMy;
	private RadioButton btnsub;
	private PtrlListContent mPtrlContent;

	private View header;

	private ReleaseListAdapter mAdapter;
	private ListView mListView;

	/**
	 * Callback of the list request in flight; it is cancelled before every new request and set to
	 * null once a completed reply arrives, so only the latest request's callback is kept.
	 */
	private ApiResponseBase mLastCb;
	private RadioButton btnFyGj;
	private RadioButton btnKyGj;

	/**
	 * Status filter chosen in the popup, equal to the tapped row's index 0 to 2; 0 sends no filter
	 * unless IsMine is set, and any tab click puts it back to 0.
	 */
	private int Status = 0;

	private BroadcastReceiver mReceiver;
	private PopupWindow mPopupWindow;

	/**
	 * Taken from the launching intent's "IsMine" extra; it preselects btnMy and, while Status is
	 * 0, makes getPageData send Status -1.
	 */
	private boolean IsMine;

	public static void show(Context c) {
		c.startActivity(new Intent(c, GenJinActivity.class));
	}

	/**
	 * @param c
	 * @param isMine
	 *            是否我发起的
	 */
	public static void show(Context c, boolean isMine) {
		// The flag is stored under the same "IsMine" key that onCreate reads; show(Context) leaves
		// it out, so onCreate falls back to false.
		Intent i = new Intent(c, GenJinActivity.class);
		i.putExtra("IsMine", isMine);
		c.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		IsMine = getIntent().getBooleanExtra("IsMine", false);

		super.onCreate(savedInstanceState);

		registBroadcast();

		// Loads page 1 passing true regardless of connectivity, whereas tab and popup reloads pass
		// BrokerApplication.isNetworkConnected().
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	public void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected void initView() {

		// These three are looked up on the activity itself, while the two header tabs below are
		// found inside header.
		btnAll = (RadioButton) findViewById(R.id.btn_all_genjin);
		btnMy = (RadioButton) findViewById(R.id.btn_my_genjin);
		btnsub = (RadioButton) findViewById(R.id.btn_sub_genjin);
		if (EmployeeFunction.getInstance() == null
				|| !EmployeeFunction.getInstance().iSXiaShuGuanli()) {// 没有下属管理功能时隐藏下属标签
			// With the sub tab gone, btnMy is the last visible tab, so it takes the right-edge
			// background and 8dp side padding.
			btnsub.setVisibility(View.GONE);
			btnMy.setBackgroundResource(R.drawable.titlebar_radio_bg_red_right_selector);
			btnMy.setPadding(LocalDisplay.dp2px(8), 0,
					LocalDisplay.dp2px(8), 0);
		}

		btnFyGj = (RadioButton) header.findViewById(R.id.btn_fangyuan_genjin);
		btnKyGj = (RadioButton) header.findViewById(R.id.btn_keyuan_genjin);

		View.OnClickListener tabClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Status is reset so a popup filter does not carry over to another tab; header and
				// title-bar tabs share this listener.
				Status = 0;
				mPtrlContent.loadInitialPage(BrokerApplication
						.isNetworkConnected());
			}
		};

		btnAll.setOnClickListener(tabClickListener);
		btnMy.setOnClickListener(tabClickListener);
		btnsub.setOnClickListener(tabClickListener);
		btnFyGj.setOnClickListener(tabClickListener);
		btnKyGj.setOnClickListener(tabClickListener);

		// ListView的显示设置
		mAdapter = new ReleaseListAdapter();
		mAdapter.setShowTypeTag(true);

		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(getResources()
				.getDrawable(R.drawable.genjin_divider));
		mListView.setDividerHeight(LocalDisplay.dp2px(10));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// getItemAtPosition counts positions the way the ListView does, including any
				// header views; rows that are not SyMyReleaseVm are ignored.
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyMyReleaseVm) {
					SyMyReleaseVm followItem = (SyMyReleaseVm) obj;
					// Rt 1 opens the embedded Fo object; Rt 3 routes by Re's Fg value; any other
					// Rt or Fg value does nothing.
					if (followItem.getRt() == 1 && followItem.getFo() != null) {
						GenJinDetailActivity.showGenJin(GenJinActivity.this,
								followItem.getFo());
					} else if (followItem.getRt() == 3
							&& followItem.getRe() != null) {
						if (followItem.getRe().getFg() == 1) { // 跟进的
							GenJinDetailActivity.showGenJin(GenJinActivity.this,
									followItem.getRe().getFid());
						} else if (followItem.getRe().getFg() == 2) {// 广播的
							GuangBoDetailActivity.showGuangBo(GenJinActivity.this,
									followItem.getRe().getFid());
						}
					}
				}
			}
		});

		if (IsMine) {
			// setChecked does not fire the click listener, so no reload starts here; getPageData
			// reads isChecked when it builds the request.
			btnMy.setChecked(true);
		}
	}

	@Override
	protected View getContentView() {

		// header and mPtrlContent are assigned here, and initView uses both, so this must run
		// first.
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);

		header = getLayoutInflater().inflate(R.layout.header_filter_genjin,
				null);
		ll.addView(header, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean isCache) {
				getPageData(pageIndex, isCache);
			}
		};
		mPtrlContent.setHint("抱歉，没有找到相关内容！");
		ll.addView(mPtrlContent.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		return ll;
	}

	@Override
	protected void onRightButtonClick() {
		showTypeSelectorOnRegist();
	}

	private void showTypeSelectorOnRegist() {

		View.OnClickListener typeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the row index set in the loop below; a view without a tag reloads
				// with the current Status.
				if (v.getTag() != null) {
					Status = (Integer) v.getTag();
				}
				mPtrlContent.loadInitialPage(BrokerApplication
						.isNetworkConnected());
				mPopupWindow.dismiss();
			}
		};

		LayoutInflater inflater = LayoutInflater.from(this);
		View root = inflater.inflate(R.layout.base_dialog2, null);
		TextView title = (TextView) root.findViewById(R.id.tv_dialog_title);
		LinearLayout body = (LinearLayout) root
				.findViewById(R.id.ll_dialog_body_holder);
		title.setText(R.string.EmployeeManage);
		title.setVisibility(View.GONE);

		root.findViewById(R.id.v_blank).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});

		// Row index equals the status value; tapping the third row sets Status to 2, which
		// getPageData sends as "Status".
		int[] items_id = { R.string.GenJinType0, R.string.GenJinType1,
				R.string.GenJinType2 };

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < items_id.length; i++) {
			TextView tv = new TextView(this);
			tv.setTag(i);
			tv.setOnClickListener(typeClickListener);
			tv.setText(items_id[i]);
			// Only the last row gets the clickable selector; the others get the bottom border
			// line.
			if (i == items_id.length - 1) {
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tv.setBackgroundResource(R.drawable.bottom_border_bg_line);
			}

			// The row matching the current Status is drawn red with a tick on its right.
			if (Status == i) {
				tv.setTextColor(getResources().getColor(R.color.red_e34444));
				Drawable right = getResources().getDrawable(R.drawable.tick);
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, right,
						null);
			}

			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			body.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Full-screen and focusable; taps on the v_blank area dismiss it as well.
		mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));

		// From API 24 the popup is placed at a fixed offset of title-bar height plus 25dp; earlier
		// versions anchor it as a dropdown below the title bar.
		if (Build.VERSION.SDK_INT >= 24) {
			mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0,
					mTitlebarHolder.getHeight() + LocalDisplay.dp2px(25));
		} else {
			mPopupWindow.showAsDropDown(mTitlebarHolder);
		}
	}

	private void registBroadcast() {
		// The receiver is built once and reused, but registration runs on every call.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) { // 清空列表
						clearList();

					} else if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
						// Each task action reads the BUNDLE_TASK extra and ignores a value of any
						// other type.
						Object obj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof FollowTask) {
							FollowTask task = (FollowTask) obj;
							onFollowTask(task);
						}
					} else if (BrokerBroadcast.ACTION_ZAN.equals(action)) {
						Object obj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof AddFollowDecideTask) {
							AddFollowDecideTask task = (AddFollowDecideTask) obj;
							// Only a task with status 1 refetches that follow through
							// updateFollow.
							if (task.getStatus() == 1) {
								updateFollow(task.getId());
							}
						}
					} else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
						Object obj = intent.getExtras().get(
								BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof AddFollowReviewTask) {
							AddFollowReviewTask task = (AddFollowReviewTask) obj;
							if (task.getStatus() == 1) {
								updateFollow(task.getId());
							}
						}
					} else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
						@SuppressWarnings("unchecked")
						List<SyAddressBook> selectList = (List<SyAddressBook>) intent
								.getSerializableExtra("Selected");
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
				BrokerBroadcast.ACTION_ZAN, BrokerBroadcast.ACTION_PINGLUN,
				BrokerBroadcast.ACTION_GUANG_BO_PING_LUN }, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null)
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
	}

	/**
	 * 加载跟进列表
	 * 
	 */
	private void getPageData(final int pageIndex, final boolean isCache) {

		// The page index goes under "Cp" with a page size of 10; ty is 12 when btnFyGj is checked
		// and 34 otherwise.
		ApiInputParams params = new ApiInputParams("Cp", pageIndex);
		params.put("Ps", 10);
		if (btnFyGj.isChecked()) {
			params.put("ty", 12);
		} else {
			params.put("ty", 34);
		}
		// Example: Status 2 sends Status 2; Status 0 with IsMine sends -1; Status 0 without IsMine
		// sends no Status key.
		if (Status != 0) {
			params.put("Status", Status);
		} else {
			// 得到我的跟进
			if (IsMine) {
				params.put("Status", -1);
			}
		}

		// The earlier callback is cancelled so a late reply for another tab or page is not
		// applied.
		if (mLastCb != null) {
			mLastCb.cancel();
		}

		// All and My both call getFollowList, My adding isMy; the sub tab calls getSubFollowList.
		if (btnAll.isChecked()) {
			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed,
                                       ApiBaseReturn abr) {
					SyCustomerFollowList setting = null;
					if (abr != null && abr.getStatusCode() == 1) {
						setting = abr.fromExtend(SyCustomerFollowList.class);

						// A successful page-1 reply clears the rows first, so a refresh replaces
						// the list while later pages append to it.
						if (pageIndex == 1) {
							mAdapter.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (setting != null) {
						// Rows are added on page 1 or when completed is true. A later page whose
						// completed is false adds nothing and waits for the completed reply.
						if (pageIndex == 1 || completed) {
							mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);
							mAdapter.addGenJinList(setting.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						// Paging finishes and mLastCb is released only on the completed reply,
						// the final callback of a request.
						if (completed) {
							// The reply's Cp and Pc are handed to loadComplete.
							mPtrlContent.loadComplete(setting.getCp(),
									setting.getPc());
							mLastCb = null;
						}
					} else {
						// On failure or an unparsed reply, rows are cleared only if the adapter
						// still shows another view type, so a failed load after switching tabs
						// does not leave the other tab's rows.
						if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_ALL) {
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

			OpenApi.getFollowList(params, isCache, mLastCb);

		} else if (btnMy.isChecked()) {

			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed,
                                       ApiBaseReturn abr) {
					SyCustomerFollowList setting = null;
					if (abr != null && abr.getStatusCode() == 1) {
						setting = abr.fromExtend(SyCustomerFollowList.class);

						if (pageIndex == 1) {
							mAdapter.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (setting != null) {

						if (pageIndex == 1 || completed) {
							// My uses VIEW_MY, while All and the sub tab both use VIEW_ALL.
							mAdapter.setViewType(ReleaseListAdapter.VIEW_MY);
							mAdapter.addGenJinList(setting.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						if (completed) {
							mPtrlContent.loadComplete(setting.getCp(),
									setting.getPc());
							mLastCb = null;
						}
					} else {
						if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_MY) {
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

			// isMy is added after the callback is built but before the request is sent, so it
			// reaches the server.
			params.put("isMy", true);
			OpenApi.getFollowList(params, isCache, mLastCb);

		}

		if (btnsub.isChecked()) {

			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed,
                                       ApiBaseReturn abr) {
					SyCustomerFollowList setting = null;
					if (abr != null && abr.getStatusCode() == 1) {
						setting = abr.fromExtend(SyCustomerFollowList.class);

						if (pageIndex == 1) {
							mAdapter.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (setting != null) {
						if (pageIndex == 1 || completed) {
							mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);
							mAdapter.addGenJinList(setting.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						if (completed) {
							mPtrlContent.loadComplete(setting.getCp(),
									setting.getPc());
							mLastCb = null;
						}
					} else {
						if (mAdapter.getViewType() != ReleaseListAdapter.VIEW_ALL) {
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
			// The sub tab's reply is handled the same way as the All tab's, including the VIEW_ALL
			// check on failure.
			OpenApi.getSubFollowList(params, isCache, mLastCb);

		}

	}

	private void clearList() {
		// Called on logout; only the adapter is emptied, and paging state in mPtrlContent is left
		// as it is.
		mAdapter.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Status 0 inserts a sending placeholder at the top, status 1 attaches the server result to
	 * that placeholder, and status 2 removes it; all three match rows by the task id.
	 */
	private void onFollowTask(FollowTask task) {
		if (task == null)
			return;

		if (task.getStatus() == 0) {
			SyCustomerFollow newGenJin = new SyCustomerFollow();
			// The task id becomes the row id, which is how status 1 and 2 later find this row.
			newGenJin.setId(task.getTaskId().toString());
			newGenJin.setSending(true);
			newGenJin.setTy(String.valueOf(task.getType()));
			newGenJin.setBn(BrokerConfig.getInstance().getLastBroker()
					.getName());
			newGenJin.setBi(BrokerConfig.getInstance().getLastBroker()
					.getIconUrl());
			newGenJin.setTm(new Date());
			newGenJin.setCn(task.getContent());// 内容

			// 跟进图片
			List<File> images = task.getPhotoList();
			if (images != null && images.size() > 0) {
				ArrayList<String> cp = new ArrayList<String>();
				for (File f : images) {
					// Photos are stored as local file path strings.
					cp.add(f.toString());
				}
				newGenJin.setCp(cp);
			}

			mAdapter.addGenJinToFirst(newGenJin);
			mAdapter.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			String taskId = task.getTaskId().toString();
			List<SyMyReleaseVm> genjinList = mAdapter.getDataList();
			// Only rows with Rt 1 are matched, and the loop stops at the first hit.
			for (int i = 0; i < genjinList.size(); i++) {
				SyMyReleaseVm gj = genjinList.get(i);
				if (gj.getRt() == 1 && gj.getId().equals(taskId)) {
					gj.setFo(task.getResult());
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
		} else if (task.getStatus() == 2) {

			String taskId = task.getTaskId().toString();
			mAdapter.removeGenJin(taskId);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void updateFollow(String followId) {
		ApiInputParams params = new ApiInputParams("Id", followId);
		// Unlike list replies, the status code is not checked; any parsed follow replaces its row
		// through updateGenJin. This callback is not kept in mLastCb, so a new list request does
		// not cancel it.
		ApiResponseBase callback = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null) {
					SyCustomerFollow follow = abr
							.fromExtend(SyCustomerFollow.class);
					if (follow != null) {
						mAdapter.updateGenJin(follow);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
		OpenApi.getFollowInfo(params, BrokerApplication.isNetworkConnected(),
				callback);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1024 with RESULT_OK is handled; the "Selected" extra is cast unchecked, and
		// a null or empty list is ignored.
		if (requestCode == 1024 && resultCode == RESULT_OK) {
			List<SyAddressBook> selectList = (List<SyAddressBook>) data
					.getSerializableExtra("Selected");
			if (selectList != null && selectList.size() > 0) {
				for (SyAddressBook book : selectList) {
				}
			}
		}
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_genjin;
	}
}
