/*
 * Shows one item together with a paged list of its reviews. Each page load can run two requests at
 * once, one for the item info and one for the reviews. Each callback records its own completion
 * flag and checks the other's, so loadComplete is reached once both have finished. The item can
 * arrive through the intent, in which case a non-manual load skips fetching it. A receiver updates
 * review rows from review tasks that belong to this item.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyCustomerFollowReview;
import com.dalbevex.api.bean.SyCustomerReviewList;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.service.MessageRemindTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.ui.adapter.ReviewListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.qualenia.broker.R;

import java.util.Date;
import java.util.List;

public class GuangBoDetailActivity extends BaseBackActivity {
	private String mGuangBoId;
	private SyGuangBo mGuangBo;
	private ReviewListAdapter mAdapter;
	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private BroadcastReceiver mReceiver;
	/**
	 * The Pc and Cp of a review reply that finished before the item are kept here, so the item
	 * callback can pass them to loadComplete.
	 */
	private int mPc,mCp;
	/**
	 * Each flag is reset to false when its request starts and then follows the completed value of
	 * its callback.
	 */
	private boolean mGuangBoFlag, mReviewFlag;// 广播是否加载完成，评论是否加载完成
	
	/**
	 * Passes the whole object, so a non-manual first load can show it without fetching it again.
	 */
	public static void showGuangBo(Context ctx, SyGuangBo genJin) {
		Intent i = new Intent(ctx, GuangBoDetailActivity.class);
		i.putExtra("GuangBo", genJin);
		i.putExtra("GuangBoId", genJin.getId());
		ctx.startActivity(i);
	}

	/**
	 * Passes only the id, so the item is always fetched.
	 */
	public static void showGuangBo(Context ctx, String guangBoId) {
		Intent i = new Intent(ctx, GuangBoDetailActivity.class);
		i.putExtra("GuangBoId", guangBoId);
		ctx.startActivity(i);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so mGuangBoId and mGuangBo are set before
		// anything that super.onCreate triggers.
		Intent intent = getIntent();
		mGuangBoId = intent.getStringExtra("GuangBoId");
		if (intent.hasExtra("GuangBo")) {
			mGuangBo = (SyGuangBo)intent.getSerializableExtra("GuangBo");
		}
		super.onCreate(savedInstanceState);
		registBroadcast();
		mPtrlContent.loadInitialPage(true);
	}

	@Override
	protected void onDestroy() {
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setTitle(R.string.guangbo_zhewen);
		mAdapter = new ReviewListAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected View getContentView() {
		mPtrlContent = new PtrlListContent(this) {
			@Override
			protected void getPage(int pageIndex, boolean isManual) {
				getPageData(pageIndex, isManual);
			}
		};
		mPtrlContent.setShowEmptyHint(false);
		return mPtrlContent.getView();
	}
	
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@SuppressWarnings("unchecked")
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof AddFollowReviewTask)) {
							return;
						}
						AddFollowReviewTask task = (AddFollowReviewTask)obj;
						onReviewTask(task);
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
			BrokerBroadcast.ACTION_PINGLUN,
			BrokerBroadcast.ACTION_GUANG_BO_PING_LUN
		}, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}
	
	private void onReviewTask(AddFollowReviewTask task) {
		// Tasks that belong to another item are dropped. mGuangBoId is set by both show methods.
		if (task == null || !mGuangBoId.equals(task.getId())) {
			return;
		}

		// 0: sending, 1: finished, 2: failed
		if (task.getStatus() == 0) {
			// The placeholder review takes the task id, so the status 1 and 2 broadcasts can find
			// it. The author fields come from the current broker.
			SyCustomerFollowReview review = new SyCustomerFollowReview();
			review.setId(task.getTaskId().toString());
			review.setFid(mGuangBoId);
			review.setSending(true);
			review.setRc(task.getContent());
			review.setCt(new Date());
			review.setCid(BrokerConfig.getInstance().getLastBroker().getBrokerId());
			review.setCna(BrokerConfig.getInstance().getLastBroker().getName());
			review.setCi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			review.setRid(task.getrId());
			review.setRnid(task.getRerId());
			review.setRn(review.getRn());
			mAdapter.addReviewToFirst(review);
			mAdapter.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			// The first review whose id equals the task id is replaced by the server result. If
			// there is no match, nothing changes.
			String taskId = task.getTaskId().toString();
			List<SyCustomerFollowReview> reviewList = mAdapter.getReviewList();
			for (int i = 0; i < reviewList.size(); i++) {
				if (reviewList.get(i).getId().equals(taskId)) {
					reviewList.set(i, task.getResult());
					mAdapter.notifyDataSetChanged();
					return;
				}
			}
		} else if (task.getStatus() == 2) {
			String taskId = task.getTaskId().toString();
			mAdapter.removeReview(taskId);
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private void getPageData(int pageIndex, boolean isManual) {
		// A manual refresh always refetches the item. Otherwise the item is fetched only if it
		// wasn't passed in. When it was passed in, its flag is marked done at once, so the review
		// callback can finish the load on its own.
		if (isManual) {
			getGuangBo(isManual);
		} else {
			if (mGuangBo == null) {
				getGuangBo(false);
			} else {
				mGuangBoFlag = true;
			}
		}
		getReviewList(pageIndex, isManual);
	}
	
	private void getGuangBo(boolean isManual) {
		mGuangBoFlag = false;
		ApiInputParams inputParams = new ApiInputParams("Id", mGuangBoId);
		OpenApi.getGuangBoInfo(inputParams, isManual, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				// The item is applied even if the request fails, keeping the previous mGuangBo.
				// Example: reviews finished first and stored Cp 1 and Pc 3, so this final reply
				// calls loadComplete(1, 3).
				mGuangBoFlag = completed;
				if (abr != null && abr.getStatusCode() == 1) {
					mGuangBo = abr.fromExtend(SyGuangBo.class);
				}
				mAdapter.setGuangBo(mGuangBo);
				mAdapter.notifyDataSetChanged();
				mPtrlContent.showContent();
				if (mReviewFlag && completed) {
					mPtrlContent.loadComplete(mCp, mPc);
				}
			}
		});
	}
	
	private void getReviewList(final int pageIndex, boolean isManual) {
		mReviewFlag = false;
		ApiInputParams inputParams = new ApiInputParams("Cp", pageIndex);
		// Reviews are paged by Cp and filtered by this item's id under Fid.
		inputParams.put("Fid", mGuangBoId);
		OpenApi.getGuangBoReviewList(inputParams, isManual, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				mReviewFlag = completed;
				SyCustomerReviewList reviewList = null;
				if (abr != null && abr.getStatusCode() == 1) {
					reviewList = abr.fromExtend(SyCustomerReviewList.class);
					// Page 1 clears the old reviews, so a refresh replaces them.
					if (pageIndex == 1) {
						mAdapter.clearReviewList();
						mAdapter.notifyDataSetChanged();
					}
				}
				if (reviewList != null) {
					// Page 1 is added from every reply. Later pages are added only from the final
					// reply, so a page isn't added twice.
					if (pageIndex == 1 || completed)
						mAdapter.addReviewList(reviewList.getList());
					// If the item is already done, this callback finishes the load. If not, it
					// stores the paging values for the item callback.
					if (mGuangBoFlag) {
						mAdapter.setGuangBo(mGuangBo);
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
						if (completed)
							mPtrlContent.loadComplete(reviewList.getCp(), reviewList.getPc());
					} else {
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
						mPc = reviewList.getPc();
						mCp = reviewList.getCp();
					}
				} else if (mGuangBoFlag) {
					mAdapter.setGuangBo(mGuangBo);
					mAdapter.notifyDataSetChanged();
					mPtrlContent.showContent();
					if (completed) {
						mPtrlContent.loadComplete();
					}
				}
				
				// Called after every review reply, whether it succeeded or failed.
				MessageRemindTask.getMessageRemind();
			}
		});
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
