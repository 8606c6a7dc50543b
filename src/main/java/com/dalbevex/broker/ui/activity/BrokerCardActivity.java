/*
 * Shows a contact card for one broker, either as a plain card or, when started with an
 * address-book entry and a group id, as a group-member card with a role label and admin actions.
 * The static show methods pack the id, the name and flags into an Intent. onCreate reads them,
 * clears this broker's unread badge, picks the card mode, and starts the pull-to-refresh load that
 * runs getData. getData paints cached info, then getBrokerInfo fetches, stores and repaints
 * through showBroker, falling back to GetOaUserInfor when the server returns no broker. Taps go
 * through onClick to the dialer, SMS, chat or listing screens.
 */
package com.dalbevex.broker.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyAddressBook;
import com.dalbevex.api.bean.SyBrokerInfoList;
import com.dalbevex.api.bean.SyBrokerInfoVm;
import com.dalbevex.api.bean.SyBrokerOnlineList;
import com.dalbevex.api.bean.SyBrokerOnlineVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.bean.OaUserInfo;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.BrokerInfoDao;
import com.dalbevex.broker.db.UnReadAddressBook;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.util.ImageUtils;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

import io.rong.imkit.RongIM;

import java.util.List;

/**
 * 经纪人名片
 */
public class BrokerCardActivity extends BaseBackActivity implements View.OnClickListener {

    /**
     * Card modes stored in mActionType. onCreate chooses the group card only when both an
     * address-book entry and a group id arrive in the Intent; any other start gives the plain
     * broker card.
     */
    private final static int ACTION_BROKERCARD = 0;
    private final static int ACTION_GROUPCARD = 1;

    /**
     * Pull-to-refresh container. It is created in getContentView, and every page request it makes
     * ends in getData.
     */
    private PtrScrollContent mPtrScroll;

    private LinearLayout mLlHeader;
    private ImageView mIcon;
    private TextView mTvName;
    private TextView mTvRole;
    private TextView mTvDepRole;
    private TextView mTvLastTime;

    private LinearLayout mLlActHolder;
    private LinearLayout mLlTel1;
    private TextView mTvTel1;
    private Button mBtnTel1;
    private Button mBtnSms1;
    private LinearLayout mLlTel2;
    private TextView mTvTel2;
    private Button mBtnTel2;
    private Button mBtnSms2;
    private LinearLayout mLlTel3;
    private TextView mTvTel3;
    private Button mBtnTel3;
    private Button mBtnSms3;
    private LinearLayout mLlSiXin;
    private Button mBtnSiXin;

    private LinearLayout mLlFangYuan;
    private TextView mTvFangYuan;
    private LinearLayout mLlKeYuan;
    private TextView mTvKeYuan;

    /**
     * Broker currently shown. showBroker sets it, even to null. onClick, updateOnlineStatus and
     * the admin callbacks read it, and the admin callbacks repaint from it.
     */
    private SyBrokerInfoVm mBroker;

    private String mBrokerId;
    private String mBrokerName;
    /**
     * Group-member entry passed by showQunCard. Its getWgRo role picks the role label and the
     * admin button, and the admin callbacks change it locally after the server accepts.
     */
    private SyAddressBook mAddressBook;

    private String mGroupId;
    private int mActionType;
    /**
     * Lets the caller of showQunCard allow the remove and admin panel; addQunOperation still hides
     * the panel on one's own card and for the owner.
     */
    private boolean mCanQunOperation;
    /**
     * Built at most once by addQunOperation and then only shown or hidden, so repeated showBroker
     * calls don't stack panels.
     */
    private View mQunOperationView;
    /**
     * Set only by the fallback request, when the broker lookup finds no record. onClick then also
     * uses its phone for the first row.
     */
    private OaUserInfo oaUserInfo;
    /**
     * Hides the listing rows and the last-login text in initView, and turns off the icon preview
     * in onClick.
     */
    private boolean IsFinance;
    /**
     * Also sent to the server by getBrokerInfo and passed on when the house listing opens.
     */
    private boolean IsCity;//是否来自城市经理
    /**
     * Store of broker ids with an unread badge. onCreate creates it before isExistBadge reads it.
     */
    private UnReadAddressBook dao;
    /**
     * 判断徽标是否存在
     */
    private boolean isexistBadge;

