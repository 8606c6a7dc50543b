package com.dalbevex.broker.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.androidcube.views.banner.BannerAdapter;
import com.androidcube.views.banner.SliderBanner;
import com.google.gson.Gson;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAdList;
import com.dalbevex.api.bean.SyAdVm;
import com.dalbevex.api.bean.SyAttendenceConfig;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.service.MessageRemindTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.AttendanceActivity;
import com.dalbevex.broker.ui.activity.BulletinActivity;
import com.dalbevex.broker.ui.activity.ContactsBookActivity;
import com.dalbevex.broker.ui.activity.CustomerActivty;
import com.dalbevex.broker.ui.activity.CustomerPoolActivity;
import com.dalbevex.broker.ui.activity.DraftBoxActivity;
import com.dalbevex.broker.ui.activity.GuangBoActivity;
import com.dalbevex.broker.ui.activity.HelpActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.XinFangFollowListActivity;
import com.dalbevex.broker.ui.activity.SaoMaKanFangActivity;
import com.dalbevex.broker.ui.activity.TuiJianFragmentActivity;
import com.dalbevex.broker.ui.activity.XiKeActivity;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

/**
 * 首页
 *
 */
public class YeWuFragment extends BaseTitlebarFragment {
	// PULLING_DOWN_REFRESH
	private PtrScrollContent mPtrContent;
	private SliderBanner mSliderBanner;
	private HomeBannerAdapter mBannerAdapter;
	private SyAdList mAdList;
	private GridView mGvButtons;

	private ButtonAdapter mButtonAdapter;
	private View attendance;
	private ButtonHolder attendance_holder;

	private String uid;
	private String FILE = "attendance";
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private BroadcastReceiver mReceiver;
	private String TAG = "HomeFragment";

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_yewu;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The button order here must match the positions handled in the grid click listener and in
		// the badge updates.
		mButtons = new ButtonModel[] { 
				new ButtonModel(R.drawable.dot_button_customer_manage,
						R.drawable.kerenguanli, "客人管理"),
				new ButtonModel(R.drawable.dot_button_bg4,
						R.drawable.push_history, "推荐历史"),
				new ButtonModel(R.drawable.dot_button_bg3_xike,
						R.drawable.xike, "公司洗客"),
				new ButtonModel(R.drawable.dot_button_bg2_tongji,
						R.drawable.tongji, "统计"),
				new ButtonModel(R.drawable.dot_button_bg7, R.drawable.saoma_white, "扫码看房"),
				new ButtonModel(R.drawable.dot_button_customer_pool, R.drawable.customer_pool, "公共客人池"),
				new ButtonModel(R.drawable.dot_button_bg6_genjin,
						R.drawable.follow_newhouse, "最新跟进"),
				};

		// uid is read once on creation, so it keys preferences and unread counts for the broker
		// logged in at that time.
		uid = BrokerConfig.getInstance().getLastBroker().getBrokerId();

