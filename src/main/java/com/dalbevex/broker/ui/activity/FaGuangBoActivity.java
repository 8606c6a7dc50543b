/*
 * Screen for composing either a GuangBoTask or a FollowTask about a demand; the mode comes from
 * the ActionType extra that each static launcher sets. onCreate copies the extras and any draft
 * task into fields. initView builds only the rows that mode uses and starts asynchronous loads of
 * groups, the demand card, the customer and a location fix. Dialogs and returning pickers write
 * shared fields such as mGroupIds, mFollowType, mFollowRegion, mSelectedLocation, mRelatedDemand
 * and CustomerId, which getGuangBoTask and getFollowTask read on publish or on saving a draft. A
 * registered receiver closes the screen when the background task reports status 1.
 */
package com.dalbevex.broker.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyConstDict;
import com.dalbevex.api.bean.SyDemandDetail;
import com.dalbevex.api.bean.SyDictVm;
import com.dalbevex.api.bean.SyServiceCustomerList;
import com.dalbevex.api.bean.SyServiceCustomerVm;
import com.dalbevex.api.bean.SySingleDemand;
import com.dalbevex.api.bean.SyWorkGroupList;
import com.dalbevex.api.bean.SyWorkGroupVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.LocationInfo;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.config.CityArea;
import com.dalbevex.broker.draft.DraftBox;
import com.dalbevex.broker.draft.DraftItem;
import com.dalbevex.broker.task.FollowTask;
import com.dalbevex.broker.task.GuangBoTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.AtEditText;
import com.dalbevex.broker.ui.view.PhotoSelectorView;
import com.dalbevex.broker.ui.view.RowItemSelect;
import com.dalbevex.broker.ui.view.RowItemSwitch;
import com.dalbevex.broker.util.AtBrokerUtil;
import com.dalbevex.broker.util.Distance;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.Logutil;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyDialogHelper;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.geolocation.TencentPoi;
import com.qualenia.broker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布广播/写跟进界面
 */
