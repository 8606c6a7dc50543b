/*
 * Screen for registering, editing, converting or reopening a draft listing, built around one
 * SaleRentCommitTask that holds the demand data, the customer list and the photo operations.
 * onCreate picks the mode from the Action extra: a new or draft task is shown at once by
 * updateContent, while modify and change first chain three server calls (demand, then customers,
 * then photos) and call updateContent only when all succeed. updateContent shows or hides sections
 * by the deal and property categories from ConstDefine and copies each permission-wrapped value
 * into its view, and getDemandInfo later reads the views back into the same objects. Pop-up
 * selectors store their choices in SyDictVm fields and key lists that both methods share.
 * Submitting runs checkDemandInfo and then publish or checkDemandChangeInfo, and a broadcast
 * receiver later closes the screen or offers the draft box according to the task's status.
 */
package com.dalbevex.broker.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressConfig;
import com.dalbevex.api.bean.SyAddressFieldConfig;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyPermissionDemandBool;
import com.dalbevex.api.bean.SyPermissionDemandDouble;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.UserInfor;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.RoleFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.config.CityAddressDict;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.task.SaleRentCommitTask;
import com.dalbevex.broker.ui.view.CleanableEditText;
import com.dalbevex.broker.ui.view.CustomerInfoView;
import com.dalbevex.broker.ui.view.HousePhotoOperationView;
import com.dalbevex.broker.ui.widget.SlidButton;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.qualenia.broker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.app.AlertDialog;
import com.dalbevex.api.bean.SyDemandPhotoRelatedList;
import com.dalbevex.api.bean.SyDemandPhotoRelatedVm;
import com.dalbevex.api.bean.SyServiceCustomerList;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.ui.dialog.SyMessageDialog;
import android.text.Html;
import android.util.Log;
import com.androidcube.util.LocalDisplay;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.dalbevex.api.bean.SyCheckRepeateResult;
import com.dalbevex.api.bean.SyPermissionDemand;
import com.dalbevex.api.bean.SyPermissionDemandDate;
import com.dalbevex.api.bean.SyPermissionDemandListInt;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.ui.widget.CustomSinnper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import android.util.TypedValue;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.UserAutocompleteVm;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.ImageUtils;
import java.io.IOException;

/**
 * Acts as the HousePhotoOperationListener of every photo view that addPicSelector creates, so
 * camera and type-change events from those views come back through onTakePhoto and
 * onPhotoChangeType.
 */
