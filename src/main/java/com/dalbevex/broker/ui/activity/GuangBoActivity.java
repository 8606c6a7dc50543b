/*
 * Shows a paged feed in one of two tabs, all or mine, chosen by two radio buttons, and opens a
 * detail screen when a row is tapped. The pull-to-refresh content calls getPageData, which picks
 * the endpoint from whichever button is checked; both reply callbacks write into one shared
 * adapter. A receiver registered in onCreate and unregistered in onDestroy keeps the rows in step
 * with login, logout and status-tagged tasks. A task can insert a placeholder row, replace it with
 * the server result, remove it, or make the list refetch one item.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SyGuangBoList;
import com.dalbevex.api.bean.SyMyReleaseList;
import com.dalbevex.api.bean.SyMyReleaseVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.adapter.ReleaseListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuangBoActivity extends BaseBackActivity {
	private RadioButton btnAll;
	private RadioButton btnMy;
	
	private UnReadRelatedMeDao dao;
	private String id;

	private ReleaseListAdapter mAdapter;
	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private ApiResponseBase mLastCb;
	private BroadcastReceiver mReceiver;
	
	public static void show(Context context) {
		Intent intent = new Intent(context, GuangBoActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dao = new UnReadRelatedMeDao();
		// The broker id is read once here; getPageData passes it to the unread-count dao on every
		// manual refresh.
		id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		registBroadcast();
		// Runs after super.onCreate, because mPtrlContent only exists once getContentView has
		// built it.
		mPtrlContent.loadInitialPage(true);
	}
	
	@Override
	public void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}
	
	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_guangbo;
	}

	@Override
	protected void onRightButtonClick() {
		FaGuangBoActivity.faGuangBo(this);
	}

	@Override
	protected void initView() {
		btnAll = (RadioButton)findViewById(R.id.btn_all_guangbo);
		btnMy = (RadioButton)findViewById(R.id.btn_my_guangbo);
		
		// One listener serves both tabs: it only reloads page 1, and getPageData reads isChecked
		// to know which tab is selected.
		View.OnClickListener onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current network state, whereas onCreate and the login broadcast
				// always pass true.
				mPtrlContent.loadInitialPage(BrokerApplication.isNetworkConnected());
			}
		};
		btnAll.setOnClickListener(onClick);
		btnMy.setOnClickListener(onClick);
		
		mAdapter = new ReleaseListAdapter();
		mAdapter.setShowTypeTag(true);
		// Relies on getContentView having already created mPtrlContent.
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(getResources().getDrawable(R.drawable.genjin_divider));
		mListView.setDividerHeight(LocalDisplay.dp2px(10));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyMyReleaseVm) {
					SyMyReleaseVm vm = (SyMyReleaseVm)obj;
					// Rt 2 opens the detail screen with the full item. Rt 3 goes by the nested Fg
					// value: 1 opens the GenJin detail and 2 opens the GuangBo detail, both by
					// Fid. Any other combination does nothing.
					if (vm.getRt() == 2 && vm.getGb() != null) {
						GuangBoDetailActivity.showGuangBo(GuangBoActivity.this, vm.getGb());
					} else if (vm.getRt() == 3 && vm.getRe() != null) {
						if (vm.getRe().getFg() == 1) {
							GenJinDetailActivity.showGenJin(GuangBoActivity.this, vm.getRe().getFid());
						} else if (vm.getRe().getFg() == 2) {
							GuangBoDetailActivity.showGuangBo(GuangBoActivity.this, vm.getRe().getFid());
						}
					}
				}
			}
		});
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean isManual) {
				getPageData(pageIndex, isManual);
			}
		};
		mPtrlContent.setHint("抱歉，没有找到相关内容！");
		return mPtrlContent.getView();
	}

	/**
	 * Cancels any request still in flight, so a late reply for the other tab or an older page
	 * can't write into the shared adapter. The field is cleared only after the final (completed)
	 * response.
	 */
	private void getPageData(final int pageIndex, final boolean isManual) {
		if (mLastCb != null) {
			mLastCb.cancel();
		}
		if (isManual) {
			// Each manual refresh stores 0 in the dao for this broker id before the request goes
			// out.
			dao.setGuangBo(id, 0);
		}
		// The page index is sent as Cp, and the page size is fixed at 10 as Ps.
		ApiInputParams inputParams = new ApiInputParams("Cp", pageIndex);
		inputParams.put("Ps", 10);
		if (btnAll.isChecked()) {
			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {
					SyGuangBoList list = null;
					// Only status code 1 counts as success. On page 1 the adapter is cleared
					// first, so a refreshed first page replaces the old rows instead of being
					// added below them.
					if (abr != null && abr.getStatusCode() == 1) {
						list = abr.fromExtend(SyGuangBoList.class);
						if (pageIndex == 1) {
							mAdapter.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (list != null) {
						// The adapter is tagged with this tab's view type so that the failure
						// branch can tell whose rows it holds.
						mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);
						// The callback can fire more than once per request, and completed marks the
						// final reply. Page 1 is shown from every reply, because the adapter was
						// just cleared. Later pages are appended only from the final reply, so a
						// page is never added twice.
						if (pageIndex == 1 || completed) {
							mAdapter.addGuangBoList(list.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						if (completed) {
							// Passes the reply's Cp and Pc values so the content can decide
							// whether more pages exist.
							mPtrlContent.loadComplete(list.getCp(), list.getPc());
							// Cleared only on the final reply, so the next getPageData has nothing
							// left to cancel.
							mLastCb = null;
						}
					} else {
						// On failure, rows are kept only if they already belong to this tab. For
						// example, switching from My to All while the All request fails clears the
						// My rows instead of showing them under All.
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
			OpenApi.getGuangBoList(inputParams, isManual, mLastCb);
		} else if (btnMy.isChecked()) {
			mLastCb = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn abr) {
					SyMyReleaseList list = null;
					if (abr != null && abr.getStatusCode() == 1) {
						list = abr.fromExtend(SyMyReleaseList.class);
						if (pageIndex == 1) {
							mAdapter.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
					if (list != null) {
						mAdapter.setViewType(ReleaseListAdapter.VIEW_MY);
						if (pageIndex == 1 || completed) {
							mAdapter.addReleaseList(list.getList());
							mAdapter.notifyDataSetChanged();
							mPtrlContent.showContent();
						}
						if (completed) {
							mPtrlContent.loadComplete(list.getCp(), list.getPc());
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
			OpenApi.getMyGuangBoList(inputParams, isManual, mLastCb);
		}
	}
	
	/**
	 * Used by the logout broadcast so that no rows of the old account stay visible.
	 */
	private void clearList() {
		mAdapter.clear();
		mAdapter.notifyDataSetChanged();
	}
	
	private void registBroadcast() {
		// The receiver is built once and reused. Registration covers all six actions below in one
		// call.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@SuppressWarnings("unchecked")
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_LOGOUT.equals(action)) {
						clearList();
					} else if (BrokerBroadcast.ACTION_FA_GUANGBO.equals(action) ) {
						// Task-carrying broadcasts put the task under BUNDLE_TASK. A missing extra
						// or one of the wrong type is ignored.
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof GuangBoTask)) {
							return;
						}
						onGuangBoTask((GuangBoTask) obj);
					} else if (BrokerBroadcast.ACTION_ZAN.equals(action)) {
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof AddFollowDecideTask)) {
							return;
						}
						AddFollowDecideTask task = (AddFollowDecideTask)obj;
						// Only a task with status 1 makes the list refetch that one item by id.
						if (task.getStatus() == 1) {
							updateGuangBo(task.getId());
						}
					} else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof AddFollowReviewTask)) {
							return;
						}
						AddFollowReviewTask task = (AddFollowReviewTask)obj;
						if (task.getStatus() == 1 || task.getStatus() == 1) {
							updateGuangBo(task.getId());
						} else {
							// Any other status only redraws the current rows.
							mAdapter.notifyDataSetChanged();
						}
					} else if (BrokerBroadcast.ACTION_LOGIN.equals(action)) {
						// Logging in reloads from page 1, with true as the flag, just as onCreate
						// does.
						mPtrlContent.loadInitialPage(true);
					} else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
						List<SyAddressBook> data = (List<SyAddressBook>)intent.getSerializableExtra("Selected");
						if (data != null && data.size() > 0) {
							for (SyAddressBook broker : data) {
							}
						}
					}
				}

			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] {
			BrokerBroadcast.ACTION_LOGOUT,
			BrokerBroadcast.ACTION_FA_GUANGBO,
			BrokerBroadcast.ACTION_ZAN,
			BrokerBroadcast.ACTION_PINGLUN,
			BrokerBroadcast.ACTION_LOGIN,
			BrokerBroadcast.ACTION_GUANG_BO_PING_LUN
		}, mReceiver);
	}

	private void unregistBroadcast() {
		// Unregisters only if registerBroadcast has created the receiver.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	private void onGuangBoTask(GuangBoTask task) {
		if (task == null) {
			return;
		}

		// A task that has group ids and is not open is left out of this list. Tasks without
		// groups, or open ones, go on.
		if ((task.getGroupIds() != null && task.getGroupIds().size() > 0) && !task.isOpen()) {
			return;
		}
		
		// 0: sending, 1: finished, 2: failed
		if (task.getStatus() == 0) {
			// The placeholder takes the task id as its own id, so that the later status 1 or 2
			// broadcast can find it. Ty is "0" without group ids and "1" with them.
			SyGuangBo guangBo = new SyGuangBo();
			guangBo.setId(task.getTaskId().toString());
			guangBo.setTy(task.getGroupIds() == null || (task.getGroupIds() != null && task.getGroupIds().size() == 0)  ? "0" : "1");
			guangBo.setSending(true);
			guangBo.setBn(BrokerConfig.getInstance().getLastBroker().getName());
			guangBo.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			guangBo.setTm(new Date());
			guangBo.setCn(task.getContent());
			List<File> photoList = task.getPhotoList();
			// Local photo files are shown by their path strings until the server result replaces
			// them.
			if (photoList != null && photoList.size() > 0) {
				ArrayList<String> pictures = new ArrayList<String>();
				for (File photo : photoList) {
					pictures.add(photo.toString());
				}
				guangBo.setCp(pictures);
			}
			guangBo.setSd(task.getDemand());
			mAdapter.addGuangBoToFirst(guangBo);
			mAdapter.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			// Finds the first Rt 2 row whose item id equals the task id and swaps in the server
			// result. If that placeholder is no longer there, for example after a reload, nothing
			// changes.
			String taskId = task.getTaskId().toString();
			List<SyMyReleaseVm> guangBoList = mAdapter.getDataList();
			for (int i = 0; i < guangBoList.size(); i++) {
				SyMyReleaseVm vm = guangBoList.get(i);
				if (vm.getRt() == 2 && vm.getGb().getId().equals(taskId)) {
					vm.setGb(task.getResult());
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
		} else if (task.getStatus() == 2) {
			String taskId = task.getTaskId().toString();
			// A failed task removes its placeholder row by task id.
			mAdapter.removeGuangBo(taskId);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Fetches one item by id and swaps it into the adapter. Any non-null parse is applied, without
	 * checking the status code.
	 */
	private void updateGuangBo(String id) {
		ApiInputParams inputParams = new ApiInputParams("Id", id);
		ApiResponseBase cb = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				if (abr != null) {
					SyGuangBo guangBo = abr.fromExtend(SyGuangBo.class);
					if (guangBo != null) {
						mAdapter.updateGuangBo(guangBo);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
		OpenApi.getGuangBoInfo(inputParams, BrokerApplication.isNetworkConnected(), cb);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1024 &&
				resultCode == RESULT_OK) {
			List<SyAddressBook> cust = (List<SyAddressBook>)data.getSerializableExtra("Selected");
			if (cust != null && cust.size() > 0) {
				for (SyAddressBook item : cust) {
					
				}
			}
		}
	}
}
