/*
 * Runs a form screen that registers a new buy or rent demand, edits an existing one fetched from
 * the server, or reopens a saved draft, together with its customer contacts. The static starters
 * put an "Action" extra into an Intent, and onCreate uses it to fill a BuyRentCommitTask with
 * default, delegated, remote or drafted data. updateContent then shows the rows that fit the
 * demand category and copies the task's demand data into the views and selection fields. Selector
 * dialogs change those fields. Publishing validates the form, writes every field back into the
 * same task and hands it to BuyRentCommitTask.doBackground. When the user is logged out or
 * offline, the task goes to the draft box instead.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAreaVm;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.api.bean.SyCityVm;
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyPermissionDemand;
import com.dalbevex.api.bean.SyPermissionDemandBool;
import com.dalbevex.api.bean.SyPermissionDemandDouble;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyPermissionDemandListInt;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.SySecondAreaVm;
import com.dalbevex.api.bean.SyServiceCustomerList;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.api.bean.SyToBuyRentDemandData;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.DelegateForSaleRentVm;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.config.CommonDict;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.task.BuyRentCommitTask;
import com.dalbevex.broker.ui.dialog.CityAreaDialog;
import com.dalbevex.broker.ui.view.CustomerInfoView;
import com.dalbevex.broker.ui.widget.CustomSinnper;
import com.dalbevex.broker.util.ConstDefine;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection fields (mWuYeType, mFuKuan, the city slots and so on) are the single source for
 * dictionary-backed choices: updateContent and the dialogs write them, and getDemandInfo reads
 * them back into the task when the form is saved or published.
 */
public class KeYuanRegistActivity extends BaseBackActivity {

	/**
	 * Values carried in the "Action" intent extra. onCreate falls back to ACTION_NEW when the
	 * extra is absent. saveDraft and publish map NEW and MODIFY onto setRegist, while a reopened
	 * draft keeps the regist flag it was stored with.
	 */
	private static int ACTION_NEW = 0;
	private static int ACTION_MODIFY = 1;
	private static int ACTION_DRAFT = 2;

	/**
	 * Set once in onCreate from the intent. It picks the title and the loading path, and later
	 * decides whether saveDraft and publish overwrite the task's regist flag.
	 */
	private int mAction;
	/**
	 * Holds the demand data and customer list the whole form works on. It is created fresh for NEW
	 * and MODIFY and deserialized from the intent for DRAFT. It must be non-null before
	 * updateContent, getDemandInfo or checkDemandInfo run.
	 */
	private BuyRentCommitTask commitTask;

	/**
	 * Only set in MODIFY mode. It is sent as "Id" when the demand is fetched and as "Did" when its
	 * customers are fetched.
	 */
	private String mDemandId;
	
	/**
	 * Read from the intent with 9 as the default. Only initDemandData and the type dialog's check
	 * against 14 use it; updateContent and getDemandInfo read the category stored in commitTask
	 * instead.
	 */
	private int category;
	private DelegateForSaleRentVm toBuyRentVm;
	private String DelegateId;

	protected View mBtnLeft;
	protected View mBtnRight;
	private TextView mTvTitle;
	private TextView mTvSubTitle;
	private ScrollView mSvContent;
	private LinearLayout mLlContent;

	private LinearLayout mLlCustomerHolder;

	/**
	 * Three independent location slots, each made of a city, second area and area, indexed 1 to 3
	 * by showCityAreaSelector and written to the Ci/Ci1/Ci2 groups of the demand in that order.
	 */
	private SyCityVm mCity1;
	private SyCityVm mCity2;
	private SyCityVm mCity3;
	
	private SySecondAreaVm mSecondArea1;
	private SySecondAreaVm mSecondArea2;
	private SySecondAreaVm mSecondArea3;

	private SyAreaVm mArea1;
	private SyAreaVm mArea2;
	private SyAreaVm mArea3;

