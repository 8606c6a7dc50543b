/*
 * Shows one demand record fetched by id and lets the user change its per-slot statuses, four
 * dictionary fields, a note and, in verify mode, its photos, then posts everything back. Control
 * runs from onCreate through the pull-to-refresh wrapper into loadDemandDetail, optionally through
 * loadDemandFollow, and ends in updateDemand, which clears mRootHolder and rebuilds every panel
 * from mNewHouseDemand. Choices made in popups are held in fields (statuSelect, mYongTu and its
 * three siblings, the note editor, hpoView) until save uploads any new photos and postDemand sends
 * them. A single mPopupWindow field is shared by every popup, and registered broadcasts either
 * trigger a fresh reload or close the screen.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyCallStatus;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyCustomerFollow;
import com.dalbevex.api.bean.SyCustomerFollowList;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyUserInfo;
import com.dalbevex.api.bean.SyViewNewHouseDemandInfo;
import com.dalbevex.api.bean.SyViewPhotoVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BaseConfig;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.dialog.FenPeiShouLouYuanDialog;
import com.dalbevex.broker.ui.view.DemandFollowRowView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.view.RowItemSelect;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XinFangBaoBeiDetailActivity extends BaseBackActivity
		implements HousePhotoOperationView.HousePhotoOperationListener {
	/**
	 * Request code for the scan activity started from the more menu; onActivityResult tells it
	 * apart from the photo and salesperson request codes, so it must differ from all of them.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Taken from the "DemandId" extra; sent as "Id" in every fetch and compared with the demand id
	 * of incoming follow broadcasts.
	 */
	private String mDemandId;
	/**
	 * Null until the first response with status code 1; each later success replaces it. The panel
	 * builders dereference it without checking, which holds only because updateDemand returns
	 * early while it is null.
	 */
	private SyViewNewHouseDemandInfo mNewHouseDemand;
	/**
	 * Created in getContentView; its getPage override routes every refresh into loadDemandDetail.
	 */
	private PtrScrollContent mPtrScroll;
	/**
	 * Emptied and refilled by updateDemand on every load, so panels never stack across reloads.
	 */
	private LinearLayout mRootHolder;

	private Button mBtnGenJin;
	/**
	 * Created lazily once by addBtnBaoBei; staying non-null after that keeps reloads from adding
	 * the panel a second time.
	 */
	private Button mBtnBaoBei;

	/**
	 * Shared by the selector dialogs, the verify dialog, the more menu and the phone selector.
	 * Each one overwrites this reference, and dismissDialog sets it to null, so listeners that
	 * call mPopupWindow.dismiss() rely on it still pointing at the popup that is showing.
	 */
	private PopupWindow mPopupWindow;
	private Button mBtnMore;
	// 是否是审核
	private boolean mVerify;
	/**
	 * Holds the last entry picked in showVerifyDialog; it starts as the first verify-result entry.
	 */
	private SyDictVm mVerifyStatus = SyConstDict.NewHouseVerifyResultDict.get(0);

	// 是否资源池过来的
	private boolean ResourcePool;

	private View mDivSave;

	/**
	 * Recreated by addNote on every rebuild; postDemand reads its text and sends "Re" only when
	 * that text is non-empty.
	 */
	private EditText mEdtNote;
	/**
	 * Created only by addPic in verify mode; save and onActivityResult read and extend its photo
	 * list, and skip or need it accordingly.
	 */
	private HousePhotoOperationView hpoView;

	/* 服务器允许修改的推荐状态 */
	private List<Integer> allowedStatusIds;

	/**
	 * Filled from getSta() in addVerify: maps a slot index (0 to 7, the position in listPrice) to
	 * an index into the verify-result dictionary that gives the slot's current status.
	 */
	private Map<Integer, Integer> mapGroup;
	/**
	 * Filled from getRd(): maps a slot index to the list of verify-result indexes the slot may
	 * switch to; addVerify narrows each list in place to the allowed ids.
	 */
	private Map<Integer, List<Integer>> mapZhuangTai;
	/**
	 * addVerify appends the same dictionaries to these lists on every call and nothing clears
	 * them; because the appended content is identical, the first entries keep their positions, so
	 * lookups by index return the same item after any number of reloads.
	 */
	private List<SyDictVm> listGroup = new ArrayList<SyDictVm>();
	private List<SyDictVm> listZhuangTai = new ArrayList<SyDictVm>();
	/**
	 * Slot index to chosen status key. addVerify seeds it from the server values, showVerifyDialog
	 * overwrites single slots, and postDemand sends the filled slots 0 to 7 in order as "Sid".
	 */
	private Map<Integer, Integer> statuSelect = new HashMap<>();

	private RowItemSelect rowVerify;
	private RowItemSelect rowPic;

	private TextView tvYongTu;
	private TextView tvLaiFangQuDao;
	private TextView tvDeZhiTuJing;
	private TextView tvGuanZhuShiXiang;

	/**
	 * Each of these four defaults to the first entry of its dictionary, or null when the
	 * dictionary is absent; a dictionary that is present is expected to hold at least one entry
	 * for get(0). addVerify then replaces each default with the entry matching the record's own
	 * value.
	 */
	private SyDictVm mYongTu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION) != null
			? CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION).get(0) : null;
	private SyDictVm mLaiFangQuDao = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY) != null
			? CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY).get(0) : null;
	private SyDictVm mDeZhiTuJing = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN) != null
			? CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN).get(0) : null;
	private SyDictVm mGuangZhuShiXiang = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN) != null
			? CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN).get(0) : null;

	/**
	 * [启动新房报备]
	 */
	public static void showDemandDetail(Context context, String demand_id) {
		// Opens the screen in read mode: no "Verify" extra, so mVerify stays false and initView
		// hides the right button.
		Intent intent = new Intent(context, XinFangBaoBeiDetailActivity.class);
		intent.putExtra("DemandId", demand_id);
		context.startActivity(intent);
	}

	/**
	 * [启动新房报备审核]
	 */
	public static void verifyDemand(Context context, String demand_id) {
		// Same as showDemandDetail plus "Verify" true, which turns the right button into the save
		// button.
		Intent intent = new Intent(context, XinFangBaoBeiDetailActivity.class);
		intent.putExtra("DemandId", demand_id);
		intent.putExtra("Verify", true);
		context.startActivity(intent);
	}

	/**
	 * [启动新房报备审核]，ResourcePool 表示是否来自资源池
	 */
	public static void verifyDemand(Context context, String demand_id, boolean ResourcePool) {
		// Adds a "ResourcePool" flag that onCreate stores in the field of that name.
		Intent intent = new Intent(context, XinFangBaoBeiDetailActivity.class);
		intent.putExtra("DemandId", demand_id);
		intent.putExtra("Verify", true);
		intent.putExtra("ResourcePool", ResourcePool);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The extras are read before super.onCreate, so the fields hold their values before
		// anything the base class runs during creation, including initView's check of mVerify.
		mDemandId = intent.getStringExtra("DemandId");
		mVerify = intent.getBooleanExtra("Verify", false);
		ResourcePool = intent.getBooleanExtra("ResourcePool", false);
		super.onCreate(savedInstanceState);
		// mPtrScroll is assigned in getContentView, so this call relies on super.onCreate having
		// built the content; passing true starts the first load through getPage.
		mPtrScroll.loadInitialPage(true);
		// Registered once per instance; onDestroy undoes it.
		registBroadcast();
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_baobei_detial;
	}

	@Override
	public void onDestroy() {
		// The receiver is removed before the base teardown so no broadcast reaches a destroyed
		// screen.
		unregistBroadcast();
		super.onDestroy();
	}

	@Override
	protected View getContentView() {
		View view = getLayoutInflater().inflate(R.layout.panel_demand_detail, null);
		mRootHolder = (LinearLayout) view.findViewById(R.id.ll_demand_root);
		// pageIndex is ignored: the whole record is one page, and cleanCache passes straight
		// through to the fetch.
		mPtrScroll = new PtrScrollContent(this, view) {

			@Override
			protected void getPage(int pageIndex, boolean cleanCache) {
				loadDemandDetail(cleanCache);
			}
		};
		return mPtrScroll.getView();
	}

	@Override
	protected void initView() {
		mBtnGenJin = (Button) findViewById(R.id.btn_genjin);
		mBtnGenJin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the follow editor for this demand; a finished follow task comes back as
				// ACTION_WRITE_FOLLOW and reloads the record.
				FaGuangBoActivity.followBaoBei(XinFangBaoBeiDetailActivity.this, mDemandId);
			}
		});
		mBtnMore = (Button) findViewById(R.id.btn_more);
		mBtnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu reads the record's flags and level, so it opens only after a record has
				// loaded.
				if (mNewHouseDemand != null) {
					showRightTitleBar();
				}
			}
		});
		mDivSave = findViewById(R.id.div_save);

		// In verify mode the right button becomes a white save button wired to save via
		// onRightButtonClick; in either mode updateDemand later sets its visibility again from the
		// record's status.
		if (mVerify) {
			setTitle(R.string.tuijian_process);
			((Button) mBtnRight).setTextColor(getResources().getColor(R.color.white));

			((Button) mBtnRight).setText(R.string.save);
		} else {
			setTitle(R.string.tuijian_process);

			mBtnRight.setVisibility(View.GONE);
		}
	}

	private void addBtnBaoBei() {
		// Both the null button and the loaded record are required, so the panel is added at most
		// once and its listener always has data.
		if (mBtnBaoBei == null && mNewHouseDemand != null) {
			View view = getLayoutInflater().inflate(R.layout.panel_new_baobei, null);
			addContentView(view);
			mBtnBaoBei = (Button) view.findViewById(R.id.btn_new_baobei);

			mBtnBaoBei.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Starts a new report prefilled from this record; a later
					// ACTION_TUIJIAN_AGAIN_SUCCESS broadcast closes this screen.
					XinFangBaoBeiActivity.show(XinFangBaoBeiDetailActivity.this, mNewHouseDemand.getHid(),
							mNewHouseDemand.getCid(), mNewHouseDemand.getId(), mNewHouseDemand.getPn(),
							mNewHouseDemand.getName(), mNewHouseDemand.getTel(), true);
				}
			});
		}
	}

	private void loadDemandDetail(final boolean cleanCache) {

		// cleanCache comes from the refresh path or is true after a save, a priority change or a
		// broadcast, so those paths bypass any cached response.
		OpenApi.getNewHouseDemandInfo(new ApiInputParams("Id", mDemandId), cleanCache, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				// Callbacks where completed is false are ignored, so nothing is drawn until data is
				// available. Only a status code of 1 replaces mNewHouseDemand.
				if (completed == false) {
					return;
				}
				if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
					mNewHouseDemand = apiBaseReturn.fromExtend(SyViewNewHouseDemandInfo.class);
					// When parsing fails or getFc() is zero or below, no follow list is needed and
					// the screen is drawn at once; otherwise drawing waits for loadDemandFollow. A
					// null parse leaves updateDemand to return without drawing.
					if (mNewHouseDemand == null || mNewHouseDemand.getFc() <= 0) {
						mPtrScroll.loadComplete();
						updateDemand();
					} else {
						loadDemandFollow(cleanCache);
					}
				}
				System.out.println(apiBaseReturn.toString());
				// Runs for every completed response, success or not, so the refresh indicator
				// always stops.
				mPtrScroll.loadComplete();
			}
		});
	}

	/**
	 * Null when the follow fetch failed; otherwise the entries returned for the first request
	 * page.
	 */
	private List<SyCustomerFollow> mFollowList;

	private void loadDemandFollow(final boolean cleanCache) {
		ApiInputParams params = new ApiInputParams("Id", mDemandId);
		// Requests with "Cp" 1 and "Ps" 2; addFollow hands these entries and the total from
		// getFc() to DemandFollowRowView.
		params.put("Cp", 1);
		params.put("Ps", 2);

		OpenApi.getDemandFollowList(params, cleanCache, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				if (completed == false) {
					return;
				}

				mPtrScroll.loadComplete();
				// Cleared before parsing so a failed response leaves no stale entries, and
				// addFollow then shows the zero-count row.
				mFollowList = null;
				if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
					SyCustomerFollowList list = apiBaseReturn.fromExtend(SyCustomerFollowList.class);
					mFollowList = list.getList();
				}
				updateDemand();
			}
		});
	}

	private void updateDemand() {
		if (mNewHouseDemand == null) {
			return;
		}

		// 状态 -2 时只能跟进或重新报备
		if (mNewHouseDemand != null && mNewHouseDemand.getAs() == -2) {
			// Only follow and re-report remain: the more menu and save button hide, and
			// addBtnBaoBei adds its panel on the first such load only.
			addBtnBaoBei();
			mBtnMore.setVisibility(View.GONE);
			mBtnRight.setVisibility(View.GONE);
			mBtnGenJin.setVisibility(View.VISIBLE);
		} else {
			mBtnMore.setVisibility(View.VISIBLE);
			mBtnRight.setVisibility(View.VISIBLE);
			mBtnGenJin.setVisibility(View.GONE);
		}

		//update ui
		mRootHolder.removeAllViews();
		addBasic();
		addVerify();
		addNote();
		addLog();
		addFollow();

	}

	// 推荐记录
	private void addLog() {
		List<String> log = mNewHouseDemand.getLog();
		// A null or empty log adds no panel at all.
		if (log == null || log.size() == 0) {
			return;
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.filter_temp_tuijian_log, null);
			LinearLayout tuijian_log = (LinearLayout) view.findViewById(R.id.tuijian_log);

			for (int i = 0; i < log.size(); i++) {
				View view_log = LayoutInflater.from(this).inflate(R.layout.panel_tuijian_log_item, null);
				ImageView im_icon = (ImageView) view_log.findViewById(R.id.im_icon);
				View im_shang_line = view_log.findViewById(R.id.im_shang_line);
				View im_xia_line = view_log.findViewById(R.id.im_xia_line);
				TextView tv_content = (TextView) view_log.findViewById(R.id.tv_content);
				TextView tv_status = (TextView) view_log.findViewById(R.id.tv_status);
				// The first entry gets the log_true icon and no upper connector line, so the
				// timeline starts at the top item; every later entry gets log_false and both
				// lines.
				if (i == 0) {
					im_icon.setImageDrawable(getResources().getDrawable(R.drawable.log_true));
					im_shang_line.setVisibility(View.GONE);
					im_xia_line.setVisibility(View.VISIBLE);
				} else {
					im_icon.setImageDrawable(getResources().getDrawable(R.drawable.log_false));
					im_shang_line.setVisibility(View.VISIBLE);
					im_xia_line.setVisibility(View.VISIBLE);
				}

				// 每条记录格式为 "内容|状态"
				String hl = log.get(i);
				// Splits at the first "|": "A|B|C" gives content "A" and status "B|C". An entry
				// with no "|" makes indexOf return -1, and substring(0, -1) throws
				// StringIndexOutOfBoundsException.
				String content = hl.substring(0, hl.indexOf("|"));
				String status = hl.substring(hl.indexOf("|") + 1);
				tv_content.setText(content);
				tv_status.setText(status);
				tuijian_log.addView(view_log);
			}
			// The view is added before setMargin because it was inflated with a null parent;
			// addView gives it LinearLayout.LayoutParams, which the cast in setMargin needs.
			mRootHolder.addView(view);
			setMargin(view);
		}
	}

	private void addBasic() {
		LinearLayout tuijian_detail = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tuijian_detail_customer_basic_item, null);
		TextView tv_name_et = (TextView) tuijian_detail.findViewById(R.id.et_name);
		TextView tv_phone1_et = (TextView) tuijian_detail.findViewById(R.id.et_phone1);
		TextView tv_phone2_et = (TextView) tuijian_detail.findViewById(R.id.et_phone2);
		TextView tv_phone3_et = (TextView) tuijian_detail.findViewById(R.id.et_phone3);
		TextView tv_phone4_et = (TextView) tuijian_detail.findViewById(R.id.et_phone4);
		TextView tv_phone5_et = (TextView) tuijian_detail.findViewById(R.id.et_phone5);
		TextView tv_phone6_et = (TextView) tuijian_detail.findViewById(R.id.et_phone6);
		TextView tv_phone7_et = (TextView) tuijian_detail.findViewById(R.id.et_phone7);
		TextView tv_phone8_et = (TextView) tuijian_detail.findViewById(R.id.et_phone8);
		TextView telTextView_PHONE9 = (TextView) tuijian_detail.findViewById(R.id.et_phone9);
		TextView tv_phone10_et = (TextView) tuijian_detail.findViewById(R.id.et_tuijianren_bumen);
		TextView tv_phone11_et = (TextView) tuijian_detail.findViewById(R.id.et_shoulouyuan_bumen);

		// getCon1() must hold at least two entries: index 1 goes to the name field and index 0 to
		// the first phone field.
		final List<String> con1 = mNewHouseDemand.getCon1();
		final String name = mNewHouseDemand.getName();
		final String writeReportPhone = mNewHouseDemand.getTel();
		final String PlainTel = mNewHouseDemand.getPlainTel();
		final String writeReportName = mNewHouseDemand.getDb();
		final String reportPersonStoreComp = mNewHouseDemand.getZb();
		final String tuijian_name_phone = mNewHouseDemand.getDp();
		final String zhuchang_name_phone = mNewHouseDemand.getZp();
		final String ph8 = mNewHouseDemand.getSb();
		final String Sp = mNewHouseDemand.getSp();
		final String dd = mNewHouseDemand.getDd();
		final String sd = mNewHouseDemand.getSd();
		tv_name_et.setText(con1.get(1));
		tv_phone1_et.setText(con1.get(0));
		tv_phone2_et.setText(name);
		tv_phone3_et.setText(writeReportPhone);
		tv_phone4_et.setText(writeReportName);
		tv_phone5_et.setText(reportPersonStoreComp);
		tv_phone6_et.setText(tuijian_name_phone);
		tv_phone7_et.setText(zhuchang_name_phone);
		// These four may be null and are shown as empty text; the other fields are passed through
		// unchanged.
		tv_phone8_et.setText(ph8 == null ? "" : ph8);
		telTextView_PHONE9.setText(Sp == null ? "" : Sp);
		tv_phone10_et.setText(dd == null ? "" : dd);
		tv_phone11_et.setText(sd == null ? "" : sd);

		// The customer row passes the plain number as phone1 and the displayed number as phone2;
		// the other three rows pass the same value twice. showSystemSelector dials phone2 locally
		// for "Customer" but sends phone1 to the call-back service.
		tv_phone3_et.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSystemSelector("Customer", PlainTel, writeReportPhone);
			}
		});
		tv_phone6_et.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSystemSelector("TuiJian", tuijian_name_phone, tuijian_name_phone);
			}
		});
		tv_phone7_et.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSystemSelector("JingJi", zhuchang_name_phone, zhuchang_name_phone);
			}
		});
		telTextView_PHONE9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSystemSelector("ShouLou", Sp, Sp);
			}
		});

		mRootHolder.addView(tuijian_detail);
	}

	// 推荐状态
	private void addVerify() {

		listGroup.addAll(SyConstDict.NewHouseRecommendGroupDict);
		listZhuangTai.addAll(SyConstDict.NewHouseVerifyResultDict);
		allowedStatusIds = mNewHouseDemand.getPl();
		mapGroup = mNewHouseDemand.getSta();
		mapZhuangTai = mNewHouseDemand.getRd();

		// These server integers are matched to dictionary entries by findDict; with no match the
		// text view keeps its layout text and the field becomes null, so postDemand leaves out
		// that parameter.
		int yongtu = mNewHouseDemand.getPur();
		int qudao = mNewHouseDemand.getChn();
		int tujing = mNewHouseDemand.getWtl();
		int guanzhu = mNewHouseDemand.getMc();

		final List<TextView> listPrice = new ArrayList<>();

		LinearLayout tuijian_detail = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.panel_tuijianzhuangtai_info, null);
		LinearLayout ll_tuijian = (LinearLayout) tuijian_detail.findViewById(R.id.tuijianzhuangtai);

		TextView tv_value1 = (TextView) ll_tuijian.findViewById(R.id.tv_value1);
		TextView tv_value2 = (TextView) ll_tuijian.findViewById(R.id.tv_value2);
		TextView tv_value3 = (TextView) ll_tuijian.findViewById(R.id.tv_value3);
		TextView tv_value4 = (TextView) ll_tuijian.findViewById(R.id.tv_value4);
		TextView tv_value5 = (TextView) ll_tuijian.findViewById(R.id.tv_value5);
		TextView tv_value6 = (TextView) ll_tuijian.findViewById(R.id.tv_value6);
		TextView tv_value7 = (TextView) ll_tuijian.findViewById(R.id.tv_value7);
		TextView tv_value8 = (TextView) ll_tuijian.findViewById(R.id.tv_value8);
		tvYongTu = (TextView) ll_tuijian.findViewById(R.id.tv_yongtu);
		tvYongTu.setOnClickListener(selectorClick);
		mYongTu = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION), yongtu);
		if (mYongTu != null) {
			tvYongTu.setText(mYongTu.getValue());
		}
		tvLaiFangQuDao = (TextView) ll_tuijian.findViewById(R.id.tv_laifangqudao);
		tvLaiFangQuDao.setOnClickListener(selectorClick);
		mLaiFangQuDao = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY), qudao);
		if (mLaiFangQuDao != null) {
			tvLaiFangQuDao.setText(mLaiFangQuDao.getValue());
		}
		tvDeZhiTuJing = (TextView) ll_tuijian.findViewById(R.id.tv_dezhitujing);
		tvDeZhiTuJing.setOnClickListener(selectorClick);
		mDeZhiTuJing = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN), tujing);
		if (mDeZhiTuJing != null) {
			tvDeZhiTuJing.setText(mDeZhiTuJing.getValue());
		}
		tvGuanZhuShiXiang = (TextView) ll_tuijian.findViewById(R.id.tv_guanzhushixiang);
		tvGuanZhuShiXiang.setOnClickListener(selectorClick);
		mGuangZhuShiXiang = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN), guanzhu);
		if (mGuangZhuShiXiang != null) {
			tvGuanZhuShiXiang.setText(mGuangZhuShiXiang.getValue());
		}

		// The order of this list defines slot indexes 0 to 7; every key of mapGroup and
		// mapZhuangTai indexes into it, so a key outside that range throws.
		listPrice.add(tv_value1);
		listPrice.add(tv_value2);
		listPrice.add(tv_value3);
		listPrice.add(tv_value4);
		listPrice.add(tv_value5);
		listPrice.add(tv_value6);
		listPrice.add(tv_value7);
		listPrice.add(tv_value8);

		// Each value is an index into the verify-result list. For example mapGroup {2: 1} shows
		// entry 1's text in tv_value3 and records entry 1's key in statuSelect under slot 2.
		for (final Integer i : mapGroup.keySet()) {
			TextView valueView = listPrice.get(i);
			SyDictVm statu = listZhuangTai.get(mapGroup.get(i));
			statuSelect.put(i, statu.getKey());
			valueView.setText(statu.getValue());
		}

		/** 服务器允许修改的类型 */

		if (allowedStatusIds != null && allowedStatusIds.size() > 0) {
			for (final Integer i : mapZhuangTai.keySet()) {
				final TextView valueView = listPrice.get(i);
				final List<Integer> status = mapZhuangTai.get(i);
				List<Integer> toremove = new ArrayList<>();

				// Worked case: status [1, 3, 4] with allowed [3, 4] collects toremove [1] and
				// leaves [3, 4]. The list returned by getRd() is changed in place, so the record's
				// own lists are narrowed as well.
				for (int y = 0; y < status.size(); y++) {
					Integer j = status.get(y);
					if (allowedStatusIds != null && !allowedStatusIds.contains(j)) {
						toremove.add(j);
					}
				}
				status.removeAll(toremove);

				if (status != null && status.size() > 0) {
					valueView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The current text is passed so the dialog can tick the option whose
							// value matches it.
							String value1 = (String) valueView.getText();
							showVerifyDialog(status, valueView, value1, i);
							Log.i("", "");
						}
					});
				} else {
					valueView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showFunction();
						}
					});
				}

			}
		} else {
			for (final Integer i : mapZhuangTai.keySet()) {
				TextView valueView = listPrice.get(i);
				valueView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showFunction();
					}
				});
			}
		}

		mRootHolder.addView(tuijian_detail);
		setMargin(tuijian_detail);
	}

	// 关注事项
	protected void showGuanZhuShiXiangDlg() {
		// The same pattern as the three selectors below: each row's tag holds its SyDictVm, and a
		// tap only updates the field and the text view; nothing is sent until save.
		List<SyDictVm> phaseArray = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_MAJORCONCERN);
		showDialog(getString(R.string.guanzhushixiang), phaseArray, mGuangZhuShiXiang, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mGuangZhuShiXiang = (SyDictVm) v.getTag();
				if (mGuangZhuShiXiang != null) {
					tvGuanZhuShiXiang.setText(mGuangZhuShiXiang.getValue());
				}
				dismissDialog();
			}
		});
	}

	// 得知途径
	protected void showDeZhiTuJingDlg() {
		List<SyDictVm> phaseArray = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAYTOLEARN);
		showDialog(getString(R.string.dezhitujing), phaseArray, mDeZhiTuJing, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDeZhiTuJing = (SyDictVm) v.getTag();
				if (mDeZhiTuJing != null) {
					tvDeZhiTuJing.setText(mDeZhiTuJing.getValue());
				}
				dismissDialog();
			}
		});
	}

	// 来访渠道
	protected void showLaiFangQuDaoDlg() {
		List<SyDictVm> phaseArray = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_VISITINDWAY);
		showDialog(getString(R.string.laifangqudao), phaseArray, mLaiFangQuDao, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLaiFangQuDao = (SyDictVm) v.getTag();
				if (mLaiFangQuDao != null) {
					tvLaiFangQuDao.setText(mLaiFangQuDao.getValue());
				}
				dismissDialog();
			}
		});
	}

	protected void showYongTuDlg() {
		List<SyDictVm> phaseArray = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLICATION);
		showDialog(getString(R.string.yongtu), phaseArray, mYongTu, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mYongTu = (SyDictVm) v.getTag();
				if (mYongTu != null) {
					tvYongTu.setText(mYongTu.getValue());
				}
				dismissDialog();
			}
		});
	}

	protected void showPriorityDlg() {

		// Finds the level entry whose value equals the record's level string so the dialog can
		// tick it; with no match or a null level, nothing is ticked.
		final List<SyDictVm> Priority = SyConstDict.Level;
		final String priority = mNewHouseDemand.getLevel();
		SyDictVm priority1 = null;
		for (SyDictVm s : Priority) {
			if (priority != null && s.getValue().equals(priority)) {
				priority1 = s;
			}
		}
		showDialog(getString(R.string.priority), Priority, priority1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SyDictVm l = (SyDictVm) v.getTag();
				// Choosing the current level only closes the popup; a different choice sends the
				// entry's key with the record id and reloads with the cache cleared on status code
				// 1.
				if (!((SyDictVm) v.getTag()).getValue().equals(priority)) {

					ApiInputParams params = new ApiInputParams();
					params.put("id", mNewHouseDemand.getId());
					params.put("level", l.getKey());
					UiHelper.showToast(XinFangBaoBeiDetailActivity.this, "正在设置...");
					OpenApi.getRecommendLevel(params, new ApiResponseBase() {

						@Override
						public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
							if (apiBaseReturn.getStatusCode() == 1) {
								UiHelper.showToast(XinFangBaoBeiDetailActivity.this, "设置成功", R.drawable.ok);
								loadDemandDetail(true);
							}
						}
					});
				}
				dismissDialog();
			}
		});
	}

	/**
	 * 显示系统选择器弹出框
	 */
	private void showDialog(String phase, List<SyDictVm> phaseArray, SyDictVm itemSelected, final View.OnClickListener listener) {
		// A null or empty list opens no popup.
		if (phaseArray == null || phaseArray.size() == 0) {
			return;
		}

		View view = LayoutInflater.from(this).inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout itemHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
		View vBlank = (View) view.findViewById(R.id.v_blank);

		vBlank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		tvTitle.setText(phase);
		int padding = LocalDisplay.dp2px(12f);

		for (int i = 0; i < phaseArray.size(); i++) {
			SyDictVm p = phaseArray.get(i);
			TextView tvPhase = new TextView(this);
			tvPhase.setTag(p);
			tvPhase.setOnClickListener(listener);
			tvPhase.setText(p.getValue());
			// The last row gets the row background and the others the bottom-border background, so
			// only rows with a successor show a divider.
			if (i == phaseArray.size() - 1) {
				tvPhase.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tvPhase.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tvPhase.setPadding(padding, padding, padding, padding);
			tvPhase.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

			// The row equal to itemSelected is coloured and gets a tick; with a null itemSelected
			// no row is marked.
			if (p.equals(itemSelected)) {
				tvPhase.setTextColor(getResources().getColor(R.color.app_blue));
				tvPhase.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
			} else {
				tvPhase.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			itemHolder.addView(tvPhase, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		// The keyboard may be open from the note editor; it is hidden before the full-screen popup
		// appears.
		hideSoftInputWindow();
		// Focusable and screen-sized; the v_blank area above the rows is what closes it on a tap.
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// On older Android releases PopupWindow handles outside touches and the back key only when
		// a background is set; a BitmapDrawable with a null bitmap provides one that draws
		// nothing.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mTitlebarHolder, Gravity.NO_GRAVITY, 0, 0);
	}

	private void dismissDialog() {
		// Dismisses only a showing popup and then clears the shared reference.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs a window token, which only exists when some view holds focus.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void addPic() {
		List<SyViewPhotoVm> pic = mNewHouseDemand.getPic();
		// Verify mode builds an editable photo strip 200 px tall from the record's photos; read
		// mode shows a count row that opens the image browser.
		if (mVerify) {

			LinearLayout panel = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.panel_info, null);
			TextView title = (TextView) panel.findViewById(R.id.tv_info_title);
			title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			title.setText(R.string.fujian_pic);
			hpoView = new HousePhotoOperationView(this, 0, false);
			hpoView.getView().setBackgroundResource(R.color.transparent);

			hpoView.setListener(this);
			panel.addView(hpoView.getView(), LayoutParams.MATCH_PARENT, 200);

			ArrayList<PhotoOperation> list = new ArrayList<>();
			if (pic != null && pic.size() >= 0) {
				for (SyViewPhotoVm vm : pic) {
					// Existing photos carry their server id; save uses that id to tell them apart
					// from new local files that still need uploading.
					PhotoOperation operation = new PhotoOperation(0, vm.getPic(), vm.getId());
					list.add(operation);
				}
			}
			hpoView.setPhotoOperationList(list);
			mRootHolder.addView(panel);
		} else if (pic != null && pic.size() >= 0) {
			// Shows the photo count, for example 3 photos become "3张".
			rowPic = new RowItemSelect(this, getString(R.string.fujian_pic), String.format("%d张", pic.size())) {

				@Override
				protected void showSelector() {
					ArrayList<String> imageList = new ArrayList<>();
					for (SyViewPhotoVm vm : mNewHouseDemand.getPic()) {
						imageList.add(vm.getPic());
					}
					ImageBrowserActivity.browseImageUrlList(XinFangBaoBeiDetailActivity.this, imageList, 0, true);
				}
			};
			rowPic.setBackground(R.drawable.top_bottom_border_bg_selector);
			mRootHolder.addView(rowPic.getView(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
	}

	private void addFollow() {
		DemandFollowRowView demandFollow = new DemandFollowRowView(this);
		mRootHolder.addView(demandFollow.getView());
		// With no follow count or no fetched entries, the row still shows, with a fixed zero-count
		// label instead of bound entries.
		if (mNewHouseDemand.getFc() <= 0 || mFollowList == null || mFollowList.size() <= 0) {
			demandFollow.getView().setVisibility(View.VISIBLE);
			demandFollow.setText("推荐跟进(0)");
		} else {
			demandFollow.getView().setVisibility(View.VISIBLE);
			demandFollow.bindBaoBeiFollow(mNewHouseDemand.getId(), mNewHouseDemand.getFc(), mFollowList);
		}
	}

	private void addNote() {
		String note = mNewHouseDemand.getRe();
		LinearLayout panel = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tuijian_note_item, null);

		mEdtNote = (EditText) panel.findViewById(R.id.edt_customer_beizhu);
		// A stored note is prefilled; otherwise only a hint appears, so an untouched editor sends
		// no "Re".
		if (!StringUtils.isEmpty(note)) {
			mEdtNote.setText(note);
		} else {
			mEdtNote.setHint("请输入备注内容...");
		}

		mRootHolder.addView(panel);
	}

	private void setMargin(final View view) {
		setMargin(view, 0, LocalDisplay.dp2px(12), 0, 0);
	}

	private void setMargin(final View v, int left, int top, int right, int bottom) {
		// The cast requires the view to already sit in a LinearLayout, which is why callers run
		// this after addView.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
		layoutParams.setMargins(left, top, right, bottom);
	}

	/**
	 * [审核]修改状态
	 */
	private void showVerifyDialog(List<Integer> status, final TextView valueView, final String value1, final int i) {
		// status holds indexes into NewHouseVerifyResultDict; i is the slot index whose choice is
		// being edited.
		View view = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout itemHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);

		View vBlank = (View) view.findViewById(R.id.v_blank);
		vBlank.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//审核类型
				mVerifyStatus = (SyDictVm) v.getTag();
				valueView.setText(mVerifyStatus.getValue());
				statuSelect.put(i, mVerifyStatus.getKey());
				mPopupWindow.dismiss();
			}
		};

		tvTitle.setText("请选择审核类型");
		int padding = LocalDisplay.dp2px(12f);
		for (int k1 = 0; k1 < status.size(); k1++) {
			Integer j = status.get(k1);
			// Each allowed index is turned back into its dictionary entry, so the dialog lists
			// only the statuses that survived filtering in addVerify.
			SyDictVm s = SyConstDict.NewHouseVerifyResultDict.get(j);

			TextView tvItem = new TextView(this);
			tvItem.setTag(s);
			tvItem.setOnClickListener(l);
			tvItem.setText(s.getValue());
			if (k1 == SyConstDict.NewHouseVerifyResultDict.size() - 1) {
				tvItem.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				tvItem.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			tvItem.setPadding(padding, padding, padding, padding);
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

			// Marks the option whose text equals the slot's current text, so the existing choice
			// shows a tick.
			if (s.getValue().equals(value1)) {
				tvItem.setTextColor(getResources().getColor(R.color.app_blue));
				tvItem.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.xuanzhong), null);
			} else {
				tvItem.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			itemHolder.addView(tvItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mRootHolder, Gravity.NO_GRAVITY, 0, 0);
	}

	private File hdFile;
	private boolean isThumb;

	/**
	 * [HousePhotoOperationListener实现:拍照响应]
	 */
	@Override
	public void onTakePhoto(int maxPhoto, boolean isThumb, File hdFile) {
		// Kept for onActivityResult, which runs after the camera returns and needs to know whether
		// to expect a thumbnail or a file written to hdFile.
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that if the activity is recreated while the camera is open, onActivityResult
		// can still find the target file and mode.
		outState.putBoolean("isThumb", isThumb);
		outState.putSerializable("hdFile", hdFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		isThumb = savedInstanceState.getBoolean("isThumb", isThumb);
		hdFile = (File) savedInstanceState.getSerializable("hdFile");
	}

	/**
	 * [HousePhotoOperationListener实现:切换图片的房源类型]
	 */
	@Override
	public void onPhotoChangeType(PhotoOperation operation) {

	}

	/**
	 * [ActivityForResult响应]
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Picked images are appended to the photo strip; a wrongly typed extra is ignored by the
		// empty catch.
		if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			Object obj = bundle.get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			if (obj != null) {
				try {
					@SuppressWarnings("unchecked")
					ArrayList list = (ArrayList) obj;
					hpoView.setAddPhotoList(list);
				} catch (Exception e) {
				}
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
			// Thumbnail mode first tries the file path of the returned Uri; failing that it saves
			// the "data" bitmap as "Sy" plus the current milliseconds plus ".jpg" and adds that
			// file.
			if (isThumb) {
				Uri uri = data.getData();
				if (uri != null) {
					File photoFile = new File(uri.getPath());
					if (photoFile.exists()) {
						addTakePhotoToView(photoFile);
						return;
					}
				}

				Bundle bundle = data.getExtras();
				Bitmap addbmp = null;
				if (bundle != null) {
					addbmp = (Bitmap) bundle.get("data");
				}
				if (addbmp != null) {
					try {
						hdFile = ImageUtils.saveImage(this, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", addbmp);
						addTakePhotoToView(hdFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			} else {
				// Full-size mode expects the camera to have written hdFile; the file is added and
				// then scanned so the media index picks it up.
				if (hdFile.exists()) {
					addTakePhotoToView(hdFile);
					ImageUtils.scanPhoto(this, hdFile.toString());
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			}
		} else if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			//显示扫描到的内容
			String tel = bundle.getString("result");
			ApiInputParams params = new ApiInputParams();
			params.put("Id", mDemandId);
			params.put("Q", tel);
			ApiResponseBase ApiResponseBase = new ApiResponseBase() {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
					if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
						SyDialogHelper.showSuccessDlg(XinFangBaoBeiDetailActivity.this, "推荐成功", null, "确定");
					} else {
						SyDialogHelper.showErrorDlg(XinFangBaoBeiDetailActivity.this, "推荐失败", null, "确定");
					}
				}
			};
			ApiResponseBase.setToast(false);
			OpenApi.postTuiJianSao(params, ApiResponseBase);
		} else if (requestCode == FenPeiShouLouYuanDialog.REQUEST_CODE_SHOULOUYUAN && resultCode == RESULT_OK) {
			Object obj = data.getExtras().get("SyUserInfo");
			if (obj != null && obj instanceof SyUserInfo) {
				SyUserInfo user = (SyUserInfo) obj;
				// After a salesperson is picked, the chosen user is handed to
				// FenPeiShouLouYuanDialog.updateUnreadChatNum.
				FenPeiShouLouYuanDialog.updateUnreadChatNum(user);
			}
		}
	}

	private void addTakePhotoToView(File photoFile) {
		// A new entry has no id and operation 1, which makes save treat it as a file to upload.
		PhotoOperation operation = new PhotoOperation();
		operation.setType(0);
		operation.setOperation(1);
		operation.setPhoto(photoFile.toString());
		hpoView.addPhotoOperation(operation);
	}

	/**
	 * [右上角响应]
	 */
	@Override
	protected void onRightButtonClick() {
		save();
	}

	private void showRightTitleBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.filter_temp_tuijian_more, null);
		LinearLayout ll_xiegenjin = (LinearLayout) view.findViewById(R.id.ll_xiegenjin);
		LinearLayout ll_saoma = (LinearLayout) view.findViewById(R.id.ll_saoma);
		LinearLayout ll_fenpei = (LinearLayout) view.findViewById(R.id.ll_fenpei);
		final TextView tv_fenpei = (TextView) view.findViewById(R.id.tv_fenpei);
		LinearLayout ll_priority = (LinearLayout) view.findViewById(R.id.ll_priority);
		final TextView tv_priority = (TextView) view.findViewById(R.id.tv_priority);

		if (mNewHouseDemand != null) {
			// The assign row shows only when isSbtn() is true; its label switches to reassign when
			// either getSb() or getSp() is non-null.
			boolean isEnabled = mNewHouseDemand.isSbtn();
			String sb = mNewHouseDemand.getSb();
			String sp = mNewHouseDemand.getSp();

			if (isEnabled) {
				ll_fenpei.setVisibility(View.VISIBLE);
			} else {
				ll_fenpei.setVisibility(View.GONE);
			}

			if (sb == null && sp == null) {
				tv_fenpei.setText("分配售楼员");
			} else {
				tv_fenpei.setText("重新分配售楼员");
			}

		} else {
			ll_fenpei.setVisibility(View.GONE);
		}
		if (mNewHouseDemand != null) {
			boolean isEnabled = mNewHouseDemand.isLbtn();
			String level = mNewHouseDemand.getLevel();

			// A level of "A" gives "优先级  [  A  ]"; a null level gives the bare label.
			tv_priority.setText(level == null ? "优先级" : "优先级  [  " + level + "  ]");

			if (isEnabled) {
				ll_priority.setVisibility(View.VISIBLE);
			} else {
				ll_priority.setVisibility(View.GONE);
			}
		} else {
			ll_priority.setVisibility(View.GONE);
		}
		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu closes before any action, so the next popup can take over the shared
				// field.
				mPopupWindow.dismiss();
				if (v == ll_xiegenjin) {
					FaGuangBoActivity.followBaoBei(XinFangBaoBeiDetailActivity.this, mDemandId);
				} else if (v == ll_saoma) {
					Intent intent = new Intent();
					intent.setClass(XinFangBaoBeiDetailActivity.this, CaptureActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The scan result comes back to onActivityResult under SCANNIN_GREQUEST_CODE.
					startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				} else if (v == ll_fenpei) {
					FenPeiShouLouYuanDialog.fenpei(XinFangBaoBeiDetailActivity.this, mNewHouseDemand.getHid(), mNewHouseDemand.getId());
				} else if (v == ll_priority) {
					showPriorityDlg();
				}
			}
		};
		ll_xiegenjin.setOnClickListener(l);
		ll_saoma.setOnClickListener(l);
		ll_fenpei.setOnClickListener(l);
		ll_priority.setOnClickListener(l);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();
		int padding = LocalDisplay.dp2px(10.0f);

		// The screen width is split into fifths: the menu is two fifths wide and shifted right by
		// three fifths less 10 dp. On a 1080 px screen temp is 216, so the width is 432 and the x
		// offset 648 minus the padding.
		int temp = screenWidth / 5;
		mPopupWindow = new PopupWindow(view, temp * 2, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(mTitlebarHolder, temp * 3 - padding, -1);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});

	}

	private void save() {
		// Stops here when the login or network check fails; true presumably asks the check to
		// report the problem.
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}
		final ArrayList<String> pids = new ArrayList<>();
		final List<File> filesToUpload = new ArrayList<>();

		List<PhotoOperation> onList = new ArrayList<>();
		if (hpoView != null) {
			onList = hpoView.getPhotoOperationList();
		}

		if (onList != null && onList.size() > 0) {
			for (PhotoOperation photoOperation : onList) {
				// Entries without an id are new local files to upload; entries with an id are kept
				// in pids only when their operation is 0, and the rest are left out.
				if (StringUtils.isEmpty(photoOperation.getId())) {
					filesToUpload.add(new File(photoOperation.getPhoto()));
				} else {
					if (photoOperation.getOperation() == 0) {
						pids.add(photoOperation.getId());
					}
				}
			}
		}

		// Disabled while saving; the upload callback turns it back on, and postDemand disables and
		// re-enables it again around the edit call.
		mBtnRight.setEnabled(false);

		if (filesToUpload.size() > 0) {
			final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在上传图片");
			ApiInputParams params = new ApiInputParams();
			params.put("Token", BrokerConfig.getInstance().getLastBroker().getFileToken());
			params.put("Mark", 4);
			params.put("Dir", 0);

			File[] files = new File[filesToUpload.size()];

			final List<File> tempFiles = new ArrayList<>();
			for (int i = 0; i < filesToUpload.size(); i++) {
				// Each file is compressed to a 1024 by 1024 bound; when a different file comes
				// back it is recorded as temporary and deleted once the upload responds.
				File file = ImageUtils.compressImage(BrokerApplication.gApplication, filesToUpload.get(i).toString(), 1024, 1024);
				if (file != filesToUpload.get(i)) {
					tempFiles.add(file);
				}
				files[i] = file;
			}

			OpenApi.uploadRelatedPhoto(params, files, new ApiResponseBase(false) {
				@Override
				public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
					dlg.dismiss();
					mBtnRight.setEnabled(true);
					if (tempFiles.size() > 0) {
						// 删除压缩生成的临时文件
						for (File f : tempFiles) {
							f.delete();
						}
					}
					// The server returns the new photo ids as a string array; they are appended
					// after the kept ids and everything goes to postDemand. A failed upload shows
					// an error and sends nothing.
					if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
						String[] detail = apiBaseReturn.fromExtend(String[].class);
						pids.addAll(Arrays.asList(detail));
						postDemand(pids);
					} else {
						SyDialogHelper.showErrorDlg(XinFangBaoBeiDetailActivity.this, "图片上传失败", null, "确定");
					}
				}
			});
		} else {
			postDemand(pids);
		}
	}

	@SuppressLint("NewApi")
	private void postDemand(ArrayList<String> pids) {

		UiHelper.showToast(this, "正在为您保存...");

		List<Integer> sid = new ArrayList<>();

		// put is called once per photo id; when there are none the literal string "null" is sent
		// as "Pid".
		ApiInputParams params = new ApiInputParams("Id", mNewHouseDemand.getId());
		if (pids != null && pids.size() > 0) {
			for (String pid : pids) {
				params.put("Pid", pid);
			}
		} else {
			params.put("Pid", "null");
		}

		// Slots are read in order 0 to 7 and unset ones skipped: statuSelect {0: 5, 3: 2} sends
		// "Sid" 5 then 2.
		for (int i = 0; i < 8; i++) {
			Integer j = statuSelect.get(i);
			if (j != null) {
				sid.add(j);
			}
		}

		if (sid != null && sid.size() > 0) {
			for (Integer j : sid) {
				params.put("Sid", j);
			}
		} else {
			params.put("Sid", null);
		}

		// Sends the record's version value from the last load along with the edits.
		params.put("Ver", mNewHouseDemand.getVer());

		if (mEdtNote != null) {
			String remark = mEdtNote.getText().toString();
			if (!StringUtils.isEmpty(remark)) {
				params.put("Re", remark);
			}
		}
		// Each dictionary field is sent by its key only when set; a null field leaves its
		// parameter out.
		if (mYongTu != null) {
			params.put("Pur", mYongTu.getKey());
		}
		if (mLaiFangQuDao != null) {
			params.put("Channel", mLaiFangQuDao.getKey());
		}
		if (mDeZhiTuJing != null) {
			params.put("WayToLearn", mDeZhiTuJing.getKey());
		}
		if (mGuangZhuShiXiang != null) {
			params.put("MajorConcern", mGuangZhuShiXiang.getKey());
		}

		mBtnRight.setEnabled(false);
		OpenApi.editNewHouseDemand(params, new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				mBtnRight.setEnabled(true);
				// On status code 1 the record reloads with the cache cleared and a change
				// broadcast goes out so other listeners of it can refresh.
				if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
					UiHelper.showToast(XinFangBaoBeiDetailActivity.this, "保存成功", R.drawable.ok);
					loadDemandDetail(true);
					BrokerBroadcast.broadcastBaobeiChanged();
				}
			}
		});

	}

	@SuppressLint("NewApi")
	private void showFunction() {
		// A dialog cannot be shown once the activity is destroyed, so it returns instead.
		if (isDestroy()) {
			return;
		}
		SyMessageDialog dlg = new SyMessageDialog(this, 1).setTitleText("抱歉，您没有修改权限...").setPositiveButton("知道了", null);
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface syDialog) {
				syDialog.dismiss();
			}
		});
		dlg.show();
	}

	private BroadcastReceiver mReceiver;

	private void registBroadcast() {
		// Created once; a second call reuses it and registers the same instance again.
		if (mReceiver == null) {
			mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
						Object obj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
						if (obj != null && obj instanceof FollowTask) {
							FollowTask task = (FollowTask) obj;
							// Only a task with status 1 for this same demand triggers a reload.
							if (task.getStatus() == 1 && mDemandId.equals(task.getDemandId())) {
								loadDemandDetail(true);
							}
						}
					} else if (BrokerBroadcast.ACTION_TUIJIAN_AGAIN_SUCCESS.equals(action)) {
						// A successful re-report closes this screen.
						finish();
					} else if (BrokerBroadcast.ACTION_FENPEI_SHOULOUYUAN_SUCCESS.equals(action)) {
						loadDemandDetail(true);
					} else if (BrokerBroadcast.ACTION_GUANG_BO_PING_LUN.equals(action)) {
						List<SyAddressBook> list = (List<SyAddressBook>) intent.getSerializableExtra("Selected");
						if (list != null && list.size() > 0) {
							for (SyAddressBook bean : list) {

							}
						}
					}
				}
			};
		}

		// Registered for four actions; unregistBroadcast removes the same receiver object.
		BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_WRITE_FOLLOW, BrokerBroadcast.ACTION_TUIJIAN_AGAIN_SUCCESS,
				BrokerBroadcast.ACTION_FENPEI_SHOULOUYUAN_SUCCESS, BrokerBroadcast.ACTION_GUANG_BO_PING_LUN}, mReceiver);
	}

	private void unregistBroadcast() {
		if (mReceiver != null) {
			BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
		}
	}

	/**
	 * Built in a field initializer; it dispatches by identity against the four text views that
	 * addVerify assigns on each rebuild.
	 */
	private View.OnClickListener selectorClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			if (view == tvYongTu) {
				showYongTuDlg();
			} else if (view == tvLaiFangQuDao) {
				showLaiFangQuDaoDlg();
			} else if (view == tvDeZhiTuJing) {
				showDeZhiTuJingDlg();
			} else if (view == tvGuanZhuShiXiang) {
				showGuanZhuShiXiangDlg();
			}
		}
	};

	/**
	 * 电话，短信，取消选择
	 *
	 * @param flag   Customer 客户; TuiJian 推荐人; JingJi 经纪人; ShouLou 售楼员
	 * @param phone1
	 * @param phone2
	 */
	private void showSystemSelector(final String flag, final String phone1, final String phone2) {
		// Both numbers must be non-empty, otherwise no popup appears.
		if (phone1 == null || "".equals(phone1)) {
			return;
		}
		if (phone2 == null || "".equals(phone2)) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.customer_system_service, null);
		// A tap on the popup's background closes it.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		final TextView tvPhone = (TextView) view.findViewById(R.id.dadianhua);
		final TextView tvMessage = (TextView) view.findViewById(R.id.faduanxin);
		TextView tvCancle = (TextView) view.findViewById(R.id.quxiao);

		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == tvPhone) {
					//call center
					BaseConfig baseConfig = BaseConfig.getInstance();
					if (baseConfig != null) {
						if (baseConfig.getYunTongXunStatus()) {
							postCallBack(flag, phone1, phone2);
						} else {
							if ("Customer".equals(flag)) {
								tackTel(phone2);
							} else {
								tackTel(phone1);
							}
						}
					} else {
						if ("Customer".equals(flag)) {
							tackTel(phone2);
						} else {
							tackTel(phone1);
						}
					}
					mPopupWindow.dismiss();

				} else if (v == tvMessage) {
					// Texting uses the same choice of number as local dialling.
					if ("Customer".equals(flag)) {
						sendMessage(phone2);
					} else {
						sendMessage(phone1);
					}
					mPopupWindow.dismiss();
				} else if (v == tvCancle) {
					mPopupWindow.dismiss();
				}
			}
		};
		tvPhone.setOnClickListener(l);
		tvMessage.setOnClickListener(l);
		tvCancle.setOnClickListener(l);

		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAsDropDown(mTitlebarHolder, 0, -1);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mPopupWindow.dismiss();
			}
		});
	}

	protected void postCallBack(final String flag, final String phone1, final String phone2) {

		if (phone1 == null || "".equals(phone1)) {
			return;
		}
		if (phone2 == null || "".equals(phone2)) {
			return;
		}
		ApiInputParams params = new ApiInputParams();
		// Only phone1 is sent, which for "Customer" is the plain number from getPlainTel().
		params.put("Tel", phone1);
		UiHelper.showToast(this, "正在为你转接云通讯...");
		ApiResponseBase ApiResponseBase = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
				// Only status code 1 with a call status of true ends in the success toast; every
				// other outcome offers local dialling with the number picked by flag.
				if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
					SyCallStatus status = apiBaseReturn.fromExtend(SyCallStatus.class);
					if (status != null) {
						if (status.isCallStatus()) {
							UiHelper.showToast(XinFangBaoBeiDetailActivity.this, "呼叫成功,请注意来电!", R.drawable.ok);
						} else {
							if ("Customer".equals(flag)) {
								showCallCenterTip(apiBaseReturn.getTitle(), phone2);
							} else {
								showCallCenterTip(apiBaseReturn.getTitle(), phone1);
							}
						}
					} else {
						if ("Customer".equals(flag)) {
							showCallCenterTip(apiBaseReturn.getTitle(), phone2);
						} else {
							showCallCenterTip(apiBaseReturn.getTitle(), phone1);
						}
					}
				} else {
					if ("Customer".equals(flag)) {
						showCallCenterTip(apiBaseReturn.getTitle(), phone2);
					} else {
						showCallCenterTip(apiBaseReturn.getTitle(), phone1);
					}
				}
			}
		};
		// Turns off the default toast so that only the messages chosen in onResponse appear.
		ApiResponseBase.setToast(false);
		OpenApi.getCallBack(params, ApiResponseBase);
	}

	@SuppressLint("NewApi")
	protected void showCallCenterTip(String title, final String phone) {
		// An empty or null title falls back to a default failure message, which is shown with a
		// question about dialling from this phone.
		if ("".equals(title) || title == null) {
			title = "调用云通讯失败";
		}
		if (StringUtils.isEmpty(phone)) {
			return;
		}
		if (isDestroy()) {
			return;
		}
		new SyMessageDialog(this, 2).setMessageText(title + ",是否使用本机拨打电话?")
				.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
					@Override
					public void onClick(SyMessageDialog dialog) {
						tackTel(phone);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * [电话]
	 */
	private void tackTel(String phone) {
		try {
			// ACTION_DIAL opens the dialer with the number filled in but places no call; when no
			// app can handle it, the exception ends in a toast.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			startActivity(intent);
		} catch (Exception e) {
			UiHelper.showToast(this, "该设备无法拨打电话");
		}
	}

	/**
	 * [短信]
	 */
	private void sendMessage(String phone) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SENDTO);
			// The smsto: Uri opens a messaging app addressed to the number; failure is reported
			// the same way as in tackTel.
			Uri uri = Uri.parse("smsto:" + phone);
			intent.setData(uri);
			startActivity(intent);
		} catch (Exception e) {
			UiHelper.showToast(this, "该设备无法发送短信");
		}
	}
}