public class FaGuangBoActivity extends BaseBackActivity implements View.OnClickListener,
        PhotoSelectorView.OnSelectedPhotoChangeListener, UiHelper.TakePhotoListener {

    /**
     * Mode codes carried in the "ActionType" extra; every launcher below sets exactly one of them.
     * getFollowTask stores the current mode through FollowTask.setFollowType, and openDraft puts
     * task.getFollowType() straight back as ActionType. These values therefore travel inside saved
     * follow drafts, and changing one would reopen older drafts in a different mode.
     */
    private static int ACTION_FA_GUANGBO = 0;
    private static int ACTION_PUSH_DEMAND = 1;
    private static int ACTION_FOLLOW_DEMAND = 2;
    private static int ACTION_FOLLOW_BAOBEI = 3;
    private static int ACTION_FINANCE_FOLLOW = 4;
    private static int ACTION_CITY_FOLLOW = 5;
    private static int ACTION_FOLLOW_CHIPAN = 6;

    /**
     * Set only by the two-argument faGuangBo launcher. It fixes the visibility row to the
     * same-city text, disables that row and is copied into GuangBoTask.setIsCity.
     */
    private boolean IsCity;
    private int mActionType = ACTION_FA_GUANGBO;
    private boolean mOpen;
    private boolean mOnlyGroup;
    private String mDemandId;
    private LinearLayout rootView;
    private SySingleDemand mDemand;
    private SySingleDemand mRelatedDemand;
    private LinearLayout llDemandHolder;
    private AtEditText edtContent;
    private Button btnPublish, btnSave;
    private RowItemSelect fwRow, locRow, followTypeRow, yzRow, relatedDemandRow;
    private RowItemSwitch openRow;
    private PopupWindow mPopupWindow;
    private PhotoSelectorView psView;
    private boolean isThumb;
    private File hdFile;
    private GuangBoTask gbTask;
    private FollowTask gjTask;
    /**
     * Ids of the groups a GuangBoTask is limited to; empty means the whole-site choice. Filled
     * from the GroupId extra, from a reopened draft in updateContent and by the group dialog. Its
     * size decides the visibility row text, whether the open switch is shown and whether the task
     * gets group ids at all.
     */
    private List<String> mGroupIds = new ArrayList<String>();
    /**
     * Current follow type, starting at entry 0 of CustomerFollowStatus. Its key drives the
     * follow-demand mode: key 1 adds the customer row, key 2 shows the related-demand row, and any
     * key other than 0 turns on the extra checks in publish and saveToDraftBox.
     */
    private SyDictVm mFollowType = SyConstDict.CustomerFollowStatus.get(0); //跟进类型
    /**
     * Visibility region written into FollowTask. It starts at entry 1 of FollowVisiableRegion. The
     * finance, city and chipan modes replace it with fixed values, and only the follow-demand and
     * baobei modes let the user change it through showFollowFanWeiDialog.
     */
    private SyDictVm mFollowRegion = SyConstDict.FollowVisiableRegion.get(1);
    /**
     * Groups loaded page by page by getMyQunZu. They are used both to name the chosen groups in
     * the visibility row and to list the choices in the group dialog.
     */
    private List<SyWorkGroupVm> mQunZuList = new ArrayList<SyWorkGroupVm>();
    /**
     * mSelectedLocation is what gets sent; the location picker or the one-shot location fix can
     * replace it. mTaskLocation keeps the location stored in a reopened draft and is passed to
     * LocationActivity next to the current choice.
     */
    private LocationInfo mSelectedLocation, mTaskLocation;
    /**
     * Each static launcher builds an explicit intent for this activity with an ActionType and the
     * extras that mode reads in onCreate. Any extra left out falls back to the defaults used
     * there: 0, false or null.
     */
    public static void faGuangBo(Context context) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FA_GUANGBO);
        context.startActivity(intent);
    }

    public static void faGuangBo(Context context, boolean isCity) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FA_GUANGBO);
        intent.putExtra("IsCity", isCity);
        context.startActivity(intent);
    }

    /**
     * Pushes an existing demand: the DemandId makes getDemand load and show the demand card, and
     * the id is copied into the GuangBoTask.
     */
    public static void guangboDemand(Context context, String demandId) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_PUSH_DEMAND);
        intent.putExtra("DemandId", demandId);
        context.startActivity(intent);
    }

    /**
     * 经纪人OA都可见
     *
     * @param context
     * @param demandId
     */
    public static void FinancefollowDemand(Context context, String demandId) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FINANCE_FOLLOW);
        intent.putExtra("DemandId", demandId);
        context.startActivity(intent);
    }

    /**
     * Without Latitude and Longitude extras, Lat and Lon stay 0 and publish skips the 1 km
     * distance check.
     */
    public static void followDemand(Context context, String demandId, int ftype, boolean isWaiWang, int demandcategory) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FOLLOW_DEMAND);
        intent.putExtra("DemandId", demandId);
        intent.putExtra("genjinType", ftype);
        intent.putExtra("IsWaiWang", isWaiWang);
        intent.putExtra("DemandCategory", demandcategory);
        context.startActivity(intent);
    }

    /**
     * genjinType 3 picks the first hint wording in initView; every other value picks the second
     * one.
     */
    public static void ChipanfollowDemand(Context context, String demandId, int ftype) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FOLLOW_CHIPAN);
        intent.putExtra("DemandId", demandId);
        intent.putExtra("genjinType", ftype);
        context.startActivity(intent);
    }

    public static void followDemandIsCity(Context context, String demandId, int ftype) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_CITY_FOLLOW);
        intent.putExtra("DemandId", demandId);
        intent.putExtra("genjinType", ftype);
        context.startActivity(intent);
    }

    /**
     * 添加跟进
     *
     * @param context
     * @param demandId
     * @param ftype
     * @param Latitude
     * @param Longitude
     * @param demandcategory
     */
    public static void followDemand(Context context, String demandId, int ftype, double Latitude, double Longitude, boolean isWaiWang, int demandcategory) {
        // Same as the shorter followDemand plus a reference point. publish refuses a follow whose
        // selected location lies more than 1 km from these coordinates, unless both coordinates
        // are 0.
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FOLLOW_DEMAND);
        intent.putExtra("DemandId", demandId);
        intent.putExtra("genjinType", ftype);
        intent.putExtra("Latitude", Latitude);
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("IsWaiWang", isWaiWang);
        intent.putExtra("DemandCategory", demandcategory);
        context.startActivity(intent);
    }

    public static void followBaoBei(Context context, String demandId) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FOLLOW_BAOBEI);
        intent.putExtra("DemandId", demandId);
        context.startActivity(intent);
    }

    /**
     * A non-empty GroupId fixes the target group. onCreate sets mOnlyGroup, and addFanWeiRow then
     * disables the visibility row so the group cannot be changed.
     */
    public static void faQunGuangBo(Context context, String groupId) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        intent.putExtra("ActionType", ACTION_FA_GUANGBO);
        intent.putExtra("GroupId", groupId);
        context.startActivity(intent);
    }

    /**
     * Rebuilds the launch intent from a stored draft. A GuangBoTask without a demand id reopens in
     * the plain mode and one with an id in the push-demand mode. A FollowTask reopens in whatever
     * mode it was saved from. The task itself travels as a Serializable extra so that onCreate can
     * restore its content, photos, location and groups.
     */
    public static void openDraft(Context context, DraftItem item) {
        Intent intent = new Intent(context, FaGuangBoActivity.class);
        if (item.getType() == DraftItem.DRAFT_GUANGBO) {
            GuangBoTask task = (GuangBoTask) item.taskFromObj();
            if (task.getDemandId() == null) {
                intent.putExtra("ActionType", ACTION_FA_GUANGBO);

            } else {
                intent.putExtra("ActionType", ACTION_PUSH_DEMAND);
                intent.putExtra("DemandId", task.getDemandId());
            }
            intent.putExtra("GuangBoTask", task);
        } else if (item.getType() == DraftItem.DRAFT_FOLLOW) {
            FollowTask task = (FollowTask) item.taskFromObj();
            intent.putExtra("ActionType", task.getFollowType());
            intent.putExtra("DemandId", task.getDemandId());
            intent.putExtra("FollowTask", task);
            intent.putExtra("IsWaiWang", task.isWaiWang());
            // IsDraft marks a follow reopened from the draft box; publish skips the region-key-1
            // sync check for such follows.
            intent.putExtra("IsDraft", true);
            intent.putExtra("DemandCategory", task.getmDemandCategory());
        }
        context.startActivity(intent);
    }

    private  boolean IsDraft;
    /**
     * Category number from the launcher or the draft. SyncNewStatus uses the sale detail call for
     * values up to 2 and the rent call for 3 to 7. showFollowFanWeiDialog trims the region list
     * for values of 9 and above.
     */
    private int mDemandCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Every field that the layout code reads is filled here, ahead of super.onCreate: mode,
        // flags, draft tasks, reference coordinates and the starting location.
        mActionType = intent.getIntExtra("ActionType", ACTION_FA_GUANGBO);
        IsCity = getIntent().getBooleanExtra("IsCity", false);
        mIsWaiWang = intent.getBooleanExtra("IsWaiWang",false);
        IsDraft = intent.getBooleanExtra("IsDraft",false);
        mDemandCategory = intent.getIntExtra("DemandCategory", 0);
        String groupId = intent.getStringExtra("GroupId");
        if (!StringUtils.isEmpty(groupId)) {
            mOnlyGroup = true;
            mGroupIds.add(groupId);
        }
        genjinType = intent.getIntExtra("genjinType", 0);
        // Baobei mode uses a fixed type with key 6. Otherwise genjinType indexes
        // CustomerFollowStatus. When it runs past the end of that list, 3 and 4 get types built
        // here, and any other value keeps the default entry 0. Example: genjinType 1 with a
        // three-entry list picks entry 1.
        if (mActionType == ACTION_FOLLOW_BAOBEI) {
            mFollowType = new SyDictVm(6, "推荐跟进");
        } else {
            if (genjinType < SyConstDict.CustomerFollowStatus.size()) {
                mFollowType = SyConstDict.CustomerFollowStatus.get(genjinType);
            } else {
                if (genjinType == 3) {
                    mFollowType = new SyDictVm(3, "成为持盘人");
                } else if (genjinType == 4) {
                    mFollowType = new SyDictVm(4, "成为跟进人");
                }
            }
        }
        mDemandId = intent.getStringExtra("DemandId");
        gbTask = (GuangBoTask) intent.getSerializableExtra("GuangBoTask");
        gjTask = (FollowTask) intent.getSerializableExtra("FollowTask");
        // A missing coordinate reads as 0; publish treats Lat and Lon both being 0 as "no
        // reference point".
        Lat = intent.getDoubleExtra("Latitude",0);
        Lon=  intent.getDoubleExtra("Longitude",0);
        mTaskLocation = null;
        // A reopened draft supplies the starting location, and a follow draft also supplies the
        // related demand. With no draft, mSelectedLocation starts null, which makes initView
        // request a fresh location fix.
        if (gbTask != null) {
            mTaskLocation = gbTask.getLocation();
        } else if (gjTask != null) {
            mTaskLocation = gjTask.getLocation();
            mRelatedDemand = gjTask.getRelatedRemand();
        }
        mSelectedLocation = mTaskLocation;
        if(mDemandCategory > 7)
            mFollowRegion =  SyConstDict.FollowVisiableRegion.get(1);
        super.onCreate(savedInstanceState);
        // The receiver stays registered for the activity's whole life and is removed in onDestroy.
        registBroadcast();
    }

    /**
     * Starts from the IsWaiWang extra and can be refreshed by SyncNewStatus. publish refuses a
     * follow-demand with region key 1 while this is false, unless the follow came from a draft.
     */
    private boolean mIsWaiWang;
    private  void SyncNewStatus(){
        // Fetches the demand detail and copies its isSyncWeb flag into mIsWaiWang, but only when
        // the call completes with status code 1. Categories above 7 send no request, so the flag
        // keeps the value from the extra.
        ApiInputParams apiInputParams = new ApiInputParams("Id", mDemandId);
        apiInputParams.put("IsCity",false);
        ApiResponseBase apiCallBack = new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn result) {
                if (completed && result != null &&result.getStatusCode() == 1)  {
                    SyDemandDetail   demandDetail = result.fromExtend(SyDemandDetail.class);
                    mIsWaiWang = demandDetail.isSyncWeb();
                }
            }
        };
        if(mDemandCategory  <= 2) {
            OpenApi.viewSaleDemandDetail(apiInputParams, true, apiCallBack);
        }
        else if(mDemandCategory  <= 7) {
            OpenApi.viewRentDemandDetail(apiInputParams, true, apiCallBack);
        }
    }
    @Override
    protected void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    protected void onRightButtonClick() {
        // The title-bar button is made visible only in the finance and chipan modes, where
        // initView hides the bottom publish area. Only those modes publish from here, and this
        // path has no Wi-Fi prompt.
        if (mActionType == ACTION_FINANCE_FOLLOW || mActionType == ACTION_FOLLOW_CHIPAN) {
            publish();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initView() {
        // Hidden by default; only the finance and chipan branches below make it visible again.
        mBtnRight.setVisibility(View.GONE);
        rootView = (LinearLayout) findViewById(R.id.ll_fa_guangbo);
        //发布
        btnPublish = (Button) findViewById(R.id.btn_publish);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        btnPublish.setOnClickListener(this);
        // Starts disabled. afterTextChanged and onSelectedPhotoChange enable it once the content
        // is non-empty.
        btnPublish.setEnabled(false);
        //保存
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        //需求/房源展示
        llDemandHolder = (LinearLayout) findViewById(R.id.ll_demand_holder);
        llDemandHolder.setVisibility(View.GONE);

        edtContent = (AtEditText) findViewById(R.id.edt_guangbo_content);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatPublishBtn();
            }
        });

        updateTitle();
        // Finance follows skip restoring content, loading groups and loading the demand card.
        // Chipan follows skip the demand card as well.
        if (mActionType != ACTION_FINANCE_FOLLOW) {
            //显示旧的内容
            updateContent();
            getMyQunZu();
            if (mActionType != ACTION_FOLLOW_CHIPAN)
                getDemand();
        }
        if (mActionType == ACTION_FINANCE_FOLLOW) {
            mFollowRegion = new SyDictVm(11, "经纪人，OA都可见");
            findViewById(R.id.ll_publish).setVisibility(View.GONE);
            mBtnRight.setVisibility(View.VISIBLE);
            ((Button) mBtnRight).setText("发布");
        } else if (mActionType == ACTION_FOLLOW_CHIPAN) {
            mFollowRegion = new SyDictVm(2, "公司同事可见");
            findViewById(R.id.ll_publish).setVisibility(View.GONE);
            mBtnRight.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
            if (genjinType == 3) {
                tv_hint.setText("该盘源目前没有持盘人，输入跟进信息，您将变成该盘源持盘人！");
            } else {
                tv_hint.setText("该需求目前没有跟进人，输入跟进信息，您将变成该盘源跟进人！");
            }
            ((Button) mBtnRight).setText("发布");
        } else {
            addLocationRow();
        }
        // Rows appear on screen in this call order. Each add method adds nothing when the mode
        // does not use its row. The two update calls then set the starting visibility label and
        // open-switch state.
        addFanWeiRow();
        addYeZhuRow();
        addOpenRow();
        addFollowTypeRow();
        addRelatedDemandRow();
        addPhotoSelector();
        updateGuangBoFanWeiRow();
        updateOpenRowVisibility();

        // A fix is requested only when no draft supplied a location. Finance follows neither show
        // nor request a location.
        if (mSelectedLocation == null && mActionType != ACTION_FINANCE_FOLLOW) {
            location();
        }

    }

    /**
     * 标题
     */
    private void updateTitle() {
        // The same-city flag changes the title only in the plain mode. The follow-demand and
        // baobei modes also swap the editor hint.
        if (mActionType == ACTION_FA_GUANGBO) {
            if (IsCity) {
                setTitle(R.string.action_tongchengfaguangbo);
            } else {
                setTitle(R.string.action_faguangbo);
            }

        } else if (mActionType == ACTION_PUSH_DEMAND) {
            setTitle(R.string.push_guangbo);
        } else if (mActionType == ACTION_FOLLOW_DEMAND || mActionType == ACTION_FOLLOW_BAOBEI) {
            setTitle(R.string.action_xiegenjin);
            edtContent.setHint(R.string.hint_xiegengjin);
        } else if (mActionType == ACTION_FINANCE_FOLLOW) {
            setTitle(R.string.action_xiegenjin);
        } else if (mActionType == ACTION_CITY_FOLLOW) {
            setTitle(R.string.action_xiegenjin);
        } else if (mActionType == ACTION_FOLLOW_CHIPAN) {
            setTitle(R.string.action_xiegenjin);
        }
    }

    /**
     * 更新为任务中的旧数据
     */
    private void updateContent() {
        // Draft content is stored in the at-string form produced by getAtString, so fromAtString
        // turns it back into editable text. Draft group ids are appended after any id from the
        // GroupId extra. The draft's open flag becomes the starting state of the open switch.
        if (gbTask != null) {
            edtContent.setText(AtBrokerUtil.fromAtString(gbTask.getContent(), null));
            if (gbTask.getGroupIds() != null && gbTask.getGroupIds().size() > 0) {
                mGroupIds.addAll(gbTask.getGroupIds());
            }
            mOpen = gbTask.isOpen();
        } else if (gjTask != null) {
            edtContent.setText(AtBrokerUtil.fromAtString(gjTask.getContent(), null));
        }
    }

    /**
     * 添加图片选择器
     */
    private void addPhotoSelector() {
        // The selector reports changes through onSelectedPhotoChange and asks this activity for a
        // capture target through onBeforeTakePhoto.
        psView = new PhotoSelectorView(this, 9);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, LocalDisplay.dp2px(12), 0, 0);
        psView.setOnSelectedPhotoChangeListener(this);
        psView.setTakePhotoListener(this);
        rootView.addView(psView.getView(), lp);

        //设置现有数据
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (gbTask != null && gbTask.getPhotoList() != null) {
                    psView.setSelectedPhotoList(gbTask.getPhotoList());
                } else if (gjTask != null && gjTask.getPhotoList() != null) {
                    psView.setSelectedPhotoList(gjTask.getPhotoList());
                }
            }
        });
    }

    /**
     * 获取我的群组
     */
    private void getMyQunZu() {
        // Groups are needed only by the plain and push-demand modes. The list is cleared first so
        // that a reload starting at page 1 does not append to an old list.
        if (mActionType == ACTION_FA_GUANGBO || mActionType == ACTION_PUSH_DEMAND) {
            mQunZuList.clear();
            getMyQunZu(1);
        }
    }

    /**
     * 分页获取我的群组
     */
    private void getMyQunZu(final int page) {
        // Cp carries the page being asked for; Ps and Im are sent as fixed values.
        ApiInputParams inputParams = new ApiInputParams("Cp", page);
        inputParams.put("Ps", 30);
        inputParams.put("Im", 1);
        OpenApi.getWorkGroupList(inputParams, true, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn result) {
                if (result != null) {
                    SyWorkGroupList list = result.fromExtend(SyWorkGroupList.class);
                    if (list != null) {
                        if (list.getList() != null && list.getList().size() > 0) {
                            mQunZuList.addAll(list.getList());
                        }
                        // Pages are chained from the callback: while the returned Cp is below Pc,
                        // the next page is requested. With Pc 3 the calls go 1, 2, 3, each one
                        // appending to mQunZuList. The row is refreshed after every response, even
                        // a null result, so chosen group names appear as their pages arrive.
                        if (list.getCp() < list.getPc()) {
                            getMyQunZu(list.getCp() + 1);
                        }
                    }
                }

                updateGuangBoFanWeiRow();
            }
        });
    }

    /**
     * 获取需求
     */
    private void getDemand() {
        // No request is made when there is no demand id, or in the plain mode.
        if (StringUtils.isEmpty(mDemandId) || mActionType == ACTION_FA_GUANGBO) {
            return;
        }
        ApiInputParams inputParams = new ApiInputParams("Id", mDemandId);
        OpenApi.getSingleDemandDetail(inputParams, false, new ApiResponseBase(false) {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn result) {
                if (result != null) {
                    // If the server gives no demand, the copy stored in the draft task is shown
                    // instead. If neither exists, updateDemand hides the card.
                    mDemand = result.fromExtend(SySingleDemand.class);
                }
                if (mDemand == null) {
                    if (gbTask != null) {
                        mDemand = gbTask.getDemand();
                    } else if (gjTask != null) {
                        mDemand = gjTask.getDemand();
                    }
                }
                updateDemand();
            }
        });
    }

    /**
     * 获得需求房源的标题
     *
     * @param demandVm
     * @return
     */
    private String getDemandTitle(SySingleDemand demandVm) {
        // Joins the Ty text with the first Ti entry. Returns null when the demand or its Ti list
        // is missing or empty, and the related-demand row then shows that value.
        if (demandVm != null) {
            List<String> ti = demandVm.getTi();
            if (ti != null && ti.size() > 0) {
                return demandVm.getTy() + ti.get(0);
            }
        }
        return null;
    }

    /**
     * 更新关联需求ui
     */
    @SuppressLint("InflateParams")
    private void updateDemand() {
        // The card is shown only when a demand is known. The picture view is hidden when the
        // demand has no picture.
        if (mDemand == null) {
            llDemandHolder.setVisibility(View.GONE);
            return;
        }
        llDemandHolder.setVisibility(View.VISIBLE);

        ImageView ivPic = (ImageView) findViewById(R.id.iv_demand_pic);
        TextView tvTitle = (TextView) findViewById(R.id.tv_demand_title);
        LinearLayout llTitleHolder = (LinearLayout) findViewById(R.id.ll_demand_title_holder);

        //头像
        if (!StringUtils.isEmpty(mDemand.getPic())) {
            ivPic.setVisibility(View.VISIBLE);
            UiHelper.setImage(mDemand.getPic(), ivPic, null);
        } else {
            ivPic.setVisibility(View.GONE);
        }

        //标题
        llTitleHolder.removeAllViews();
        List<String> ti = mDemand.getTi();
        if (ti != null && ti.size() > 0) {
            tvTitle.setText(mDemand.getTy() + ti.get(0));
            llTitleHolder.addView(tvTitle);
            for (int i = 1; i < ti.size(); i++) {
                TextView tv = new TextView(this);
                tv.setText(ti.get(i));
                tv.setTextColor(getResources().getColor(R.color.content_text_color));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llTitleHolder.addView(tv);
            }
        }
    }

    private void addYeZhuRow() {
        yzRow = null;
        // The customer row exists only when following a demand with type key 1. The current
        // customer is fetched right away. Tapping the row opens SelectYeZhuActivity with request
        // code 2, and onActivityResult handles its result.
        if (mActionType == ACTION_FOLLOW_DEMAND && mFollowType.getKey() == 1) {
            getYeZhudata();
            yzRow = new RowItemSelect(this, getString(R.string.genjin_select_yezhu), "请选择") {

                @Override
                protected void showSelector() {
                    SelectYeZhuActivity.select(FaGuangBoActivity.this, 2, mDemandId);
                }
            };
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootView.addView(yzRow.getView(), lp);
        }
    }

    /**
     * Customer id sent with the follow. It is filled by getYeZhudata when the demand has exactly
     * one customer, or by the picker. publish refuses a type-key-1 follow while it is null.
     */
    private String CustomerId;

    protected void getYeZhudata() {
        ApiInputParams inputParams = new ApiInputParams();
        inputParams.put("Did", mDemandId);
        OpenApi.getCustomerInfo(inputParams, new ApiResponseBase() {

            @Override
            public void onResponse(boolean completed, ApiBaseReturn result) {
                // Only a single match is taken. With zero or several customers, the row keeps its
                // placeholder and the user must pick one.
                if (result != null && result.getStatusCode() == 1) {
                    SyServiceCustomerList customerList = result.fromExtend(SyServiceCustomerList.class);
                    if (customerList != null && customerList.size() == 1) {
                        SyServiceCustomerVm customerVm = customerList.get(0);
                        CustomerId = customerVm.getId();
                        yzRow.setValue(customerVm.getName().getV());

                    }
                }
            }
        });
    }

    /**
     * 添加范围选择
     */
    private void addFanWeiRow() {
        fwRow = null;
        // The plain and push-demand modes get a row that opens the group dialog. The row is
        // disabled instead when the group is fixed by the GroupId extra or the flow is same-city.
        if (mActionType == ACTION_FA_GUANGBO || mActionType == ACTION_PUSH_DEMAND) {
            fwRow = new RowItemSelect(this, getString(R.string.kejian_fanwei), getString(R.string.allsite_kejian));
            if (mOnlyGroup || IsCity) {
                fwRow.getView().setEnabled(false);
            } else {
                fwRow.getView().setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showGuangBoFanWeiDialog();
                    }
                });
            }
        } else if (mActionType == ACTION_FOLLOW_DEMAND || mActionType == ACTION_FOLLOW_BAOBEI) {
            // A reopened follow draft restores both its type and its region before the row is
            // labelled.
            if (gjTask != null) {
                mFollowType = gjTask.getType();
                mFollowRegion = gjTask.getVisiableRegion();
            }
            fwRow = new RowItemSelect(this, getString(R.string.kejian_fanwei), mFollowRegion.getValue());
            fwRow.getView().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showFollowFanWeiDialog();
                }
            });

        } else if (mActionType == ACTION_CITY_FOLLOW) {
            // A reopened draft keeps the follow type it was saved with.
            if (gjTask != null) {
                mFollowType = gjTask.getType();
            }
            // City follows get no visibility row; their region is fixed here.
            mFollowRegion = new SyDictVm(7, "同城可见");
        } else if (mActionType == ACTION_FOLLOW_CHIPAN) {
            // The chipan row is shown but disabled, and the region is fixed to key 2.
            fwRow = new RowItemSelect(this, getString(R.string.kejian_fanwei), getString(R.string.allcompany_kejian));
            fwRow.getView().setEnabled(false);
            mFollowRegion = new SyDictVm(2, "公司同事可见");
        }

        // Rows are added with a 12dp top gap. City follows and the finance mode reach this point
        // with fwRow null and add nothing.
        if (fwRow != null) {
            fwRow.setBackground(R.drawable.top_bottom_border_bg_selector);
            View itemView = fwRow.getView();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, LocalDisplay.dp2px(12), 0, 0);
            mFollowType.getKey();
            rootView.addView(itemView, lp);
        }
    }

    /**
     * 更新广播范围
     */
    private void updateGuangBoFanWeiRow() {
        // Only the plain and push-demand modes have a group-based label, and same-city wins over
        // any group choice. With groups chosen, the label lists the titles of those groups found
        // in mQunZuList, each followed by a space. A chosen group whose page has not loaded yet is
        // missing until it arrives, so the label can be empty for a while.
        if (mActionType == ACTION_FA_GUANGBO || mActionType == ACTION_PUSH_DEMAND) {
            if (fwRow != null) {
                if (IsCity) {
                    fwRow.setValue(getResources().getString(R.string.SameCity_kejian));
                    return;
                }
                if (mGroupIds.size() == 0) {
                    fwRow.setValue(getResources().getString(R.string.allsite_kejian));
                } else {
                    String groupNames = "";
                    for (SyWorkGroupVm groupVm : mQunZuList) {
                        if (mGroupIds.contains(groupVm.getId())) {
                            groupNames += groupVm.getTt() + " ";
                        }
                    }
                    fwRow.setValue(groupNames);
                }
            }
        }
    }

    /**
     * 添加广播公开
     */
    private void addOpenRow() {
        // The switch starts from mOpen, which a reopened draft sets in updateContent;
        // getGuangBoTask reads the switch back when the task is built.
        openRow = null;
        if (mActionType == ACTION_FA_GUANGBO || mActionType == ACTION_PUSH_DEMAND) {
            openRow = new RowItemSwitch(this, getString(R.string.open_qunguangbo), mOpen);
            View itemView = openRow.getView();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootView.addView(itemView, lp);
        }

        updateOpenRowVisibility();
    }

    /**
     * 更新广播公开是否可见
     */
    private void updateOpenRowVisibility() {
        if (openRow == null) {
            return;
        }
        // The switch shows only in the plain and push-demand modes when at least one group is
        // chosen. It is re-evaluated when the group dialog closes.
        if ((mActionType == ACTION_FA_GUANGBO || mActionType == ACTION_PUSH_DEMAND) && mGroupIds.size() > 0) {
            openRow.getView().setVisibility(View.VISIBLE);
        } else {
            openRow.getView().setVisibility(View.GONE);
        }
    }

    /**
     * 添加跟进行
     */
    private void addFollowTypeRow() {
        // Only the follow-demand mode uses this. The type's text is also written into the screen
        // title, replacing what updateTitle set.
        if (mActionType != ACTION_FOLLOW_DEMAND) {
            return;
        }

        followTypeRow = new RowItemSelect(this, getString(R.string.gengjin_type), mFollowType.getValue()) {

            @Override
            protected void showSelector() {
            }
        };

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        followTypeRow.setValue(mFollowType.getValue());
        mTvTitle.setText(mFollowType.getValue());
    }


    /**
     * 添加关联需求
     */
    private void addRelatedDemandRow() {
        if (mActionType != ACTION_FOLLOW_DEMAND) {
            return;
        }
        // The row starts with the draft's related demand title, or a placeholder when there is
        // none.
        relatedDemandRow = new RowItemSelect(this, getString(R.string.guanlian_demand), mRelatedDemand == null ? "请选择" : getDemandTitle(mRelatedDemand)) {

            @Override
            protected void showSelector() {
                // Nothing happens while mDemand has not loaded. The search screen depends on the
                // demand's Tyi: 0 and 1 open the KeYuan search with 0 or 1 as its third argument,
                // while 2 and 3 open the FangYuan search. Both use request code 1, and the chosen
                // demand returns through onActivityResult.
                if (mDemand != null) {
                    Logutil.print("mDemand===" + mDemand.getTyi());
                    if(mDemand.getTyi() == 0){
                        RelatedDemandSearchActivity.searchKeYuan(mActivity, 1, 0, true);
                    }else if(mDemand.getTyi() == 1){
                        RelatedDemandSearchActivity.searchKeYuan(mActivity, 1, 1, true);
                    }else if(mDemand.getTyi() == 2){
                        RelatedDemandSearchActivity.searchFangYuan(mActivity, 1);
                    }else if(mDemand.getTyi() == 3){
                        RelatedDemandSearchActivity.searchFangYuan(mActivity, 1);
                    }
                }
            }
        };
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.addView(relatedDemandRow.getView(), lp);
        updateRelatedDemandRowVisibility();
    }

    /**
     * 更新关联需求是否可见
     */
    private void updateRelatedDemandRowVisibility() {
        if (relatedDemandRow == null) {
            return;
        }
        // Shown only for follow-demand with type key 2, which is the type that publish requires to
        // carry a related demand.
        if (mActionType == ACTION_FOLLOW_DEMAND && mFollowType.getKey() == 2) {
            relatedDemandRow.getView().setVisibility(View.VISIBLE);
        } else {
            relatedDemandRow.getView().setVisibility(View.GONE);
        }
    }

    /**
     * 对话框展示群发广播的公开范围
     */
    @SuppressLint("InflateParams")
    private void showGuangBoFanWeiDialog() {
        // Builds a full-screen popup listing a whole-site entry followed by one entry per loaded
        // group. Tapping the blank area or OK dismisses it. The dismiss listener then refreshes
        // the label and the open switch from mGroupIds.
        View view = getLayoutInflater().inflate(R.layout.base_dialog, null);

        //dialog基本控件获取
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(R.string.kejian_fanwei);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //dialog body部分
        LinearLayout llBodyHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);
        view.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        final List<TextView> groutTvList = new ArrayList<TextView>();

        //群选择事件
        final TextView tvAllSite = new TextView(this);
        // One listener serves every entry. A group entry, tagged with its group, toggles that id
        // in mGroupIds and redraws its own tick, and the whole-site entry is ticked exactly when
        // no group is left. The whole-site entry has a null tag; tapping it clears all groups and
        // unticks every group entry. Example: with A and B chosen, tapping A leaves only B, and
        // tapping B then ticks whole-site again.
        OnClickListener onGroupClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                SyWorkGroupVm groupVm = (SyWorkGroupVm) v.getTag();
                if (groupVm != null) {
                    if (mGroupIds.contains(groupVm.getId())) {
                        mGroupIds.remove(groupVm.getId());
                    } else {
                        mGroupIds.add(groupVm.getId());
                    }

                    if (mGroupIds.contains(groupVm.getId())) {
                        textView.setTextColor(getResources().getColor(R.color.app_red));
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.content_text_color));
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    if (mGroupIds.size() == 0) {
                        tvAllSite.setTextColor(getResources().getColor(R.color.app_red));
                        tvAllSite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    } else {
                        tvAllSite.setTextColor(getResources().getColor(R.color.content_text_color));
                        tvAllSite.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                } else {
                    mGroupIds.clear();
                    textView.setTextColor(getResources().getColor(R.color.app_red));
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
                    for (TextView tmpTv : groutTvList) {
                        tmpTv.setTextColor(getResources().getColor(R.color.content_text_color));
                        tmpTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        };
        int padding = LocalDisplay.dp2px(12);
        tvAllSite.setTag(null);
        tvAllSite.setOnClickListener(onGroupClickListener);
        tvAllSite.setText(R.string.allsite_kejian);
        tvAllSite.setBackgroundResource(R.drawable.bottom_border_bg_selector);
        tvAllSite.setPadding(padding, padding, padding, padding);
        tvAllSite.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (mGroupIds.size() == 0) {
            tvAllSite.setTextColor(getResources().getColor(R.color.app_red));
            tvAllSite.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
        } else {
            tvAllSite.setTextColor(getResources().getColor(R.color.content_text_color));
            tvAllSite.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        llBodyHolder.addView(tvAllSite, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < mQunZuList.size(); i++) {
            SyWorkGroupVm groupVm = mQunZuList.get(i);
            TextView textView = new TextView(this);
            textView.setTag(groupVm);
            textView.setOnClickListener(onGroupClickListener);
            textView.setText(groupVm.getTt());
            // The last row gets the clickable row background; the others get a bottom border.
            if (i == mQunZuList.size() - 1) {
                textView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (mGroupIds.contains(groupVm.getId())) {
                textView.setTextColor(getResources().getColor(R.color.app_red));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tick, 0);
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            groutTvList.add(textView);
            llBodyHolder.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        // A background drawable is set, which PopupWindow needs on older platform versions for
        // outside touches to dismiss it.
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                updateGuangBoFanWeiRow();
                updateOpenRowVisibility();
            }
        });
    }

    /**
     * 更新跟进可见范围数据
     */
    private void updateFollowFanWeiRow() {
        // Types with key 1 or 2 force the region to entry 0 of FollowVisiableRegion and lock the
        // row. Any other type unlocks the row but keeps the last region. Other modes are left
        // untouched.
        if (fwRow == null) {
            return;
        }
        if (mActionType == ACTION_FOLLOW_DEMAND) {
            if (mFollowType.getKey() == 1 || mFollowType.getKey() == 2) {
                mFollowRegion = SyConstDict.FollowVisiableRegion.get(0);
                fwRow.setValue(mFollowRegion.getValue());
                fwRow.getView().setEnabled(false);
            } else {
                fwRow.getView().setEnabled(true);
            }
        }
    }

    private TextView tv_hint;

    /**
     * 对话框展示跟进可见范围
     */
    @SuppressLint("InflateParams")
    private void showFollowFanWeiDialog() {
        // Single-choice popup. Tapping an entry stores it in mFollowRegion, updates the row and
        // closes the popup. Tapping the blank area closes it without a change.
        View view = getLayoutInflater().inflate(R.layout.base_dialog, null);

        //dialog基本控件获取
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);

        //点击屏幕空白隐藏
        view.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //单选事件
        OnClickListener onRadioClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                SyDictVm dictVm = (SyDictVm) v.getTag();
                mFollowRegion = dictVm;
                fwRow.setValue(mFollowRegion.getValue());
                mPopupWindow.dismiss();
            }
        };

        //重置标题
        tvTitle.setText(R.string.kejian_fanwei);

        //需求类别9及以上时去掉第0、4项
        List<SyDictVm> followVisiableRegionList;
        // Below category 9 the shared list is used as is, or an empty list when it is null.
        // Example for 9 and above: a five-entry list yields positions 1, 2 and 3.
        if (mDemandCategory < 9) {
            followVisiableRegionList = SyConstDict.FollowVisiableRegion;
            if (followVisiableRegionList == null) {
                followVisiableRegionList = new ArrayList<>();
            }
        } else {
            followVisiableRegionList = new ArrayList<>();
            for (int j = 0; j < SyConstDict.FollowVisiableRegion.size(); j++) {
                if (j == 0 || j == 4)
                    continue;
                else
                    followVisiableRegionList.add(SyConstDict.FollowVisiableRegion.get(j));
            }

        }

        int padding = LocalDisplay.dp2px(12);
        for (int i = 0; i < followVisiableRegionList.size(); i++) {
            SyDictVm dictVm = followVisiableRegionList.get(i);
            TextView textView = new TextView(this);
            textView.setTag(dictVm);
            textView.setOnClickListener(onRadioClickListener);
            textView.setText(dictVm.getValue());
            if (i == followVisiableRegionList.size() - 1) {
                textView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The entry is compared with mFollowRegion through equals. A region built elsewhere,
            // such as the fixed ones in addFanWeiRow, is highlighted only if SyDictVm.equals
            // treats it as the same entry.
            if (dictVm.equals(mFollowRegion)) {
                textView.setTextColor(getResources().getColor(R.color.app_red));
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.tick), null);
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            llBodyHolder.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        }
        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 对话框展示跟进类型
     */
    @SuppressLint("InflateParams")
    private void showFollowTypeDialog() {
        // Lists every entry of CustomerFollowStatus. Picking one stores it in mFollowType and
        // updates the type row. It then re-applies the related-demand visibility and the region
        // lock, in that order, before closing.
        View view = getLayoutInflater().inflate(R.layout.base_dialog, null);

        //dialog基本控件获取
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        LinearLayout llBodyHolder = (LinearLayout) view.findViewById(R.id.ll_dialog_body_holder);

        //点击屏幕空白隐藏
        view.findViewById(R.id.v_blank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        //单选事件
        OnClickListener onRadioClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                SyDictVm dictVm = (SyDictVm) v.getTag();
                mFollowType = dictVm;
                followTypeRow.setValue(mFollowType.getValue());
                updateRelatedDemandRowVisibility();
                updateFollowFanWeiRow();    //关联范围
                mPopupWindow.dismiss();
            }
        };

        //重置标题
        tvTitle.setText(R.string.gengjin_type);

        //单选区域
        List<SyDictVm> followTypeList = SyConstDict.CustomerFollowStatus;
        int padding = LocalDisplay.dp2px(12);
        for (int i = 0; i < followTypeList.size(); i++) {
            SyDictVm dictVm = followTypeList.get(i);
            TextView textView = new TextView(this);
            textView.setTag(dictVm);
            textView.setOnClickListener(onRadioClickListener);
            textView.setText(dictVm.getValue());
            if (i == followTypeList.size() - 1) {
                textView.setBackgroundResource(R.drawable.clickable_row_bg_selector);
            } else {
                textView.setBackgroundResource(R.drawable.bottom_border_bg_selector);
            }

            textView.setPadding(padding, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            if (dictVm.equals(mFollowType)) {
                textView.setTextColor(getResources().getColor(R.color.app_red));
            } else {
                textView.setTextColor(getResources().getColor(R.color.content_text_color));
            }
            llBodyHolder.addView(textView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

        mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }
    /**
     * Reference coordinates from the launcher; both being 0 means none were given.
     */
    private double Lat;
    private double Lon;
    /**
     * 添加位置
     */
    private void addLocationRow() {
        // Tapping opens LocationActivity with request code 0, passing the current choice and the
        // draft's location. The result replaces mSelectedLocation in onActivityResult.
        locRow = new RowItemSelect(this, getString(R.string.location_name1), "") {

            @Override
            protected void showSelector() {
                LocationActivity.select(FaGuangBoActivity.this, 0, mSelectedLocation, mTaskLocation);
            }
        };

        locRow.setBackground(R.drawable.top_bottom_border_bg_selector);
        locRow.setIcon(R.drawable.location);
        View rowView = locRow.getView();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, LocalDisplay.dp2px(12), 0, 0);
        rootView.addView(rowView, lp);
        updateLocation();
    }

    //定位
    private TencentLocationListener locListener = new TencentLocationListener() {

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }

        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            // On success the nearest POI wins: POIs at 120, 45 and 300 pick the one at 45. With no
            // POI the selected location is cleared. Either way, the device city and coordinates
            // are saved to CityArea.
            if (error == TencentLocation.ERROR_OK) {
                List<TencentPoi> poiList = location.getPoiList();
                TencentPoi selectedPoi = null;
                if (poiList != null && poiList.size() > 0) {
                    double distance = Double.MAX_VALUE;
                    for (TencentPoi poi : poiList) {
                        if (poi.getDistance() < distance) {
                            distance = poi.getDistance();
                            selectedPoi = poi;
                        }
                    }
                }
                if (selectedPoi != null) {
                    mSelectedLocation = new LocationInfo();
                    mSelectedLocation.setAddress(selectedPoi.getAddress());
                    mSelectedLocation.setName(selectedPoi.getName());
                    mSelectedLocation.setLatitude(selectedPoi.getLatitude());
                    mSelectedLocation.setLongitude(selectedPoi.getLongitude());
                } else {
                    mSelectedLocation = null;
                }
                updateLocation();
                CityArea city = CityArea.getInstance();
                city.setLocationCity(location.getCity());
                city.setLastLongitude(location.getLongitude());
                city.setLastLatitude(location.getLatitude());
                city.save();
            } else {
                // Setting location_success to true here is what makes updateLocation show the
                // failure text.
                mSelectedLocation = null;
                location_success = true;
                UiHelper.showToast(FaGuangBoActivity.this, "定位失败!");
                // 定位失败
                updateLocation();
            }
            // Updates are removed after the first callback, so each call to location() is answered
            // once.
            TencentLocationManager.getInstance(FaGuangBoActivity.this).removeUpdates(locListener);
        }
    };

    private boolean location_success = false;

    /**
     * Asks for a POI-level fix without cached results, because the listener needs the POI list.
     * Any earlier registration of the same listener is removed first, so the listener is not
     * registered twice.
     */
    private void location() {
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setAllowCache(false);
        request.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
        TencentLocationManager locationManager = TencentLocationManager.getInstance(this);
        locationManager.removeUpdates(locListener);
        locationManager.requestLocationUpdates(request, locListener);
    }

    /**
     * Three states: a chosen location shows its text with the ok icon; otherwise the row shows the
     * failure text after a failed fix, or else the default prompt.
     */
    private void updateLocation() {
        if (locRow != null) {
            if (mSelectedLocation != null) {
                locRow.setName(mSelectedLocation.toString());
                locRow.setIcon(R.drawable.location_ok);
            } else {
                if (location_success) {
                    locRow.setName(R.string.location_name_fail);
                    locRow.setIcon(R.drawable.location);
                } else {
                    locRow.setName(R.string.location_name1);
                    locRow.setIcon(R.drawable.location);
                }
            }
        }
    }

    /**
     * 更新发布按钮的可点击状态
     * <p>
     * 有文字才可以发布
     */
    private void updatPublishBtn() {
        // Photos alone do not enable publishing. Only non-empty text counts, and photo changes
        // merely re-run this check.
        String text = edtContent.getText().toString();
        btnPublish.setEnabled(!StringUtils.isEmpty(text));
    }

    @Override
    public void onSelectedPhotoChange() {
        updatPublishBtn();
    }

    @Override
    public void onBeforeTakePhoto(boolean isThumb, File hdFile) {
        // Remembers how the camera result will come back: as a thumbnail in the result intent, or
        // written to hdFile. onActivityResult reads both fields.
        this.isThumb = isThumb;
        this.hdFile = hdFile;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in the saved state so that a camera result delivered to a recreated activity still
        // knows the mode and the target file.
        outState.putBoolean("isThumb", isThumb);
        outState.putSerializable("hdFile", hdFile);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isThumb = savedInstanceState.getBoolean("isThumb", isThumb);
        hdFile = (File) savedInstanceState.getSerializable("hdFile");
    }

    @Override
    public void onClick(View v) {
        if (v == btnPublish) {
            btnPublishClick();
        } else if (v == btnSave) {
            saveToDraftBox();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 for location, 1 for related demand, 2 for customer, 1024 for mentioned
        // contacts, plus the image codes from UiHelper. Every branch ignores results other than
        // RESULT_OK.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            //选择位置返回
            LocationInfo location = null;
            if (data != null) {
                Object obj = data.getExtras().get("Selected");
                if (obj != null && obj instanceof LocationInfo) {
                    location = (LocationInfo) obj;
                }
            }
            // A missing or wrongly typed extra clears the location instead of keeping the old one.
            mSelectedLocation = location;
            updateLocation();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            //关联盘源/需求返回
            SySingleDemand demand = null;
            if (data != null) {
                Object obj = data.getExtras().get("Selected");
                if (obj != null && obj instanceof SySingleDemand) {
                    demand = (SySingleDemand) obj;
                }
            }
            // As with the location, a missing or wrongly typed result clears the related demand
            // and resets the row to its placeholder.
            mRelatedDemand = demand;
            relatedDemandRow.setValue(mRelatedDemand == null ? "请选择" : getDemandTitle(mRelatedDemand));
        } else if (requestCode == UiHelper.REQUEST_CODE_BROWSE_IMAGE && resultCode == RESULT_OK) {
            //浏览选择图片返回
            Object obj = data.getExtras().get(ImageBrowserActivity.RESULT_SELECTED_IMAGES);
            if (obj != null) {
                try {
                    // If the extra is not an ArrayList, the cast fails and the result is ignored,
                    // leaving the selection as it was.
                    @SuppressWarnings("unchecked")
                    ArrayList<File> selected = (ArrayList<File>) obj;
                    psView.setSelectedPhotoList(selected);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_SELECTED_IMAGE && resultCode == RESULT_OK) {
            //选择图片返回
            Object obj = data.getExtras().get(ImageAddActivity.RESULT_SELECTED_IMAGES);
            if (obj != null) {
                try {
                    @SuppressWarnings("unchecked")
                    ArrayList<File> selected = (ArrayList<File>) obj;
                    psView.setSelectedPhotoList(selected);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == UiHelper.REQUEST_CODE_TAKE_PHOTO && resultCode == RESULT_OK) {
            //拍照返回
            File file = null;
            // Thumbnail mode first tries a file path in the result's data URI; if that file
            // exists, it is added and the method returns. Otherwise the bitmap under the "data"
            // extra is written to a new file named Sy plus the current milliseconds plus .jpg, and
            // that file is added.
            if (isThumb) {
                //缩略图返回
                //尝试从data中获取hd图
                Uri hdUri = data.getData();
                if (hdUri != null) {
                    file = new File(hdUri.getPath());
                    if (file.exists()) {
                        psView.addSelectedPhoto(file);
                        return;
                    }
                }

                //从缩略图中获取
                Bundle bundle = data.getExtras();
                Bitmap bitmap = null;
                if (bundle != null) {
                    bitmap = (Bitmap) bundle.get("data");
                }
                if (bitmap != null) {
                    try {
                        String newFileName = "Sy" + String.valueOf(System.currentTimeMillis()) + ".jpg";
                        hdFile = ImageUtils.saveImage(this, newFileName, bitmap);
                        psView.addSelectedPhoto(hdFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }
            } else {
                //原图返回
                if (hdFile.exists()) {
                    // Full-size mode relies on the camera having written to hdFile. The file is
                    // also handed to ImageUtils.scanPhoto.
                    psView.addSelectedPhoto(hdFile);
                    ImageUtils.scanPhoto(this, hdFile.toString());
                } else {
                    UiHelper.showToast(this, "拍照失败", R.drawable.error);
                }
            }

        } else if (requestCode == 1024 && resultCode == RESULT_OK) {
            // Each picked contact is inserted into the text as a mention through at, using its id
            // and Na.
            List<SyAddressBook> extrasList = (List<SyAddressBook>) data.getSerializableExtra("Selected");
            if (extrasList != null && extrasList.size() > 0) {
                for (SyAddressBook item : extrasList) {
                    edtContent.at(item.getId(), item.getNa());
                }
            }

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Several customers may come back. Each one overwrites CustomerId and the row, so the
            // last one wins.
            List<SyServiceCustomerVm> extrasList = (List<SyServiceCustomerVm>) data.getSerializableExtra("Selected");
            if (extrasList != null && extrasList.size() > 0) {
                for (SyServiceCustomerVm item : extrasList) {
                    CustomerId = item.getId();
                    yzRow.setValue(item.getName().getV());
                }
            }
        }
    }

    /**
     * 点击发布按钮
     */
    private void btnPublishClick() {
        // Stops early when the login and network check fails. With photos attached on a non-Wi-Fi
        // connection, the user chooses between publishing now and saving to the draft box.
        if (!BrokerApplication.checkLoginAndNetwork(true)) {
            return;
        }

        if (psView.getSelectedPhotoList() != null && psView.getSelectedPhotoList().size() > 0 && !BrokerApplication.isWifiNetworkConnected()) {
            new SyMessageDialog(this, 2).setTitleText("提示").setMessageText("正要发布的内容包含图片,而当前正处于非WiFi网络下,是否先暂存到草稿箱待以后再发布?")
                    .setPositiveButton("立即发布", new SyMessageDialog.OnClickListener() {

                        @Override
                        public void onClick(SyMessageDialog dialog) {
                            publish();
                        }
                    }).setNegativeButton("暂存草稿箱", new SyMessageDialog.OnClickListener() {

                @Override
                public void onClick(SyMessageDialog dialog) {
                    saveToDraftBox();
                }
            }).show();
        } else {
            publish();
        }
    }

    /**
     * 保存到草稿箱
     */
    private void saveToDraftBox() {
        // The follow-demand, baobei and city modes save a FollowTask. For these, a type other than
        // key 0 needs a location, except in city follows. Every other mode, including finance and
        // chipan, saves a GuangBoTask. The activity closes after saving.
        if (mActionType == ACTION_FOLLOW_DEMAND || mActionType == ACTION_FOLLOW_BAOBEI || mActionType == ACTION_CITY_FOLLOW) {
            //跟进
            FollowTask task = getFollowTask();
            if (mActionType != ACTION_CITY_FOLLOW && task.getType().getKey() != 0 && task.getLocation() == null) {
                SyDialogHelper.showWarningDlg(this, "当前跟进类型必须选择位置信息！", null, "知道了");
                return;
            }
            DraftBox draftBox = DraftBox.getInstance();
            draftBox.addFollowToDraftBox(task);
            draftBox.save();
        } else {
            //广播
            GuangBoTask task = getGuangBoTask();
            DraftBox draftBox = DraftBox.getInstance();
            draftBox.addGuangBoToDraftBox(task);
            draftBox.save();
        }
        finish();
    }

    /**
     * 调用api发布广播
     */
    private void publish() {
        // For follow-demand and baobei, the checks run in order; the first failure shows a warning
        // and returns without publishing. Type key 0 skips the location, related-demand, customer,
        // photo, length and distance checks.
        if (mActionType == ACTION_FOLLOW_DEMAND || mActionType == ACTION_FOLLOW_BAOBEI) {
            FollowTask task = getFollowTask();
            if (task.getType().getKey() != 0) {
                if (task.getLocation() == null) {
                    SyDialogHelper.showWarningDlg(this, "当前跟进类型必须选择位置信息！", null, "知道了");
                    return;
                }
                if (task.getType().getKey() == 2 && task.getRelatedRemand() == null) {
                    SyDialogHelper.showWarningDlg(this, "当前跟进类型必须关联到另一个需求！", null, "知道了");
                    return;
                }
                if (task.getType().getKey() == 1 && task.getCustomerId() == null) {
                    SyDialogHelper.showWarningDlg(this, "当前跟进类型必须选择业主！", null, "知道了");
                    return;
                }
                if (task.getPhotoList() == null || task.getPhotoList().size() == 0
                        && task.getType().getKey() != 0 && task.getType().getKey() != 6) {
                    SyDialogHelper.showWarningDlg(this, "当前跟进类型必须选择照片！", null, "知道了");
                    return;
                }
                // Content is measured in its at-string form. Example: two characters of text give
                // length 2 and are refused.
                if (task.getType().getKey() != 0 && task.getContent().length() < 4) {
                    SyDialogHelper.showWarningDlg(this, "当前跟进类型至少填写4个字符！", null, "知道了");
                    return;
                }

                // Lat and Lon both 0 mean no reference point, so there is no check. The distance
                // is divided by 1000 and compared with 1, matching the 1 km in the message: 1500
                // gives 1.5 and is refused, while 800 gives 0.8 and passes.
                if(task.getLocation() != null && (this.Lat != 0 || this.Lon != 0)) {
                    double distance = Distance.GetDistance(mSelectedLocation.getLongitude(),mSelectedLocation.getLatitude(),this.Lon,this.Lat)/1000.0;
                    if(distance > 1) {
                        SyDialogHelper.showWarningDlg(this, "您当前的位置已超出合理的范围(1km以内)!", null, "知道了");
                        return;
                    }
                }

            }
            // Applies to every follow-demand whatever its type: region key 1 is refused while
            // mIsWaiWang is false, except for follows reopened from drafts. Baobei follows skip
            // this check.
            if(mActionType == ACTION_FOLLOW_DEMAND && mFollowRegion.getKey() == 1 && !IsDraft && !mIsWaiWang) {
                SyDialogHelper.showWarningDlg(this, "该房源未进行外网推送，无法 进行外网可见跟进，请先进行外网推送操作！", null, "知道了");
                return;
            }
            FollowTask.doBackground(task);
        } else if (mActionType == ACTION_FINANCE_FOLLOW || mActionType == ACTION_CITY_FOLLOW || mActionType == ACTION_FOLLOW_CHIPAN) {
            // These three modes publish without any of the checks above.
            FollowTask.doBackground(getFollowTask());
        } else {
            GuangBoTask.doBackground(getGuangBoTask());
        }
        // Stays disabled until the receiver hears back: a task with another status re-enables it,
        // and a status-1 task closes the screen.
        btnPublish.setEnabled(false);
    }

    /**
     * 填写广播任务
     *
     * @return
     */
    private GuangBoTask getGuangBoTask() {
        // Reuses the draft's task when there is one, so a reopened draft's object is updated in
        // place; otherwise a new task is created. Group ids and the open flag are set only when
        // groups are chosen. With none, the group ids are set to null and the open flag is left as
        // it was.
        GuangBoTask task = gbTask;
        if (task == null) {
            task = new GuangBoTask();
        }
        if (openRow != null) {
            mOpen = openRow.isChecked();
        }
        if (mGroupIds.size() > 0) {
            task.setGroupIds(mGroupIds);
            task.setOpen(mOpen);
        } else {
            task.setGroupIds(null);
        }
        task.setContent(edtContent.getAtString());
        task.setDemandId(mDemandId);
        task.setIsCity(IsCity);
        task.setDemand(mDemand);
        task.setPhotoList(psView.getSelectedPhotoList());
        // The file token is read from BrokerConfig's last broker at the moment the task is built.
        task.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
        task.setLocation(mSelectedLocation);
        return task;
    }

    /**
     * 填写跟进任务
     *
     * @return
     */
    private FollowTask getFollowTask() {
        // Follows the same reuse rule as getGuangBoTask. Every field is overwritten from the
        // screen state. The current mode is stored as the follow type so that openDraft can reopen
        // the draft in the same mode.
        FollowTask task = gjTask;
        if (task == null) {
            task = new FollowTask();
        }
        task.setType(mFollowType);
        task.setBaobei(mActionType == ACTION_FOLLOW_BAOBEI);
        task.setContent(edtContent.getAtString());
        task.setDemandId(mDemandId);
        task.setDemand(mDemand);
        task.setPhotoList(psView.getSelectedPhotoList());
        task.setFileToken(BrokerConfig.getInstance().getLastBroker().getFileToken());
        task.setVisiableRegion(mFollowRegion);
        task.setLocation(mSelectedLocation);
        task.setRelatedRemand(mRelatedDemand);
        task.setCustomerId(CustomerId);
        task.setFollowType(mActionType);
        task.setWaiWang(mIsWaiWang);
        return task;
    }

    private int genjinType;
    private BroadcastReceiver mReceiver;

    /**
     * 注册广播接收器
     */
    private void registBroadcast() {
        // A follow result closes the screen only when its status is 1 and it belongs to this
        // demand. Any other follow result, including one for another demand, re-enables the
        // publish button. A GuangBoTask result with status 1 closes the screen whatever its
        // demand.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (BrokerBroadcast.ACTION_WRITE_FOLLOW.equals(action)) {
                        Object taskObj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
                        if (taskObj != null && taskObj instanceof FollowTask) {
                            FollowTask task = (FollowTask) taskObj;
                            if (task.getStatus() == 1 && mDemandId != null && mDemandId.equals(task.getDemandId())) {
                                finish();
                            } else {
                                btnPublish.setEnabled(true);
                            }
                        }
                    } else if (BrokerBroadcast.ACTION_FA_GUANGBO.equals(action)) {
                        Object taskObj = intent.getExtras().get(BrokerBroadcast.BUNDLE_TASK);
                        if (taskObj != null && taskObj instanceof GuangBoTask) {
                            GuangBoTask task = (GuangBoTask) taskObj;
                            if (task.getStatus() == 1) {
                                finish();
                            } else {
                                btnPublish.setEnabled(true);
                            }
                        }
                    }
                }
            };
        }
        BrokerBroadcast.registBroadcastReceiver(new String[]{BrokerBroadcast.ACTION_WRITE_FOLLOW, BrokerBroadcast.ACTION_FA_GUANGBO}, mReceiver);
    }

    /**
     * 解除注册广播接收器
     */
    private void unregistBroadcast() {
        // Cleared after unregistering, so a later registBroadcast builds a fresh receiver.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.content_fa_guangbo;
    }

}
