/*
 * Shows a group's broadcast posts as a paged list, with a drop-down menu and, for non-members, a
 * join button, and keeps the list in step with app-wide broadcasts. onCreate reads the group from
 * the Intent before super.onCreate, because initView reads mGroup with no null check. It then
 * registers the receiver and starts the first load. Each load goes through getPageData, which
 * cancels the previous callback held in mLastCb. Receiver events change the adapter in place: a
 * local post is added at the top while it is sending, then swapped for the server result or
 * removed, and like or comment events refetch a single post.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyGuangBo;
import com.dalbevex.api.bean.SyGuangBoList;
import com.dalbevex.api.bean.SyMyReleaseVm;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.service.MessageRemindTask;
import com.dalbevex.broker.task.AddFollowDecideTask;
import com.dalbevex.broker.task.AddFollowReviewTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.ReleaseListAdapter;
import com.dalbevex.broker.ui.view.PtrlListContent;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群广播界面
 * 
 */
public class QunGuangBoActivity extends BaseBackActivity {

	/**
	 * Paged list wrapper built in getContentView; its getPage hook leads to getPageData, and its
	 * list view holds mAdapter.
	 */
	private PtrlListContent mPtrlContent;
	private ListView mListView;
	private ReleaseListAdapter mAdapter;

	/** 当前注册过广播接收器 */
	private BroadcastReceiver mReceiver;

	/** Intent中群组实体 */
	private SyWorkGroupVm mGroup;

	/**
	 * mMenuView is inflated once in initMenu and reused; each showMenu wraps it in a new
	 * PopupWindow kept in mPopupWindow so dismissMenu can close it.
	 */
	private LinearLayout mMenuView;
	private PopupWindow mPopupWindow;

	/**
	 * Besides the private-screen case, this puts the group under the "Group" extra, which onCreate
	 * reads back with the same key; group must be non-null.
	 */
	public static void show(Context ctx, SyWorkGroupVm group) {
		// 群组不可见且未加入时，跳转到群私有界面
		if (group.getGv() == 0 && group.getWgRo() < 0) {
			QunPrivateActivity.show(ctx, group);
		} else {
			Intent intent = new Intent(ctx, QunGuangBoActivity.class);
			intent.putExtra("Group", group);
			ctx.startActivity(intent);
		}
	}

