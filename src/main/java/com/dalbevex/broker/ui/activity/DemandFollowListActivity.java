/*
 * Lists the follow-up records of one demand, loaded page by page from OpenApi.getDemandFollowList
 * using the demand id given in the intent. showDemandFollow passes a category that picks the
 * title, while showBaoBeiFollow marks the list with IsBaoBei; the extras are read before
 * super.onCreate so they are set before any view setup. A broadcast receiver keeps the rows in
 * step with follow tasks: a task with status 0 adds a row marked as sending at the top, status 1
 * fills in that row's result, and status 2 removes it. Like and comment broadcasts with status 1
 * fetch a single record through getFollowInfo and update the matching row.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowList;
import com.dalbevex.api.bean.SyMyReleaseVm;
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

public class DemandFollowListActivity extends BaseBackActivity {

	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private ReleaseListAdapter mAdapter;
	private BroadcastReceiver mReceiver;
	/**
	 * Id of the demand whose records are listed; it goes to the server as "Id".
	 */
	private String mDemandId;
	private boolean mIsBaoBei;
	/**
	 * Category from the intent, 0 when absent, as with showBaoBeiFollow; only the title depends on
	 * it.
	 */
	private int mDemandCategory;

	public static void showDemandFollow(Context context, String demandId,int demandcategory) {
		Intent intent = new Intent(context, DemandFollowListActivity.class);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", demandcategory);
		context.startActivity(intent);
	}
	/**
	 * No category is passed here, so mDemandCategory stays 0, but the title comes from the
	 * IsBaoBei branch.
	 */
	public static void showBaoBeiFollow(Context context, String demandId) {
		Intent intent = new Intent(context, DemandFollowListActivity.class);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("IsBaoBei", true);
		context.startActivity(intent);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		mDemandId = intent.getStringExtra("DemandId");
		mIsBaoBei = intent.getBooleanExtra("IsBaoBei", false);
		mDemandCategory = intent.getIntExtra("DemandCategory", 0);
		
		super.onCreate(savedInstanceState);

		registBroadcast();

		// The receiver is registered before the first load, so tasks broadcast during that load
		// still reach the list.
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	public void onDestroy() {
		unregistBroadcast();

		super.onDestroy();
	}

	@Override
	protected void initView() {
		// The title is picked in order: IsBaoBei gives the baobei title; otherwise a category
		// below 9 (for example the default 0) gives the fangyuan title and 9 or more gives the
		// keyuan title.
		if (mIsBaoBei) {
			setTitle(R.string.baobei_genjin);
		} else {
			//房源需求、客源需求跟进
			if (mDemandCategory < 9) {
				setTitle(R.string.fangyuan_genjin);
				
			} else {
				setTitle(R.string.keyuan_genjin);
			}
		}		

		// The right title bar button is hidden on this screen.
		mBtnRight.setVisibility(View.GONE);

		mAdapter = new ReleaseListAdapter();

		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyMyReleaseVm) {
					SyMyReleaseVm vm = (SyMyReleaseVm) obj;
					// The row type decides the target: type 1 with a record opens that record;
					// type 3 opens its target id as a record when fg is 1 or as a broadcast when
					// fg is 2; any other case does nothing.
					if (vm.getRt() == 1 && vm.getFo() != null) {
						GenJinDetailActivity.showGenJin(
								DemandFollowListActivity.this, vm.getFo());
					} else if (vm.getRt() == 3 && vm.getRe() != null) {
						int fg = vm.getRe().getFg();
						if (fg == 1) {
							GenJinDetailActivity.showGenJin(
									DemandFollowListActivity.this,
									vm.getRe().getFid());
						} else if (fg == 2) {
							GuangBoDetailActivity.showGuangBo(
									DemandFollowListActivity.this,
									vm.getRe().getFid());
						}
					}
				}
			}
		});
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(this) {
			protected void getPage(int pageIndex, boolean forceRefresh) {
				DemandFollowListActivity.this.getPageData(pageIndex,
						forceRefresh);
			}
		};
		// The empty hint is turned off for this list.
		mPtrlContent.setShowEmptyHint(false);

		return mPtrlContent.getView();
	}

	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context arg0, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
						Bundle extras = intent.getExtras();
						Object obj = extras.get(BrokerBroadcast.BUNDLE_TASK);
						// The check and the cast are both for FollowTask, so only
						// tasks of that class reach onFollowTask.
						if (obj != null && obj instanceof FollowTask) {
							FollowTask task = (FollowTask) obj;
							DemandFollowListActivity.this.onFollowTask(task);
						}
					} else if (BrokerBroadcast.ACTION_ZAN.equals(action)) {
						Bundle extras = intent.getExtras();
						Object obj = extras.get(BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof AddFollowDecideTask) {
							AddFollowDecideTask task = (AddFollowDecideTask) obj;
							int statuc = task.getStatus();
							if (statuc == 1) {
								DemandFollowListActivity.this.updateFollow(task
										.getId());
							}
						}
					} else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
						Bundle extras = intent.getExtras();
						Object obj = extras.get(BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof AddFollowReviewTask) {
							AddFollowReviewTask task = (AddFollowReviewTask) obj;
							int statuc = task.getStatus();
							if (statuc == 1) {
								DemandFollowListActivity.this.updateFollow(task
										.getId());
							}
						}
					} else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN
							.equals(action)) {
						List<SyAddressBook> selected = (List<SyAddressBook>) intent
								.getSerializableExtra("Selected");
						if (selected != null && selected.size() > 0) {
							for (SyAddressBook book : selected) {

							}
						}
					}
				}
			};
		}
		// One receiver covers all four actions and is removed again in onDestroy.
		BrokerBroadcast.registBroadcastReceiver(new String[] {
				BrokerBroadcast.ACTION_WRITE_FOLLOW, BrokerBroadcast.ACTION_ZAN,
				BrokerBroadcast.ACTION_PINGLUN,
				BrokerBroadcast.ACTION_GUANG_BO_PING_LUN }, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	private void getPageData(final int pageIndex, boolean forceRefresh) {
		ApiInputParams input = new ApiInputParams("Cp", pageIndex);
		input.put("Id", mDemandId);
		// A new callback is made for each call; on a successful reply for page 1 the adapter is
		// emptied before rows are added.
		ApiResponseBase cb = new ApiResponseBase() {
			public void onResponse(boolean completed, ApiBaseReturn retValue) {
				SyCustomerFollowList list = null;
				if (retValue != null && retValue.getStatusCode() == 1) {
					list = retValue.fromExtend(SyCustomerFollowList.class);
					if (pageIndex == 1) {
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
					}
				}

				if (list != null) {
					// Rows are added on page 1 or on the completed reply, and only the completed
					// reply reports page number and page count to the widget.
					if (pageIndex == 1 || completed) {
						mAdapter.addGenJinList(list.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}
					if (completed) {
						mPtrlContent.loadComplete(list.getCp(), list.getPc());
					}
				} else {
					// Without a usable reply, the completed call still ends the loading state.
					if (completed) {
						mPtrlContent.loadComplete();
					}
				}
			}
		};
		OpenApi.getDemandFollowList(input, forceRefresh, cb);
	}

	private void onFollowTask(FollowTask task) {
		if (task == null) {
			return;
		}
		// For status 0 a row is built on the device from the task and the signed-in broker's name
		// and icon, with the current time; its id is the task id as a string, which is how
		// statuses 1 and 2 find it later. Other statuses change nothing.
		if (task.getStatus() == 0) {
			SyCustomerFollow vm = new SyCustomerFollow();
			vm.setId(task.getTaskId().toString());
			vm.setSending(true);
			vm.setTy(String.valueOf(task.getType()));
			vm.setBn(BrokerConfig.getInstance().getLastBroker().getName());
			vm.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			vm.setTm(new Date());
			vm.setCn(task.getContent());
			List<File> photoList = task.getPhotoList();
			// Photo files become path strings through toString; with no photos the row's photo
			// list is left unset.
			if (photoList != null && photoList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (File file : photoList) {
					list.add(file.toString());
				}
				vm.setCp(list);
			}

			mAdapter.addGenJinToFirst(vm);
			mAdapter.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			String id = task.getTaskId().toString();
			List<SyMyReleaseVm> lists = mAdapter.getDataList();
			for (int i = 0; i < lists.size(); i++) {
				SyMyReleaseVm vm = lists.get(i);
				// Only type 1 rows are compared; the first row whose id equals the task id gets
				// the task's result, and the loop stops there.
				if (vm.getRt() == 1 && vm.getId().equals(id)) {
					vm.setFo(task.getResult());
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (task.getStatus() == 2) {
			String id = task.getTaskId().toString();
			mAdapter.removeGenJin(id);
			mAdapter.notifyDataSetChanged();
		}
	}

	// ////////////////////////////////////////////// 点赞，评论 ////////////

	private void updateFollow(String followId) {
		// Fetches a single record by id and replaces the matching row; connectivity is passed in
		// the same argument place where getPageData passes forceRefresh.
		ApiInputParams input = new ApiInputParams("Id", followId);
		ApiResponseBase cb = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn retValue) {
				// Unlike the page load, the status code is not checked here; any reply that parses
				// into a record updates the list.
				if (retValue != null) {
					SyCustomerFollow vm = retValue
							.fromExtend(SyCustomerFollow.class);
					if (vm != null) {
						mAdapter.updateGenJin(vm);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
		OpenApi.getFollowInfo(input,
				BrokerApplication.isNetworkConnected(), cb);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1024 with RESULT_OK reads the "Selected" list of address-book entries from
		// the result.
		if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
			List<SyAddressBook> selected = (List<SyAddressBook>) data
					.getSerializableExtra("Selected");
			if (selected != null && selected.size() > 0) {
				for (SyAddressBook book : selected) {

				}
			}
		}
	}
}