		registBroadcast();
	}
	
	@Override
	protected void onLeftButtonClick() {
		// CLEAR_TOP returns to an existing MainActivity instead of stacking a new one, and the
		// host activity is then finished.
		Intent intent = new Intent(getActivity(), MainActivity.class);  
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().finish();
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onCreate so it does not outlive the fragment.
		unregistBroadcast();
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// 更新数据
		mPtrContent.loadInitialPage(BrokerApplication.checkLoginAndNetwork(false), false);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The new-house-demand badge is refreshed on every resume so counts changed elsewhere
		// appear when returning here.
		updateNewHouseDemandBadge();
	}
	
	@Override
	protected void initView() {
		mBtnRight.setVisibility(View.GONE);

		// banner
		double ratio = 0.5;
		int width = LocalDisplay.SCREEN_WIDTH_PIXELS;
		// The banner is half as tall as the screen is wide; a 1080px wide screen gives a 540px
		// banner.
		int height = (int) (width * ratio);
		ViewGroup.LayoutParams lpBanner = mSliderBanner.getLayoutParams();
		lpBanner.height = height;
		mSliderBanner.setLayoutParams(lpBanner);
		mBannerAdapter = new HomeBannerAdapter();
		mSliderBanner.setAdapter(mBannerAdapter);

		// The grid is given a fixed height of four 115dp rows; for example at a density of 2,
		// 115dp is 230px and the grid is 920px tall.
		height = LocalDisplay.dp2px(115) * 4; // fixed height of 4 rows of 115dp
		ViewGroup.LayoutParams lpGridView = mGvButtons.getLayoutParams();
		lpGridView.height = height;
		mGvButtons.setLayoutParams(lpGridView);

		mButtonAdapter = new ButtonAdapter();
		mGvButtons.setAdapter(mButtonAdapter);

		mGvButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					CustomerActivty.show(getActivity());
					break;

				case 1:
					TuiJianFragmentActivity.show(getActivity());
					break;

				case 2:
					XiKeActivity.show(getActivity());
					break;

				case 3:
					showFunction("该功能正在完善中...");
					break;
					
				case 4:
					SaoMaKanFangActivity.show(getActivity());
					break;
					
				case 5:
					CustomerPoolActivity.show(getActivity());
					break;
					
				case 6:
					XinFangFollowListActivity.show(getActivity(), null);
					break;

				case 7:
					ContactsBookActivity.show(getActivity());
					break;

				case 8:
					BulletinActivity.show(getActivity());
					break;

				case 9:
					HelpActivity.show(getActivity());
					break;

				case 12:
					GuangBoActivity.show(getActivity());
					break;

				case 13:
					DraftBoxActivity.showDraftBox(getActivity());
					break;

				case 14:
					AttendanceActivity.show(getActivity());
					break;
				}
			}
		});
	}

	private void showFunction(String msg) {
		SyMessageDialog dialog = new SyMessageDialog(getActivity(), 1)
				.setTitleText(msg)
				.setPositiveButton("知道了", null);
		// The dialog is shown with a single positive button that only closes it.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void getBrokerHasAttendanceTask () {
		if (BrokerApplication.isNetworkConnected()) {
			// Preferences are kept per broker by prefixing the file name with uid, so switching
			// brokers reads a separate attendance store.
			sharedPreferences = BrokerApplication.getContext().getSharedPreferences(
					uid + FILE, BrokerApplication.getContext().MODE_PRIVATE);

			editor = sharedPreferences.edit();

			@SuppressWarnings("unused")
			String temp = sharedPreferences.getString("Pit", "false");

			// "Pit" defaults to "false" when absent, so a broker with no stored value always
			// fetches the config from the server; any other stored value uses the cached "On" flag
			// instead.
			if (sharedPreferences.getString("Pit", "false").equals("false")) { //第一次访问该功能
				Log.v("Pit = " + sharedPreferences.getString("Pit", "false") );
				getBrokerAttendanceConfig();
			} else { 
				if (sharedPreferences.getBoolean("On", false)) {

					openAttendance();

				} else {
					closeAttendance();
				}
			} 

		} else {
			Log.v("没网");
		}
	}

	public void getBrokerAttendanceConfig() {
		Log.v("gte");
		OpenApi.getBrokerAttendanceConfig(new IApiCallback() {

			@Override
			public void onApiResult(ApiStatus apiStatus, ApiBaseReturn data) {
				if (data != null) {
					if (data.getStatusCode() == 1) {
						SyAttendenceConfig syAttendanceConfig = data.fromExtend(SyAttendenceConfig.class);

						boolean on = syAttendanceConfig.isOn();
						editor.putBoolean("On", on);

						String pit = syAttendanceConfig.getPit();
						// A null pit is stored as "false", which makes the next
						// getBrokerHasAttendanceTask call fetch the config again.
						if (pit != null) {
							editor.putString("Pit",pit);
						} else {
							editor.putString("Pit","false");
						}

						// Schedule, weekdays, location and date list are stored only when
						// attendance is on; when off, previously stored values stay as they were.
						if (on) {
							editor.putString("Ond", syAttendanceConfig.getOnd());
							editor.putString("Ofd", syAttendanceConfig.getOfd());
							editor.putString("Cot", syAttendanceConfig.getCot());

							editor.putBoolean("Mo", syAttendanceConfig.isMo());
							editor.putBoolean("Tu", syAttendanceConfig.isTu());
							editor.putBoolean("We", syAttendanceConfig.isWe());
							editor.putBoolean("Th", syAttendanceConfig.isTh());
							editor.putBoolean("Fr", syAttendanceConfig.isFr());
							editor.putBoolean("Sa", syAttendanceConfig.isSa());
							editor.putBoolean("Su", syAttendanceConfig.isSu());

							// Latitude and longitude are stored as strings by concatenating with
							// "", so readers must parse them back.
							editor.putString("La",syAttendanceConfig.getLa() + "");
							editor.putString("Lo", syAttendanceConfig.getLo() + "");

							editor.putInt("De", syAttendanceConfig.getDe());

							Gson gson = new Gson();
							// The date list is stored as a JSON string because SharedPreferences
							// cannot hold a list directly.
							String data1 = gson.toJson(syAttendanceConfig.getDa());
							editor.putString("Da", data1);
						}

						// commit writes synchronously, so the values are in place before
						// getBrokerHasAttendanceTask reads them on the next line.
						editor.commit();
						Log.v("on = " + syAttendanceConfig.isOn());
						Log.v("pit = " + syAttendanceConfig.getPit());
						Log.v(TAG, "Da = " + new Gson().toJson(syAttendanceConfig.getDa()));

						// Runs after the commit so the freshly stored "Pit" and "On" decide
						// whether attendance is opened or closed.
						getBrokerHasAttendanceTask();
					}
				} 
			}

		});

		// Runs right after the request is queued, not in the callback, so the unread flag is
		// cleared even if the request fails or returns no data.
		resetAttendanceConfigRemind(); // 获取后，将考勤设置未看标志设为看过
	}

	private void updateAttendanceConfig() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();

		// A stored value of 1 marks an attendance config the broker has not yet seen; only then is
		// it fetched again.
		if (dao.getAttendanceConfig(uid) == 1) {
			getBrokerAttendanceConfig();
		}
	}

	private void resetAttendanceConfigRemind() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
		dao.setAttendanceConfig(uid, 0);
	}

	private void openAttendance() {
		attendance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AttendanceActivity.show(YeWuFragment.this.getActivity());
			}
		});
		attendance.setClickable(true);
		attendance_holder.ivImage.setBackgroundResource(R.drawable.dot_button_bg12);
	}

	private void closeAttendance() {
		attendance.setClickable(false);
		attendance_holder.ivImage.setBackgroundResource(R.drawable.dot_button_silver);
	}

	@Override
	protected View getContentView() {
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.content_yezhu, null);

		// getPage delegates to getData, so both the initial load and pull-to-refresh go through
		// the same request.
		mPtrContent = new PtrScrollContent(getActivity(), contentView) {

			@Override
			protected void getPage(int pageSize, boolean showLoading) {
				// The page size is ignored; every load fetches the full ad list.
				getData(showLoading);
			}
		};
		mPtrContent.setBackgroundResource(R.color.white);

		mSliderBanner = (SliderBanner) contentView.findViewById(R.id.home_banner);
		mGvButtons = (GridView) contentView.findViewById(R.id.gv_buttons);

		return mPtrContent.getView();
	}

	private void getData(boolean isRefresh) {
		// load message remind
		MessageRemindTask.getMessageRemind();

		OpenApi.getIndexAd(isRefresh, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null) {
					if (data.getStatusCode() == 1) {
						SyAdList list = data.fromExtend(SyAdList.class);
						if (list != null) {
							// A null list leaves the previous ads in place rather than clearing
							// them.
							mAdList = list;
						}
					}
				}

				// The banner is updated even when the request fails, so a failed load keeps the
				// previous ad list or hides the banner if there is none.
				updateBanner();

				// loadComplete is called only on a refresh, which ends the pull-to-refresh
				// indicator.
				if (completed) {
					mPtrContent.loadComplete();
				}
			}
		});
	}

	private View.OnClickListener bannerClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The ad is carried in the view tag set in HomeBannerAdapter.getView; views without an
			// SyAdVm tag are ignored.
			Object obj = v.getTag();
			if (obj != null) {
				if (obj instanceof SyAdVm) {
					showAd((SyAdVm) obj);
				}
			}
		}
	};

	private class HomeBannerAdapter extends BannerAdapter {

		final static int MAX_AD = 10;

		@Override
		public int getCount() {
			if (mAdList != null && mAdList.size() > 0) {
				// At most MAX_AD ads are shown; with 14 ads the count is 10, and ads past the
				// tenth are never displayed.
				int count = mAdList.size() > MAX_AD ? MAX_AD : mAdList.size();
				return count;
			}
			return 0;
		}

		public SyAdVm getItem(int position) {
			if (mAdList == null)
				return null;
			// Positions from the banner can exceed the ad count, so they are wrapped with
			// getPositionForIndicator before indexing the list.
			return (SyAdVm) mAdList.get(getPositionForIndicator(position));
		}

		@Override
		public int getPositionForIndicator(int position) {
			int count = getCount();
			if (count == 0) {
				return 0;
			}
			// Wraps any position into 0..count-1; with 4 ads, position 9 maps to 1. A count of 0
			// returns 0 rather than dividing by zero.
			return position % count;
		}

		@Override
		public View getView(LayoutInflater inflater, int position) {
			@SuppressLint("InflateParams")
			View view = inflater.inflate(R.layout.item_home_banner, null);
			SyAdVm data = getItem(position);

			// image
			ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
			ivImage.setAdjustViewBounds(false);
			ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

			UiHelper.setImage(data.getFile(), ivImage, null);

			// desc
			TextView tvName = (TextView) view.findViewById(R.id.tv_title);
			if (StringUtils.isEmpty(data.getName())) {
				tvName.setVisibility(View.GONE);
			} else {
				tvName.setText(data.getName());
				tvName.setVisibility(View.VISIBLE);
			}

			view.setTag(data);
			view.setOnClickListener(bannerClick);

			return view;
		}

	}

	/********************** 首页功能模块和适配器 **********************/

	private ButtonModel[] mButtons;

	public class ButtonModel {
		private int bgResId;
		private int iconResId;
		private String name;
		private int badge;

		public ButtonModel(int bgResId, int iconResId, String name) {
			this.bgResId = bgResId;
			this.iconResId = iconResId;
			this.name = name;
		}

		/**
		 * Resolves the name from a string resource, which requires the fragment to be attached
		 * when this is called.
		 */
		public ButtonModel(int bgResId, int iconResId, int name) {
			String nameStr = getResources().getString(name);

			this.bgResId = bgResId;
			this.iconResId = iconResId;
			this.name = nameStr;
		}
	}

	public class ButtonAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mButtons.length;
		}

		@Override
		public Object getItem(int position) {
			return mButtons[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only when its tag is a ButtonHolder; otherwise a new item
			// view is inflated.
			ButtonHolder holder = null;
			if (convertView != null) {
				if (convertView.getTag() != null) {
					if (convertView.getTag() instanceof ButtonHolder) {
						holder = (ButtonHolder) convertView.getTag();
					}
				}
			}

			if (holder == null) {
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.item_newhouse, null);
				// AbsListView.LayoutParams are set because the item is inflated without a parent,
				// and the GridView requires this params type on its children.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				convertView.setLayoutParams(lp);

				holder = new ButtonHolder();
				holder.ivImage = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tvBadge = (TextView) convertView
						.findViewById(R.id.tv_badge);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);

				convertView.setTag(holder);
			}

			ButtonModel button = mButtons[position];
			// A background id of 0 is skipped so the layout's default background is kept.
			if (button.bgResId > 0) {
				holder.ivImage.setBackgroundResource(button.bgResId);
			}
			holder.ivImage.setImageResource(button.iconResId);
			holder.tvName.setText(button.name);
			holder.tvBadge.setText(StringUtils.badgeNumber(button.badge));
			// The badge is shown only for a positive count; zero or negative hides it.
			if (button.badge > 0) {
				holder.tvBadge.setVisibility(View.VISIBLE);
			} else {
				holder.tvBadge.setVisibility(View.GONE);
			}

			// Section titles are set by position; positions 4 to 7 hide the title so a recycled
			// view does not keep a title from another position.
			if (position == 0) {
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvTitle.setText("客户关系");
			}

			if (position == 4 || position == 5 || position == 6 || position == 7) {
				holder.tvTitle.setVisibility(View.GONE);
			}

			if (position == 8) {
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvTitle.setText("公司");
			}

			if (position == 12) {
				holder.tvTitle.setVisibility(View.VISIBLE);
				holder.tvTitle.setText("其他");
			}

			return convertView;
		}
	}

	public class ButtonHolder {
		private ImageView ivImage;
		private TextView tvName;
		private TextView tvBadge;
		private TextView tvTitle;
	}

	/********************** 首页消息提醒 **********************/

	private void updateDraftBoxBadge() {
		int badge = DraftBox.getInstance().getDraftCountForAccount(
				BrokerConfig.getInstance().getLastBroker().getAccount());
		mButtons[13].badge = badge;
		mButtonAdapter.notifyDataSetChanged();
	}

	private void updateGuangBoBadge() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();

		int guangbo = dao.getGuangBo(uid);
		mButtons[12].badge = guangbo;

		mButtonAdapter.notifyDataSetChanged();
	}

	private void updateBulletinBadge() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();

		int bulletin = dao.getBulletin(uid);
		mButtons[10].badge = bulletin;

		mButtonAdapter.notifyDataSetChanged();
	}

	private void updateNewHouseDemandBadge() {
		UnReadRelatedMeDao dao = new UnReadRelatedMeDao();

		int badge = dao.getNewHouseDemand(uid);
		mButtons[2].badge = badge;

		mButtonAdapter.notifyDataSetChanged();
	}

	private void registBroadcast() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (BrokerBroadcast.ACTION_MESSAGE_REMIND.equals(action)) {
					// do nothing
				} else if (BrokerBroadcast.ACTION_GUANGBO_REMIND.equals(action)) {
					// do nothing
				} else if (BrokerBroadcast.ACTION_BULLETIN_REMIND
						.equals(action)) {
					// do nothing
				} else if (BrokerBroadcast.ACTION_WGGUANGBO_REMIND
						.equals(action)) {
					// do nothing
				} else if (BrokerBroadcast.ACTION_NEWHOUSEDEMAND_REMIND
						.equals(action)) {
					// Only the new-house-demand and attendance-config actions trigger work; the
					// other registered actions are received and ignored.
					updateNewHouseDemandBadge();
				} else if (BrokerBroadcast.ACTION_ADDRESSBOOK_REMIND
						.equals(action)) {
					// new house addressbook remind
					// do nothing
				} else if (BrokerBroadcast.ACTION_ATTENDANCE_CONFIG
						.equals(action)) {
					// A pushed attendance-config change refetches the config and then clears its
					// unread flag.
					getBrokerAttendanceConfig();
				}
			}
		};
		String[] actions = new String[] {
				BrokerBroadcast.ACTION_MESSAGE_REMIND,
				BrokerBroadcast.ACTION_GUANGBO_REMIND,
				BrokerBroadcast.ACTION_BULLETIN_REMIND,
				BrokerBroadcast.ACTION_WGGUANGBO_REMIND,
				BrokerBroadcast.ACTION_NEWHOUSEDEMAND_REMIND,
				BrokerBroadcast.ACTION_ADDRESSBOOK_REMIND,
				BrokerBroadcast.ACTION_ATTENDANCE_CONFIG };
		BrokerBroadcast.registBroadcastReceiver(actions, mReceiver);
	}

	private void unregistBroadcast() {
		// Guards against onDestroy running before registBroadcast created the receiver.
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	/********************** 首页顶部Banner **********************/
	private void updateBanner() {
		if (mAdList == null || mAdList.size() == 0) {
			mSliderBanner.setVisibility(View.GONE);
		} else {
			mSliderBanner.setVisibility(View.VISIBLE);
			mBannerAdapter.notifyDataSetChanged();
			mSliderBanner.setDotNum(mBannerAdapter.getCount());
			mSliderBanner.beginPlay();
		}
	}

	private void showAd(SyAdVm ad) {

		// A type of -1 marks an ad with no action, so clicks on it do nothing.
		if (ad == null || ad.getType() == -1) {
			return;
		}

		// 先判断rid
		if (!StringUtils.isEmpty(ad.getRid())) {
			// do link jump
			UiHelper.jumpLink(this.getActivity(), ad.getType(), ad.getRid());
		} else if (!StringUtils.isEmpty(ad.getLink())) {
			Uri uri = Uri.parse(ad.getLink());
			UiHelper.openBrowser(this.getActivity(), uri);
		} 
	}
}
