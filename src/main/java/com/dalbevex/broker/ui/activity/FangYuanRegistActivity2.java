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
	 * Builds the dong choices from the given list. "/" is always first, then the supplied values
	 * in their order, then every default entry not already present. A null or empty input leaves
	 * only "/" plus the defaults.
	 */
	private void setDongList(List<String> dongs) {
		List<String> dongList = new ArrayList<String>();

		if (dongs != null && dongs.size() > 0) {
			dongList.addAll(dongs);
		}

		if (!dongList.contains("/")) {
			dongList.add(0, "/");
		}

		for (String s : defDongList) {
			if (!dongList.contains(s)) {
				dongList.add(s);
			}
		}

		dongAdapter.clear();
		dongAdapter.addAll(dongList);
	}

	private boolean mChuZuFangShi = false;// 出租方式
	private ScrollView mSvContent;
	// 根放置的控件
	private LinearLayout mLlContent;
	// 客户放置控件的父控件
	private LinearLayout mLlCustomerHolder;
	// 存放客户联系方式的集合
	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
	private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();
	private List<SyAddressFieldConfig> Af;
	private EditText edtXiaoQu;
	private EditText edtLouLin;
	private TextView mTvSubTitle;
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
	private List<SyAddressConfig> list_DiZhi=new ArrayList<SyAddressConfig>();
	private SyAddressConfig mSyAddressConfig;
	private LinearLayout ll_holder_new_dizhi;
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
	private String[] danYuanFangHao;

	private SaleRentCommitTask commitTask;
	private UserInfor keyUserInfor;
	private String mXiaoQuId;// 小区id

	private int mAction;
	private int category;
	private String mDemandId;
	private CityAddressDict cad;

	private String CHid;
	private boolean IfRealHourse;
	private boolean IsUploadPic;
	boolean IsZongJiachange;
	boolean Ispublish;
	private boolean isThumb;
	private boolean isshow;
	private double preDanjia;
	private double preZongjia;
	List<SyDictVm> YJdicts = new ArrayList<SyDictVm>();

	/**
	 * Default selections are taken by position in each dictionary list. Index 0 or 1 must exist
	 * when this activity is built, otherwise construction throws.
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
	private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
	private SyDictVm mPuWei = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);
	protected SyDictVm mYajinType = new SyDictVm(0, "面议");
	protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");
	private List<Integer> mJiaJu = new ArrayList<Integer>();
	private List<Integer> mJiaDian = new ArrayList<Integer>();
	private List<Integer> mHangYe = new ArrayList<Integer>();

	private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);// 性别要求
	private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);// 工作要求
	private SyDictVm mNianling = (SyDictVm) CommonDict.getInstance()
			.getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT).get(0);// 年龄要求

	// 蒙版加载部件
	private LinearLayout mLlNotRegistCustomerHolder;
	private TextView mTvNoCustomerHint;
	private SlidButton mBtnNotRegistCustomer;
	private Button mBtnCheck;
	// 弹出框
	private PopupWindow mPopupWindow;
	private TextView mTvCustomerTitle;
	private SyCityVm mCity;
	private TextView tv_KeyPersion;
	private BroadcastReceiver mReceiver;
	private File hdFile;
	private int takePhotoType;
	private String Cid;

	private List<String> defDongList;
	private ArrayAdapter<String> dongAdapter;

	/**
	 * One shared listener routes every selector view to its dialog by checking identity. Views it
	 * does not match do nothing.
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

	/**
	 * 求租求售互转
	 */
	public static void ChangeFangYuan(Activity act, int categroy,
			String Demandid, String CHId) {
		Intent intent = new Intent(act, FangYuanRegistActivity2.class);
		intent.putExtra("Action", ACTION_change);
		intent.putExtra("DemandCategory", categroy);
		intent.putExtra("DemandId", Demandid);
		intent.putExtra("CHid", CHId);
		// Request code 90 is how the caller tells the swap result apart in onActivityResult.
		act.startActivityForResult(intent, 90);
	}

	/**
	 * 新建房源登记
	 */
	public static void newFangYuan(Context act, int category) {
		Intent intent = new Intent(act, FangYuanRegistActivity2.class);
		intent.putExtra("Action", ACTION_NEW);
		intent.putExtra("DemandCategory", category);
		act.startActivity(intent);
	}

	/**
	 * Editing needs the latest server copy of the demand, so with no network an error dialog is
	 * shown and the activity is not started.
	 */
	public static void modifyFangYuan(Context act, String demandId,
			int category, boolean ifRealHourse) {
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
		// Drafts of other types, or drafts whose task cannot be restored, are ignored without any
		// message.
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
	 * Default dong choices: "/", then zero-padded numbers "001" to "300", then the letters "A" to
	 * "Z", for 327 entries. The contains check on the freshly created list is always false, so "/"
	 * is always added.
	 */
	private void initDongList() {
		defDongList=new ArrayList<String>();

		if (!defDongList.contains("/")) {
			defDongList.add(0, "/");
		}

		for (int i = 1; i <= 300; i++) {
			defDongList.add(String.format("%03d", i));
		}

		for (char s = 'A'; s <= 'Z'; s++) {
			defDongList.add(String.valueOf(s));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initDongList();

		// The adapter is backed by defDongList itself. setDongList calls clear() on it and then
		// refills it, which also changes defDongList while the loop in setDongList reads from it.
		dongAdapter = new ArrayAdapter<String>(this,
				R.layout.sinnper_list_item, defDongList);
		
		mCity = CityArea.getInstance().getCurrentCityArea();
		Cid = mCity.getId();

		cad = CityAddressDict.getInstance();

		Intent intent = getIntent();
		mAction = intent.getIntExtra("Action", ACTION_NEW);
		category = intent.getIntExtra("DemandCategory", 0);
		mDemandId = intent.getStringExtra("DemandId");
		CHid = intent.getStringExtra("CHid");

		// Intent extras and the dong adapter are read before super.onCreate, so any setup that
		// runs inside the superclass can already see mAction, category, mDemandId and CHid.
		super.onCreate(savedInstanceState);
		registBroadcast();

		// A swap between wanted-to-rent and wanted-to-sell shares the new-registration path: the
		// task is marked as a registration. A DemandId in the intent means existing data must be
		// fetched first and the task is flagged as a conversion; without it the form starts from
		// default data.
		if (mAction == ACTION_NEW||mAction == ACTION_change) {
			mTvTitle.setText(R.string.regist_fangyuan);
			commitTask = new SaleRentCommitTask();
			commitTask.setRegist(true);
			commitTask.setDemandCategory(intent.getIntExtra(
					"DemandCategory", 0));
			commitTask.setDemandData(SyForSaleRentDemandData.getDefault());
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
				RoleFunction.init(mDemandId);
				commitTask = new SaleRentCommitTask();
				commitTask.setRegist(false);
				commitTask.setDemandCategory(intent.getIntExtra(
						"DemandCategory", 0));
				getRemoteDemandInfo();
			} else if (mAction == ACTION_DRAFT) {
				// A draft carries a fully serialized task. Its isRegist flag, not the intent,
				// decides whether the title reads register or modify.
				commitTask = (SaleRentCommitTask) intent
						.getSerializableExtra("Task");
				if (commitTask.isRegist()) {
					mTvTitle.setText(R.string.regist_fangyuan);
				} else {
					mTvTitle.setText(R.string.modify_fangyuan);
				}

				updateContent();
			}
		}

	}

	private void getRemoteDemandInfo() {
		 
		ApiInputParams p = new ApiInputParams();
		// With no DemandId, the request is sent without an Id parameter.
		if (!StringUtils.isEmpty(mDemandId)) {
			p.put("Id", mDemandId);
		}
		ApiResponseBase body = new ApiResponseBase() {

			@Override
			public void onResponse(boolean isOvertime, ApiBaseReturn abr) {
				SyForSaleRentDemandData dd = null;
				if (abr != null) {
					dd = abr.fromExtend(SyForSaleRentDemandData.class);
					if (dd != null) {
						// For a swap, the category is turned into its counterpart and the fetched
						// record is detached from its old id and tied to the CHid passed in. The
						// committed data then describes a new demand, not an edit of the source.
						if (mAction == ACTION_change) {
							category=ConstDefine.getNewDemandCategory(category);
							commitTask.setDemandCategory(category);
							
							dd.setId(null);
							dd.setCustomerHouseId(CHid);

							// Permission holders for the price-related fields are replaced with
							// fresh, empty instances according to the new category, so values
							// carried over from the source demand are dropped. Categories other
							// than 0, 1, 2, 5, 6 and 7 keep the fetched holders unchanged.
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
						// Only a plain new registration goes straight to updateContent. A swap and
						// a modify both load the customer list first.
						if (mAction == ACTION_NEW) {
							updateContent();
						} else {
							getRemoteCustomerList();
						}
						// Returning here skips the failure handler below. It runs only when the
						// response is missing or cannot be read as SyForSaleRentDemandData.
						return;
					}
				}
				getRemoteDemandFail();
			}
		};

		// The request goes to the sale or the rent endpoint according to the task's category, not
		// the swapped one. If dealCategoryOfDemand gives a value other than 0 or 1, no request is
		// sent and neither callback path runs.
		int dcategory=ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
		if (dcategory== 0) {
			OpenApi.getSaleDemandInfo(p, body);
		} else if (dcategory== 1) {
			OpenApi.getRentDemandInfo(p, body);
		}
	}

}
