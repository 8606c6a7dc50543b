/*
 * Drives a long Android form that registers a new sale or rent listing, edits one fetched from the
 * server, or reopens one saved as a draft; all three modes work on one SaleRentCommitTask that
 * carries the listing data, its customers and its photo operations. onCreate picks the mode from
 * the launching Intent. Edit mode chains three requests (listing, customers, photos), and only
 * then does updateContent copy the task into the views and show or hide sections by deal category,
 * property category and the chosen property type. Selector popups from the two showDialog
 * overloads write picked dictionary entries into fields, and the total-price and unit-price boxes
 * recompute each other. The title bar's right button validates with checkDemandInfo, then saves a
 * draft when logged out or offline, asks for confirmation when IfRealHourse is set and key fields
 * changed, or calls publish, which copies the views back into the task and hands it to
 * SaleRentCommitTask.doBackground.
 */
package com.dalbevex.broker.ui.activity;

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
import com.dalbevex.api.bean.SyCommonDictVm;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyForSaleRentDemandData;
import com.dalbevex.api.bean.SyPermissionDemandBool;
import com.dalbevex.api.bean.SyPermissionDemandString;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.DelegateForSaleRentVm;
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
import com.dalbevex.api.bean.SyDemandPhotoRelatedList;
import com.dalbevex.api.bean.SyDemandPhotoRelatedVm;
import com.dalbevex.api.bean.SyServiceCustomerList;
import com.dalbevex.broker.bean.PhotoOperation;
import com.dalbevex.ui.dialog.SyMessageDialog;
import android.text.Html;
import android.util.Log;
import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.bean.SyPermissionDemand;
import com.dalbevex.api.bean.SyPermissionDemandDate;
import com.dalbevex.api.bean.SyPermissionDemandDouble;
import com.dalbevex.api.bean.SyPermissionDemandInt;
import com.dalbevex.api.bean.SyPermissionDemandListInt;
import com.dalbevex.broker.ui.widget.CustomSinnper;
import java.util.Date;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import com.dalbevex.api.bean.SyAutomaticHouseRepository;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.HousePhotoOperationView.HousePhotoOperationListener;
import com.dalbevex.broker.util.ImageUtils;
import java.io.IOException;
import com.dalbevex.api.bean.SyCheckRepeateResult;

/**
 * Implements HousePhotoOperationListener so each photo view built in addPicSelector can report
 * back through onTakePhoto (before the camera starts) and onPhotoChangeType (when an operation
 * moves to another photo type).
 */
