/*
 * Runs a one-to-one chat screen between the logged-in broker and the broker passed in the
 * launching Intent. onCreate marks the conversation read and registers a receiver for new-message
 * and send-task broadcasts. It then fills the list from the local database, or from the server
 * through getEarlierChat when the database holds nothing; pull-to-refresh also calls
 * getEarlierChat to page in older messages. Outgoing text, emotion codes, demand references and
 * images are handed to background send tasks, and their broadcasts move a placeholder row through
 * the sending, sent and failed states. The emotion pager, the action panel and the soft keyboard
 * share the bottom area, so the list position is remembered before each change and restored on
 * resize to keep the bottom row in place.
 */
package com.dalbevex.broker.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.views.ptr.PtrDefaultHandler;
import com.androidcube.views.ptr.PtrFrameLayout;
import com.androidcube.views.ptr.PtrHandler;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyChatMessageList;
import com.dalbevex.api.bean.SyChatMessageVm;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.NotifyManager;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.BrokerInfoDao;
import com.dalbevex.broker.db.ChatMessageDao;
import com.dalbevex.broker.task.SendChatMessageMultiImgTask;
import com.dalbevex.broker.task.SendChatMessageTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.ChatMessageListAdapter;
import com.dalbevex.broker.ui.widget.ListViewExtend;
import com.dalbevex.broker.util.EmotionUtil;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatBrokerActivity extends BaseBackActivity implements View.OnClickListener {
	/**
	 * Cell side in pixels for the emotion grids. initView replaces the starting value with one
	 * seventh of the screen width, and the pager height is derived from it.
	 */
	private int mEmotionWidth = 65;
	// 顶部
	private TextView mTvOnline;
	private TextView mTvHasNewMsg;
	// listview
	private PtrFrameLayout mPtrFrame;
	private ListViewExtend mListView;
	/**
	 * The value -1 means no position has been remembered yet, and restoreListviewPos does nothing
	 * until rememberListviewPos has stored a real height.
	 */
	private int mListViewHeight = -1;
	/**
	 * Adapter position and pixel top of the last visible row, captured together with
	 * mListViewHeight.
	 */
	private int mListViewPos = 0;
	private int mListViewTop = 0;
	private ChatMessageListAdapter mAdapter;
	// 底部
	private LinearLayout mLlEmotionGridHolder;
	private View mDot1;
	private View mDot2;
	private View mDot3;
	private View mDot4;
	private View mDot5;
	private View mDot6;
	private ViewPager mVpEmotion;
	private EditText mEdtContent;
	private Button mBtnSend;
	private Button mBtnAction;
	private Button mBtnEmotion;
	// 底部更多
	private LinearLayout mLlActionHolder;
	private LinearLayout mLlActPic;
	private LinearLayout mLlActPhoto;
	private LinearLayout mLlActFangYuan;
	private LinearLayout mLlActKeYuan;
	private LinearLayout mLlActLocation;
	private LinearLayout mLlActCard;
	// receiver
	private BroadcastReceiver mReceiver;
	// data
	private SyBrokerInfoVm mBroker;
	/**
	 * Send time of the oldest message known here. getEarlierChat sends it as the Lt cursor; when
	 * it is null, the current time is used instead.
	 */
	private Date mFirstChatTime;
	/**
	 * Optional message id from showChat. readFromDb scrolls to that row when the adapter finds it.
	 */
	private String mGotoChatId;
	private ChatMessageDao chatDao;
	private BrokerInfoDao brokerDao;
	// 拍照
	private File mPhotoTempFile;
	/**
	 * Request codes that route results in onActivityResult; select image is 0, take photo is 1 and
	 * select demand is 2.
	 */
	private static int REQUEST_CODE_TAKE_PHOTO = 1;
	// 选择图片
	private static int REQUEST_CODE_SELECT_IMAGE = 0;
	// 选择需求
	private static int REQUEST_CODE_SELECT_DEMAND = 2;
	/**
	 * Set to true when no external storage was mounted at capture time. The camera result is then
	 * read from the returned Intent instead of mPhotoTempFile. It is saved and restored across
	 * activity recreation.
	 */
	private boolean isThumb = false;
	/**
	 * Any file in this list that still exists is deleted in onDestroy.
	 */
	private List<File> mToDeleteFiles = new ArrayList<File>();
	// 新消息
	private int mNewMsgNumber = 0;

	/**
	 * Returns silently on a null broker. When the peer id equals the logged-in broker's id, it
	 * shows a toast instead of opening a chat with oneself. Otherwise the broker travels
	 * serialized under the "Broker" extra.
	 */
	public static void show(Context context, SyBrokerInfoVm broker) {
		if (broker == null)
			return;

		if (BrokerConfig.getInstance().getLastBroker().getBrokerId().equals(broker.getId())) {
			UiHelper.showToast(context, "不能给自己发私信!", R.drawable.error);
			return;
		}

		Intent intent = new Intent(context, ChatBrokerActivity.class);
		intent.putExtra("Broker", broker);
		context.startActivity(intent);
	}

	/**
	 * Same checks as show, but also passes ChatId so the opened list scrolls to that message.
	 */
	public static void showChat(Context context, SyBrokerInfoVm broker, String chatId) {
		if (broker == null)
			return;

		if (BrokerConfig.getInstance().getLastBroker().getBrokerId().equals(broker.getId())) {
			UiHelper.showToast(context, "不能给自己发私信!", R.drawable.error);
			return;
		}

		Intent intent = new Intent(context, ChatBrokerActivity.class);
		intent.putExtra("Broker", broker);
		intent.putExtra("ChatId", chatId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ////////////////////////////
		// init
		// ////////////////////////////
		Intent intent = getIntent();
		// mBroker must be read before anything else runs, because initView and every later step
		// dereference it.
		mBroker = (SyBrokerInfoVm) intent.getSerializableExtra("Broker");
		mGotoChatId = intent.getStringExtra("ChatId");
		// The photo path and isThumb come back here so that a camera result arriving after the
		// activity was recreated still finds its file.
		if (savedInstanceState != null) {
			String photoPath = savedInstanceState.getString("PhotoTempFile");
			if (photoPath != null)
				mPhotoTempFile = new File(photoPath);
			isThumb = savedInstanceState.getBoolean("IsThumb", false);
		}

		// ////////////////////////////
		// base
		// ////////////////////////////
		// 开启新聊天
		BrokerBroadcast.broadcastNewChatSession(mBroker);
		super.onCreate(savedInstanceState);

		// reset unread
		resetUnread();
		// 注册接收消息广播
		registBroadcast();
		// 清空消息提醒
		NotifyManager.cancelChatMessageNotify();

		// ////////////////////////////
		// httpdata
		// ////////////////////////////
		readFromDb();

		// ////////////////////////////
		// uidata
		// ////////////////////////////
		updateBadge();
	}

	/**
	 * Marks every message between the logged-in broker and this peer as read in the database, then
	 * broadcasts a new-chat-message event with a null list. It runs on create, on destroy and
	 * after each received batch, so messages shown while the screen is open do not stay unread.
	 */
	private void resetUnread() {
		if (chatDao == null)
			chatDao = new ChatMessageDao();

		chatDao.setReaded(BrokerConfig.getInstance().getLastBroker().getBrokerId(), mBroker.getId());
		BrokerBroadcast.broadcastNewChatMessage(null);
	}

	@Override
	public void onDestroy() {
		// Unregistering comes first so no broadcast reaches this instance while it is being torn
		// down. resetUnread then covers messages that arrived during the session.
		unregistBroadcast();
		resetUnread();

		// 删除临时文件
		if (mToDeleteFiles != null && mToDeleteFiles.size() > 0) {
			for (File file : mToDeleteFiles) {
				if (file.exists())
					file.delete();
			}
		}

		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys written here must match the ones onCreate reads back.
		if (mPhotoTempFile != null)
			outState.putString("PhotoTempFile", mPhotoTempFile.getAbsolutePath());
		outState.putBoolean("IsThumb", isThumb);
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_chat_broker;
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_chat_broker;
	}

	@Override
	protected void initView() {
		super.initView();

		// titlebar
		mBtnRight.setVisibility(View.GONE);
		// The title shows the peer's name.
		mTvTitle.setText(mBroker.getNa());

		mTvOnline = (TextView) findViewById(R.id.tv_online);
		mTvHasNewMsg = (TextView) findViewById(R.id.tv_new_msg);
		// The new-message hint stays hidden until onReceiveNewChat gets messages while the list is
		// not scrolled to the bottom.
		mTvHasNewMsg.setVisibility(View.GONE);
		mTvHasNewMsg.setOnClickListener(this);

		// input widget
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		mEdtContent = (EditText) findViewById(R.id.edt_content);
		mEdtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// nothing
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// nothing
			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = mEdtContent.getText().toString();
				// Send is enabled only while the field holds non-empty text, so sendTextChat's
				// emptiness check is a second guard.
				mBtnSend.setEnabled(!StringUtils.isEmpty(input));
			}
		});
		mEdtContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the input closes both bottom panels, remembering the list position
				// first. Returning false lets the EditText still handle the touch and take focus.
				hideActionEmotionHolder();
				return false;
			}
		});
		mBtnEmotion = (Button) findViewById(R.id.btn_emotion);
		mBtnEmotion.setOnClickListener(this);
		mBtnAction = (Button) findViewById(R.id.btn_action);
		mBtnAction.setOnClickListener(this);

		// more action widget
		mLlActionHolder = (LinearLayout) findViewById(R.id.ll_more_action_holder);
		mLlActionHolder.setVisibility(View.GONE);
		mLlActPic = (LinearLayout) findViewById(R.id.ll_act_pic);
		mLlActPic.setOnClickListener(this);
		mLlActPhoto = (LinearLayout) findViewById(R.id.ll_act_photo);
		mLlActPhoto.setOnClickListener(this);
		mLlActFangYuan = (LinearLayout) findViewById(R.id.ll_act_fangyuan);
		mLlActFangYuan.setOnClickListener(this);
		mLlActKeYuan = (LinearLayout) findViewById(R.id.ll_act_keyuan);
		mLlActKeYuan.setOnClickListener(this);
		mLlActLocation = (LinearLayout) findViewById(R.id.ll_act_location);
		mLlActLocation.setOnClickListener(this);
		mLlActCard = (LinearLayout) findViewById(R.id.ll_act_card);
		mLlActCard.setOnClickListener(this);

		// emotion grid widget
		mLlEmotionGridHolder = (LinearLayout) findViewById(R.id.ll_emotion_grid_holder);
		mLlEmotionGridHolder.setVisibility(View.GONE);
		mDot1 = (View) findViewById(R.id.dot1);
		mDot2 = (View) findViewById(R.id.dot2);
		mDot3 = (View) findViewById(R.id.dot3);
		mDot4 = (View) findViewById(R.id.dot4);
		mDot5 = (View) findViewById(R.id.dot5);
		mDot6 = (View) findViewById(R.id.dot6);
		mVpEmotion = (ViewPager) findViewById(R.id.vp_emotion);
		// The height holds three rows of cells plus 40 px for the 20 px top and bottom padding.
		// For example, a screen 1080 px wide gives cells of 154 px and a pager 3*154+40 = 502 px
		// high.
		mVpEmotion.setPadding(0, 20, 0, 20);
		mEmotionWidth = getResources().getDisplayMetrics().widthPixels / 7;
		LinearLayout.LayoutParams vpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				3 * mEmotionWidth + 40);
		mVpEmotion.setLayoutParams(vpParams);
		EmotionPagerAdapter pagerAdapter = new EmotionPagerAdapter();
		mVpEmotion.setAdapter(pagerAdapter);
		mVpEmotion.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// The six dots mirror the six pages of EmotionPagerAdapter; only the current
				// page's dot is red.
				int position = mVpEmotion.getCurrentItem();
				mDot1.setBackgroundResource(position == 0 ? R.drawable.dot_red : R.drawable.dot_default);
				mDot2.setBackgroundResource(position == 1 ? R.drawable.dot_red : R.drawable.dot_default);
				mDot3.setBackgroundResource(position == 2 ? R.drawable.dot_red : R.drawable.dot_default);
				mDot4.setBackgroundResource(position == 3 ? R.drawable.dot_red : R.drawable.dot_default);
				mDot5.setBackgroundResource(position == 4 ? R.drawable.dot_red : R.drawable.dot_default);
				mDot6.setBackgroundResource(position == 5 ? R.drawable.dot_red : R.drawable.dot_default);
			}

			@Override
			public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// listview
		if (brokerDao == null)
			brokerDao = new BrokerInfoDao();
		SyBrokerInfoVm selfBroker = brokerDao.getBrokerInfo(BrokerConfig.getInstance().getLastBroker().getBrokerId());
		if (selfBroker == null) {
			selfBroker = new SyBrokerInfoVm();
			selfBroker.setId(BrokerConfig.getInstance().getLastBroker().getBrokerId());
			selfBroker.setNa(BrokerConfig.getInstance().getLastBroker().getName());
			selfBroker.setIcon(BrokerConfig.getInstance().getLastBroker().getIconUrl());
		}

		mAdapter = new ChatMessageListAdapter();
		mAdapter.setBrokerReceive(mBroker);
		mAdapter.setBrokerSend(selfBroker);
		mListView = (ListViewExtend) findViewById(R.id.lv_content);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mListView.setSelector(R.color.transparent);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// nothing
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mNewMsgNumber > 0) {
					// The hint clears once the rows below the last visible one are no more than
					// the unseen count. Example: with 50 rows, 3 new and last visible position 47,
					// 50-47 = 3 <= 3, so the hint hides.
					if (mAdapter.getCount() - mListView.getLastVisiblePosition() <= mNewMsgNumber) {
						mNewMsgNumber = 0;
						mTvHasNewMsg.setVisibility(View.GONE);
					}
				}
			}
		});
		// A size change happens when the keyboard or a bottom panel shows or hides; restoring
		// keeps the previously bottom row anchored.
		mListView.setOnSizeChangeListener(new ListViewExtend.OnSizeChangeListener() {
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				restoreListviewPos();
			}
		});

		// pull to refresh
		mPtrFrame = (PtrFrameLayout) findViewById(R.id.ptr_frame);
		// Refresh starts only when the list is scrolled to its top, ignores horizontal drags and
		// shows its loading state for at least 200 ms.
		mPtrFrame.setLoadingMinTime(200);
		mPtrFrame.disableWhenHorizontalMove(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getEarlierChat();
			}
		});
	}

	private void updateBadge() {
		if (chatDao == null)
			chatDao = new ChatMessageDao();

		// Counts unread messages across all conversations of the logged-in broker, not just this
		// peer, and shows the count in parentheses after the back button's label.
		int chatUnihongo = chatDao.getUnreadedCount(BrokerConfig.getInstance().getLastBroker().getBrokerId());
		if (chatUnihongo > 0) {
			((TextView) mBtnLeft).setText(getString(R.string.sixin) + "(" + StringUtils.badgeNumber(chatUnihongo) + ")");
		} else {
			((TextView) mBtnLeft).setText(R.string.sixin);
		}
	}

	/**
	 * 保留可见的最后一行view，列表滚动条的位置信息
	 */
	private void rememberListviewPos() {
		// The last child view is the bottom row on screen; with no children, its top is taken as
		// 0.
		mListViewHeight = mListView.getHeight();
		mListViewPos = mListView.getLastVisiblePosition();
		View v = mListView.getChildAt(mListView.getChildCount() - 1);
		mListViewTop = v == null ? 0 : v.getTop();
	}

	/**
	 * 恢复列表滚动位置上次保留的最后一行view，及偏移量
	 */
	private void restoreListviewPos() {
		// Posting delays the work until layout has given the list its new height. The remembered
		// row's top is shifted by the height change so the row keeps its distance from the bottom.
		// Example: height 1000 to 600 gives diff -400, so top 900 becomes 500. Nothing moves when
		// diff is 0.
		if (mListViewHeight >= 0) {
			mListView.post(new Runnable() {
				@Override
				public void run() {
					int hei = mListView.getHeight();
					int position = mListViewPos;
					int diff = hei - mListViewHeight;
					int offset = mListViewTop + diff;

					if (diff != 0)
						mListView.setSelectionFromTop(position, offset);
				}
			});
		}
	}

	private void hideActionEmotionHolder() {
		// The position is remembered before hiding so the resize that follows can restore it.
		rememberListviewPos();

		mLlActionHolder.setVisibility(View.GONE);
		mLlEmotionGridHolder.setVisibility(View.GONE);
	}

	/**
	 * 隐藏输入框软键盘
	 */
	private void hideSoftInputWindow() {
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was opened explicitly.
		imm.hideSoftInputFromWindow(mEdtContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示表情layout
	 */
	private void showEomtionHolder() {
		// Toggles the emotion grid after closing the keyboard and the action panel, so at most one
		// bottom panel shows at a time.
		rememberListviewPos();

		hideSoftInputWindow();

		// 隐藏另外的view
		mLlActionHolder.setVisibility(View.GONE);

		if (mLlEmotionGridHolder.getVisibility() != View.VISIBLE) {
			mLlEmotionGridHolder.setVisibility(View.VISIBLE);
		} else
			mLlEmotionGridHolder.setVisibility(View.GONE);
	}

	/**
	 * 显示其他功能layout
	 */
	private void showActionHolder() {
		// Mirror of showEomtionHolder with the two panels swapped.
		rememberListviewPos();

		hideSoftInputWindow();

		// 隐藏另外的view
		mLlEmotionGridHolder.setVisibility(View.GONE);

		if (mLlActionHolder.getVisibility() != View.VISIBLE) {
			mLlActionHolder.setVisibility(View.VISIBLE);
		} else
			mLlActionHolder.setVisibility(View.GONE);
	}

	private void registBroadcast() {
		// The receiver is created once and reused on re-registration. Extras of the wrong type are
		// ignored rather than cast.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@SuppressWarnings({ "rawtypes", "unchecked" })
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					Object obj;
					if (BrokerBroadcast.ACTION_NEW_CHAT_MESSAGE.equals(action)) {
						obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_CHAT_MESSAGES);
						if (obj == null || !(obj instanceof List)) {
							return;
						}
						List list = (List) obj;
						onReceiveNewChat(list);
						// A new batch can change the unread total across all conversations, so the
						// back-button badge is recounted.
						updateBadge();
					} else if (BrokerBroadcast.ACTION_SEND_CHAT_MESSAGE.equals(action)) {
						obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj == null || !(obj instanceof SendChatMessageTask)) {
							return;
						}
						SendChatMessageTask task = (SendChatMessageTask) obj;
						onSendChatMessageTask(task);
					}
				}
			};
		}

		// Registers through BrokerBroadcast for both the incoming-message action and the
		// send-progress action.
		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_NEW_CHAT_MESSAGE,
				BrokerBroadcast.ACTION_SEND_CHAT_MESSAGE }, mReceiver);
	}

	private void unregistBroadcast() {
		// Does nothing when no receiver was ever registered.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	private void readFromDb() {
		String myBrokerId = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		if (chatDao == null)
			chatDao = new ChatMessageDao();
		// Loads the stored conversation for this pair. The first element's send time becomes the
		// paging cursor for older messages.
		List<SyChatMessageVm> list = chatDao.getChatMessage(myBrokerId, mBroker.getId());
		if (list != null && list.size() > 0) {
			mFirstChatTime = list.get(0).getSt();

			mAdapter.clearChatList();
			int index = mAdapter.addChatList(list);
			mAdapter.notifyDataSetChanged();

			// addChatList's result decides the initial scroll. A requested mGotoChatId wins when
			// the adapter finds it; otherwise the list moves to that returned index.
			if (index > 0) {
				int pos = mAdapter.indexOfChat(mGotoChatId);
				if (pos >= 0)
					mListView.setSelection(pos);
				else
					mListView.setSelection(index);
			}
		} else {
			// An empty local history falls back to the server, which also seeds mFirstChatTime.
			getEarlierChat();
		}
	}

	private void getEarlierChat() {
		// Ends any running refresh animation before bailing out; otherwise the pull-to-refresh
		// header would stay stuck in the loading state.
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			mPtrFrame.refreshComplete();
			return;
		}

		Date date = mFirstChatTime;
		if (date == null)
			date = new Date(System.currentTimeMillis());

		// Asks the server for messages before the cursor, formatted to the second, with the peer
		// id as Uid and C set to 10.
		ApiInputParams params = new ApiInputParams("Lt", StringUtils.dateToString(date, "yyyy-MM-dd HH:mm:ss"));
		params.put("Uid", mBroker.getId());
		params.put("C", 10);

		OpenApi.getUserChatMessageList(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn rsModel) {
				// Every response ends the refresh, whether it carries data or not.
				mPtrFrame.refreshComplete();
				if (rsModel != null && rsModel.getStatusCode() == 1) {
					SyChatMessageList chatlst = rsModel.fromExtend(SyChatMessageList.class);
					if (chatlst != null && chatlst.size() > 0) {
						ChatMessageDao dao = new ChatMessageDao();
						// 存并记录时间
						for (SyChatMessageVm msg : chatlst) {
							Date sentTime = msg.getSt();
							// Each saved message pulls the cursor back to the earliest time seen.
							// Example: cursor 10:00 and a batch of 09:30 and 09:50 leave it at
							// 09:30, so the next pull starts before 09:30.
							if (sentTime != null && (mFirstChatTime == null || sentTime.getTime() < mFirstChatTime.getTime()))
								mFirstChatTime = sentTime;

							dao.saveOrUpdate(msg);
						}

						// Older messages are prepended. Selecting index-1 keeps the view near the
						// boundary between old and new instead of jumping to the top.
						int index = mAdapter.addChatsToFirst(chatlst, false);

						mAdapter.notifyDataSetChanged();
						if (index > 0) {
							mListView.setSelection(index - 1);
						}
					} else {
						// An empty batch shows a toast only when the list already has rows, so a
						// brand-new conversation opens silently.
						if (mAdapter.getCount() > 0)
							UiHelper.showToast(ChatBrokerActivity.this, "没有更早的私信了");
					}
				}
			}
		});
	}

	private void sendTextChat() {
		// The login and network check comes before the field is cleared, so typed text is kept
		// when sending is refused.
		if (!BrokerApplication.checkLoginAndNetwork(true))
			return;

		String content = mEdtContent.getText().toString();
		if (StringUtils.isEmpty(content))
			return;

		mEdtContent.setText("");
		hideActionEmotionHolder();

		SendChatMessageTask task = new SendChatMessageTask();
		task.setBrokerId(mBroker.getId());
		task.setContent(content);
		task.setResend(false);
		// The task reports its progress by broadcast, and onSendChatMessageTask adds and updates
		// the on-screen row.
		SendChatMessageTask.doBackground(task);
	}

	/**
	 * 发送单张图片
	 */
	private void sendImgChat(File file) {
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		hideActionEmotionHolder();

		SendChatMessageTask task = new SendChatMessageTask();
		task.setBrokerId(mBroker.getId());
		task.setImgFile(file);
		task.setResend(false);
		SendChatMessageTask.doBackground(task);
	}

	/**
	 * 发送多张图片
	 */
	private void sendMultiImgChat(List<File> files) {
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		hideActionEmotionHolder();

		SendChatMessageMultiImgTask task = new SendChatMessageMultiImgTask();
		task.setBrokerId(mBroker.getId());
		task.setImgFiles(files);
		// Two or more images go through the multi-image task instead of one SendChatMessageTask
		// each.
		SendChatMessageMultiImgTask.doBackground(task);
	}

	/**
	 * 发送房源需求
	 */
	private void sendDemandChat(SySingleDemand demand) {
		if (demand == null) {
			return;
		}

		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}

		// A demand is sent as a text code; id 42 becomes "[demand_42]".
		String content = "[demand_" + demand.getId() + "]";

		hideActionEmotionHolder();

		SendChatMessageTask task = new SendChatMessageTask();
		task.setBrokerId(mBroker.getId());
		task.setContent(content);
		task.setResend(false);
		SendChatMessageTask.doBackground(task);
	}

	private void onReceiveNewChat(List<SyChatMessageVm> chatlst) {
		if (chatlst != null && chatlst.size() > 0) {
			// 是否已到底部
			int lastPos = mListView.getLastVisiblePosition();
			int itemCount = mAdapter.getCount();
			boolean isAtBottom = ((lastPos >= itemCount - 1));

			String brokerId = BrokerConfig.getInstance().getLastBroker().getBrokerId();
			int index = 0;
			for (SyChatMessageVm msg : chatlst) {
				// Only messages between this peer and the logged-in broker, in either direction,
				// are shown here. addChatToLast's return values are summed to count the rows
				// actually added.
				if ((mBroker.getId().equals(msg.getSe()) && brokerId.equals(msg.getRe()))
						|| (brokerId.equals(msg.getSe()) && mBroker.getId().equals(msg.getRe()))) {
					index += mAdapter.addChatToLast(msg);
				}
			}

			if (index > 0) {
				mAdapter.notifyDataSetChanged();
				// At the bottom, the list follows the new rows; otherwise the hint shows with the
				// count that onScroll later uses to clear it.
				if (isAtBottom) {
					mListView.setSelection(mAdapter.getCount());
					mTvHasNewMsg.setVisibility(View.GONE);
				} else {
					mNewMsgNumber = index;
					mTvHasNewMsg.setVisibility(View.VISIBLE);
				}
			}

			// 自动已读
			resetUnread();
		}
	}

	private void onSendChatMessageTask(SendChatMessageTask task) {
		// Broadcasts for other peers' tasks are ignored. Status 0 means started, 1 sent and 2
		// failed.
		if (task != null && mBroker.getId().equals(task.getBrokerId())) {
			// 开始发送
			if (task.getStatus() == 0) {
				if (task.isResend()) {
					// 重发先移除
					ArrayList<SyChatMessageVm> tempMsgs = (ArrayList<SyChatMessageVm>) mAdapter.getChatList();
					// A resend first removes the failed row whose id equals the task's resend id,
					// so the message does not appear twice.
					for (int i = 0; i < tempMsgs.size(); i++) {
						SyChatMessageVm myMsg = tempMsgs.get(i);
						if (myMsg.getId().equals(task.getResendId())) {
							mAdapter.deleteChat(myMsg);
							break;
						}
					}
				}
				// add
				SyChatMessageVm sendingMsg = new SyChatMessageVm();
				// The placeholder row uses the task id as its id and status -1 while sending; the
				// success and failure branches find it by that id.
				sendingMsg.setId(task.getTaskId().toString());
				sendingMsg.setStatus(-1);
				sendingMsg.setCon(task.getContent());
				sendingMsg.setRe(task.getBrokerId());
				sendingMsg.setSe(BrokerConfig.getInstance().getLastBroker().getBrokerId());
				sendingMsg.setSt(new Date());

				mAdapter.addChatToLast(sendingMsg);
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(mAdapter.getCount());
				// Remembered after scrolling to the end so a following resize keeps the new bottom
				// row in view.
				rememberListviewPos();
			} 
			// 发送成功
			else if (task.getStatus() == 1) {
				String taskid = task.getTaskId().toString();
				List<SyChatMessageVm> tempMsgs = mAdapter.getChatList();
				for (int i = 0; i < tempMsgs.size(); i++) {
					SyChatMessageVm tempMsg = tempMsgs.get(i);
					if (tempMsg.getId().equals(taskid)) {
						SyChatMessageVm rs = task.getResult();
						// The placeholder takes the server's id when one came back, and status 0
						// marks it as sent.
						if (rs != null)
							tempMsg.setId(rs.getId());
						tempMsg.setStatus(0);
						mAdapter.notifyDataSetChanged();

						// 预缓存图片
						if (task.getResult() != null) {
							String con = task.getResult().getCon();
							// Image messages carry their URL inside "[pic_" and "]". Example:
							// "[pic_a/b.jpg]" becomes "a/b.jpg" through substring(5, length-1).
							if (con.startsWith("[pic_") && con.endsWith("]")) {
								String url = con.substring(5, con.length() - 1);
								OpenApi.preCacheImage(url);
							}
						}

						break;
					}
				}
			} 
			// 发送失败
			else if (task.getStatus() == 2) {
				String taskid = task.getTaskId().toString();
				List<SyChatMessageVm> tempMsgs = mAdapter.getChatList();
				for (int i = 0; i < tempMsgs.size(); i++) {
					SyChatMessageVm tempMsg = tempMsgs.get(i);
					if (tempMsg.getId().equals(taskid)) {
						// Status 1 on a row marks a failed send, which a resend task later
						// replaces.
						tempMsg.setStatus(1);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnEmotion) {
			showEomtionHolder();
		}
		// 点击底部更多图标
		else if (v == mBtnAction) {
			showActionHolder();
		}
		// 发送按钮
		else if (v == mBtnSend) {
			sendTextChat();
		}
		// 滚动至底部按钮
		else if (v == mTvHasNewMsg) {
			// A selection at the adapter count lands past the last index, so the list goes to its
			// end.
			mListView.setSelection(mAdapter.getCount());
			mTvHasNewMsg.setVisibility(View.GONE);
		}
		// 更多action
		else if (v == mLlActPic) {
			Intent intent = new Intent(this, ImageAddActivity.class);
			// The picker is limited to 10 images.
			intent.putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 10);
			startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
		} else if (v == mLlActPhoto) {
			// With external storage mounted, the camera writes a full-size photo to a timestamped
			// file in the SD camera path through the "output" extra. Without it, isThumb makes
			// onActivityResult read the returned Intent instead.
			Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				isThumb = false;
				// 有SD卡,拍照保存到SD卡
				File rootPath = ImageUtils.sdCameraPath();
				mPhotoTempFile = new File(rootPath, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg");
				cameraIntent.putExtra("output", Uri.fromFile(mPhotoTempFile));
			} else {
				// 没有SD卡,访问调用自带相机
				isThumb = true;
				UiHelper.showToast(this, "没有插入SD卡,不能发送高清图片,只能发送小图!", R.drawable.error);
			}

			startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
		} else if (v == mLlActFangYuan) {
			RelatedDemandSearchActivity.searchFangYuan(ChatBrokerActivity.this, REQUEST_CODE_SELECT_DEMAND);
		} else if (v == mLlActKeYuan) {
			RelatedDemandSearchActivity.searchKeYuan(ChatBrokerActivity.this, REQUEST_CODE_SELECT_DEMAND);
		} else if (v == mLlActLocation) {
		} else if (v == mLlActCard) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open bottom panel and consumes the key; only with both panels
		// hidden does it go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mLlActionHolder.getVisibility() != View.VISIBLE && mLlEmotionGridHolder.getVisibility() != View.VISIBLE) {
				return super.onKeyDown(keyCode, event);
			} else {
				hideActionEmotionHolder();
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 房源
		if (requestCode == REQUEST_CODE_SELECT_DEMAND && resultCode == RESULT_OK) {
			// A missing or wrongly typed "Selected" extra leaves demand null, and sendDemandChat
			// then returns without sending.
			SySingleDemand demand = null;
			if (data != null) {
				Object d = data.getExtras().get("Selected");
				if (d != null && (d instanceof SySingleDemand))
					demand = (SySingleDemand) d;
			}

			sendDemandChat(demand);

		}
		// 选择图片
		else if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == RESULT_OK) {
			Object d = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			if (d != null) {
				try {
					@SuppressWarnings("unchecked")
					List<File> files = (ArrayList<File>) d;
					if (files != null) {
						// One image goes through the single-image task and two or more through the
						// multi-image task. A failed cast is caught and the result is dropped.
						if (files.size() == 1) {
							sendImgChat(files.get(0));
						} else if (files.size() > 1) {
							sendMultiImgChat(files);
						}
					}
				} catch (Exception e) {
					// nothing
				}
			}
		}
		// 拍照
		else if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
			// In thumbnail mode, a file at the returned Uri's path is preferred. Otherwise the
			// Bitmap in the "data" extra is saved to a timestamped file and sent.
			if (isThumb) {
				// 先尝试从 data 中获取图片真实uri
				if (data != null) {
					Uri realUri = data.getData();
					if (realUri != null) {
						File realFile = new File(realUri.getPath());
						if (realFile.exists()) {
							sendImgChat(realFile);
							return;
						}
					}
				}

				// 没有图片真实路径data，则使用缩略图
				Bitmap bitmap = null;
				Bundle ext = data == null ? null : data.getExtras();
				if (ext != null) {
					bitmap = (Bitmap) ext.get("data");
				}

				if (bitmap != null) {
					try {
						String fileName = "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg";
						mPhotoTempFile = ImageUtils.saveImage(ChatBrokerActivity.this, fileName, bitmap);

						// 发送
						sendImgChat(mPhotoTempFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					UiHelper.showToast(ChatBrokerActivity.this, "拍照失败", R.drawable.error);
				}
			} else {
				// In full-size mode, the file named before capture is sent and then handed to the
				// media scanner.
				if (mPhotoTempFile != null && mPhotoTempFile.exists()) {
					sendImgChat(mPhotoTempFile);
					ImageUtils.scanPhoto(this, mPhotoTempFile.toString());
				} else {
					UiHelper.showToast(ChatBrokerActivity.this, "拍照失败", R.drawable.error);
				}
			}
		}
	}

	/**
	 * Six pages, each a seven-column GridView backed by an EmotionGridAdapter for that page index.
	 */
	private class EmotionPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 6;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			GridView gridView = new GridView(ChatBrokerActivity.this);
			gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			gridView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			gridView.setNumColumns(7);
			gridView.setSelector(R.drawable.emotion_grid_bg_selector);
			final EmotionGridAdapter adapter = new EmotionGridAdapter(position);
			gridView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (view == null || !(view instanceof ImageView)) {
						return;
					}

					String emotionKey = (String) view.getTag();
					if (StringUtils.isEmpty(emotionKey)) {
						return;
					}

					// read current position pos
					int pos = mEdtContent.getSelectionStart();
					Editable editable = mEdtContent.getText();

					// click del
					if (emotionKey.equals("del")) {
						if (pos > 0) {
							int starti = -1;
							// Deleting right after a ']' removes the whole "[em_" code. Example:
							// "hi[em_3]" with the cursor at 8 finds "[em_" at index 2 and deletes
							// 2 to 8. Without a "[em_" before the cursor, starti stays -1 and only
							// one character is deleted.
							if (editable.charAt(pos - 1) == ']') {
								starti = editable.toString().substring(0, pos).lastIndexOf("[em_");
							}
							if (starti >= 0) {
								mEdtContent.getText().delete(starti, pos);
							} else {
								mEdtContent.getText().delete(pos - 1, pos);
							}
						}
					}
					// click normal emotion
					else {
						// With the cursor at or past the end, or with no selection (-1), the
						// emotion is appended; otherwise it is inserted at the cursor.
						if (pos < 0 || pos >= editable.length()) {
							editable.append(EmotionUtil.getExpressionString(ChatBrokerActivity.this, emotionKey));
						} else {
							editable.insert(pos, EmotionUtil.getExpressionString(ChatBrokerActivity.this, emotionKey));
						}
					}
				}
			});

			container.addView(gridView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			return gridView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * Pages 0 to 4 hold 20 emotions and page 5 holds 5, for 105 in all. Each page gets an extra
	 * final cell that deletes.
	 */
	private class EmotionGridAdapter extends BaseAdapter {
		private int pageIndex;

		public EmotionGridAdapter(int pageIndex) {
			this.pageIndex = pageIndex;
		}

		@Override
		public int getCount() {
			if (pageIndex >= 0 && pageIndex < 5) {
				return 20 + 1;
			} else {
				return 5 + 1;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only ImageView cells are recycled; any other view is replaced.
			if (convertView == null || !(convertView instanceof ImageView)) {
				convertView = new ImageView(parent.getContext());
			}

			if (convertView == null) {
				return null;
			}

			// 标签key
			int resId;
			String tag;
			if (position == getCount() - 1) {
				tag = "del";
				resId = R.drawable.em_del;
			} else {
				// Emotion numbers run on across pages. Example: page 2, position 3 gives 2*20+3+1
				// = 44, so the tag is "[em_44]". The tag is what the click handler inserts.
				tag = "[" + "em_" + String.valueOf(pageIndex * 20 + position + 1) + "]";
				resId = EmotionUtil.getEmotionResId(tag);
			}

			ImageView iView = (ImageView) convertView;
			iView.setImageResource(resId);
			iView.setTag(tag);
			// Each cell is square at mEmotionWidth, with a fifth of that width as padding on every
			// side.
			int padding = mEmotionWidth / 5;
			iView.setPadding(padding, padding, padding, padding);
			iView.setLayoutParams(new AbsListView.LayoutParams(mEmotionWidth, mEmotionWidth));
			return convertView;
		}
	}
}