	/**
	 * Default selections are taken from the shared dictionaries when the activity object is
	 * constructed, so CommonDict must already hold these lists. List.get throws if a list is
	 * empty. updateContent replaces each default when the demand carries a value.
	 */
	private SyDictVm mWuYeType = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE).get(0);

	private LinearLayout llXiaoQu;
	private AutoCompleteTextView edtXiaoQu;
	private LinearLayout llQiwangmianji;
	private EditText edtMianJi1;
	private EditText edtMianJi2;

	private LinearLayout llZongJia;
	private EditText edtZongJia1;
	private EditText edtZongJia2;

	private LinearLayout llDanJia;

	private EditText edtDanJia1;
	private EditText edtDanJia2;

	private LinearLayout llZuJin;

	private EditText edtZuJin1;
	private EditText edtZuJin2;

	private LinearLayout llFuKuan;

	/**
	 * The defaults for mFuKuan and mDianTi come from index 1 of their dictionaries, not index 0,
	 * so each of those lists needs at least two entries.
	 */
	private SyDictVm mFuKuan = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);

	private LinearLayout llNianDai;

	private SyDictVm mNianDai = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_BUILD_TIME).get(0);

	private LinearLayout llZhuangTai;

	/**
	 * Starts from the first to-buy status. updateContent swaps it for a to-buy or to-rent status
	 * found in the demand, and getDemandInfo writes its key only when the task is not a
	 * registration.
	 */
	private SyDictVm mZhuangTai = SyConstDict.DemandStatusToBuy.get(0);

	private LinearLayout llHouse;

	private CustomSinnper spFang1;
	private CustomSinnper spFang2;
	/**
	 * Track the two spinners. Their listeners index fangDicts by position, which works because
	 * fangAdapter was built from that same list in the same order.
	 */
	private SyDictVm mFang1 = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ROOM_LIMIT).get(0);
	private SyDictVm mFang2 = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ROOM_LIMIT).get(0);
	/**
	 * The same list that fills fangAdapter. initDemandData also indexes it directly by bedroom
	 * count and clamps counts past its end.
	 */
	private List<SyDictVm> fangDicts;
	private ArrayAdapter<String> fangAdapter;

	private LinearLayout llKeTing;

	/**
	 * The multi-select key lists are the same objects that the multi-choice showDialog edits in
	 * place and that getDemandInfo stores into the demand, so clear() plus addAll is used to
	 * refresh them and they are never reassigned.
	 */
	private List<Integer> mKeTing = new ArrayList<Integer>();

	private LinearLayout llDianTi;

	private SyDictVm mDianTi = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT_DEMAND).get(1);

	private LinearLayout llLouCen;

	private SyDictVm mLouCen = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_NUMBER).get(0);

	private LinearLayout llZhuanXiu;

	private SyDictVm mZhuanXiu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT).get(0);

	private LinearLayout llJiaJu;

	private List<Integer> mJiaJu = new ArrayList<Integer>();

	private LinearLayout llJiaDian;

	private List<Integer> mJiaDian = new ArrayList<Integer>();

	private LinearLayout llChuZu;

	/**
	 * Bound to the two-option dialog. false and true map to the two labels of getChuZuFangShiStr,
	 * and the value is written to demand.getSh().
	 */
	private boolean mChuZu = false;

	private LinearLayout llShop;

	private LinearLayout llCenShu;

	private SyDictVm mCenShu = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_DEMAND).get(0);

	private LinearLayout llDiDuan;

	private AutoCompleteTextView edtDiDuan;

	private LinearLayout llXueQu;

	private AutoCompleteTextView edtXueQu;

	private EditText edtBeiZhu;

	private TextView tvWuYeType;

	private TextView tvCityArea1;
	
	private TextView tvCityArea2;
	
	private TextView tvCityArea3;

	private TextView tvFuKuan;

	private TextView tvNianDai;

	private TextView tvZhuangTai;

	private TextView tvKeTing;

	private TextView tvDianTi;

	private TextView tvLouCen;

	private TextView tvZhuanXiu;

	private TextView tvJiaJu;

	private TextView tvJiaDian;

	private TextView tvChuZu;

	private TextView tvCenShu;

	private SyDictVm mPuWei = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE).get(0);
	private TextView tvPuWei;

	private List<Integer> mHangYe = new ArrayList<Integer>();

	private TextView tvHangYe;

	/**
	 * Holds only the popup currently on screen. Each show method overwrites it, and dismissDialog
	 * closes it and drops the reference.
	 */
	private PopupWindow mPopupWindow;

	/**
	 * Saved in onPause and restored in onResume so the long form comes back at the same scroll
	 * position.
	 */
	private int mScrollY = 0;

	/**
	 * One view per entry of the task's customer list, in the same order. getCustomerInfo rebuilds
	 * that list from these views, and checkDemandInfo validates them.
	 */
	private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
	/** A demand added from a customer's page (CustomerId given) is his: no customer is asked for. */
	private boolean forCustomer;

	/*************************** 各种选择的监听和处理 ******************************/

	private View.OnClickListener selectorClick = new View.OnClickListener() {
		// Shared by every selector TextView. It dispatches by object identity against the fields
		// that initView assigned, so a view not matched here does nothing.
		@Override
		public void onClick(View v) {
			if (v == tvWuYeType)
				showWuYeTypeDlg();
			else if (v == tvCityArea1)
				showCityAreaSelector(1);
			else if (v == tvCityArea2)
				showCityAreaSelector(2);
			else if (v == tvCityArea3)
				showCityAreaSelector(3);
			else if (v == tvFuKuan)
				showFuKuanFangShiDlg();
			else if (v == tvNianDai)
				showNianDaiDlg();
			else if (v == tvZhuangTai)
				showZhuangTaiDlg();
			else if (v == tvKeTing)
				showKeTingChaoXiangDlg();
			else if (v == tvDianTi)
				showDianTiDlg();
			else if (v == tvLouCen)
				showLouCenDlg();
			else if (v == tvZhuanXiu)
				showZhuanXiuDlg();
			else if (v == tvJiaJu)
				showJiaJuDlg();
			else if (v == tvJiaDian)
				showJiaDianDlg();
			else if (v == tvChuZu)
				showChuZuFangShiDlg();
			else if (v == tvCenShu)
				showCenShuDlg();
			else if (v == tvPuWei)
				showPuWeiDlg();
			else if (v == tvHangYe)
				showHangYeDlg();
		}
	};

	/*************************** 求购和出租发起入口 ******************************/

	public static void newKeYuan(Context context, int category) {
		// Plain new registration. onCreate then starts from SyToBuyRentDemandData.getDefault()
		// with no customer preset.
		Intent intent = new Intent(context, KeYuanRegistActivity.class);
		intent.putExtra("Action", ACTION_NEW);
		intent.putExtra("DemandCategory", category);
		context.startActivity(intent);
	}

	/** 为客人新建客源 */
	public static void newKeYuan(Context context, int category, boolean forCustomer, String customerId) {
		// The CustomerId extra is what makes onCreate set forCustomer, which hides the customer
		// block and skips customer validation and the phone check.
		Intent intent = new Intent(context, KeYuanRegistActivity.class);
		intent.putExtra("Action", ACTION_NEW);
		intent.putExtra("DemandCategory", category);
		intent.putExtra("CustomerId", customerId);
		context.startActivity(intent);
	}

	/**
	 * Carries a serializable DelegateForSaleRentVm and a delegate id. onCreate then runs
	 * initDemandData, which seeds the form from them before the first updateContent.
	 */
	public static void newKeYuan(Context context, int category, DelegateForSaleRentVm toBuyRentVm, String DelegateId) {
		Intent intent = new Intent(context, KeYuanRegistActivity.class);
		intent.putExtra("Action", ACTION_NEW);
		intent.putExtra("DemandCategory", category);
		intent.putExtra("ToBuyRentVm", toBuyRentVm);
		intent.putExtra("DelegateId", DelegateId);
		
		context.startActivity(intent);
	}

	public static void modifyKeYuan(Context context, String demandId, int demandCategory) {
		// Editing needs fresh server data, so with no network an error dialog is shown and the
		// activity is never started.
		if (!BrokerApplication.isNetworkConnected()) {
			SyDialogHelper.showErrorDlg(context, "当前网络不可用，不能从服务器取得最新的客源信息，暂时不能编辑，请在网络连接后重试！", null, "确定");
			return;
		}
		Intent intent = new Intent(context, KeYuanRegistActivity.class);
		intent.putExtra("Action", ACTION_MODIFY);
		intent.putExtra("DemandId", demandId);
		intent.putExtra("DemandCategory", demandCategory);
		context.startActivity(intent);
	}

	/**
	 * Only drafts of type DRAFT_KEYUAN are opened. If taskFromObj does not yield a task, nothing
	 * happens and no feedback is given.
	 */
	public static void openDraft(Context context, DraftItem item) {
		if (item.getType() == DraftItem.DRAFT_KEYUAN) {
			BuyRentCommitTask task = (BuyRentCommitTask) item.taskFromObj();
			if (task != null) {
				Intent intent = new Intent(context, KeYuanRegistActivity.class);
				intent.putExtra("Action", ACTION_DRAFT);
				intent.putExtra("Task", task);
				context.startActivity(intent);
			}
		}
	}

	/*************************** Activity生命周期 ******************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The room adapter is built before super.onCreate because initView gives it to both
		// spinners, and the view setup has already run by the time the code below uses mTvTitle.
		fangDicts = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ROOM_LIMIT);

		List<String> items = new ArrayList<String>();
		for (SyDictVm dict : fangDicts) {
			items.add(dict.getValue());
		}
		fangAdapter = new ArrayAdapter<String>(this, R.layout.sinnper_list_item, items);

		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		mAction = intent.getIntExtra("Action", ACTION_NEW);
		// The default of 9 matches the first subtitle entry in updateContent, where index =
		// category − 9.
		category = intent.getIntExtra("DemandCategory", 9);
		toBuyRentVm = (DelegateForSaleRentVm) intent.getSerializableExtra("ToBuyRentVm");
		DelegateId = intent.getStringExtra("DelegateId");
		
		// New demand: a default demand data is created, and the optional CustomerId decides
		// forCustomer. When a delegate is present, initDemandData fills the data before
		// updateContent draws it.
		if (mAction == ACTION_NEW) {
			mTvTitle.setText(R.string.regist_keyuan);

			commitTask = new BuyRentCommitTask();
			commitTask.setRegist(true);
			commitTask.setDemandCategory(intent.getIntExtra("DemandCategory", 9));
			commitTask.setDemandData(SyToBuyRentDemandData.getDefault());
			commitTask.setCustomerId(intent.getStringExtra("CustomerId"));
			forCustomer = !StringUtils.isEmpty(commitTask.getCustomerId());
			if(toBuyRentVm != null){
				initDemandData();
			}
			updateContent();
		} else if (mAction == ACTION_MODIFY) {
			mTvTitle.setText(R.string.modify_keyuan);

			mDemandId = intent.getStringExtra("DemandId");

			commitTask = new BuyRentCommitTask();
			commitTask.setRegist(false);
			commitTask.setDemandCategory(intent.getIntExtra("DemandCategory", 0));

			getRemoteDemandInfo();
		} else if (mAction == ACTION_DRAFT) {
			commitTask = (BuyRentCommitTask) intent.getSerializableExtra("Task");
			forCustomer = !StringUtils.isEmpty(commitTask.getCustomerId());
			mTvTitle.setText(commitTask.isRegist() ? R.string.regist_keyuan : R.string.modify_keyuan);
			updateContent();
		}
	}

	/**
	 * Copies a delegated request into the default demand data: one customer built from the
	 * delegate's name and phone, the property category, optional text for getPn, price bounds,
	 * bedroom bounds and up to three areas of the delegate's city. It only writes data, and
	 * updateContent later draws it.
	 */
	private void initDemandData(){
		SyToBuyRentDemandData demandData = commitTask.getDemandData();
		demandData.setDelegateId(DelegateId);
		
		List<SyServiceCustomerVm> customerInfoList = new ArrayList<SyServiceCustomerVm>();
		
		SyServiceCustomerVm customer = new SyServiceCustomerVm();
		customer.setName(new SyPermissionDemandString(toBuyRentVm.getUserName()));
		customer.setTel1(new SyPermissionDemandString(toBuyRentVm.getUserPhone()));
		customer.setGender(new SyPermissionDemandBool());
		customer.setTel2(new SyPermissionDemandString());
		customer.getTel2().setR(0);
		customer.setTel3(new SyPermissionDemandString());
		customer.getTel3().setR(0);
		customer.setAddress(new SyPermissionDemandString());
		// The placeholder fields match those in addCustomerView. This path also sets change status
		// 1 and marital status 4 on the customer.
		customer.setChangeStatus(1);
		customer.getAddress().setR(0);
		customer.setMaritalStatus(new SyPermissionDemandInt());
		customer.getMaritalStatus().setV(4);
		customerInfoList.add(customer);
		commitTask.setCustomerList(customerInfoList);
		
		demandData.setPc(toBuyRentVm.getPropertyType());
		if(!StringUtils.isEmpty(toBuyRentVm.getCantavil()))
			demandData.getPn().setV(toBuyRentVm.getCantavil());
		
		// For categories 9 and 14, bedroom counts index fangDicts and are clamped to its last
		// entry. For example, with six entries an upper count of 8 takes entry 5, while a count of
		// 3 takes entry 3.
		if(category == 9){
			demandData.getTp2().setV(StringUtils.strToDouble(toBuyRentVm.getUpperOfPrice()));
			demandData.getTp1().setV(StringUtils.strToDouble(toBuyRentVm.getLowerOfPrice()));
			if(fangDicts.size() <= toBuyRentVm.getUpperOfBedroom())
				setPermissionValue(demandData.getBr2(), fangDicts.get(fangDicts.size()-1).getKey());
			else 
				setPermissionValue(demandData.getBr2(), fangDicts.get(toBuyRentVm.getUpperOfBedroom()).getKey());
			
			if(fangDicts.size() <= toBuyRentVm.getLowerOfBedroom())
				setPermissionValue(demandData.getBr1(), fangDicts.get(fangDicts.size()-1).getKey());
			else
				setPermissionValue(demandData.getBr1(), fangDicts.get(toBuyRentVm.getLowerOfBedroom()).getKey());
		}
		// Categories 9 and 10 put the delegate's price bounds into getTp1/getTp2, while 14 and 15
		// put them into getPr1/getPr2. That matches how getDemandInfo later reads the edtZongJia
		// and edtZuJin rows.
		if(category == 10){
			demandData.getTp2().setV(StringUtils.strToDouble(toBuyRentVm.getUpperOfPrice()));
			demandData.getTp1().setV(StringUtils.strToDouble(toBuyRentVm.getLowerOfPrice()));
		}
		if(category == 14){
			demandData.getPr2().setV(StringUtils.strToDouble(toBuyRentVm.getUpperOfPrice()));
			demandData.getPr1().setV(StringUtils.strToDouble(toBuyRentVm.getLowerOfPrice()));
			
			if(fangDicts.size() <= toBuyRentVm.getUpperOfBedroom())
				setPermissionValue(demandData.getBr2(), fangDicts.get(fangDicts.size()-1).getKey());
			else
				setPermissionValue(demandData.getBr2(), fangDicts.get(toBuyRentVm.getUpperOfBedroom()).getKey());
			
			if(fangDicts.size() <= toBuyRentVm.getLowerOfBedroom())
				setPermissionValue(demandData.getBr1(), fangDicts.get(fangDicts.size()-1).getKey());
			else
				setPermissionValue(demandData.getBr1(), fangDicts.get(toBuyRentVm.getLowerOfBedroom()).getKey());
		}
		if(category == 15){
			demandData.getPr2().setV(StringUtils.strToDouble(toBuyRentVm.getUpperOfPrice()));
			demandData.getPr1().setV(StringUtils.strToDouble(toBuyRentVm.getLowerOfPrice()));
		}
		
		// Area names are resolved in list order against this one city. The first name goes to slot
		// 1, the second to slot 2 and the third to slot 3, and each second area is looked up from
		// the resolved area's id.
		SyCityVm cityVm = CityArea.getInstance().getCity(toBuyRentVm.getCityId());
		cityVm.getSecondAreas();
		List<String> areas = toBuyRentVm.getAreas();
		if(areas != null && areas.size() > 0){
			mCity1 = cityVm;
			mArea1 = CityArea.getInstance().getAreaByAreaName(cityVm.getId(), areas.get(0));
			if(mArea1 != null)
				mSecondArea1 = CityArea.getInstance().getSySecondAreaVmByAreaId(cityVm.getId(), mArea1.getId());
			if(areas.size() > 1) {
				mCity2 = cityVm;
				mArea2 = CityArea.getInstance().getAreaByAreaName(cityVm.getId(), areas.get(1));
				if(mArea2 != null)
					mSecondArea2 = CityArea.getInstance().getSySecondAreaVmByAreaId(cityVm.getId(), mArea2.getId());
			}
			if(areas.size() > 2){
				mCity3 = cityVm;
				mArea3 = CityArea.getInstance().getAreaByAreaName(cityVm.getId(), areas.get(2));
				if(mArea3 != null)
					mSecondArea3 = CityArea.getInstance().getSySecondAreaVmByAreaId(cityVm.getId(), mArea3.getId());
			}
			// An empty string is written for any slot piece that could not be resolved. These
			// writes happen only when the delegate listed at least one area.
			setPermissionValue(demandData.getCi(), mCity1 != null ? mCity1.getId() : "");
			setPermissionValue(demandData.getAr(), mArea1 != null ? mArea1.getId() : "");
			setPermissionValue(demandData.getSar(), mSecondArea1 != null ? mSecondArea1.getId() : "");
			setPermissionValue(demandData.getSar1(), mSecondArea2 != null ? mSecondArea2.getId() : "");
			setPermissionValue(demandData.getSar2(), mSecondArea3 != null ? mSecondArea3.getId() : "");
			
			setPermissionValue(demandData.getCi1(), mCity2 != null ? mCity2.getId() : "");
			setPermissionValue(demandData.getAr1(), mArea2 != null ? mArea2.getId() : "");
			setPermissionValue(demandData.getCi2(), mCity3 != null ? mCity3.getId() : "");
			setPermissionValue(demandData.getAr2(), mArea3 != null ? mArea3.getId() : "");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The scroll offset is saved here because updateContent and the popups do not keep the
		// user's position across a pause.
		mScrollY = mSvContent.getScrollY();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Zero is skipped because it is already the ScrollView's starting position.
		if (mScrollY > 0)
			mSvContent.smoothScrollTo(0, mScrollY);
	}

	/*************************** 初始化视图 ******************************/

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_keyuan_regist;
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_keyuan_regist;
	}

	@Override
	protected void initView() {
		// Binds every row and input and attaches the shared selector listener, the spinner
		// listeners, the three autocomplete watchers and the touch handler. Filling in values is
		// left to updateContent.
		mBtnLeft = findViewById(R.id.btn_titlebar_left);
		mBtnRight = findViewById(R.id.btn_titlebar_right);
		mBtnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mBtnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				btnPublishClick();
			}
		});
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
		mTvSubTitle.setText("");

		mSvContent = (ScrollView) findViewById(R.id.sv_content);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content_regist);
		mLlCustomerHolder = (LinearLayout) findViewById(R.id.ll_customer_holder);

		tvWuYeType = (TextView) findViewById(R.id.tv_wuye_type);
		tvWuYeType.setOnClickListener(selectorClick);

		tvCityArea1 = (TextView) findViewById(R.id.tv_city_area1);
		tvCityArea1.setOnClickListener(selectorClick);
		
		tvCityArea2 = (TextView) findViewById(R.id.tv_city_area2);
		tvCityArea2.setOnClickListener(selectorClick);
		
		tvCityArea3 = (TextView) findViewById(R.id.tv_city_area3);
		tvCityArea3.setOnClickListener(selectorClick);
		
		llXiaoQu = (LinearLayout) findViewById(R.id.ll_xiaoqu);

		llQiwangmianji = (LinearLayout) findViewById(R.id.llQiwangmianji);

		edtXiaoQu = (AutoCompleteTextView) findViewById(R.id.edt_xiaoqu);

		llDiDuan = (LinearLayout) findViewById(R.id.ll_diduan);

		edtDiDuan = (AutoCompleteTextView) findViewById(R.id.edt_diduan);

		llXueQu = (LinearLayout) findViewById(R.id.ll_xuequ);

		edtXueQu = (AutoCompleteTextView) findViewById(R.id.edt_xuequ);

		edtMianJi1 = (EditText) findViewById(R.id.edt_mianji1);
		edtMianJi2 = (EditText) findViewById(R.id.edt_mianji2);

		llZongJia = (LinearLayout) findViewById(R.id.ll_zongjia);

		edtZongJia1 = (EditText) findViewById(R.id.edt_zongjia1);
		edtZongJia2 = (EditText) findViewById(R.id.edt_zongjia2);

		llDanJia = (LinearLayout) findViewById(R.id.ll_danjia);

		edtDanJia1 = (EditText) findViewById(R.id.edt_danjia1);
		edtDanJia2 = (EditText) findViewById(R.id.edt_danjia2);

		llZuJin = (LinearLayout) findViewById(R.id.ll_zujin);

		edtZuJin1 = (EditText) findViewById(R.id.edt_zujin1);
		edtZuJin2 = (EditText) findViewById(R.id.edt_zujin2);

		llFuKuan = (LinearLayout) findViewById(R.id.ll_fukuanfangshi);

		tvFuKuan = (TextView) findViewById(R.id.tv_fukuanfangshi);
		tvFuKuan.setOnClickListener(selectorClick);

		llNianDai = (LinearLayout) findViewById(R.id.ll_niandai);

		tvNianDai = (TextView) findViewById(R.id.tv_niandai);
		tvNianDai.setOnClickListener(selectorClick);

		llZhuangTai = (LinearLayout) findViewById(R.id.ll_zhuangtai);

		tvZhuangTai = (TextView) findViewById(R.id.tv_zhuangtai);
		tvZhuangTai.setOnClickListener(selectorClick);

		llHouse = (LinearLayout) findViewById(R.id.ll_holder_house);

		spFang1 = (CustomSinnper) findViewById(R.id.sp_fang1);
		spFang1.setAdapter(fangAdapter);
		// The bounds check ignores positions outside fangDicts, such as a negative "nothing
		// selected" position, so mFang1 keeps its previous value.
		spFang1.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {

			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
				if (position >= 0 && position < fangDicts.size())
					mFang1 = fangDicts.get(position);
			}
		});

		spFang2 = (CustomSinnper) findViewById(R.id.sp_fang2);
		spFang2.setAdapter(fangAdapter);
		spFang2.setOnItemSeletedListener(new CustomSinnper.OnItemSeletedListener() {

			@Override
			public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {
				if (position >= 0 && position < fangDicts.size())
					mFang2 = fangDicts.get(position);
			}
		});

		llKeTing = (LinearLayout) findViewById(R.id.ll_keting);

		tvKeTing = (TextView) findViewById(R.id.tv_ketingchaoxiang);
		tvKeTing.setOnClickListener(selectorClick);

		llDianTi = (LinearLayout) findViewById(R.id.ll_dianti);

		tvDianTi = (TextView) findViewById(R.id.tv_dianti);
		tvDianTi.setOnClickListener(selectorClick);

		llLouCen = (LinearLayout) findViewById(R.id.ll_loucen);

		tvLouCen = (TextView) findViewById(R.id.tv_loucen);
		tvLouCen.setOnClickListener(selectorClick);

		llZhuanXiu = (LinearLayout) findViewById(R.id.ll_zhuanxiu);

		tvZhuanXiu = (TextView) findViewById(R.id.tv_zhuanxiu);
		tvZhuanXiu.setOnClickListener(selectorClick);

		llJiaJu = (LinearLayout) findViewById(R.id.ll_jiaju);

		tvJiaJu = (TextView) findViewById(R.id.tv_jiaju);
		tvJiaJu.setOnClickListener(selectorClick);

		llJiaDian = (LinearLayout) findViewById(R.id.ll_jiadian);

		tvJiaDian = (TextView) findViewById(R.id.tv_jiadian);
		tvJiaDian.setOnClickListener(selectorClick);

		llChuZu = (LinearLayout) findViewById(R.id.ll_chuzufangshi);

		tvChuZu = (TextView) findViewById(R.id.tv_chuzufangshi);
		tvChuZu.setOnClickListener(selectorClick);

		llShop = (LinearLayout) findViewById(R.id.ll_holder_shop);

		llCenShu = (LinearLayout) findViewById(R.id.ll_censhu);

		tvCenShu = (TextView) findViewById(R.id.tv_censhu);
		tvCenShu.setOnClickListener(selectorClick);

		tvPuWei = (TextView) findViewById(R.id.tv_shop_weizhi);
		tvPuWei.setOnClickListener(selectorClick);

		tvHangYe = (TextView) findViewById(R.id.tv_shop_hangye);
		tvHangYe.setOnClickListener(selectorClick);

		edtBeiZhu = (EditText) findViewById(R.id.edt_beizhu);

		// Each edit looks up the last space-separated word. For example, typing "Aa Bb" queries
		// "Bb". The text before the edit is kept in mStrXiaoQu for the item-click handler, and
		// mXiaoQuItemSelected is cleared because the user is typing again.
		edtXiaoQu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString() != null) {
					String[] sts = s.toString().split(" ");
					if (sts != null && sts.length > 0) {
						autoCompleteXiaoQu(sts[sts.length - 1]);
					}
				}
				mXiaoQuItemSelected = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mStrXiaoQu = edtXiaoQu.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Rebuilds the text as every word of the earlier text except the last, then the chosen
		// name and a trailing space. For example, "Aa Bb" with choice "Cc" becomes "Aa Cc ". The
		// setText call runs the watcher, which clears mXiaoQuItemSelected, so the flags are set
		// after it.
		edtXiaoQu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = "";
				if (mStrXiaoQu != null) {
					String[] stes = mStrXiaoQu.toString().split(" ");
					if (stes != null && stes.length > 0) {
						for (int i = 0; i < stes.length - 1; i++) {
							name += stes[i] + " ";
						}
					}
				}
				name += xiaoQuList.get(position).getPn() + " ";
				edtXiaoQu.setText(name);
				edtXiaoQu.setSelection(name.length());
				isXiaoQuSetValue = true;
				mXiaoQuItemSelected = true;
			}

		});

		// Same word-by-word scheme as edtXiaoQu. It calls the same house lookup, but its results
		// go into diDuanList.
		edtDiDuan.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString() != null) {
					String[] sts = s.toString().split(" ");
					if (sts != null && sts.length > 0) {
						autoCompleteDiDuan(sts[sts.length - 1]);
					}
				}
				mDiDuanItemSelected = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mStrDiDuan = edtDiDuan.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same rebuild as the edtXiaoQu handler, using diDuanList for the chosen name.
		edtDiDuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = "";
				if (mStrDiDuan != null) {
					String[] stes = mStrDiDuan.toString().split(" ");
					if (stes != null && stes.length > 0) {
						for (int i = 0; i < stes.length - 1; i++) {
							name += stes[i] + " ";
						}
					}
				}
				name += diDuanList.get(position).getPn() + " ";
				edtDiDuan.setText(name);
				edtDiDuan.setSelection(name.length());
				isDiDuanSetValue = true;
				mDiDuanItemSelected = true;
			}

		});

		// Same scheme as edtXiaoQu, but it queries the school endpoint, whose results are plain
		// strings.
		edtXueQu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString() != null) {
					String[] sts = s.toString().split(" ");
					if (sts != null && sts.length > 0) {
						autoCompleteXueQu(sts[sts.length - 1]);
					}
				}
				mXueQuItemSelected = false;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mStrXueQu = edtXueQu.getText().toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// xueQuList holds plain strings, so the chosen entry is appended directly.
		edtXueQu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = "";
				if (mStrXueQu != null) {
					String[] stes = mStrXueQu.toString().split(" ");
					if (stes != null && stes.length > 0) {
						for (int i = 0; i < stes.length - 1; i++) {
							name += stes[i] + " ";
						}
					}
				}
				name += xueQuList.get(position) + " ";
				edtXueQu.setText(name);
				edtXueQu.setSelection(name.length());
				isXueQuSetValue = true;
				mXueQuItemSelected = true;
			}
		});

		// Stops the parent ScrollView from intercepting touches on these inputs so they can scroll
		// their own text. Returning false lets the EditText still handle the event normally.
		View.OnTouchListener touch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);// 解决EditView的滚动问题。
				return false;
			}
		};

		edtXiaoQu.setOnTouchListener(touch);
		edtDiDuan.setOnTouchListener(touch);
		edtXueQu.setOnTouchListener(touch);
		edtBeiZhu.setOnTouchListener(touch);
	}

	// 自动完成楼盘名称 s：输入值。
	private List<SyAutomaticHouseRepository> xiaoQuList = new ArrayList<SyAutomaticHouseRepository>();
	private String mStrXiaoQu;
	private boolean isXiaoQuSetValue;
	private boolean mXiaoQuItemSelected;

	/**
	 * An empty last word closes the dropdown without querying. Otherwise the lookup runs with "q"
	 * set to the word and "x" set to 20. xiaoQuList is rebuilt in response order, so dropdown
	 * positions match its indices. A null response leaves the old list and adapter in place.
	 */
	private void autoCompleteXiaoQu(String s) {
		if (StringUtils.isEmpty(s)) {
			edtXiaoQu.dismissDropDown();
			return;
		}
		ApiInputParams params = new ApiInputParams("q", s);
		params.put("x", 20);

		OpenApi.getHouseRepository(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null) {
					SyAutomaticHouseRepository[] xiaoQuArr = data.fromExtend(SyAutomaticHouseRepository[].class);
					xiaoQuList.clear();
					List<String> xqNames = new ArrayList<String>();
					if (xiaoQuArr != null) {
						for (SyAutomaticHouseRepository xiaoQu : xiaoQuArr) {
							xiaoQuList.add(xiaoQu);
							xqNames.add(xiaoQu.getPn());
						}
					}
					setXiaoQuAdapter(xqNames);
				}
			}
		});
	}

	/**
	 * Runs on the view's thread through post because the response arrives in a callback. After the
	 * user picks an item, any open popup is closed. After a programmatic setText, showing the
	 * popup is skipped once. Otherwise the dropdown is shown. The skip flag is reset every time.
	 */
	private void setXiaoQuAdapter(final List<String> xqNames) {
		edtXiaoQu.post(new Runnable() {
			@Override

			public void run() {
				ArrayAdapter<String> xiaoQuAdapter = new ArrayAdapter<String>(KeYuanRegistActivity.this, R.layout.xiaoqu_autocomplete_item, xqNames);
				edtXiaoQu.setAdapter(xiaoQuAdapter);
				if (mXiaoQuItemSelected) {
					if (edtXiaoQu.isPopupShowing())
						edtXiaoQu.dismissDropDown();
				} else if (!isXiaoQuSetValue)
					edtXiaoQu.showDropDown();
				isXiaoQuSetValue = false;
			}
		});
	}

	// 自动完成商圈板块 s 输入值。
	private List<SyAutomaticHouseRepository> diDuanList = new ArrayList<SyAutomaticHouseRepository>();
	private String mStrDiDuan;
	private boolean isDiDuanSetValue;
	private boolean mDiDuanItemSelected;

	/**
	 * Mirrors autoCompleteXiaoQu and also uses the house endpoint, but the results go into
	 * diDuanList and edtDiDuan.
	 */
	private void autoCompleteDiDuan(String s) {

		if (StringUtils.isEmpty(s)) {
			edtDiDuan.dismissDropDown();
			return;
		}
		ApiInputParams params = new ApiInputParams("q", s);
		params.put("x", 20);
		OpenApi.getHouseRepository(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null) {
					SyAutomaticHouseRepository[] diDuanArr = data.fromExtend(SyAutomaticHouseRepository[].class);
					diDuanList.clear();
					List<String> xqNames = new ArrayList<String>();
					if (diDuanArr != null) {
						for (SyAutomaticHouseRepository diDuan : diDuanArr) {
							diDuanList.add(diDuan);
							xqNames.add(diDuan.getPn());
						}
					}
					setDiDuanAdapter(xqNames);
				}
			}
		});
	}

	/**
	 * Same popup rules as setXiaoQuAdapter, with the edtDiDuan flags.
	 */
	private void setDiDuanAdapter(final List<String> xqNames) {
		edtDiDuan.post(new Runnable() {
			@Override
			public void run() {
				ArrayAdapter<String> diDuanAdapter = new ArrayAdapter<String>(KeYuanRegistActivity.this, R.layout.xiaoqu_autocomplete_item, xqNames);
				edtDiDuan.setAdapter(diDuanAdapter);

				if (mDiDuanItemSelected) {
					if (edtDiDuan.isPopupShowing())
						edtDiDuan.dismissDropDown();
				} else if (!isDiDuanSetValue)
					edtDiDuan.showDropDown();
				isDiDuanSetValue = false;
			}
		});
	}

	// 自动完成校区s：输入值。
	private List<String> xueQuList = new ArrayList<String>();
	private String mStrXueQu;
	private boolean isXueQuSetValue;
	private boolean mXueQuItemSelected;
	/**
	 * Mirrors the other lookups through the school endpoint and passes xueQuList itself to the
	 * adapter, not a copy.
	 */
	private void autoCompleteXueQu(String s) {

		if (StringUtils.isEmpty(s)) {
			edtXueQu.dismissDropDown();
			return;
		}

		ApiInputParams params = new ApiInputParams("q", s);
		params.put("x", 20);
		OpenApi.getHouseSchool(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null) {
					String[] xueQuArr = data.fromExtend(String[].class);
					xueQuList.clear();
					if (xueQuArr != null) {
						for (String xueQu : xueQuArr) {
							xueQuList.add(xueQu);
						}
					}
					setXueQuAdapter(xueQuList);
				}
			}
		});
	}

	private void setXueQuAdapter(final List<String> xqNames) {
		// Posted with a 100 ms delay rather than immediately. The popup decision and the flag
		// reset are the same as for the other two fields.
		edtXueQu.postDelayed(new Runnable() {
			@Override

			public void run() {
				ArrayAdapter<String> xueQuAdapter = new ArrayAdapter<String>(KeYuanRegistActivity.this, R.layout.xiaoqu_autocomplete_item, xqNames);
				edtXueQu.setAdapter(xueQuAdapter);
				if (mXueQuItemSelected) {
					if (edtXueQu.isPopupShowing())
						edtXueQu.dismissDropDown();
				} else if (!isXueQuSetValue)
					edtXueQu.showDropDown();
				isXueQuSetValue = false;
			}
		}, 100);

	}

	/*************************** 刷新客户和求购租赁公共信息 ******************************/

	private void addCustomerView() {
		// Rebuilds the customer block from scratch on every updateContent, so customerViewList
		// always matches the views on screen.
		customerViewList.clear();
		mLlCustomerHolder.removeAllViews();

		int margin = LocalDisplay.dp2px(16);

		List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
		// With no customers, one blank customer is created and stored in the task, so the form
		// always has at least one customer view to read from.
		if (customerList == null || customerList.size() == 0) {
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

			customerList = new ArrayList<SyServiceCustomerVm>();
			customerList.add(customer);

			commitTask.setCustomerList(customerList);
		}

		for (int i = 0; i < customerList.size(); i++) {
			CustomerInfoView customerView = new CustomerInfoView(KeYuanRegistActivity.this);

			// The first view has no margin, and each later one gets a 16 dp top margin under a
			// match-parent, wrap-content layout.
			if (i == 0) {
				mLlCustomerHolder.addView(customerView.getView());
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
				lp.setMargins(0, margin, 0, 0);
				mLlCustomerHolder.addView(customerView.getView(), lp);
			}

			customerViewList.add(customerView);
			customerView.bindCustomer(customerList.get(i));
		}
		// A given customer's block is hidden and left unchanged.
		if (forCustomer) {
			mLlCustomerHolder.setVisibility(View.GONE);
		}
	}

	/*************************** 解析接口数据并刷新出租租赁基本数据 ******************************/

	private void getRemoteDemandInfo() {
		// The demand id is sent only when it is non-empty. Deal category 2 uses the to-buy
		// endpoint and 3 the to-rent endpoint. Any other value sends no request, so the callback
		// never runs and the form stays empty.
		ApiInputParams params = new ApiInputParams();
		if (!StringUtils.isEmpty(mDemandId))
			params.put("Id", mDemandId);

		ApiResponseBase callback = new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				if (data != null) {
					SyToBuyRentDemandData demand = data.fromExtend(SyToBuyRentDemandData.class);
					if (demand != null) {
						commitTask.setDemandData(demand);

						// A null or unparsable response goes to the failure dialog. In non-NEW
						// mode the customers are fetched next, so the form is drawn once, with
						// both demand and customers.
						if (mAction == ACTION_NEW)
							updateContent();
						else
							getRemoteCustomerList();

						return;
					}
				}
				getRemoteDemandFail();
			}
		};

		int category = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
		if (category == 2) {
			OpenApi.getToBuyDemandInfo(params, callback);

		} else if (category == 3) {
			OpenApi.getToRentDemandInfo(params, callback);
		}
	}

	private void getRemoteCustomerList() {
		ApiInputParams params = new ApiInputParams();
		params.put("Did", mDemandId);

		OpenApi.getCustomerInfo(params, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn data) {
				// Only a status code of 1 counts as success here. Any other code, or a null
				// response, closes the activity through the failure dialog.
				if (data != null && data.getStatusCode() == 1) {
					SyServiceCustomerList customerList = data.fromExtend(SyServiceCustomerList.class);

					commitTask.setCustomerList(customerList);
					updateContent();
				} else {
					getRemoteDemandFail();
				}
			}
		});
	}

	private void getRemoteDemandFail() {
		// The only way out of this dialog finishes the activity, because the form cannot be edited
		// without server data.
		SyMessageDialog dlg = new SyMessageDialog(this, 4);
		dlg.setTitleText("从服务获取最新需求信息失败，请稍后重试!");
		dlg.setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {
			@Override
			public void onClick(SyMessageDialog dialog) {
				finish();
			}
		}).show();
	}

	/**
	 * Draws the whole form from commitTask in three stages: row visibility by demand category,
	 * deal category and property category; then the type-specific overrides; then copying each
	 * demand value into its view and selection field. It returns early after visibility when the
	 * demand data is null.
	 */
	private void updateContent() {
		addCustomerView();

		// The subtitle table is indexed by (category - 9): 9 to 13 are the to-buy kinds, 14 to 17
		// the to-rent kinds (ConstDefine's order).
		mTvSubTitle.setText(new int[] { R.string.tobuy_house, R.string.tobuy_shop, R.string.tobuy_office, R.string.tobuy_warehouse, R.string.tobuy_land,
				R.string.torent_house, R.string.torent_shop, R.string.torent_office, R.string.torent_warehouse }[commitTask.getDemandCategory() - 9]);

		int demandCategory = commitTask.getDemandCategory();
		// Categories without a case here (12, 13 and 17) leave these three rows as the layout
		// declares them.
		switch (demandCategory) {
		case 9: // 住宅求购
		case 14: // 住宅出租
			llXiaoQu.setVisibility(View.VISIBLE);
			llDiDuan.setVisibility(View.GONE);
			llXueQu.setVisibility(View.VISIBLE);
			break;
		case 10: // 商铺求购
			llXiaoQu.setVisibility(View.GONE);
			llDiDuan.setVisibility(View.VISIBLE);
			llXueQu.setVisibility(View.VISIBLE);
			break;
		case 11: // 写字楼求购
		case 15: // 商铺出租
		case 16: // 写字楼出租
			llXiaoQu.setVisibility(View.GONE);
			llDiDuan.setVisibility(View.VISIBLE);
			llXueQu.setVisibility(View.GONE);
			break;
		}

		// The status row is only shown when editing an existing demand, because a registration
		// always gets status 1 in getDemandInfo.
		llZhuangTai.setVisibility(commitTask.isRegist() ? View.GONE : View.VISIBLE);

		int category = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
		int property = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());

		switch (category) {
		case 2:
			llZongJia.setVisibility(View.VISIBLE);
			llDanJia.setVisibility(View.VISIBLE);

			llZuJin.setVisibility(View.GONE);

			llFuKuan.setVisibility(View.VISIBLE);
			llNianDai.setVisibility(View.VISIBLE);

			// With the status row hidden, the row above it loses its bordered background.
			if (llZhuangTai.getVisibility() != View.VISIBLE)
				llNianDai.setBackgroundResource(R.color.transparent);
			break;
		default:
			llZongJia.setVisibility(View.GONE);
			llDanJia.setVisibility(View.GONE);

			llZuJin.setVisibility(View.VISIBLE);

			llFuKuan.setVisibility(View.GONE);
			llNianDai.setVisibility(View.GONE);

			if (llZhuangTai.getVisibility() != View.VISIBLE)
				llZuJin.setBackgroundResource(R.color.transparent);
			break;
		}

		// Property 1 shows the house block, with buy-only and rent-only rows chosen by deal
		// category. Property 2 shows the shop block. Property 3 hides both. Other values leave
		// both blocks unchanged.
		switch (property) {
		case 1:
			llHouse.setVisibility(View.VISIBLE);
			llShop.setVisibility(View.GONE);

			llKeTing.setVisibility(category == 2 ? View.VISIBLE : View.GONE);
			llLouCen.setVisibility(category == 2 ? View.VISIBLE : View.GONE);
			llDianTi.setVisibility(category == 2 ? View.VISIBLE : View.GONE);
			llZhuanXiu.setVisibility(category == 2 ? View.VISIBLE : View.GONE);

			llJiaJu.setVisibility(category == 3 ? View.VISIBLE : View.GONE);
			llJiaDian.setVisibility(category == 3 ? View.VISIBLE : View.GONE);
			llChuZu.setVisibility(category == 3 ? View.VISIBLE : View.GONE);
			break;
		case 2:
			llHouse.setVisibility(View.GONE);
			llShop.setVisibility(View.VISIBLE);

			llCenShu.setVisibility(category == 2 ? View.VISIBLE : View.GONE);
			break;
		case 3:
			llHouse.setVisibility(View.GONE);
			llShop.setVisibility(View.GONE);
			break;
		}

		SyToBuyRentDemandData demand = commitTask.getDemandData();
		if (demand == null)
			return;

		List<SyDictVm> wuyeList = null;
		if (property == 1)
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
		else if (property == 2)
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHANG_PU_TYPE);
		else if (property == 3)
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
		else if (property == 4)
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAREHOUSE_TYPE);
		else if (property == 8)
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LAND_TYPE);

		// A stored type is matched against the property's dictionary; with no stored type, the
		// first entry is used.
		Integer wuyeType = demand.getPt().getV();
		if (wuyeType != null) {
			mWuYeType = SyDictVm.findDict(wuyeList, wuyeType);
		} else {
			mWuYeType = wuyeList.get(0);
		}

		assignedPermission(tvWuYeType, mWuYeType, demand.getPt());
		
		// For house categories, type key 110 hides the school, area, room and buy-only rows and
		// gives the remaining rows a white background. Any other type restores them, with the
		// buy-only rows kept hidden for rent. showWuYeTypeDlg repeats this when the type changes.
		if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE || demandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE) {// 住宅求购、住宅出租
			if (mWuYeType.getKey() == 110) {
				llXueQu.setVisibility(View.GONE);
				llQiwangmianji.setVisibility(View.GONE);
				llHouse.setVisibility(View.GONE);

				llDanJia.setVisibility(View.GONE);
				llFuKuan.setVisibility(View.GONE);
				llNianDai.setVisibility(View.GONE);

				llZongJia.setBackgroundColor(getResources().getColor(R.color.white));
				llXiaoQu.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				if(demandCategory == ConstDefine.DEMAND_CATEGORY_TORENT_HOUSE){
					llDanJia.setVisibility(View.GONE);
					llFuKuan.setVisibility(View.GONE);
					llNianDai.setVisibility(View.GONE);
				}else{
					llDanJia.setVisibility(View.VISIBLE);
					llFuKuan.setVisibility(View.VISIBLE);
					llNianDai.setVisibility(View.VISIBLE);
				}
				llXueQu.setVisibility(View.VISIBLE);
				llQiwangmianji.setVisibility(View.VISIBLE);
				llHouse.setVisibility(View.VISIBLE);

				llZongJia.setBackgroundResource(R.drawable.bottom_border_bg);
				llXiaoQu.setBackgroundResource(R.drawable.bottom_border_bg);
			}
		}
		// Padding is reapplied after the background changes above, because setting a background
		// drawable can replace a view's padding.
		llZongJia.setPadding(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));
		llXiaoQu.setPadding(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));

		// Each slot is resolved from its own demand ids. The area is looked up only when a second
		// area id is present, and a slot whose city id is absent keeps its previous values.
		if (demand.getCi() != null) {
			mCity1 = CityArea.getInstance().getCity(demand.getCi().getV());
			if (demand.getSar() != null) {
				mSecondArea1 = CityArea.getInstance().getSySecondAreaVm(demand.getCi().getV(), demand.getSar().getV());
				if (demand.getAr() != null)
					mArea1 = CityArea.getInstance().getArea(demand.getCi().getV(), demand.getAr().getV());
			}
		}
		if (demand.getCi1() != null) {
			mCity2 = CityArea.getInstance().getCity(demand.getCi1().getV());
			if (demand.getSar1() != null) {
				mSecondArea2 = CityArea.getInstance().getSySecondAreaVm(demand.getCi1().getV(), demand.getSar1().getV());
				if (demand.getAr1() != null)
					mArea2 = CityArea.getInstance().getArea(demand.getCi1().getV(), demand.getAr1().getV());
			}
		}
		if (demand.getCi2() != null) {
			mCity3 = CityArea.getInstance().getCity(demand.getCi2().getV());
			if (demand.getSar2() != null) {
				mSecondArea3 = CityArea.getInstance().getSySecondAreaVm(demand.getCi2().getV(), demand.getSar2().getV());
				if (demand.getAr2() != null)
					mArea3 = CityArea.getInstance().getArea(demand.getCi2().getV(), demand.getAr2().getV());
			}
		}

		tvCityArea1.setText(getCityAreaStr(mCity1, mSecondArea1, mArea1));
		tvCityArea2.setText(getCityAreaStr(mCity2, mSecondArea2, mArea2));
		tvCityArea3.setText(getCityAreaStr(mCity3, mSecondArea3, mArea3));
		
		// Setting these flags before the setText calls below means that the lookups those calls
		// trigger fill the adapters without popping up a dropdown.
		isXiaoQuSetValue = true;
		isDiDuanSetValue = true;
		isXueQuSetValue = true;

		// Both edtXiaoQu and edtDiDuan are filled from getPn. getDemandInfo reads getPn back from
		// whichever of the two the category uses.
		assignedPermission(edtXiaoQu, demand.getPn());
		assignedPermission(edtDiDuan, demand.getPn());
		assignedPermission(edtXueQu, demand.getSo());

		assignedPermission(edtMianJi1, demand.getFa1());
		assignedPermission(edtMianJi2, demand.getFa2());

		assignedPermission(edtZongJia1, demand.getTp1());
		assignedPermission(edtZongJia2, demand.getTp2());

		assignedPermission(edtDanJia1, demand.getPr1());
		assignedPermission(edtDanJia2, demand.getPr2());

		// The edtDanJia and edtZuJin rows share getPr1/getPr2. Only one pair is visible per deal
		// category, and getDemandInfo reads from the matching pair.
		assignedPermission(edtZuJin1, demand.getPr1());
		assignedPermission(edtZuJin2, demand.getPr2());

		// A stored key replaces the default selection. findDict's result is used as is, so an
		// unknown key would leave the field null and assignedPermission would then keep the
		// label's old text.
		if (demand.getPa() != null && demand.getPa().getV() != null) {
			mFuKuan = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS), demand.getPa().getV());
		}
		assignedPermission(tvFuKuan, mFuKuan, demand.getPa());

		if (demand.getBt() != null && demand.getBt().getV() != null) {
			mNianDai = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_BUILD_TIME), demand.getBt().getV());
		}
		assignedPermission(tvNianDai, mNianDai, demand.getBt());

		// 需求状态
		switch (category) {
		case 2:
			if (demand.getSt() != null && demand.getSt().getV() != null) {
				mZhuangTai = SyDictVm.findDict(SyConstDict.DemandStatusToBuy, demand.getSt().getV());
			}
			break;
		case 3:
			if (demand.getSt() != null && demand.getSt().getV() != null) {
				mZhuangTai = SyDictVm.findDict(SyConstDict.DemandStatusToRent, demand.getSt().getV());
			}
			break;
		}

		assignedPermission(tvZhuangTai, mZhuangTai, demand.getSt());

		// Property 1 loads the house rows, and property 2 loads the shop rows. Each multi-select
		// list falls back to its dictionary's first key when the demand has none, so the label
		// never renders empty.
		if (property == 1) {
			if (demand.getBr1() != null && demand.getBr1().getV() != null) {
				mFang1 = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ROOM_LIMIT), demand.getBr1().getV());
			}
			assignedPermission(spFang1, mFang1, demand.getBr1());

			if (demand.getBr2() != null && demand.getBr2().getV() != null) {
				mFang2 = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ROOM_LIMIT), demand.getBr2().getV());
			}
			assignedPermission(spFang2, mFang2, demand.getBr2());

			// 客厅
			mKeTing.clear();
			if (demand.getPo() != null && demand.getPo().getV() != null && demand.getPo().getV().size() > 0) {
				mKeTing.addAll(demand.getPo().getV());
			}
			if (mKeTing.size() == 0)
				mKeTing.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY).get(0).getKey());
			assignedPermission(tvKeTing, mKeTing, demand.getPo(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY));

			// 电梯
			if (demand.getLi() != null && demand.getLi().getV() != null) {
				mDianTi = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT_DEMAND), demand.getLi().getV());
			}
			assignedPermission(tvDianTi, mDianTi, demand.getLi());

			// 楼层
			if (demand.getFd() != null && demand.getFd().getV() != null) {
				mLouCen = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_NUMBER), demand.getFd().getV());
			}
			assignedPermission(tvLouCen, mLouCen, demand.getFd());

			// 装修
			if (demand.getFi() != null && demand.getFi().getV() != null) {
				mZhuanXiu = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT), demand.getFi().getV());
			}
			assignedPermission(tvZhuanXiu, mZhuanXiu, demand.getFi());

			// 家居
			mJiaJu.clear();
			if (demand.getFu() != null && demand.getFu().getV() != null && demand.getFu().getV().size() > 0) {
				mJiaJu.addAll(demand.getFu().getV());
			}
			if (mJiaJu.size() == 0)
				mJiaJu.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE).get(0).getKey());
			assignedPermission(tvJiaJu, mJiaJu, demand.getFu(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE));

			// 家电
			mJiaDian.clear();
			if (demand.getAp() != null && demand.getAp().getV() != null && demand.getAp().getV().size() > 0) {
				mJiaDian.addAll(demand.getAp().getV());
			}
			if (mJiaDian.size() == 0)
				mJiaDian.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES).get(0).getKey());
			assignedPermission(tvJiaDian, mJiaDian, demand.getAp(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES));

			// Only a non-null stored value changes mChuZu. Otherwise the field keeps its current
			// value, false on first load.
			if (demand.getSh() != null && demand.getSh().getV() != null)
				mChuZu = demand.getSh().getV();
			assignedPermissionChuZu(tvChuZu, mChuZu, demand.getSh());

		} else if (property == 2) {
			if (demand.getFd() != null && demand.getFd().getV() != null) {
				mCenShu = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_DEMAND), demand.getFd().getV());
			}
			assignedPermission(tvCenShu, mCenShu, demand.getFd());

			if (demand.getStp() != null && demand.getStp().getV() != null) {
				mPuWei = SyDictVm.findDict(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE), demand.getStp().getV());
			}
			assignedPermission(tvPuWei, mPuWei, demand.getStp());

			mHangYe.clear();
			if (demand.getDt() != null && demand.getDt().getV() != null && demand.getDt().getV().size() > 0) {
				mHangYe.addAll(demand.getDt().getV());
			}
			if (mHangYe.size() == 0)
				mHangYe.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE).get(0).getKey());
			assignedPermission(tvHangYe, mHangYe, demand.getDt(), CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE));
		}

		// The note is first filled as plain text with the enabled state applied, then its text is
		// replaced with Html.fromHtml of the stored value. This reverses the newline-to-<br>
		// conversion in getDemandInfo.
		assignedPermission(edtBeiZhu, demand.getDn());

		if (demand.getDn() != null && demand.getDn().getV() != null) {
			edtBeiZhu.setText(Html.fromHtml(demand.getDn().getV()));
		}
	}

	private String getCityAreaStr(SyCityVm city, SyAreaVm area) {
		String s = "";
		if (city != null) {
			s = city.getName();
			if (area != null) {
				s += " " + area.getName();
			}
		}
		return s;
	}

	/**
	 * Joins the available levels with "-". For example, city "C", second area "S" and area "A"
	 * give "C-S-A". The area is omitted without a second area, and a null city gives "".
	 */
	private String getCityAreaStr(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area) {
		String s = "";
		if (city != null) {
			s = city.getName();
			if (secondArea != null) {
				s += "-" + secondArea.getName();
				if(area != null){
					s += "-" + area.getName();
				}
			}
		}
		return s;
	}

	/**
	 * true maps to the first label and false to the second. The dialog and assignedPermissionChuZu
	 * both use this mapping.
	 */
	private String getChuZuFangShiStr(boolean hezu) {
		return hezu ? "合租" : "整租";
	}

	/**
	 * The label is always set. The view is enabled only when the permission's getE() equals 1, and
	 * a null permission leaves the enabled state unchanged.
	 */
	private void assignedPermissionChuZu(TextView tv, boolean hezu, SyPermissionDemand permission) {
		tv.setText(getChuZuFangShiStr(hezu));

		if (permission != null)
			tv.setEnabled(permission.getE() == 1);
	}

	/**
	 * A null dict leaves the current text in place, while the enabled rule stays the same as the
	 * other overloads.
	 */
	private void assignedPermission(TextView tv, SyDictVm dict, SyPermissionDemand permission) {
		if (dict != null)
			tv.setText(dict.getValue());

		if (permission != null)
			tv.setEnabled(permission.getE() == 1);
	}

	/**
	 * The label is built from the selected keys through multiDictStr, so keys missing from the
	 * dictionary are left out of the text.
	 */
	private void assignedPermission(TextView tv, List<Integer> dicts, SyPermissionDemandListInt permission, List<SyDictVm> dictList) {
		tv.setText(multiDictStr(dicts, dictList));

		if (permission != null)
			tv.setEnabled(permission.getE() == 1);
	}

	/**
	 * Unlike the TextView overloads, a null permission skips both text and enabled state, so the
	 * EditText keeps whatever it held.
	 */
	private void assignedPermission(EditText edt, SyPermissionDemand permission) {
		if (permission == null)
			return;
		edt.setText(permission.vToStr());
		edt.setEnabled(permission.getE() == 1);
	}

	private void assignedPermission(CustomSinnper sp, SyDictVm dict, SyPermissionDemand permission) {
		if (dict != null)
			sp.setText(dict.getValue());

		if (permission != null)
			sp.setEnabled(permission.getE() == 1);
	}

	/**
	 * Null-safe setters. A demand with no permission object for a field silently drops that
	 * field's value.
	 */
	private void setPermissionValue(SyPermissionDemandString permission, String value) {
		if (permission != null)
			permission.setV(value);
	}

	private void setPermissionValue(SyPermissionDemandInt permission, Integer value) {
		if (permission != null)
			permission.setV(value);
	}

	private void setPermissionValue(SyPermissionDemandDouble permission, Double value) {
		if (permission != null)
			permission.setV(value);
	}

	/**
	 * Looks up each selected key in order and joins the values with spaces, skipping keys it
	 * cannot find. For example, keys [3, 1] give "v3 v1". The trailing space is removed, and empty
	 * or null inputs give "".
	 */
	private String multiDictStr(List<Integer> dictKeys, List<SyDictVm> dictList) {
		String dictStr = "";

		if (dictKeys != null && dictKeys.size() > 0 && dictList != null && dictList.size() > 0) {
			for (int i = 0; i < dictKeys.size(); i++) {
				SyDictVm dict = SyDictVm.findDict(dictList, dictKeys.get(i));
				if (dict != null)
					dictStr += dict.getValue() + " ";
			}
		}
		if (dictStr.endsWith(" ")) {
			int n = dictStr.length();
			dictStr = dictStr.substring(0, n - 1);
		}
		return dictStr;
	}

	/**
	 * Compares by unboxed value, so equal keys match even when they are different Integer objects.
	 * Null entries are skipped.
	 */
	private boolean dictIsSelected(int key, List<Integer> dictKeys) {
		if (dictKeys != null && dictKeys.size() > 0) {
			for (Integer selected : dictKeys) {
				if (selected != null && selected == key)
					return true;
			}
		}
		return false;
	}

	/*************************** 弹出各个选择的弹层 ******************************/

	private void showCityAreaSelector(final int index) {
		// Reads the chosen slot's current city, second area and area so the dialog opens on them.
		SyCityVm city = null;
		SyAreaVm area = null;
		SySecondAreaVm secondArea = null;
		if (index == 1) {
			city = mCity1;
			secondArea = mSecondArea1;
			area = mArea1;
		} else if(index == 2) {
			city = mCity2;
			secondArea = mSecondArea2;
			area = mArea2;
		} else if(index == 3) {
			city = mCity3;
			secondArea = mSecondArea3;
			area = mArea3;
		}

		// Fills secondArea from the city's second areas by matching the stored area's id. The
		// outer loop ends as soon as secondArea is non-null.
		if (city != null && area != null && city.getSecondAreas() != null && city.getSecondAreas().size() > 0) {
			for (SySecondAreaVm s : city.getSecondAreas()) {
				if(s.getAreas() != null && s.getAreas().size() > 0){
					for(SyAreaVm a : s.getAreas()){
						if (a.getId().equals(area.getId())) {
							secondArea = s;
							break;
						}
					}
				}
				if(secondArea != null)
					break;
			}
		}

		CityAreaDialog selector = new CityAreaDialog();
		selector.setTitle(getString(R.string.city_area_title));
		selector.setCancelSelected(true);

		// The listener writes only the slot that opened the dialog and refreshes its label. The
		// demand data is not touched until getDemandInfo runs.
		selector.setOnCityAreaSelectorListener(new CityAreaDialog.CityAreaSelectorListener() {
			@Override
			public void onCityAreaSelected(SyCityVm city, SySecondAreaVm secondArea, SyAreaVm area) {
				if (index == 1) {
					mCity1 = city;
					mSecondArea1 = secondArea;
					mArea1 = area;
					tvCityArea1.setText(getCityAreaStr(mCity1, mSecondArea1, mArea1));
				} else if(index == 2) {
					mCity2 = city;
					mSecondArea2 = secondArea;
					mArea2 = area;
					tvCityArea2.setText(getCityAreaStr(mCity2, mSecondArea2, mArea2));
				} else if(index == 3){
					mCity3 = city;
					mSecondArea3 = secondArea;
					mArea3 = area;
					tvCityArea3.setText(getCityAreaStr(mCity3, mSecondArea3, mArea3));
				}
			}
		});
		selector.selectCityArea(getFragmentManager(), city, secondArea, area, false, false, false);
	}
	
	/**
	 * The dictionary is chosen by property category: residential, shop, office, warehouse or land
	 * types.
	 */
	private void showWuYeTypeDlg() {
		List<SyDictVm> wuyeList = null;
		int property = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
		switch (property) {
		case 1:
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
			break;
		case 2:
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHANG_PU_TYPE);
			break;
		case 3:
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
			break;
		case 4:
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_WAREHOUSE_TYPE);
			break;
		case 8:
			wuyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LAND_TYPE);
			break;
		}

		// Besides setting the label, the click listener reruns the key-110 row switching from
		// updateContent for property 1. Here the rent check uses the intent's category field
		// rather than the task's category.
		showDialog(getString(R.string.wuye_type), wuyeList, mWuYeType, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWuYeType = (SyDictVm) v.getTag();
				int category = ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory());
				if (category == 1) {// 住宅
					if (mWuYeType.getKey() == 110) {
						llXueQu.setVisibility(View.GONE);
						llQiwangmianji.setVisibility(View.GONE);
						llHouse.setVisibility(View.GONE);

						llDanJia.setVisibility(View.GONE);
						llFuKuan.setVisibility(View.GONE);
						llNianDai.setVisibility(View.GONE);

						llZongJia.setBackgroundColor(getResources().getColor(R.color.white));
						llXiaoQu.setBackgroundColor(getResources().getColor(R.color.white));
					} else {
						 if(KeYuanRegistActivity.this.category == 14){
								llDanJia.setVisibility(View.GONE);
								llFuKuan.setVisibility(View.GONE);
								llNianDai.setVisibility(View.GONE);
							}else{
								llDanJia.setVisibility(View.VISIBLE);
								llFuKuan.setVisibility(View.VISIBLE);
								llNianDai.setVisibility(View.VISIBLE);
							}
						llXueQu.setVisibility(View.VISIBLE);
						llQiwangmianji.setVisibility(View.VISIBLE);
						llHouse.setVisibility(View.VISIBLE);

						llZongJia.setBackgroundResource(R.drawable.bottom_border_bg);
						llXiaoQu.setBackgroundResource(R.drawable.bottom_border_bg);
					}
					llZongJia.setPadding(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));
					llXiaoQu.setPadding(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));
				}
				tvWuYeType.setText(mWuYeType.getValue());
				dismissDialog();
			}
		});
	}

	/**
	 * The single-choice dialogs in this group share one pattern: the option's SyDictVm is stored
	 * as the row's tag, the click reads it back into the field, updates the label and closes the
	 * popup.
	 */
	private void showDianTiDlg() {
		List<SyDictVm> diantiList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT_DEMAND);
		showDialog(getString(R.string.qiwangdianti), diantiList, mDianTi, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDianTi = (SyDictVm) v.getTag();
				tvDianTi.setText(mDianTi.getValue());
				dismissDialog();
			}
		});
	}

	private void showLouCenDlg() {
		List<SyDictVm> loucengList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_NUMBER);
		showDialog(getString(R.string.qiwangloucen), loucengList, mLouCen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLouCen = (SyDictVm) v.getTag();
				tvLouCen.setText(mLouCen.getValue());
				dismissDialog();
			}
		});
	}

	private void showCenShuDlg() {
		List<SyDictVm> loucengList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FLOOR_DEMAND);
		showDialog(getString(R.string.qiwangcenshu), loucengList, mCenShu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCenShu = (SyDictVm) v.getTag();
				tvCenShu.setText(mCenShu.getValue());
				dismissDialog();
			}
		});
	}

	private void showFuKuanFangShiDlg() {
		List<SyDictVm> fukuanList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS);
		showDialog(getString(R.string.fukuanfangshi), fukuanList, mFuKuan, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFuKuan = (SyDictVm) v.getTag();
				tvFuKuan.setText(mFuKuan.getValue());
				dismissDialog();
			}
		});
	}

	private void showNianDaiDlg() {
		List<SyDictVm> jianzhuniandaiList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_BUILD_TIME);
		showDialog(getString(R.string.jianzhuniandia), jianzhuniandaiList, mNianDai, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNianDai = (SyDictVm) v.getTag();
				tvNianDai.setText(mNianDai.getValue());
				dismissDialog();
			}
		});
	}

	private void showZhuanXiuDlg() {
		List<SyDictVm> zhuanxiuList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT);
		showDialog(getString(R.string.zhuanxiuzhuankuang), zhuanxiuList, mZhuanXiu, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mZhuanXiu = (SyDictVm) v.getTag();
				tvZhuanXiu.setText(mZhuanXiu.getValue());
				dismissDialog();
			}
		});
	}

	private void showZhuangTaiDlg() {
		// The choosable statuses are the keys listed in the demand's getStv(). Each key is mapped
		// through the status table for the deal category (0 to 3), and keys not found are dropped.
		List<Integer> zhaungtaiList = commitTask.getDemandData().getStv();
		if (zhaungtaiList == null || zhaungtaiList.size() == 0)
			return;

		List<SyDictVm> zhuantaiDicts = new ArrayList<SyDictVm>();

		for (Integer i : zhaungtaiList) {
			SyDictVm dict = null;
			if (i != null) {
				switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
				case 0:
					dict = SyDictVm.findDict(SyConstDict.DemandStatusForSale, i);
					break;
				case 1:
					dict = SyDictVm.findDict(SyConstDict.DemandStatusForRent, i);
					break;
				case 2:
					dict = SyDictVm.findDict(SyConstDict.DemandStatusToBuy, i);
					break;
				case 3:
					dict = SyDictVm.findDict(SyConstDict.DemandStatusToRent, i);
					break;
				}
				if (dict != null)
					zhuantaiDicts.add(dict);
			}
		}

		// When no key resolved to a status, no dialog is shown and the current status is kept.
		if (zhuantaiDicts.size() > 0) {
			showDialog(getString(R.string.zhuangtai), zhuantaiDicts, mZhuangTai, new View.OnClickListener() {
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
		List<SyDictVm> puweiList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE);
		showDialog(getString(R.string.shop_weizhi), puweiList, mPuWei, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPuWei = (SyDictVm) v.getTag();
				tvPuWei.setText(mPuWei.getValue());
				dismissDialog();
			}
		});
	}

	/**
	 * Passes the field list itself, so the dialog edits mKeTing directly. The same holds for the
	 * mHangYe, mJiaJu and mJiaDian dialogs below.
	 */
	private void showKeTingChaoXiangDlg() {
		List<SyDictVm> chaoxiangList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
		showDialog(getString(R.string.ketingchaoxiang), tvKeTing, mKeTing, chaoxiangList);
	}

	private void showHangYeDlg() {
		List<SyDictVm> hangyeList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE);
		showDialog(getString(R.string.shiyonghangye), tvHangYe, mHangYe, hangyeList);
	}

	private void showJiaJuDlg() {
		List<SyDictVm> jiajuList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE);
		showDialog(getString(R.string.jiaju), tvJiaJu, mJiaJu, jiajuList);
	}

	private void showJiaDianDlg() {
		List<SyDictVm> jiadianList = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES);
		showDialog(getString(R.string.jiadian), tvJiaDian, mJiaDian, jiadianList);
	}

	private void showChuZuFangShiDlg() {
		// A two-row version of the single-choice popup, built by hand because the options are a
		// boolean rather than dictionary entries.
		View view = getLayoutInflater().inflate(R.layout.base_dialog, null);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout llHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
		view.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		tvTitle.setText(R.string.chuzufangshi);
		int padding = LocalDisplay.dp2px(12);

		// 整租
		TextView tv = new TextView(this);
		tv.setText(getChuZuFangShiStr(false));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv.setPadding(padding, padding, padding, padding);
		if (!mChuZu) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
		} else
			tv.setTextColor(getResources().getColor(R.color.content_text_color));

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvChuZu.setText(getChuZuFangShiStr(false));
				mChuZu = false;
				dismissDialog();
			}
		});
		llHolder.addView(tv, -1, -2);

		// 合租
		tv = new TextView(this);
		tv.setText(getChuZuFangShiStr(true));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		tv.setPadding(padding, padding, padding, padding);
		if (mChuZu) {
			tv.setTextColor(getResources().getColor(R.color.app_red));
			tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
		} else
			tv.setTextColor(getResources().getColor(R.color.content_text_color));

		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvChuZu.setText(getChuZuFangShiStr(true));
				mChuZu = true;
				dismissDialog();
			}
		});
		llHolder.addView(tv, -1, -2);

		hideSoftInputWindow();

		mPopupWindow = new PopupWindow(view, -1, -1, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
	}

	// 单选
	private void showDialog(String title, List<SyDictVm> options, SyDictVm selected, final View.OnClickListener listener) {
		if (options == null || options.size() == 0)
			return;

		View view = getLayoutInflater().inflate(R.layout.base_dialog, null);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout llHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
		view.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		tvTitle.setText(title);
		int padding = LocalDisplay.dp2px(12);

		for (int i = 0; i < options.size(); i++) {
			SyDictVm option = options.get(i);

			TextView tv = new TextView(this);
			tv.setTag(option);
			tv.setOnClickListener(listener);
			tv.setText(option.getValue());
			if (i == options.size() - 1)
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			else
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The current choice is marked with the accent color and a tick, which relies on
			// SyDictVm.equals to match it.
			if (option.equals(selected)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			llHolder.addView(tv, -1, -2);
		}

		hideSoftInputWindow();

		// A full-screen focusable popup anchored on the content view. The blank area closes it
		// through dismissDialog, and the non-null background drawable goes with
		// setOutsideTouchable.
		mPopupWindow = new PopupWindow(view, -1, -1, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
	}

	// 多选
	private void showDialog(String title, final TextView tvValue, final List<Integer> selectedList, final List<SyDictVm> dicts) {
		if (dicts == null || dicts.size() == 0)
			return;

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				SyDictVm dict = (SyDictVm) v.getTag();
				if (dictIsSelected(dict.getKey(), selectedList)) {
					// The cast makes this List.remove(Object), which removes the key value,
					// instead of remove(int), which would remove by index.
					selectedList.remove((Integer) dict.getKey());
					tv.setTextColor(getResources().getColor(R.color.content_text_color));
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					selectedList.add(dict.getKey());
					tv.setTextColor(getResources().getColor(R.color.app_red));
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
				}
			}
		};

		View view = getLayoutInflater().inflate(R.layout.base_dialog, null);

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		LinearLayout llHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
		view.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvValue.setText(multiDictStr(selectedList, dicts));
				dismissDialog();
			}
		});

		tvTitle.setText(title);
		int padding = LocalDisplay.dp2px(12);

		for (int i = 0; i < dicts.size(); i++) {
			SyDictVm dict = dicts.get(i);

			TextView tv = new TextView(this);
			tv.setTag(dict);
			tv.setOnClickListener(listener);
			tv.setText(dict.getValue());
			if (i == dicts.size() - 1)
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			else
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (dictIsSelected(dict.getKey(), selectedList)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			llHolder.addView(tv, -1, -2);
		}

		hideSoftInputWindow();

		mPopupWindow = new PopupWindow(view, -1, -1, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Safe to call when nothing is showing. The reference is cleared only after a showing popup is
	 * dismissed.
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/*************************** 发布客源 ******************************/

	private void hideSoftInputWindow() {
		// The keyboard is closed only when some view has focus, since its window token is needed.
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * When logged out, the draft is saved once the notice dialog is dismissed, by any means. The
	 * offline case works the same way. Only when both checks pass does publish run, with
	 * validation.
	 */
	private void btnPublishClick() {
		if (!BrokerApplication.isLogined()) {
			SyMessageDialog dlg = new SyMessageDialog(this, 1);
			dlg.setTitleText("您当前没有登录，将暂存到草稿箱！").setPositiveButton("确定", null);
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					saveDraft();
				}
			});
			dlg.show();
		} else if (!BrokerApplication.isNetworkConnected()) {
			SyMessageDialog dlg = new SyMessageDialog(this, 1);
			dlg.setTitleText("当前网络不可用，将暂存到草稿箱！").setPositiveButton("确定", null);
			dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					saveDraft();
				}
			});
			dlg.show();
		} else {
			publish();
		}
	}

	/**
	 * Saves without validation. The regist flag follows the action for NEW and MODIFY, and a DRAFT
	 * keeps its own. Customers must be read before the demand so both go into the draft together.
	 */
	private void saveDraft() {
		if (mAction == ACTION_NEW)
			commitTask.setRegist(true);
		else if (mAction == ACTION_MODIFY)
			commitTask.setRegist(false);

		getCustomerInfo();
		getDemandInfo();

		commitTask.saveToDraftBox();
	}

	/**
	 * Validates, sets the regist flag, collects customers, checks the first customer's phone,
	 * collects the demand and then queues the task in the background before closing the screen. A
	 * failed check returns with the form still open.
	 */
	private void publish() {
		if (!checkDemandInfo())
			return;

		if (mAction == ACTION_NEW)
			commitTask.setRegist(true);
		else if (mAction == ACTION_MODIFY)
			commitTask.setRegist(false);

		getCustomerInfo();
		// Only the first customer's first phone is checked, and not at all when the customer was
		// given by the caller.
		if (!forCustomer && customerViewList != null && customerViewList.size() > 0) {
			String tel1 =  customerViewList.get(0).getmEdtTel1().getText().toString();
			if(tel1 != null && !StringUtils.istrueTelPhoneNum(tel1)){
				SyDialogHelper.showWarningDlg(this, "请输入正确客户电话1", null, "知道了");
				return;
			}
		}
		
		getDemandInfo();
		BuyRentCommitTask.doBackground(commitTask);
		finish();
	}

	/**
	 * Reuses the task's list object and replaces its contents with each view's current data in
	 * on-screen order. A null list is first replaced by a new one stored in the task.
	 */
	private void getCustomerInfo() {
		List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
		if (customerList == null) {
			customerList = new ArrayList<SyServiceCustomerVm>();
			commitTask.setCustomerList(customerList);
		}

		customerList.clear();

		if (customerViewList != null && customerViewList.size() > 0) {
			for (CustomerInfoView customerView : customerViewList) {
				customerList.add(customerView.getCustomerInfo());
			}
		}
	}

	/**
	 * A registration always gets status 1 and change status 1. An edit gets the chosen status key
	 * and change status 2.
	 */
	private void getDemandInfo() {
		SyToBuyRentDemandData demand = commitTask.getDemandData();

		if (commitTask.isRegist()) {
			setPermissionValue(demand.getSt(), 1);
			demand.setChangeStatus(1);
		} else {
			setPermissionValue(demand.getSt(), mZhuangTai.getKey());
			demand.setChangeStatus(2);
		}

		int category = commitTask.getDemandCategory();
		int dealCategory = ConstDefine.dealCategoryOfDemand(category);
		int property = ConstDefine.propertyCategoryOfDemand(category);
		
		// The property category is derived from the demand category each time, rather than kept
		// from the loaded data.
		demand.setPc(property);

		setPermissionValue(demand.getPt(), mWuYeType.getKey());
		// City, second area and area are written for each slot.
		setPermissionValue(demand.getCi(), mCity1 != null ? mCity1.getId() : "");
		setPermissionValue(demand.getAr(), mArea1 != null ? mArea1.getId() : "");
		setPermissionValue(demand.getSar(), mSecondArea1 != null ? mSecondArea1.getId() : "");

		setPermissionValue(demand.getCi1(), mCity2 != null ? mCity2.getId() : "");
		setPermissionValue(demand.getAr1(), mArea2 != null ? mArea2.getId() : "");
		setPermissionValue(demand.getSar1(), mSecondArea2 != null ? mSecondArea2.getId() : "");
		
		setPermissionValue(demand.getCi2(), mCity3 != null ? mCity3.getId() : "");
		setPermissionValue(demand.getAr2(), mArea3 != null ? mArea3.getId() : "");
		setPermissionValue(demand.getSar2(), mSecondArea3 != null ? mSecondArea3.getId() : "");
		
		// getPn comes from the edtXiaoQu field for categories 9 and 14, and from the edtDiDuan
		// field for 10, 11, 15 and 16. getSo is written only for 9, 14 and 10. Other categories
		// leave both as loaded.
		if (category == 9 || category == 14) {
			setPermissionValue(demand.getPn(), edtXiaoQu.getText().toString());
			setPermissionValue(demand.getSo(), edtXueQu.getText().toString());
		} else if (category == 10) {
			setPermissionValue(demand.getPn(), edtDiDuan.getText().toString());
			setPermissionValue(demand.getSo(), edtXueQu.getText().toString());
		} else if (category == 11 || category == 15 || category == 16) {
			setPermissionValue(demand.getPn(), edtDiDuan.getText().toString());
		}

		// For type key 110, whose area rows are hidden, both area bounds are written as 0 instead
		// of being parsed from the inputs.
		if(mWuYeType.getKey() == 110){
			setPermissionValue(demand.getFa1(), 0);
			setPermissionValue(demand.getFa2(), 0);
		}else {
			setPermissionValue(demand.getFa1(), StringUtils.strToInt(edtMianJi1.getText().toString()));
			setPermissionValue(demand.getFa2(), StringUtils.strToInt(edtMianJi2.getText().toString()));
		}
		
		// Deal category 2 writes the edtZongJia and edtDanJia pairs and the payment and build-time
		// keys. Every other deal category writes only the edtZuJin pair, into the same
		// getPr1/getPr2 fields.
		if (dealCategory == 2) {
			setPermissionValue(demand.getTp1(), StringUtils.strToDouble(edtZongJia1.getText().toString()));
			setPermissionValue(demand.getTp2(), StringUtils.strToDouble(edtZongJia2.getText().toString()));
			setPermissionValue(demand.getPr1(), StringUtils.strToDouble(edtDanJia1.getText().toString()));
			setPermissionValue(demand.getPr2(), StringUtils.strToDouble(edtDanJia2.getText().toString()));
			setPermissionValue(demand.getPa(), mFuKuan.getKey());
			setPermissionValue(demand.getBt(), mNianDai.getKey());
		} else {
			setPermissionValue(demand.getPr1(), StringUtils.strToDouble(edtZuJin1.getText().toString()));
			setPermissionValue(demand.getPr2(), StringUtils.strToDouble(edtZuJin2.getText().toString()));
		}

		// getFd takes the mLouCen key for category 9 and the mCenShu key for category 10. The
		// other categories keep the loaded value.
		if (category == 9)
			setPermissionValue(demand.getFd(), mLouCen.getKey());
		else if (category == 10)
			setPermissionValue(demand.getFd(), mCenShu.getKey());

		// The list-valued fields are assigned the activity's own lists, not copies.
		if (property == 1) {
			setPermissionValue(demand.getBr1(), mFang1.getKey());
			setPermissionValue(demand.getBr2(), mFang2.getKey());

			if (demand.getPo() != null)
				demand.getPo().setV(mKeTing);

			setPermissionValue(demand.getLi(), mDianTi.getKey());
			setPermissionValue(demand.getFi(), mZhuanXiu.getKey());

			if (demand.getFu() != null)
				demand.getFu().setV(mJiaJu);
			if (demand.getAp() != null)
				demand.getAp().setV(mJiaDian);
			if (demand.getSh() != null)
				demand.getSh().setV(mChuZu);
		} else if (property == 2) {
			setPermissionValue(demand.getStp(), mPuWei.getKey());
			if (demand.getDt() != null)
				demand.getDt().setV(mHangYe);
		}

		// Newlines become <br>, matching the Html.fromHtml decoding in updateContent.
		String dn = edtBeiZhu.getText().toString().replace("\n", "<br>");
		
		setPermissionValue(demand.getDn(), dn);

	}

	/**
	 * Returns false after showing the first failing rule. A field is required only when its
	 * permission's R is 1. Customers (unless given) are checked first, then type, areas, area size,
	 * price, floor, rooms and the property-specific rows.
	 */
	private boolean checkDemandInfo() {
		// A false result from any customer view stops validation immediately;
		// CustomerInfoView.checkContent is expected to show its own message.
		if (!forCustomer && customerViewList != null && customerViewList.size() > 0) {
			for (CustomerInfoView customerView : customerViewList) {
				if (!customerView.checkContent())
					return false;
			}
		}

		SyToBuyRentDemandData demand = commitTask.getDemandData();

		int demandCategory = commitTask.getDemandCategory();

		int dealCategory = ConstDefine.dealCategoryOfDemand(demandCategory);
		int property = ConstDefine.propertyCategoryOfDemand(demandCategory);

		if (mWuYeType == null && demand.getPt().getR() == 1) {
			showAlertDlg("请选择物业类型");
			return false;
		}

		// A required slot needs both a city and an area. A second area alone is not enough.
		if (demand.getCi().getR() == 1 && (mCity1 == null || mArea1 == null)) {
			showAlertDlg("请选择城市区域1");
			return false;
		}
		
		if (demand.getCi1().getR() == 1 && (mCity2 == null || mArea2 == null)) {
			showAlertDlg("请选择城市区域2");
			return false;
		}
		
		if (demand.getCi2().getR() == 1 && (mCity3 == null|| mArea3 == null)) {
			showAlertDlg("请选择城市区域3");
			return false;
		}
        if(mWuYeType.getKey() != 110){
        	
        	if (StringUtils.isEmpty(edtMianJi1.getText().toString()) && demand.getFa1().getR() == 1) {
    			showAlertDlg("请输入期望面积下限");
    			return false;
    		}

    		if (StringUtils.isEmpty(edtMianJi2.getText().toString()) && demand.getFa2().getR() == 1) {
    			showAlertDlg("请输入期望面积上限");
    			return false;
    		}

    		// Compared only after the required checks. For example, 80 and 60 fail because 60 <
    		// 80.
    		Integer area1 = StringUtils.strToInt(edtMianJi1.getText().toString());
    		Integer area2 = StringUtils.strToInt(edtMianJi2.getText().toString());
    		if (area2 < area1) {
    			showAlertDlg("期望面积下限不能小于上限");
    			return false;
    		}
        }

		if (dealCategory == 2) {
			if (StringUtils.isEmpty(edtZongJia1.getText().toString()) && demand.getTp1().getR() == 1) {
				showAlertDlg("请输入期望总价下限");
				return false;
			}

			if (StringUtils.isEmpty(edtZongJia2.getText().toString()) && demand.getTp2().getR() == 1) {
				showAlertDlg("请输入期望总价上限");
				return false;
			}

			// The same lower-versus-upper rule applied to the edtZongJia pair. For example, 200
			// and 150 are rejected.
			Double price1 = StringUtils.strToDouble(edtZongJia1.getText().toString());
			Double price2 = StringUtils.strToDouble(edtZongJia2.getText().toString());
			if (price2 < price1) {
				showAlertDlg("期望总价下限不能小于上限");
				return false;
			}

			if (mFuKuan == null && demand.getPa().getR() == 1) {
				showAlertDlg("请选择付款方式");
				return false;
			}
			if (mNianDai == null && demand.getBt().getR() == 1) {
				showAlertDlg("请选择建筑年代");
				return false;
			}
		} else {
			if (StringUtils.isEmpty(edtZuJin1.getText().toString()) && demand.getPr1().getR() == 1) {
				showAlertDlg("请输入期望租金下限");
				return false;
			}

			if (StringUtils.isEmpty(edtZuJin2.getText().toString()) && demand.getPr2().getR() == 1) {
				showAlertDlg("请输入期望租金上限");
				return false;
			}

			Double price1 = StringUtils.strToDouble(edtZuJin1.getText().toString());
			Double price2 = StringUtils.strToDouble(edtZuJin2.getText().toString());
			if (price2 < price1) {
				showAlertDlg("期望租金下限不能小于上限");
				return false;
			}
		}

		if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_HOUSE) {
			if (mLouCen == null && demand.getFd().getR() == 1) {
				showAlertDlg("请选择期望楼层");
				return false;
			}
		} else if (demandCategory == ConstDefine.DEMAND_CATEGORY_TOBUY_SHOP) {
			if (mCenShu == null && demand.getFd().getR() == 1) {
				showAlertDlg("请选择期望层数");
				return false;
			}
		}

		if (property == 1) {
			if (mFang1 == null && demand.getBr1().getR() == 1) {
				showAlertDlg("请选择期望户型上限");
				return false;
			}

			if (mFang2 == null && demand.getBr2().getR() == 1) {
				showAlertDlg("请选择期望户型下限");
				return false;
			}

			// Room bounds are compared by dictionary key, and a key of 0 on either side skips the
			// comparison. For example, keys 3 and 2 fail.
			if (mFang1 != null && mFang1.getKey() != 0 && mFang2 != null && mFang2.getKey() != 0 && mFang1.getKey() > mFang2.getKey()) {
				showAlertDlg("期望户型下限不能小于上限");
				return false;
			}

			if (dealCategory == 2) {
				if ((mKeTing == null || mKeTing.size() == 0) && demand.getPo().getR() == 1) {
					showAlertDlg("请选择客厅朝向");
					return false;
				}

				if (mDianTi == null && demand.getLi().getR() == 1) {
					showAlertDlg("请选择期望电梯");
					return false;
				}

				if (mZhuanXiu == null && demand.getFi().getR() == 1) {
					showAlertDlg("请选择期望装修");
					return false;
				}
			} else if (dealCategory == 3) {
				if ((mJiaJu == null || mJiaJu.size() == 0) && commitTask.getDemandData().getFu().getR() == 1) {
					showAlertDlg("请选择家具");
					return false;
				}

				if ((mJiaDian == null || mJiaDian.size() == 0) && commitTask.getDemandData().getAp().getR() == 1) {
					showAlertDlg("请选择家电");
					return false;
				}
			}
		} else if (property == 2) {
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

	/**
	 * Shared single-button warning used for every validation message.
	 */
	private void showAlertDlg(String msg) {
		SyDialogHelper.showWarningDlg(this, msg, null, "知道了");
	}
}
