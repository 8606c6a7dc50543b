/*
 * Shows a dialog that invites a client to rate the broker's service after a follow-up, and sends
 * the invitation over one of three channels. The static share constructs an instance and calls
 * showShare, which inflates the layout, keeps references to the clickable rows, picks the heading
 * from mType and shows the dialog. onClick compares the clicked view with those references and
 * calls share or shareSms before dismissing. share builds a web link from the broker stored in
 * BrokerConfig and followId, while shareSms sends the mUrl given by the caller.
 */
package com.dalbevex.broker.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevex.api.ApiUrl;
import com.dalbevex.api.bean.SyBroker;
import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.ui.dialog.SyCustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.qualenia.broker.R;

public class GenJinShare implements View.OnClickListener {


    private Activity mActivity;
    private SyCustomDialog mDlg;
    private UMShareListener umShareListener;
    /**
     * Follow-up id placed in the query of the rating link built by getShareUrl.
     */
    private String followId = "";
    private TextView mTvTilte;
    private RelativeLayout reWXChat;
    private RelativeLayout reWXCircle;
    private RelativeLayout reSms;
    private TextView mTvCancle;
    /**
     * 1 and 2 each select their own wording for both the dialog heading and the link text; any
     * other value selects the general wording.
     */
    private int mType;
    /**
     * Sent as-is by shareSms; the web share ignores it and builds its own link.
     */
    private String mUrl = "";

    public GenJinShare(Activity activity, String followId,int type,String mUrl) {
        this.mActivity = activity;
        this.followId = followId;
        this.mType = type;
        this.mUrl = mUrl;
        // Only toasts the outcome; nothing is reported on success.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

                UiHelper.showToast(mActivity, "分享成功！", R.drawable.ok);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                UiHelper.showToast(mActivity, "分享失败", R.drawable.error);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                UiHelper.showToast(mActivity, "分享已取消", R.drawable.error);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };
    }

    public static void share(Activity context, String followId,int type,String mUrl) {
        new GenJinShare(context, followId,type,mUrl).showShare();
    }

    /**
     * Sets the row and cancel fields that onClick matches by reference, so clicks are handled only
     * after this has run. For example, type 2 shows the second heading and any value other than 1
     * or 2 shows the third.
     */
    public void showShare() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dlg_genjin_share, null);

        mTvTilte = (TextView) dlgView.findViewById(R.id.tv_title);

        reWXChat = (RelativeLayout) dlgView.findViewById(R.id.rl_item_wechat);
        reWXChat.setOnClickListener(this);
        reWXCircle = (RelativeLayout) dlgView.findViewById(R.id.rl_item_wxcircle);
        reWXCircle.setOnClickListener(this);
        reSms = (RelativeLayout) dlgView.findViewById(R.id.rl_item_sms);
        reSms.setOnClickListener(this);
        mTvCancle = (TextView) dlgView.findViewById(R.id.tv_cancel);
        mTvCancle.setOnClickListener(this);

        if (mType == 1) {
            mTvTilte.setText("恭喜您顺利完成此次实勘");
        }else if (mType == 2) {
            mTvTilte.setText("恭喜您顺利完成此次带看");
        }else {
            mTvTilte.setText("恭喜您顺利完成此次跟进");
        }


        mDlg = new SyCustomDialog(mActivity);
        mDlg.setWidthRatio(0.85f); //先设置屏幕宽度比例, 再设置内容视图
        mDlg.setContentView(dlgView);

        mDlg.show();
    }

    private void share(SHARE_MEDIA platform) {

        ShareAction shareAction = new ShareAction(mActivity);

        UMWeb web = new UMWeb(getShareUrl());
        // The last broker supplies the certification flag and the name used in the description;
        // getShareUrl reads the same broker again to build the link.
        SyBroker currentBroker = BrokerConfig.getInstance().getLastBroker();
        //经纪人图标
        //如果经纪人没有认证 先使用默认logo代替
        if (currentBroker.isIsBrokerIconCertified()) {
            web.setThumb(new UMImage(mActivity, ApiUrl.getPicUrl(BrokerApplication.currBroker.getIconUrl())));
        }else {
            web.setThumb(new UMImage(mActivity,R.drawable.yilefang_logo));
        }

        //根据不同的分享内容 设置不同的字串
        if (mType == 1) {
            // The broker's name is joined into the description for types 1 and 2; the general text
            // for other types carries no name.
            web.setTitle("邀您评价经纪人实勘服务");
            web.setDescription("邀请您对"+currentBroker.getName()+"经纪人的实勘服务质量进行评价，该内容为安居宝官方评价消息，请放心使用！");
        }else if (mType == 2) {
            web.setTitle("邀您评价经纪人带看服务");
            web.setDescription("邀请您对"+currentBroker.getName()+"经纪人的带看服务质量进行评价，该内容为安居宝官方评价消息，请放心使用！");
        }else {
            web.setTitle("实堪带看经纪人服务评价");
            web.setDescription("请您给经纪人服务做评价");
        }

        shareAction.withMedia(web);
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }
    /**
     * Sends mUrl as plain text, independent of followId and the broker; whatever the caller
     * passed, null included, goes to the SDK unchanged.
     */
    private void shareSms(SHARE_MEDIA platform) {


        ShareAction shareAction = new ShareAction(mActivity);

        shareAction.withText(mUrl);
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }




    /**
     * Builds the rating link from the last broker's id and followId. The host depends on the
     * server base url that ApiUrl reports: one fixed value selects the public host and any other
     * value the test host. Returns "" when either the config or the broker is missing.
     */
    private String getShareUrl() {
        BrokerConfig brokerConfig = BrokerConfig.getInstance();
        if (brokerConfig != null) {
            SyBroker SyBroker = brokerConfig.getLastBroker();
            if (SyBroker != null) {
                //外网
                if (ApiUrl.getBASE_SERVER_URL().equals("http://erp-api.broker-site.example/")) {
                    return "http://wap.broker-site.example/WeiXin/AgentAppraisal?brokerId="+SyBroker.getBrokerId()+"&followId="+followId;
                }else {
                    //内网
                    return "http://wap.test.broker-site.example/WeiXin/AgentAppraisal?brokerId="+SyBroker.getBrokerId()+"&followId="+followId;
                }
            }
        }
        return "";
    }

    /**
     * Matches by reference against the fields set in showShare. Cancel uses the same animated
     * dismissal as the share rows, and any other view is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == reWXChat) {
            share(SHARE_MEDIA.WEIXIN);
            mDlg.dismissWithAnimation();
        }else if (view == reWXCircle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
            mDlg.dismissWithAnimation();
        }else if (view == reSms) {
            shareSms(SHARE_MEDIA.SMS);
            mDlg.dismissWithAnimation();
        }else if (view == mTvCancle) {
            mDlg.dismissWithAnimation();
        }

    }
}
