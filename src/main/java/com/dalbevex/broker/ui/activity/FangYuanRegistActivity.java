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

public class FangYuanRegistActivity extends BaseBackActivity
        implements HousePhotoOperationView.HousePhotoOperationListener {

    /**
     * These values are passed as the "Action" extra; onCreate treats a missing extra as
     * ACTION_NEW.
     */
    private static int ACTION_NEW = 0;
    private static int ACTION_MODIFY = 1;
    private static int ACTION_DRAFT = 2;

    private String mDemandId;
    private ScrollView mSvContent;
    private int mAction;
    private boolean isThumb;
    private File hdFile;
    private SaleRentCommitTask commitTask;
    private int category;

    private String[] danYuanFangHao;

    List<SyDictVm> YJdicts = new ArrayList<SyDictVm>();

    private LinearLayout llShop;

    private String DelegateId;
    private boolean IfRealHourse;
    boolean IsZongJiachange;
    private boolean isshow;
    private int takePhotoType;
    private String mXiaoQuId;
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
     * The dictionary defaults are read from CommonDict while the activity is being constructed, so
     * every one of these lists must already be loaded and hold at least two entries where index 1
     * is used.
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
    private SyDictVm mZhuangTai = SyConstDict.DemandStatusForSale.get(1);
    private SyDictVm mPuWei = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_SHOP_TYPE)
            .get(0);

    protected SyDictVm mYajinType = new SyDictVm(0, "面议");
    protected SyDictVm mAddressType = new SyDictVm(0, "产权地址");

    private List<Integer> mJiaJu = new ArrayList<Integer>();
    private List<Integer> mJiaDian = new ArrayList<Integer>();
    private List<Integer> mHangYe = new ArrayList<Integer>();
    private SyDictVm mXingBie = SyConstDict.SexDemand.get(0);
    private SyDictVm mGongZuo = SyConstDict.WorkDemand.get(0);
    private SyDictVm mNianling = (SyDictVm) CommonDict.getInstance().getCommonDict(SyCommonDictVm.KEY_AGE_LIMIT)
            .get(0);
    private boolean mChuZuFangShi = false;
    private int mScrollY = 0;
    private List<CustomerInfoView> customerViewList = new ArrayList<CustomerInfoView>();
    private List<HousePhotoOperationView> photoViewList = new ArrayList<HousePhotoOperationView>();

    private TextView tvDanCenHuShu, tvYeZhuShuiFei, tvShuiFeiChengDan, tvFuKuanFangShi, tvZhuanXiu,
            tvKanFang;

    private TextView tvPuWei, tvHangYe;
    private TextView tvJiaJu, tvJiaDian, tvChuZuFangShi, tv_nianling, tv_xingbie, tv_zhiye;

    // 点击各选择项时弹出对应的选择对话框
    private View.OnClickListener selectorClick = new View.OnClickListener() {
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

    public static void newFangYuan(Context cxt, int category) {
        Intent intent = new Intent(cxt, FangYuanRegistActivity.class);
        intent.putExtra("Action", ACTION_NEW);
        intent.putExtra("DemandCategory", category);
        cxt.startActivity(intent);
    }

    public static void newFangYuan(Context cxt, int category, DelegateForSaleRentVm dele, String DelegateId) {
        Intent intent = new Intent(cxt, FangYuanRegistActivity.class);
        intent.putExtra("Action", ACTION_NEW);
        intent.putExtra("DemandCategory", category);
        intent.putExtra("DelegateId", DelegateId);
        intent.putExtra("ForSaleRentVm", dele);
        cxt.startActivity(intent);
    }

    public static void modifyFangYuan(Context cxt, String demandId, int category, boolean hosue) {
        // Editing needs the latest data from the server, so without a network connection an error
        // dialog is shown and the activity is not opened.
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

    public static void openDraft(Context cxt, DraftItem draftItem) {
        // Only drafts of the house-listing type are opened; any other type, or a draft whose task
        // cannot be restored, does nothing.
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
        // The list was created on the line above, so this check always passes and "/" always
        // becomes the first entry.
        if (!defDongList.contains("/")) {
            defDongList.add(0, "/");
        }

        // The default building list is "/" followed by "001" to "300" and then "A" to "Z", 327
        // entries in all; "%03d" pads so that 7 becomes "007".
        for (int i = 1; i <= 300; i++) {
            defDongList.add(String.format("%03d", i));// 001
        }

        // 插入字母
        for (char c = 'A'; c <= 'Z'; c++) {
            defDongList.add(String.valueOf(c));
        }
    }

    private List<String> defDongList;

    /**
     * Merges a building list with the defaults: the given entries keep their order, "/" is forced
     * to the front if absent, and each default entry missing from the list is appended after them.
     * A null or empty list yields the plain default list.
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

        // The adapter was created over defDongList itself, so clearing it also empties that
        // backing list in place. Building the merged result first, while the defaults are still
        // intact, keeps the defaults loop above from running over an emptied list.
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

        initDongList();
        dongAdapter = new ArrayAdapter<String>(this, R.layout.sinnper_list_item, defDongList);

        // The dong list and its adapter are built before super.onCreate, so they already exist if
        // the base class inflates or binds views during its own onCreate.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mAction = intent.getIntExtra("Action", ACTION_NEW);
        category = intent.getIntExtra("DemandCategory", 0);
        forSaleRentVm = (DelegateForSaleRentVm) intent.getSerializableExtra("ForSaleRentVm");

        DelegateId = intent.getStringExtra("DelegateId");

        // Each action fills commitTask in its own way before the form is shown. A new entry starts
        // from default demand data, prefilled from a delegate when one was passed in. A modify
        // starts empty and waits for the server. A draft restores the task saved in the intent,
        // and its regist flag chooses the title.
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
            // updateContent is not called here; the form is only filled once the remote demand
            // data arrives.
            getRemoteDemandInfo();
        } else if (mAction == ACTION_DRAFT) {
            // A draft intent is only built when taskFromObj returned a non-null task, so
            // commitTask is not null here when the activity is opened through openDraft.
            commitTask = (SaleRentCommitTask) intent.getSerializableExtra("Task");
            mTvTitle.setText(commitTask.isRegist() ? R.string.regist_fangyuan
                : R.string.modify_fangyuan);
            updateContent();
        }
    }

    // 从Delegate中读取数据显示房源信息
    private void initDemandData() {
        SyForSaleRentDemandData demandData = commitTask.getDemandData();

        demandData.setAddressType(forSaleRentVm.getAddressType());

        // 填写楼盘
        demandData.setDelegateId(DelegateId);
        // The building is copied only when both its id and its name are present, so the id and the
        // name never get out of step with each other.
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

        List<SyServiceCustomerVm> customerList = new ArrayList<SyServiceCustomerVm>();
        // A delegate brings one contact with only a name and a first phone number; the second
        // phone, third phone and address are created empty with R set to 0, and the change status
        // is set to 1.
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
                // For sale the price is taken in units of ten thousand, so the unit price is price
                // * 10000 / area; a price of 150 over 100 square metres gives 15000. An area that
                // parses to zero makes this division infinite, not an exception.
                demandData.getPr().setV(
                    StringUtils.doubleformat(StringUtils.strToDouble(forSaleRentVm.getPrice())
                        * 10000.0 / StringUtils.strToDouble(forSaleRentVm.getArea())));
            }

        }

        // Category 1 stores the total price unformatted, unlike category 0, but derives the unit
        // price the same way.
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

        // For categories 5 and 6 only the unit price field is filled, straight from the given
        // price; the total price keeps the value it had in the default demand data.
        if (category == 5 && !StringUtils.isEmpty(forSaleRentVm.getPrice())) {
            demandData.getPr().setV(StringUtils.strToDouble(forSaleRentVm.getPrice()));
        }

        if (category == 6 && !StringUtils.isEmpty(forSaleRentVm.getPrice())) {
            demandData.getPr().setV(StringUtils.strToDouble(forSaleRentVm.getPrice()));
        }
    }

    private void getRemoteDemandInfo() {
        ApiInputParams params = new ApiInputParams();
        // Without a demand id the request is sent with no "Id" parameter.
        if (!StringUtils.isEmpty(mDemandId)) {
            params.put("Id", mDemandId);
        }

        // When either the reply or its extended demand data is missing, the failure path runs. On
        // success a modify goes on to load the customer list, while a new entry fills the form
        // right away.
        ApiResponseBase callback = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn apiReturn) {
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

        // The demand category is mapped to sale (0) or rent (1); for any other result no request
        // is sent and the callback never runs.
        int categoryType = ConstDefine.dealCategoryOfDemand(commitTask.getDemandCategory());
        if (categoryType == 0) {
            OpenApi.getSaleDemandInfo(params, callback);
        } else if (categoryType == 1) {
            OpenApi.getRentDemandInfo(params, callback);
        }
    }

}