    /**
     * Returns without starting anything when the id is empty, so the activity always gets a
     * non-empty BrokerId. The name is only used as the title.
     */
    public static void show(Context context, String brokerId, String brokerName) {
        if (StringUtils.isEmpty(brokerId)) {
            return;
        }
        Intent intent = new Intent(context, BrokerCardActivity.class);
        intent.putExtra("BrokerId", brokerId);
        intent.putExtra("BrokerName", brokerName);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, plus the IsCity flag.
     */
    public static void show(Context context, String brokerId, String brokerName, boolean isCity) {
        if (StringUtils.isEmpty(brokerId)) {
            return;
        }
        Intent intent = new Intent(context, BrokerCardActivity.class);
        intent.putExtra("BrokerId", brokerId);
        intent.putExtra("BrokerName", brokerName);
        intent.putExtra("IsCity", isCity);
        context.startActivity(intent);
    }

    /**
     * Adds both flags. IsFinance hides the listing rows, and IsCity hides the client row and
     * changes the server query.
     */
    public static void show(Context context, String brokerId, String brokerName, boolean isfinance,boolean isCity) {
        if (StringUtils.isEmpty(brokerId)) {
            return;
        }
        Intent intent = new Intent(context, BrokerCardActivity.class);
        intent.putExtra("BrokerId", brokerId);
        intent.putExtra("BrokerName", brokerName);
        intent.putExtra("IsFinance", isfinance);
        intent.putExtra("IsCity", isCity);
        context.startActivity(intent);
    }

    /**
     * Puts the same extras as the four-argument show.
     */
    public static void showIsCity(Context context, String brokerId, String brokerName, boolean isCity) {
        if (StringUtils.isEmpty(brokerId)) {
            return;
        }
        Intent intent = new Intent(context, BrokerCardActivity.class);
        intent.putExtra("BrokerId", brokerId);
        intent.putExtra("BrokerName", brokerName);
        intent.putExtra("IsCity", isCity);
        context.startActivity(intent);
    }

    /**
     * The entry's id and name become BrokerId and BrokerName, and the whole entry goes along as a
     * Serializable extra. A null entry or an entry with an empty id starts nothing.
     */
    public static void showQunCard(Context context, SyAddressBook addressBook, String groupId,
                                   boolean canQunOperation) {
        if (addressBook == null || StringUtils.isEmpty(addressBook.getId())) {
            return;
        }
        Intent intent = new Intent(context, BrokerCardActivity.class);
        intent.putExtra("BrokerId", addressBook.getId());
        intent.putExtra("BrokerName", addressBook.getNa());
        intent.putExtra("AddressBook", addressBook);
        intent.putExtra("GroupId", groupId);
        intent.putExtra("GroupOperation", canQunOperation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // All extras and mActionType are set before super.onCreate. mPtrScroll is already used
        // right after super returns and is only created in getContentView, and initView reads
        // IsFinance, IsCity and mActionType.
        Intent intent = getIntent();
        mBrokerId = intent.getStringExtra("BrokerId");
        IsFinance = intent.getBooleanExtra("IsFinance", false);
        IsCity = intent.getBooleanExtra("IsCity", false);
        dao = new UnReadAddressBook();
        isexistBadge = isExistBadge();
        // The unread entry is deleted, and the refresh broadcast sent, only when online. Offline,
        // the badge stays until a later visit.
        if (isexistBadge && BrokerApplication.isNetworkConnected()) {
            dao.delete(mBrokerId);
            BrokerBroadcast.broadcastAction(BrokerBroadcast.ACTION_ADDRESSBOOK_FRESH);
        }
        mBrokerName = intent.getStringExtra("BrokerName");
        mAddressBook = (SyAddressBook) intent.getSerializableExtra("AddressBook");
        mGroupId = intent.getStringExtra("GroupId");
        mCanQunOperation = intent.getBooleanExtra("GroupOperation", false);
        // Example: showQunCard with a group id gives ACTION_GROUPCARD. Every show overload leaves
        // both extras null, which gives ACTION_BROKERCARD.
        if (mAddressBook != null && mGroupId != null) {
            mActionType = ACTION_GROUPCARD;
        } else {
            mActionType = ACTION_BROKERCARD;
        }
        super.onCreate(savedInstanceState);

        // First load. The container calls getPage, which runs getData.
        mPtrScroll.loadInitialPage(true);
    }

    /**
     * 获取用户信息
     */
    private void GetOaUserInfor() {
        // Fallback used only when getBrokerInfo gets a successful reply with an empty or null
        // broker list.
        ApiInputParams params = new ApiInputParams("id", mBrokerId);
        OpenApi.getOaUserInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // A status code of 1 counts as success, as in every other request here.
                if (apiReturn != null && 1 == apiReturn.getStatusCode()) {
                    System.out.println(apiReturn.getExtend());
                    oaUserInfo = apiReturn.fromExtend(OaUserInfo.class);
                    // Rows 2 and 3, the last-login text and the chat row are hidden before the
                    // parse result is checked. So even a null oaUserInfo leaves only the first
                    // phone row.
                    mLlTel2.setVisibility(View.GONE);
                    mLlTel3.setVisibility(View.GONE);
                    mTvLastTime.setVisibility(View.GONE);
                    mLlSiXin.setVisibility(View.GONE);//屏蔽对接人员

                    if (oaUserInfo != null) {
                        // Each missing field becomes empty text instead of keeping what an earlier
                        // paint showed.
                        UiHelper.setImage(oaUserInfo.getImg(), mIcon, null);
                        if (!StringUtils.isEmpty(oaUserInfo.getN())) {
                            mTvName.setText(oaUserInfo.getN());
                        } else {
                            mTvName.setText("");
                        }
                        if (!StringUtils.isEmpty(oaUserInfo.getP())) {
                            mTvTel1.setText("电话:  " + oaUserInfo.getP());
                        } else {
                            mTvTel1.setText("");
                        }
                        if (!StringUtils.isEmpty(oaUserInfo.getCn())) {
                            mTvDepRole.setText(oaUserInfo.getCn());
                        } else {
                            mTvDepRole.setText("");
                        }
                    }

                }
            }
        });
    }

    /**
     * 判断该好友名片是否存在未读徽标
     */
    private boolean isExistBadge() {
        // Linear scan over the stored ids. An empty list returns false.
        List<String> unRead = dao.getUnRead();
        if (unRead.size() != 0) {
            for (int i = 0; i < unRead.size(); i++) {
                // mBrokerId is the receiver; every show method guarantees it is non-empty.
                if (mBrokerId.equals(unRead.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    protected View getContentView() {
        // The page number and refresh flag are ignored; the initial load and every pull-to-refresh
        // reload the same card.
        mPtrScroll = new PtrScrollContent(this, R.layout.content_broker_card) {
            @Override
            protected void getPage(int page, boolean isFromRefresh) {
                getData();
            }

        };
        return mPtrScroll.getView();
    }

    @Override
    protected void initView() {
        super.initView();
        // The base class's right-hand button isn't used on this screen.
        mBtnRight.setVisibility(View.GONE);


        int ScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // The header is 45% of the screen width in integer math; for example, 1080 px wide gives
        // 1080 * 45 / 100 = 486 px high.
        int ScreenHight = ScreenWidth * 45 / 100;
        Bitmap bit = ImageUtils.clipImage(getResources(), R.drawable.header_bg, ScreenWidth,
                ScreenHight);

        mLlHeader = (LinearLayout) findViewById(R.id.ll_header);
        // The header background is clipped to that size.
        mLlHeader.setBackgroundDrawable(new BitmapDrawable(getResources(), bit));

        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mIcon.setOnClickListener(this);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvRole = (TextView) findViewById(R.id.tv_qun_role);
        // Stays hidden unless showBroker runs in group mode and makes it visible.
        mTvRole.setVisibility(View.GONE);
        mTvDepRole = (TextView) findViewById(R.id.tv_dep_role);
        mTvLastTime = (TextView) findViewById(R.id.tv_lasttime);

        mLlActHolder = (LinearLayout) findViewById(R.id.ll_act_holder);
        mLlTel1 = (LinearLayout) findViewById(R.id.ll_tel1_row);
        mLlTel1.setOnClickListener(this);
        mTvTel1 = (TextView) findViewById(R.id.tv_tel1);
        mBtnTel1 = (Button) findViewById(R.id.btn_tel1);
        mBtnTel1.setOnClickListener(this);
        mBtnSms1 = (Button) findViewById(R.id.btn_sms1);
        mBtnSms1.setOnClickListener(this);
        mLlTel2 = (LinearLayout) findViewById(R.id.ll_tel2_row);
        mLlTel2.setOnClickListener(this);
        mTvTel2 = (TextView) findViewById(R.id.tv_tel2);
        mBtnTel2 = (Button) findViewById(R.id.btn_tel2);
        mBtnTel2.setOnClickListener(this);
        mBtnSms2 = (Button) findViewById(R.id.btn_sms2);
        mBtnSms2.setOnClickListener(this);
        mLlTel3 = (LinearLayout) findViewById(R.id.ll_tel3_row);
        mLlTel3.setOnClickListener(this);
        mTvTel3 = (TextView) findViewById(R.id.tv_tel3);
        mBtnTel3 = (Button) findViewById(R.id.btn_tel3);
        mBtnTel3.setOnClickListener(this);
        mBtnSms3 = (Button) findViewById(R.id.btn_sms3);
        mBtnSms3.setOnClickListener(this);
        mLlSiXin = (LinearLayout) findViewById(R.id.ll_sixin_row);
        mLlSiXin.setOnClickListener(this);
        mBtnSiXin = (Button) findViewById(R.id.btn_sixin);
        mBtnSiXin.setOnClickListener(this);

        mLlFangYuan = (LinearLayout) findViewById(R.id.ll_fangyuan_row);
        mLlFangYuan.setOnClickListener(this);
        mTvFangYuan = (TextView) findViewById(R.id.tv_fangyuan);
        mLlKeYuan = (LinearLayout) findViewById(R.id.ll_keyuan_row);
        mLlKeYuan.setOnClickListener(this);
        mTvKeYuan = (TextView) findViewById(R.id.tv_keyuan);

        // These stay hidden for the whole visit, because showBroker never sets their visibility,
        // only their text.
        if (IsFinance) {//对接人员隐藏以下3项
            mLlFangYuan.setVisibility(View.GONE);//他的房源
            mLlKeYuan.setVisibility(View.GONE);//他的客源
            mTvLastTime.setVisibility(View.GONE);//最后登录时间
        }
        // Only the client row is hidden; the house listing still shows and opens with IsCity.
        if (IsCity) {  //隐藏客源
            mLlKeYuan.setVisibility(View.GONE);
        }

        // Relies on mActionType and mBrokerName, which onCreate sets before super.onCreate.
        updateTitle();
    }

    private void getData() {
        BrokerInfoDao dao = new BrokerInfoDao();
        // The cache is read first. If it holds no data for this broker, the page falls through to
        // the network branch.
        SyBrokerInfoVm broker = dao.getBrokerInfo(mBrokerId);
        if (broker != null) {
            showBroker(broker);
            getBrokerInfo(mBrokerId);
            // Loading ends at once because cached data is on screen; getBrokerInfo's callback
            // calls loadComplete again when its reply arrives.
            mPtrScroll.loadComplete();
        } else {
            // Without a cache, the loading indicator ends only in getBrokerInfo's callback.
            getBrokerInfo(mBrokerId);
        }
    }

    /**
     * One's own card gets a fixed title in both modes. Another broker's plain card uses the name
     * passed in, and another member's group card uses a fixed group title.
     */
    private void updateTitle() {
        if (mActionType == ACTION_BROKERCARD) {
            if (BrokerConfig.getInstance().isSelf(mBrokerId)) {
                setTitle("我的名片");
            } else {
                setTitle(mBrokerName);
            }
        } else if (mActionType == ACTION_GROUPCARD) {
            if (BrokerConfig.getInstance().isSelf(mBrokerId)) {
                setTitle("我的群名片");
            } else {
                setTitle("群名片");
            }
        }
    }

    /**
     * Repaints the whole card from one record. It runs for cached data, for each matching network
     * record, and again after an admin role change.
     */
    private void showBroker(SyBrokerInfoVm broker) {
        mBroker = broker;
        // A null record clears mBroker and leaves the views as they were.
        if (mBroker == null) {
            return;
        }

        UiHelper.setImage(mBroker.getIcon(), mIcon, null);

        // Every repaint sends a new online-status request.
        updateOnlineStatus();

        mTvName.setText(mBroker.getNa());

        // Joins the first department and the first role with four spaces. For example, dep
        // ["Sales"] and ro ["Lead"] give "Sales    Lead"; with no department only the role shows,
        // and with neither the text is null.
        String depRole = null;
        if (mBroker.getDep() != null && mBroker.getDep().size() > 0) {
            depRole = mBroker.getDep().get(0);
        }
        if (mBroker.getRo() != null && mBroker.getRo().size() > 0) {
            if (!StringUtils.isEmpty(depRole)) {
                depRole = depRole + "    " + mBroker.getRo().get(0);
            } else {
                depRole = mBroker.getRo().get(0);
            }

        }
        mTvDepRole.setText(depRole);
        // Label only; the time is appended by the updateOnlineStatus callback.
        mTvLastTime.setText("最后登录时间:  ");

        // The action holder is hidden only when all three phones are empty and the card is one's
        // own, since the chat row makes it visible otherwise.
        boolean showActionRow = false;

        if (!StringUtils.isEmpty(mBroker.getTel1())) {
            mLlTel1.setVisibility(View.VISIBLE);
            mTvTel1.setText("电话1:  " + mBroker.getTel1());
            showActionRow = true;
        } else {
            mLlTel1.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(mBroker.getTel2())) {
            mLlTel2.setVisibility(View.VISIBLE);
            mTvTel2.setText("电话2:  " + mBroker.getTel2());
            showActionRow = true;
        } else {
            mLlTel2.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(mBroker.getTel3())) {
            mLlTel3.setVisibility(View.VISIBLE);
            mTvTel3.setText("电话3:  " + mBroker.getTel3());
            showActionRow = true;
        } else {
            mLlTel3.setVisibility(View.GONE);
        }

        // No private chat with oneself.
        if (BrokerConfig.getInstance().isSelf(mBrokerId)) {
            mLlSiXin.setVisibility(View.GONE);
        } else {
            mLlSiXin.setVisibility(View.VISIBLE);
            showActionRow = true;
        }
        if (showActionRow) {
            mLlActHolder.setVisibility(View.VISIBLE);
        } else {
            mLlActHolder.setVisibility(View.GONE);
        }

        // The house and client counts come from getSr and getBr.
        mTvFangYuan.setText("他的房源 (" + String.valueOf(mBroker.getSr()) + ")");
        mTvKeYuan.setText("他的客源 (" + String.valueOf(mBroker.getBr()) + ")");

        if (mActionType == ACTION_GROUPCARD) {
            // Roles map as -1 visitor, 0 member, 1 admin and 2 owner, each with its own
            // background. Any other value leaves the label visible with its previous text.
            int role = mAddressBook.getWgRo();
            mTvRole.setVisibility(View.VISIBLE);
            if (role == -1) {
                mTvRole.setText("游客");
                mTvRole.setBackgroundResource(R.drawable.round_bg4);
            } else if (role == 0) {
                mTvRole.setText("普通成员");
                mTvRole.setBackgroundResource(R.drawable.round_bg3);
            } else if (role == 1) {
                mTvRole.setText("管理员");
                mTvRole.setBackgroundResource(R.drawable.round_bg2);
            } else if (role == 2) {
                mTvRole.setText("群主");
                mTvRole.setBackgroundResource(R.drawable.round_bg1);
            }
            addQunOperation();
        }
    }

    /**
     * Asks for this broker's online state and stores every returned entry in the cache. Only the
     * entry whose id matches updates mBroker's online flag and the last-login text.
     */
    private void updateOnlineStatus() {
        ApiInputParams params = new ApiInputParams("Ids", mBroker.getId());
        OpenApi.getBrokerOnline(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {

                    SyBrokerOnlineList list = apiReturn.fromExtend(SyBrokerOnlineList.class);
                    if (list != null && list.size() > 0) {
                        BrokerInfoDao dao = new BrokerInfoDao();
                        for (SyBrokerOnlineVm vm : list) {
                            dao.updateOnline(vm);
                            if (mBroker.getId().equals(vm.getId())) {
                                mBroker.setOl(vm.getOl());
                                // The time shown is mBroker's own getLt, formatted by
                                // friendlyTime.
                                mTvLastTime.setText("最后登录时间:  "
                                        + StringUtils.friendlyTime(mBroker.getLt(), false));
                            }
                        }
                    }
                }
            }
        });
    }

    private void addQunOperation() {
        // The panel is hidden when the caller gave no permission, when the card is one's own, or
        // when the member is the owner (role 2).
        if (!mCanQunOperation || BrokerConfig.getInstance().isSelf(mBroker.getId())
                || mAddressBook.getWgRo() == 2) {
            if (mQunOperationView != null) {
                mQunOperationView.setVisibility(View.GONE);
            }
            return;
        }
        // The admin button's text and listener are bound only here, while the panel is built;
        // later calls just toggle visibility.
        if (mQunOperationView == null) {
            mQunOperationView = LayoutInflater.from(this).inflate(R.layout.panel_qun_number_operation,
                    null);
            addContentView(mQunOperationView);
            Button btnRemove = (Button) mQunOperationView.findViewById(R.id.btn_remove);
            btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeQunMember();
                }
            });

            Button btnUpdateAdmin = (Button) mQunOperationView.findViewById(R.id.btn_update_admin);
            // Role 0 gets "set admin" and role 1 gets "cancel admin". Role -1 leaves the button
            // with its layout text and no listener.
            if (mAddressBook.getWgRo() == 0) {
                btnUpdateAdmin.setText(R.string.qun_set_admin);
                btnUpdateAdmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setQunAdmin();
                    }
                });
            } else if (mAddressBook.getWgRo() == 1) {
                btnUpdateAdmin.setText(R.string.qun_cancel_admin);
                btnUpdateAdmin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelQunAdmin();
                    }
                });
            }
        }
        mQunOperationView.setVisibility(View.VISIBLE);
    }

    private void getBrokerInfo(final String id) {
        Log.v("getttt");
        ApiInputParams params = new ApiInputParams("Ids", id);
        // The city flag travels with the id and may change what the server returns.
        params.put("IsCity", IsCity);
        OpenApi.getBrokerInfo(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                // Called first on every reply, including null and failed ones, so the loading
                // indicator always stops.
                mPtrScroll.loadComplete();
                if (apiReturn != null && apiReturn.getStatusCode() == 1) {

                    SyBrokerInfoList list = apiReturn.fromExtend(SyBrokerInfoList.class);
                    if (list != null && list.size() > 0) {
                        BrokerInfoDao dao = new BrokerInfoDao();

                        // Every returned record is cached, but only the one whose id matches
                        // repaints the card.
                        for (SyBrokerInfoVm vm : list) {
                            dao.saveOrUpdate(vm);
                            if (vm.getId().equals(id)) {
                                showBroker(vm);
                            }
                        }
                    } else {
                        // Reached only on a successful status with no records. A failed status
                        // does nothing more.
                        GetOaUserInfor();
                    }
                }
            }
        });
    }

    /**
     * Checks login and network, asks for confirmation, then removes the member from mGroupId.
     */
    private void removeQunMember() {
        if (!BrokerApplication.checkLoginAndNetwork(true)) {// 没有网络
            return;
        }
        new SyMessageDialog(this, 2)
                .setTitleText("确定将该成员移出本群吗?")
                .setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        ApiInputParams params = new ApiInputParams(new String("Id"), mGroupId);
                        params.put("Mid", mAddressBook.getId());
                        OpenApi.removeWorkGroupMember(params, new ApiResponseBase() {
                            @Override
                            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                                if (apiReturn != null) {
                                    if (apiReturn.getStatusCode() == 1) {
                                        UiHelper.showToast(BrokerCardActivity.this, "已移除",
                                                R.drawable.ok);
                                        BrokerBroadcast.broadcastRemoveQunMember(mGroupId,
                                                mAddressBook.getId());
                                        // The member is no longer in the group, so the card closes
                                        // after the removal broadcast.
                                        finish();
                                    } else if (!StringUtils.isEmpty(apiReturn.getTitle())) {
                                        UiHelper.showToast(BrokerCardActivity.this, apiReturn.getTitle(),
                                                R.drawable.error);
                                    }
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Promotes the member (Ty 1) without a confirmation dialog, unlike remove and cancel.
     */
    private void setQunAdmin() {
        if (!BrokerApplication.checkLoginAndNetwork(true)) {// 没有网络
            return;
        }
        ApiInputParams params = new ApiInputParams(new String("Id"), mGroupId);
        params.put("Mid", mAddressBook.getId());
        params.put("Ty", 1);
        OpenApi.updateWorkGroupAdmin(params, new ApiResponseBase() {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                if (apiReturn != null) {
                    if (apiReturn.getStatusCode() == 1) {
                        UiHelper.showToast(BrokerCardActivity.this, "已设置", R.drawable.ok);
                        BrokerBroadcast.broadcastSetQunAdmin(mGroupId, mAddressBook.getId());

                        // The role is updated locally and the card repainted, so the label reads
                        // admin without a reload.
                        mAddressBook.setWgRo(1);
                        showBroker(mBroker);
                    } else if (!StringUtils.isEmpty(apiReturn.getTitle())) {
                        UiHelper.showToast(BrokerCardActivity.this, apiReturn.getTitle(),
                                R.drawable.error);
                    }
                }
            }
        });
    }

    /**
     * Demotes the member to a regular member (Ty 0) after confirmation.
     */
    private void cancelQunAdmin() {
        if (!BrokerApplication.checkLoginAndNetwork(true)) {// 没有网络
            return;
        }
        new SyMessageDialog(this, 2).setTitleText("确定取消该成员的管理员权限吗?")
                .setPositiveButton("确定", new SyMessageDialog.OnClickListener() {
                    @Override
                    public void onClick(SyMessageDialog dialog) {
                        ApiInputParams params = new ApiInputParams(new String("Id"), mGroupId);
                        params.put("Mid", mAddressBook.getId());
                        params.put("Ty", 0);
                        OpenApi.updateWorkGroupAdmin(params, new ApiResponseBase() {
                            @Override
                            public void onResponse(boolean completed, ApiBaseReturn apiReturn) {
                                if (apiReturn != null) {
                                    if (apiReturn.getStatusCode() == 1) {
                                        UiHelper.showToast(BrokerCardActivity.this, "已取消",
                                                R.drawable.ok);
                                        BrokerBroadcast.broadcastCancelQunAdmin(mGroupId,
                                                mAddressBook.getId());

                                        // The local role drops to 0, so the repaint shows the
                                        // member label.
                                        mAddressBook.setWgRo(0);
                                        showBroker(mBroker);
                                    } else if (!StringUtils.isEmpty(apiReturn.getTitle())) {
                                        UiHelper.showToast(BrokerCardActivity.this, apiReturn.getTitle(),
                                                R.drawable.error);
                                    }
                                }
                            }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        // The icon preview is off for IsFinance cards.
        if (v == mIcon) {
            if (!IsFinance) {
                reviewIcon();
            }
        } else if (v == mLlTel1 || v == mBtnTel1) {
            // The first row serves both the broker record and the fallback user info; each
            // non-null source is passed to tackTel.
            if (mBroker != null) {
                tackTel(mBroker.getTel1());
            }
            if (oaUserInfo != null) {
                tackTel(oaUserInfo.getP());
            }
        } else if (v == mLlTel2 || v == mBtnTel2) {
            if (mBroker != null) {
                tackTel(mBroker.getTel2());
            }
        } else if (v == mLlTel3 || v == mBtnTel3) {
            if (mBroker != null) {
                tackTel(mBroker.getTel3());
            }
        } else if (v == mBtnSms1) {
            if (mBroker != null) {
                sendSms(mBroker.getTel1());
            }
            if (oaUserInfo != null) {
                sendSms(oaUserInfo.getP());
            }
        } else if (v == mBtnSms2) {
            if (mBroker != null) {
                sendSms(mBroker.getTel2());
            }
        } else if (v == mBtnSms3) {
            if (mBroker != null) {
                sendSms(mBroker.getTel3());
            }
        } else if (v == mLlSiXin || v == mBtnSiXin) {
            // Chat needs both a RongIM instance and a loaded broker, and it uses the broker's id
            // and name.
            if (RongIM.getInstance() != null
                    && mBroker != null) {
                RongIM.getInstance().startPrivateChat(this, mBroker.getId(),
                        mBroker.getNa());
            }
        } else if (v == mLlFangYuan) {
            // Both listing screens get the whole broker record; only the house listing also gets
            // IsCity.
            if (mBroker != null) {
                DemandOfBrokerActivity.showFangYuan(this, mBroker, IsCity);
            }
        } else if (v == mLlKeYuan) {
            if (mBroker != null) {
                DemandOfBrokerActivity.showKeYuan(this, mBroker);
            }
        }
    }

    private void reviewIcon() {
        // Nothing to preview until a broker record is loaded.
        if (mBroker == null) {
            return;
        }
        ImageBrowserActivity.reviewIcon(this, mBroker.getIcon());
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. When no
     * app can handle it, the exception is caught and a toast is shown.
     */
    private void tackTel(String tel) {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        } catch (Exception e) {
            UiHelper.showToast(this, "该设备无法拨打电话");
        }
    }

    /**
     * Like tackTel, when no app can send SMS the exception is caught and a toast is shown instead.
     */
    private void sendSms(String smsNumber) {
        // The smsto URI opens a composer addressed to the given number.
        Uri smsToUri = Uri.parse("smsto:" + smsNumber);

        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            UiHelper.showToast(this, "该设备无法发送短信");
        }
    }

}
