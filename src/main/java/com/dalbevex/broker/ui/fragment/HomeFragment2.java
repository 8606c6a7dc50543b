package com.dalbevex.broker.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.ApiStatus;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.IApiCallback;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAdList;
import com.dalbevex.api.bean.SyAdVm;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.broker.bean.SyDepartmentAdressBook;
import com.dalbevex.api.bean.SyAttendenceConfig;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.EmployeeFunction;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.QRBean;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.AddressBookDao;
import com.dalbevex.broker.db.UnReadAddressBook;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.service.MessageRemindTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.AttendanceActivity;
import com.dalbevex.broker.ui.activity.BrownActivity;
import com.dalbevex.broker.ui.activity.BulletinActivity;
import com.dalbevex.broker.ui.activity.CaptureActivity;
import com.dalbevex.broker.ui.activity.CompanyManageActivity;
import com.dalbevex.broker.ui.activity.ContactsBookActivity;
import com.dalbevex.broker.ui.activity.CustomerActivty;
import com.dalbevex.broker.ui.activity.DraftBoxActivity;
import com.dalbevex.broker.ui.activity.FangYuanActivity;
import com.dalbevex.broker.ui.activity.FangYuanRegistActivity2;
import com.dalbevex.broker.ui.activity.GenJinActivity;
import com.dalbevex.broker.ui.activity.GtasksActivity;
import com.dalbevex.broker.ui.activity.GuangBoActivity;
import com.dalbevex.broker.ui.activity.IntegralSmartActivity;
import com.dalbevex.broker.ui.activity.KaoQinActivity;
import com.dalbevex.broker.ui.activity.KeYuanActivity;
import com.dalbevex.broker.ui.activity.MorCalculatorActivity;
import com.dalbevex.broker.ui.activity.NewHouseActivity;
import com.dalbevex.broker.ui.activity.NewHouseActivity2;
import com.dalbevex.broker.ui.activity.QunZuActivity;
import com.dalbevex.broker.ui.activity.RelatedMeActivity;
import com.dalbevex.broker.ui.activity.TaxCalculatorActivity;
import com.dalbevex.broker.ui.activity.TongChengJiaoLiuActivity;
import com.dalbevex.broker.ui.activity.TrayTypeActivity;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.GsonUtils;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseTitlebarFragment implements
        View.OnClickListener {
    private SliderBanner mSliderBanner;

    private HomeBannerAdapter mBannerAdapter;

    private GridView mGvButtons;

    private ButtonAdapter mButtonAdapter;

    private TextView mTvAboutMe;

    private SyAdList mAdList;

    private ImageView iv_newhouse;

    List<ButtonModel> mButtonsList = new ArrayList<HomeFragment2.ButtonModel>();

    private View attendance;

    private BroadcastReceiver mReceiver;

    private PtrScrollContent mPtrContent;

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    private String FILE = "attendance";

    private String uid;
    
    private String TAG = "HomeFragment";

    private ButtonHolder attendance_holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateButtonList();
        uid = BrokerConfig.getInstance().getLastBroker().getBrokerId();
        registBroadcast();
    }

    private void updateButtonList() {
        mButtonsList.clear();
        if (EmployeeFunction.getInstance() != null
                && EmployeeFunction.getInstance().iSPanKeGuanli()) {
            mButtonsList.add(new ButtonModel(R.drawable.dot_button_customer,
                    R.drawable.dot_button_customer, "客人", "客户信息"));

            mButtonsList.add(new ButtonModel(R.drawable.dot_button_bg2,
                    R.drawable.dot_button_bg2, "房源", "楼盘信息"));

            mButtonsList.add(new ButtonModel(R.drawable.dot_button_bg3,
                    R.drawable.dot_button_bg3, "客源", "买房客户"));
        }

        mButtonsList.add(new ButtonModel(R.drawable.group_dengji,
                R.drawable.group_dengji, "登记盘客", "公司部门群"));

        if (mButtonsList.size() == 1) {
            mButtonsList.add(new ButtonModel(R.drawable.kongbai,
                    R.drawable.kongbai, "", ""));
            mButtonsList.add(new ButtonModel(R.drawable.kongbai,
                    R.drawable.kongbai, "", ""));
            mButtonsList.add(new ButtonModel(R.drawable.kongbai,
                    R.drawable.kongbai, "", ""));
        }
        
        if (EmployeeFunction.getInstance() != null
                && EmployeeFunction.getInstance().iSGenJinGuanli()) {
            mButtonsList
                    .add(new ButtonModel(R.drawable.dot_button_bg6,
                            R.drawable.dot_button_bg6, "跟进", "实时跟进"));
        }

        mButtonsList.add(new ButtonModel(R.drawable.dot_button_company,
                R.drawable.dot_button_company, "公司管理", "员工、组织管理"));

        mButtonsList.add(new ButtonModel(R.drawable.dot_button_bg8,
                R.drawable.dot_button_bg8, "通讯录", "公司联系"));

        mButtonsList.add(new ButtonModel(R.drawable.dot_button_bg10,
                R.drawable.dot_button_bg10, "公告", "公司公告"));

        if (mButtonsList.size() == 7) {
            mButtonsList.add(new ButtonModel(R.drawable.kongbai,
                    R.drawable.kongbai, "", ""));
        }

        mButtonsList.add(new ButtonModel(R.drawable.daibanrenwu,
                R.drawable.daibanrenwu, "待办任务", "相关待办任务"));

        mButtonsList.add(new ButtonModel(R.drawable.dot_button_bg1,
                R.drawable.dot_button_bg1, "广播", "热门公司信息"));

        mButtonsList
                .add(new ButtonModel(
                        R.drawable.jifenshangcheng,
                        R.drawable.jifenshangcheng,
                        "积分商城", "盟币兑换商品"));
         
        mButtonsList.add(new ButtonModel(R.drawable.group_14,
                R.drawable.group_14, "考勤", "打卡签到"));

        mButtonsList.add(new ButtonModel(R.drawable.dot_button_bg5,
                R.drawable.dot_button_bg5, "群组", "公司部门群"));

        if (EmployeeFunction.getInstance() != null// 同城交流
                && EmployeeFunction.getInstance().IsTongChengJiaoLiu()) {
            mButtonsList
                    .add(new ButtonModel(R.drawable.faq, R.drawable.faq, "同城交流", "全城互动"));
        }
        
        mButtonsList
                .add(new ButtonModel(R.drawable.dot_button_cgx,
                        R.drawable.dot_button_cgx, "草稿箱", "临时文档"));
          mButtonsList
          .add(new ButtonModel(R.drawable.shequ,
                  R.drawable.shequ, "社区", ""));
          
          mButtonsList
          .add(new ButtonModel(R.drawable.shequ,
                  R.drawable.zhiyepeixun, "知业培训", ""));
          
          mButtonsList
          .add(new ButtonModel(R.drawable.morcalculator,
                  R.drawable.morcalculator, "房贷计算器", ""));
          
          mButtonsList
          .add(new ButtonModel(R.drawable.taxcalculator,
                  R.drawable.taxcalculator, "税费计算器", ""));

        if (mButtonsList.size() == 19) {
            mButtonsList.add(new ButtonModel(R.drawable.kongbai,
                    R.drawable.kongbai, "", ""));
        }
    }
    
    @SuppressLint("NewApi") 
    private void updateHeight() {

        if (null == mButtonAdapter) {
            return;
        }
        int num = mButtonAdapter.getCount();

        if (num == 16) {
            int height = LocalDisplay.dp2px(110) * 4;
            ViewGroup.LayoutParams params = mGvButtons.getLayoutParams();
            params.height = height;
            mGvButtons.setLayoutParams(params);
        } else if (num == 20) {
            int height = LocalDisplay.dp2px(110) * 5;
            ViewGroup.LayoutParams params = mGvButtons.getLayoutParams();
            params.height = height;
            mGvButtons.setLayoutParams(params);
        }

    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean networkAvailable = BrokerApplication
                .checkLoginAndNetwork(false);
        mPtrContent.loadInitialPage(networkAvailable, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBadge();
        updateGuangBoBadge();
        updateBulletinBadge();
        updateWgGuangBoBadge();
        updateNewHouseDemandBadge();
        updateRelatedMeBadge();
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    @Override
    protected void onRightButtonClick() {
        RelatedMeActivity.showRelatedMe(getActivity());
    }

    @Override
    @SuppressLint("NewApi") 
    protected void initView() {
        if (Build.VERSION.SDK_INT == 23) {

        } else {
            View erp = content.findViewById(R.id.ll_erp);
            erp.setFocusable(true);
            erp.setFocusableInTouchMode(true);
        }
        
        Activity activity = getActivity();
        int bannerWidth = LocalDisplay.SCREEN_WIDTH_PIXELS;
        int bannerHeight = (int) (bannerWidth * 0.5);
        ViewGroup.LayoutParams bannerParams = mSliderBanner.getLayoutParams();
        bannerParams.height = bannerHeight;
        mSliderBanner.setLayoutParams(bannerParams);
        mBannerAdapter = new HomeBannerAdapter();
        mSliderBanner.setAdapter(mBannerAdapter);
        mTvAboutMe = (TextView) content.findViewById(R.id.tv_titlebar_left);
        mTvAboutMe.setOnClickListener(this);

        iv_newhouse = (ImageView) content.findViewById(R.id.iv_newhouse);
        iv_newhouse.setOnClickListener(this);

        // 按钮网格默认四行高
        int height = LocalDisplay.dp2px(110) * 4;
        ViewGroup.LayoutParams params = mGvButtons.getLayoutParams();
        params.height = height;
        mGvButtons.setLayoutParams(params);

        mBtnRight = content.findViewById(R.id.btn_titlebar_right);
        if (null != mBtnRight) {
            mBtnRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onRightButtonClick();
                }

            });
        }
        mBtnLeft = content.findViewById(R.id.btn_titlebar_left);
        if (null != mBtnLeft) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onLeftButtonClick();
                }
            });
        }
        mButtonAdapter = new ButtonAdapter();
        updateHeight();
        mGvButtons.setAdapter(mButtonAdapter);

        mGvButtons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                    int arg2, long arg3) {
                if (arg2 < mButtonsList.size()) {
                    ButtonModel em = mButtonsList.get(arg2);
                    if (em.name.equals("新房")) {
                        NewHouseActivity.show(getActivity());
                    } else if (em.name.equals("房源")) {
                        FangYuanActivity.show(getActivity());
                    } else if (em.name.equals("客源")) {
                        KeYuanActivity.show(getActivity());
                    } else if(em.name.equals("考勤")) {// 考勤
                        KaoQinActivity.show(getActivity());
                    }else if (em.name.equals("客人")) {
                        CustomerActivty.show(getActivity());
                    }
                    else if (em.name.equals("积分商城")) {// 积分商城
                        IntegralSmartActivity.show(getActivity());
                    } else if (em.name.equals("跟进")) {
                        GenJinActivity.show(getActivity());
                    } else if (em.name.equals("通讯录")) {
                        ContactsBookActivity.show(getActivity());
                    } else if (em.name.equals("广播")) {
                        GuangBoActivity.show(getActivity());
                    } else if (em.name.equals("公告")) {
                        BulletinActivity.show(getActivity());
                    } else if (em.name.equals("公司管理")) {
                        boolean nClickFast = BrokerApplication.isNetworkConnected();
                        if (nClickFast) {
                            if ((EmployeeFunction.getInstance() != null && EmployeeFunction
                                    .getInstance().iSCanManagecompany()) ) {
                                CompanyManageActivity.show(getActivity());
                            }else {
                                UiHelper.showToast(HomeFragment2.this.getActivity(), "您没有权限！");
                            }
                        } else {
                            UiHelper.showToast(HomeFragment2.this.getActivity(), "世界上最遥远的距离就是没有网络");
                        }
                    } else if (em.name.equals("草稿箱")) {
                        DraftBoxActivity.showDraftBox(getActivity());
                    } 
                    else if (em.name.equals("群组")) {
                        QunZuActivity.show(getActivity());
                    } else if (em.name.equals("待办任务")) {
                        GtasksActivity.show(getActivity());
                    } else if (em.name.equals("同城交流")) {// 同城交流
                        TongChengJiaoLiuActivity.show(getActivity());
                    } else if (em.name.equals("知业培训")) {
                        geturl();
                    } else if(em.name.equals("社区")){
                        String postslString = "Account="
                                + Uri.encode(BrokerConfig.getInstance().getLastBroker()
                                        .getAccount()) + "&Password="
                                + Uri.encode(BrokerConfig.getInstance().getPassword());
                        if (ApiUrl.getBASE_SERVER_URL().equals(
                                "http://api.broker.example/")) {
                            BrownActivity.show(getActivity(),
                                    "http://web.broker.example/Account/LoginPostAjaxWap",
                                    "社区", true,
                                    postslString, true,
                                    false);
                        }else if (ApiUrl.getBASE_SERVER_URL().equals(
                                "http://203.0.113.10:9096/")) {
                            BrownActivity.show(getActivity(),
                                    "http://203.0.113.10:9092/Account/LoginPostAjaxWap",
                                    "社区", true,
                                    postslString,
                                    true, false);
                        }else {
                            BrownActivity.show(getActivity(),
                                    "http://203.0.113.20:9092/Account/LoginPostAjaxWap",
                                    "社区", true,
                                    postslString,
                                    true, false);
                        }
                    }else if (em.name.equals("房贷计算器")) {
                        MorCalculatorActivity.show(getActivity());
                    }else if (em.name.equals("税费计算器")) {
                        TaxCalculatorActivity.show(getActivity());
                    }else if (em.name.equals("登记盘客")) {
                        TrayTypeActivity.show(getActivity());
                    }
                }
            }
        });
        updateBadge();
    }
    
    protected void geturl() {
        OpenApi.getZhiYe(null, new ApiResponseBase(){

            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
                if (apiBaseReturn != null
                        && apiBaseReturn.getStatusCode() == 1) {
                      BrownActivity.show(getActivity(), apiBaseReturn.getExtend(), "知业培训", false, true);
                      Log.e("知业链接：", apiBaseReturn.getExtend());
                }
            }
            
        });
    }

    private List<String> list = null;

    private void checkNewAddress() {
        list = new UnReadAddressBook().getUnRead();

        if (list.size() != 0) {
            getNewAddressBook();
        } else {
            updateAddressBookBadge();
        }
    }

    private void getNewAddressBook() {
        for (int i = 0; i < list.size(); i++) {
            ApiInputParams params = new ApiInputParams();
            params.put("uid", list.get(i));
            OpenApi.getAddressBook(params, new ApiResponseBase() {

                @Override
                public void onResponse(boolean completed,
                        ApiBaseReturn apiBaseReturn) {
                    if (apiBaseReturn != null
                            && apiBaseReturn.getStatusCode() == 1) {
                        SyDepartmentAdressBook vm = apiBaseReturn.fromExtend(SyDepartmentAdressBook.class);
                         List<SyAddressBook> addList = new ArrayList<SyAddressBook>();
                         if (null != vm) {
                             addList = vm.getList();
                             if (null != addList && !addList.isEmpty()) {
                            SyAddressBook list = addList.get(0);
                            if (list != null &&
                                    BrokerApplication.currBroker != null &&
                                    BrokerApplication.currBroker.getCompanyId() != null) {
                                list.setCompanyId(BrokerApplication.currBroker.getCompanyId());
                                AddressBookDao entity = new AddressBookDao();
                                entity.saveOrUpdate(list);
                            }
                             }
                         }
                    }
                    updateAddressBookBadge();
                }
            });
        }

    }
    
    private void getBrokerHasAttendanceTask() {
        if (!BrokerApplication.isNetworkConnected()) {
            return;
        }
        sharedPreferences = BrokerApplication.getContext()
                .getSharedPreferences(uid + FILE, 
                        BrokerApplication.getContext().MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // 尚无本地考勤配置时从服务器获取
        String pitStr = sharedPreferences.getString("Pit", "false");
        if (pitStr.equals("false")) {
            getBrokerAttendanceConfig();
        } else {
            boolean attendanceOn = sharedPreferences.getBoolean("On", false);
            if (attendanceOn) {
                openAttendance();
            } else {
                closeAttendance();
            }
        }
        
    }

    public void getBrokerAttendanceConfig() {
        OpenApi.getBrokerAttendanceConfig(new IApiCallback() {

            @Override
            public void onApiResult(ApiStatus apiStatus,
                    ApiBaseReturn apiBaseReturn) {
                if (apiBaseReturn != null
                        && apiBaseReturn.getStatusCode() == 1) {
                    // 保存Config

                    if (editor == null) {
                        editor = BrokerApplication.getContext()
                                .getSharedPreferences(uid + FILE, Context.MODE_PRIVATE).edit();
                    }
                    SyAttendenceConfig config = apiBaseReturn
                            .fromExtend(SyAttendenceConfig.class);
                    boolean On = config.isOn();
                    editor.putBoolean("On", On);
                    String Pit = config.getPit();
                    if (Pit != null) {
                        editor.putString("Pit", Pit);
                    } else {
                        editor.putString("Pit", "null");
                    }
                    if (On) {
                        editor.putString("Ond", config.getOnd());
                        editor.putString("Ofd", config.getOfd());
                        editor.putString("Cot", config.getCot());

                        // 工作日
                        editor.putBoolean("Mo", config.isMo());
                        editor.putBoolean("Tu", config.isTu());
                        editor.putBoolean("We", config.isWe());
                        editor.putBoolean("Th", config.isTh());
                        editor.putBoolean("Fr", config.isFr());
                        editor.putBoolean("Sa", config.isSa());
                        editor.putBoolean("Su", config.isSu());

                        // 纬度
                        editor.putString("La", config.getLa() + "");
                        // 经度
                        editor.putString("Lo", config.getLo() + "");
                        // 距离
                        editor.putInt("De", config.getDe());
                        // 自定义
                        Gson gson = new Gson();
                        String customDatesJson = gson.toJson(config
                                .getDa());
                        editor.putString("Da", customDatesJson);
                    }
                    // 提交存储
                    editor.commit();
                    getBrokerHasAttendanceTask();
                }
            }
        });
        // 清除考勤配置变更提醒
        resetAttendanceConfigRemind();

    }

    private void updateAttendanceConfig() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        int attendantConfigUnRead = unRelated.getAttendanceConfig(uid);
        if (attendantConfigUnRead == 1) {
            getBrokerAttendanceConfig();
        }
    }

    private void resetAttendanceConfigRemind() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        unRelated.setAttendanceConfig(uid, 0);
    }

    private void openAttendance() {
        if (attendance == null || attendance_holder == null) {
            return;
        }
        attendance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AttendanceActivity.show(getActivity());
            }

        });
        attendance.setClickable(true);
        attendance_holder.ivImage.setBackgroundResource(R.drawable.dot_button_bg12);
    }

    private void closeAttendance() {
        if (attendance == null || attendance_holder == null) {
            return;
        }
        attendance.setClickable(false);
        attendance_holder.ivImage.setBackgroundResource(R.drawable.dot_button_silver);
    }

    @Override
    protected View getContentView() {
        View content = LayoutInflater.from(getActivity()).inflate(
                R.layout.content_home2, null);
        mPtrContent = new PtrScrollContent(getActivity(), content) {

            @Override
            protected void getPage(int pageNo, boolean fromOnCreateView) {
                getData(fromOnCreateView);
            }
        };
        mPtrContent.setBackgroundResource(R.color.white);
        mSliderBanner = (SliderBanner) content.findViewById(R.id.home_banner);

        mGvButtons = (GridView) content.findViewById(R.id.gv_buttons);

        mPtrContent.getmScrollView().setVerticalScrollBarEnabled(false);

        return mPtrContent.getView();
    }

    private void getData(final boolean fromCache) {
        // 聊天信息提醒
            MessageRemindTask.getMessageRemind();
        OpenApi.getIndexAd(fromCache, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiBaseReturn) {
                if (apiBaseReturn != null
                        && apiBaseReturn.getStatusCode() == 1) {
                    SyAdList adList = apiBaseReturn.fromExtend(SyAdList.class);
                    if (adList != null) {
                        mAdList = adList;
                    }
                }
                updateBanner();
                if (completed) {
                    mPtrContent.loadComplete();
                }
            }
        });
    }

    private void updateBadge() {
        int cCount = DraftBox.getInstance().getDraftCountForAccount(
                BrokerConfig.getInstance().getLastBroker().getAccount());
        ButtonModel buttonModel = getButtonByName("草稿箱");
        buttonModel.badge = cCount;
        mButtonAdapter.notifyDataSetChanged();
        //防止得到焦点移到底部
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private ButtonModel getButtonByName(String name) {
        for (int i = 0; i < mButtonsList.size(); i++) {
            if (mButtonsList.get(i).name.equals(name)) {
                return mButtonsList.get(i);
            }
        }
        return null;
    }

    private void updateGuangBoBadge() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        int guangBoUnRead = unRelated.getGuangBo(uid);
        ButtonModel buttonModel = getButtonByName("广播");
        buttonModel.badge = guangBoUnRead;
        mButtonAdapter.notifyDataSetChanged();
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private void updateBulletinBadge() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        int bulletinUnRead = unRelated.getBulletin(uid);
        ButtonModel buttonModel = getButtonByName("公告");
        buttonModel.badge = bulletinUnRead;
        mButtonAdapter.notifyDataSetChanged();
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private void updateWgGuangBoBadge() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        int wgguangboUnRead = unRelated.getWgGuangBo(uid);
        ButtonModel buttonModel = getButtonByName("群组");
        buttonModel.badge = wgguangboUnRead;
        mButtonAdapter.notifyDataSetChanged();
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private void updateNewHouseDemandBadge() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        mButtonAdapter.notifyDataSetChanged();
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private void updateAddressBookBadge() {
        UnReadRelatedMeDao unRelated = new UnReadRelatedMeDao();
        getButtonByName("通讯录");
        mButtonAdapter.notifyDataSetChanged();
        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BrokerBroadcast.ACTION_MESSAGE_REMIND.equals(action)) {
                } else if (BrokerBroadcast.ACTION_GUANGBO_REMIND
                        .equals(action)) {
                    updateGuangBoBadge();
                } else if (BrokerBroadcast.ACTION_BULLETIN_REMIND
                        .equals(action)) {
                    updateBulletinBadge();
                } else if (BrokerBroadcast.ACTION_WGGUANGBO_REMIND
                        .equals(action)) {
                    updateWgGuangBoBadge();
                } else if (BrokerBroadcast.ACTION_NEWHOUSEDEMAND_REMIND
                        .equals(action)) {
                    updateNewHouseDemandBadge();
                } else if (BrokerBroadcast.ACTION_ADDRESSBOOK_REMIND
                        .equals(action)) {
                } else if (BrokerBroadcast.ACTION_ATTENDANCE_CONFIG
                        .equals(action)) {
                    getBrokerAttendanceConfig();
                } else if (BrokerBroadcast.ACTION_RELATEDME_REMIND
                        .equals(action)) {
                    updateRelatedMeBadge();
                } else if (BrokerBroadcast.ACTION_EMPLOYEEFUNCTION_SUCCESS
                        .equals(action)) {
                    updateHeight();
                    updateButtonList();
                    mButtonAdapter.notifyDataSetChanged();
                    updateGuangBoBadge();
                    updateBulletinBadge();
                    updateWgGuangBoBadge();
                    updateNewHouseDemandBadge();
                    updateRelatedMeBadge();
                }

            }

        };
        BrokerBroadcast.registBroadcastReceiver(new String[] { BrokerBroadcast.ACTION_EMPLOYEEFUNCTION_SUCCESS,
                BrokerBroadcast.ACTION_MESSAGE_REMIND, BrokerBroadcast.ACTION_GUANGBO_REMIND, BrokerBroadcast.ACTION_BULLETIN_REMIND,
                BrokerBroadcast.ACTION_WGGUANGBO_REMIND, BrokerBroadcast.ACTION_NEWHOUSEDEMAND_REMIND,
                BrokerBroadcast.ACTION_ADDRESSBOOK_REMIND, BrokerBroadcast.ACTION_ATTENDANCE_CONFIG,
                BrokerBroadcast.ACTION_RELATEDME_REMIND }, mReceiver);
    }

    private void updateRelatedMeBadge() {
        UnReadRelatedMeDao dao = new UnReadRelatedMeDao();
        int number = dao.getReview(BrokerConfig.getInstance().getLastBroker().getBrokerId());
        if (0 != number) {
            mTvAboutMe.setVisibility(View.VISIBLE);
            mTvAboutMe.setText("" + number);
        } else {
            mTvAboutMe.setVisibility(View.GONE);
        }
    }

    private void unregistBroadcast() {
        if (null != mReceiver) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    private void updateBanner() {
        if (null == mAdList || mAdList.size() == 0) {
            mSliderBanner.setVisibility(View.VISIBLE);
        } else {
            mSliderBanner.setVisibility(View.VISIBLE);
            mBannerAdapter.notifyDataSetChanged();
            mSliderBanner.setDotNum(mBannerAdapter.getCount());
            mSliderBanner.beginPlay();
        }

        mPtrContent.getmScrollView().scrollTo(0, 0);
    }

    private View.OnClickListener bannerClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (null != obj && obj instanceof SyAdVm) {
                showAd((SyAdVm) obj);
            }
        }
    };

    private void showAd(SyAdVm ad) {
        if (null == ad || ad.getType() == -1) {
            return;
        }
        if (!StringUtils.isEmpty(ad.getRid())) {// 相关
            UiHelper.jumpLink(getActivity(), ad.getType(), ad.getRid());
        } else if (!StringUtils.isEmpty(ad.getLink())) {// 链接
            Uri uri = Uri.parse(ad.getLink());
            UiHelper.openBrowser(getActivity(), uri);
        }
    }

    private class HomeBannerAdapter extends BannerAdapter {

        private static final int MAX_AD = 10;

        @Override
        public int getCount() {
            if (null == mAdList || mAdList.size() <= 0) {
                return 0;
            } else {
                return mAdList.size() <= MAX_AD ? mAdList.size() : MAX_AD;
            }
        }
     
        @Override
        public View getView(LayoutInflater inflater, int position) {
            View view = inflater.inflate(R.layout.item_home_banner, null);
            SyAdVm ad = getItem(position);
            ImageView ivImg = (ImageView) view.findViewById(R.id.iv_image);
            ivImg.setAdjustViewBounds(false);
            ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            UiHelper.setImage(ad.getFile(), ivImg, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            if (StringUtils.isEmpty(ad.getName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(ad.getName());
                tvTitle.setVisibility(View.VISIBLE);
            }

            view.setTag(ad);
            view.setOnClickListener(bannerClick);

            return view;
        }

        public SyAdVm getItem(int displayPosition) {
            if (null == mAdList) {
                return null;
            } else {
                return (SyAdVm) mAdList.get(getPositionForIndicator(displayPosition));
            }
        }

        @Override
        public int getPositionForIndicator(int position) {
            int count = getCount();
            if (count == 0) {
                return 0;
            }
            return position % count;
        }

    }

    public class ButtonModel {
        private int iconResId;

        private String name;

        private String subTitle;
        
        private int bgResId;

        private int badge;

        public ButtonModel(int _resId, int __resId, String _name,
                String _subTitle) {
            this.bgResId = _resId;
            this.iconResId = __resId;
            this.name = _name;
            this.subTitle = _subTitle;
        }

        public ButtonModel(int _resId, int __resId, int _nameId,
                int _subTitleId) {
            String _name = getResources().getString(_nameId);
            String _subTitle = getResources().getString(_subTitleId);
            this.bgResId = _resId;
            this.iconResId = __resId;
            this.name = _name;
            this.subTitle = _subTitle;
        }
    }

    public class ButtonHolder {
        private ImageView ivImage;

        private TextView tvName;

        private TextView tv_subTitle;

        private TextView tvBadge;

        private TextView tvType;

        private View v_bootom_fengexian;
    }

    public class ButtonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mButtonsList.size() % 4 == 0) {
                return mButtonsList.size();
            } else {
                return (mButtonsList.size() / 4 + 1) * 4;
            }
        }

        @Override
        public Object getItem(int position) {
            return mButtonsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ButtonHolder holder = null;
            if (null != view && null != view.getTag()
                    && view.getTag() instanceof ButtonHolder) {
                holder = (ButtonHolder) view.getTag();
            }

            if (null == holder) {
                view = getActivity().getLayoutInflater().inflate(
                        R.layout.item_home_button1, null);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.FILL_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);
                holder = new ButtonHolder();
                holder.ivImage = (ImageView) view.findViewById(R.id.iv_icon);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvBadge = (TextView) view.findViewById(R.id.tv_badge);
                holder.tv_subTitle = (TextView) view
                        .findViewById(R.id.tv_subTitle);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.v_bootom_fengexian = view
                        .findViewById(R.id.v_bootom_fengexian);
                view.setTag(holder);

            }

            if (position < mButtonsList.size()) {
                ButtonModel em = mButtonsList.get(position);
                holder.ivImage.setImageResource(em.iconResId);
                holder.tvName.setText(em.name);
                holder.tvBadge.setText(StringUtils.badgeNumber(em.badge));
                holder.tvBadge.setVisibility(em.badge > 0 ? View.VISIBLE
                        : View.GONE);
                holder.tv_subTitle.setText(em.subTitle);
                if (StringUtils.isEmpty(em.name)) {
                    view.setBackgroundColor(android.graphics.Color.WHITE);
                }
            } else {
                holder.ivImage.setImageDrawable(null);
                holder.tvName.setText("");
                holder.tvBadge.setVisibility(View.GONE);
                holder.tv_subTitle.setText("");
                view.setBackgroundColor(android.graphics.Color.WHITE);
            }
            if (position == 0 || position == 4 || position == 8) {
                holder.tvType.setVisibility(View.VISIBLE);// 显示标题

                if (position == 0)
                {
                    holder.tvType.setText("客户关系");
                } else if (position == 4) {
                    holder.tvType.setText("公司");
                } else if (position == 8) {
                    holder.tvType.setText("其他");
                }

            } else if (position == 1 || position == 2 || position == 3
                    || position == 5 || position == 6 || position == 7
                    || position == 9 || position == 10 || position == 11) {
                holder.tvType.setVisibility(View.INVISIBLE);// 隐藏标题
            } else {
                holder.tvType.setVisibility(View.GONE);// 隐藏标题
            }

            // 前两行显示底部分隔线
            if (position == 0 || position == 1 || position == 2
                    || position == 3 || position == 4 || position == 5
                    || position == 6 || position == 7) {
                holder.v_bootom_fengexian.setVisibility(View.VISIBLE);// 显示水平样式
            } else {
                holder.v_bootom_fengexian.setVisibility(View.GONE);// 隐藏水平样式
            }

            return view;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTvAboutMe) {
            RelatedMeActivity.showRelatedMe(getActivity());
        } else if (v == iv_newhouse) {
        	NewHouseActivity2.show(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case CaptureActivity.SCANNIN_GREQUEST_CODE:
            if (resultCode == Activity.RESULT_OK) {
                // 解析扫描到的内容
                String result = data.getExtras().getString("result");
                QRBean qrBena = GsonUtils.parseJSON(result, QRBean.class);

                if (null != qrBena) {
                    FangYuanRegistActivity2.modifyFangYuan(getActivity(),
                            qrBena.getDemandId(), qrBena.getDemandCategory(),
                            qrBena.isIfRealHourse());
                } else {
                    UiHelper.showToast(getActivity(), "二维码不对");
                }
            }
            break;

        }
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        CaptureActivity.show(getActivity());
    }

    @Override
    protected int getTitlebarResId() {
        return -1;
    }
}