public class FangYuanRegistActivity2 extends BaseBackActivity implements
		HousePhotoOperationView.HousePhotoOperationListener {
	// 房源登记期望行为
	// 新建
	private static int ACTION_NEW = 0;
	// 修改
	private static int ACTION_MODIFY = 1;
	// 编辑草稿箱的内容
	private static int ACTION_DRAFT = 2;
	// 求租求售互转
	private static int ACTION_change = 3;

	/**
	 * Rebuilds the adapter's choices from a housing estate's own entries followed by the default
	 * list. Example: dongs ["002","B"] gives ["/","002","B","001","003",...,"A","C",...], with "/"
	 * put first and each default added only if not already present.
	 */
	private void setDongList(List<String> dongs) {
		List<String> dongList = new ArrayList<String>();

		if (dongs != null && dongs.size() > 0) {
			dongList.addAll(dongs);
		}

		// "/" is inserted at position 0 only when the incoming list lacks it, so a supplied list
		// that already holds "/" keeps it where it is.
		if (!dongList.contains("/")) {
			dongList.add(0, "/");
		}

		// Only entries missing from dongList are appended, so a default never shows twice;
		// duplicates already inside dongs are not removed.
		for (String s : defDongList) {
			if (!dongList.contains(s)) {
				dongList.add(s);
			}
		}

		// The adapter was built on defDongList and ArrayAdapter keeps that list as its data, so
		// clear and addAll also rewrite defDongList; the loop above must therefore read
		// defDongList before this clear.
		dongAdapter.clear();
		dongAdapter.addAll(dongList);
	}

	/**
	 * Holds the rental mode: false shows "整租" and true shows "合租"; updatehezhuxuqiu shows the
	 * three requirement rows only while it is true, and getDemandInfo writes it into getSh().
	 */
	private boolean mChuZuFangShi = false;// 出租方式
	private ScrollView mSvContent;
	// 根放置的控件
	private LinearLayout mLlContent;
	// 客户放置控件的父控件
	private LinearLayout mLlCustomerHolder;
	// 存放客户联系方式的集合
	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
	/**
	 * Holds one view per entry of SyConstDict.HousePhotoType, in that order, filled by
	 * addPicSelector; photos are routed to a view by comparing its getPhotoType() with the photo's
	 * type.
	 */
	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();
	/**
	 * Holds the field configs of the current mSyAddressConfig; showKongJian and checkWuYeDiZhi
	 * only use it when it has at least five entries, mapping index 0 to 4 onto the road,
	 * NoOfHousing, UnitNoOfHousing, Floor and NoOfRoom inputs.
	 */
	private List<SyAddressFieldConfig> Af;
	private EditText edtXiaoQu;
	private EditText edtLouLin;
	private TextView mTvSubTitle;
	/**
	 * Vertical scroll offset stored in onPause and restored in onResume, so returning from another
	 * screen brings the form back to the same place.
	 */
	private int mScrollY = 0; // 滚动的高度
	private EditText edtFang;
	private EditText edtTing;
	private EditText edtWei;

	private EditText edtYangTai;
	private EditText edtMianJi;
	private EditText edtGuangGaoYu;
	private CleanableEditText edtZongJia;
	private EditText edtHeight;
	private EditText edtWidth;
	private EditText edtDepth;
	private EditText edtZuJin;
	private CleanableEditText edtDanJia;
	private EditText edtWuGuangFei;
	private EditText edtFangYuanNote;
	private EditText edtXuQiuMiaoShu;

	private LinearLayout llHouse;
	private LinearLayout llShop;
	private LinearLayout llDanJia;
	private LinearLayout llZongJia;
	private LinearLayout llZuJin;
	/**
	 * Address configs offered by the address-type dialog; rebuilt from cad.getAddressConfig for
	 * the current city Cid and a property category (or 110) whenever the type, city or category
	 * changes.
	 */
	private List<SyAddressConfig> list_DiZhi=new ArrayList<SyAddressConfig>();
	/**
	 * The chosen address config; it decides which house-number inputs showKongJian shows, which
	 * checks checkWuYeDiZhi runs, and which getAt() value getDemandInfo stores as the address
	 * type.
	 */
	private SyAddressConfig mSyAddressConfig;
	private LinearLayout ll_holder_new_dizhi;
	/**
	 * The property category the address list was last loaded for, or 110 after a type with key 110
	 * was picked; checkDemandInfo and a city change reload configs with it, so it must follow
	 * every reload of list_DiZhi.
	 */
	private int last_pc = 1;
	private TextView tvWuYeDiZhiHint;

	private TextView tvWuYeType;
	private TextView tv_Floor;
	private TextView tv_Road;
	private TextView tv_UnitNoOfHousing;
	private TextView tv_NoOfHousing;
	private TextView tv_NoOfRoom;

	private TextView tvKeTingChaoXiang;
	private TextView tvWoShiChaoXiang;
	private TextView tvDianTi;
	private TextView tvDanCenHuShu;
	private TextView tvYeZhuShuiFei;

	private TextView tvShuiFeiChengDan;
	private TextView tvFuKuanFangShi;
	private TextView tvZhuanXiu;
	private LinearLayout llYeZhuanXiu;
	private TextView tvKanFang;
	private LinearLayout llKanFang;
	private TextView tvZhuangTai;
	private TextView tvPuWei;
	private TextView tvHangYe;
	private TextView tvJiaJu;
	private TextView tvJiaDian;

	private TextView tv_zhiye;// 职业要求
	private TextView tv_nianling;// 年龄要求
	private TextView tv_xingbie;// 性别要求

	private LinearLayout ll_zhiyeyaoqiu;
	private LinearLayout ll_nianlingyaoqiu;
	private LinearLayout ll_xingbieyaoqiu;
	protected TextView tv_yajin_type;
	private TextView tv_address_type;
	private LinearLayout ll_yajin;
	private LinearLayout ll_addressType;
	private LinearLayout ll_jianzumianji;
	private TextView tvChuZuFangShi;
	private LinearLayout lllouling;
	private LinearLayout llYeZhuShuiFei;
	private LinearLayout llShuiFeiChengDan;
	private LinearLayout llFuKuanFangShi;
	private LinearLayout llChuZuFangShi;
	private LinearLayout llJiaJu;
	private LinearLayout llJiaDian;

	private EditText edtLayers;

	//增加门牌号码信息
	private EditText edt_Road;
	private EditText edt_NoOfHousing;
	private EditText edt_UnitNoOfHousing;
	private EditText edt_NoOfRoom;
	private EditText edt_Floor;
	private EditText edt_zhi;
	private TextView tv_zhi;
	/**
	 * Lazily built list of accepted unit/room labels used by testDanYuanFangHao; null until that
	 * method first runs.
	 */
	private String[] danYuanFangHao;

	/**
	 * The single task the whole screen edits; onCreate creates it for new, change and modify, or
	 * takes it from the Task extra for a draft, and every later step reads or writes through it.
	 */
	private SaleRentCommitTask commitTask;
	/**
	 * Set from the demand data in updateContent or from the key-person search result in
	 * onActivityResult; getDemandInfo copies it back with setKeyUserInfor.
	 */
	private UserInfor keyUserInfor;
	/**
	 * Id stored with the demand through setHid; it comes from the demand's getHid() or from the
	 * search result, and checkRepeat refuses to run while it is empty.
	 */
	private String mXiaoQuId;// 小区id

	/**
	 * One of the ACTION_ values from the intent; it selects the load path in onCreate and, for the
	 * change value, disables address and customer editing.
	 */
	private int mAction;
	/**
	 * Demand category from the intent; in change mode getRemoteDemandInfo replaces it with
	 * ConstDefine.getNewDemandCategory(category) before updateContent reads it for the 0, 5 and 7
	 * special cases.
	 */
	private int category;
	private String mDemandId;
	/**
	 * Shared address-config dictionary; every list_DiZhi reload calls cad.getAddressConfig(Cid,
	 * category).
	 */
	private CityAddressDict cad;

	/**
	 * Only filled by ChangeFangYuan; getRemoteDemandInfo stores it through setCustomerHouseId on
	 * the converted demand.
	 */
	private String CHid;
	/**
	 * Read from the intent only in modify mode; when true, onRightButtonClick goes through
	 * checkDemandChangeInfo instead of calling publish directly.
	 */
	private boolean IfRealHourse;
	private boolean IsUploadPic;
	/**
	 * Chooses which price field drives the other: the total-price watcher only recalculates the
	 * unit price while it is true, and the unit-price and area watchers only recalculate the total
	 * while it is false; the blank listeners of the two fields flip it.
	 */
	boolean IsZongJiachange;
	/**
	 * Set just before the task is handed to doBackground and cleared when a status 2 broadcast
	 * arrives; while set, onRightButtonClick skips publish for a non-real listing, so a second tap
	 * does not send the task twice.
	 */
	boolean Ispublish;
	/**
	 * Camera state filled by onTakePhoto and kept across recreation through onSaveInstanceState
	 * and onCreate; onActivityResult uses it to choose between the thumbnail and the full-size
	 * file.
	 */
	private boolean isThumb;
	/**
	 * Mirrors the not-register switch; while true, publish skips the phone number checks on the
	 * first customer view.
	 */
	private boolean isshow;
	// A listing added from a customer's page (CustomerId given) is his: no owner is asked for.
	private boolean forCustomer;
	/**
	 * Last values computed by the price watchers; each is the formatted result of the conversion,
	 * kept before it is written into the other field.
	 */
	private double preDanjia;
	private double preZongjia;
	/**
	 * Deposit choices with keys 0 to 7, appended by updateContent when the deal category is 1;
	 * showYajinTypeDlg shows nothing while it is empty because showDialog returns on an empty
	 * list.
	 */
	List<SyDictVm> YJdicts = new ArrayList<SyDictVm>();

	/**
	 * These defaults are read from CommonDict while the activity object is constructed, so the
	 * dictionaries must be loaded by then, and lists read at index 1 need at least two entries or
	 * construction throws.
	 */
	private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE)
			.get(0);
	private SyDictVm mKeTingChaoXiang = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
	private SyDictVm mWoShiChaoXiang = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
	private SyDictVm mDianTi = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
	private SyDictVm mDanCenHuShu = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_FAMILY).get(1);
	private SyDictVm mYeZhuShuiFei = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_TAXES).get(1);
	private SyDictVm mShuiFeiChengDan = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
	private SyDictVm mFuKuanFangShi = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
	private SyDictVm mZhuanXiu = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);
	private SyDictVm mKanFang = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_KAN_FAN).get(0);
	/**
	 * Default status is entry 1 of the sale status list; updateContent replaces it from the
	 * demand's getSt() value using the list for the current deal category.
	 */
	private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
	private SyDictVm mPuWei = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);
	/**
	 * Deposit type and address type start at key 0; updateContent maps mYajinType onto YJdicts and
	 * sets mAddressType from the demand's address type when property category is 1 or 3.
	 */
	protected SyDictVm mYajinType = new SyDictVm(0, "面议");
	protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");
	/**
	 * Keys of the chosen multi-select items; the multi-select dialog adds and removes keys in
	 * these lists in place, and getDemandInfo stores the same list objects into the demand.
	 */
	private List<Integer> mJiaJu = new ArrayList<Integer>();
	private List<Integer> mJiaDian = new ArrayList<Integer>();
	private List<Integer> mHangYe = new ArrayList<Integer>();

	/**
	 * Default sex, work and age requirements; updateContent overwrites them using the stored
	 * values as list indexes, and getDemandInfo only writes them back while mChuZuFangShi is true.
	 */
	private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);// 性别要求
	private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);// 工作要求
	private SyDictVm mNianling = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT).get(0);// 年龄要求

	// 蒙版加载部件
	private LinearLayout mLlNotRegistCustomerHolder;
	private TextView mTvNoCustomerHint;
	/**
	 * When checked during registration, getCustomerInfo sets NULL_CUSTOMER_ID instead of reading
	 * the customer views, and checkDemandInfo skips their content checks.
	 */
	private SlidButton mBtnNotRegistCustomer;
	private Button mBtnCheck;
	// 弹出框
	private PopupWindow mPopupWindow;
	private TextView mTvCustomerTitle;
	/**
	 * Current city and its id; taken from CityArea in onCreate and replaced when the
	 * housing-estate search returns a different city, after which the address configs are
	 * reloaded.
	 */
	private SyCityVm mCity;
	private TextView tv_KeyPersion;
	private BroadcastReceiver mReceiver;
	private File hdFile;
	private int takePhotoType;
	private String Cid;

	/**
	 * Default choices "/", "001" to "300" and "A" to "Z"; it is also the adapter's backing list,
	 * so setDongList rewrites it.
	 */
	private List<String> defDongList;
	private ArrayAdapter<String> dongAdapter;

	/**
	 * One listener shared by every selector TextView; it compares the clicked view by identity
	 * with each field, so a view must be assigned to its field before this listener is attached,
	 * and an unmatched view does nothing.
	 */
	private	View.OnClickListener selectorClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == tvWuYeType) {
				showWuYeTypeDlg();
			}else if (v == tv_yajin_type) {
				showYajinTypeDlg();
			}else if (v == tv_address_type) {
				showAddressTypeDlg();
			}else if (v == tvKeTingChaoXiang) {
				showKeTingChaoXiangDlg();
			} else if (v == tvWoShiChaoXiang) {
				showWoShiChaoXiangDlg();
			} else if (v == tvDianTi) {
				showDianTiDlg();
			} else if (v == tvDanCenHuShu) {
				showDanCenHuShuDlg();
			} else if (v == tvYeZhuShuiFei) {
				showYeZhuShuiFeiDlg();
			} else if (v == tvShuiFeiChengDan) {
				showShuiFeiChengDanDlg();
			} else if (v == tvFuKuanFangShi) {
				showFuKuanFangShiDlg();
			} else if (v == tvZhuanXiu) {
				showZhuanXiuDlg();
			} else if (v == tvKanFang) {
				showKanFangDlg();
			} else if (v == tvZhuangTai) {
				showZhuangTaiDlg();
			} else if (v == tvPuWei) {
				showPuWeiDlg();
			} else if (v == tvHangYe) {
				showHangYeDlg();
			} else if (v == tvJiaJu) {
				showJiaJuDlg();
			} else if (v == tvJiaDian) {
				showJiaDianDlg();
			} else if (v == tvChuZuFangShi) {
				showChuZuFangShiDlg();
			} else if (v == tv_nianling) {
				shownianlingDlg();
			} else if (v == tv_xingbie) {
				showxingbieDlg();
			} else if (v == tv_zhiye) {
				showzhiyeDlg();
			} else if (v == tv_KeyPersion) {
				showKeyPersionList();
			}
		}
	};
	/** 状态布局 */
	private LinearLayout llZhuangTai;

	/**
	 * 求租求售互转
	 */
	public static void ChangeFangYuan(Activity act, int categroy,
			String Demandid, String CHId) {
		// Started for result with request code 90; the Action, DemandCategory, DemandId and CHid
		// extras are what onCreate reads to take the change path.
		Intent intent = new Intent(act, FangYuanRegistActivity2.class);
		intent.putExtra("Action", ACTION_change);
		intent.putExtra("DemandCategory", categroy);
		intent.putExtra("DemandId", Demandid);
		intent.putExtra("CHid", CHId);
		act.startActivityForResult(intent, 90);
	}

	/**
	 * 新建房源登记
	 */
	public static void newFangYuan(Context act, int category) {
		// Starts a blank registration; with no DemandId extra, onCreate fills the form from
		// SyForSaleRentDemandData.getDefault() without any server call.
		Intent intent = new Intent(act, FangYuanRegistActivity2.class);
		intent.putExtra("Action", ACTION_NEW);
		intent.putExtra("DemandCategory", category);
		act.startActivity(intent);
	}

	/** 为客人新建房源 */
	public static void newFangYuan(Context act, int category, boolean forCustomer, String customerId) {
		Intent intent = new Intent(act, FangYuanRegistActivity2.class);
		intent.putExtra("Action", ACTION_NEW);
		intent.putExtra("DemandCategory", category);
		intent.putExtra("CustomerId", customerId);
		act.startActivity(intent);
	}

	public static void modifyFangYuan(Context act, String demandId,
			int category, boolean ifRealHourse) {
		// Editing needs the latest server copy, so without a network only an error dialog is shown
		// and the screen is never started.
		if (!BrokerApplication.isNetworkConnected()) {
			SyDialogHelper.showErrorDlg(act,
					"当前网络不可用，不能从服务器取得最新的房源信息，暂时不能编辑，请在网络连接后重试！", null, "确定");
			return;
		}

		Intent intent = new Intent(act, FangYuanRegistActivity2.class);
		intent.putExtra("Action", ACTION_MODIFY);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", category);
		intent.putExtra("IfRealHourse", ifRealHourse);
		act.startActivity(intent);
	}

	/**
	 * 打开草稿
	 */
	public static void openDraft(Context ctx, DraftItem di) {
		// Only drafts of type DRAFT_FANGYUAN whose taskFromObj() returns a SaleRentCommitTask open
		// this screen; any other item is ignored without feedback.
		if (di.getType() == DraftItem.DRAFT_FANGYUAN) {
			SaleRentCommitTask startTask = (SaleRentCommitTask) di
					.taskFromObj();
			if (startTask != null) {
				Intent intent = new Intent(ctx, FangYuanRegistActivity2.class);
				intent.putExtra("Action", ACTION_DRAFT);
				intent.putExtra("Task", startTask);
				ctx.startActivity(intent);
			}
		}
	}

	/**
	 * Builds 327 default entries: "/" first, then 300 zero-padded numbers and 26 letters.
	 */
	private void initDongList() {
		defDongList=new ArrayList<String>();

		if (!defDongList.contains("/")) {
			defDongList.add(0, "/");
		}

		// "%03d" pads to three digits, so 1 becomes "001" and 300 stays "300".
		for (int i = 1; i <= 300; i++) {
			defDongList.add(String.format("%03d", i));
		}

		for (char s = 'A'; s <= 'Z'; s++) {
			defDongList.add(String.valueOf(s));
		}
	}

	/**
	 * Reads the intent and any saved camera state before super.onCreate, then picks the load path
	 * by mAction. mTvTitle is assigned in initView and is only used after super.onCreate returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initDongList();

		// The adapter is built on defDongList itself, which is why initDongList must run first and
		// why setDongList later rewrites that list.
		dongAdapter = new ArrayAdapter<String>(this,
				R.layout.sinnper_list_item, defDongList);
		
		mCity = CityArea.getInstance().getCurrentCityArea();
		Cid = mCity.getId();

		cad = CityAddressDict.getInstance();

		Intent intent = getIntent();
		// A missing Action extra is treated as a new registration and a missing category as 0.
		mAction = intent.getIntExtra("Action", ACTION_NEW);
		category = intent.getIntExtra("DemandCategory", 0);
		mDemandId = intent.getStringExtra("DemandId");
		CHid = intent.getStringExtra("CHid");
		// Restores the file, photo type and thumbnail flag stored by onSaveInstanceState, so a
		// camera result that arrives after the screen was recreated can still find the photo.
		if (savedInstanceState != null) {
			String hdPath = savedInstanceState.getString("HdFile");
			if (hdPath != null) {
				hdFile = new File(hdPath);
			}
			takePhotoType = savedInstanceState.getInt("TakePhotoType");
			isThumb = savedInstanceState.getBoolean("IsThumb");
		}

		super.onCreate(savedInstanceState);
		// The receiver is registered before any commit can start, so the status broadcast of a
		// task sent from this screen is not missed.
		registBroadcast();

		// New and change share setup: a fresh registering task with default demand data and the
		// CustomerId extra; change always has a DemandId and so goes on to fetch the source
		// demand.
		if (mAction == ACTION_NEW||mAction == ACTION_change) {
			mTvTitle.setText(R.string.regist_fangyuan);
			commitTask = new SaleRentCommitTask();
			commitTask.setRegist(true);
			commitTask.setDemandCategory(intent.getIntExtra(
					"DemandCategory", 0));
			commitTask.setDemandData(SyForSaleRentDemandData.getDefault());
			commitTask.setCustomerId(intent.getStringExtra("CustomerId"));
			forCustomer = !StringUtils.isEmpty(commitTask.getCustomerId());
			// Without a DemandId the defaults are shown at once; with one, the task is marked by
			// setIsSale2RentOrRent2Sale(true) and its demand data is replaced by the server copy
			// in getRemoteDemandInfo.
			if (StringUtils.isEmpty(mDemandId)) {
				updateContent();
			} else {
				commitTask.setIsSale2RentOrRent2Sale(true);
				getRemoteDemandInfo();
			}
		} else {
			if (mAction == ACTION_MODIFY) {
				mTvTitle.setText(R.string.modify_fangyuan);

				IfRealHourse=intent.getBooleanExtra("IfRealHourse", false);
				// Modify sets no demand data here; the task stays empty until the demand, customer
				// and photo requests have all completed and updateContent runs.
				RoleFunction.init(mDemandId);
				commitTask = new SaleRentCommitTask();
				commitTask.setRegist(false);
				commitTask.setDemandCategory(intent.getIntExtra(
						"DemandCategory", 0));
				getRemoteDemandInfo();
			} else if (mAction == ACTION_DRAFT) {
				// The Task extra must hold a task, as openDraft only starts this screen with one;
				// the title then follows the task's own isRegist() flag instead of mAction.
				commitTask = (SaleRentCommitTask) intent
						.getSerializableExtra("Task");
				forCustomer = !StringUtils.isEmpty(commitTask.getCustomerId());
				if (commitTask.isRegist()) {
					mTvTitle.setText(R.string.regist_fangyuan);
				} else {
					mTvTitle.setText(R.string.modify_fangyuan);
				}

				updateContent();
			}
		}

	}

	/**
	 * Fetches the demand chosen by mDemandId and stores it in the task. In change mode it first
	 * converts the copy into a new demand of the paired category; then a new action shows the form
	 * at once while the others go on to getRemoteCustomerList. A null response or unreadable data
	 * ends in getRemoteDemandFail.
	 */
	private void getRemoteDemandInfo() {
		 
		ApiInputParams p = new ApiInputParams();
		// Id is only sent when mDemandId is non-empty; onCreate reaches this method only after
		// that check or in modify mode.
		if (!StringUtils.isEmpty(mDemandId)) {
			p.put("Id", mDemandId);
		}
		ApiResponseBase body = new ApiResponseBase() {

			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				SyForSaleRentDemandData dd = null;
				if (abr != null) {
					dd = abr.fromExtend(SyForSaleRentDemandData.class);
					if (dd != null) {
						// For a change the category is swapped for its counterpart, the id is
						// cleared and CustomerHouseId is set from CHid, so the result is sent
						// later as a new demand tied to the source.
						if (mAction == ACTION_change) {
							category=ConstDefine.getNewDemandCategory(category);
							commitTask.setDemandCategory(category);
							
							dd.setId(null);
							dd.setCustomerHouseId(CHid);

							// The listed permission fields are replaced with fresh, empty objects
							// for categories 5, 7, 6, 0, 2 and 1, so the source demand's values
							// for those fields are not carried into the converted one; other
							// categories keep every field.
							if (category == 5) {
								dd.setPr(new SyPermissionDemandDouble());
								dd.setPtr(new SyPermissionDemandString());
								dd.setSh(new SyPermissionDemandBool());
								dd.setJo(new SyPermissionDemandInt());
							} else if (category == 7) {
								dd.setPr(new SyPermissionDemandDouble());
							}else if(category==6){
								dd.setPr(new SyPermissionDemandDouble());
							} else if (category == 0) {
								dd.setTp(new SyPermissionDemandDouble());
								dd.setPr(new SyPermissionDemandDouble());
								dd.setPa(new SyPermissionDemandInt());
								dd.setTa(new SyPermissionDemandInt());
							}else if(category==2){
								dd.setTp(new SyPermissionDemandDouble());
								dd.setPa(new SyPermissionDemandInt());
								dd.setPr(new SyPermissionDemandDouble());
								dd.setTa(new SyPermissionDemandInt());
								dd.setPr(new SyPermissionDemandDouble());
							}else if(category==1){
								dd.setTp(new SyPermissionDemandDouble());
								dd.setPa(new SyPermissionDemandInt());
								dd.setTa(new SyPermissionDemandInt());
								dd.setPr(new SyPermissionDemandDouble());
							}
						} 
						commitTask.setDemandData(dd);
						// Only the new action stops here; modify and change also need the customer
						// list and photos before the form is drawn.
						if (mAction == ACTION_NEW) {
							updateContent();
						} else {
							getRemoteCustomerList();
						}
						return;
					}
				}
				getRemoteDemandFail();
			}
		};

		// The request goes to the sale or the rent endpoint by deal category 0 or 1; for any other
		// value no request is made and the form stays unfilled.
		int dcategory=ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
		if (dcategory== 0) {
			OpenApi.getSaleDemandInfo(p, body);
		} else if (dcategory== 1) {
			OpenApi.getRentDemandInfo(p, body);
		}
	}

	/**
	 * Second step of the load chain: fetches the customers of mDemandId, stores them in the task
	 * and, on status 1, continues to the photo list; any other status or a null response ends in
	 * getRemoteDemandFail.
	 */
	private void getRemoteCustomerList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Did", mDemandId);
		OpenApi.getCustomerInfo(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abret) {
				if (abret!= null && abret.getStatusCode() == 1) {
					SyServiceCustomerList customerList = abret.fromExtend(SyServiceCustomerList.class);
					commitTask.setCustomerList(customerList);

					// When changing an existing demand, preselect its first customer
					if (FangYuanRegistActivity2.this.mAction == ACTION_change) {
						if (customerList != null && customerList.size() > 0) {
							// In change mode the first customer's id becomes the task's customer
							// id, but only when at least one customer came back.
							commitTask.setCustomerId(customerList.get(0).getId());
						}
					}

					getRemoteDemandPhotoList();
				} else {
					getRemoteDemandFail();
				}
			}
		});
	}

	/**
	 * Last step of the load chain: turns each returned photo into a PhotoOperation with its id,
	 * picture, type and getSa() value, stores the list in the task and only then calls
	 * updateContent.
	 */
	private void getRemoteDemandPhotoList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Id", mDemandId);
		OpenApi.getDemandImages(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abret) {
				if (abret!= null && abret.getStatusCode() == 1) {
					SyDemandPhotoRelatedList photoList = abret.fromExtend(SyDemandPhotoRelatedList.class);
					List<PhotoOperation> operationList = new ArrayList<PhotoOperation>();
					// An empty or missing list still gives an empty operation list, so
					// updateContent runs and simply adds no photos.
					if (photoList != null && photoList.size() > 0) {
						PhotoOperation photoOp;
						for (SyDemandPhotoRelatedVm photo : photoList) {
							photoOp = new PhotoOperation();
							photoOp.setId(photo.getId());
							photoOp.setPhoto(photo.getPic());
							photoOp.setType(photo.getTy());
							photoOp.setSa(photo.getSa());
							operationList.add(photoOp);
						}
					}
					commitTask.setPhotoOperationList(operationList);
					updateContent();
				} else {
					getRemoteDemandFail();
				}
			}
		});
	}

	/**
	 * Shared failure exit of all three load requests; the dialog's only button finishes the
	 * screen, so a partly loaded form is never shown.
	 */
	private void getRemoteDemandFail() {
		SyMessageDialog dialog = new SyMessageDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		dialog.setTitleText("从服务获取最新需求信息失败，请稍后重试!")
		.setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {

			@Override
			public void onClick(SyMessageDialog dialog) {
				finish();
			}
		}).show();
	}

    /**
	 * 界面项的内容根据提交类型而有所变化
	 */
	private void updateContent() {
		// Customer views come first: addCustomerView puts a placeholder customer into the task
		// when its list is empty, which later steps rely on.
		addCustomerView();
		int[] titles = {R.string.sale_house, R.string.sale_shop, R.string.sale_office, R.string.sale_warehouse, R.string.sale_land,
				R.string.rent_house, R.string.rent_shop, R.string.rent_office, R.string.rent_warehouse};
		// The titles array is indexed directly by the demand category (0..8, ConstDefine's order).
		mTvSubTitle.setText(titles[commitTask.getDemandCategory()]);

		// Deal and property categories are derived once from the task's demand category and drive
		// every visibility choice below.
		int deal = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
		int property = ConstDefine.propertyCategoryOfDemand(commitTask
				.getDemandCategory());
		// Deal 0 shows the unit price, total price, payment and tax rows and hides rent, deposit
		// and the three household rows; deal 1 does the reverse. Other deal values leave the
		// layout defaults.
		if (deal == 0) { // 出售合约
			llDanJia.setVisibility(View.VISIBLE);
			llZongJia.setVisibility(View.VISIBLE);
			llFuKuanFangShi.setVisibility(View.VISIBLE);
			llShuiFeiChengDan.setVisibility(View.VISIBLE);

			llZuJin.setVisibility(View.GONE);
			ll_yajin.setVisibility(View.GONE);
			//租赁合约没有业主水费和业主装修
			llYeZhuShuiFei.setVisibility(View.VISIBLE);
			llYeZhuanXiu.setBackgroundResource(R.color.transparent);

			// 出售时，无居家信息
            llJiaJu.setVisibility(View.GONE);
            llJiaDian.setVisibility(View.GONE);
            llChuZuFangShi.setVisibility(View.GONE);
		} else if (deal == 1) {// 租赁合同
			llDanJia.setVisibility(View.GONE);
			llZongJia.setVisibility(View.GONE);
			llFuKuanFangShi.setVisibility(View.GONE);
			llShuiFeiChengDan.setVisibility(View.GONE);
			llZuJin.setVisibility(View.VISIBLE);
			ll_yajin.setVisibility(View.VISIBLE);
			//租赁合约没有业主水费和业主装修
			llYeZhuShuiFei.setVisibility(View.GONE);
			
	        llJiaJu.setVisibility(View.VISIBLE);
            llJiaDian.setVisibility(View.VISIBLE);
            llChuZuFangShi.setVisibility(View.VISIBLE);
		}
		
		// This check uses mWuYeType as it stands before the demand's stored type is read further
		// down; the block after the data is loaded repeats the 110 handling with the stored value.
		if (mWuYeType.getKey() == 110) {
			llHouse.setVisibility(View.GONE);
			llShop.setVisibility(View.GONE);
			llKanFang.setVisibility(View.GONE);
			tv_zhi.setVisibility(View.GONE);
			edt_zhi.setVisibility(View.GONE);
		} else {
			if (property == 1) {
				llHouse.setVisibility(View.VISIBLE);
				llShop.setVisibility(View.GONE);
			} else if (property == 2) {
				ll_addressType.setVisibility(View.VISIBLE);
				llHouse.setVisibility(View.GONE);
				llShop.setVisibility(View.VISIBLE);
			} else if (property == 3) {
				llHouse.setVisibility(View.GONE);
				llShop.setVisibility(View.GONE);
			}
		}
		SyForSaleRentDemandData data = commitTask.getDemandData();
		// Category 5 binds edt_zhi to getPtr(); its visibility is decided later once mWuYeType is
		// known.
		if (category == 5) {
			assignedPermission(edt_zhi, data.getPtr());
		}
		// last_pc starts as the property category and becomes 110 below when the stored type is
		// 110, so later reloads use the same list.
		last_pc=property;

		 // The two timestamps around the config lookup are only written to the log.
		 SimpleDateFormat sdf =  new  SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		 Log.e("时间1", sdf.format(new Date()));
		 // 根据不同的物业类型传递不同的地址
		List<SyAddressConfig> con = cad.getAddressConfig(Cid, property);
		// The first config of the city's list is the default choice; when the lookup returns
		// nothing, list_DiZhi and mSyAddressConfig keep what they held.
		if (con != null && con.size() > 0) {
			list_DiZhi.clear();
			for (SyAddressConfig syAddressConfig : con) {
				list_DiZhi.add(syAddressConfig);
			}
			if (list_DiZhi.size() > 0) {
				mSyAddressConfig = list_DiZhi.get(0);
			}
		}
		Log.e("时间1", sdf.format(new Date()));
		
		if (data != null) {
			// The stored address type selects the matching config by getAt(); if several match,
			// the last one wins. Example: configs with getAt() values 0 and 1 and a stored type 1
			// select the second.
			int adType=data.getAddressType();
			Integer pt=data.getPt().getV();
			if (pt!=null&&list_DiZhi.size()>0) {
				// A stored type of 110 switches the list to the configs loaded for 110 and matches
				// the address type inside that list.
				if (pt!=110) {
					for (SyAddressConfig syAddressConfig : list_DiZhi) {
						if (syAddressConfig.getAt()==adType) {
							mSyAddressConfig=syAddressConfig;
						}
					}
				}else if (pt==110) {
					last_pc=110;
					List<SyAddressConfig> sa = cad.getAddressConfig(Cid,110);
					list_DiZhi.clear();
					if (sa!=null&&sa.size()>0) {
						for (SyAddressConfig syAddressConfig : sa) {
							list_DiZhi.add(syAddressConfig);
						}
						for (SyAddressConfig syAddressConfig : list_DiZhi) {
							if (syAddressConfig.getAt()==adType) {
								mSyAddressConfig=syAddressConfig;
							}
						}
					}
				
				}
			}
		
			// The type dictionary depends on the property category (1, 2, 3, 4 or 8); for any
			// other category dicts stays null.
			List<SyDictVm> dicts = null;
			if (property == 1) {
				dicts = CommonDict.getInstance().getCommonDict(
						SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
			} else if (property == 2) {
				dicts = CommonDict.getInstance().getCommonDict(
						SyCommonDictVm.KEY_SHANG_PU_TYPE);
			} else if (property == 3) {
				dicts = CommonDict.getInstance().getCommonDict(
						SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
			} else if (property == 4) {
				dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAREHOUSE_TYPE);
			} else if (property == 8) {
				dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LAND_TYPE);
			}
			// For type 110, category 0 keeps the unit price row and hides the viewing row, and
			// category 5 hides the viewing and deposit rows.
			if (pt != null) {
				if (pt==110) {
					if (category==0) {
						llDanJia.setVisibility(View.VISIBLE);
						llKanFang.setVisibility(View.GONE);
					}
					if (category==5) {
						llKanFang.setVisibility(View.GONE);
						ll_yajin.setVisibility(View.GONE);
					}
				}
				
				mWuYeType = SyDictVm.findDict(dicts, pt);
			} else {
				// With no stored property type the first entry of the category's list is used.
				mWuYeType = dicts.get(0);
			}
			
			// edt_zhi is shown only for category 5 with a type other than 110, and hidden in every
			// other case.
			if (category==5&&mWuYeType.getKey()!=110) {
				tv_zhi.setVisibility(View.VISIBLE);
				edt_zhi.setVisibility(View.VISIBLE);
			}else {
				tv_zhi.setVisibility(View.GONE);
				edt_zhi.setVisibility(View.GONE);
			}
			
			assignedPermission(tvWuYeType, mWuYeType, data.getPt());
			
			mXiaoQuId = data.getHid();
			// The hint text and visibility depend on getSa(): values 1 and 3 pick wuye_dizhi_hint
			// and show the hint; property category 1 shows it whatever getSa() is.
			tvWuYeDiZhiHint.setText((data.getSa()==1
					|| data.getSa()==3)?R.string.wuye_dizhi_hint:R.string.dongzuo_hint);
			tvWuYeDiZhiHint.setVisibility((property==1 || (data.getSa()==1
					|| data.getSa()==3))?View.VISIBLE:View.GONE);
			
			assignedPermission(edtXiaoQu, data.getPn());
			
			// For property 1 with a getFc() value, type 110 hides the house and shop blocks,
			// payment and tax rows and the building-age row; otherwise the address type label is
			// set from getAddressType(), 0 or any other value.
			if (property==1) {
				if (data.getFc().getV() !=null) {
					if (mWuYeType.getKey()==110) {
						llHouse.setVisibility(View.GONE);
						llShop.setVisibility(View.GONE);
						
						// 隐藏合约信息
						ll_jianzumianji.setVisibility(View.VISIBLE);
						llFuKuanFangShi.setVisibility(View.GONE);
						llShuiFeiChengDan.setVisibility(View.GONE);
						lllouling.setVisibility(View.GONE);
						if (mAddressType.getKey()==0) {
							edt_Road.setText(data.getRoad()+"");
						}
					}else {
						if (data.getAddressType()==0) {
							mAddressType = new SyDictVm(0, "产权地址");
							tv_address_type.setText(mAddressType.getValue());
							ll_jianzumianji.setVisibility(View.VISIBLE);
							
							lllouling.setVisibility(View.VISIBLE);
							edt_Road.setText(data.getRoad());
						}else {
							mAddressType = new SyDictVm(1, "新楼盘地址");
							tv_address_type.setText(mAddressType.getValue());
							lllouling.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if (property==3) {
				if (data.getFc().getV() !=null) {
					// For property 3 a getFc() value other than "0" switches mAddressType to key
					// 1.
					if (!data.getFc().vToStr().equals("0")) {
						mAddressType = new SyDictVm(1, "新楼盘地址");
						tv_address_type.setText(mAddressType.getValue());
					}
				}
			}
			
			assignedPermission(edtMianJi, data.getAr());
			assignedPermission(edtDanJia, data.getPr());
			assignedPermission(edtZongJia, data.getTp());

			// Deposit choices are listed with keys 0 to 7 matching their positions, so
			// mYajinType's key is used as an index. Example: key 3 is below the size 8 and selects
			// the entry with key 3; that key is then written back with setKaution.
			if (deal == 1) 
			{
				YJdicts.add(new SyDictVm(0,
						"面议"));
				YJdicts.add(new SyDictVm(1,
						"押一付一"));
				YJdicts.add(new SyDictVm(2,
						"押一付二"));
				YJdicts.add(new SyDictVm(3,
						"押一付三"));
				YJdicts.add(new SyDictVm(4,
						"押二付一"));
				YJdicts.add(new SyDictVm(5,
						"押三付一"));
				YJdicts.add(new SyDictVm(6,
						"半年付不押"));
				YJdicts.add(new SyDictVm(
						7,
						"年付不押"));
				
				
				assignedPermission(edtZuJin, data.getPr());
				if (mYajinType.getKey()<YJdicts.size()){
					mYajinType=YJdicts.get(mYajinType.getKey());
				}
				
				data.setKaution(mYajinType.getKey());
				tv_yajin_type.setText(mYajinType.getValue());
				
			}
			
			// Each single-choice field follows the same rule: the stored value replaces the
			// default only when both the permission object and its value exist, and
			// assignedPermission then shows the name and applies the edit permission.
			if (data.getPa() != null&&data.getPa().getV()!=null) {
				mFuKuanFangShi = SyDictVm.findDict(CommonDict.getInstance()
						.getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS), data
						.getPa().getV());
			}
			assignedPermission(tvFuKuanFangShi, mFuKuanFangShi, data.getPa());

			if (data.getTa() != null && data.getTa().getV() != null) {
				mShuiFeiChengDan = SyDictVm.findDict(CommonDict.getInstance()
						.getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE), data
						.getTa().getV());
			}
			assignedPermission(tvShuiFeiChengDan, mShuiFeiChengDan, data.getTa());

			assignedPermission(edtWuGuangFei, data.getBm());

			assignedPermission(edtLouLin, data.getBt());

			if (data.getKf() != null
					&& data.getKf().getV() != null) {
				mKanFang = SyDictVm.findDict(CommonDict.getInstance()
						.getCommonDict(SyCommonDictVm.KEY_KAN_FAN), data
						.getKf().getV());
			}
			assignedPermission(tvKanFang, mKanFang, data.getKf());			
			

			// Stored status values are looked up in the sale list for deal 0 and in the rent list
			// for deal 1; other deals keep the default.
			switch(deal){
			case 0:
				if (data.getSt() != null && data.getSt().getV() != null) {
					mZhuangTai = SyDictVm.findDict(SyConstDict.DemandStatusForSale, data.getSt().getV());
				}
				break;
			case 1:
				if (data.getSt() != null && data.getSt().getV() != null) {
					mZhuangTai = SyDictVm.findDict(SyConstDict.DemandStatusForRent, data.getSt().getV());
				}
				break;
			}
						
			assignedPermission(tvZhuangTai, mZhuangTai, data.getSt());

			// The status row is hidden while registering and shown when editing.
			llZhuangTai.setVisibility(commitTask.isRegist()?View.GONE:View.VISIBLE);
			
			if (!commitTask.isRegist()) {
				llKanFang.setBackgroundResource(R.drawable.bottom_border_bg);
				llKanFang.setPadding(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));
			}
			
			// House fields: room counts, orientations, lift, household count, fees, fitting and
			// the household lists are read only for property category 1.
			if (property==1) {
				// 房间数
				assignedPermission(edtFang, data.getNor());
				assignedPermission(edtTing, data.getNoh());
				assignedPermission(edtWei, data.getNot());
				assignedPermission(edtYangTai, data.getNob());

				if (data.getPo() != null && data.getPo().getV() != null) {
					mKeTingChaoXiang = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS), data
							.getPo().getV());
				}
				assignedPermission(tvKeTingChaoXiang, mKeTingChaoXiang, data.getPo());

				if (data.getMbo() != null && data.getMbo().getV() != null) {
					mWoShiChaoXiang = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS), data
							.getMbo().getV());
				}
				assignedPermission(tvWoShiChaoXiang, mWoShiChaoXiang, data.getMbo());

				if (data.getLi() != null && data.getLi().getV() != null) {
					mDianTi = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_LIFT), data
							.getLi().getV());
				}
				assignedPermission(tvDianTi, mDianTi, data.getLi());

				if (data.getNf() != null && data.getNf().getV() != null) {
					mDanCenHuShu = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_FAMILY), data.getNf()
							.getV());
				}
				assignedPermission(tvDanCenHuShu, mDanCenHuShu, data.getNf());

				if (data.getJo() != null && data.getJo().getV() != null) {
					mYeZhuShuiFei = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_TAXES), data
							.getJo().getV());
				}
				assignedPermission(tvYeZhuShuiFei, mYeZhuShuiFei, data.getJo());

				if (data.getFi() != null && data.getFi().getV() != null) {
					mZhuanXiu = SyDictVm.findDict(CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_FITMENT), data
							.getFi().getV());
				}
				assignedPermission(tvZhuanXiu, mZhuanXiu, data.getFi());

				// Furniture and appliance keys are rebuilt from the demand; an empty result falls
				// back to the first key of the dictionary, so the label never starts blank.
				mJiaJu.clear();
				if (data.getFu() != null && data.getFu().getV() != null
						&& data.getFu().getV().size() > 0) {
					mJiaJu.addAll(data.getFu().getV());
				}
				
				// 没有家居信息时取默认值
				if (mJiaJu.size()==0){
					mJiaJu.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE).get(0).getKey());
				}
				assignedPermission(tvJiaJu, mJiaJu, data.getDt(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE));

				mJiaDian.clear();
				if (data.getAp() != null && data.getAp().getV() != null
						&& data.getAp().getV().size() > 0) {
					mJiaDian.addAll(data.getAp().getV());
				}
				
				// 没有家电信息时取默认值
				if (mJiaDian.size()==0){
					mJiaDian.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES).get(0).getKey());
				}
				
				
				assignedPermission(tvJiaDian, mJiaDian, data.getDt(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES));

				// The rental mode is read before updatehezhuxuqiu so the requirement rows match
				// the stored mode.
				if (data.getSh() != null && data.getSh().getV() != null) {
					mChuZuFangShi = data.getSh().getV();
				}

				updatehezhuxuqiu();
				
				// 年龄
				if (data.getTae() != null && data.getTae().getV() != null) {
					// Age, sex and work requirements use the stored value as a list index rather
					// than a key lookup. Example: a stored age value 2 selects the third entry of
					// the age list.
					mNianling = CommonDict.getInstance()
							.getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT)
							.get(data.getTae().getV());
				}
				assignedPermission(tv_nianling, mNianling, data.getTae());

				// 性别
				if (data.getTs() != null && data.getTs().getV() != null) {
					mXingBie = SyConstDict.SexDemand.get(data.getTs().getV());
				}
				assignedPermission(tv_xingbie, mXingBie, data.getTae());

				// 职业
				if (data.getTr() != null && data.getTr().getV() != null) {
					mGongZuo = SyConstDict.WorkDemand.get(data.getTr().getV());
				}
				assignedPermission(tv_zhiye, mGongZuo,data. getTae());

				assignedPermissionChuZu(tvChuZuFangShi, mChuZuFangShi,data.getSh());
				
			} else if (property==2) {
				// Shop fields: height, width, depth, layers, shop position and the list of chosen
				// trades, with the first trade key as fallback when none is stored.
				assignedPermission(edtHeight, data.getHe());
				 assignedPermission(edtWidth, data.getWi());
				 assignedPermission(edtDepth, data.getDe());
				 assignedPermission(edtLayers, data.getLa());
				 if (data.getStp() != null && data.getStp().getV() != null)
				 {
				 mPuWei = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(
				 SyCommonDictVm.KEY_SHOP_TYPE), data.getStp().getV());
				 }
				 assignedPermission(tvPuWei, mPuWei, data.getStp());

				 mHangYe.clear();
				 if (data.getDt() != null && data.getDt().getV() != null
				 && data.getDt().getV().size() > 0) {
				 mHangYe.addAll(data.getDt().getV());
				 }
				 
				// 没有行业信息时取默认值
				if (mHangYe.size()==0){
					mHangYe.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE).get(0).getKey());
				}
				 
				 assignedPermission(tvHangYe, mHangYe, data.getDt(),
						 CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE));
			}

			assignedPermission(edtGuangGaoYu, data.getSl());

			// The note is plain text and has no permission object, so it stays editable.
			edtFangYuanNote.setText(data.getDn());

			// assignedPermission first puts the raw text and applies the edit permission; the
			// Html.fromHtml call then replaces the text so "<br>" tags written by getDemandInfo
			// show as line breaks. Example: "a<br>b" is shown on two lines.
			assignedPermission(edtXuQiuMiaoShu, data.getPd());
			if (data.getPd() != null && data.getPd().getV() != null) {
				edtXuQiuMiaoShu.setText(Html.fromHtml(data.getPd().getV()));
			}
		}

		// Stored photo operations are spread over the photo views by type through
		// addPhotoOperationToView.
		List<PhotoOperation> pors = commitTask.getPhotoOperationList();
		if (pors != null && pors.size() > 0) {
			for (PhotoOperation photoOperation : pors) {
				addPhotoOperationToView(photoOperation);
			}
		}
		// The chosen config's name is shown and showKongJian sets the house-number inputs it calls
		// for.
		if(mSyAddressConfig!=null){
			tv_address_type.setText(mSyAddressConfig.getN());
			showKongJian(mSyAddressConfig);
		}
		
		keyUserInfor = data.getKeyUserInfor();
		if(keyUserInfor != null){
			tv_KeyPersion.setText(keyUserInfor.getName());
		}
		
		// 编辑界面，物业类型和物业地址不可编辑
		if (mAction == ACTION_change) {
			// In change mode the type, address type and estate fields cannot be edited;
			// showKongJian disables the house-number inputs for the same mode.
			tvWuYeType.setEnabled(false);
			tvWuYeType.setEnabled(false);
			tv_address_type.setEnabled(false);
			edtXiaoQu.setEnabled(false);
		}
	}
    /**
     * Shows the three requirement rows with a bottom border and 12dp vertical padding while
     * mChuZuFangShi is true, and hides them with a transparent row background otherwise; called
     * after loading and after each rental-mode choice.
     */
    private void updatehezhuxuqiu() {
        if (mChuZuFangShi) {
            llChuZuFangShi.setBackgroundResource(R.drawable.bottom_border_bg);
            llChuZuFangShi.setPadding(0, LocalDisplay.dp2px(12.0F), 0, LocalDisplay.dp2px(12.0F));

            ll_xingbieyaoqiu.setVisibility(View.VISIBLE);
            ll_zhiyeyaoqiu.setVisibility(View.VISIBLE);
            ll_nianlingyaoqiu.setVisibility(View.VISIBLE);
        } else {
            llChuZuFangShi.setBackgroundResource(R.color.transparent);
            ll_xingbieyaoqiu.setVisibility(View.GONE);
            ll_zhiyeyaoqiu.setVisibility(View.GONE);
            ll_nianlingyaoqiu.setVisibility(View.GONE);
        }
    }

    /**格式化多字典数据值*/
    private String multiDictStr(List<Integer> list, List<SyDictVm> dictlist) {
        // Joins the names of the listed keys with single spaces; keys missing from the dictionary
        // are skipped and the trailing space is cut. Example: keys [2,5] whose names are "A" and
        // "B" give "A B"; a null or empty list gives "".
        String s = "";

        if (list != null && list.size() > 0
                && dictlist != null && dictlist.size() > 0) {
            for (int i = 0 ; i < list.size(); i ++) {
                SyDictVm dict = SyDictVm.findDict(dictlist, list.get(i));
                if (dict != null) {
                    s += dict.getValue() + " ";
                }
            }
        }

        if (s.endsWith(" ")) {
            s = s.substring(0, s.length() - 1);
        }

        return s;
    }

    /**获取字典是否选中状态*/
    private boolean dictIsSelected(int value, List<Integer> list) {
        // Compares by int value and skips null entries; a null or empty list means not selected.
        if (list != null && list.size() > 0) {
            for (Integer integer : list) {
                if (integer != null && integer.intValue() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives each view the demand's getPh() value up to the first view whose type equals the
     * photo's type, and adds the photo only to that view; a photo with no matching type is
     * dropped.
     */
    private void addPhotoOperationToView(PhotoOperation photoOperation) {
        for (HousePhotoOperationView photoOperationView : photoViewList) {

            if (commitTask.getDemandData() != null) {
                photoOperationView.setPh(commitTask.getDemandData().getPh());
            }

            if (photoOperationView.getPhotoType() == photoOperation.getType()) {
                photoOperationView.addPhotoOperation(photoOperation);
                break;
            }
        }
    }

    /**
     * A newly taken photo is marked with operation 1 and carries its file path as the photo
     * string.
     */
    private void addTakePhotoToView(int type, File file) {
        PhotoOperation photo = new PhotoOperation();
        photo.setType(type);
        photo.setOperation(1);
        photo.setPhoto(file.toString());
        addPhotoOperationToView(photo);
    }
    /**配图操作__结束*/

    /**出租方式文字：true 合租，false 整租*/
    private String getChuZuFangShiStr(boolean b) {
        // Label for the rental mode: true gives "合租", false gives "整租".
        return b ? "合租" : "整租";
    }

    /**
     * Shows the rental-mode label; with a permission object, the view is enabled only when getE()
     * is 1, and getE() 0 reveals ll_EditHint.
     */
    private void assignedPermissionChuZu(TextView tv, boolean b, SyPermissionDemand pmd) {
        tv.setText(getChuZuFangShiStr(b));

        if (pmd != null) {
            tv.setEnabled(pmd.getE() == 1);
        }

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the dictionary name when given; a null permission leaves the enabled state and the
     * hint alone, getE() 1 enables the view, any other value disables it, and 0 also reveals
     * ll_EditHint.
     */
    private void assignedPermission(TextView tv, SyDictVm dict, SyPermissionDemand pmd) {
        if (dict != null) {
            tv.setText(dict.getValue());
        }
        if (pmd != null) {
            tv.setEnabled(pmd.getE() == 1);
        }

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the joined names of the chosen keys; the permission rules are the same as for a single
     * choice.
     */
    private void assignedPermission(TextView tv, List<Integer> list, SyPermissionDemandListInt pmd, List<SyDictVm> dictlist) {

        tv.setText(multiDictStr(list, dictlist));

        if (pmd != null) {
            tv.setEnabled(pmd.getE() == 1);
        }

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null permission leaves the input untouched, text included; otherwise the text comes from
     * vToStr() and the view is enabled only when getE() is 1.
     */
    private void assignedPermission(EditText et, SyPermissionDemand pmd) {

        if (pmd == null) {
            return;
        }

        et.setText(pmd.vToStr());
        et.setEnabled(pmd.getE() == 1);

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as the EditText variant, applied to a CustomSinnper.
     */
    private void assignedPermission(CustomSinnper et, SyPermissionDemand pmd) {

        if (pmd == null) {
            return;
        }

        et.setText(pmd.vToStr());
        et.setEnabled(pmd.getE() == 1);

        if (pmd != null && pmd.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the value only when the permission object exists, so a missing object silently drops
     * the input; getE() 0 also reveals ll_EditHint. The Integer, Double and Date overloads below
     * follow the same rule.
     */
    private void setPermissionValue(SyPermissionDemandString dst, String s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void setPermissionValue(SyPermissionDemandInt dst, Integer s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void setPermissionValue(SyPermissionDemandDouble dst, Double s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    private void setPermissionValue(SyPermissionDemandDate dst, Date s) {
        if (dst != null) {
            dst.setV(s);
        }

        if (dst != null && dst.getE() == 0) {
            findViewById(R.id.ll_EditHint).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the camera state that onCreate restores; hdFile is only stored when present.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (hdFile != null) {
            outState.putString("HdFile", hdFile.getPath());
        }
        outState.putInt("TakePhotoType", takePhotoType);
        outState.putBoolean("IsThumb", isThumb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stored here and restored in onResume, where a saved offset of 0 does not scroll.
        mScrollY = mSvContent.getScrollY();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mScrollY > 0) {
            mSvContent.smoothScrollTo(0, mScrollY);
        }
    }

    /**
     * Creates the receiver once and registers it for the commit broadcast; onDestroy unregisters
     * it and clears the field.
     */
    private void registBroadcast() {

        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    final String action = intent.getAction();

                    if (BrokerBroadcast.ACTION_COMMIT_FANGYUAN.equals(action)) {
                        Bundle bundle = intent.getExtras();

                        // Broadcasts without a task, or with something other than a
                        // SaleRentCommitTask, are ignored.
                        final Object object = bundle.get(BrokerBroadcast.BUNDLE_TASK);

                        if (object == null) {
                            return;
                        }

                        if (object instanceof SaleRentCommitTask) {
                            SaleRentCommitTask mTask = (SaleRentCommitTask) object;
                            // Status 1 closes the screen. Status 2 clears Ispublish and picks a
                            // reply by the result's getRes(): -20 offers sharing, -21 and -22
                            // offer the draft box, anything else (or no result) saves to the draft
                            // box and shows an error whose button closes the screen.
                            if(mTask.getStatus() == 1){
                                FangYuanRegistActivity2.this.finish();
                            }
                            // 保存草稿
                            if(mTask.getStatus() == 2){
                                Ispublish  = false;
                                SyCheckRepeateResult crr = mTask.getCrr();
                                String dt = "";
                                if(crr == null){
                                }else {
                                    dt = crr.getC();
                                }

                                //错误消息
                                String result = dt;
                                // Message choice: a result with an empty getC() uses getCt() when
                                // present, or a fixed text; otherwise getC(), or "" when there is
                                // no result, is followed by a line break and the draft-box hint.
                                if (crr != null && StringUtils.isEmpty(dt)) {
                                    if (!StringUtils.isEmpty(crr.getCt())) {
                                        result = crr.getCt()+"房源发布失败,存入草稿箱!"+ "稍后可以在草稿箱中进行查看!";
                                    } else {
                                        result = "房源发布失败,存入草稿箱!";
                                    }
                                } else {
                                    result = dt + "\r\n"+ "稍后可以在草稿箱中进行查看!";
                                }

                                if(crr != null &&crr.getRes() == -20){
                                    showShareHouseDlg(crr.getCt(),crr.getC());
                                } else if(crr != null &&crr.getRes() == -21){
                                    showSaveToDraftBox(crr.getCt(),crr.getC());
                                }else if(crr != null &&crr.getRes() == -22){
                                    showSaveToDraftBox(crr.getCt(),crr.getC());
                                }else{
                                    commitTask.saveToDraftBox();
                                    SyDialogHelper.showErrorDlg(FangYuanRegistActivity2.this,
                                            "系统提示", result,
                                            "好的",
                                            new SyMessageDialog.OnClickListener() {
                                                @Override
                                                public void onClick(SyMessageDialog dialog) {
                                                    FangYuanRegistActivity2.this.finish();
                                                }
                                            });
                                }
                            }
                        }


                    }
                }
            };
        }

        // Registration goes through BrokerBroadcast for the single commit action.
        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_COMMIT_FANGYUAN,
        }, mReceiver);
    }

    /**
     * Clearing the field lets registBroadcast create a new receiver if it is called again.
     */
    private void unregistBroadcast() {
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }
	
	/**
	 * Looks up every view, attaches the shared selector listener and sets up the price watchers;
	 * addPicSelector runs only after mLlContent is found, because it appends the photo sections to
	 * it.
	 */
	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		ll_holder_new_dizhi = (LinearLayout) findViewById(R.id.ll_holder_new_dizhi);
		edt_Road=(EditText) findViewById(R.id.edt_Road);
		edt_NoOfHousing=(EditText) findViewById(R.id.edt_NoOfHousing);
		edt_UnitNoOfHousing=(EditText) findViewById(R.id.edt_UnitNoOfHousing);
		edt_Floor=(EditText) findViewById(R.id.edt_Floor);
		edt_NoOfRoom=(EditText) findViewById(R.id.edt_NoOfRoom);
		
		tv_Road=(TextView) findViewById(R.id.tv_Road);
		tv_NoOfHousing=(TextView) findViewById(R.id.tv_NoOfHousing);
		tv_UnitNoOfHousing=(TextView) findViewById(R.id.tv_UnitNoOfHousing);
		tv_Floor=(TextView) findViewById(R.id.tv_Floor);
		tv_NoOfRoom=(TextView) findViewById(R.id.tv_NoOfRoom);
		
		tv_zhi=(TextView) findViewById(R.id.tv_zhi);
		
		
		mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
		mTvSubTitle.setText("");

		ll_xingbieyaoqiu = (LinearLayout) findViewById(R.id.ll_xingbieyaoqiu);
		ll_zhiyeyaoqiu = (LinearLayout) findViewById(R.id.ll_zhiyeyaoqiu);
		ll_nianlingyaoqiu = (LinearLayout) findViewById(R.id.ll_nianlingyaoqiu);
		tv_KeyPersion = (TextView) findViewById(R.id.tv_KeyPersion);
		tv_KeyPersion.setOnClickListener(selectorClick);

		tv_xingbie = (TextView) findViewById(R.id.tv_xingbieyaoqiu);
		tv_xingbie.setOnClickListener(selectorClick);

		tv_zhiye = (TextView) findViewById(R.id.tv_zhiyeyaoqiu);
		tv_zhiye.setOnClickListener(selectorClick);
		tv_nianling = (TextView) findViewById(R.id.tv_nianlingyaoqiu);
		tv_nianling.setOnClickListener(selectorClick);

		mSvContent = (ScrollView) findViewById(R.id.sv_content);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content_regist);
		mLlCustomerHolder = (LinearLayout) findViewById(R.id.ll_customer_holder);

		addPicSelector();

		mTvNoCustomerHint = (TextView) findViewById(R.id.tv_no_customer_hint);
		mTvCustomerTitle = (TextView) findViewById(R.id.tv_customer_title);

		mLlNotRegistCustomerHolder = (LinearLayout) findViewById(R.id.ll_notregist_customerinfo);
		mBtnNotRegistCustomer = (SlidButton) findViewById(R.id.sbtn_notregist_customerinfo);

		// Turning the switch on hides the customer block and shows a notice; turning it off shows
		// the block again, and isshow follows the state.
		mBtnNotRegistCustomer
		.SetOnChangedListener(new SlidButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean isChanged) {
				isshow = isChanged;
				if (isChanged) {
					hideCustomerInfo();
					showNotice();
				} else {
					showCustomerInfo();
				}
			}
		});

		// The check button sends the address to the repeat check in checkRepeat.
		mBtnCheck = (Button) findViewById(R.id.btn_check);
		mBtnCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkRepeat();
			}
		});

		tvWuYeType = (TextView) findViewById(R.id.tv_wuye_type);
		tvWuYeType.setOnClickListener(selectorClick);
		tv_address_type = (TextView) findViewById(R.id.tv_address_type);
		tv_address_type.setOnClickListener(selectorClick);
		tv_yajin_type = (TextView) findViewById(R.id.tv_yajin_type);
		tv_yajin_type.setOnClickListener(selectorClick);
		tvWuYeDiZhiHint = (TextView) findViewById(R.id.tv_wuye_dizhi_hint);
		edtXiaoQu = (EditText) findViewById(R.id.edt_xiaoqu);
		lllouling = (LinearLayout) findViewById(R.id.lllouling);
		ll_addressType = (LinearLayout) findViewById(R.id.ll_addressType);

		llHouse = (LinearLayout) findViewById(R.id.ll_holder_house);
		llShop = (LinearLayout) findViewById(R.id.ll_holder_shop);

		edtFang = (EditText) findViewById(R.id.edt_fang);
		edtTing = (EditText) findViewById(R.id.edt_ting);
		edtWei = (EditText) findViewById(R.id.edt_wei);
		edtYangTai = (EditText) findViewById(R.id.edt_yangtai);
		edtHeight = (EditText) findViewById(R.id.edt_height);
		edtWidth = (EditText) findViewById(R.id.edt_width);
		edtDepth = (EditText) findViewById(R.id.edt_depth);
		edtLayers = (EditText) findViewById(R.id.edt_layers);
		edtMianJi = (EditText) findViewById(R.id.edt_mianji);
		edt_zhi = (EditText) findViewById(R.id.edt_zhi);

		llZongJia = (LinearLayout) findViewById(R.id.ll_zongjia);
		edtZongJia = (CleanableEditText) findViewById(R.id.edt_zongjia);
		llDanJia = (LinearLayout) findViewById(R.id.ll_danjia);
		edtDanJia = (CleanableEditText) findViewById(R.id.edt_danjia);
		// Clearing a price field decides the direction: clearing the total makes the total drive
		// the unit price, clearing the unit price makes the unit price drive the total.
		edtZongJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			
			@Override
			public void Blank() {
				IsZongJiachange=true;
			}
		});
		edtDanJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			
			@Override
			public void Blank() {
				IsZongJiachange=false;
			}
		});
		// Unit price is total * 10000 / area. Example: total 150 and area 100 give 150 * 10000 /
		// 100 = 15000, shown as "15000.00".
		edtZongJia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String mmianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(mmianji)) {
					return;
				}
				double mianji = StringUtils.strToDouble(mmianji);
				String ms = edtZongJia.getText().toString();
				if (StringUtils.isEmpty(ms)) {
					return;
				}
				// Zero area returns early, which also keeps the division from running with a zero
				// divisor.
				if(mianji==0)
				{
					return;
				}
				if(!IsZongJiachange)
				{
					return;
				}
				preDanjia = StringUtils.doubleformat(StringUtils
						.strToDouble(ms)
						.doubleValue()
						* 10000 / mianji);

				String pre = "" + String.format("%.2f", preDanjia);
				// Setting the unit price fires the unit-price watcher, which returns at once
				// because IsZongJiachange is true, so the two watchers do not feed each other.
				edtDanJia.setText(pre);
				edtDanJia.setSelection(pre.length());// 将光标移至文字末尾
			}

		});
		// Total is unit price * area / 10000. Example: unit price 15000 and area 100 give 150,
		// shown as "150.0".
		edtDanJia.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String mmianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(mmianji)) {
					return;
				}
				double mianji = StringUtils.strToDouble(mmianji);
				String ms = edtDanJia.getText().toString();
				if (StringUtils.isEmpty(ms)) {
					return;
				}
				if(IsZongJiachange)
				{
					return;
				}
				preZongjia = StringUtils.doubleformat(StringUtils
						.strToDouble(ms)
						.doubleValue()
						* mianji / 10000);
				String pre = "" + String.format("%.1f", preZongjia);
				// Setting the total fires the total watcher, which returns because IsZongJiachange
				// is false here.
				edtZongJia.setText(pre);
				edtZongJia.setSelection(pre.length());// 将光标移至文字末尾
			}

		});

		// Keeps the area to two decimals and recomputes the total from the unit price while the
		// unit price drives.
		edtMianJi.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String pre = edtMianJi.getText().toString();
				if (!StringUtils.isEmpty(pre)) {
					// More than two digits after the point triggers rounding. Example: "85.456"
					// has 6 - 1 - 2 = 3 decimals, so it is rewritten with two decimals via
					// doubleformatFloor and "%.2f".
					if (pre.contains(".")
							&& (pre.length() - 1 - pre.indexOf(".")) > 2) {

						pre = String.format("%.2f", StringUtils.doubleformatFloor(StringUtils.strToDouble(pre)
								.doubleValue()));
						// setText runs this watcher again with at most two decimals, and that
						// nested run recomputes the total, so the outer run can return.
						edtMianJi.setText(pre);
						edtMianJi.setSelection(pre.length()); // 将光标移至文字末尾
						return;

					}
					double mianji = StringUtils.strToDouble(pre);
					String ms = edtDanJia.getText().toString();
					if (StringUtils.isEmpty(ms)) {
						return;
					}
					if(IsZongJiachange)
					{
						return;
					}
					preZongjia = StringUtils.doubleformat(StringUtils
							.strToDouble(ms)
							.doubleValue()
							* mianji / 10000);

					pre = "" + String.format("%.1f", preZongjia);
					
					edtZongJia.setText(pre);
					edtZongJia.setSelection(pre.length());// 将光标移至文字末尾
				}
			}

		});

		llZuJin = (LinearLayout) findViewById(R.id.ll_zujin);
		ll_yajin = (LinearLayout) findViewById(R.id.ll_yajin);
		ll_jianzumianji = (LinearLayout) findViewById(R.id.ll_jianzumianji);
		edtZuJin = (EditText) findViewById(R.id.edt_zujin);
		tvKeTingChaoXiang = (TextView) findViewById(R.id.tv_ketingchaoxiang);
		tvKeTingChaoXiang.setOnClickListener(selectorClick);
		tvWoShiChaoXiang = (TextView) findViewById(R.id.tv_woshichaoxiang);
		tvWoShiChaoXiang.setOnClickListener(selectorClick);
		tvDianTi = (TextView) findViewById(R.id.tv_dianti);
		tvDianTi.setOnClickListener(selectorClick);
		tvDanCenHuShu = (TextView) findViewById(R.id.tv_dancenhushu);
		tvDanCenHuShu.setOnClickListener(selectorClick);
		edtWuGuangFei = (EditText) findViewById(R.id.edt_wuguangfui);
		edtLouLin = (EditText) findViewById(R.id.edt_louling);
		llYeZhuShuiFei = (LinearLayout) findViewById(R.id.ll_yezhushuifei);
		tvYeZhuShuiFei = (TextView) findViewById(R.id.tv_yezhushuifei);
		tvYeZhuShuiFei.setOnClickListener(selectorClick);
		llShuiFeiChengDan = (LinearLayout) findViewById(R.id.ll_shuifeichengdan);
		tvShuiFeiChengDan = (TextView) findViewById(R.id.tv_shuifeichengdan);
		tvShuiFeiChengDan.setOnClickListener(selectorClick);
		llFuKuanFangShi = (LinearLayout) findViewById(R.id.ll_fukuanfangshi);
		tvFuKuanFangShi = (TextView) findViewById(R.id.tv_fukuanfangshi);
		tvFuKuanFangShi.setOnClickListener(selectorClick);
		llYeZhuanXiu = (LinearLayout) findViewById(R.id.ll_zhuanxiu);
		tvZhuanXiu = (TextView) findViewById(R.id.tv_zhuanxiuzhuankuang);
		tvZhuanXiu.setOnClickListener(selectorClick);

		llJiaJu = (LinearLayout) findViewById(R.id.ll_jiaju);
		tvJiaJu = (TextView) findViewById(R.id.tv_jiaju);
		tvJiaJu.setOnClickListener(selectorClick);

		llJiaDian = (LinearLayout) findViewById(R.id.ll_jiadian);
		tvJiaDian = (TextView) findViewById(R.id.tv_jiadian);
		tvJiaDian.setOnClickListener(selectorClick);

		llChuZuFangShi = (LinearLayout) findViewById(R.id.ll_chuzufangshi);
		tvChuZuFangShi = (TextView) findViewById(R.id.tv_chuzufangshi);
		tvChuZuFangShi.setOnClickListener(selectorClick);

		tvKanFang = (TextView) findViewById(R.id.tv_kanfang);
		tvKanFang.setOnClickListener(selectorClick);
		llKanFang = (LinearLayout) findViewById(R.id.ll_kanfang);
		llZhuangTai = (LinearLayout) findViewById(R.id.ll_zhuangtai);
		tvZhuangTai = (TextView) findViewById(R.id.tv_zhuangtai);
		tvZhuangTai.setOnClickListener(selectorClick);
		tvPuWei = (TextView) findViewById(R.id.tv_shop_weizhi);
		tvPuWei.setOnClickListener(selectorClick);
		tvHangYe = (TextView) findViewById(R.id.tv_shop_hangye);
		tvHangYe.setOnClickListener(selectorClick);

		edtGuangGaoYu = (EditText) findViewById(R.id.edt_guanggaoyu);
		edtFangYuanNote = (EditText) findViewById(R.id.edt_beizhu);
		edtXuQiuMiaoShu = (EditText) findViewById(R.id.edt_xuqiumiaoxu);

		// The estate field takes no typing; a tap opens the estate search with request code 0,
		// whose result onActivityResult writes back.
		edtXiaoQu.setKeyListener(null);
		edtXiaoQu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				XiaoQuSearchActivity.searchXiaoQu(
						FangYuanRegistActivity2.this, 0, null);
			}
		});

		// Returning false lets the EditText handle the touch as usual while the parent ScrollView
		// is told not to take it, so the long text fields can scroll themselves.
		View.OnTouchListener tl = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// 请求上级scrollview不要拦截touch事件
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		};

		edtFangYuanNote.setOnTouchListener(tl);
		edtXuQiuMiaoShu.setOnTouchListener(tl);

	}

	private void showCustomerInfo() {
		mTvCustomerTitle.setVisibility(View.VISIBLE);
		mLlCustomerHolder.setVisibility(View.VISIBLE);
	}

	private void hideCustomerInfo() {
		mTvCustomerTitle.setVisibility(View.GONE);
		mLlCustomerHolder.setVisibility(View.GONE);
	}

	private void showNotice() {
		SyDialogHelper.showInfoDlg(FangYuanRegistActivity2.this, null,
				getString(R.string.notregist_customerinfo_notice), "知道了");
	}

	/**
	 * True when the task's customer id or the id of any listed customer equals NULL_CUSTOMER_ID,
	 * ignoring case; a null id does not match.
	 */
	private boolean hasNullCustomer() {
		if (ConstDefine.NULL_CUSTOMER_ID.equalsIgnoreCase(commitTask
				.getCustomerId()))
			return true;
		List<SyServiceCustomerVm> list = commitTask
				.getCustomerList();
		if (list != null && list.size() >= 0) {
			for (SyServiceCustomerVm customer : list) {
				if (ConstDefine.NULL_CUSTOMER_ID.equalsIgnoreCase(customer
						.getId()))
					return true;
			}
		}

		return false;
	}

	/**
	 * 添加客户信息
	 */
	private void addCustomerView() {
		// Rebuilds the customer views from the task's list. An empty list is replaced by one
		// placeholder with fresh permission objects, Tel2, Tel3 and Address marked with setR(0),
		// marital status 4 and the task's customer id, and that list is stored in the task.
		List<SyServiceCustomerVm> list;
		// When editing, the customer is already recorded, so the switch for skipping customer
		// entry is hidden, so that choice can no longer be made.
		if (!commitTask.isRegist()) {// 已收录客户
			mLlNotRegistCustomerHolder.setVisibility(View.GONE);
		}
		// Old views are removed first, so calling this again does not duplicate rows.
		customerViewList.clear();
		mLlCustomerHolder.removeAllViews();
		int margin = LocalDisplay.dp2px(16);
		list = commitTask.getCustomerList();
		if (null == list || list.size()==0) {
			list = new ArrayList<SyServiceCustomerVm>();
			SyServiceCustomerVm customer = new SyServiceCustomerVm();
			customer.setName(new SyPermissionDemandString());
			customer.setGender(new SyPermissionDemandBool());
			customer.setTel1(new SyPermissionDemandString());
			customer.setTel2(new SyPermissionDemandString());
			customer.getTel2().setR(0);
			customer.setTel3(new SyPermissionDemandString());
			customer.getTel3().setR(0);
			customer.setAddress(new SyPermissionDemandString());
			customer.getAddress().setR(0);
			customer.setMaritalStatus(new SyPermissionDemandInt());
			customer.getMaritalStatus().setV(4);
			customer.setId(commitTask.getCustomerId());
			list.add(customer);
			commitTask.setCustomerList(list);

		}
		// The first view is added with no margin and every later one with a 16dp top margin.
		for (int i = 0; i < list.size(); ++i) {
			CustomerInfoView custView = new CustomerInfoView(this);
			if (i == 0)
				mLlCustomerHolder.addView(custView.getView());
			else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, margin, 0, 0);
				mLlCustomerHolder.addView(custView.getView(), params);
			}
			customerViewList.add(custView);
			
			SyServiceCustomerVm customerModel=list.get(i);
			// In change mode all six customer fields get setE(0) before binding, so the view
			// receives them marked with that value.
			if(mAction==ACTION_change){
				customerModel.getAddress().setE(0);
				customerModel.getName().setE(0);
				customerModel.getGender().setE(0);
				customerModel.getTel1().setE(0);
				customerModel.getTel2().setE(0);
				customerModel.getTel3().setE(0);
			}
			
			custView.bindCustomer(customerModel);
		}
		// A given customer's block is hidden and left unchanged, and so is the switch for no owner.
		if (forCustomer) {
			hideCustomerInfo();
			mTvNoCustomerHint.setVisibility(View.GONE);
			mBtnNotRegistCustomer.setVisibility(View.GONE);
		}
	}

    // 添加图片选择器
    private void addPicSelector() {
        // For every photo type a label and a HousePhotoOperationView are appended to mLlContent,
        // and each view reports to this activity.
        int padding = LocalDisplay.dp2px(10);
        LinearLayout.LayoutParams mLParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (SyDictVm vm : SyConstDict.HousePhotoType) {
            TextView text = new TextView(this, null, R.style.FangYuanFieldStyle);
            text.setText(vm.getValue());
            text.setPadding(padding, padding, padding, padding);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setTextColor(getResources().getColor(R.color.comment_text_color));
            mLlContent.addView(text);

            HousePhotoOperationView photoView = new HousePhotoOperationView(this, vm.getKey(), true);
            // Change mode is passed on to every photo view through setIsSale2RentOrRent2Sale.
            photoView.setIsSale2RentOrRent2Sale(mAction == ACTION_change ? true : false);
            photoView.setListener(this);
            photoViewList.add(photoView);
            mLlContent.addView(photoView.getView(), mLParams);
        }
    }

    /**
     * The chosen person comes back under RESULT_FIRST_USER and is handled in onActivityResult.
     */
    protected void showKeyPersionList() { // 显示关键人列表
        KeyPersionSearchActivity.show(this);
    }

    /**
     * Single-choice pickers share one pattern: rows carry their SyDictVm as the tag, and a tap
     * stores that tag in the field, shows its name and closes the pop-up.
     */
    protected void showzhiyeDlg() { // 显示职业选择对话框
        List<SyDictVm> arrays = SyConstDict.WorkDemand;
        showDialog(getString(R.string.zhiyeyaoqiu), arrays, mGongZuo,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGongZuo = (SyDictVm) v.getTag();
                        tv_zhiye.setText(mGongZuo.getValue());
                        dismissDialog();
                    }
                });
    }

    protected void showxingbieDlg() {
        // 显示性别选择对话框
        List<SyDictVm> arrays = SyConstDict.SexDemand;
        showDialog(getString(R.string.xingbieyaoqiu), arrays, mXingBie,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mXingBie = (SyDictVm) v.getTag();
                        tv_xingbie.setText(mXingBie.getValue());
                        dismissDialog();
                    }
                });
    }

    protected void shownianlingDlg() {
        // 显示年龄选择对话框
        List<SyDictVm> arrays = CommonDict.getInstance().getCommonDict(
                SyCommonDictVm.KEY_AGE_LIMIT);
        showDialog(getString(R.string.nianlingyaoqiu), arrays, mNianling,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNianling = (SyDictVm) v.getTag();
                        tv_nianling.setText(mNianling.getValue());
                        dismissDialog();
                    }
                });
    }

    /**
     * YJdicts is empty unless updateContent ran with deal category 1, in which case no pop-up
     * appears.
     */
    private void showYajinTypeDlg() {
        showDialog(getString(R.string.yajin_type), YJdicts, mYajinType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYajinType = (SyDictVm) v.getTag();
                tv_yajin_type.setText(mYajinType.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * Reloads the address configs for the property category, or for 110 when the current type has
     * key 110 and the property category is 1 or 3, and shows them as a pop-up.
     */
    private void showAddressTypeDlg() { // 显示地址类型选择对话框
        int pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
        list_DiZhi.clear();

        if (mWuYeType.getKey() == 110 && (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3)) {
            pc = 110;
        }
        List<SyAddressConfig> lists = cad.getAddressConfig(Cid, pc);
        if (lists != null && lists.size() > 0) {
            for (SyAddressConfig l : lists) {
                list_DiZhi.add(l);
            }
        }
        showDialog(getString(R.string.address_type), list_DiZhi, mSyAddressConfig,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSyAddressConfig = (SyAddressConfig) v.getTag();
                        if (mSyAddressConfig != null) {
                            tv_address_type.setText(mSyAddressConfig.getN());
                            showKongJian(mSyAddressConfig);
                        }
                        // After a choice, type 110 hides the house, shop, payment, tax and
                        // building-age rows; property 1 or 3 otherwise shows the house and area
                        // rows, with payment and tax hidden for categories 5 and 7 and the house
                        // block hidden for property 3.
                        if (mWuYeType.getKey() == 110 && (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3)) {
                            llHouse.setVisibility(View.GONE);
                            llShop.setVisibility(View.GONE);
                            ll_jianzumianji.setVisibility(View.GONE);
                            llFuKuanFangShi.setVisibility(View.GONE);
                            llShuiFeiChengDan.setVisibility(View.GONE);
                            lllouling.setVisibility(View.GONE);
                        } else if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            llHouse.setVisibility(View.VISIBLE);
                            ll_jianzumianji.setVisibility(View.VISIBLE);
                            if (category == 7 || category == 5) {
                                llFuKuanFangShi.setVisibility(View.GONE);
                                llShuiFeiChengDan.setVisibility(View.GONE);
                            } else {
                                llFuKuanFangShi.setVisibility(View.VISIBLE);
                                llShuiFeiChengDan.setVisibility(View.VISIBLE);
                            }

                            lllouling.setVisibility(View.VISIBLE);
                            if (mSyAddressConfig != null && mSyAddressConfig.getAt() == 0) {
                                llHouse.setVisibility(View.VISIBLE);
                            }
                            if (mSyAddressConfig != null && mSyAddressConfig.getAt() == 1) {
                                llHouse.setVisibility(View.VISIBLE);
                            }
                            if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                                llHouse.setVisibility(View.GONE);
                            }
                        }
                        dismissDialog();
                    }
                });
    }

    /**
     * The list is the dictionary of the demand's property category (house, shop, office,
     * warehouse or land).
     */
    private void showWuYeTypeDlg() { // 显示物业类型选择对话框
        // With a property category outside 1, 2, 3, 4 and 8 the list stays null and showDialog
        // shows nothing.
        List<SyDictVm> list = null;
        switch (ConstDefine.propertyCategoryOfDemand(commitTask
                .getDemandCategory())) {
            case 1:
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
                break;
            case 2:
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_SHANG_PU_TYPE);
                break;
            case 3:
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
                break;
            case 4:
                list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAREHOUSE_TYPE);
                break;
            case 8:
                list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LAND_TYPE);
                break;
        }
        showDialog(getString(R.string.wuye_type), list, mWuYeType,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWuYeType = (SyDictVm) v.getTag();
                        // Only property categories 1 and 3 re-lay out the form on a type change;
                        // other categories just take the new name.
                        if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            // Picking type 110 loads the 110 address configs, selects the first,
                            // records last_pc 110 and hides the house, shop, payment, tax,
                            // building-age and edt_zhi rows.
                            if (mWuYeType.getKey() == 110) {
                                int pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
                                list_DiZhi.clear();
                                last_pc = 110;
                                List<SyAddressConfig> lists = cad.getAddressConfig(Cid, 110);
                                if (lists != null && lists.size() > 0) {
                                    for (SyAddressConfig l : lists) {
                                        list_DiZhi.add(l);
                                    }
                                    if (list_DiZhi.size() > 0) {
                                        mSyAddressConfig = list_DiZhi.get(0);
                                    }
                                    if (mSyAddressConfig != null) {
                                        tv_address_type.setText(mSyAddressConfig.getN());
                                        showKongJian(mSyAddressConfig);
                                    }
                                }

                                if (category == 0) {
                                    llKanFang.setVisibility(View.GONE);
                                    llDanJia.setVisibility(View.VISIBLE);
                                }
                                if (category == 5) {
                                    llKanFang.setVisibility(View.GONE);
                                    ll_yajin.setVisibility(View.GONE);
                                }

                                llHouse.setVisibility(View.GONE);
                                llShop.setVisibility(View.GONE);
                                ll_jianzumianji.setVisibility(View.VISIBLE);
                                llFuKuanFangShi.setVisibility(View.GONE);
                                llShuiFeiChengDan.setVisibility(View.GONE);
                                lllouling.setVisibility(View.GONE);
                                tv_zhi.setVisibility(View.GONE);
                                edt_zhi.setVisibility(View.GONE);

                            } else {
                                // Leaving type 110 reloads the configs for the property category
                                // and selects the first; moving between other types keeps the
                                // current address choice.
                                if (last_pc == 110) {
                                    int pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
                                    list_DiZhi.clear();
                                    List<SyAddressConfig> lists = cad.getAddressConfig(Cid, pc);
                                    if (lists != null && lists.size() > 0) {
                                        for (SyAddressConfig l : lists) {
                                            list_DiZhi.add(l);
                                        }
                                        if (list_DiZhi.size() > 0) {
                                            mSyAddressConfig = list_DiZhi.get(0);
                                        }
                                        if (mSyAddressConfig != null) {
                                            tv_address_type.setText(mSyAddressConfig.getN());
                                            showKongJian(mSyAddressConfig);
                                        }
                                    }
                                }
                                // last_pc goes back to the property category here, so a later
                                // reload uses the normal list.
                                last_pc = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());

                                if (category == 0) {
                                    llKanFang.setVisibility(View.VISIBLE);
                                    llDanJia.setVisibility(View.VISIBLE);
                                }
                                if (category == 5) {
                                    llKanFang.setVisibility(View.VISIBLE);
                                    ll_yajin.setVisibility(View.VISIBLE);
                                    tv_zhi.setVisibility(View.VISIBLE);
                                    edt_zhi.setVisibility(View.VISIBLE);
                                }

                                llHouse.setVisibility(View.VISIBLE);
                                ll_jianzumianji.setVisibility(View.VISIBLE);
                                llFuKuanFangShi.setVisibility(View.VISIBLE);
                                llShuiFeiChengDan.setVisibility(View.VISIBLE);
                                lllouling.setVisibility(View.VISIBLE);
                                if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                                    llHouse.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The label is updated for every category, including those without a
                        // re-layout.
                        tvWuYeType.setText(mWuYeType.getValue());
                        dismissDialog();
                    }
                });
    }


    // 按地址配置显示或隐藏房号各输入项
    private void showKongJian(SyAddressConfig mSyAddressConfig) {
        // Sets up the five house-number inputs from the config's field list; a null config does
        // nothing, and a list with fewer than five fields changes no input.
        if (mSyAddressConfig == null) return;
        SyForSaleRentDemandData demand = commitTask.getDemandData();
        Af =
                mSyAddressConfig.getAf();

        if (Af != null && Af.size() >= 5) {
            SyAddressFieldConfig psr = Af.get(0);
            SyAddressFieldConfig rk = Af.get(1);
            SyAddressFieldConfig tw = Af.get(2);
            SyAddressFieldConfig sz = Af.get(3);
            SyAddressFieldConfig jz = Af.get(4);
            // A field whose isD() is false is hidden and its input filled with getDv(); a visible
            // field takes the demand's stored value or "" when there is no demand. getU() labels
            // the field in both cases.
            if (!psr.isD()) {
                edt_Road.setText(psr.getDv());
                edt_Road.setVisibility(View.GONE);
                tv_Road.setVisibility(View.GONE);
                tv_Road.setText(psr.getU());
            } else {
                if (demand != null) {
                    edt_Road.setText(demand.getRd() == null ? "" : demand.getRd());
                } else {
                    edt_Road.setText("");
                }
                edt_Road.setVisibility(View.VISIBLE);
                tv_Road.setVisibility(View.VISIBLE);
                tv_Road.setText(psr.getU());
            }

            if (!rk.isD()) {
                edt_NoOfHousing.setText(rk.getDv());
                edt_NoOfHousing.setVisibility(View.GONE);
                tv_NoOfHousing.setVisibility(View.GONE);
                tv_NoOfHousing.setText(rk.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_NoOfHousing, demand.getNh());
                } else {
                    edt_NoOfHousing.setText("");
                }
                edt_NoOfHousing.setVisibility(View.VISIBLE);
                tv_NoOfHousing.setVisibility(View.VISIBLE);
                tv_NoOfHousing.setText(rk.getU());
            }

            if (!tw.isD()) {
                edt_UnitNoOfHousing.setText(tw.getDv());
                edt_UnitNoOfHousing.setVisibility(View.GONE);
                tv_UnitNoOfHousing.setVisibility(View.GONE);
                tv_UnitNoOfHousing.setText(tw.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_UnitNoOfHousing, demand.getUh());
                } else {
                    edt_UnitNoOfHousing.setText("");
                }
                edt_UnitNoOfHousing.setVisibility(View.VISIBLE);
                tv_UnitNoOfHousing.setVisibility(View.VISIBLE);
                tv_UnitNoOfHousing.setText(tw.getU());
            }

            if (!sz.isD()) {
                edt_Floor.setText(sz.getDv());
                edt_Floor.setVisibility(View.GONE);
                tv_Floor.setVisibility(View.GONE);
                tv_Floor.setText(sz.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_Floor, demand.getFc());
                } else {
                    edt_Floor.setText("");
                }
                edt_Floor.setVisibility(View.VISIBLE);
                tv_Floor.setVisibility(View.VISIBLE);
                tv_Floor.setText(sz.getU());
            }

            if (!jz.isD()) {
                edt_NoOfRoom.setText(jz.getDv());
                edt_NoOfRoom.setVisibility(View.GONE);
                tv_NoOfRoom.setVisibility(View.GONE);
                tv_NoOfRoom.setText(jz.getU());
            } else {
                if (demand != null) {
                    assignedPermission(edt_NoOfRoom, demand.getNr());
                } else {
                    edt_NoOfRoom.setText("");
                }
                edt_NoOfRoom.setVisibility(View.VISIBLE);
                tv_NoOfRoom.setVisibility(View.VISIBLE);
                tv_NoOfRoom.setText(jz.getU());
            }

        }

        // In change mode all five inputs are disabled whatever the config says.
        if (mAction == ACTION_change) {
            edt_Road.setEnabled(false);
            edt_NoOfHousing.setEnabled(false);
            edt_UnitNoOfHousing.setEnabled(false);
            edt_Floor.setEnabled(false);
            edt_NoOfRoom.setEnabled(false);
        }

    }

    private void showKeTingChaoXiangDlg() {
        List<SyDictVm> dicts = null;
        // Deal categories 0 and 1 list KEY_ORIENTATIONS, 2 and 3 list KEY_ORIENTATIONS_TO_BUY;
        // other values leave the list null and no pop-up appears.
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.ketingchaoxiang), dicts, mKeTingChaoXiang, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mKeTingChaoXiang = (SyDictVm) v.getTag();
                tvKeTingChaoXiang.setText(mKeTingChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showWoShiChaoXiangDlg() {
        List<SyDictVm> dicts = null;
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.woshichaoxiang), dicts, mWoShiChaoXiang, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mWoShiChaoXiang = (SyDictVm) v.getTag();
                tvWoShiChaoXiang.setText(mWoShiChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showDianTiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT);
        showDialog(getString(R.string.dianti), dicts, mDianTi, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDianTi = (SyDictVm) v.getTag();
                tvDianTi.setText(mDianTi.getValue());
                dismissDialog();
            }
        });
    }

    private void showDanCenHuShuDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY);
        showDialog(getString(R.string.dancenhushu), dicts, mDanCenHuShu, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDanCenHuShu = (SyDictVm) v.getTag();
                tvDanCenHuShu.setText(mDanCenHuShu.getValue());
                dismissDialog();
            }
        });
    }

    private void showYeZhuShuiFeiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES);
        showDialog(getString(R.string.yezhushuifei), dicts, mYeZhuShuiFei, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mYeZhuShuiFei = (SyDictVm) v.getTag();
                tvYeZhuShuiFei.setText(mYeZhuShuiFei.getValue());
                dismissDialog();
            }
        });
    }

    private void showShuiFeiChengDanDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE);
        showDialog(getString(R.string.shuifeichengdan), dicts, mShuiFeiChengDan, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mShuiFeiChengDan = (SyDictVm) v.getTag();
                tvShuiFeiChengDan.setText(mShuiFeiChengDan.getValue());
                dismissDialog();
            }
        });
    }

    private void showFuKuanFangShiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS);
        showDialog(getString(R.string.fukuanfangshi), dicts, mFuKuanFangShi, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mFuKuanFangShi = (SyDictVm) v.getTag();
                tvFuKuanFangShi.setText(mFuKuanFangShi.getValue());
                dismissDialog();
            }
        });
    }

    private void showZhuanXiuDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT);
        showDialog(getString(R.string.zhuanxiuzhuankuang), dicts, mZhuanXiu, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mZhuanXiu = (SyDictVm) v.getTag();
                tvZhuanXiu.setText(mZhuanXiu.getValue());
                dismissDialog();
            }
        });
    }

    private void showKanFangDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN);
        showDialog(getString(R.string.kanfang), dicts, mKanFang, new OnClickListener() {

            @Override
            public void onClick(View v) {
                mKanFang = (SyDictVm) v.getTag();
                tvKanFang.setText(mKanFang.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * Only statuses listed in the demand's getStv() are offered, each looked up in the list for
     * the current deal category; null entries and values not found are skipped, and with none left
     * nothing is shown.
     */
    private void showZhuangTaiDlg() {
        List<Integer> stv = commitTask.getDemandData().getStv();
        if (stv == null || stv.size() == 0) {
            return;
        }
        List<SyDictVm> dicts = new ArrayList<SyDictVm>();
        for (Integer item : stv) {
            if (item == null) {
                continue;
            }
            SyDictVm vm = null;
            switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
                case 0:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusForSale, item);
                    break;
                case 1:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusForRent, item);
                    break;
                case 2:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusToBuy, item);
                    break;
                case 3:
                    vm = SyDictVm.findDict(SyConstDict.DemandStatusToRent, item);
                    break;
            }
            if (vm != null) {
                dicts.add(vm);
            }
        }
        if (dicts.size() > 0) {
            showDialog(getString(R.string.zhuangtai), dicts, mZhuangTai, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mZhuangTai = (SyDictVm) v.getTag();
                    tvZhuangTai.setText(mZhuangTai.getValue());
                    dismissDialog();
                }
            });
        }
    }

    private void showPuWeiDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE);
        showDialog(getString(R.string.shop_weizhi), dicts, mPuWei, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPuWei = (SyDictVm) v.getTag();
                tvPuWei.setText(mPuWei.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * Multi-choice pickers edit mHangYe, mJiaJu or mJiaDian in place and write the joined names
     * into the given TextView when confirmed.
     */
    private void showHangYeDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE);
        showDialog(getString(R.string.shiyonghangye), tvHangYe, mHangYe, dicts);
    }

    private void showJiaJuDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE);
        showDialog(getString(R.string.jiaju), tvJiaJu, mJiaJu, dicts);
    }

    private void showJiaDianDlg() {
        List<SyDictVm> dicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES);
        showDialog(getString(R.string.jiadian), tvJiaDian, mJiaDian, dicts);
    }

    /**
     * 出租方式的选择框
     */
    private void showChuZuFangShiDlg() {
        // Builds the two fixed rental-mode rows by hand in the same pop-up layout; the current
        // mode gets the red text and tick.
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvTitle.setText(R.string.chuzufangshi);

        int paddingWidth = LocalDisplay.dp2px(12);
        TextView tvContent = new TextView(this);
        tvContent.setText("整租");
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
        if (!mChuZuFangShi) {
            tvContent.setTextColor(getResources().getColor(R.color.app_red));
            Drawable drawable = getResources().getDrawable(R.drawable.tick);
            tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        // Each row sets the label and mode, closes the pop-up and then refreshes the requirement
        // rows through updatehezhuxuqiu.
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvChuZuFangShi.setText("整租");
                mChuZuFangShi = false;
                dismissDialog();
                // 选择了不同的出租方式之后，均重置合住需求对话框
                updatehezhuxuqiu();
            }
        });
        llBodyHolder.addView(tvContent, -1, -2);
        tvContent = new TextView(this);
        tvContent.setText("合租");
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setBackgroundResource(R.drawable.clickable_row_bg_selector);
        tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
        if (mChuZuFangShi) {
            tvContent.setTextColor(getResources().getColor(R.color.app_red));
            Drawable drawable = getResources().getDrawable(R.drawable.tick);
            tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
        }
        tvContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvChuZuFangShi.setText("合租");
                mChuZuFangShi = true;
                dismissDialog();
                // 选择了不同的出租方式之后，均重置合住需求对话框
                updatehezhuxuqiu();
            }
        });
        llBodyHolder.addView(tvContent, -1, -2);

        // Pop-up steps shared with showDialog: hide the keyboard, then show a full-screen
        // focusable window with a background so outside touches reach it.
        hideSoftInputWindow();
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Lists one tappable row per dictionary entry; a null or empty list shows nothing. The row
     * equal to chosenDict gets red text and a tick, and a tap on v_blank only closes the pop-up.
     */
    private void showDialog(String title, List<SyDictVm> dicts, SyDictVm chosenDict, OnClickListener onClickListener) {
        if (dicts == null || dicts.size() == 0) {
            return;
        }
        OnClickListener internalOnClickListener = onClickListener;
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        tvTitle.setText(title);

        int paddingWidth = LocalDisplay.dp2px(12);
        for (int i = 0; i < dicts.size(); i++) {
            SyDictVm item = dicts.get(i);
            TextView tvContent = new TextView(this);
            tvContent.setTag(item);
            tvContent.setOnClickListener(internalOnClickListener);
            tvContent.setText(item.getValue());
            // The last row gets the plain row background and every other row a bottom border.
            if (i == dicts.size() - 1) {
                tvContent.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tvContent.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            if (item.equals(chosenDict)) {
                tvContent.setTextColor(getResources().getColor(R.color.app_red));
                Drawable drawable = getResources().getDrawable(R.drawable.tick);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            llBodyHolder.addView(tvContent, -1, -2);
        }
        hideSoftInputWindow();
        // The window is stored in mPopupWindow so dismissDialog can close it from any row
        // listener.
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Multi-choice pop-up: taps change selectedList at once and only btn_ok writes the joined
     * names into tvValue, so closing through v_blank keeps the changed list while the label stays
     * as before.
     */
    private void showDialog(String title, final TextView tvValue, final List<Integer> selectedList, final List<SyDictVm> dicts) {
        if (dicts == null || dicts.size() == 0) {
            return;
        }
        // 单个条目的OnClickListener
        OnClickListener itemClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvContent = (TextView) v;
                SyDictVm tagDict = (SyDictVm) v.getTag();
                if (dictIsSelected(tagDict.getKey(), selectedList)) {
                    // Integer.valueOf makes remove(Object) run, which removes the key itself;
                    // remove(int) would treat the key as a position.
                    selectedList.remove(Integer.valueOf(tagDict.getKey()));
                    tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    selectedList.add(Integer.valueOf(tagDict.getKey()));
                    tvContent.setTextColor(getResources().getColor(R.color.app_red));
                    Drawable drawable = getResources().getDrawable(R.drawable.tick);
                    tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        };
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupView = layoutInflater.inflate(R.layout.base_dialog, null);
        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) popupView.findViewById(R.id.ll_dialog_body_holder);
        popupView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        Button btnOk = (Button) popupView.findViewById(R.id.btn_ok);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tvValue.setText(multiDictStr(selectedList, dicts));
                dismissDialog();
            }
        });
        tvTitle.setText(title);

        int paddingWidth = LocalDisplay.dp2px(12); // item高度统一
        for (int i = 0; i < dicts.size(); i++) {
            SyDictVm item = dicts.get(i);
            TextView tvContent = new TextView(this);
            tvContent.setTag(item);
            tvContent.setOnClickListener(itemClickListener);
            tvContent.setText(item.getValue());
            if (i == dicts.size() - 1) {
                tvContent.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                tvContent.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            tvContent.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            if (dictIsSelected(item.getKey(), selectedList)) {
                tvContent.setTextColor(getResources().getColor(R.color.app_red));
                Drawable drawable = getResources().getDrawable(R.drawable.tick);
                tvContent.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                tvContent.setTextColor(getResources().getColor(R.color.content_text_color));
            }

            llBodyHolder.addView(tvContent, -1, -2);
        }
        hideSoftInputWindow();
        mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
    }

	/**
	 * Address-config version of the pop-up: rows show getN(), the row equal to curItem is marked,
	 * and the caller's listener receives the tapped config as the tag.
	 */
	private void showDialog(String title, List<SyAddressConfig> list, SyAddressConfig curItem, View.OnClickListener listener) {
		if (list == null || list.size() == 0) {
			return;
		}

		View dialogView = this.getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
		LinearLayout body = (LinearLayout) dialogView.findViewById(R.id.ll_dialog_body_holder);

		dialogView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		tvTitle.setText(title);

		int defaultPadding = LocalDisplay.dp2px(12);

		for (int i = 0; i < list.size(); i++) {
			SyAddressConfig item = list.get(i);
			TextView row = new TextView(this);
			row.setTag(item);
			row.setOnClickListener(listener);
			row.setText(item.getN());
			if (i == list.size() - 1) {
				row.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			} else {
				row.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			}
			row.setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			if (item.equals(curItem)) {
				row.setTextColor(getResources().getColor(R.color.app_red));
				row.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
			} else {
				row.setTextColor(getResources().getColor(R.color.content_text_color));
			}

			body.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		hideSoftInputWindow();

		mPopupWindow = new PopupWindow(dialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

		mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * 关闭正在显示的对话框
	 */
	private void dismissDialog() {
		// Clears the field only when the window was showing; a window already closed stays
		// referenced until the next pop-up replaces it.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInputWindow() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is only hidden when some view has focus, since its window token is needed.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Handles the estate search (request 0), gallery selection, camera capture and, for any
	 * request returning RESULT_FIRST_USER, the key-person choice.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Object xiaoQu = data.getExtras().get("Selected");
			Object city = data.getExtras().get("City");
			// The chosen estate sets the field text, mXiaoQuId and its dong list.
			if (xiaoQu != null && xiaoQu instanceof SyAutomaticHouseRepository) {
				SyAutomaticHouseRepository house = (SyAutomaticHouseRepository) xiaoQu;
				edtXiaoQu.setText(house.getPn());
				mXiaoQuId = house.getId();
				setDongList(house.getSub());
			}
			if (city != null && city instanceof SyCityVm) {
				SyCityVm c = (SyCityVm) city;
				// A different city switches Cid and reloads the configs for last_pc, selecting the
				// first; the same city keeps the current address choice.
				if (!Cid.equals(c.getId())) {
					mCity = c;
					Cid = mCity.getId();
					list_DiZhi.clear();
					List<SyAddressConfig> configs = cad.getAddressConfig(Cid, last_pc);
					if (configs != null && configs.size() > 0) {
						for (SyAddressConfig config : configs) {
							list_DiZhi.add(config);
						}
						if (list_DiZhi.size() > 0) {
							mSyAddressConfig = list_DiZhi.get(0);
						}
						if (mSyAddressConfig != null) {
							tv_address_type.setText(mSyAddressConfig.getN());
							showKongJian(mSyAddressConfig);
						}
					}
				}
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO && resultCode == RESULT_OK) {
			//选择照片结果返回
			Object object = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			// Selected images go to the first view whose type equals the returned code; an extra
			// that is not an ArrayList is caught and ignored.
			int code = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (object != null) {
				try {
					ArrayList list = (ArrayList) object;
					for (HousePhotoOperationView view : photoViewList) {
						if (view.getPhotoType() == code) {
							view.setAddPhotoList(list);
							break;
						}
					}
				} catch (Exception e) {
				}
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
			//拍照获取
			if (isThumb) {//获取缩略图
				// A thumbnail capture first tries the returned Uri as a file path and uses it when
				// that file exists.
				Uri url = data.getData();
				if (url != null) {
					File file = new File(url.getPath());
					if (file.exists()) {
						addTakePhotoToView(takePhotoType, file);
						return;
					}
				}
				Bundle bundle = data.getExtras();
				Bitmap bitmap = null;
				if (bundle != null) {
					bitmap = (Bitmap) bundle.get("data");
				}
				// Otherwise the bitmap from the "data" extra is saved as "Sy" plus the current
				// milliseconds plus ".jpg" and added; a save error is only printed.
				if (bitmap != null) {//保存bitmap到文件
					try {
						hdFile = ImageUtils.saveImage(this, "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg", bitmap);
						addTakePhotoToView(takePhotoType, hdFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			} else {//高清图，加到界面并将生成的文件加到相册
				// hdFile comes from onTakePhoto, or from the saved state if the page was
				// recreated while the camera was open.
				if (hdFile != null && hdFile.exists()) {

					// A full-size capture uses the file prepared before the camera opened and also
					// passes it to ImageUtils.scanPhoto.
					addTakePhotoToView(takePhotoType, hdFile);

					ImageUtils.scanPhoto(FangYuanRegistActivity2.this, hdFile.toString());
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			}
		} else if (resultCode == RESULT_FIRST_USER) {
			if (data != null) {
				// The person is copied into a new UserInfor with only id and name, which
				// getDemandInfo later stores in the demand.
				UserAutocompleteVm KeyUserInfor = (UserAutocompleteVm) data.getSerializableExtra("KeyPersion");
				if (KeyUserInfor != null) {
					keyUserInfor = new UserInfor();
					keyUserInfor.setId(KeyUserInfor.getId());
					keyUserInfor.setName(KeyUserInfor.getName());
					tv_KeyPersion.setText(KeyUserInfor.getName());
				}
			}
		}
	}

	/**
	 * Unlike addPhotoOperationToView this does not stop at the first match, so every view of that
	 * type receives the operation.
	 */
	@Override
	public void onPhotoChangeType(PhotoOperation photoOperation) {
		//拍照时更改拍照类型
		for (HousePhotoOperationView view : photoViewList) {
			if (view.getPhotoType() == photoOperation.getType()) {
				view.addPhotoOperation(photoOperation);
			}
		}
	}

	/**
	 * 选择面板拍照的回调
	 */
	@Override
	public void onTakePhoto(int typeKey, boolean isThumb, File hdFile) {
		// Stored before the camera opens, so onActivityResult knows the type and file even after
		// recreation.
		takePhotoType = typeKey;
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	@Override
	protected void onLeftButtonClick() {
		finish();
	}

	/**
	 * 保存,提交
	 */
	@Override
	protected void onRightButtonClick() {
		// Checks run in order: form validity, login, network, then the real-listing path or a
		// plain publish. Without login or network the task is saved as a draft once the dialog is
		// dismissed.
		if (!checkDemandInfo()) {
			return;
		}
		if (!BrokerApplication.isLogined()) {
			SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity2.this, 1);
			dlg.setTitleText("您当前没有登录，将暂存到草稿箱！").setPositiveButton("确定", null);
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					saveDraft();
				}
			});
			dlg.show();
			return;
		}


		if (!BrokerApplication.isNetworkConnected()) {
			SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity2.this, 1);
			dlg.setTitleText("当前网络不可用，将暂存到草稿箱！").setPositiveButton("确定", null);
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					saveDraft();
				}
			});
			dlg.show();
			return;
		}
		if (IfRealHourse) {
			// 如果是真房源则弹窗确定是否提交修改
			checkDemandChangeInfo();
		} else {
			// While a publish is running, another tap is ignored; the status 2 broadcast clears
			// the flag.
			if (!Ispublish) {
				publish();
			}

		}
	}

	/**
	 * Collects the customers, demand fields, file token and photos like publish, without the phone
	 * checks, and stores the task in the draft box; change mode keeps the registering flag set in
	 * onCreate.
	 */
	private void saveDraft() {
		if (mAction == ACTION_NEW) {
			commitTask.setRegist(true);
		} else if (mAction == ACTION_MODIFY) {
			commitTask.setRegist(false);
		}
		getCustomerInfo();
		getDemandInfo();
		commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
		commitTask.setPhotoOperationList(getPhotoOperationList());
		commitTask.saveToDraftBox();
	}

	private void publish() {
		// publish validates again because checkDemandChangeInfo can call it after the user's
		// confirmation.
		if (!checkDemandInfo()) {
			return;
		}
		if (mAction == ACTION_NEW) {
			commitTask.setRegist(true);
		} else if (mAction == ACTION_MODIFY) {
			commitTask.setRegist(false);
		}
		getCustomerInfo();
		// The phone checks run only when isshow is false and no customer is given, and only against
		// the first customer view. Tel1 is required to be a valid number; tel2 and tel3 may be empty
		// but must be valid if filled in.
		if (!isshow && !forCustomer) {
			if (customerViewList != null && customerViewList.size() > 0) {
				CustomerInfoView customerView = customerViewList.get(0);

				String tel1 = customerView.getmEdtTel1().getText().toString();
				// tel1 must pass istrueTelPhoneNum; tel2 and tel3 are only checked when filled. A
				// failure shows a warning and scrolls to the top, where the customer block is.
				if (tel1 != null && !StringUtils.istrueTelPhoneNum(tel1)) {
					SyDialogHelper.showWarningDlg(this, "请输入正确客户电话1", null, "知道了");
					mSvContent.smoothScrollTo(0, 0);
					return;
				}
				String tel2 = customerView.getmEdtTel2().getText().toString();
				if (!StringUtils.isEmpty(tel2) && !StringUtils.istrueTelPhoneNum(tel2)) {
					SyDialogHelper.showWarningDlg(this, "请输入正确客户电话2", null, "知道了");
					mSvContent.smoothScrollTo(0, 0);
					return;
				}
				String tel3 = customerView.getmEdtTel3().getText().toString();
				if (!StringUtils.isEmpty(tel3) && !StringUtils.istrueTelPhoneNum(tel3)) {
					SyDialogHelper.showWarningDlg(this, "请输入正确客户电话3", null, "知道了");
					mSvContent.smoothScrollTo(0, 0);
					return;
				}
			}
		}
		// Demand fields are read only after the customer checks pass, and the task goes to
		// doBackground with Ispublish set.
		getDemandInfo();
		commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
		commitTask.setPhotoOperationList(getPhotoOperationList());

		Ispublish = true;
		SaleRentCommitTask.doBackground(commitTask);
	}

	/**
	 * Compares the form with the stored real listing: type, estate id, address type, road and
	 * house-number parts. If nothing changed and the task needs no customer save, it publishes
	 * directly; otherwise a confirmation lists the changes and confirming marks key info as
	 * changed before publishing.
	 */
	@SuppressWarnings("null")
	private boolean checkDemandChangeInfo() {
		String warnText = "该房源客服已审核通过为真房源，如果";
		getCustomerInfo();
		SyForSaleRentDemandData rentData = commitTask.getDemandData();
		int demandCategory = commitTask.getDemandCategory();
		ConstDefine.propertyCategoryOfDemand(demandCategory);
		setPermissionValue(rentData.getPn(), edtXiaoQu.getText().toString());
		boolean addressChange = false;

		if ((rentData.getPt() != null && mWuYeType.getKey() != rentData.getPt().getV())
				|| !TextUtils.equals(mXiaoQuId, rentData.getHid())) {
			addressChange = true;
		} else if (rentData.getPn() != null && rentData.getPn().getV() != null && !rentData.getPn().getV().equals(edtXiaoQu.getText().toString())) {
			addressChange = true;
		}

		if (mSyAddressConfig != null && rentData != null) {
			if (mSyAddressConfig.getAt() != rentData.getAddressType()) {
				addressChange = true;
			} else if (rentData.getRoad() != null && !rentData.getRoad().equals(edt_Road.getText().toString())) {
				addressChange = true;
			} else if (rentData.getNh() != null && rentData.getNh().getV() != null
					&& !rentData.getNh().getV().equals(edt_NoOfHousing.getText().toString())) {
				addressChange = true;
			} else if (rentData.getUh() != null && rentData.getUh().getV() != null
					&& !rentData.getUh().getV().equals(edt_UnitNoOfHousing.getText().toString())) {
				addressChange = true;
			} else if (rentData.getNr() != null && rentData.getNr().getV() != null
					&& !rentData.getNr().getV().equals(edt_NoOfRoom.getText().toString())) {
				addressChange = true;
			}
		}
		Boolean isNewUddFile = false;
		//是否有增加照片
		List<PhotoOperation> list_photos = getPhotoOperationList();
		if (list_photos != null) {
			for (int i = 0; i < list_photos.size(); i++) {
				PhotoOperation photoOperation = list_photos.get(i);
				// A photo with operation 2 and getSa() 2 marks the key info as changed even when
				// the address stayed the same.
				if (photoOperation.getOperation() == 2 && photoOperation.getSa() == 2) {
					isNewUddFile = true;
				}
			}
		}
		if (isNewUddFile) {
			commitTask.getDemandData().setKeyInfoIsChanged(true);
		}
		if (addressChange) {
			warnText += "修改房源地址,";
		}

		// The warning text collects one clause per kind of change found.
		if (commitTask.needSaveCustomerInfo()) {
			warnText += "修改真房源的客人电话的信息,";
		}
		if (!addressChange && !commitTask.needSaveCustomerInfo()) {
			publish();
		} else {
			SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity2.this, 1);
			dlg.setTitleText(warnText + "会扣除对应的盟币，并重新提交审核！请问您是否确认更改？")
					.setPositiveButton("确定", new SyMessageDialog.OnClickListener() {

						@Override
						public void onClick(SyMessageDialog dialog) {
							commitTask.getDemandData().setKeyInfoIsChanged(true);
							publish();
						}
					});
			dlg.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {

				@Override
				public void onClick(SyMessageDialog dialog) {
				}
			});
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			dlg.show();
		}
		return false;
	}

	/**
	 * Registering with the switch checked, or editing a demand that has a null customer, stores
	 * NULL_CUSTOMER_ID; otherwise the task's list is cleared and refilled from the views in
	 * display order, creating the list when missing.
	 */
	private void getCustomerInfo() {
		if ((commitTask.isRegist() && mBtnNotRegistCustomer.isChecked()) || (!commitTask.isRegist() && hasNullCustomer())) {
			commitTask.setCustomerId(ConstDefine.NULL_CUSTOMER_ID);
		} else {
			List<SyServiceCustomerVm> list = commitTask.getCustomerList();
			if (list == null) {
				list = new ArrayList<SyServiceCustomerVm>();
				commitTask.setCustomerList(list);
			}
			list.clear();
			if (customerViewList != null && customerViewList.size() > 0) {
				for (CustomerInfoView customerView : customerViewList) {
					SyServiceCustomerVm customer = customerView.getCustomerInfo();
					list.add(customer);
				}
			}
		}
	}

	/**
	 * Concatenates the operations of all photo views in the order of photoViewList; views with
	 * none add nothing.
	 */
	private List<PhotoOperation> getPhotoOperationList() {
		List<PhotoOperation> photoOperations = new ArrayList<PhotoOperation>();
		for (HousePhotoOperationView photoView : photoViewList) {
			List<PhotoOperation> temp = photoView.getPhotoOperationList();
			if (temp != null && temp.size() > 0) {
				photoOperations.addAll(temp);
			}
		}
		return photoOperations;
	}
	
	/**
	 * Turns a year into the first day of that year. Example: "2005" becomes "2005-01-01" parsed as
	 * yyyy-MM-dd; an empty string gives null.
	 */
	private Date dateOfYear(String year){
		if(StringUtils.isEmpty(year)){
			return null;
		}
		
		return StringUtils.strToDate(year + "-01-01", "yyyy-MM-dd");
	}
	
	/**
	 * Copies the form back into the task's demand data. Status is 1 with change status 1 while
	 * registering, and the chosen status with change status 2 when editing; the rest follows the
	 * deal and property categories as in updateContent.
	 */
	private void getDemandInfo() {
		SyForSaleRentDemandData demandInfo = commitTask.getDemandData();
		demandInfo.setKeyUserInfor(keyUserInfor);

		// 状态
		if (commitTask.isRegist()) {
			// A new registration stores status 1 whatever status was chosen, since the status row
			// is hidden then.
			setPermissionValue(demandInfo.getSt(),1);
			demandInfo.setChangeStatus(1);
		} else {
			setPermissionValue(demandInfo.getSt(),mZhuangTai.getKey());
			demandInfo.setChangeStatus(2);
		}

		int propertyCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());// 物业分类
		demandInfo.setPc(propertyCategory);

		//物业类型
		setPermissionValue(demandInfo.getPt(),mWuYeType.getKey());
		// The estate id is set directly; it is not a permission-wrapped field.
		demandInfo.setHid(mXiaoQuId);
		
		setPermissionValue(demandInfo.getPn(),edtXiaoQu.getText().toString());
		
		//地址选择组件信息
		if(mSyAddressConfig != null){
			// The address type is only updated when a config is selected; the road is written for
			// every case.
			demandInfo.setAddressType(mSyAddressConfig.getAt());
		}
		demandInfo.setRoad(edt_Road.getText().toString());
		setPermissionValue(demandInfo.getNh(),edt_NoOfHousing.getText().toString());
		setPermissionValue(demandInfo.getUh(),edt_UnitNoOfHousing.getText().toString());
		// The floor input is converted with strToInt while the other house-number parts are stored
		// as text.
		setPermissionValue(demandInfo.getFc(),StringUtils.strToInt(edt_Floor.getText().toString()));
		setPermissionValue(demandInfo.getNr(),edt_NoOfRoom.getText().toString());
		
		// For category 5 a non-empty edt_zhi is written into getPtr(); an empty input keeps the
		// old value.
		if (category == 5 && !StringUtils.isEmpty(edt_zhi.getText().toString())) {
			demandInfo.getPtr().setV(edt_zhi.getText().toString());
		}
		
		// 面积
		if(StringUtils.isEmpty(edtMianJi.getText().toString())){
			// An empty area is stored as 0.0, though checkDemandInfo normally rejects it before
			// this runs.
			setPermissionValue(demandInfo.getAr(),0.0);
		}else{
			setPermissionValue(demandInfo.getAr(),StringUtils.strToDouble(edtMianJi.getText().toString()));	
		}

		int dealCategory = ConstDefine.dealCategoryOfDemand(commitTask
				.getDemandCategory());

		// Deal 0 stores total, unit price, payment and tax choices; deal 1 stores the rent in
		// getPr() and the deposit key through setKaution.
		if (dealCategory == 0) {// 出售
			setPermissionValue(demandInfo.getTp(),StringUtils.strToDouble(edtZongJia.getText()
					.toString()));
			setPermissionValue(demandInfo.getPr(),StringUtils.strToDouble(edtDanJia.getText().toString()));
			
			setPermissionValue(demandInfo.getPa(),mFuKuanFangShi.getKey());
			
			setPermissionValue(demandInfo.getTa(),mShuiFeiChengDan.getKey());
		} else if (dealCategory == 1) {// 租房
			setPermissionValue(demandInfo.getPr(),StringUtils.strToDouble(edtZuJin.getText().toString()));
			demandInfo.setKaution(mYajinType.getKey());
		}

		// 物管费
		setPermissionValue(demandInfo.getBm(),StringUtils.strToDouble(edtWuGuangFei.getText().toString()));

		// 楼龄
		setPermissionValue(demandInfo.getBt(),dateOfYear(edtLouLin.getText().toString()));

		// 看房时间
		setPermissionValue(demandInfo.getKf(),mKanFang.getKey());
		
				
		if (propertyCategory == 1) {// 住宅
					
			// Type 110 stores zero for all four room counts instead of reading the inputs.
			if(mWuYeType.getKey() == 110){
				setPermissionValue(demandInfo.getNor(),0);
				setPermissionValue(demandInfo.getNoh(),0);
				setPermissionValue(demandInfo.getNot(),0);
				setPermissionValue(demandInfo.getNob(),0);
			}else{
				setPermissionValue(demandInfo.getNor(),StringUtils.strToInt(edtFang.getText().toString()));
				setPermissionValue(demandInfo.getNoh(),StringUtils.strToInt(edtTing.getText().toString()));
				setPermissionValue(demandInfo.getNot(),StringUtils.strToInt(edtWei.getText().toString()));
				setPermissionValue(demandInfo.getNob(),StringUtils.strToInt(edtYangTai.getText().toString()));
			}

			setPermissionValue(demandInfo.getPo(),mKeTingChaoXiang.getKey());

			setPermissionValue(demandInfo.getMbo(),mWoShiChaoXiang.getKey());

			setPermissionValue(demandInfo.getLi(),mDianTi.getKey());

			setPermissionValue(demandInfo.getNf(),mDanCenHuShu.getKey());

			setPermissionValue(demandInfo.getJo(),mYeZhuShuiFei.getKey());

			setPermissionValue(demandInfo.getFi(),mZhuanXiu.getKey());

			
			// Deal 1 stores the furniture, appliance and rental-mode values, only into permission
			// objects that already exist.
			if (dealCategory == 1) {//出租
				if(demandInfo.getFu()!=null){
					demandInfo.getFu().setV(mJiaJu);//配套家具
				}
				
				if(demandInfo.getAp()!=null){
					demandInfo.getAp().setV(mJiaDian);//配套家电
				}
				
				if(demandInfo.getSh()!=null){
					demandInfo.getSh().setV(mChuZuFangShi);//合租
				}
				
				//合租条件
				if(mChuZuFangShi){
					// Missing requirement objects are created before writing, because
					// setPermissionValue drops values aimed at null objects.
					if(demandInfo.getTs()==null){
						demandInfo.setTs(new SyPermissionDemandInt());
					}
					if(demandInfo.getTae()==null){
						demandInfo.setTae(new SyPermissionDemandInt());
					}
					if(demandInfo.getTr()==null){
						demandInfo.setTr(new SyPermissionDemandInt());
					}
					
					setPermissionValue(demandInfo.getTs(),mXingBie.getKey());
					setPermissionValue(demandInfo.getTae(),mNianling.getKey());
					setPermissionValue(demandInfo.getTr(),mGongZuo.getKey());
				}
			}
			
		} else if (propertyCategory == 2) {// 铺位
			setPermissionValue(demandInfo.getHe(),edtHeight.getText().toString());
			setPermissionValue(demandInfo.getWi(),edtWidth.getText().toString());
			setPermissionValue(demandInfo.getDe(),edtDepth.getText().toString());
			setPermissionValue(demandInfo.getLa(),edtLayers.getText().toString());

			setPermissionValue(demandInfo.getStp(),mPuWei.getKey());
			// Trades are stored only when the demand has a getDt() object.
			if (demandInfo.getDt() != null) {
				demandInfo.getDt().setV(mHangYe);
			}		
		}

		setPermissionValue(demandInfo.getSl(),edtGuangGaoYu.getText().toString());

		demandInfo.setDn(edtFangYuanNote.getText().toString());

		// Line breaks become "<br>" so updateContent can restore them with Html.fromHtml. Example:
		// "a\nb" is stored as "a<br>b".
		String pd=edtXuQiuMiaoShu.getText().toString().replace("\n", "<br>");
	    setPermissionValue(demandInfo.getPd(),pd);
	    
	}

	/**
	 * Accepts "01" to "99" and "A" to "Z"; the array is built on first use with 99 + 26 = 125
	 * entries, filling it exactly, and matching is exact and case-sensitive.
	 */
	private boolean testDanYuanFangHao(String value) {
		if (danYuanFangHao == null || danYuanFangHao.length == 0) {
			danYuanFangHao = new String[125];
			int index = 0;
			for (int i = 1; i <= 99; i++) {
				danYuanFangHao[index++] = String.format("%02d", Integer.valueOf(i));
			}
			for (char c = 'A'; c <= 'Z'; c++) {
				danYuanFangHao[index++] = String.valueOf(c);
			}
		}
		for (String item : danYuanFangHao) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Validates the five house-number inputs against the selected config; without a config or with
	 * fewer than five fields it passes. Each shown field (isD()) must be non-empty, and when
	 * getR() is not "" the input must match it as a pattern, or getU() plus getError() is shown.
	 */
	private boolean checkWuYeDiZhi() {
		if (mSyAddressConfig != null) {
            Af = mSyAddressConfig.getAf();
            if (Af != null
            		&& Af.size() >= 5) {
            	
            	
            	SyAddressFieldConfig addressField0 = Af.get(0);
            	SyAddressFieldConfig addressField1 = Af.get(1);
            	SyAddressFieldConfig addressField2 = Af.get(2);
            	SyAddressFieldConfig addressField3 = Af.get(3);
            	SyAddressFieldConfig addressField4 = Af.get(4);
            	
            	if (addressField0 != null && addressField0.isD()) {
            		String r = addressField0.getR();
            		String error = addressField0.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_Road.getText().toString())) {
            				showAlertDlg(addressField0.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_Road.getText().toString())) {
            				showAlertDlg(addressField0.getU() + "不能为空");
            				return false;
            			}

            			if (!testDiZhi(r, edt_Road.getText().toString())) {
            				showAlertDlg(addressField0.getU() + error);
            				return false;
            			}
            		}
            	}
            	
            	
            	if (addressField1 != null && addressField1.isD()) {
            		String r = addressField1.getR(); 
            		String error = addressField1.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_NoOfHousing.getText().toString())) {
            				showAlertDlg(addressField1.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_NoOfHousing.getText().toString())) {
            				showAlertDlg(addressField1.getU() + "不能为空");
            				return false;
            			}

            			if (!testDiZhi(r, edt_NoOfHousing.getText().toString())) {
            				showAlertDlg(addressField1.getU() + error);
            				return false;
            			}
            		}
            	}
            	

				if (addressField2 != null && addressField2.isD()) {
					String r = addressField2.getR();
					String error = addressField2.getError();

					if ("".equals(r)) {
						if (StringUtils.isEmpty(edt_UnitNoOfHousing.getText()
								.toString())) {
							showAlertDlg(addressField2.getU() + "不能为空");
							return false;
						}
					} else {
						if (StringUtils.isEmpty(edt_UnitNoOfHousing.getText()
								.toString())) {
							showAlertDlg(addressField2.getU() + "不能为空");
							return false;
						}
						if (!testDiZhi(r, edt_UnitNoOfHousing.getText().toString())) {
							showAlertDlg(addressField2.getU() + error);
							return false;
						}
					}
				}

            	if (addressField3 != null && addressField3.isD()) {
            		String r = addressField3.getR();
            		String error = addressField3.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_Floor.getText()
            					.toString())) {
            				showAlertDlg(addressField3.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_Floor.getText()
            					.toString())) {
            				showAlertDlg(addressField3.getU() + "不能为空");
            				return false;
            			}
            			if (!testDiZhi(r, edt_Floor.getText().toString())) {
            				showAlertDlg(addressField3.getU() + error);
            				return false;
            			}
            		}
            	}

            	if (addressField4 != null && addressField4.isD()) {
            		String r = addressField4.getR();
            		String error = addressField4.getError();

            		if ("".equals(r)) {
            			if (StringUtils.isEmpty(edt_NoOfRoom.getText()
            					.toString())) {
            				showAlertDlg(addressField4.getU() + "不能为空");
            				return false;
            			}
            		} else {
            			if (StringUtils.isEmpty(edt_NoOfRoom.getText()
            					.toString())) {
            				showAlertDlg(addressField4.getU() + "不能为空");
            				return false;
            			}

            			if (!testDiZhi(r, edt_NoOfRoom.getText().toString())) {
            				showAlertDlg(addressField4.getU() + error);
            				return false;
            			}
            		}
            	}
            	
            }
        }
		return true;
	}

	/**
	 * String.matches tests the whole input. Example: pattern "\\d+" accepts "12" and rejects
	 * "12A".
	 */
	private boolean testDiZhi(String pattern, String input) {
		if (input.matches(pattern)) {
			return true;
		} else {
			return false;
		}
	}

    private boolean checkDemandInfo() {
        // A city with no address configs for last_pc blocks submission before any field is
        // checked.
        List<SyAddressConfig> list = cad.getAddressConfig(Cid, last_pc);
        if (list == null || list.size() == 0) {
            showAlertDlg("当前城市没有进行物业地址的配置，请在后台进行配置!");
            return false;
        }

        // Customer views are validated in two cases: when registering with the not-register switch
        // off and no customer given, or when not registering and hasNullCustomer() is false.
        // Otherwise the customer inputs are skipped.
        if (commitTask.isRegist() && !mBtnNotRegistCustomer.isChecked() && !forCustomer
                || !commitTask.isRegist() && !hasNullCustomer()) {
            // Each customer view runs its own checkContent and the first failure stops validation;
            // the view shows its own message.
            if (customerViewList != null && customerViewList.size() > 0) {
                for (CustomerInfoView view : customerViewList) {
                    if (!view.checkContent()) {
                        return false;
                    }
                }
            }
        }

        // Checks stop at the first failure; most fields are only required when their permission
        // object's getR() is 1.
        if (mWuYeType == null && commitTask.getDemandData().getPt().getR() == 1) {
            showAlertDlg("请选择物业类型");
            return false;
        }

        if (StringUtils.isEmpty(edtXiaoQu.getText().toString()) && commitTask.getDemandData().getPn().getR() == 1) {
            showAlertDlg("请输入小区");
            return false;
        }
        int userCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
        if (!checkWuYeDiZhi()) {
            return false;
        }

        // Area is always required and must not parse to 0, whatever the permissions say.
        if (StringUtils.isEmpty(edtMianJi.getText().toString())) {
            showAlertDlg("请输入建筑面积");
            return false;
        }
        if (StringUtils.strToDouble(edtMianJi.getText().toString()) == 0) {
            showAlertDlg("建筑面积不能为0");
            return false;
        }

        int userType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        // For deal 0 the total price is required and must not be 0; for deal 1 the rent is
        // required only when getPr().getR() is 1.
        if (userType == 0) {
            if (StringUtils.isEmpty(edtZongJia.getText().toString())) {
                showAlertDlg("请输入总价");
                return false;
            }
            if (StringUtils.strToDouble(edtZongJia.getText().toString()) == 0) {
                showAlertDlg("总价不能为0");
                return false;
            }
            if (mFuKuanFangShi == null && commitTask.getDemandData().getPa().getR() == 1) {
                showAlertDlg("请选择付款方式");
                return false;
            }
            if (mShuiFeiChengDan == null && commitTask.getDemandData().getTa().getR() == 1) {
                showAlertDlg("请选择税费承担方式");
                return false;
            }
        } else if (userType == 1) {
            if (StringUtils.isEmpty(edtZuJin.getText().toString()) && commitTask.getDemandData().getPr().getR() == 1) {
                showAlertDlg("请输入租金");
                return false;
            }
        }

        if (userCategory == 1) {
            // Type 110 skips every house check; otherwise room counts, orientations, lift,
            // household count, fitting and, for deal 0, the fee choice are checked, and for deal 1
            // the furniture and appliance lists.
            if (mWuYeType.getKey() != 110) {
                if (StringUtils.isEmpty(edtFang.getText().toString()) && commitTask.getDemandData().getNor().getR() == 1) {
                    showAlertDlg("请输入户型-房");
                    return false;
                }

                if (StringUtils.isEmpty(edtTing.getText().toString()) && commitTask.getDemandData().getNoh().getR() == 1) {
                    showAlertDlg("请输入户型-厅");
                    return false;
                }

                if (StringUtils.isEmpty(edtWei.getText().toString()) && commitTask.getDemandData().getNot().getR() == 1) {
                    showAlertDlg("请输入户型-卫");
                    return false;
                }

                if (StringUtils.isEmpty(edtYangTai.getText().toString())
                        && commitTask.getDemandData().getNob().getR() == 1) {
                    showAlertDlg("请输入户型-阳台");
                    return false;
                }

                if (mKeTingChaoXiang == null && commitTask.getDemandData().getPo().getR() == 1) {
                    showAlertDlg("请选择客厅朝向");
                    return false;
                }

                if (mWoShiChaoXiang == null && commitTask.getDemandData().getMbo().getR() == 1) {
                    showAlertDlg("请选择卧室朝向");
                    return false;
                }

                if (mDianTi == null && commitTask.getDemandData().getLi().getR() == 1) {
                    showAlertDlg("请选择电梯");
                    return false;
                }

                if (mDanCenHuShu == null && commitTask.getDemandData().getFc().getR() == 1) {
                    showAlertDlg("请选择单层户数");
                    return false;
                }

                if (userType == 0
                        && mYeZhuShuiFei == null
                        && commitTask.getDemandData().getJo().getR() == 1) {
                    showAlertDlg("请选择业主税费");
                    return false;
                }

                if (mZhuanXiu == null && commitTask.getDemandData().getFi().getR() == 1) {
                    showAlertDlg("请选择装修状况");
                    return false;
                }

                if (userType == 1) {
                    if ((mJiaJu == null || mJiaJu.size() == 0) && commitTask.getDemandData().getFu().getR() == 1) {
                        showAlertDlg("请选择家具");
                        return false;
                    }
                    if ((mJiaDian == null || mJiaDian.size() == 0) && commitTask.getDemandData().getAp().getR() == 1) {
                        showAlertDlg("请选择家电");
                        return false;
                    }
                }
            }

        } else if (userCategory == 2) {
            // Shop checks: the fee for deal 1, the four dimensions for deal 0, then position and
            // trades for every deal.
            if (userType == 1
                    && StringUtils.isEmpty(edtWuGuangFei.getText().toString())
                    && commitTask.getDemandData().getHe().getR() == 1) {
                showAlertDlg("请输入物管费");
                return false;
            }
            if (userType == 0) {
                if (StringUtils.isEmpty(edtHeight.getText().toString()) && commitTask.getDemandData().getHe().getR() == 1) {
                    showAlertDlg("请输入铺位-高度");
                    return false;
                }
                if (StringUtils.isEmpty(edtWidth.getText().toString()) && commitTask.getDemandData().getWi().getR() == 1) {
                    showAlertDlg("请输入铺位-宽度");
                    return false;
                }
                if (StringUtils.isEmpty(edtDepth.getText().toString()) && commitTask.getDemandData().getDe().getR() == 1) {
                    showAlertDlg("请输入铺位-深度");
                    return false;
                }
                if (StringUtils.isEmpty(edtLayers.getText().toString()) && commitTask.getDemandData().getLa().getR() == 1) {
                    showAlertDlg("请输入铺位-层");
                    return false;
                }
            }
            if (mPuWei == null && commitTask.getDemandData().getStp().getR() == 1) {
                showAlertDlg("请选择商铺位置");
                return false;
            }
            if ((mHangYe == null || mHangYe.size() == 0) && commitTask.getDemandData().getDt().getR() == 1) {
                showAlertDlg("请选择商铺适用行业");
                return false;
            }
        }

        return true;
    }

    private void checkRepeat() {
        // Asks the server whether the same address is already listed. Login and network are
        // checked first; the customer, estate id and address parts are then validated before the
        // loading dialog opens.
        if (!BrokerApplication.checkLoginAndNetwork(true)) {
            return;
        }

        int userType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        int userCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());

        // Pc carries the property category; the deal category is sent later as Sale, true for deal
        // 0.
        ApiInputParams params = new ApiInputParams("Pc", userCategory);

        // When registering, the customer is either a fixed Cid (switch on) or the phone number
        // from each customer view. Each view must have a name and a phone number that passes
        // istruePhoneNum. Otherwise (an edit, or a given customer) existing customer ids are sent.
        if (commitTask.isRegist() && !forCustomer) {
            if (mBtnNotRegistCustomer.isChecked()) {
                params.put("Cid", ConstDefine.NULL_CUSTOMER_ID);
            } else {
                for (CustomerInfoView view : customerViewList) {
                    SyServiceCustomerVm vm = view.getCustomerInfo();
                    if (StringUtils.isEmpty(vm.getName().getV())) {
                        showAlertDlg("请输入客户姓名");
                        return;
                    }
                    String tel = vm.getTel1().getV();
                    // Each customer view needs a name and a phone passing istruePhoneNum before
                    // the phone is added under Tel.
                    if (!StringUtils.istruePhoneNum(null, tel)) {
                        showAlertDlg("请输入客户电话");
                        return;
                    }
                    params.put("Tel", tel);
                }
            }
        } else {
            // Editing or a given customer sends the existing customer ids under Cid instead of
            // phone numbers.
            for (CustomerInfoView view : customerViewList) {
                SyServiceCustomerVm vm = view.getCustomerInfo();
                params.put(new String("Cid"), vm.getId());
            }
        }

        if (StringUtils.isEmpty(mXiaoQuId)) {
            showAlertDlg("请输入物业地址-小区");
            return;
        }

        if (mSyAddressConfig != null) {
            mSyAddressConfig.getAt();
        }
        if (!checkWuYeDiZhi()) {
            return;
        }

        // The loading dialog is closed first in the callback whatever the outcome.
        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在检查,请稍候...");

        params.put("Hid", mXiaoQuId);
        params.put("Sale", userType == 0);
        params.put("Nh", edt_NoOfHousing.getText().toString());
        params.put("Uh", edt_UnitNoOfHousing.getText().toString());
        params.put("Fc", edt_Floor.getText().toString());
        params.put("Nr", edt_NoOfRoom.getText().toString());
        params.put("Road", edt_Road.getText().toString());
        params.put("Pt", mWuYeType.getKey());

        OpenApi.checkHouseRepeat(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                dlg.dismiss();

                String errorTitle = "查重失败";
                if (abr != null) {
                    if (abr.getStatusCode() == 1) {
                        SyCheckRepeateResult result = abr.fromExtend(SyCheckRepeateResult.class);
                        if (result != null) {
                            // Result 0 reports no match, 1 shows the server's title and text, 100
                            // offers sharing; any other result closes silently. A status other
                            // than 1 shows the server's title when it has one, or a default error.
                            if (result.getK() == 0) {
                                // 返回0表示没有找到相同的房源
                                SyDialogHelper.showSuccessDlg(FangYuanRegistActivity2.this, "该房源还没有人登记!", null, "确定");
                            } else if (result.getK() == 1) {
                                showAlertDlg(result.getCt(), result.getC());
                            } else if (result.getK() == 100) {
                                // 返回100时询问是否共享该房源
                                showShareHouseDlg(result.getCt(), result.getC());
                            }
                            return;
                        }
                    } else {
                        if (!StringUtils.isEmpty(abr.getTitle())) {
                            errorTitle = abr.getTitle();
                        }
                    }
                }
                SyDialogHelper.showErrorDlg(FangYuanRegistActivity2.this, errorTitle, null, "确定");
            }
        });
    }

    private void shareHouse() {
        // Asks the server to share the house for this customer. The customer fields are sent as
        // read from the view without name or phone checks, and address parts are only sent when
        // non-empty.
        int userCategory = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
        int userType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());

        ApiInputParams params = new ApiInputParams("Pc", userCategory);
        params.put("Pt", mWuYeType.getKey());

        // When registering without the switch, every customer field is sent as read from the view,
        // with no name or phone check here. A given customer is sent by id, as in an edit.
        if (commitTask.isRegist() && !forCustomer) {
            if (mBtnNotRegistCustomer.isChecked()) {
                params.put("Cid", ConstDefine.NULL_CUSTOMER_ID);
            } else {
                for (CustomerInfoView view : customerViewList) {
                    SyServiceCustomerVm vm = view.getCustomerInfo();
                    params.put("Name", vm.getName().getV());
                    params.put("Tel1", vm.getTel1().getV());
                    params.put("Tel2", vm.getTel2().getV());
                    params.put("Tel3", vm.getTel3().getV());
                    params.put("Gender", vm.getGender().getV());
                    params.put("Address", vm.getAddress().getV());
                }
            }
        } else {
            for (CustomerInfoView view : customerViewList) {
                SyServiceCustomerVm vm = view.getCustomerInfo();
                params.put(new String("Cid"), vm.getId());
            }
        }

        params.put("Hid", mXiaoQuId);

        String noOfHousing = edt_NoOfHousing.getText().toString();
        String unitNoOfHousing = edt_UnitNoOfHousing.getText().toString();
        String floor = edt_Floor.getText().toString();
        String noOfRoom = edt_NoOfRoom.getText().toString();
        String road = edt_Road.getText().toString();

        final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(this, "正在共享房源...");

        params.put("Hid", mXiaoQuId);
        params.put("Sale", userType == 0);
        if (!StringUtils.isEmpty(noOfHousing)) {
            params.put("Nh", noOfHousing);
        }
        if (!StringUtils.isEmpty(unitNoOfHousing)) {
            params.put("Uh", unitNoOfHousing);
        }
        if (!StringUtils.isEmpty(floor)) {
            params.put("Fc", floor);
        }
        if (!StringUtils.isEmpty(noOfRoom)) {
            params.put("Nr", noOfRoom);
        }
        if (!StringUtils.isEmpty(road)) {
            params.put("Road", road);
        }

        OpenApi.setShareHouse(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                dlg.dismiss();

                String errorTitle = "共享房源失败";
                if (abr != null) {
                    if (abr.getStatusCode() == 1) {
                        SyCheckRepeateResult result = abr.fromExtend(SyCheckRepeateResult.class);
                        if (result != null) {
                            // Result 0 shows a success dialog whose button closes the screen;
                            // result 1 shows the server's message, and other results close
                            // silently.
                            if (result.getK() == 0) {
                                // 返回0表示共享成功
                                SyDialogHelper.showSuccessDlg(FangYuanRegistActivity2.this, "共享房源成功!", null, "确定").setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
                                    @Override
                                    public void onClick(SyMessageDialog dialog) {
                                        finish();
                                    }
                                });
                            } else if (result.getK() == 1) {
                                showAlertDlg(result.getCt(), result.getC());
                            }
                            return;
                        }
                    } else {
                        if (!StringUtils.isEmpty(abr.getTitle())) {
                            errorTitle = abr.getTitle();
                        }
                    }
                }
                SyDialogHelper.showErrorDlg(FangYuanRegistActivity2.this, errorTitle, null, "确定");
            }
        });
    }

    private void showAlertDlg(String title) {
        // Warning dialog with the given title, no body text and a single dismiss button.
        showAlertDlg(title, null);
    }

    private void showAlertDlg(String title, String content) {
        SyDialogHelper.showWarningDlg(this, title, content, "知道了");
    }

    private void showShareHouseDlg(String title, String content) {
        // An empty title falls back to a fixed one; choosing the positive button starts
        // shareHouse, and cancel only closes the dialog.
        if (StringUtils.isEmpty(title)) {
            title = "系统提示";
        }
        SyMessageDialog messageDlg = new SyMessageDialog(this, 2);
        messageDlg.setTitleText(title).setMessageText(content)
                .setPositiveButton("共享", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        shareHouse();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showSaveToDraftBox(String title, String content) {
        // The positive button stores the task in the draft box and closes the screen; cancel
        // leaves the form open for editing.
        if (StringUtils.isEmpty(title)) {
            title = "系统提示";
        }
        SyMessageDialog messageDlg = new SyMessageDialog(this, 4);
        messageDlg.setTitleText(title).setMessageText(content)
                .setPositiveButton("保存草稿", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        commitTask.saveToDraftBox();
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_fangyuan_regist2;
    }

    @Override
    protected int getTitlebarResId() {
        return R.layout.titlebar_fangyuan_regist;
    }

}
