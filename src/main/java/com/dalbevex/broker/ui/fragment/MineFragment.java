package com.dalbevex.broker.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.api.bean.SyMessageRemindVm;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.db.UnReadRelatedMeDao;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.GenJinActivity;
import com.dalbevex.broker.ui.activity.HistoryOrFavorActivity;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.ui.activity.IntegralSmartActivity;
import com.dalbevex.broker.ui.activity.LoginActivity;
import com.dalbevex.broker.ui.activity.MyIntegralActivity;
import com.dalbevex.broker.ui.activity.RelatedMeActivity;
import com.dalbevex.broker.ui.activity.SettingActivity;
import com.dalbevex.broker.ui.activity.TraceActivity;
import com.dalbevex.broker.ui.activity.UserInfoActivity;
import com.dalbevex.broker.ui.view.PtrScrollContent;
import com.dalbevex.broker.ui.widget.BadgeView;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import io.rong.imkit.RongIM;

/**
 * Profile tab showing the last broker's header, unread badges for integral and related-me, and
 * entry points to the personal screens. A broadcast receiver keeps it updated while the fragment
 * exists.
 */
public class MineFragment extends BaseTitlebarFragment implements View.OnClickListener {

    private View mView;
    private LinearLayout mLlHeader;
    private ImageView mIcon;
    private TextView mTvName;
    private TextView mTvDepRole;
    private TextView mTvBacklog;
    private TextView mTvIntegral;
    private TextView mTvTarget;
    private TextView mBtnLogout;
    private TextView mTvAboutMe;
    private TextView tv_history;
    private TextView tv_myfavor, tv_mine_integral_smart, tv_mine_genjin;
    private TextView tv_Companyname;
    private PtrScrollContent mPtrScroll;

    private BadgeView mBadgeAboutMe;
    private BadgeView mBadgeIntegral;
    private ImageView iv_renzheng;

