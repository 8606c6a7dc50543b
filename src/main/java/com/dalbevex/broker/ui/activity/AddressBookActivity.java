/*
 * Shows the broker's contacts in one of four modes chosen by the "Action" extra: browse, pick
 * contacts, list a group's members, or pick contacts outside a group to invite. The first request
 * from the pull list calls getData, which loads a group's members page by page from the API, or
 * reads local contacts on a chain of worker threads, or pages through the full contact list from
 * the server and stores it locally. Each path ends in onDataChange, which refills the adapter and
 * rebuilds the letter index on the UI thread. Broadcasts about group changes trigger a reload.
 * Loading progress is kept in shared fields such as page, i, mPage, num and count.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.broker.bean.SyDepartmentAdressBook;
import com.dalbevex.api.bean.SyAddressBookList;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyBrokerOnlineList;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.RecentData;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.db.BrokerInfoDao;
import com.dalbevex.broker.db.UnReadAddressBook;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.task.BrokerInfoTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.adapter.AddressBookListAdapter;
import com.dalbevex.broker.ui.view.AddressBookItemView;
import com.dalbevex.broker.ui.view.PtrListContent;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import io.rong.imkit.RongIM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */
public class AddressBookActivity extends BaseBackActivity implements View.OnClickListener,
		AddressBookListAdapter.OnCheckedListChangedListener {

	/**
	 * Request code for the search screen; onActivityResult acts only on results carrying it.
	 */
	private static final int CODE_SELECT = 0;
	/**
	 * Callback for the network contact load; getAddressBook cancels the pending one before making
	 * a new one, and the same instance receives every following page.
	 */
	private ApiResponseBase mApiResponseBase;
	private PtrListContent mPtrContent;
	private ListView mListView;
	private LinearLayout mLlIndexHolder;
	private AddressBookListAdapter mAdapter;
	private BroadcastReceiver mReceiver;

	private boolean mCanAdminQun;

	private int mActionType = 0; // 0=浏览 1=选择 2=群成员 3=群申请
	private boolean mExcludeSelf;
	private boolean mMultiSelect;// 多选
	private String mGroupId;// 群号

	/**
	 * Filled from the local database; isExistData and getNotInQunMember replace the list object
	 * rather than only refilling it.
	 */
	private List<SyAddressBook> mDbContacts = new ArrayList<SyAddressBook>();// 全部数据
	private List<SyAddressBook> mQunMembers = new ArrayList<SyAddressBook>();// 群成员列表
	/**
	 * Collects every page from getAddressBook; onDataChange and updateOnlineStatus use it when
	 * they are given an empty list.
	 */
	private SyAddressBookList abList = new SyAddressBookList();

	private AddressBookDao abDao;
	/**
	 * Server page number for getAddressBook, starting at 1 and incremented before each further
	 * page is requested.
	 */
	private int page = 1;
	private List<String> list = null; // 未读条目的uid列表
	/**
	 * getNewAddressBook counts every response here, success or failure, and reloads from the
	 * database once it equals list.size().
	 */
	private int read = 0; // 已读添加的条数
	private TextView mTvSearch;
	private boolean isFirstLoad = true;
	private Handler mhandler;
	/**
	 * Row offset passed to getAddressBookByTen; readFromDb2 advances it by num after each read.
	 */
	private int i = 0;
	/**
	 * Number of local reads done plus one; readFromDb2 stops the thread chain when it reaches
	 * pageCount + 2.
	 */
	private int mPage = 1;
	private int pageCount = 0;
	/**
	 * Page size shared with abDao; readFromDb and readFromDb2 switch it between count / 2 and 30.
	 */
	private int num = 300;
	private boolean isReadNew = false; // 是否有读取到新数据
	/**
	 * Local contact row count from readFromDb, reused by readFromDb2 to reset num.
	 */
	private int count;
	private String TAG = "AddressBookActivity";
	/**
	 * getData calls setAddressBook on this with the current broker id and 0 before every load.
	 */
	private UnReadRelatedMeDao dao;
	private String id;

	/**
	 * Opens browse mode (0); tapping a contact opens that broker's card.
	 */
	public static void show(Context context) {
		Intent intent = new Intent(context, AddressBookActivity.class);
		intent.putExtra("Action", 0); // 浏览
		context.startActivity(intent);
	}

	/**
	 * Opens pick mode (1) for a result; finishOnSelected returns the picks under "Selected".
	 */
	public static void select(Activity activity, int requestCode, boolean excludeSelf, boolean multiSelect) {
		Intent intent = new Intent(activity, AddressBookActivity.class);
		intent.putExtra("Action", 1); // 选择
		intent.putExtra("ExcludeSelf", excludeSelf);
		intent.putExtra("MultiSelect", multiSelect);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as the Activity variant, but the result goes to the fragment's onActivityResult.
	 */
	public static void select(Fragment fragment, int requestCode, boolean excludeSelf, boolean multiSelect) {
		Intent intent = new Intent(fragment.getActivity(), AddressBookActivity.class);
		intent.putExtra("Action", 1); // 选择
		intent.putExtra("ExcludeSelf", excludeSelf);
		intent.putExtra("MultiSelect", multiSelect);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Opens member mode (2) for the given group id, which also filters the broadcasts that trigger
	 * a reload.
	 */
	public static void showQunNumbers(Context context, String groupId) {
		Intent intent = new Intent(context, AddressBookActivity.class);
		intent.putExtra("Action", 2); // 群成员列表
		intent.putExtra("Id", groupId);
		context.startActivity(intent);
	}

	/**
	 * Opens invite mode (3), always multi-select, listing local contacts who are not in the group.
	 */
	public static void applyJoinQun(Activity activity, String groupId, int requestCode) {
		Intent intent = new Intent(activity, AddressBookActivity.class);
		intent.putExtra("Action", 3); // 群申请
		intent.putExtra("Id", groupId);
		intent.putExtra("MultiSelect", true);
		activity.startActivityForResult(intent, requestCode);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readFromDb2 posts message 0 from a worker thread when all local pages are read; this
		// handler is created on the UI thread, so the list update runs there.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					onDataChange(mDbContacts, false);
					Log.i("TAG", String.valueOf(mDbContacts.size()));
				}
			}
		};
		dao = new UnReadRelatedMeDao();
		id = BrokerConfig.getInstance().getLastBroker().getBrokerId();
		Intent intent = getIntent();
		// initView and getContentView read these fields, so they are set before super.onCreate.
		mActionType = intent.getIntExtra("Action", 0);
		mGroupId = intent.getStringExtra("Id");
		mExcludeSelf = intent.getBooleanExtra("ExcludeSelf", false);
		mMultiSelect = intent.getBooleanExtra("MultiSelect", false);
		abDao = new AddressBookDao();
		super.onCreate(savedInstanceState);

		if (mActionType == 2) {
			registBroadcast();
		}
		// Starts the first load; getPage answers only its first call with getData(false).
		mPtrContent.loadInitialPage(false);
		registBroadcast();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		unregistBroadcast();
		UnReadAddressBook addressBook = new UnReadAddressBook();
		addressBook.clear();
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// The empty-list hint says "no group members" in mode 2 and "no contacts" otherwise.
		if (mActionType == 2) {
			mPtrContent.setHint("暂时没有群成员信息！");
		} else {
			mPtrContent.setHint("暂时没有联系人信息！");
		}

		mListView = mPtrContent.getListView();

		mAdapter = new AddressBookListAdapter();
		mAdapter.setActionType(mActionType);
		mAdapter.setMultiSelect(mMultiSelect);
		mAdapter.setOnCheckedListChangedListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = mListView.getItemAtPosition(position);
				if (obj != null && obj instanceof SyAddressBook) {
					SyAddressBook book = (SyAddressBook) obj;
					// Mode 2 opens the group card with the admin flag worked out in getQunMembers.
					if (mActionType == 2) {
						BrokerCardActivity.showQunCard(AddressBookActivity.this, book, mGroupId, mCanAdminQun);
					} else if (mActionType == 1 || mActionType == 3) {
						if (mMultiSelect) {
							// In multi-select the row view holds its AddressBookItemView in the
							// tag; flipping its check state changes the selection, and the button
							// label follows through onCheckedListChanged.
							Object objView = view.getTag();
							if (objView != null && objView instanceof AddressBookItemView) {
								AddressBookItemView itemView = (AddressBookItemView) objView;
								itemView.setChecked(!itemView.isChecked());
							}
						} else {
							List<SyAddressBook> sybook = new ArrayList<SyAddressBook>();
							sybook.add(book);
							// In single-select a tap opens a private chat instead of returning a
							// result, and only when RongIM has an instance.
							if (RongIM.getInstance() != null) {
								RongIM.getInstance().startPrivateChat(AddressBookActivity.this, book.getId(), book.getNa());
							}
						}
					} else {
						BrokerCardActivity.show(AddressBookActivity.this, book.getId(), book.getNa());
					}
				}
			}
		});

		// The confirm button shows only in multi-select pick mode and in invite mode, labelled
		// with the current count.
		mBtnRight.setVisibility(View.GONE);
		if (mActionType == 1) {
			mTvTitle.setText(R.string.contacts);
			if (mMultiSelect) {
				mBtnRight.setVisibility(View.VISIBLE);
				refreshChecked();
			}
		} else if (mActionType == 2) {
			mTvTitle.setText(R.string.qun_numbers);
		} else if (mActionType == 3) {
			mTvTitle.setText(R.string.qun_apply_numbers);
			mBtnRight.setVisibility(View.VISIBLE);
			refreshChecked();
		} else {
			mTvTitle.setText(R.string.contacts);
		}
	}

	@Override
	protected View getContentView() {
		FrameLayout flContent = new FrameLayout(this);
		// Only the first getPage call fetches data; later calls only end the loading indicator, so
		// a pull does not reload.
		mPtrContent = new PtrListContent(this) {

			@Override
			protected void getPage(int currPage, boolean firstPage) {
				Log.i("refresh : " + firstPage);
				Log.i("refresh", String.valueOf(currPage));
				if (isFirstLoad) {
					getData(false);
					isFirstLoad = false;
				} else {
					mPtrContent.loadComplete();
				}
			}
		};

		// Builds a vertical layout with the search bar on top and below it a frame holding the
		// list, with the letter index laid over its right edge.
		View search = LayoutInflater.from(this).inflate(R.layout.panel_search_button, null);
		mTvSearch = (TextView) search.findViewById(R.id.tv_search);
		mTvSearch.setOnClickListener(this);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		flContent.addView(mPtrContent.getView(), params);

		View indexView = getLayoutInflater().inflate(R.layout.index_holder, null);
		mLlIndexHolder = (LinearLayout) indexView.findViewById(R.id.ll_index_holder);
		flContent.addView(indexView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));

		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(search);
		ll.addView(flContent);

		return ll;
	}

	private void refreshChecked() {
		// The label reads "确定(n)", where n is the number of checked rows and 0 when the adapter
		// returns null; mBtnRight must be a Button for the cast.
		List<SyAddressBook> checkedList = mAdapter.getCheckedList();
		if (checkedList != null) {
			((Button) mBtnRight).setText(String.format("确定(%d)", checkedList.size()));
		} else {
			((Button) mBtnRight).setText("确定(0)");
		}
	}

	private void registBroadcast() {
		// The receiver is made once and reused; each call still registers it for all four actions.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String qunId = intent.getStringExtra(BrokerBroadcast.BUNDLE_GROUP_ID);
					// A broadcast for this activity's group reloads with refresh=true; a refresh
					// broadcast only redraws the adapter, and one broadcast can do both.
					if (mGroupId != null && mGroupId.equals(qunId)) {
						getData(true);
					}
					if (intent.getAction().equals(BrokerBroadcast.ACTION_ADDRESSBOOK_FRESH)) {
						mAdapter.notifyDataSetChanged();
					}
				}
			};
		}
		BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_REMOVE_QUN_MEMBER,
				BrokerBroadcast.ACTION_SET_QUN_ADMIN, BrokerBroadcast.ACTION_CANCEL_QUN_ADMIN,
				BrokerBroadcast.ACTION_ADDRESSBOOK_FRESH }, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	/**
	 * 获取全局通话录信息
	 */
	private void getData(boolean refresh) {
		// Modes 2 and 3 always use the group member API; other modes read the server when refresh
		// is true and the local database otherwise.
		dao.setAddressBook(id, 0);
		if (mActionType == 2) {
			getQunMembers(refresh);
		} else if (mActionType == 3) {
			getNotInQunMember(refresh);
		} else {
			if (refresh) {
				getAddressBook();
			} else {
				readFromDb();
			}
		}
	}

	/**
	 * 是否存在数据数据库中
	 */
	private boolean isExistData() {
		// 数据库中读取数据，判断该经纪人的数据是否已经存在该数据库中
		mDbContacts.clear();
		// Returns whether any contacts are stored locally and leaves mDbContacts set to what was
		// read.
		mDbContacts = abDao.getAllAddressBook();
		if (mDbContacts == null || mDbContacts.size() == 0) {
			return false;
		}
		return true;
	}

	private void getNewAddressBook() {
		Log.v("haveUnRead");
		// Sends one request per unread uid at once; the replies are only counted, so with three
		// uids readFromDb runs after the third reply, whatever order they come in.
		for (int i = 0; i < list.size(); i++) { // 循环读取每一个未读的条目

			ApiInputParams params = new ApiInputParams();
			params.put("uid", list.get(i));
			OpenApi.getAddressBook(params, new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn error) {
					// 添加成功或者添加失败的计数器
					read++;

					if (null != error && error.getStatusCode() == 1) {
						isReadNew = true;
						// On success the first entry of the reply is stored with the current
						// broker's company id.
						SyDepartmentAdressBook bean = error.fromExtend(SyDepartmentAdressBook.class);
						SyAddressBook book = bean.getList().get(0);
						AddressBookDao ab = new AddressBookDao();
						book.setCompanyId(BrokerApplication.currBroker.getCompanyId());
						ab.saveOrUpdate(book);
						Log.v("save");
					} else {
						Log.v("fail");
					}

					if (read == list.size()) { // 读取完了就执行
						readFromDb();
					}
				}
			});
		}
	}

	/**
	 * 获取群成员列表
	 */
	private void getQunMembers(boolean refresh) {
		// The accumulator is emptied before page 1 so members from an earlier load are not shown
		// twice.
		mQunMembers.clear();
		getQunMembers(1, refresh);
	}

	private void getQunMembers(int page, final boolean refresh) {
		ApiInputParams params = new ApiInputParams("Id", mGroupId);
		params.put("Cp", page);
		// Asks for 50 members per page; each reply requests the next page itself, so pages arrive
		// one after another.
		params.put("Ps", 50);
		OpenApi.getWorkGroupMembers(params, refresh, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn error) {
				// A reply that is not complete is ignored, so no page request or list update
				// follows it.
				if (!completed) {
					return;
				}

				SyDepartmentAdressBook bookPager = null;
				if (error != null && error.getStatusCode() == 1) {
					bookPager = error.fromExtend(SyDepartmentAdressBook.class);
				}

				if (bookPager != null) {
					if (bookPager.getList() != null && bookPager.getList().size() > 0) {
						mQunMembers.addAll(bookPager.getList());
					}
					// With Pc = 3, pages 1 and 2 each request the next page, and page 3 (Cp == Pc)
					// runs the finishing step below.
					if (bookPager.getCp() < bookPager.getPc()) {
						getQunMembers(bookPager.getCp() + 1, refresh);
					}
				}

				// A failed reply also runs the finishing step, showing the members collected so
				// far.
				if (bookPager == null || bookPager.getCp() == bookPager.getPc()) {
					if (mActionType == 2) {
						for (SyAddressBook book : mQunMembers) {
							if (BrokerConfig.getInstance().isSelf(book.getId())) {
								// The user may manage the group when their own member record has
								// WgRo 1 or 2; group cards opened later get this flag.
								mCanAdminQun = book.getWgRo() == 1 || book.getWgRo() == 2;
								break;
							}
						}
						onDataChange(mQunMembers, refresh);
					} else if (mActionType == 3) {
						// 群申请时，显示不在群里的通讯录列表
						HashMap<String, SyAddressBook> conatactsHm = new HashMap<String, SyAddressBook>();
						// Contacts are keyed by id so group members can be removed by id; the
						// remaining list follows HashMap order, and contacts with the same id
						// appear once.
						for (SyAddressBook book : mDbContacts) {
							conatactsHm.put(book.getId(), book);
						}
						for (SyAddressBook qunMember : mQunMembers) {
							conatactsHm.remove(qunMember.getId());
						}
						List<SyAddressBook> notInQun = new ArrayList<SyAddressBook>();
						notInQun.addAll(conatactsHm.values());
						onDataChange(notInQun, refresh);
					}
				}
			}
		});
	}

	private void getNotInQunMember(final boolean refresh) {
		mDbContacts.clear();
		// Local contacts must be loaded before the member pages arrive, because mode 3's finishing
		// step subtracts the members from mDbContacts.
		mDbContacts = abDao.getAllAddressBook();
		getQunMembers(refresh);
	}

	/**
	 * 调用接口获取联系人
	 */
	private void getAddressBook() {
		Log.v("load form net");
		if (mApiResponseBase != null) {
			mApiResponseBase.cancel();
		}
		mApiResponseBase = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn error) {

				if (null != error && error.getStatusCode() == 1) {
					SyDepartmentAdressBook bean = error.fromExtend(SyDepartmentAdressBook.class);
					for (SyAddressBook syAddressBook : bean.getList()) {
						abList.add(syAddressBook);
					}
					// While Cp differs from Pc, the next page is requested with the same callback,
					// so pages are collected in order.
					if (bean.getCp() != bean.getPc()) {
						ApiInputParams params = new ApiInputParams();
						params.put("Cp", ++page);
						OpenApi.getAddressBook(params, mApiResponseBase);

					} else {
						// 保存通讯录
						if (abList != null && abList.size() > 0) {
							List<String> ids = new ArrayList<String>();
							// Local rows are cleared and rewritten only when the server returned
							// at least one contact; an empty result leaves the old rows.
							abDao.clear();
							for (SyAddressBook book : abList) {
								ids.add(book.getId());
								// Ids go to BrokerInfoTask ten at a time: 23 contacts give batches
								// of 10, 10 and 3, the last sent after the loop.
								if (ids.size() == 10) {
									BrokerInfoTask.getBrokerInfo(ids);
									ids.clear();
								}
								abDao.saveOrUpdate(book);
							}
							if (ids.size() > 0) {
								BrokerInfoTask.getBrokerInfo(ids);// 重新获取
							}
						}

						// refresh=true makes onPostExecute fetch online status after the list is
						// shown.
						onDataChange(abList, true);
					}
				} else {
					// On failure the contacts already read from the database stay on screen.
					UiHelper.showToast(AddressBookActivity.this, "更新失败", R.drawable.error);
					onDataChange(mDbContacts, false);
				}
			}
		};
		ApiInputParams params = new ApiInputParams();
		params.put("Cp", page);
		OpenApi.getAddressBook(params, mApiResponseBase);

	}

	/**
	 * 从数据库中读取通讯录数据
	 */
	private void readFromDb() {
		count = abDao.getCount();
		// With no rows the loading state ends with a toast and the list is not filled.
		if (count == 0) {
			mPtrContent.loadComplete();
			UiHelper.showToast(AddressBookActivity.this, "后台正在为您加载通讯录,请稍后");
		} else {
			Log.v("read from db");
			mDbContacts.clear();
			// pageCount is what the DAO reports for a page size of count / 2; the reads themselves
			// then begin with a page size of 30.
			num = count / 2;
			abDao.setNum(num);
			pageCount = abDao.getPageCount();// 拆分后一共有多少页
			num = 30; // 此时更改每页的数量
			abDao.setNum(num);
			MyThread thread = new MyThread();
			thread.start();
		}
	}

	private class MyThread extends Thread {
		@Override
		public void run() {
			readFromDb2();
		}
	}

	/**
	 * Each thread reads one page, appends it to mDbContacts and starts the next thread; only the
	 * last one posts to mhandler.
	 */
	private void readFromDb2() {
		Log.v("read from db2");
		List<SyAddressBook> AddContacts = new ArrayList<SyAddressBook>();

		// 执行数据查询的语句获取其中一页的内容
		AddContacts = abDao.getAddressBookByTen(i);
		mDbContacts.addAll(AddContacts);
		// i moves by the current num: 30 after the first read and count / 2 after later ones, so
		// with count = 100 the offsets are 0, 30, 80.
		i += num;
		mPage++;

		num = count / 2;
		abDao.setNum(num); // 每次都重置一下num的值
		// If nothing has been read yet, the chain stops here and nothing is posted to the handler.
		if (mDbContacts == null || mDbContacts.size() == 0) { // 为空时做的操作
			return;
		}

		// The chain ends after pageCount + 1 reads, because mPage starts at 1 and rises once per
		// read.
		if (mPage != pageCount + 2) { // 不是最后一页的时候再递归回去，最后一页表示读取完毕了
			MyThread thread = new MyThread();
			thread.start();

		} else { // 全部读取完毕，通知主线程刷新列表

			Message msg = new Message();
			msg.what = 0;
			mhandler.sendMessage(msg);
		}

	}

	/**
	 * 数据发生变化时更新通讯录列表
	 * 
	 * @param isRefresh
	 *            true=更新在线状态
	 */
	private void onDataChange(List<SyAddressBook> abList, boolean isRefresh) {
		// With ExcludeSelf only the first entry for the current broker is removed, directly from
		// the list passed in.
		if (mExcludeSelf && abList != null && abList.size() > 0) {
			for (int i = 0; i < abList.size(); i++) {
				if (abList.get(i) != null && BrokerConfig.getInstance().isSelf(abList.get(i).getId())) {
					abList.remove(i);
					break;
				}
			}
		}
		// An empty list is replaced by the collected network list, so a failed reload never
		// empties the screen on its own.
		if (abList.size() == 0) {
			abList = this.abList;
		}
		// The adapter refill, notifyDataSetChanged and the index rebuild all run in
		// onPostExecute on the UI thread.
		new upDataAddressBookUiTask(abList, isRefresh).execute();
	}

	/**
	 * doInBackground does nothing; the task exists only so onPostExecute runs the update on the UI
	 * thread.
	 */
	public class upDataAddressBookUiTask extends AsyncTask<Void, Void, Void> {
		private List<SyAddressBook> abList;
		private boolean refresh;

		public upDataAddressBookUiTask(List<SyAddressBook> abList, boolean isRefresh) {
			this.abList = abList;
			this.refresh = isRefresh;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mAdapter.clearAddressBookList();
			mAdapter.addAddressBookList(abList);
			// The letter index reads the adapter's letter map, so it must be rebuilt after the new
			// list is added.
			initLetterIndex();
			mAdapter.notifyDataSetChanged();
			mPtrContent.showContent();
			// With refresh, the loading state ends in the online-status callback instead of here.
			if (refresh) {
				updateOnlineStatus(abList);
			} else {
				mPtrContent.loadComplete();
			}
		}
	}

	/**
	 * 从数据库中读取在线状态
	 */
	private void readOnlineStatusFromDb(List<SyAddressBook> abList) {
		// Builds the online list from the broker info stored locally, with no network call.
		if (abList == null || abList.size() == 0) {
			return;
		}

		List<String> ids = new ArrayList<String>();
		for (SyAddressBook book : abList) {
			ids.add(book.getId());
		}
		List<SyBrokerInfoVm> brokers = new BrokerInfoDao().getBrokerInfo(ids);
		if (brokers != null && brokers.size() > 0) {
			SyBrokerOnlineList onlineList = new SyBrokerOnlineList();
			for (SyBrokerInfoVm broker : brokers) {
				onlineList.add(new SyBrokerOnlineVm(broker.getId(), broker.getOl()));
			}
			mAdapter.updateOnlineStatus(onlineList);
		}

	}

	/**
	 * 更新通讯录在线状态
	 */
	private void updateOnlineStatus(List<SyAddressBook> abList) {
		Log.v("start_update ");
		// An empty list falls back to the collected network list; each id is added to the request
		// under "Ids".
		if (abList == null || abList.size() == 0) {
			abList = this.abList;
		}
		ApiInputParams params = new ApiInputParams();
		for (SyAddressBook book : abList) {
			params.put("Ids", book.getId());
		}

		OpenApi.getBrokerOnline(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn error) {
				if (null != error && error.getStatusCode() == 1) {
					SyBrokerOnlineList onlineList = error.fromExtend(SyBrokerOnlineList.class);
					if (onlineList != null && onlineList.size() > 0) {
						// Each returned status is saved locally before the adapter is updated and
						// the loading state ends; on failure neither happens.
						BrokerInfoDao dao = new BrokerInfoDao();
						for (SyBrokerOnlineVm vm : onlineList) {
							dao.updateOnline(vm);
						}
					}
					mAdapter.updateOnlineStatus(onlineList);
					mAdapter.notifyDataSetChanged();
					mPtrContent.loadComplete();
				}
			}
		});
	}

	/**
	 * 右侧字母索引
	 */
	private void initLetterIndex() {
		// One clickable letter per entry in the adapter's map, in the map's iteration order; its
		// tag holds the row position onClick scrolls to.
		mLlIndexHolder.removeAllViews();
		Map<String, Integer> indexMap = mAdapter.getLetterIndexMap();
		for (Map.Entry<String, Integer> entry : indexMap.entrySet()) {
			TextView textView = new TextView(this);
			textView.setText(entry.getKey());
			textView.setTextColor(getResources().getColor(R.drawable.letter_index_text_color_selector));
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(20, 5, 20, 5);
			textView.setTag(entry.getValue());
			textView.setOnClickListener(this);
			mLlIndexHolder.addView(textView);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTvSearch) {
			// Modes 2 and 3 search only the rows now shown; mode 1 searches for a result; mode 0
			// opens a plain search.
			if (mActionType == 2 || mActionType == 3) {// 群成员联系人
				AddressBookSearchActivity.select(this, mAdapter.getAddressBookList(), CODE_SELECT);
			} else if (mActionType == 1) {
				AddressBookSearchActivity.select(this, CODE_SELECT);
			} else {
				AddressBookSearchActivity.show(this);
			}
			return;
		}

		Object obj = v.getTag();
		// Only letter views carry an Integer tag, so other tagged views fall through.
		if (obj != null && obj instanceof Integer && v instanceof TextView) {
			showLetter(((TextView) v).getText().toString());
			int position = (Integer) obj;
			mListView.setSelection(position);
		}
	}

	private void showLetter(String letter) {
		TextView textView = new TextView(this);
		textView.setText(letter);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.letter_index_pop_bg);
		textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		textView.setTextColor(getResources().getColor(R.color.white));
		// A 120 by 120 pixel popup centered over the list, shown for 1000 ms and then dismissed if
		// it is still showing.
		final PopupWindow pw = new PopupWindow(textView, 120, 120, true);
		pw.setTouchable(true);// 设置PopupWindow可触摸
		pw.setOutsideTouchable(true);// 点击PopUpWindow外部的时候弹出窗口将会消失
		pw.setBackgroundDrawable(new BitmapDrawable());// 这一行代码点击PopupWindow外部弹出窗口消失
		pw.showAtLocation(mListView, Gravity.CENTER, 0, 0);
		textView.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (pw != null && pw.isShowing()) {
					pw.dismiss();
				}
			}
		}, 1000);

	}

	@Override
	public void onCheckedListChanged(List<SyAddressBook> checkedList) {
		refreshChecked();
	}

	@Override
	protected void onRightButtonClick() {
		finishOnSelected(mAdapter.getCheckedList());
	}

	private void finishOnSelected(List<SyAddressBook> selected) {
		// 选择模式才可以加入最近联系人
		if (selected != null && selected.size() > 0 && mActionType == 1) {
			// 将选择内容加入最近联系人
			RecentData.getInstance().addRecentContacts(selected);
			RecentData.getInstance().save();
		}

		Intent intent = new Intent();
		// The cast requires the list returned by the adapter to be Serializable.
		intent.putExtra("Selected", (Serializable) selected);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CODE_SELECT) {
			if (resultCode == RESULT_OK) {
				// The search screen returns a single contact under "Selected"; browse mode ignores
				// it.
				SyAddressBook book = (SyAddressBook) data.getSerializableExtra("Selected");
				if (book != null) {
					if (mActionType == 2) {
						BrokerCardActivity.showQunCard(AddressBookActivity.this, book, mGroupId, mCanAdminQun);
					} else if (mActionType == 3) {// 高亮群成员申请
						// In invite mode the found contact is checked, and the list then scrolls
						// to its row, found by id.
						mAdapter.setChecked(book.getId(), true);
						mAdapter.notifyDataSetChanged();
						final int pos = mAdapter.getRowIndex(book.getId());
						if (pos >= 0) {
							// The scroll runs 50 ms later, after notifyDataSetChanged has been
							// called.
							mListView.postDelayed(new Runnable() {
								@Override
								public void run() {
									mListView.setSelection(pos);
								}
							}, 50);
						}
					} else if (mActionType == 1) {
						// Pick mode treats a search result like a single-select tap and opens a
						// private chat.
						if (RongIM.getInstance() != null) {
							RongIM.getInstance().startPrivateChat(this, book.getId(), book.getNa());
						}
					}
				}
			}
		}
	}

}