public class FangYuanRegistActivity extends BaseBackActivity
        implements HousePhotoOperationView.HousePhotoOperationListener {

    /**
     * Mode codes travel as the "Action" Intent extra. onCreate branches on them, and saveDraft and
     * publish use them to set the task's register flag; in draft mode neither branch matches, so
     * the flag stored in the draft stays as it was.
     */
    private static int ACTION_NEW = 0;
    private static int ACTION_MODIFY = 1;
    private static int ACTION_DRAFT = 2;

    /**
     * Set only in modify mode, from the "DemandId" extra, and sent as "Id" or "Did" in the three
     * fetch requests; it stays null in the other modes.
     */
    private String mDemandId;
    private ScrollView mSvContent;
    private int mAction;
    /**
     * isThumb, hdFile and takePhotoType are recorded by onTakePhoto and read in onActivityResult
     * when the camera returns; onSaveInstanceState carries them across recreation of the page.
     */
    private boolean isThumb;
    private File hdFile;
    /**
     * Holds all listing state for the page. Each mode assigns it in onCreate before anything reads
     * it; updateContent reads it into the views, and getCustomerInfo and getDemandInfo write the
     * views back into it.
     */
    private SaleRentCommitTask commitTask;
    /**
     * Raw "DemandCategory" extra, compared against 0, 1, 5, 6 and 7 where the layout depends on
     * more than the deal and property categories. openDraft puts no such extra, so for a reopened
     * draft this stays 0 while commitTask keeps its own demand category.
     */
    private int category;

    /**
     * Filled lazily by testDanYuanFangHao with 125 strings, "01" to "99" then "A" to "Z"; null
     * until the first check.
     */
    private String[] danYuanFangHao;

    /**
     * Deposit options offered by showYajinTypeDlg. updateContent fills it only for rent listings,
     * so on sale listings the deposit popup never opens, because showDialog returns early on an
     * empty list.
     */
    List<SyDictVm> YJdicts = new ArrayList<SyDictVm>();

    private LinearLayout llShop;

    /**
     * Taken from the launching Intent and copied into the demand data by initDemandData when a
     * delegate record is supplied.
     */
    private String DelegateId;
    /**
     * Set from the modify Intent; when true, onRightButtonClick sends the save through
     * checkDemandChangeInfo instead of publishing directly.
     */
    private boolean IfRealHourse;
    /**
     * Decides which price box drives the other. Clearing the total box through its blank listener
     * sets it to true and clearing the unit box sets it to false; each TextWatcher recomputes only
     * in its own direction, so the programmatic setText from one watcher does not make the other
     * write back and loop.
     */
    boolean IsZongJiachange;
    /**
     * Mirrors the state of the customer switch; when true, publish skips the phone number checks
     * on the first customer view.
     */
    private boolean isshow;
    private int takePhotoType;
    /**
     * Estate id, set from the search result in onActivityResult or from the demand's Hid in
     * updateContent. checkRepeat refuses to run while it is empty, and getDemandInfo writes it
     * back into Hid.
     */
    private String mXiaoQuId;
    /**
     * Last values computed by the two price watchers, kept only to build the text they write into
     * the other box.
     */
    private double preDanjia;
    private double preZongjia;

    private CleanableEditText edtDanJia, edtZongJia;
    private EditText edtDanYuan, edtDanYuanOffice, edtDepth, edtDongOffice, edtFang, edtFangYuanNote,
            edtGuangGaoYu, edtHao, edtHaoOffice, edtHeight, edtJieQu, edtLayers, edtLou, edtLouLin,
            edtLouOffice, edtMianJi, edtPuHao, edtTing, edtWei, edtWidth, edtWuGuangFei, edtXiaoQu,
            edtXuQiuMiaoShu, edtYangTai, edtZuJin;
    private EditText edt_ceng_chewei, edt_hao_chewei, edt_haochewei, edt_road_chewei, edt_zhi;
    private EditText spDong;

    private LinearLayout llChuZuFangShi, llDanJia, llFuKuanFangShi, llHouse, llHouseDiZhi, llJiaDian,
            llJiaJu, llKanFang, llOfficeDiZhi, llShopDiZhi, llShuiFeiChengDan, llYeZhuShuiFei,
            llYeZhuanXiu, llZhuangTai, llZongJia, llZuJin;
    private LinearLayout ll_addressType, ll_holder_chewei_dizhi, ll_jianzumianji, ll_nianlingyaoqiu,
            ll_xingbieyaoqiu, ll_yajin, ll_zhiyeyaoqiu, lllouling;
    private LinearLayout mLlContent;
    private PopupWindow mPopupWindow;
    private TextView mTvSubTitle;

    private TextView tvWuYeDiZhiHint, tvZhuangTai;
    private TextView tv_address_type, tv_chewei_hao, tv_chewei_road, tv_danyuan, tv_dong, tv_hao, tv_lou,
            tv_zhi;
    protected TextView tv_yajin_type;

    private TextView tvWuYeType;
    private TextView tvKeTingChaoXiang, tvWoShiChaoXiang, tvDianTi;
    /**
     * These defaults are read from the CommonDict singleton when the activity object is
     * constructed, so the dictionaries must already be loaded then, and each list read with get(1)
     * must hold at least two entries or construction throws IndexOutOfBoundsException.
     * updateContent replaces most of them with stored values.
     */
    private SyDictVm mWuYeType = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE)
            .get(0);
    private SyDictVm mKeTingChaoXiang = (SyDictVm) CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mWoShiChaoXiang = (SyDictVm) CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS).get(1);
    private SyDictVm mDianTi = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT).get(1);
    private SyDictVm mDanCenHuShu = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY)
            .get(1);
    private SyDictVm mYeZhuShuiFei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES)
            .get(1);
    private SyDictVm mShuiFeiChengDan = (SyDictVm) CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE).get(1);
    private SyDictVm mFuKuanFangShi = (SyDictVm) CommonDict.getInstance()
            .getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS).get(1);
    private SyDictVm mZhuanXiu = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT)
            .get(0);
    private SyDictVm mKanFang = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN)
            .get(0);
    /**
     * Default status is the second entry of DemandStatusForSale; the status row is shown only when
     * editing, and getDemandInfo writes this key only in that case.
     */
    private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
    private SyDictVm mPuWei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE)
            .get(0);

    /**
     * Page-local dictionaries. mAddressType's key (0 or 1) chooses between the two address layouts
     * everywhere on the page, and mYajinType's key is written to the demand's Kaution for rent
     * listings.
     */
    protected SyDictVm mYajinType = new SyDictVm(0, "面议");
    protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");

    /**
     * Selected keys for the three multi-select fields. The multi-select showDialog edits these
     * lists in place, and getDemandInfo hands them to the Fu, Ap and Dt wrappers.
     */
    private List<Integer> mJiaJu = new ArrayList<Integer>();
    private List<Integer> mJiaDian = new ArrayList<Integer>();
    private List<Integer> mHangYe = new ArrayList<Integer>();
    private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);
    private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);
    private SyDictVm mNianling = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT)
            .get(0);
    /**
     * false stands for "整租" and true for "合租"; when true, updatehezhuxuqiu shows the three tenant
     * requirement rows and getDemandInfo writes the requirement keys.
     */
    private boolean mChuZuFangShi = false;
    /**
     * Scroll position saved in onPause and restored in onResume.
     */
    private int mScrollY = 0;
    /**
     * One view per customer, in the same order as the task's customer list; rebuilt by
     * addCustomerView, read back by getCustomerInfo, and the first entry's phones are checked in
     * publish.
     */
    private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
    /**
     * One view per SyConstDict.HousePhotoType entry, in that order, filled once by addPicSelector
     * from initView; photo operations are routed to the view whose photo type matches.
     */
    private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();

    private TextView tvDanCenHuShu, tvYeZhuShuiFei, tvShuiFeiChengDan, tvFuKuanFangShi, tvZhuanXiu,
            tvKanFang;

    private TextView tvPuWei, tvHangYe;
    private TextView tvJiaJu, tvJiaDian, tvChuZuFangShi, tv_nianling, tv_xingbie, tv_zhiye;

    // 点击各选择项时弹出对应的选择对话框
    private View.OnClickListener selectorClick = new View.OnClickListener() {
        // Dispatches by comparing the clicked view's identity with the bound fields; a view not
        // listed here does nothing. The fields are assigned in initView, which also attaches this
        // listener, so clicks only arrive after binding.
        @Override
        public void onClick(View v) {
            if (v == tvWuYeType) {
                showWuYeTypeDlg();
            } else if (v == tv_yajin_type) {
                showYajinTypeDlg();
            } else if (v == tv_address_type) {
                showAddressTypeDlg();
            } else if (v == tvKeTingChaoXiang) {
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
            }
        }
    };

    /**
     * Opens a blank registration; onCreate then starts from SyForSaleRentDemandData.getDefault().
     */
    public static void newFangYuan(Context cxt, int category) {
        Intent intent = new Intent(cxt, FangYuanRegistActivity.class);
        intent.putExtra("Action", ACTION_NEW);
        intent.putExtra("DemandCategory", category);
        cxt.startActivity(intent);
    }

    /**
     * Opens a registration prefilled from a delegate record, sent as a Serializable extra that
     * onCreate reads back with getSerializableExtra before calling initDemandData.
     */
    public static void newFangYuan(Context cxt, int category, DelegateForSaleRentVm dele, String DelegateId) {
        Intent intent = new Intent(cxt, FangYuanRegistActivity.class);
        intent.putExtra("Action", ACTION_NEW);
        intent.putExtra("DemandCategory", category);
        intent.putExtra("DelegateId", DelegateId);
        intent.putExtra("ForSaleRentVm", dele);
        cxt.startActivity(intent);
    }

    /**
     * Opens the page to edit a listing. While offline it only shows an error dialog and starts
     * nothing, because the page must fetch the current listing from the server before editing.
     */
    public static void modifyFangYuan(Context cxt, String demandId, int category, boolean hosue) {
        if (!BrokerApplication.isNetworkConnected()) {
            String message = "当前网络不可用，不能从服务器取得最新的房源信息，暂时不能编辑，请在网络连接后重试！";
            SyDialogHelper.showErrorDlg(cxt, message, null, "确定");
            return;
        }

        Intent intent = new Intent(cxt, FangYuanRegistActivity.class);
        intent.putExtra("Action", ACTION_MODIFY);
        intent.putExtra("DemandId", demandId);
        intent.putExtra("DemandCategory", category);
        intent.putExtra("IfRealHourse", hosue);
        cxt.startActivity(intent);
    }

    /**
     * Opens a saved draft only when the item is of type DRAFT_FANGYUAN and taskFromObj yields a
     * task; otherwise nothing happens and no message is shown.
     */
    public static void openDraft(Context cxt, DraftItem draftItem) {
        if (draftItem.getType() == DraftItem.DRAFT_FANGYUAN) {
            SaleRentCommitTask task = (SaleRentCommitTask) draftItem.taskFromObj();
            if (task != null) {
                Intent intent = new Intent(cxt, FangYuanRegistActivity.class);
                intent.putExtra("Action", ACTION_DRAFT);
                intent.putExtra("Task", task);
                cxt.startActivity(intent);
            }
        }
    }

    /**
     * 
     * 获取所有动
     */

    private void initDongList() {
        defDongList = new ArrayList<String>();
        if (!defDongList.contains("/")) {
            defDongList.add(0, "/");
        }

        for (int i = 1; i <= 300; i++) {
            defDongList.add(String.format("%03d", i));// 001
        }

        // 插入字母
        for (char c = 'A'; c <= 'Z'; c++) {
            defDongList.add(String.valueOf(c));
        }
    }

    /**
     * Also the backing list of dongAdapter, since ArrayAdapter keeps the List it is constructed
     * with instead of copying it.
     */
    private List<String> defDongList;

    /**
     * Merges a building list from the estate search with the defaults: the given entries first,
     * "/" moved to the front if missing, then each default not already present. Example: ["3",
     * "5"] becomes ["/", "3", "5", "001", ..., "300", "A", ..., "Z"].
     */
    private void setDongList(List<String> dongList) {
        List<String> finalDongList = new ArrayList<String>();

        if (dongList != null && dongList.size() > 0) {
            finalDongList.addAll(dongList);
        }

        if (!finalDongList.contains("/")) {
            finalDongList.add(0, "/");
        }

        // 如果不含前300和字母,就添加
        for (String str : defDongList) {
            if (!finalDongList.contains(str)) {
                finalDongList.add(str);
            }
        }

        dongAdapter.clear();
        dongAdapter.addAll(finalDongList);

    }

    private ArrayAdapter<String> dongAdapter;
    private SlidButton mBtnNotRegistCustomer;
    private Button mBtnCheck;
    private LinearLayout mLlNotRegistCustomerHolder;
    private TextView mTvNoCustomerHint;
    private TextView mTvCustomerTitle;
    private LinearLayout mLlCustomerHolder;

    private DelegateForSaleRentVm forSaleRentVm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The building list and its adapter are created before super.onCreate, so dongAdapter is
        // never null once the base class has set up the page.
        initDongList();
        dongAdapter = new ArrayAdapter<String>(this, R.layout.sinnper_list_item, defDongList);

        // Code after this call uses mTvTitle and other views, so initView must have bound them by
        // the time super.onCreate returns.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing "Action" extra is treated as a new registration.
        mAction = intent.getIntExtra("Action", ACTION_NEW);
        category = intent.getIntExtra("DemandCategory", 0);
        forSaleRentVm = (DelegateForSaleRentVm) intent.getSerializableExtra("ForSaleRentVm");

        DelegateId = intent.getStringExtra("DelegateId");

        // New registration: the task starts from default demand data; the delegate prefill runs
        // before updateContent so its values appear in the views.
        if (mAction == ACTION_NEW) {
            mTvTitle.setText(R.string.regist_fangyuan);
            commitTask = new SaleRentCommitTask();
            commitTask.setRegist(true);
            commitTask.setDemandCategory(intent.getIntExtra("DemandCategory", 0));
            commitTask.setDemandData(SyForSaleRentDemandData.getDefault());
            if (null != forSaleRentVm) {
                initDemandData();
            }
            updateContent();
        } else if (mAction == ACTION_MODIFY) {
            mTvTitle.setText(R.string.modify_fangyuan);
            mDemandId = intent.getStringExtra("DemandId");
            IfRealHourse = intent.getBooleanExtra("IfRealHourse", false);
            commitTask = new SaleRentCommitTask();
            commitTask.setRegist(false);
            commitTask.setDemandCategory(intent.getIntExtra("DemandCategory", 0));
            getRemoteDemandInfo();
        } else if (mAction == ACTION_DRAFT) {
            commitTask = (SaleRentCommitTask) intent.getSerializableExtra("Task");
            mTvTitle.setText(commitTask.isRegist() ? R.string.regist_fangyuan
                : R.string.modify_fangyuan);
            updateContent();
        }
    }

    // 从Delegate中读取数据显示房源信息
    private void initDemandData() {
        // Copies the delegate record into the default demand data: estate, address parts, floor,
        // rooms, area, property type, one customer and, depending on category, prices. Numeric
        // strings go through StringUtils.strToInt or strToDouble.
        SyForSaleRentDemandData demandData = commitTask.getDemandData();

        demandData.setAddressType(forSaleRentVm.getAddressType());

        // 填写楼盘
        demandData.setDelegateId(DelegateId);
        // The estate is copied only when both its id and name are present, so a record with only
        // one of them leaves the estate empty for the user to pick.
        if (!StringUtils.isEmpty(forSaleRentVm.getCantavilId()) && !StringUtils.isEmpty(forSaleRentVm.getCantavil())) {
            demandData.setHid(forSaleRentVm.getCantavilId());
            demandData.getPn().setV(forSaleRentVm.getCantavil());
        }

        // 门牌号
        demandData.getNh().setV(forSaleRentVm.getNoOfHousing());

        // 几单元
        demandData.getUh().setV(forSaleRentVm.getUnitNoOfHousing());

        // 高度,楼层
        demandData.getFc().setV(StringUtils.strToInt(forSaleRentVm.getNumberOfFloor()));

        // 厅
        demandData.getNoh().setV(StringUtils.strToInt(forSaleRentVm.getNumberOfHall()));

        // 房号
        demandData.getNr().setV(forSaleRentVm.getNoOfRoom());

        // 卫
        demandData.getNot().setV(StringUtils.strToInt(forSaleRentVm.getNumberOfToilet()));

        // 室, 建面
        demandData.getNor().setV(StringUtils.strToInt(forSaleRentVm.getNumberOfRoom()));
        demandData.getAr().setV(StringUtils.strToDouble(forSaleRentVm.getArea()));

        // Builds a single customer from the delegate's name and phone, with the same defaults as
        // the empty placeholder in addCustomerView and change status 1; R is set to 0 on the
        // second and third phones and the address.
        List<SyServiceCustomerVm> customerList = new ArrayList<SyServiceCustomerVm>();
        SyServiceCustomerVm customer = new SyServiceCustomerVm();
        customer.setName(new SyPermissionDemandString(forSaleRentVm.getUserName()));

        customer.setTel1(new SyPermissionDemandString(forSaleRentVm.getUserPhone()));

        customer.setGender(new SyPermissionDemandBool());
        customer.setTel2(new SyPermissionDemandString());
        customer.getTel2().setR(0);
        customer.setTel3(new SyPermissionDemandString());
        customer.getTel3().setR(0);
        customer.setAddress(new SyPermissionDemandString());
        customer.getAddress().setR(0);
        customer.setMaritalStatus(new SyPermissionDemandInt());
        customer.getMaritalStatus().setV(4);
        customer.setChangeStatus(1);

        customerList.add(customer);
        commitTask.setCustomerList(customerList);

        demandData.setPc(forSaleRentVm.getPropertyType());

        // 设置价格
        if (category == 0 && !StringUtils.isEmpty(forSaleRentVm.getPrice())) {

            // 总价 TP
            demandData.getTp()
                .setV(StringUtils.doubleformat(StringUtils.strToDouble(forSaleRentVm.getPrice())));

            // 单价 PR
            if (!StringUtils.isEmpty(forSaleRentVm.getArea())) {
                demandData.getPr().setV(
                    StringUtils.doubleformat(StringUtils.strToDouble(forSaleRentVm.getPrice())
                        * 10000.0 / StringUtils.strToDouble(forSaleRentVm.getArea())));
            }

        }

        // Category 1 uses the same unit-price formula, but the total is stored as parsed, without
        // doubleformat.
        if (category == 1 && !StringUtils.isEmpty(forSaleRentVm.getPrice())) {
            // 总价 TP
            demandData.getTp().setV(StringUtils.strToDouble(forSaleRentVm.getPrice()));

            // 单价 PR
            if (!StringUtils.isEmpty(forSaleRentVm.getArea())) {
                demandData.getPr().setV(
                    StringUtils.doubleformat(StringUtils.strToDouble(forSaleRentVm.getPrice())
                        * 10000.0 / StringUtils.strToDouble(forSaleRentVm.getArea())));
            }

        }

        // Categories 5 and 6 store the delegate price as Pr only and set no total.
        if (category == 5 && !StringUtils.isEmpty(forSaleRentVm.getPrice())) {
            demandData.getPr().setV(StringUtils.strToDouble(forSaleRentVm.getPrice()));
        }

        if (category == 6 && !StringUtils.isEmpty(forSaleRentVm.getPrice())) {
            demandData.getPr().setV(StringUtils.strToDouble(forSaleRentVm.getPrice()));
        }
    }

    /**
     * First step of the edit-mode fetch. A parsed listing replaces the task's data and the chain
     * continues with the customers; a null reply or an unparsable one shows the failure dialog,
     * which closes the page.
     */
    private void getRemoteDemandInfo() {
        ApiInputParams params = new ApiInputParams();
        if (!StringUtils.isEmpty(mDemandId)) {
            params.put("Id", mDemandId);
        }

        ApiResponseBase callback = new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if (apiReturn != null) {
                    SyForSaleRentDemandData demandData = apiReturn
                        .fromExtend(SyForSaleRentDemandData.class);
                    if (demandData != null) {
                        commitTask.setDemandData(demandData);
                        if (mAction == ACTION_NEW) {
                            updateContent();// 新建不去查询客户端列表了
                        } else {
                            getRemoteCustomerList();
                        }
                        return;
                    }
                }
                getRemoteDemandFail();
            }
        };

        // Deal category 0 reads from the sale endpoint and 1 from the rent endpoint; for any other
        // value no request is sent and the page stays at its defaults.
        int categoryType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        if (categoryType == 0) {
            OpenApi.getSaleDemandInfo(params, callback);
        } else if (categoryType == 1) {
            OpenApi.getRentDemandInfo(params, callback);
        }
    }

    /**
     * Second step: loads the customers for mDemandId. Success needs status code 1; the parsed list
     * (which addCustomerView replaces with a placeholder if null or empty) is stored before the
     * photos are requested.
     */
    private void getRemoteCustomerList() {
        ApiInputParams params = new ApiInputParams();
        params.put("Did", mDemandId);
        OpenApi.getCustomerInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
                if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
                    SyServiceCustomerList syServiceCustomerList = apiBaseReturn.fromExtend(SyServiceCustomerList.class);
                    commitTask.setCustomerList(syServiceCustomerList);
                    getRemoteDemandPhotoList();
                } else {
                    getRemoteDemandFail();
                }
            }
        });
    }

    /**
     * Last step: turns each related photo into a PhotoOperation carrying its id, picture and type,
     * stores the list (empty when the server returns none), and then runs updateContent, the only
     * place edit mode fills the form.
     */
    private void getRemoteDemandPhotoList() {
        ApiInputParams params = new ApiInputParams();
        params.put("Id", mDemandId);
        OpenApi.getDemandImages(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
                if (apiBaseReturn != null && apiBaseReturn.getStatusCode() == 1) {
                    SyDemandPhotoRelatedList syDemandPhotoRelatedList = apiBaseReturn
                            .fromExtend(SyDemandPhotoRelatedList.class);

                    List<PhotoOperation> photoOperationList = new ArrayList<>();

                    if (syDemandPhotoRelatedList != null && syDemandPhotoRelatedList.size() > 0) {
                        for (SyDemandPhotoRelatedVm item : syDemandPhotoRelatedList) {
                            PhotoOperation photoOperation = new PhotoOperation();
                            photoOperation.setId(item.getId());
                            photoOperation.setPhoto(item.getPic());
                            photoOperation.setType(item.getTy());

                            photoOperationList.add(photoOperation);
                        }
                    }

                    commitTask.setPhotoOperationList(photoOperationList);
                    updateContent();
                } else {
                    getRemoteDemandFail();
                }
            }
        });
    }

    /**
     * Shown when any fetch step fails; acknowledging it finishes the activity, since the page is
     * not editable without current server data.
     */
    private void getRemoteDemandFail() {
        new SyMessageDialog(FangYuanRegistActivity.this,
                4).setTitleText("从服务获取最新需求信息失败，请稍后重试!")
                .setPositiveButton("知道了", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        finish();
                    }
                }).show();
    }

    /**
     * Copies the task into the views. Order matters: customer views first, then visibility by deal
     * category, then by property category and type, then field values, then photos. It can run
     * more than once (draft, edit), so list fields are cleared before refilling.
     */
    private void updateContent() {
        addCustomerView();

        // Index of the subtitle array is the demand category, which must be 0 to 5 here or the
        // array access throws.
        mTvSubTitle
                .setText(new int[]{R.string.sale_house,
                        R.string.sale_shop,
                        R.string.sale_office,
                        R.string.rent_house,
                        R.string.rent_shop, R.string.rent_office
                }[commitTask
                        .getDemandCategory()]);

        int dealCategory = ConstDefine.dealCategoryOfDemand(commitTask
                .getDemandCategory());
        int PropertyCategory = ConstDefine.propertyCategoryOfDemand(commitTask
                .getDemandCategory());

        // Deal category 0 shows the sale price and payment rows and hides rent, deposit,
        // furniture, appliances and letting mode; 1 does the reverse; any other value leaves the
        // layout's defaults.
        if (dealCategory == 0) { // 售房界面
            llDanJia.setVisibility(View.VISIBLE);
            llZongJia.setVisibility(View.VISIBLE);
            llFuKuanFangShi.setVisibility(View.VISIBLE);
            llShuiFeiChengDan.setVisibility(View.VISIBLE);
            llZuJin.setVisibility(View.GONE);
            ll_yajin.setVisibility(View.GONE);
            llYeZhuShuiFei.setVisibility(View.VISIBLE);
            llYeZhuanXiu.setBackgroundResource(R.color.transparent);
            llJiaJu.setVisibility(View.GONE);
            llJiaDian.setVisibility(View.GONE);
            llChuZuFangShi.setVisibility(View.GONE);
        } else if (dealCategory == 1) {// 租房界面
            llDanJia.setVisibility(View.GONE);
            llZongJia.setVisibility(View.GONE);
            llFuKuanFangShi.setVisibility(View.GONE);
            llShuiFeiChengDan.setVisibility(View.GONE);
            llZuJin.setVisibility(View.VISIBLE);
            ll_yajin.setVisibility(View.VISIBLE);
            llYeZhuShuiFei.setVisibility(View.GONE);
            llJiaJu.setVisibility(View.VISIBLE);
            llJiaDian.setVisibility(View.VISIBLE);
            llChuZuFangShi.setVisibility(View.VISIBLE);
        }


        // At this point mWuYeType still holds its previous value (the first KEY_ZHU_ZAI_TYPE entry
        // on a first run) because it is only re-read from the data further down; the key 110
        // address layout is applied again later once the stored type is known.
        if (mWuYeType.getKey() == 110) {
            //车位
            ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);

            llShopDiZhi.setVisibility(View.GONE);
            llHouse.setVisibility(View.GONE);
            llShop.setVisibility(View.GONE);
            llKanFang.setVisibility(View.GONE);
            llHouseDiZhi.setVisibility(View.GONE);
            llOfficeDiZhi.setVisibility(View.GONE);

            // Address type key 0 shows the road field, the number field and its label; key 1 hides
            // them and blanks the label.
            if(   mAddressType.getKey() ==0) {
                edt_road_chewei.setVisibility(View.VISIBLE);
                tv_chewei_road.setVisibility(View.VISIBLE);
                edt_hao_chewei.setVisibility(View.VISIBLE);
                tv_chewei_hao.setText(R.string.cheweihao);


            }else{
                edt_road_chewei.setVisibility(View.GONE);
                tv_chewei_road.setVisibility(View.GONE);
                edt_hao_chewei.setVisibility(View.GONE);
                tv_chewei_hao.setText("");
            }
            tv_zhi.setVisibility(View.GONE);
            edt_zhi.setVisibility(View.GONE);
        } else if (PropertyCategory == 1) {
            //住宅
            ll_holder_chewei_dizhi.setVisibility(View.GONE);


            llShopDiZhi.setVisibility(View.GONE);
            llHouse.setVisibility(View.VISIBLE);
            // 需要判断的有地址，不同的楼盘，需要显示不同
            llShop.setVisibility(View.GONE);
            // For property category 1 the address type chooses which address block is visible: key
            // 0 shows llOfficeDiZhi, key 1 shows llHouseDiZhi.
            if(   mAddressType.getKey() ==0) {
                llHouseDiZhi.setVisibility(View.GONE);
                llOfficeDiZhi.setVisibility(View.VISIBLE);
            }else{
                llHouseDiZhi.setVisibility(View.VISIBLE);
                llOfficeDiZhi.setVisibility(View.GONE);

            }


        } else if (PropertyCategory == 2) { //商铺
            ll_holder_chewei_dizhi.setVisibility(View.GONE);
            llHouseDiZhi.setVisibility(View.GONE);
            llShopDiZhi.setVisibility(View.VISIBLE);
            ll_addressType.setVisibility(View.GONE);
            llOfficeDiZhi.setVisibility(View.GONE);
            llHouse.setVisibility(View.GONE);
            llShop.setVisibility(View.VISIBLE);
        } else if (PropertyCategory == 3) { //写字楼
            ll_holder_chewei_dizhi.setVisibility(View.GONE);
            llShopDiZhi.setVisibility(View.GONE);
            if(   mAddressType.getKey() ==0) {
                llHouseDiZhi.setVisibility(View.GONE);
                llOfficeDiZhi.setVisibility(View.VISIBLE);
            }else{
                llHouseDiZhi.setVisibility(View.VISIBLE);
                llOfficeDiZhi.setVisibility(View.GONE);

            }
            llHouse.setVisibility(View.GONE);
            llShop.setVisibility(View.GONE);
        }
        SyForSaleRentDemandData ddata = commitTask.getDemandData();
        // Only category 5 fills edt_zhi, from the Ptr wrapper.
        if(category == 5 && ddata != null){
            assignedPermission(edt_zhi,ddata.getPtr()); //占地面积
        }
        if (ddata != null) {

            // The property-type dictionary depends on the property category; for any other
            // category the list stays null, so a stored type of null would make list.get(0) throw.
            List<SyDictVm> list = null;
            if (PropertyCategory == 1) {
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
            } else if (PropertyCategory == 2) {
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_SHANG_PU_TYPE);
            } else if (PropertyCategory == 3) {
                list = CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
            }
            Integer pid = ddata.getPt().getV();
            if (pid != null) {
                // A stored type of 110 hides the unit price and viewing rows for category 0, and
                // the viewing and deposit rows for category 5.
                if(pid.intValue()==110){
                    if(category == 0) {       //售房业主为110车位
                        llDanJia.setVisibility(View.GONE);
                        llKanFang.setVisibility(View.GONE);
                    }
                    if(category == 5){ //租房业主为110车位
                        llKanFang.setVisibility(View.GONE);
                        ll_yajin.setVisibility(View.GONE);

                    }


                }
                mWuYeType = SyDictVm.findDict(list, pid);
            } else {
                mWuYeType = list.get(0);
            }

            // edt_zhi and its label appear only for category 5 when the type is not 110.
            if(category ==5 && mWuYeType.getKey() != 110){//租房占地面积
                tv_zhi.setVisibility(View.VISIBLE);
                edt_zhi.setVisibility(View.VISIBLE);
            }else{
                tv_zhi.setVisibility(View.GONE);
                edt_zhi.setVisibility(View.GONE);
            }
            assignedPermission(tvWuYeType, mWuYeType, ddata.getPt());

            mXiaoQuId = ddata.getHid();
            // Sa values 1 and 3 select the wuye_dizhi_hint text and any other value dongzuo_hint;
            // the hint is visible for property category 1 always, and otherwise only when Sa is 1
            // or 3.
            tvWuYeDiZhiHint // 物业地址提示
                    .setText(
                            (ddata.getSa() == 1 || ddata.getSa() == 3) ?
                                    R.string.wuye_dizhi_hint : R.string.dongzuo_hint);
            tvWuYeDiZhiHint
                    .setVisibility(
                            PropertyCategory == 1
                                    || (ddata.getSa() == 1 || ddata.getSa() == 3) ?
                                    View.VISIBLE : View.GONE);

            assignedPermission(edtXiaoQu, ddata.getPn()); // 小区
         //判断车位地址，然后赋值给页面
            if (PropertyCategory == 1) {// 住宅
                // Address fields are filled only when the floor wrapper has a value; a listing
                // without a floor keeps the address fields blank.
                if (ddata.getFc().getV() != null) {
                    //判断车位
                    if (mWuYeType.getKey() == 110) {
                        ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);

                        llShopDiZhi.setVisibility(View.GONE);
                        llHouse.setVisibility(View.GONE);
                        llShop.setVisibility(View.GONE);
                        llHouseDiZhi.setVisibility(View.GONE);
                        llOfficeDiZhi.setVisibility(View.GONE);

                        //使用情况判断
                        ll_jianzumianji.setVisibility(View.GONE);
                        llFuKuanFangShi.setVisibility(View.GONE);
                        llShuiFeiChengDan.setVisibility(View.GONE);
                        lllouling.setVisibility(View.GONE);

                        //车位地址

                        if (mAddressType.getKey() == 0) {
                            edt_road_chewei.setVisibility(View.VISIBLE);
                            tv_chewei_road.setVisibility(View.VISIBLE);
                            edt_road_chewei.setText(ddata.getRoad() + "");
                            tv_chewei_hao.setText(R.string.cheweihao);
                            edt_hao_chewei.setVisibility(View.VISIBLE);

                            assignedPermission(edt_hao_chewei, ddata.getNh());//车位号
                        } else {
                            edt_road_chewei.setVisibility(View.GONE);
                            tv_chewei_road.setVisibility(View.GONE);
                            edt_hao_chewei.setVisibility(View.GONE);
                            tv_chewei_hao.setText("");
                        }
                        assignedPermission(edt_ceng_chewei, ddata.getFc()); //车位层
                        assignedPermission(edt_haochewei, ddata.getNr()); //车位幢号

                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");

                    } else if (ddata.getAddressType() == 0) {
                        mAddressType = new SyDictVm(0, "产权地址");
                        tv_address_type.setText(mAddressType.getValue());
                        ll_jianzumianji.setVisibility(View.VISIBLE);
                        llFuKuanFangShi.setVisibility(View.VISIBLE);
                        llShuiFeiChengDan.setVisibility(View.VISIBLE);
                        lllouling.setVisibility(View.VISIBLE);

                        edtDanYuanOffice.setText(ddata.getRoad());
                        assignedPermission(edtLouOffice, ddata.getNh());
                        assignedPermission(edtHaoOffice, ddata.getNr());


                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");
                    } else {
                        mAddressType = new SyDictVm(1, "新楼盘地址");
                        tv_address_type.setText(mAddressType.getValue());
                        llHouseDiZhi.setVisibility(View.VISIBLE);
                        ll_jianzumianji.setVisibility(View.VISIBLE);
                        llFuKuanFangShi.setVisibility(View.VISIBLE);
                        llShuiFeiChengDan.setVisibility(View.VISIBLE);
                        lllouling.setVisibility(View.VISIBLE);

                        llOfficeDiZhi.setVisibility(View.GONE);
                        assignedPermission(spDong, ddata.getNh()); // 业主的幢，楼，室
                        assignedPermission(edtLou, ddata.getUh()); // 业主的幢，楼，室
                        assignedPermission(edtDanYuan, ddata.getFc()); // 业主的幢，楼，室
                        assignedPermission(edtHao, ddata.getNr()); // 业主的幢，楼，室

                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");
                    }
                }
            } else if (PropertyCategory == 2) {// 商铺
                assignedPermission(edtJieQu, ddata.getNh()); // 街区
                assignedPermission(edtPuHao, ddata.getNr()); // 铺号
            } else if (PropertyCategory == 3) {//写字楼

                // For property category 3 a floor text of "0" fills the office fields and keeps
                // the current mAddressType; any other floor switches to address type 1 and the
                // building, unit, floor and number fields.
                if (ddata.getFc().getV() != null) {
                    if (ddata.getFc().vToStr().equals("0")) {   //产权地址
                        assignedPermission(edtDanYuanOffice, ddata.getNh());
                        assignedPermission(edtLouOffice, ddata.getUh());
                        assignedPermission(edtHaoOffice, ddata.getNr());


                        Log.d("demandData:nh=", ddata.getNh().vToStr() + ":");
                        Log.d("demandData:Uh=", ddata.getUh().vToStr() + ":");
                        Log.d("demandData:Fc=", ddata.getFc().vToStr() + ":");
                        Log.d("demandData:Nr=", ddata.getNr().vToStr() + ":");
                    } else {
                        mAddressType = new SyDictVm(1, "新楼盘地址");
                        tv_address_type.setText(mAddressType.getValue());
                        llHouseDiZhi.setVisibility(View.VISIBLE);
                        llOfficeDiZhi.setVisibility(View.GONE);
                        assignedPermission(spDong, ddata.getNh()); // 业主的幢，楼，室
                        assignedPermission(edtDanYuan, ddata.getUh()); // 业主的幢，楼，室
                        assignedPermission(edtLou, ddata.getFc()); // 业主的幢，楼，室
                        assignedPermission(edtHao, ddata.getNr()); // 业主的幢，楼，室
                    }
                }
            }
            // The unit price is set before the total; the unit watcher then writes a computed
            // total (IsZongJiachange starts false), which the next line replaces with the stored
            // Tp, and the total watcher does nothing while IsZongJiachange is false.
            assignedPermission(edtMianJi, ddata.getAr()); // 面积
            assignedPermission(edtDanJia, ddata.getPr()); // 单价
            assignedPermission(edtZongJia, ddata.getTp()); // 总价（小写）


            // Each run appends the eight deposit entries, keys 0 to 7 in order. On a first run the
            // key of each entry equals its list index, which the lookup below relies on when it
            // reads the entry at index Kaution.
            if (dealCategory == 1) {
                YJdicts.add(new SyDictVm(0, "面议"));
                YJdicts.add(new SyDictVm(1, "押一付一"));
                YJdicts.add(new SyDictVm(2, "押一付二"));
                YJdicts.add(new SyDictVm(3, "押一付三"));
                YJdicts.add(new SyDictVm(4, "押二付一"));
                YJdicts.add(new SyDictVm(5, "押三付一"));
                YJdicts.add(new SyDictVm(6, "半年付不押"));
                YJdicts.add(new SyDictVm(7, "年付不押"));
                assignedPermission(edtZuJin, ddata.getPr()); //租金

                // A missing stored key, or one outside 0..7, keeps the current deposit value as it
                // is instead of throwing.
                if (ddata.getKaution() != null
                        && ddata.getKaution() >= 0 && ddata.getKaution() < YJdicts.size()) {
                    mYajinType = YJdicts.get(ddata.getKaution());
                }
                // Writing the key back means Kaution is never left null for a rent listing, even
                // when the stored value was missing.
                ddata.setKaution(mYajinType.getKey());
                tv_yajin_type.setText(mYajinType.getValue());
            }
            // Each dictionary field is looked up only when a value is stored; otherwise the
            // default from the field's initializer or an earlier pick is kept and shown.
            if (ddata.getPa() != null && ddata.getPa().getV() != null) {
                mFuKuanFangShi = SyDictVm.findDict(
                        CommonDict.getInstance().getCommonDict(
                                SyCommonDictVm.KEY_PAYMENT_TERMS),
                        ddata.getPa().getV());
            }
            assignedPermission(tvFuKuanFangShi, mFuKuanFangShi, ddata.getPa());

            if (ddata.getTa() != null && ddata.getTa().getV() != null) {
                mShuiFeiChengDan = SyDictVm.findDict(
                        CommonDict.getInstance().getCommonDict(
                                SyCommonDictVm.KEY_TAX_PAY_MODE),
                        ddata.getTa().getV());
            }
            assignedPermission(tvShuiFeiChengDan, mShuiFeiChengDan,
                    ddata.getTa());
            assignedPermission(edtWuGuangFei, ddata.getBm()); // 物管费
            assignedPermission(edtLouLin, ddata.getBt());//期数

            if (ddata.getKf() != null && ddata.getKf().getV() != null) {
                mKanFang = SyDictVm.findDict(
                        CommonDict.getInstance().getCommonDict(
                                SyCommonDictVm.KEY_KAN_FAN), ddata.getKf().getV());
            }
            assignedPermission(tvKanFang, mKanFang, ddata.getKf());
            // The status dictionary follows the deal category: sale uses DemandStatusForSale and
            // rent DemandStatusForRent; other categories keep the current status.
            switch (dealCategory) {
                case 0:
                    if (ddata.getSt() != null && ddata.getSt().getV() != null) {
                        mZhuangTai = SyDictVm
                                .findDict(SyConstDict.DemandStatusForSale,
                                        ddata.getSt().getV());
                    }
                    break;
                case 1:
                    if (ddata.getSt() != null && ddata.getSt().getV() != null) {
                        mZhuangTai = SyDictVm.findDict(
                                SyConstDict.DemandStatusForRent, ddata.getSt()
                                        .getV());
                    }
                    break;
                default:
                    break;
            }
            assignedPermission(tvZhuangTai, mZhuangTai, ddata.getSt());
            // The status row is hidden on registration. When editing, the viewing row gets a
            // bottom border and 12dp vertical padding.
            llZhuangTai.setVisibility(commitTask.isRegist() ? View.GONE
                    : View.VISIBLE);
            if (!commitTask.isRegist()) {
                llKanFang.setBackgroundResource(R.drawable.bottom_border_bg);
                llKanFang.setPadding(0, LocalDisplay.dp2px(12f), 0,
                        LocalDisplay.dp2px(12f));
            }

            // Residential details: room counts, orientations, lift, units per floor, taxes,
            // fitment, furniture, appliances and the letting options.
            if (PropertyCategory == 1) {

                assignedPermission(edtFang, ddata.getNor()); // 室
                assignedPermission(edtTing, ddata.getNoh()); // 厅
                assignedPermission(edtWei, ddata.getNot()); // 卫
                assignedPermission(edtYangTai, ddata.getNob()); // 阳台

                if (ddata.getPo() != null && ddata.getPo().getV() != null) {
                    mKeTingChaoXiang = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_ORIENTATIONS),
                            ddata.getPo().getV());
                }
                assignedPermission(tvKeTingChaoXiang, mKeTingChaoXiang,
                        ddata.getPo());

                if (ddata.getMbo() != null && ddata.getMbo().getV() != null) {
                    mWoShiChaoXiang = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_ORIENTATIONS),
                            ddata.getMbo().getV());
                }
                assignedPermission(tvWoShiChaoXiang, mWoShiChaoXiang,
                        ddata.getMbo());

                if (ddata.getLi() != null && ddata.getLi().getV() != null) {
                    mDianTi = SyDictVm
                            .findDict(
                                    CommonDict.getInstance().getCommonDict(
                                            SyCommonDictVm.KEY_LIFT),
                                    ddata.getLi().getV());
                }
                assignedPermission(tvDianTi, mDianTi, ddata.getLi());
                if (ddata.getNf() != null && ddata.getNf().getV() != null) {
                    mDanCenHuShu = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_FAMILY),
                            ddata.getNf().getV());
                }
                assignedPermission(tvDanCenHuShu, mDanCenHuShu, ddata.getNf());
                if (ddata.getJo() != null && ddata.getJo().getV() != null) {
                    mYeZhuShuiFei = SyDictVm
                            .findDict(
                                    CommonDict.getInstance().getCommonDict(
                                            SyCommonDictVm.KEY_TAXES),
                                    ddata.getJo().getV());
                }
                assignedPermission(tvYeZhuShuiFei, mYeZhuShuiFei,
                        ddata.getJo());
                if (ddata.getFi() != null && ddata.getFi().getV() != null) {
                    mZhuanXiu = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_FITMENT), ddata.getFi()
                                    .getV());
                }
                assignedPermission(tvZhuanXiu, mZhuanXiu, ddata.getFi());
                // The lists are cleared first so a repeated updateContent does not append the
                // stored keys twice.
                mJiaJu.clear();
                if (ddata.getFu() != null && ddata.getFu().getV() != null
                        && ddata.getFu().getV().size() > 0) {
                    mJiaJu.addAll(ddata.getFu().getV());
                }
                if (mJiaJu.size() == 0) { // 选项为空时
                    mJiaJu.add(CommonDict
                            .getInstance()
                            .getCommonDict(SyCommonDictVm.KEY_FURNITURE)
                            .get(0).getKey());
                } // 初始化的时候有选项了就不用了，否则就是开始没有内容，所以设置为第一个选项
                assignedPermission(tvJiaJu, mJiaJu, ddata.getDt(), CommonDict
                        .getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE));
                mJiaDian.clear();
                if (ddata.getAp() != null && ddata.getAp().getV() != null
                        && ddata.getAp().getV().size() > 0) {
                    mJiaDian.addAll(ddata.getAp().getV());
                }
                if (mJiaDian.size() == 0) { // 同家居
                    mJiaDian.add(CommonDict
                            .getInstance()
                            .getCommonDict(SyCommonDictVm.KEY_APPLIANCES)
                            .get(0).getKey());
                }

                assignedPermission(tvJiaDian, mJiaDian, ddata.getDt(), CommonDict
                        .getInstance().getCommonDict(
                                SyCommonDictVm.KEY_APPLIANCES));
                // A stored letting mode replaces the default false before updatehezhuxuqiu sets
                // the visibility of the requirement rows.
                if (ddata.getSh() != null && ddata.getSh().getV() != null) {
                    mChuZuFangShi = ddata.getSh().getV();
                }
                updatehezhuxuqiu();

                // Unlike the other fields, the stored age-limit value is used as an index into the
                // dictionary list rather than looked up by key; a value outside the list throws.
                if (ddata.getTae() != null && ddata.getTae().getV() != null) {//如果已经有数据，赋值给新的内容
                    mNianling = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT)
                            .get(ddata.getTae().getV());
                }
                assignedPermission(tv_nianling, mNianling,ddata.getTae());

                // SexDemand and WorkDemand are also indexed by the stored value, not searched by
                // key.
                if (ddata.getTs() != null && ddata.getTs().getV() != null) {//如果已经有数据，赋值给新的内容
                    mXingBie = SyConstDict.SexDemand.get(ddata.getTs().getV());
                }
                assignedPermission(tv_xingbie, mXingBie,ddata.getTae());

                if (ddata.getTr() !=null && ddata.getTr().getV() !=null) {//如果已经有数据，赋值给新的内容
                    mGongZuo = SyConstDict.WorkDemand.get(ddata.getTr().getV());
                }
                assignedPermission(tv_zhiye, mGongZuo,ddata.getTae());


                assignedPermissionChuZu(tvChuZuFangShi, mChuZuFangShi, ddata.getSh());
            } else if (PropertyCategory == 2) { // 商铺
                // 房源层高
                assignedPermission(edtHeight, ddata.getHe());
                assignedPermission(edtWidth, ddata.getWi());
                assignedPermission(edtDepth, ddata.getDe());
                assignedPermission(edtLayers, ddata.getLa());
                if (ddata.getStp() != null && ddata.getStp().getV() != null) {
                    mPuWei = SyDictVm.findDict(
                            CommonDict.getInstance().getCommonDict(
                                    SyCommonDictVm.KEY_SHOP_TYPE),
                            ddata.getStp().getV());
                }
                assignedPermission(tvPuWei, mPuWei, ddata.getStp());

                mHangYe.clear();
                if (ddata.getDt() != null && ddata.getDt().getV() != null && ddata.getDt().getV().size() > 0) {
                    mHangYe.addAll(ddata.getDt().getV());
                }
                if (mHangYe.size() == 0) {
                    mHangYe.add(CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE).get(0).getKey());
                }
                assignedPermission(tvHangYe, mHangYe, ddata.getDt(), CommonDict.getInstance().getCommonDict(
                        SyCommonDictVm.KEY_DEALTYPE));
            }

            // The description is filled twice: first raw, to apply its enabled state, then
            // replaced by Html.fromHtml so the "<br>" that getDemandInfo stores shows as line
            // breaks.
            assignedPermission(edtGuangGaoYu, ddata.getSl());
            edtFangYuanNote.setText(ddata.getDn());
            assignedPermission(edtXuQiuMiaoShu, ddata.getPd());

            if(ddata.getPd()!=null&& ddata.getPd().getV()!=null){
                edtXuQiuMiaoShu.setText(Html.fromHtml(ddata.getPd().getV()));
            }
        }
        // Photos come last; the photo views already exist because initView built them, and in edit
        // mode the list comes from getRemoteDemandPhotoList.
        List<PhotoOperation> photos = commitTask.getPhotoOperationList();
        if (photos != null && photos.size() > 0) {
            for (PhotoOperation photo : photos) {
                addPhotoOperationToView(photo);
            }
        }
    }
	
	/**
	 * Applies the letting mode: true gives the row a bottom border with 12dp padding and shows the
	 * gender, job and age requirement rows; false clears the background and hides them.
	 */
	private void updatehezhuxuqiu(){
		if(mChuZuFangShi) {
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
	
	/**
	 * Joins the display values of the selected keys with single spaces, skipping keys the
	 * dictionary lacks, and trims the trailing space. Example: keys [2, 9] with 2 mapped to "A"
	 * and 9 missing give "A"; empty or null input gives "".
	 */
	private String multiDictStr(List<Integer> dict,List<SyDictVm> dicts) {
		String result = "";
		if(dict != null && dict.size() > 0 && dicts != null && dicts.size() > 0) {
			for (int i = 0; i < dict.size(); i++) {
				SyDictVm tmpDict = SyDictVm.findDict(dicts, dict.get(i).intValue());
				if (tmpDict != null){
					result += tmpDict.getValue() + " ";
				}
			}
		}
		if(result.endsWith(" ")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}
	
	/**判断字典是否被选中*/
	private boolean dictIsSelected(final int id,final List<Integer> ids) {
		if (ids != null && ids.size() > 0) {
			for(Integer tmp:ids) {
				if (tmp != null && tmp.intValue() == id) {
					return true;
				}
			}
		}
		return false; 
	}
	
	/**
	 * Sends the operation to the first photo view whose type matches; each view visited up to that
	 * one first receives the demand's Ph value when demand data exists. An operation with no
	 * matching type is dropped.
	 */
	private void addPhotoOperationToView(PhotoOperation photoOperation) {
		for(HousePhotoOperationView _view:photoViewList) {
			if (commitTask.getDemandData() != null) {
				
				_view.setPh(commitTask.getDemandData().getPh());
			}
			if (_view.getPhotoType() == photoOperation.getType()) {
				_view.addPhotoOperation(photoOperation);
				break;
			}
		}
	}
	
	/**把拍好的照片加入对应类型的照片视图*/
	private void addTakePhotoToView(int photoType,File path) {
		PhotoOperation photoOperation = new PhotoOperation();
		photoOperation.setType(photoType);
		photoOperation.setOperation(1);
		photoOperation.setPhoto(path.toString());
		addPhotoOperationToView(photoOperation);
	}
	
	private String getChuZuFangShiStr(boolean isshenglyyaoqiu) {
		return isshenglyyaoqiu ? "合租":"整租" ;
	}
	   	
	/**
	 * Shows the letting mode text; the field is enabled only when the wrapper's E is 1, and a null
	 * wrapper leaves the enabled state unchanged.
	 */
	private void assignedPermissionChuZu(TextView textView,boolean isshenglyyaoqiu,SyPermissionDemand demand){
		textView.setText(getChuZuFangShiStr(isshenglyyaoqiu));
		if (demand != null) {
			textView.setEnabled(demand.getE() == 1);
		}
	
	}
	
	/**
	 * Shows the dictionary value when one is given and applies the wrapper's enabled flag (E equal
	 * to 1) when a wrapper is given; either may be null independently.
	 */
	private void assignedPermission(TextView textView,SyDictVm dict,SyPermissionDemand demand){
		if (dict != null) {
			textView.setText(dict.getValue());
		}
		if (demand != null) {
			textView.setEnabled(demand.getE() == 1);
		}
	}
	
	/**
	 * Shows the joined values of the selected keys, so an empty selection gives a blank label; the
	 * enabled state follows E when the wrapper exists.
	 */
	private void assignedPermission(TextView textView,List<Integer>data,SyPermissionDemandListInt listInt,List<SyDictVm> dict){
		textView.setText(multiDictStr(data, dict));
		
		if (listInt != null) {
			textView.setEnabled(listInt.getE() == 1);
		}
	}
	
	/**
	 * A null wrapper leaves the field's text and enabled state untouched, so it keeps whatever it
	 * showed before.
	 */
	private void assignedPermission(EditText edt,SyPermissionDemand demand) {
		if (demand == null) {
			return;
		}
		edt.setText(demand.vToStr());
			edt.setEnabled(demand.getE() == 1);
	}
	
	private void assignedPermission(CustomSinnper sinnper,SyPermissionDemand demand) {
		if (demand == null) {
			return;
		}
		sinnper.setText(demand.vToStr());
		sinnper.setEnabled(demand.getE() == 1);
	}
	
	/**
	 * The setPermissionValue overloads drop the value when the wrapper is null; that is why
	 * getDemandInfo creates the Ts, Tae and Tr wrappers before writing to them.
	 */
	private void setPermissionValue(SyPermissionDemandString demand,String str){
		if (demand != null) {
			demand.setV(str);
		}
	}
	private void setPermissionValue(SyPermissionDemandInt demand,Integer integer){
		if (demand != null) {
			demand.setV(integer);
		}
	}
	private void setPermissionValue(SyPermissionDemandDouble demand,Double d){
		if (demand != null) {
			demand.setV(d);
		}
	}
	private void setPermissionValue(SyPermissionDemandDate demand,Date date){
		if (demand != null) {
			demand.setV(date);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saved here and replayed in onResume so the long form returns to where the user left it,
		// for example after the camera or estate search.
		mScrollY = mSvContent.getScrollY();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Zero means the page was at the top or never paused, so no scroll is needed.
		if(mScrollY > 0)
			mSvContent.smoothScrollTo(0,mScrollY );
	}

	@Override
	protected void initView() {
		// Binds every view and listener. addPicSelector runs here, so photoViewList is filled
		// before updateContent or onActivityResult route any photo to it.
		mTvTitle = (TextView) findViewById(R.id.tv_title);

        tv_dong = (TextView) findViewById(R.id.tv_dong);
        tv_danyuan = (TextView) findViewById(R.id.tv_danyuan);
        tv_lou = (TextView) findViewById(R.id.tv_lou);
        tv_hao = (TextView) findViewById(R.id.tv_hao);
        tv_zhi = (TextView) findViewById(R.id.tv_zhi);
		mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
		mTvSubTitle.setText("");

        ll_xingbieyaoqiu = (LinearLayout) findViewById(R.id.ll_xingbieyaoqiu);
        ll_zhiyeyaoqiu = (LinearLayout) findViewById(R.id.ll_zhiyeyaoqiu);
        ll_nianlingyaoqiu = (LinearLayout) findViewById(R.id.ll_nianlingyaoqiu);
        tv_xingbie = (TextView) findViewById(R.id.tv_xingbieyaoqiu);
        tv_xingbie.setOnClickListener(selectorClick);
		tv_zhiye = (TextView) findViewById(R.id.tv_zhiyeyaoqiu);
        tv_zhiye.setOnClickListener(selectorClick);
        tv_nianling = (TextView) findViewById(R.id.tv_nianlingyaoqiu);
        tv_nianling.setOnClickListener(selectorClick);

		mSvContent = (ScrollView) findViewById(R.id.sv_content);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content_regist);
		mLlCustomerHolder = (LinearLayout) findViewById(R.id.ll_customer_holder);
		// Needs mLlContent, assigned just above, because the captions and photo views are appended
		// to it.
		addPicSelector();
		mTvNoCustomerHint = (TextView) findViewById(R.id.tv_no_customer_hint);
		mTvCustomerTitle = (TextView) findViewById(R.id.tv_customer_title);
		mLlNotRegistCustomerHolder = (LinearLayout) findViewById(R.id.ll_notregist_customerinfo);
		mBtnNotRegistCustomer = (SlidButton) findViewById(R.id.sbtn_notregist_customerinfo);
		// Turning the switch on hides the customer block and shows the notice; getCustomerInfo,
		// checkDemandInfo and checkRepeat read the switch state directly.
		mBtnNotRegistCustomer
				.SetOnChangedListener(new SlidButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean checkState) {
						isshow = checkState;
						if (checkState) {
							hideCustomerInfo();
							showNotice();
						} else {
							showCustomerInfo();
						}
					}
				});
		mBtnCheck = (Button) findViewById(R.id.btn_check);
		// Runs the duplicate check against the server without saving anything.
		mBtnCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkRepeat();
			}
		});
		tvWuYeType = (TextView) findViewById(R.id.tv_wuye_type);
		tvWuYeType.setOnClickListener(selectorClick);

        tv_chewei_road = (TextView) findViewById(R.id.tv_chewei_road);
        tv_chewei_hao = (TextView) findViewById(R.id.tv_chewei_hao);

		tv_address_type = (TextView) findViewById(R.id.tv_address_type);
		tv_address_type.setOnClickListener(selectorClick);

        tv_yajin_type = (TextView) findViewById(R.id.tv_yajin_type);
        tv_yajin_type.setOnClickListener(selectorClick);

		tvWuYeDiZhiHint = (TextView) findViewById(R.id.tv_wuye_dizhi_hint);

		edtXiaoQu = (EditText) findViewById(R.id.edt_xiaoqu);

		llHouseDiZhi = (LinearLayout) findViewById(R.id.ll_holder_house_dizhi);
		ll_holder_chewei_dizhi = (LinearLayout) findViewById(R.id.ll_holder_chewei_dizhi);
		lllouling = (LinearLayout) findViewById(R.id.lllouling);

		llShopDiZhi = (LinearLayout) findViewById(R.id.ll_holder_shop_dizhi);
		llOfficeDiZhi = (LinearLayout) findViewById(R.id.ll_holder_office_dizhi);
		ll_addressType = (LinearLayout) findViewById(R.id.ll_addressType);
		spDong = (EditText) findViewById(R.id.edt_dong);

		edt_road_chewei = (EditText) findViewById(R.id.edt_road_chewei);
		edt_hao_chewei = (EditText) findViewById(R.id.edt_hao_chewei);
		edt_ceng_chewei = (EditText) findViewById(R.id.edt_ceng_chewei);

		edt_haochewei = (EditText) findViewById(R.id.edt_haochewei);
		edtDanYuan = (EditText) findViewById(R.id.edt_danyuan);
		edtLou = (EditText) findViewById(R.id.edt_lou);
		edtHao = (EditText) findViewById(R.id.edt_hao);
		edtJieQu = (EditText) findViewById(R.id.edt_jiequ);
		edtPuHao = (EditText) findViewById(R.id.edt_puhao);
		edtDongOffice = (EditText) findViewById(R.id.edt_dong_office);
		edtDanYuanOffice = (EditText) findViewById(R.id.edt_danyuan_office);
		edtLouOffice = (EditText) findViewById(R.id.edt_lou_office);
		edtHaoOffice = (EditText) findViewById(R.id.edt_hao_office);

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

		// The blank listeners set which box drives the price calculation: clearing the total makes
		// later total edits recompute the unit price, and clearing the unit price does the
		// reverse.
		edtZongJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			@Override
			public void Blank() {
				IsZongJiachange = true;
			}
		});

		edtDanJia.setOnBlankListener(new CleanableEditText.BlankListener() {
			@Override
			public void Blank() {
				IsZongJiachange = false;
			}
		});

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
				// Recomputes the unit price from the total when the total drives: total * 10000 /
				// area, e.g. total 150 with area 100 gives 15000 before doubleformat. It stops
				// when the area or total is empty, and when the area is 0 to avoid dividing by
				// zero.
				String jianzhumianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(jianzhumianji)) {
					return;
				}
				double jianzhumianji_double = StringUtils
						.strToDouble(jianzhumianji);
				String str = edtZongJia.getText().toString();
				if (StringUtils.isEmpty(str)) {
					return;
				}
				if (jianzhumianji_double == 0) {
					return;
				}
				if (IsZongJiachange) {
					preDanjia = StringUtils.doubleformat(StringUtils
							.strToDouble(str)
							* 10000 / jianzhumianji_double);
					String danjia = preDanjia + "";
					edtDanJia.setText(danjia);

					// 将光标移动到最后面
					edtDanJia.setSelection(danjia.length());
				}

			}
		});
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
				// Recomputes the total from the unit price when the unit price drives: unit * area
				// / 10000, then cut to a whole number, e.g. 15500 with area 95 gives 147.25, shown
				// as "147.0". An area of 0 simply yields 0.
				String jianzhumianji = edtMianJi.getText().toString();
				if (StringUtils.isEmpty(jianzhumianji)) {
					return;
				}
				double jianzhumianji_double = StringUtils
						.strToDouble(jianzhumianji);
				String str = edtDanJia.getText().toString();
				if (StringUtils.isEmpty(str)) {
					return;
				}
				if (!IsZongJiachange) {
					preZongjia = StringUtils.doubleformat(StringUtils
							.strToDouble(str)
							* jianzhumianji_double / 10000);
					// The cast drops the fraction but the value stays a double, so the text always
					// ends in ".0".
					preZongjia = (int) preZongjia;
					String zongjia = preZongjia + "";
					edtZongJia.setText(zongjia);

					// 将光标移动到最后面
					edtZongJia.setSelection(zongjia.length());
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

		// 点击小区的控件时使其无键盘输入并启动小区选择界面
		edtXiaoQu.setKeyListener(null);
		// The estate search is started with code 0, which onActivityResult treats as the estate
		// result.
		edtXiaoQu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XiaoQuSearchActivity.searchXiaoQu(FangYuanRegistActivity.this,
						0, null);
			}
		});

		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of
				// child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false lets the EditText handle the touch normally after the parent has
				// been told not to intercept.
				return false;
			}
		};
		edtFangYuanNote.setOnTouchListener(touchListener);
		edtXuQiuMiaoShu.setOnTouchListener(touchListener);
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
		SyDialogHelper.showInfoDlg(this, null,
				getString(R.string.notregist_customerinfo_notice), "知道了");
	}

	/**
	 * True when the task's customer id, or the id of any listed customer, equals NULL_CUSTOMER_ID,
	 * ignoring case; in edit mode this makes the listing keep the null customer id.
	 */
	private boolean hasNullCustomer() {
		if (ConstDefine.NULL_CUSTOMER_ID
				.equalsIgnoreCase(commitTask.getCustomerId())) {
			return true;
		}
		List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
		if (customerList != null && customerList.size() >= 0) {
			for (SyServiceCustomerVm customer : customerList) {
				if (ConstDefine.NULL_CUSTOMER_ID
						.equalsIgnoreCase(customer.getId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the customer block from the task. On registration the not-registered holder is
	 * hidden.
	 */
	private void addCustomerView() {
		if (commitTask.isRegist()) {
			mLlNotRegistCustomerHolder.setVisibility(View.GONE);
		}
		// Both the list and the container are emptied so a repeated call does not duplicate views.
		customerViewList.clear();
		mLlCustomerHolder.removeAllViews();
		int padding = LocalDisplay.dp2px(16);
		List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
		// With no customers, a placeholder with empty fields is created and stored in the task, so
		// there is always at least one view and getCustomerInfo always has a list to fill.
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
		// The first view is added with default layout params; each later one gets a 16dp top
		// margin to separate it from the one above.
		for (int i = 0; i < customerList.size(); i++) {
			CustomerInfoView customerView = new CustomerInfoView(this);
			if (i == 0) {
				mLlCustomerHolder.addView(customerView.getView());
			} else {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, padding, 0, 0);
				mLlCustomerHolder.addView(customerView.getView(), lp);
			}
			customerViewList.add(customerView);
			// 绑定数据
			customerView.bindCustomer(customerList.get(i));
		}
	}

	/**
	 * 添加照片操作view
	 */
	private void addPicSelector() {
		int padding = LocalDisplay.dp2px(10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (SyDictVm dict : SyConstDict.HousePhotoType) {
			TextView tvCaption = new TextView(this, null,
					R.style.FangYuanFieldStyle);
			tvCaption.setText(dict.getValue());
			tvCaption.setPadding(padding, padding, padding, padding);
			tvCaption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvCaption.setTextColor(getResources().getColor(
					R.color.comment_text_color));
			mLlContent.addView(tvCaption);
			HousePhotoOperationView opView = new HousePhotoOperationView(this,
					dict.getKey(), true);
			opView.setListener(this);
			photoViewList.add(opView);
			mLlContent.addView(opView.getView(), lp);
		}
	}

    /**
     * 显示职业要求选择框
     */
    protected void showzhiyeDlg() {
        List<SyDictVm> items = SyConstDict.WorkDemand;
        showDialog(getString(R.string.zhiyeyaoqiu), items, mGongZuo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGongZuo = (SyDictVm) v.getTag();
                tv_zhiye.setText(mGongZuo.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * 显示性别要求选择框
     */
    protected void showxingbieDlg() {
        List<SyDictVm> items = SyConstDict.SexDemand;
        showDialog(getString(R.string.xingbieyaoqiu), items, mXingBie, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXingBie = (SyDictVm) v.getTag();
                tv_xingbie.setText(mXingBie.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * 显示年龄要求选择框
     */
    protected void shownianlingDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT);
        showDialog(getString(R.string.nianlingyaoqiu), items, mNianling, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNianling = (SyDictVm) v.getTag();
                tv_nianling.setText(mNianling.getValue());
                dismissDialog();
            }
        });
    }

    /**
     * Uses YJdicts, so nothing opens until updateContent has filled it for a rent listing.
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
     * Offers key 0 "产权地址" and key 1 "新楼盘地址". The pick is compared by equals with mAddressType, and
     * the layout is redone for property categories 1 and 3 only.
     */
    private void showAddressTypeDlg() {
        List<SyDictVm> items = new ArrayList<SyDictVm>();
        items.add(new SyDictVm(0, "产权地址"));
        items.add(new SyDictVm(1, "新楼盘地址"));
        showDialog(getString(R.string.address_type), items, mAddressType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddressType = (SyDictVm) v.getTag();
                tv_address_type.setText(mAddressType.getValue());

                // 物业类型 110 时只显示车位地址
                if (mWuYeType.getKey() == 110
                        && (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1 || ConstDefine
                        .propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3)) {
                    ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);
                    llShopDiZhi.setVisibility(View.GONE);
                    llHouse.setVisibility(View.GONE);
                    llShop.setVisibility(View.GONE);
                    llHouseDiZhi.setVisibility(View.GONE);
                    llOfficeDiZhi.setVisibility(View.GONE);
                    ll_jianzumianji.setVisibility(View.GONE);
                    llFuKuanFangShi.setVisibility(View.GONE);
                    llShuiFeiChengDan.setVisibility(View.GONE);
                    lllouling.setVisibility(View.GONE);

                    if (mAddressType.getKey() == 0) {
                        edt_road_chewei.setVisibility(View.VISIBLE);
                        tv_chewei_road.setVisibility(View.VISIBLE);

                        edt_hao_chewei.setVisibility(View.VISIBLE);
                        tv_chewei_hao.setText(R.string.cheweihao);
                    } else {
                        edt_road_chewei.setVisibility(View.GONE);
                        tv_chewei_road.setVisibility(View.GONE);

                        edt_hao_chewei.setVisibility(View.GONE);
                        tv_chewei_hao.setText("");
                    }
                } else {
                    // Otherwise, for categories 1 and 3, the area and building-year rows return;
                    // categories 5 and 7 keep the payment and tax rows hidden, and key 0 or 1
                    // chooses between the two address blocks.
                    if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1
                            || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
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
                        if (mAddressType.getKey() == 0) {
                            llHouse.setVisibility(View.VISIBLE);
                            llOfficeDiZhi.setVisibility(View.VISIBLE);
                            llHouseDiZhi.setVisibility(View.GONE);
                        }
                        if (mAddressType.getKey() == 1) {
                            llHouse.setVisibility(View.VISIBLE);
                            llOfficeDiZhi.setVisibility(View.GONE);
                            llHouseDiZhi.setVisibility(View.VISIBLE);
                        }
                        // Property category 3 then hides the residential block again.
                        if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            llHouse.setVisibility(View.GONE);
                        }
                    }
                }
                dismissDialog();
            }
        });
    }

    /**
     * The type dictionary follows the property category; for any other category items stays null
     * and showDialog returns without showing a popup.
     */
    private void showWuYeTypeDlg() {
        List<SyDictVm> items = null;
        switch (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory())) {
            case 1: // 住宅
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ZHU_ZAI_TYPE);
                break;
            case 2: // 商铺
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHANG_PU_TYPE);
                break;
            case 3: // 写字楼
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_XIE_ZI_LOU_TYPE);
                break;
        }
        showDialog(getString(R.string.wuye_type), items, mWuYeType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWuYeType = (SyDictVm) v.getTag();
                // For property categories 1 and 3, picking type 110 switches to the parking
                // address layout; picking another type restores the residential rows, which
                // category 0 and 5 extend with viewing, unit price, deposit and edt_zhi.
                if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 1
                        || ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                    if (mWuYeType.getKey() == 110) {
                        if (category == 0) {
                            llKanFang.setVisibility(View.GONE);
                            llDanJia.setVisibility(View.GONE);
                        }
                        if (category == 5) {
                            llKanFang.setVisibility(View.GONE);
                            ll_yajin.setVisibility(View.GONE);
                        }
                        ll_holder_chewei_dizhi.setVisibility(View.VISIBLE);
                        llShopDiZhi.setVisibility(View.GONE);
                        llHouse.setVisibility(View.GONE);
                        llShop.setVisibility(View.GONE);
                        llHouseDiZhi.setVisibility(View.GONE);
                        llOfficeDiZhi.setVisibility(View.GONE);
                        ll_jianzumianji.setVisibility(View.GONE);
                        llFuKuanFangShi.setVisibility(View.GONE);
                        llShuiFeiChengDan.setVisibility(View.GONE);
                        lllouling.setVisibility(View.GONE);

                        if (mAddressType.getKey() == 0) {
                            edt_road_chewei.setVisibility(View.VISIBLE);
                            tv_chewei_road.setVisibility(View.VISIBLE);

                            edt_hao_chewei.setVisibility(View.VISIBLE);
                            tv_chewei_hao.setText(R.string.cheweihao);
                        } else {
                            edt_road_chewei.setVisibility(View.GONE);
                            tv_chewei_road.setVisibility(View.GONE);

                            edt_hao_chewei.setVisibility(View.GONE);
                            tv_chewei_hao.setText("");
                        }

                        tv_zhi.setVisibility(View.GONE);
                        edt_zhi.setVisibility(View.GONE);
                    } else {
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

                        ll_holder_chewei_dizhi.setVisibility(View.GONE);

                        if (mAddressType.getKey() == 0) {
                            llOfficeDiZhi.setVisibility(View.VISIBLE);
                            llHouseDiZhi.setVisibility(View.GONE);
                        }
                        if (mAddressType.getKey() == 1) {
                            llOfficeDiZhi.setVisibility(View.GONE);
                            llHouseDiZhi.setVisibility(View.VISIBLE);
                        }

                        if (ConstDefine.propertyCategoryOfDemand(commitTask.getDemandCategory()) == 3) {
                            llHouse.setVisibility(View.GONE);
                        }
                    }
                }

                // The label is updated for any category, after the layout changes.
                tvWuYeType.setText(mWuYeType.getValue());
                dismissDialog();
            }
        });
    }

    private void showKeTingChaoXiangDlg() {
        List<SyDictVm> items = null;
        // Deal categories 0 and 1 use KEY_ORIENTATIONS, 2 and 3 use KEY_ORIENTATIONS_TO_BUY; any
        // other value leaves items null and no popup appears.
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.ketingchaoxiang), items, mKeTingChaoXiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeTingChaoXiang = (SyDictVm) v.getTag();
                tvKeTingChaoXiang.setText(mKeTingChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showWoShiChaoXiangDlg() {
        List<SyDictVm> items = null;
        switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
            case 0:
            case 1:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS);
                break;
            case 2:
            case 3:
                items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_ORIENTATIONS_TO_BUY);
                break;
        }
        showDialog(getString(R.string.woshichaoxiang), items, mWoShiChaoXiang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWoShiChaoXiang = (SyDictVm) v.getTag();
                tvWoShiChaoXiang.setText(mWoShiChaoXiang.getValue());
                dismissDialog();
            }
        });
    }

    private void showDianTiDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_LIFT);
        showDialog(getString(R.string.dianti), items, mDianTi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDianTi = (SyDictVm) v.getTag();
                tvDianTi.setText(mDianTi.getValue());
                dismissDialog();
            }
        });
    }

    private void showDanCenHuShuDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FAMILY);
        showDialog(getString(R.string.dancenhushu), items, mDanCenHuShu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDanCenHuShu = (SyDictVm) v.getTag();
                tvDanCenHuShu.setText(mDanCenHuShu.getValue());
                dismissDialog();
            }
        });
    }

    private void showYeZhuShuiFeiDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAXES);
        showDialog(getString(R.string.yezhushuifei), items, mYeZhuShuiFei, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mYeZhuShuiFei = (SyDictVm) v.getTag();
                tvYeZhuShuiFei.setText(mYeZhuShuiFei.getValue());
                dismissDialog();
            }
        });
    }

    private void showShuiFeiChengDanDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_TAX_PAY_MODE);
        showDialog(getString(R.string.shuifeichengdan), items, mShuiFeiChengDan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShuiFeiChengDan = (SyDictVm) v.getTag();
                tvShuiFeiChengDan.setText(mShuiFeiChengDan.getValue());
                dismissDialog();
            }
        });
    }

    private void showFuKuanFangShiDlg() {
        List<SyDictVm> items = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_PAYMENT_TERMS);
        showDialog(getString(R.string.fukuanfangshi), items, mFuKuanFangShi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFuKuanFangShi = (SyDictVm) v.getTag();
                tvFuKuanFangShi.setText(mFuKuanFangShi.getValue());
                dismissDialog();
            }
        });
    }

	private void showZhuanXiuDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FITMENT);
		showDialog(getString(R.string.zhuanxiuzhuankuang), list, mZhuanXiu, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mZhuanXiu = (SyDictVm) v.getTag();
				tvZhuanXiu.setText(mZhuanXiu.getValue());
				dismissDialog();
			}
		});
	}

	private void showKanFangDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_KAN_FAN);
		showDialog(getString(R.string.kanfang), list, mKanFang, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mKanFang = (SyDictVm) v.getTag();
				tvKanFang.setText(mKanFang.getValue());
				dismissDialog();
			}
		});
	}

	/**
	 * Offers only the status keys the server listed in the demand's stv, each resolved through the
	 * status dictionary of the deal category (0 sale, 1 rent out, 2 buy, 3 rent in). Null and
	 * unknown keys are skipped, and with nothing left no popup opens.
	 */
	private void showZhuangTaiDlg() {
		List<Integer> stv = commitTask.getDemandData().getStv();

		if (stv == null || stv.size() == 0) {

			return;
		}
		List<SyDictVm> list = new ArrayList<>();
		for (Integer index : stv) {
			SyDictVm dictVm = null;
			if (index == null) {
				continue;
			}
			// 0: sale, 1: rent out, 2: buy, 3: rent in
			switch (ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory())) {
			case 0:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusForSale, index);
				break;
			case 1:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusForRent, index);
				break;
			case 2:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusToBuy, index);
				break;
			case 3:
				dictVm = SyDictVm.findDict(SyConstDict.DemandStatusToRent, index);
				break;
			}
			if (dictVm != null) {
				list.add(dictVm);
			}
		}
		if (list.size() > 0) {
			showDialog(getString(R.string.zhuangtai), list, mZhuangTai, new OnClickListener() {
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
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE);
		showDialog(getString(R.string.shop_weizhi), list, mPuWei, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPuWei = (SyDictVm) v.getTag();
				tvPuWei.setText(mPuWei.getValue());
				dismissDialog();
			}
		});
	}

	/**
	 * The three multi-select fields share the multi-select showDialog, which edits mHangYe, mJiaJu
	 * or mJiaDian in place.
	 */
	private void showHangYeDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_DEALTYPE);
		showDialog(getString(R.string.shiyonghangye), tvHangYe, mHangYe, list);
	}

	private void showJiaJuDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_FURNITURE);
		showDialog(getString(R.string.jiaju), tvJiaJu, mJiaJu, list);
	}

	private void showJiaDianDlg() {
		List<SyDictVm> list = CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_APPLIANCES);
		showDialog(getString(R.string.jiadian), tvJiaDian, mJiaDian, list);
	}

	/**
	 * Hand-built popup with two rows, "整租" (false) and "合租" (true); the current mode is marked red
	 * with a tick, and picking a row updates the label, the flag and the requirement rows.
	 */
	private void showChuZuFangShiDlg() {
		View rootView = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView title = (TextView) rootView.findViewById(R.id.tv_dialog_title);
		LinearLayout bodyHolder = (LinearLayout) rootView.findViewById(R.id.ll_dialog_body_holder);
		rootView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		title.setText(R.string.chuzufangshi);

		int padding = LocalDisplay.dp2px(12);
		TextView tv1 = new TextView(this);
		tv1.setText("整租");
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv1.setBackgroundResource(R.drawable.bottom_border_bg_selector);
		tv1.setPadding(padding, padding, padding, padding);
		if (mChuZuFangShi == false) {
			tv1.setTextColor(getResources().getColor(R.color.app_red));
			tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
		} else {
			tv1.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		tv1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvChuZuFangShi.setText("整租");
				mChuZuFangShi = false;
				dismissDialog();
				updatehezhuxuqiu();
			}
		});
		bodyHolder.addView(tv1, -1, -2);

		TextView tv2 = new TextView(this);
		tv2.setText("合租");
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv2.setBackgroundResource(R.drawable.clickable_row_bg_selector);
		tv2.setPadding(padding, padding, padding, padding);
		if (mChuZuFangShi == true) {
			tv2.setTextColor(getResources().getColor(R.color.app_red));
			tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
		} else {
			tv2.setTextColor(getResources().getColor(R.color.content_text_color));
		}
		tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvChuZuFangShi.setText("合租");
				mChuZuFangShi = true;
				dismissDialog();
				updatehezhuxuqiu();
			}
		});
		bodyHolder.addView(tv2, -1, -2);

		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, 0, 0, 0);
	}

	/**
	 * Single-choice popup: one row per item, tagged with its dictionary entry so the caller's
	 * listener can read the pick from v.getTag(). The row equal to selectedItem is red with a
	 * tick, and the last row gets the selector without a bottom border. A null or empty list shows
	 * nothing.
	 */
	private void showDialog(String title, List<SyDictVm> itemList, SyDictVm selectedItem, OnClickListener l) {
		if (itemList == null || itemList.size() == 0) {
			return;
		}
		View rootView = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
		LinearLayout bodyHolder = (LinearLayout) rootView.findViewById(R.id.ll_dialog_body_holder);
		rootView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});
		tvTitle.setText(title);

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < itemList.size(); i++) {
			SyDictVm item = itemList.get(i);
			TextView tv = new TextView(this);
			tv.setTag(item);
			tv.setOnClickListener(l);
			tv.setText(item.getValue());
			if (i == itemList.size() - 1)
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			else
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (item.equals(selectedItem)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick),
						null);
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			bodyHolder.addView(tv, -1, -2);
		}

		// The keyboard is hidden first so it does not stay over the full-screen popup.
		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// The popup fills the screen; tapping v_blank or outside dismisses it without changing the
		// current pick.
		mPopupWindow.showAtLocation(mLlContent, 0, 0, 0);
	}

	/**
	 * Multi-choice popup: tapping a row toggles its key in selectedList immediately and recolours
	 * the row, while the label is rewritten only when OK is pressed, using multiDictStr.
	 */
	private void showDialog(String title, final TextView tvValue, final List<Integer> selectedList,
			final List<SyDictVm> dicts) {
		if (dicts == null || dicts.size() == 0) {
			return;
		}

		final OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v;
				SyDictVm item = (SyDictVm) v.getTag();
				if (dictIsSelected(item.getKey(), selectedList)) {
					// The cast to Integer selects List.remove(Object); passing the int key would
					// call remove(int) and delete by index.
					selectedList.remove((Integer) item.getKey());
					tv.setTextColor(getResources().getColor(R.color.content_text_color));
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					selectedList.add(item.getKey());
					tv.setTextColor(getResources().getColor(R.color.app_red));
					tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
							getResources().getDrawable(R.drawable.tick), null);
				}
			}
		};
		View rootView = getLayoutInflater().inflate(R.layout.base_dialog, null);
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
		LinearLayout bodyHolder = (LinearLayout) rootView.findViewById(R.id.ll_dialog_body_holder);
		rootView.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissDialog();
			}
		});

		Button btn = (Button) rootView.findViewById(R.id.btn_ok);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tvValue.setText(multiDictStr(selectedList, dicts));
				dismissDialog();
			}
		});
		tvTitle.setText(title);

		int padding = LocalDisplay.dp2px(12);
		for (int i = 0; i < dicts.size(); i++) {
			SyDictVm item = dicts.get(i);
			TextView tv = new TextView(this);
			tv.setTag(item);
			tv.setOnClickListener(l);
			tv.setText(item.getValue());
			if (i == dicts.size() - 1)
				tv.setBackgroundResource(R.drawable.clickable_row_bg_selector);
			else
				tv.setBackgroundResource(R.drawable.bottom_border_bg_selector);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			if (dictIsSelected(item.getKey(), selectedList)) {
				tv.setTextColor(getResources().getColor(R.color.app_red));
				tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick),
						null);
			} else {
				tv.setTextColor(getResources().getColor(R.color.content_text_color));
			}
			bodyHolder.addView(tv, -1, -2);
		}

		hideSoftInputWindow();
		mPopupWindow = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(mLlContent, 0, 0, 0);
	}

	/**
	 * Also clears the reference, so a later dismiss call does nothing when no popup is showing.
	 */
	private void dismissDialog() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	private void hideSoftInputWindow() {
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null) {
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Handles three results: request code 0 from the estate search, a gallery selection, and a
	 * camera capture; any result other than RESULT_OK is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Object obj = data.getExtras().get("Selected");
			// Only a SyAutomaticHouseRepository is accepted; its name, id and building list update
			// the estate field, mXiaoQuId and the building adapter.
			if (obj != null && (obj instanceof SyAutomaticHouseRepository)) {
				SyAutomaticHouseRepository rep = (SyAutomaticHouseRepository) obj;
				edtXiaoQu.setText(rep.getPn());
				mXiaoQuId = rep.getId();

				setDongList(rep.getSub());
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_SELECTED_HOUSE_PHOTO
				&& resultCode == RESULT_OK) {
			// The photo type comes from EXTRA_CODE, default 0, and the selected list goes to the
			// first photo view with that type.
			Object objList = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
			int type = data.getIntExtra(ImageAddActivity.EXTRA_CODE, 0);
			if (objList == null)
				return;
			try {
				ArrayList selectedHousePhotos = (ArrayList) objList;
				for (HousePhotoOperationView view : photoViewList) {
					if (view.getPhotoType() == type) {
						view.setAddPhotoList(selectedHousePhotos);
						break;
					}
				}
			} catch (Exception ex) {
			}
		} else if (requestCode == HousePhotoOperationView.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
			// isThumb, takePhotoType and hdFile come from onTakePhoto, which runs before the
			// camera starts, or from the saved state if the page was recreated meanwhile; if
			// that call is skipped, the result is matched to stale state.
			if (isThumb) {
				Uri uri = data.getData();
				File file = null;
				if (uri != null) {
					file = new File(uri.getPath());
					if (file.exists()) {
						addTakePhotoToView(takePhotoType, file);
						return;
					}
				}
				Bundle extras = data.getExtras();
				Bitmap b = null;
				if (extras != null) {
					b = (Bitmap) extras.get("data");
				}
				if (b != null) {
					try {
						String filename = "Sy" + System.currentTimeMillis() + ".jpg";
						hdFile = ImageUtils.saveImage(this, filename, b);
						addTakePhotoToView(takePhotoType, hdFile);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			} else {
				// Full-size mode: the camera wrote to hdFile; if the file exists it is added and
				// passed to ImageUtils.scanPhoto, otherwise a failure toast is shown.
				if (hdFile.exists()) {
					addTakePhotoToView(takePhotoType, hdFile);
					ImageUtils.scanPhoto(this, hdFile.toString());
				} else {
					UiHelper.showToast(this, "拍照失败");
				}
			}
		}
	}

	@Override
	public void onPhotoChangeType(PhotoOperation photoOperation) {
		// Unlike addPhotoOperationToView this does not stop at the first match, so every view with
		// the matching type receives the operation.
		for (HousePhotoOperationView view : photoViewList) {
			if (view.getPhotoType() == photoOperation.getType()) {
				view.addPhotoOperation(photoOperation);
			}
		}
	}

	@Override
	public void onTakePhoto(int photoType, boolean isThumb, File hdFile) {
		// Recorded before the camera starts so onActivityResult knows which view gets the photo
		// and where a full-size image was written.
		takePhotoType = photoType;
		this.isThumb = isThumb;
		this.hdFile = hdFile;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("takePhotoType", takePhotoType);
		outState.putBoolean("isThumb", isThumb);
		outState.putSerializable("hdFile", hdFile);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The stored values win, with the current ones as fallback for the two primitives; hdFile
		// becomes null when nothing was saved under its key.
		takePhotoType = savedInstanceState.getInt("takePhotoType", takePhotoType);
		isThumb = savedInstanceState.getBoolean("isThumb", isThumb);
		hdFile = (File) savedInstanceState.getSerializable("hdFile");
	}

	@Override
	protected void onLeftButtonClick() {
		// Leaves without saving a draft or publishing.
		finish();
	}

	@Override
	protected void onRightButtonClick() {
		// Validation runs first in every path, so a draft or a publish is never built from a form
		// that fails checkDemandInfo.
		if (!checkDemandInfo()) {
			return;
		}
		// Logged out or offline, the user is told and the draft is saved when the dialog is
		// dismissed, whichever way it is closed.
		if (!BrokerApplication.isLogined()) {
			// 用户未登录
			SyMessageDialog dialog = new SyMessageDialog(this, 1);
			dialog.setTitleText("您当前没有登录，将暂存到草稿箱！");
			dialog.setPositiveButton("确定", null);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					saveDraft();
				}
			});
			dialog.show();
		} else if (!BrokerApplication.isNetworkConnected()) {
			// 网络不可用
			SyMessageDialog dialog = new SyMessageDialog(this, 1);
			dialog.setTitleText("当前网络不可用，将暂存到草稿箱！");
			dialog.setPositiveButton("确定", null);
			dialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					saveDraft();
				}
			});
			dialog.show();
		}else if (IfRealHourse) {
			checkDemandChangeInfo();
		}
		else {
			publish();
		}
	}

	/**
	 * Stores the task in the draft box after copying customers, demand fields, the last broker's
	 * file token and the current photo operations from the views; the register flag follows the
	 * mode, and in draft mode it is kept as stored.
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
        // Validates again, so the confirmation path from checkDemandChangeInfo also passes through
        // checkDemandInfo.
        if (!checkDemandInfo())
            return;
        if (mAction == ACTION_NEW) {
            commitTask.setRegist(true);
        } else if (mAction == ACTION_MODIFY) {
            commitTask.setRegist(false);
        }
        getCustomerInfo();

        // Phone checks apply only while the customer switch is off, and only to the first customer
        // view: phone 1 must be valid, phones 2 and 3 only when not empty. A failure shows a
        // warning and scrolls back to the top.
        if (!isshow) {
            if(customerViewList != null && customerViewList.size() > 0){
                String tel = customerViewList.get(0).getmEdtTel1().getText().toString();
                if (tel != null && !StringUtils.istrueTelPhoneNum(tel)) {
                    SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this,
                            "请输入正确客户电话1",
                            null, "知道了");
                    mSvContent.smoothScrollTo(0, 0);
                    return;
                }
                tel = customerViewList.get(0).getmEdtTel2().getText().toString();
                if (!StringUtils.isEmpty(tel) && !StringUtils.istrueTelPhoneNum(tel)) {
                    SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this,
                            "请输入正确客户电话2",
                            null, "知道了");
                    mSvContent.smoothScrollTo(0, 0);
                    return;
                }
                tel = customerViewList.get(0).getmEdtTel3().getText().toString();
                if (!StringUtils.isEmpty(tel) && !StringUtils.istrueTelPhoneNum(tel)) {
                    SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this,
                            "请输入正确客户电话3",
                            null, "知道了");
                    mSvContent.smoothScrollTo(0, 0);
                    return;
                }
            }
        }
        // Demand fields are copied after the customer checks, and the task is handed to
        // SaleRentCommitTask.doBackground; the page finishes right away without waiting for the
        // result.
        getDemandInfo();
        commitTask.setFileToken(BrokerConfig.getInstance().getLastBroker()
                .getFileToken());
        commitTask.setPhotoOperationList(getPhotoOperationList());
        SaleRentCommitTask.doBackground(commitTask);
        FangYuanRegistActivity.this.finish();
    }

    /**
     * Sets edit to 1 when the property type, estate id or name, or the address fields of the
     * active layout differ from the loaded demand, then publishes directly if neither the address
     * nor the customer info needs saving; otherwise a dialog built from the note asks first.
     */
    private boolean checkDemandChangeInfo() {
        int edit = 0;
        String note = "该客户已通过示例平台审核的真房源，如果";
        getCustomerInfo();
        SyForSaleRentDemandData demand = commitTask.getDemandData();
        int propertyCategory = ConstDefine.propertyCategoryOfDemand(
                commitTask.getDemandCategory());
        setPermissionValue(demand.getPn(), edtXiaoQu.getText().toString());
        {// 检查物业信息中的中是否有变化
            if (mWuYeType.getKey() != demand.getPt().getV().intValue()
                    || (mXiaoQuId == null ? demand.getHid() != null : !mXiaoQuId.equals(demand.getHid()))
                    || !demand.getPn().getV().equals(edtXiaoQu.getText().toString())) {
                edit = 1;
            }
        }
        // Which fields are compared follows the same layout choice as getDemandInfo: type 110
        // compares the parking fields, key 0 the office-style fields, key 1 the building, unit and
        // number fields, and shops the street and shop number.
        if (propertyCategory == 1 || propertyCategory == 3) {// 住宅
            if (mWuYeType.getKey() == 110) {
            	if(mAddressType.getKey()==0){
            		String floor = edt_ceng_chewei.getText().toString();
                    if (mAddressType.getKey() != demand.getAddressType().intValue()
                            || !demand.getRoad().equals(edt_road_chewei.getText().toString())
                            || demand.getFc().getV() != 
                            StringUtils.strToInt(floor)
                            || !demand.getNr().getV().equals(edt_haochewei.getText().toString())
                            || !demand.getNh().getV().equals(edt_hao_chewei.getText().toString()))
                        edit = 1;
            	}else{
            		String floor = edt_ceng_chewei.getText().toString();
                    if (mAddressType.getKey() != demand.getAddressType().intValue()
                            || !demand.getRoad().equals(edt_road_chewei.getText().toString())
                            || demand.getFc().getV() != 
                            StringUtils.strToInt(floor)
                            || !demand.getNr().getV().equals(edt_haochewei.getText().toString()))
                        edit = 1;
            	}
               
            } else if (mAddressType.getKey() == 0) {
                String haoOffice = edtHaoOffice.getText().toString();
                if (mAddressType.getKey() != demand.getAddressType().intValue()
                        || !demand.getRoad().equals(edtDanYuanOffice.getText().toString())
                        || !demand.getNr().getV().equals(edtHaoOffice.getText().toString())
                        || !demand.getNh().getV().equals(edtLouOffice.getText().toString()))
                    edit = 1;
            } else {
                if (mAddressType.getKey() != demand.getAddressType().intValue()
                        || !demand.getNh().getV().equals(spDong.getText().toString())
                        || !demand.getUh().getV().equals(edtLou.getText().toString())
                        || !demand.getNr().getV().equals(edtHao.getText().toString()))
                    edit = 1;
            }
        } else if (propertyCategory == 2) {// 商铺
            if (!demand.getNr().getV().equals(edtPuHao.getText().toString())
                    || !demand.getNh().getV()
                    .equals(edtJieQu.getText().toString()))
                edit = 1;
        }
        List<PhotoOperation> PhotoOperationList = getPhotoOperationList();
        if (PhotoOperationList != null) {
            for (int i = 0; i < PhotoOperationList.size(); i++) {
                PhotoOperationList.get(i).getOperation();
            }
        }
        if (edit == 1) {
            note += "修改房源地址,";
        }
        if (commitTask.needSaveCustomerInfo()) {
            note += "修改真房源的客人电话的信息,";
        }
        if (edit != 1 && commitTask.needSaveCustomerInfo() == false){
            publish();
        }
        else {
            // Confirming marks the demand's key information as changed and publishes; cancelling
            // or dismissing leaves the form open and unchanged.
            SyMessageDialog dialog = new SyMessageDialog(
                    FangYuanRegistActivity.this, 1);
            dialog.setTitleText(note + "会扣除对应的盟币，并重新提交审核！").setPositiveButton("确定",
                    new SyMessageDialog.OnClickListener() {
                        @Override
                        public void onClick(SyMessageDialog dialog) {
                            commitTask.getDemandData().setKeyInfoIsChanged(true);
                            publish();
                        }
                    });
            dialog.setNegativeButton("取消", new SyMessageDialog.OnClickListener() {
                @Override
                public void onClick(SyMessageDialog dialog) {
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        }

        return false;
    }

    /**
     * On registration with the switch on, or when editing a listing that already has a null
     * customer, only the null customer id is set; otherwise the task's customer list is refilled
     * from the views, created first if missing.
     */
    private void getCustomerInfo() {
        if ((commitTask.isRegist() && mBtnNotRegistCustomer.isChecked()) ||
                !commitTask.isRegist() && hasNullCustomer()) {
            //设置为公客
            commitTask.setCustomerId(ConstDefine.NULL_CUSTOMER_ID);
        } else {
            List<SyServiceCustomerVm> customerList = commitTask.getCustomerList();
            if (customerList == null) {
                customerList = new ArrayList<SyServiceCustomerVm>();
                commitTask.setCustomerList(customerList);
            }
            // The existing list object is cleared and refilled, so the task keeps the same list
            // instance.
            customerList.clear();
            if (customerViewList != null && customerViewList.size() > 0) {
                for (CustomerInfoView view : customerViewList) {
                    customerList.add(view.getCustomerInfo());
                }
            }
        }
    }

    /**
     * Copies the views back into the task's demand data. Registration sets status 1 and change
     * status 1; editing keeps the selected status and sets change status 2.
     */
    private void getDemandInfo() {
        SyForSaleRentDemandData demand = commitTask.getDemandData();
        if (commitTask.isRegist()) {
            //设置状态 未审核 1 待审核 2
            setPermissionValue(demand.getSt(), 1);
            demand.setChangeStatus(1);
        } else {
            setPermissionValue(demand.getSt(), mZhuangTai.getKey());
            demand.setChangeStatus(2);
        }
        int propertyCategory = ConstDefine.propertyCategoryOfDemand(
                commitTask.getDemandCategory());
        demand.setPc(propertyCategory);

        setPermissionValue(demand.getPt(), mWuYeType.getKey()); //物业类型
        demand.setHid(mXiaoQuId);
        setPermissionValue(demand.getPn(), edtXiaoQu.getText().toString());
        if (propertyCategory == 1 || propertyCategory == 3) {// 住宅
            // Type 110: the road, floor and parking number always come from the parking fields;
            // key 0 stores the typed number in Nh, key 1 stores "/". Uh is always "0".
            if (mWuYeType.getKey() == 110) {
            	 if(mAddressType.getKey()==0){
            		 demand.setAddressType(mAddressType.getKey());
            		 demand.setRoad(edt_road_chewei.getText().toString());
            		 setPermissionValue(demand.getNh(), edt_hao_chewei.getText().toString());
            		 setPermissionValue(demand.getUh(), "0");
            		 String floor = edt_ceng_chewei.getText().toString();
                     setPermissionValue(demand.getFc(), StringUtils.strToInt(floor));
                     setPermissionValue(demand.getNr(), edt_haochewei.getText().toString());
            	 }
            	 else {
            		 String floor = edt_ceng_chewei.getText().toString();
            		 demand.setAddressType(mAddressType.getKey());
             		 demand.setRoad(edt_road_chewei.getText().toString());
                     setPermissionValue(demand.getNh(), "/");
                     setPermissionValue(demand.getUh(), "0");
                     setPermissionValue(demand.getFc(), StringUtils.strToInt(floor));
                     setPermissionValue(demand.getNr(), edt_haochewei.getText().toString());
            	 }
            } else if (mAddressType.getKey() == 0) {
                demand.setAddressType(mAddressType.getKey());
                demand.setRoad(edtDanYuanOffice.getText().toString());
                setPermissionValue(demand.getNh(), edtLouOffice.getText().toString());
                setPermissionValue(demand.getUh(), "0");
                String floor = edtHaoOffice.getText().toString();
                if (StringUtils.isOnlyNumber(floor)) {
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(floor.substring(0, floor.length() - 2)));    //设置为楼层
                } else {
                	// A room with letters keeps all of its digits as the floor, e.g. "3B" gives 3
                	// and "12A03" gives 1203.
                	String f="";
                	for (int i=0;i<floor.length();i++){
                	    if (floor.charAt(i)<='9' && floor.charAt(i)>='0'){
                	    	f=f+floor.charAt(i);
                	    }
                	}
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(f));//设置为楼层
                }
                setPermissionValue(demand.getNr(), edtHaoOffice.getText().toString());
            } else {
            	// Key 1 stores building, stair and unit from spDong, edtLou and edtHao, and
            	// derives the floor from the unit text the same way as above.
            	demand.setAddressType(mAddressType.getKey());
            	setPermissionValue(demand.getNh(), spDong.getText().toString());	//动
                setPermissionValue(demand.getUh(), edtLou.getText().toString());	//室号
                String floor = edtHao.getText().toString();	//楼层
                if (StringUtils.isOnlyNumber(floor)) {
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(floor.substring(0, floor.length() - 2)));    //设置为楼层
                } else {
                	String f="";
            		for (int i=0;i<floor.length();i++){
                	    if (floor.charAt(i)<='9' && floor.charAt(i)>='0'){
                	    	f=f+floor.charAt(i);
                	    }
                	}
                	setPermissionValue(demand.getFc(), StringUtils.strToInt(f));
                }
                setPermissionValue(demand.getNr(), edtHao.getText().toString());	//室号
            }
        } else if (propertyCategory == 2) {// 商铺
            setPermissionValue(demand.getNh(), edtJieQu.getText().toString());
            setPermissionValue(demand.getNr(), edtPuHao.getText().toString());
        }
        
        // Only category 5 stores edt_zhi, into Ptr.
        if (category == 5) {
        	demand.getPtr().setV(edt_zhi.getText().toString()); //产权年限
        }
        
        
        //设置面积，车位的面积为空
        if(StringUtils.isEmpty(edtMianJi.getText().toString())){
        	setPermissionValue(demand.getAr(), 0.0);    //面积
        }
        else {
        	setPermissionValue(demand.getAr(), StringUtils.strToDouble(edtMianJi.getText().toString()));    //面积
        }
        
        int dealCategory = ConstDefine.dealCategoryOfDemand(
                commitTask.getDemandCategory());
        // Sale stores total, unit price, payment terms and tax mode; rent stores the rent as Pr
        // and the deposit key as Kaution.
        if (dealCategory == 0) {// 出售
            setPermissionValue(demand.getTp(), StringUtils.strToDouble(
                    edtZongJia.getText().toString()));
            setPermissionValue(demand.getPr(), StringUtils.strToDouble(
                    edtDanJia.getText().toString()));

            setPermissionValue(demand.getPa(), mFuKuanFangShi.getKey());
            setPermissionValue(demand.getTa(), mShuiFeiChengDan.getKey());
        } else if (dealCategory == 1) {// 出租
            setPermissionValue(demand.getPr(), StringUtils.strToDouble(
                    edtZuJin.getText().toString()));
            demand.setKaution(mYajinType.getKey());
        }
        setPermissionValue(demand.getBm(),
                StringUtils.strToDouble(edtWuGuangFei.getText().toString()));
        setPermissionValue(demand.getBt(),
                dateOfYear(edtLouLin.getText().toString()));
        setPermissionValue(demand.getKf(), mKanFang.getKey());
        if (propertyCategory == 1) {// 住宅
            // Type 110 stores zero rooms, halls, toilets and balconies regardless of what those
            // fields hold.
            if (mWuYeType.getKey() == 110) {
                setPermissionValue(demand.getNor(), 0);
                setPermissionValue(demand.getNoh(), 0);
                setPermissionValue(demand.getNot(), 0);
                setPermissionValue(demand.getNob(), 0);
            } else {
                setPermissionValue(demand.getNor(), StringUtils.strToInt(
                        edtFang.getText().toString()));
                setPermissionValue(demand.getNoh(), StringUtils.strToInt(
                        edtTing.getText().toString()));
                setPermissionValue(demand.getNot(), StringUtils.strToInt(
                        edtWei.getText().toString()));
                setPermissionValue(demand.getNob(), StringUtils.strToInt(
                        edtYangTai.getText().toString()));
            }
            setPermissionValue(demand.getPo(), mKeTingChaoXiang.getKey());
            setPermissionValue(demand.getMbo(), mWoShiChaoXiang.getKey());
            setPermissionValue(demand.getLi(), mDianTi.getKey());
            setPermissionValue(demand.getNf(), mDanCenHuShu.getKey());
            setPermissionValue(demand.getJo(), mYeZhuShuiFei.getKey());
            setPermissionValue(demand.getFi(), mZhuanXiu.getKey());
            
            // Rent listings store furniture, appliances and letting mode when the wrappers exist;
            // shared letting also stores the gender, age and job requirements, creating their
            // wrappers first.
            if (dealCategory == 1) { //出租
            	if(demand.getFu()!=null){
            		demand.getFu().setV(mJiaJu);  //加租的家具
            	}
            	if(demand.getAp()!=null){
            		demand.getAp().setV(mJiaDian);  //加租的加点
            	}
            	if(demand.getSh()!=null){
            		demand.getSh().setV(mChuZuFangShi);  //加租的出租方式
            	}
            	if(mChuZuFangShi){
            		if(demand.getTs()==null){
        				demand.setTs(new SyPermissionDemandInt());
        			}
        			if(demand.getTae()==null){
        				demand.setTae(new SyPermissionDemandInt());
        			}
        			if(demand.getTr()==null){
        				demand.setTr(new SyPermissionDemandInt());
        			}
            		setPermissionValue(demand.getTs(), mXingBie.getKey());
                    setPermissionValue(demand.getTae(), mNianling.getKey());
                    setPermissionValue(demand.getTr(), mGongZuo.getKey());
            	}
            }
        } else if (propertyCategory == 2) {// 商铺
            setPermissionValue(demand.getHe(), edtHeight.getText().toString());
            setPermissionValue(demand.getWi(), edtWidth.getText().toString());
            setPermissionValue(demand.getDe(), edtDepth.getText().toString());
            setPermissionValue(demand.getLa(), edtLayers.getText().toString());
            setPermissionValue(demand.getStp(), mPuWei.getKey());
            if(demand.getDt()!=null){
        		demand.getDt().setV(mHangYe);  //加租的行业
        	}
        }
            
        setPermissionValue(demand.getSl(), edtGuangGaoYu.getText().toString());
        demand.setDn(edtFangYuanNote.getText().toString());
        // Newlines become "<br>" so the Html.fromHtml call in updateContent restores them when the
        // listing is loaded again.
        String requestDesc = edtXuQiuMiaoShu.getText().toString().replace("\n", "<br>");
        setPermissionValue(demand.getPd(), requestDesc);
    }

    /**
     * Turns a year string into the first of January of that year via StringUtils.strToDate; an
     * empty string gives null, which setPermissionValue stores as is.
     */
    private Date dateOfYear(String year) {
        if (StringUtils.isEmpty(year)) {
            return null;
        } else {
            return StringUtils.strToDate(year + "-01-01", "yyyy-MM-dd");
        }
    }

    /**
     * Collects the operations of every photo view in photoViewList order into a new list; empty
     * when no view has any.
     */
    private List<PhotoOperation> getPhotoOperationList() {
        List<PhotoOperation> operationList = new ArrayList<>();
        for (HousePhotoOperationView photoView : photoViewList) {
            List<PhotoOperation> photoOperationList = photoView.getPhotoOperationList();
            if (photoOperationList != null && photoOperationList.size() > 0) {
                operationList.addAll(photoOperationList);
            }
        }

        return operationList;
    }

    /**
     * Builds the lookup table on first use: indexes 0 to 98 hold "01" to "99", 99 to 124 hold "A"
     * to "Z". Matching is exact, so "7" fails and "07" passes, which is why callers pad 1 to 9 to
     * two digits first.
     */
    private boolean testDanYuanFangHao(String danyuanfanghao) {
        if (danYuanFangHao == null || danYuanFangHao.length == 0) {
            danYuanFangHao = new String[99 + 26];
            for (int i = 1; i <= 99; i++) {
                danYuanFangHao[i - 1] = String.format("%02d", i);
            }

            int start = 99;
            for (char ch = 'A'; ch <= 'Z'; ch++) {
                danYuanFangHao[start] = "" + ch;
                start++;
            }
        }

        for (String fanghao : danYuanFangHao) {
            if (fanghao.equals(danyuanfanghao)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires a leading digit and at least two characters in total, all letters or digits: "1A"
     * and "12" pass, "A1" and "7" fail.
     */
    private boolean testDanYuan(String danyuan) {
        if (danyuan.matches("^[0-9]+[0-9a-zA-Z]+$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Validates the form and shows a warning for the first problem found, returning false; most
     * field checks apply only when the field's wrapper has R equal to 1.
     */
    private boolean checkDemandInfo() {
        // 检测是否填写了业主信息
        if (commitTask.isRegist() && !mBtnNotRegistCustomer.isChecked()
                || !commitTask.isRegist()
                        && !this.hasNullCustomer()) {

            // 检测客户信息是否正确填写
            if (customerViewList != null && customerViewList.size() > 0) {
                for (CustomerInfoView customerView : customerViewList) {
                    if (!customerView.checkContent()) {
                        return false;
                    }
                }
            }
        }

        if (mWuYeType == null && commitTask
                .getDemandData()
                .getPt()
                .getR() == 1) {
            this.showAlertDlg("请选择物业类型");
            return false;
        }

        if (StringUtils.isEmpty(edtXiaoQu
                .getText()
                .toString()) && commitTask
                        .getDemandData()
                        .getPn()
                        .getR() == 1) {
            this.showAlertDlg("请输入小区");
            return false;
        }

        // 检测物业地址
        int propertyCatetory = ConstDefine
                .propertyCategoryOfDemand(commitTask.getDemandCategory());

        String edtHaoOfficeText = edtHaoOffice
                .getText()
                .toString();
        if (propertyCatetory == 1
                || propertyCatetory == 3) {
            // Type 110 requires the parking floor and number, plus road and number for address
            // type key 0.
            if (mWuYeType.getKey() == 110) {
                if (mAddressType.getKey() == 0) {
                    // 产权地址，则录入路和号
                    if (StringUtils.isEmpty(edt_road_chewei
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-路");
                        return false;
                    } else if (StringUtils.isEmpty(edt_hao_chewei
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-号");
                        return false;
                    }
                }

                if (StringUtils.isEmpty(edt_ceng_chewei
                        .getText()
                        .toString())) {
                    this.showAlertDlg("请输入物业地址-层");
                    return false;
                }

                // 检测号
                String edt_haochewei_text = edt_haochewei
                        .getText()
                        .toString();
                try {
                    Integer.valueOf(edt_haochewei_text);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (StringUtils.isEmpty(edt_haochewei_text) && this.commitTask
                        .getDemandData()
                        .getNr()
                        .getR() == 1) {
                    this.showAlertDlg("请输入物业地址-号车位");
                    return false;
                }
            } else {
                // Key 0 requires road, number when required, and room; a purely numeric room needs
                // at least three characters, e.g. "12" is rejected and "1203" accepted, and a
                // non-empty room must pass testDanYuan.
                if (mAddressType.getKey() == 0) {
                    // 产权地址，则录入路和号
                    if (StringUtils.isEmpty(edtDanYuanOffice
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-路");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtLouOffice
                            .getText()
                            .toString()) && commitTask
                                    .getDemandData()
                                    .getNh()
                                    .getR() == 1) {
                        this.showAlertDlg("请输入物业地址-号");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtHaoOfficeText) && this.commitTask
                            .getDemandData()
                            .getNr()
                            .getR() == 1) {
                        this.showAlertDlg("请输入物业地址-室," +
                                "输入纯数字时至少三位数," +
                                "允许输入数字和字母，必须以数字开头且不能以0为开头");
                        return false;
                    } else if (StringUtils.isOnlyNumber(edtHaoOfficeText) && edtHaoOfficeText.length() < 3) {
                        this.showAlertDlg("物业地址-室,输入纯数字时至少三位数");
                        return false;
                    }

                    if (!StringUtils.isEmpty(edtHaoOffice
                            .getText()
                            .toString())) {
                        if (!testDanYuan(edtHaoOffice
                                .getText()
                                .toString())) {
                            this.showAlertDlg("室/单元只允许包含以数字或字母，且只能以数字开头");
                            return false;
                        }
                    }
                } else {
                    if (StringUtils.isEmpty(spDong
                            .getText()
                            .toString()) && commitTask
                                    .getDemandData()
                                    .getNh()
                                    .getR() == 1) {
                        this.showAlertDlg("请输入物业地址-号楼");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtLou
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-梯");
                        return false;
                    }

                    if (StringUtils.isEmpty(edtHao
                            .getText()
                            .toString())) {
                        this.showAlertDlg("请输入物业地址-单元," +
                                "输入纯数字时至少三位数," +
                                "允许输入数字和字母，必须以数字开头");
                        return false;
                    }

                    String hao = edtHao
                            .getText()
                            .toString();
                    if (StringUtils.isOnlyNumber(hao) && hao.length() < 3) {
                        this.showAlertDlg("物业地址-单元,输入纯数字时至少三位数");
                        return false;
                    }

                    if (!StringUtils.isEmpty(edtHao
                            .getText()
                            .toString())) {
                        if (!testDanYuan(edtHao
                                .getText()
                                .toString())) {
                            this.showAlertDlg("室/单元只允许包含以数字或字母，且只能以数字开头");
                            return false;
                        }
                    }
                }
            }
        } else if (propertyCatetory == 2) {
            if (StringUtils.isEmpty(edtJieQu
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getNh()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-街区");
                return false;
            }

            String edtPuHaoText = edtPuHao
                    .getText()
                    .toString();
            if (StringUtils.isEmpty(edtPuHaoText) && commitTask
                    .getDemandData()
                    .getNr()
                    .getR() == 1) {
                this.showAlertDlg("请输入物业地址-铺号");
                return false;
            }
        } else if (propertyCatetory == 3) {
            if (StringUtils.isEmpty(edtDongOffice
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getNh()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-栋");
                return false;
            }

            if (StringUtils.isEmpty(edtDanYuanOffice
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getUh()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-单元");
                return false;
            }

            String edtDanYuanOfficeText = edtDanYuanOffice
                    .getText()
                    .toString();
            // Values 1 to 9 are padded to two digits, e.g. 7 becomes "07", so they match the
            // testDanYuanFangHao table; non-numeric text is left as typed.
            try {
                Integer i = Integer.valueOf(edtDanYuanOfficeText);
                if (i > 0 && i <= 9) {
                    edtDanYuanOffice.setText(String.format("%02d", i));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(edtDanYuanOffice
                    .getText()
                    .toString())) {
                if (!(testDanYuanFangHao(edtDanYuanOffice
                        .getText()
                        .toString()))) {
                    this.showAlertDlg("单元只支持01-99、A-Z");
                    return false;
                }
            }

            if (StringUtils.isEmpty(edtLouOffice
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getFc()
                            .getR() == 1) {
                this.showAlertDlg("请输入物业地址-楼层");
                return false;
            }

            // 检测室
            if (StringUtils.isEmpty(edtHaoOfficeText) && this.commitTask
                    .getDemandData()
                    .getNr()
                    .getR() == 1) {
                this.showAlertDlg("请输入物业地址-号");
                return false;
            }

            // 房号
            try {
                Integer i = Integer.valueOf(edtHaoOfficeText);
                if (i > 0 && i <= 9) {
                    edtHaoOffice.setText(String.format("%02d", i));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (!StringUtils.isEmpty(edtHaoOfficeText)) {
                if (!(testDanYuanFangHao(edtHaoOfficeText))) {
                    this.showAlertDlg("房号只支持01-99、A-Z");
                    return false;
                }
            }
        }

        // The area is required only when R is 1 and the type is not 110.
        if (StringUtils.isEmpty(edtMianJi
                .getText()
                .toString()) && commitTask
                        .getDemandData()
                        .getAr()
                        .getR() == 1
                && mWuYeType.getKey() != 110) {
            this.showAlertDlg("请输入建筑面积");
            return false;
        }

        int dealCategory = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        // Sale listings need a non-empty total that does not parse to 0, and payment terms and tax
        // mode when required.
        if (dealCategory == 0) {
            if (StringUtils.isEmpty(edtZongJia
                    .getText()
                    .toString())) {
                this.showAlertDlg("请输入总价");
                return false;
            }

            if (StringUtils
                    .strToDouble(edtZongJia
                            .getText()
                            .toString())
                    .doubleValue() == 0) {
                this.showAlertDlg("总价不能为0");
                return false;
            }

            if (mFuKuanFangShi == null && commitTask
                    .getDemandData()
                    .getPa()
                    .getR() == 1) {
                this.showAlertDlg("请选择付款方式");
                return false;
            }

            if (mShuiFeiChengDan == null && commitTask
                    .getDemandData()
                    .getTa()
                    .getR() == 1) {
                this.showAlertDlg("请选择税费承担方式");
                return false;
            }
        } else if (dealCategory == 1) {
            if (StringUtils.isEmpty(edtZuJin
                    .getText()
                    .toString()) && commitTask
                            .getDemandData()
                            .getPr()
                            .getR() == 1) {
                this.showAlertDlg("请输入租金");
                return false;
            }
        }

        if (propertyCatetory == 1) {
            // 户型结构相关
            if (mWuYeType.getKey() != 110) {
                if (StringUtils.isEmpty(edtFang
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNor()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-房");
                    return false;
                }

                if (StringUtils.isEmpty(edtTing
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNoh()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-厅");
                    return false;
                }

                if (StringUtils.isEmpty(edtWei
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNot()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-卫");
                    return false;
                }

                if (StringUtils.isEmpty(edtYangTai
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getNob()
                                .getR() == 1) {
                    this.showAlertDlg("请输入户型-阳台");
                    return false;
                }

                if (mKeTingChaoXiang == null && commitTask
                        .getDemandData()
                        .getPo()
                        .getR() == 1) {
                    this.showAlertDlg("请选择客厅朝向");
                    return false;
                }

                if (mWoShiChaoXiang == null && commitTask
                        .getDemandData()
                        .getMbo()
                        .getR() == 1) {
                    this.showAlertDlg("请选择卧室朝向");
                    return false;
                }

                if (mDianTi == null && commitTask
                        .getDemandData()
                        .getLi()
                        .getR() == 1) {
                    this.showAlertDlg("请选择电梯");
                    return false;
                }

                if (mDanCenHuShu == null && commitTask
                        .getDemandData()
                        .getFc()
                        .getR() == 1) {
                    this.showAlertDlg("请选择单层户数");
                    return false;
                }

                if (dealCategory == 0) {
                    if (mYeZhuShuiFei == null && commitTask
                            .getDemandData()
                            .getJo()
                            .getR() == 1) {
                        this.showAlertDlg("请选择业主税费");
                        return false;
                    }
                }

                if (mZhuanXiu == null && commitTask.getDemandData().getFi().getR() == 1) {
                    this.showAlertDlg("请选择装修状况");
                    return false;
                }

                if (dealCategory == 1) {
                    // 家具
                    if ((mJiaJu == null || mJiaJu.size() == 0) && commitTask
                            .getDemandData()
                            .getFu()
                            .getR() == 1) {
                        this.showAlertDlg("请选择家具");
                        return false;
                    }

                    // 家电
                    if ((mJiaDian == null || mJiaDian.size() == 0) && commitTask
                            .getDemandData()
                            .getAp()
                            .getR() == 1) {
                        this.showAlertDlg("请选择家电");
                        return false;
                    }
                }
            }
        } else if (propertyCatetory == 2) {
            if (dealCategory == 1) {
                if (StringUtils.isEmpty(edtWuGuangFei
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getHe()
                                .getR() == 1) {
                    this.showAlertDlg("请输入物管费");
                    return false;
                }
            }

            if (dealCategory == 0) {
                if (StringUtils.isEmpty(edtHeight
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getHe()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-高度");
                    return false;
                }

                if (StringUtils.isEmpty(edtWidth
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getWi()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-宽度");
                    return false;
                }

                if (StringUtils.isEmpty(edtDepth
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getDe()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-深度");
                    return false;
                }

                if (StringUtils.isEmpty(edtLayers
                        .getText()
                        .toString()) && commitTask
                                .getDemandData()
                                .getLa()
                                .getR() == 1) {
                    this.showAlertDlg("请输入铺位-层");
                    return false;
                }
            }
            if (mPuWei == null && commitTask.getDemandData().getStp().getR() == 1) {
                this.showAlertDlg("请选择商铺位置");
                return false;
            }

            if ((mHangYe == null || mHangYe.size() == 0)
                    && commitTask
                            .getDemandData()
                            .getDt()
                            .getR() == 1) {
                this.showAlertDlg("请选择商铺适用行业");
                return false;
            }
        }
        return true;
    }

	/**
	 * Sends the estate, address, property type and customer to the duplicate check. It requires
	 * login and network and an estate id, and collects address parts with the same layout rules as
	 * getDemandInfo but without saving anything.
	 */
	private void checkRepeat() {
		if (!BrokerApplication.checkLoginAndNetwork(true)) {
			return;
		}
		boolean issale = ConstDefine.dealCategoryOfDemand(commitTask
				.getDemandCategory()) == 0;
		int propertyCategory = ConstDefine
				.propertyCategoryOfDemand(commitTask.getDemandCategory());
		ApiInputParams ap = new ApiInputParams("Pc", propertyCategory);
		// On registration the switch chooses the null customer id or the typed customers, each of
		// which must have a name and a valid first phone; when editing, the existing customer ids
		// are sent.
		if (commitTask.isRegist()) {
			if (mBtnNotRegistCustomer.isChecked()) {
				ap.put("Cid", ConstDefine.NULL_CUSTOMER_ID);
			} else {
				for (CustomerInfoView item : customerViewList) {
					SyServiceCustomerVm customer = item.getCustomerInfo();
					String name = customer.getName().getV();
					if (StringUtils.isEmpty(name)) {
						this.showAlertDlg("请输入客户姓名");
						return;
					}
					String tel1 = customer.getTel1().getV();
					if (!StringUtils.istruePhoneNum(null, tel1)) {
						this.showAlertDlg("请输入客户电话");
						return;
					}
					ap.put("Tel", tel1);
				}
			}
		} else {
			for (CustomerInfoView item : customerViewList) {
				SyServiceCustomerVm customer = item.getCustomerInfo();
				ap.put(new String("Cid"), customer.getId());
			}
		}

		String nh = null;
		String uh = null;
		String fc = null;
		String nr = null;
		String road = null;
		if (StringUtils.isEmpty(mXiaoQuId)) {
			showAlertDlg("请输入物业地址-小区");
			return;
		}
		int addressType = mAddressType.getKey();
		nr = edtHaoOffice.getText().toString();

		if (propertyCategory == 1 || propertyCategory == 3) {

			if (mWuYeType.getKey() == 110) {

				// Type 110 sends road and number for key 0 or "/" as number for key 1, plus the
				// parking floor and number.
				if (mAddressType.getKey() == 0) {
					road = edt_road_chewei.getText().toString();
					if (StringUtils.isEmpty(road)) {
						showAlertDlg("请输入物业地址-路");
						return;
					}
					nh = edt_hao_chewei.getText().toString();
					if (StringUtils.isEmpty(nh)) {
						showAlertDlg("请输入物业地址-号");
						return;
					}
				} else {
					nh = "/";
				}

				fc = edt_ceng_chewei.getText().toString();
				if (StringUtils.isEmpty(fc)) {
					showAlertDlg("请输入物业地址-层");
					return;
				}
				nr = edt_haochewei.getText().toString();

				try {
					Integer.valueOf(nr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (StringUtils.isEmpty(nr)) {
					showAlertDlg("请输入物业地址-号车位");
					return;
				}
			} else {

				// Key 0 needs road, number and a room of at least three characters, so an empty
				// room is rejected too; the floor is the room without its last two characters,
				// e.g. "1203" gives "12" and "A03" gives "A", and the stair is "0".
				if (mAddressType.getKey() == 0) {
					road = edtDanYuanOffice.getText().toString();
					if (StringUtils.isEmpty(road)) {
						showAlertDlg("请输入物业地址-路");
						return;
					}
					nh = edtLouOffice.getText().toString();
					if (StringUtils.isEmpty(nh)) {
						showAlertDlg("请输入物业地址-号");
						return;
					}
					if (StringUtils.isEmpty(nr)
							&& commitTask.getDemandData().getNr().getR() == 1) {
						showAlertDlg("请输入物业地址-室,至少三位数");
						return;
					}
					if (nr.length() < 3) {
						showAlertDlg("物业地址-室,至少三位数");
						return;
					}
					fc = nr.substring(0, nr.length() - 2);
					uh = "0";
				} else {
					nh = spDong.getText().toString();
					if (StringUtils.isEmpty(nh)) {
						showAlertDlg("请输入物业地址-号楼");
						return;
					}
					uh = edtLou.getText().toString();
					if (StringUtils.isEmpty(uh)) {
						showAlertDlg("请输入物业地址-梯");
						return;
					}
					nr = edtHao.getText().toString();
					if (StringUtils.isEmpty(nr)) {
						showAlertDlg("请输入物业地址-单元");
						return;
					}
					if (nr.length() < 3) {
						showAlertDlg("物业地址-单元,至少三位数");
						return;
					}
				}

			}

		} else if (propertyCategory == 2) {
			// Shops send street and shop number; both are required here regardless of R.
			nh = edtJieQu.getText().toString();
			nr = edtPuHao.getText().toString();
			if (StringUtils.isEmpty(edtJieQu.getText().toString())) {
				showAlertDlg("请输入物业地址-街区");
				return;
			}
			if (StringUtils.isEmpty(edtPuHao.getText().toString())) {
				showAlertDlg("请输入物业地址-铺号");
				return;
			}

		} else {
			nr = null;
		}
		final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(
				FangYuanRegistActivity.this, "正在检查,请稍候...");
		ap.put("Hid", mXiaoQuId);
		ap.put("Sale", issale);
		ap.put("Nh", nh);
		ap.put("Uh", uh);
		ap.put("Fc", fc);
		ap.put("Nr", nr);
		ap.put("Road", road);
		ap.put("AddressType", addressType);
		ap.put("Pt", mWuYeType.getKey());

		// Reply handling: K 0 reports that nobody has registered the listing, K 1 shows the
		// server's title and text, K 100 offers to share the listing. Any other status shows an
		// error titled with the server's title when one is given.
		OpenApi.checkHouseRepeat(ap, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				dlg.dismiss();
				String errorTitle = "查重失败";
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						SyCheckRepeateResult cr = abr
								.fromExtend(SyCheckRepeateResult.class);
						if (cr != null) {
							if (cr.getK() == 0) {
								SyDialogHelper.showSuccessDlg(
										FangYuanRegistActivity.this, "该房源还没有人登记!",
										null, "确定");
							} else if (cr.getK() == 1) {
								showAlertDlg(cr.getCt(), cr.getC());
							} else if (cr.getK() == 100) {
								showShareHouseDlg(cr.getCt(), cr.getC());
							}

							return;
						}
					} else if (!StringUtils.isEmpty(abr.getTitle())) {
						errorTitle = abr.getTitle();
					}
				}
				SyDialogHelper.showErrorDlg(FangYuanRegistActivity.this,
						errorTitle, null, "确定");
			}
		});
	}

	/**
	 * Sends a share request with the estate, property type, customer details or ids, and address
	 * parts; parts that are empty are left out of the request. A reply with K 0 reports success, K
	 * 1 shows the server's message.
	 */
	private void shareHouse() {
		int propertyCategory = ConstDefine
				.propertyCategoryOfDemand(commitTask.getDemandCategory());
		ApiInputParams ap = new ApiInputParams("Pc", propertyCategory);
		ap.put("Pt", mWuYeType.getKey());
		if (commitTask.isRegist()) {
			if (mBtnNotRegistCustomer.isChecked()) {
				ap.put("Cid", ConstDefine.NULL_CUSTOMER_ID);
			} else {
				for (CustomerInfoView item : customerViewList) {
					SyServiceCustomerVm customer = item.getCustomerInfo();
					ap.put("Name", customer.getName().getV());
					ap.put("Tel1", customer.getTel1().getV());
					ap.put("Tel2", customer.getTel2().getV());
					ap.put("Tel3", customer.getTel3().getV());
					ap.put("Gender", customer.getGender().getV());
					ap.put("Address", customer.getAddress().getV());
				}
			}
		} else {
			for (CustomerInfoView item : customerViewList) {
				SyServiceCustomerVm customer = item.getCustomerInfo();
				ap.put(new String("Cid"), customer.getId());
			}
		}
		ap.put("Hid", mXiaoQuId);
		String nh = null;
		String uh = null;
		String fc = null;
		String nr = null;
		// Property category 1 reads the building, unit, floor and number from spDong, edtDanYuan,
		// edtLou and edtHao; category 3 reads the office building and number; shops read street
		// and shop number.
		if (propertyCategory == 1) {
			nh = spDong.getText().toString();
			uh = edtDanYuan.getText().toString();
			fc = edtLou.getText().toString();
			nr = edtHao.getText().toString();
		} else if (propertyCategory == 3) {
			nh = edtDongOffice.getText().toString();

			nr = edtHaoOffice.getText().toString();

		} else if (propertyCategory == 2) {
			nh = edtJieQu.getText().toString();
			nr = edtPuHao.getText().toString();
		}
		final SyMessageDialog dlg = SyDialogHelper.showLoadingDlg(
				FangYuanRegistActivity.this, "正在共享房源...");
		ap.put("Hid", mXiaoQuId);
		if (!StringUtils.isEmpty(nh)) {
			ap.put("Nh", nh);
		}
		if (!StringUtils.isEmpty(uh)) {
			ap.put("Uh", uh);
		}
		if (!StringUtils.isEmpty(fc)) {
			ap.put("Fc", fc);
		}
		if (!StringUtils.isEmpty(nh)) {
			ap.put("Nr", nr);
		}

		OpenApi.setShareHouse(ap, new ApiResponseBase() {
			@Override
			public void onResponse(boolean completed, ApiBaseReturn abr) {
				dlg.dismiss();
				String errorTitle = "共享房源失败";
				if (abr != null) {
					if (abr.getStatusCode() == 1) {
						SyCheckRepeateResult cr = abr
								.fromExtend(SyCheckRepeateResult.class);
						if (cr != null) {
							if (cr.getK() == 0) {
								SyDialogHelper.showSuccessDlg(
										FangYuanRegistActivity.this, "共享房源成功!",
										null, "确定");
							} else if (cr.getK() == 1) {
								showAlertDlg(cr.getCt(), cr.getC());
							}

							return;
						}
					} else if (!StringUtils.isEmpty(abr.getTitle())) {
						errorTitle = abr.getTitle();
					}
				}
				SyDialogHelper.showErrorDlg(FangYuanRegistActivity.this,
						errorTitle, null, "确定");
			}
		});
	}

	private void showAlertDlg(String content) {
		showAlertDlg(content, null);
	}

	/**
	 * Warning dialog with the given title and optional body and a single "知道了" button.
	 */
	private void showAlertDlg(String title, String content) {
		SyDialogHelper.showWarningDlg(FangYuanRegistActivity.this, title,
				content, "知道了");
	}

	/**
	 * Shown when the duplicate check returns K 100; "共享" runs shareHouse, "取消" only closes the
	 * dialog.
	 */
	private void showShareHouseDlg(String title, String content) {
		SyMessageDialog dlg = new SyMessageDialog(FangYuanRegistActivity.this,
				2)
				.setTitleText(title)
				.setMessageText(content)
				.setPositiveButton("共享", new SyMessageDialog.OnClickListener() {
					@Override
					public void onClick(SyMessageDialog dialog) {
						shareHouse();
					}
				}).setNegativeButton("取消", null);
		dlg.show();
	}

	@Override
	protected int getContentResId() {
		return R.layout.content_fangyuan_regist;
	}

	@Override
	protected int getTitlebarResId() {
		return R.layout.titlebar_fangyuan_regist;
	}

}