    private BroadcastReceiver mReceiver;
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyBroker lastBroker = BrokerConfig.getInstance().getLastBroker();
        // The broker id is read once here and keys both badge counts. If the broker changes later,
        // the badges keep counting for the old id until the fragment is recreated. getLastBroker
        // must not be null at this point, though updateView allows for null.
        id = lastBroker.getBrokerId();
        // The receiver is registered in onCreate and removed in onDestroy, not per view.
        // Broadcasts can therefore arrive while the view is torn down, and the handlers touch view
        // fields.
        registBroadcast();
    }

    @Override
    public void onDestroy() {
        unregistBroadcast();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Badges are reread from the local store on every resume, because counts may change while
        // other screens are in front; the held reminder counts, which may have come before this
        // tab was shown, are shown over them.
        updateIntegralBadge();
        updateRelatedMeBadge();
        updateBadge();
    }

    @Override
    protected View getContentView() {
        // Pull-to-refresh ignores paging and only redraws the header from the cached broker.
        // Nothing is fetched from the network.
        mPtrScroll = new PtrScrollContent(getActivity(), R.layout.content_mine) {
            @Override
            protected void getPage(int page, boolean isRefresh) {
                getData(isRefresh);
            }
        };
        mView = mPtrScroll.getView();
        return mPtrScroll.getView();
    }

    @Override
    protected int getTitleResId() {
        return R.string.mine;
    }

    @Override
    protected int getTitlebarResId() {
        // -1 means no titlebar layout is supplied, so the title buttons are looked up in initView
        // instead.
        return -1;
    }

    @Override
    protected void onRightButtonClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @Override
    protected void onLeftButtonClick() {
        RelatedMeActivity.showRelatedMe(getActivity());
    }

    @Override
    protected void initView() {
        mLlHeader = (LinearLayout) mView.findViewById(R.id.ll_header);
        mIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        iv_renzheng = (ImageView) mView.findViewById(R.id.iv_renzheng);
        mIcon.setOnClickListener(this);
        mLlHeader.setOnClickListener(this);

        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        tv_Companyname = (TextView) mView.findViewById(R.id.tv_Companyname);
        mTvDepRole = (TextView) mView.findViewById(R.id.tv_dep_role);
        mTvAboutMe = (TextView) mView.findViewById(R.id.tv_relativeMe);
        mTvAboutMe.setOnClickListener(this);
        mTvBacklog = (TextView) mView.findViewById(R.id.tv_mine_backlog);
        mTvBacklog.setOnClickListener(this);
        mTvIntegral = (TextView) mView.findViewById(R.id.tv_mine_integral);
        mTvIntegral.setOnClickListener(this);
        tv_myfavor = (TextView) mView.findViewById(R.id.tv_myfavor);
        tv_myfavor.setOnClickListener(this);
        tv_history = (TextView) mView.findViewById(R.id.tv_history);
        tv_history.setOnClickListener(this);
        tv_mine_integral_smart = (TextView) mView.findViewById(R.id.tv_mine_integral_smart);
        tv_mine_integral_smart.setOnClickListener(this);
        tv_mine_genjin = (TextView) mView.findViewById(R.id.tv_mine_genjin_smart);
        tv_mine_genjin.setOnClickListener(this);
        mBtnLogout = (TextView) mView.findViewById(R.id.tv_logout);
        mBtnLogout.setOnClickListener(this);

        // The title buttons are optional in the layout, so each is null-checked below. mTvTitle is
        // not checked and must exist.
        mBtnLeft = content.findViewById(R.id.btn_titlebar_left);
        mBtnRight = content.findViewById(R.id.btn_titlebar_right);
        mTvTitle = (TextView) content.findViewById(R.id.tv_title);

        if (mBtnLeft != null) {
            mBtnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftButtonClick();
                }
            });
        }
        if (mBtnRight != null) {
            mBtnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightButtonClick();
                }
            });
        }
        mTvTitle.setText(R.string.mine);
        updateView();
    }

    /**
     * Fills the header from the cached broker. A null broker leaves the header untouched.
     */
    private void updateView() {
        SyBroker broker = BrokerConfig.getInstance().getLastBroker();
        if (broker != null) {
            if (!StringUtils.isEmpty(broker.getIconUrl())) {
                OpenApi.loadImage(ApiUrl.getPicUrl(broker.getIconUrl()), mIcon, null, true);
                Log.e("minefragment", broker.getIconUrl());
            }
            mTvName.setText(broker.getName());
            if (!StringUtils.isEmpty(broker.getCompanyName()))
                tv_Companyname.setText(broker.getCompanyName());
            String str = null;
            // Only the first department and first role are shown, joined by four spaces, for
            // example "Sales    Manager". With neither present, the text is set to null, which
            // clears it.
            if (broker.getDepartment() != null && broker.getDepartment().size() > 0) {
                str = broker.getDepartment().get(0);
            }
            if (broker.getRoles() != null && broker.getRoles().size() > 0) {
                if (!StringUtils.isEmpty(str))
                    str = str + "    " + broker.getRoles().get(0);
                else
                    str = broker.getRoles().get(0);
            }
            mTvDepRole.setText(str);
            // The certification mark is hidden rather than left as it was, so a later broker
            // without certification clears it.
            if (broker.isIsBrokerIconCertified())
                iv_renzheng.setVisibility(View.VISIBLE);
            else
                iv_renzheng.setVisibility(View.GONE);
        }
        if (BrokerApplication.isLogined()) {

        } else {

        }
    }

    /**
     * 更新积分角标
     */
    private void updateIntegralBadge() {
        // The badge is created lazily and anchored to its row. It sits 50dp in from the right
        // edge, vertically centred. It is reused on later calls, so the margins are applied only
        // once.
        int count = new UnReadRelatedMeDao().getIntegral(id);
        int paddingRight = LocalDisplay.dp2px(50);
        if (mBadgeIntegral == null) {
            mBadgeIntegral = new BadgeView(getActivity(), mTvIntegral);
            mBadgeIntegral.setBadgeGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            mBadgeIntegral.setBadgeMargins(0, 0, paddingRight, 0);
        }
        // A zero count hides the badge. Any nonzero value, including a negative one, is shown as
        // text.
        if (count != 0) {
            mBadgeIntegral.setText(count + "");
            mBadgeIntegral.show();
        } else
            mBadgeIntegral.hide();
    }

    /**
     * 更新与我相关角标
     */
    private void updateRelatedMeBadge() {
        // Same scheme as the integral badge, but it uses the review count for the related-me row.
        int count = new UnReadRelatedMeDao().getReview(id);
        int paddingRight = LocalDisplay.dp2px(50);
        if (mBadgeAboutMe == null) {
            mBadgeAboutMe = new BadgeView(getActivity(), mTvAboutMe);
            mBadgeAboutMe.setBadgeGravity(Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT);
            mBadgeAboutMe.setBadgeMargins(0, 0, paddingRight, 0);
        }
        if (count != 0) {
            mBadgeAboutMe.setText(count + "");
            mBadgeAboutMe.show();
        } else
            mBadgeAboutMe.hide();
    }

    /**
     * Variant that reads counts from the in-memory reminder held by the application rather than
     * from the local store. Only positive counts show a badge. A badge that was never created is
     * not created just to hide it.
     */
    private void updateBadge() {
        int paddingRight = LocalDisplay.dp2px(50);
        // messageRemind must be non-null here.
        SyMessageRemindVm vm = BrokerApplication.messageRemind;
        if (vm.getReview() > 0) {
            if (mBadgeAboutMe == null) {
                mBadgeAboutMe = new BadgeView(getActivity(), mTvAboutMe);
                mBadgeAboutMe.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                mBadgeAboutMe.setBadgeMargins(0, 0, paddingRight, 0);
            }
            mBadgeAboutMe.setText(vm.getReview() + "");
            mBadgeAboutMe.show();
        } else {
            if (mBadgeAboutMe != null)
                mBadgeAboutMe.hide();
        }

        if (vm.getIntegral() > 0) {
            if (mBadgeIntegral == null) {
                mBadgeIntegral = new BadgeView(getActivity(), mTvIntegral);
                mBadgeIntegral.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                mBadgeIntegral.setBadgeMargins(0, 0, paddingRight, 0);
            }
            mBadgeIntegral.setText(vm.getIntegral() + "");
            mBadgeIntegral.show();
        } else {
            if (mBadgeIntegral != null)
                mBadgeIntegral.hide();
        }
    }

    private void getData(boolean isRefresh) {
        updateView();
        // loadComplete must be called to end the refresh indicator, even though no data is loaded.
        mPtrScroll.loadComplete();
    }

    private void registBroadcast() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Message-remind shows the held reminder counts as badges. Login, logout and icon
                // changes redraw the header. The badge actions are checked independently, in a
                // second chain.
                if (BrokerBroadcast.ACTION_MESSAGE_REMIND.equals(action)) {
                    updateBadge();
                } else if (BrokerBroadcast.ACTION_LOGIN.equals(action)
                        || BrokerBroadcast.ACTION_LOGOUT.equals(action)
                        || BrokerBroadcast.ACTION_ICON_CHANGED.equals(action)) {
                    updateView();
                }
                if (BrokerBroadcast.ACTION_INTEGRAL_REMIND.equals(action)) {
                    updateIntegralBadge();
                } else if (BrokerBroadcast.ACTION_RELATEDME_REMIND.equals(action)) {
                    updateRelatedMeBadge();
                }
            }
        };
        BrokerBroadcast.registBroadcastReceiver(new String[]{
                BrokerBroadcast.ACTION_LOGIN,
                BrokerBroadcast.ACTION_LOGOUT,
                BrokerBroadcast.ACTION_MESSAGE_REMIND,
                BrokerBroadcast.ACTION_ICON_CHANGED,
                BrokerBroadcast.ACTION_INTEGRAL_REMIND,
                BrokerBroadcast.ACTION_RELATEDME_REMIND,
        }, mReceiver);
    }

    private void unregistBroadcast() {
        // mReceiver is not cleared after unregistering.
        if (mReceiver != null) {
            BrokerBroadcast.unregistBroadcastReceiver(mReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mIcon) {
            SyBroker broker = BrokerConfig.getInstance().getLastBroker();
            if (broker != null)
                ImageBrowserActivity.reviewIcon(getActivity(), broker.getIconUrl());
        } else if (v == mTvAboutMe) {
            RelatedMeActivity.showRelatedMe(getActivity());
        } else if (v == mTvBacklog) {
            TraceActivity.show(getActivity());
        } else if (v == mTvIntegral) {
            MyIntegralActivity.show(getActivity());
        } else if (v == mTvTarget) {
        } else if (v == mLlHeader) {
            UserInfoActivity.show(getActivity());
        } else if (v == mBtnLogout) {
            doLogout();
        } else if (v == tv_history) {
            UiHelper.showToast(getActivity(), "该功能未开放");
        } else if (v == tv_myfavor) {
            HistoryOrFavorActivity.show(getActivity(), 1);
        } else if (v == tv_mine_integral_smart) {
            IntegralSmartActivity.show(getActivity());
        } else if (v == tv_mine_genjin) {
            GenJinActivity.show(getActivity(), true);
        }
    }

    private void doLogin() {
        if (BrokerApplication.checkNetwork()) {
            // The activity is finished before the login screen is started from it.
            getActivity().finish();
            LoginActivity.showLoginActivity(getActivity());
        }
    }

    /**
     * The server-side logout and the flag run only when the network is available and a session
     * exists. The IM logout and the jump to login always happen, so the user leaves this screen
     * even when offline.
     */
    private void doLogout() {
        if (BrokerApplication.checkNetwork()) {
            if (BrokerApplication.isLogined()) {
                BrokerApplication.logout();
                BrokerApplication.IsDoLogout = true;
            }
        }
        RongIM.getInstance().logout();
        getActivity().finish();
        LoginActivity.showLoginActivity(getActivity());
    }
}