	/**
	 * Fetches the group by id and passes it to the other show overload only when the reply is
	 * completed, non-null and parses to a group; any other outcome ends silently with no screen
	 * opened, and ctx is used later from inside the callback.
	 */
	public static void show(final Context ctx, String id) {
		OpenApi.getWorkGroupDetail(new ApiInputParams("Id", id), BrokerApplication.isNetworkConnected(),
				new ApiResponseBase() {

					@Override
					public void onResponse(boolean completed, ApiBaseReturn aReturn) {
						if (!completed || aReturn == null) {
							return;
						}

						SyWorkGroupVm group = aReturn.fromExtend(SyWorkGroupVm.class);
						if (group != null) {
							QunGuangBoActivity.show(ctx, group);
						}
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The cast assumes the "Group" extra written by show holds a SyWorkGroupVm.
		mGroup = (SyWorkGroupVm) getIntent().getSerializableExtra("Group");
		// 尽量先设置群信息
		super.onCreate(savedInstanceState);
		registBroadcast();

		BrokerBroadcast.broadcastEnterQunGuangBo(mGroup.getId());

		mPtrlContent.loadInitialPage(true);
	}

	@Override
	public void onDestroy() {
		// Unregisters first so the receiver no longer updates mAdapter while the screen is torn
		// down.
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// mBtnRight is cast to ImageButton, so the layout from getTitlebarResId must supply an
		// ImageButton there.
		setTitle(mGroup.getTt());

		// 设置系统菜单按钮
		((ImageButton) mBtnRight).setImageResource(R.drawable.menu);
		mBtnRight.setVisibility(View.VISIBLE);

		// initMenu reads mGroup.getWgRo() to decide whether the publish entry is shown, so mGroup
		// must already be set.
		initMenu();

		mPtrlContent.setHint("抱歉，暂时没有广播！");

		mAdapter = new ReleaseListAdapter();
		mListView = mPtrlContent.getListView();
		mListView.setAdapter(mAdapter);

		mListView.setDivider(getResources().getDrawable(R.drawable.genjin_divider));
		mListView.setDividerHeight(LocalDisplay.dp2px(10));
		// Only a row whose item is a SyMyReleaseVm with getRt() == 2 and a non-null getGb() opens
		// the detail screen; clicks on other rows do nothing.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = mListView.getItemAtPosition(position);
				if (item == null) {
					return;
				}

				if (item instanceof SyMyReleaseVm) {
					SyMyReleaseVm r = (SyMyReleaseVm) item;

					// 广播
					if (r.getRt() == 2 && r.getGb() != null) {
						GuangBoDetailActivity.showGuangBo(QunGuangBoActivity.this, r.getGb());
					}
				}
			}
		});

		// 未加入群需要显示申请加入按钮
		if (mGroup.getWgRo() < 0) {
			// Inflated with a null parent and added through addContentView, so the join panel is
			// separate from the list view.
			View ll_join = this.getLayoutInflater().inflate(R.layout.panel_qun_join, null);
			addContentView(ll_join);

			ll_join.findViewById(R.id.btn_qun_join).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 3：不允许任何人加入
					if (mGroup.getJt() == 3) {
						UiHelper.showToast(getApplicationContext(), "该群不允许任何人加入！");
						return;
					}

					OpenApi.applyJointWorkGroup(new ApiInputParams("Id", mGroup.getId()), new ApiResponseBase(false) {

						@Override
						public void onResponse(boolean completed, ApiBaseReturn aReturn) {
							// The toast falls back in order: status 1 gives the success text,
							// otherwise a non-empty server title, otherwise this failure text; for
							// example status 0 with an empty title, or a null reply, shows the
							// failure text.
							String result = "加群申请失败!";
							if (aReturn != null) {
								if (aReturn.getStatusCode() == 1) {
									result = "加群申请成功!";
								} else if (!StringUtils.isEmpty(aReturn.getTitle())) {
									result = aReturn.getTitle();
								}
							}

							UiHelper.showToast(QunGuangBoActivity.this, result);
						}
					});
				}
			});
		}
	}

	@Override
	protected View getContentView() {
		// Every load and refresh passes its page number and first-page flag straight to
		// getPageData through this hook.
		mPtrlContent = new PtrlListContent(this) {

			@Override
			protected void getPage(int cp, boolean isFirstPage) {
				getPageData(cp, isFirstPage);
			}
		};

		return mPtrlContent.getView();
	}

	private void initMenu() {
		mMenuView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.menu_qun_guangbo, null);

		TextView tv_fa_guangbo = (TextView) mMenuView.findViewById(R.id.tv_fa_guangbo);
		View div_guangbo = mMenuView.findViewById(R.id.div_guangbo);

		TextView tv_qun_fangyuan = (TextView) mMenuView.findViewById(R.id.tv_qun_fangyuan);

		TextView tv_qu_setting = (TextView) mMenuView.findViewById(R.id.tv_qu_setting);

		// 未加入群不能发布广播
		tv_fa_guangbo.setVisibility(mGroup.getWgRo() >= 0 ? View.VISIBLE : View.GONE);
		// The divider copies the publish entry's visibility, so non-members see neither.
		div_guangbo.setVisibility(tv_fa_guangbo.getVisibility());

		tv_fa_guangbo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FaGuangBoActivity.faQunGuangBo(QunGuangBoActivity.this, mGroup.getId());
				// Each menu action opens its screen first and then closes the popup.
				dismissMenu();
			}
		});

		tv_qun_fangyuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QunFangYuanActivity.show(QunGuangBoActivity.this, mGroup);
				dismissMenu();
			}
		});

		tv_qu_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QunSettingActivity.show(QunGuangBoActivity.this, mGroup);
				dismissMenu();
			}
		});
	}

	@Override
	protected void onRightButtonClick() {
		showMenu();
	}

	/**
	 * Creates the receiver once and registers it for five actions. Task-carrying actions return
	 * early when BUNDLE_TASK is missing or of the wrong type, and like and comment tasks trigger a
	 * refetch only at status 1. A removal event closes the screen only when the group id matches
	 * mGroup and the member id is the current user.
	 */
	private void registBroadcast() {
		// 注册广播
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_FA_GUANGBO.equals(action)) {
						// 广播发布更新动态
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof GuangBoTask)) {
							return;
						}

						GuangBoTask task = (GuangBoTask) obj;
						onGuangBoTask(task);
					} else if (BrokerBroadcast.ACTION_ZAN.equals(action)) {
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof AddFollowDecideTask)) {
							return;
						}

						AddFollowDecideTask task = (AddFollowDecideTask) obj;
						if (task.getStatus() == 1) {
							updateGuangBo(task.getId());
						}
					} else if (BrokerBroadcast.ACTION_PINGLUN.equals(action)) {
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof AddFollowReviewTask)) {
							return;
						}

						AddFollowReviewTask task = (AddFollowReviewTask) obj;
						if (task.getStatus() == 1) {
							updateGuangBo(task.getId());
						}
					} else if (BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER.equals(action)) {
						// 被移除群或退群
						String groupId = intent.getStringExtra(BrokerBroadcast.BUNDLE_GROUP_ID);
						String memberId = intent.getStringExtra(BrokerBroadcast.BUNDLE_MEMBER_ID);
						// Calling equals on mGroup's id means a null groupId from the intent
						// simply fails the match.
						if (mGroup.getId().equals(groupId) && BrokerConfig.getInstance().isSelf(memberId)) {
							QunGuangBoActivity.this.finish();
						}
					} else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
						@SuppressWarnings("unchecked")
						List<SyAddressBook> customerList = (List<SyAddressBook>) intent.getSerializableExtra("Selected");
						if (customerList != null && customerList.size() > 0) {
							for (SyAddressBook c : customerList) {
							}
						}
					}
				}
			};
		}

		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_FA_GUANGBO,
				BrokerBroadcast.ACTION_ZAN, BrokerBroadcast.ACTION_PINGLUN,
				BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER, BrokerBroadcast.ACTION_GUANG_BO_PING_LUN }, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	/**
	 * Callback of the newest list request; getPageData calls cancel() on it before replacing it
	 * with the next request's callback.
	 */
	private ApiResponseBase mLastCb;

	/**
	 * cp is the page number, where 1 is the first page and the one that clears the list. flag is
	 * passed to the list call as its refresh argument, and a flagged load sends the remind broadcast.
	 */
	private void getPageData(final int cp, boolean flag) {
		ApiInputParams inputParams = new ApiInputParams("Cp", cp);
		inputParams.put("Id", mGroup != null ? mGroup.getId() : "");

		if (mLastCb != null) {
			mLastCb.cancel();
		}

		if (flag) {
			BrokerBroadcast.broadcastWgGuangBoRemind3(mGroup.getId());
		}

		mLastCb = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn aReturn) {
				SyGuangBoList bl = null;
				// The list is cleared for page 1 only after a status-1 reply, so a failed refresh
				// keeps the old rows on screen.
				if (aReturn != null && aReturn.getStatusCode() == 1) {
					bl = aReturn.fromExtend(SyGuangBoList.class);

					if (cp == 1) {
						mAdapter.clear();
						mAdapter.notifyDataSetChanged();
					}
				}

				if (bl != null) {
					mAdapter.setViewType(ReleaseListAdapter.VIEW_ALL);

					// Items are appended only for page 1 or when completed is true; for any other
					// page the response changes nothing.
					if (cp == 1 || completed) {
						mAdapter.addGuangBoList(bl.getList());
						mAdapter.notifyDataSetChanged();
						mPtrlContent.showContent();
					}

					// The reply's own getCp() and getPc() go to the container. For page 1 with
					// completed false, the rows are replaced and shown, but loadComplete is not
					// called.
					if (completed) {
						mPtrlContent.loadComplete(bl.getCp(), bl.getPc());
					}
				} else if (completed) {
					// With no parsed list, the no-argument loadComplete is used, and only for a
					// completed response.
					mPtrlContent.loadComplete();
				}

				// Message reminders are refreshed after every list response, whatever its outcome.
				MessageRemindTask.getMessageRemind();
			}
		};

		OpenApi.getWorkGroupGuangBoList(inputParams, flag, mLastCb);
	}

	/**
	 * Focusable plus outside-touchable, together with a background drawable, lets a tap outside or
	 * Back close the popup. It drops below mBtnRight, moved 85dp left and 1px down.
	 */
	private void showMenu() {
		mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(mBtnRight, LocalDisplay.dp2px(-85), 1);
	}

	private void dismissMenu() {
		// Does nothing when no popup has been created yet or the popup is already closed.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * Acts only on tasks whose group ids include this group. Status 0 inserts a sending
	 * placeholder at the top, with the task id as its post id. Status 1 replaces the post of the
	 * first type-2 row whose post id equals the task id with the task result. Status 2 removes the
	 * post with that id, and any other status is ignored.
	 */
	private void onGuangBoTask(GuangBoTask task) {
		if (task == null) {
			return;
		}

		if (task.getGroupIds() == null || !task.getGroupIds().contains(mGroup.getId())) {
			return;
		}

		// 添加
		if (task.getStatus() == 0) {
			SyGuangBo guangbo = new SyGuangBo();
			guangbo.setId(task.getTaskId().toString());
			guangbo.setSending(true);
			// The group-id check above guarantees a non-empty list here, so Ty is always "1".
			guangbo.setTy(task.getGroupIds() != null && task.getGroupIds().size() != 0 ? "1" : "0");
			// Author name and icon come from the current broker in BrokerConfig, and the time is
			// the local creation time.
			guangbo.setBn(BrokerConfig.getInstance().getLastBroker().getName());
			guangbo.setBi(BrokerConfig.getInstance().getLastBroker().getIconUrl());
			guangbo.setTm(new Date());
			guangbo.setCn(task.getContent());

			List<File> imageList = task.getPhotoList();
			if (imageList != null && imageList.size() > 0) {
				// Photos are stored as File.toString() paths in the post's image list.
				ArrayList<String> listUrl = new ArrayList<String>();
				for (File f : imageList) {
					listUrl.add(f.toString());
				}
				guangbo.setCp(listUrl);
			}
			guangbo.setSd(task.getDemand());

			mAdapter.addGuangBoToFirst(guangbo);
			mAdapter.notifyDataSetChanged();
		} else if (task.getStatus() == 1) {
			// 更新
			String taskId = task.getTaskId().toString();
			List<SyMyReleaseVm> dataList = mAdapter.getDataList();
			for (int i = 0; i < dataList.size(); i++) {
				SyMyReleaseVm r = dataList.get(i);
				// Only the first matching row is replaced, and getGb() is read for every type-2
				// row.
				if (r.getRt() == 2 && r.getGb().getId().equals(taskId)) {
					// 替换数据
					r.setGb(task.getResult());
					mAdapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (task.getStatus() == 2) {
			String taskId = task.getTaskId().toString();
			mAdapter.removeGuangBo(taskId);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Refetches one post by id and lets the adapter swap it in; a null reply or an unparsable
	 * extend leaves the list unchanged.
	 */
	private void updateGuangBo(String id) {
		ApiInputParams requestParams = new ApiInputParams("Id", id);

		ApiResponseBase callback = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn aReturn) {
				SyGuangBo guangbo = null;

				if (aReturn != null) {
					guangbo = aReturn.fromExtend(SyGuangBo.class);
				}

				if (guangbo != null) {
					mAdapter.updateGuangBo(guangbo);
					mAdapter.notifyDataSetChanged();
				}
			}
		};

		OpenApi.getGuangBoInfo(requestParams, BrokerApplication.isNetworkConnected(), callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1024 with RESULT_OK reads the "Selected" list.
		if (requestCode == 1024 && resultCode == RESULT_OK) {
			@SuppressWarnings("unchecked")
			List<SyAddressBook> customerList = (List<SyAddressBook>) data.getSerializableExtra("Selected");
			if (customerList != null && customerList.size() > 0) {
				for (SyAddressBook c : customerList) {
				}
			}
		}
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_menu;
	}
}
