/*
 * Lists the drafts stored for the last logged-in broker account and lets the user reopen or clear
 * them. getData reads the whole list from the DraftBox singleton each time, so paging and
 * pull-to-refresh simply reload it. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, reloads the list when a publish or follow-up task reports a non-zero status. The
 * right button clears and saves the account's drafts after a confirmation dialog.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.task.AbsTask;
import com.dalbevex.broker.ui.adapter.DraftListAdapter;
import com.dalbevex.broker.ui.view.PtrSlideListContent;
import com.dalbevex.broker.ui.widget.SlideListView;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.List;

/**
 * 草稿箱
 */
public class DraftBoxActivity extends BaseBackActivity {
	
	private PtrSlideListContent mPtrContent;
	private SlideListView mListView;
	private DraftListAdapter mAdapter;
	
	/**
	 * Created on the first registBroadcast call and reused after that, so calling registBroadcast
	 * again does not create a second receiver instance.
	 */
	private BroadcastReceiver mReceiver;
	
	public static void showDraftBox(Context context) {
		Intent intent = new Intent(context, DraftBoxActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receiver is registered before the first load, so a task finishing after this point
		// still triggers a reload.
		registBroadcast();
		mPtrContent.loadInitialPage(true);
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy; unregistBroadcast skips the call when the receiver
		// was never created.
		unregistBroadcast();
	
		super.onDestroy();
	}

	@Override
	protected View getContentView() {
		mPtrContent = new PtrSlideListContent(this) {
			@Override
			protected void getPage(final int pageIndex, boolean onlyOnce) {
				// The page index is ignored: every request, first page or later, reloads the full
				// draft list.
				getData();
			}
		};
		return mPtrContent.getView();
	}

	@Override
	protected void initView() {
		((TextView) mBtnRight).setText(R.string.action_clear);
		setTitle(R.string.caogaoxiang);
		mPtrContent.setHint("没有草稿");
		mAdapter = new DraftListAdapter();
		mListView = (SlideListView) mPtrContent.getListView();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object object = mListView.getItemAtPosition(position);
				if (object != null && object instanceof DraftItem) {
					DraftItem selectDraft = (DraftItem) object;
					
					// Broadcast and follow-up drafts both reopen in FaGuangBoActivity, and the
					// other two types go to their own registration screens. Draft types not listed
					// here do nothing.
					if (selectDraft.getType() == DraftItem.DRAFT_GUANGBO
							|| selectDraft.getType() == DraftItem.DRAFT_FOLLOW) {
						FaGuangBoActivity.openDraft(DraftBoxActivity.this, selectDraft);
					} else if (selectDraft.getType() == DraftItem.DRAFT_FANGYUAN) {
						FangYuanRegistActivity2.openDraft(DraftBoxActivity.this, selectDraft);
					} else if (selectDraft.getType() == DraftItem.DRAFT_KEYUAN) {
						KeYuanRegistActivity.openDraft(DraftBoxActivity.this, selectDraft);
					}
				}
			}
		});
	}
	
	/**
	 * 注册广播
	 */
	private void registBroadcast() {
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					Bundle bls = intent.getExtras();
					if (BrokerBroadcast.ACTION_FA_GUANGBO.equals(action)
							|| BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)
							|| BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action)
							|| BrokerBroadcast.ACTION_COMMIT_KEYUAN.equals(action)) {
						// Only an AbsTask stored in the extras under BUNDLE_TASK with a non-zero
						// status causes a reload; a status of 0 leaves the list as it is.
						Object object = bls.get(BrokerBroadcast.BUNDLE_TASK);
						if (object != null && object instanceof AbsTask) {
							AbsTask task = (AbsTask) object;
							if (task.getStatus() != 0) {
								getData();
							}
						}
					}
				}
			};
		}
		// The same four actions are listed here and checked in onReceive, so adding an action
		// needs both places.
		BrokerBroadcast.registBroadcastReceiver(new String[] {
				BrokerBroadcast.ACTION_FA_GUANGBO,
				BrokerBroadcast.ACTION_WRITE_FOLLOW,
				BrokerBroadcast.ACTION_COMMIT_FANGYUAN,
				BrokerBroadcast.ACTION_COMMIT_KEYUAN }, mReceiver);
	}
	
	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}
	
	protected void getData() {
		List<DraftItem> draftList = DraftBox.getInstance().getDraftForAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
		// The adapter is emptied before adding, so each call replaces the shown list instead of
		// appending to it.
		mAdapter.clearDraftList();
		mAdapter.addDraftList(draftList);
		mAdapter.notifyDataSetChanged();
		
		// loadComplete is called with no page info, since the whole list arrives at once.
		mPtrContent.loadComplete();
		
		if (draftList != null && draftList.size() != 0) {
			mBtnRight.setVisibility(View.VISIBLE);
		} else {
			mBtnRight.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onRightButtonClick() {
		new SyMessageDialog(this, 2)
			.setTitleText("确定要清空草稿箱吗？")
			.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
				@Override
				public void onClick(SyMessageDialog dialog) {
					// The account is looked up again at click time. The cleared box is saved
					// before getData rebuilds the list and hides the clear button.
					DraftBox.getInstance().clearDraftForAccount(BrokerConfig.getInstance().getLastBroker().getAccount());
					DraftBox.getInstance().save();
					getData();
				}
			})
			.setNegativeButton("取消", null)
			.show();
	}
}
