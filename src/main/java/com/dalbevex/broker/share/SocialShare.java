/*
 * Shows a share dialog for one SyShareVm and sends its link to the platform the user taps. The
 * static share builds an instance and calls showShare, which inflates the layout, makes this
 * object the listener of every row and shows the dialog. onClick routes the tapped row to share,
 * shareSms or copyUrl and then dismisses. The getters turn missing fields into empty strings, and
 * the thumbnail is loaded from the picture string the SyShareVm carries. One listener, built in
 * the constructor, toasts each outcome and reports the url after a successful share.
 */
package com.dalbevex.broker.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.api.bean.SyShareVm;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyCustomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.qualenia.broker.R;

public class SocialShare implements View.OnClickListener{

    /**
     * Host activity, used to inflate the dialog, build share actions, show toasts and reach the
     * clipboard.
     */
    private Activity mActivity;
    /**
     * Created in showShare and used by onClick, so it stays null until the dialog has been shown.
     */
    private SyCustomDialog mDlg;
    /**
     * Content to share; when null, share and shareSms return early and the getters return empty
     * values.
     */
    private SyShareVm mShare;
    /**
     * One callback passed to every share action this instance starts.
     */
    private UMShareListener umShareListener;

    public static void share(Activity context, SyShareVm shareVm) {
        new SocialShare(context, shareVm).showShare();
    }

    public SocialShare(Activity activity, SyShareVm shareVm) {
        this.mActivity = activity;
        this.mShare = shareVm;
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Logs the platform, toasts success, then sends the url to transmitGetIntegral
                // under the key "Re". The empty onResponse drops the reply, so a failed report is
                // silent.
                Log.d("plat", "platform" + platform);

                UiHelper.showToast(mActivity, "分享成功！", R.drawable.ok);

                // 客户端不接收返回积分
                OpenApi.transmitGetIntegral(new ApiInputParams("Re", getShareUrl()), new ApiResponseBase() {
                    @Override
                    public void onResponse(boolean completed, ApiBaseReturn aRet) {}
                });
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

    /**
     * Must run before any click, since onClick uses mDlg. Inflating with a null parent leaves the
     * root's layout to the dialog.
     */
    public void showShare() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View dlgView = inflater.inflate(R.layout.dlg_social_share, null);

        dlgView.findViewById(R.id.rl_item_wechat).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_wxcircle).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_qq).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_qzone).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_sina).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_txwb).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_sms).setOnClickListener(this);
        dlgView.findViewById(R.id.rl_item_url).setOnClickListener(this);
        // The cancel button id comes from the com.dalbevex.broker R class, not the app R class, so
        // both must define it.
        dlgView.findViewById(com.dalbevex.broker.R.id.btn_cancel).setOnClickListener(this);

        mDlg = new SyCustomDialog(mActivity);
        mDlg.setWidthRatio(0.85f); //先设置屏幕宽度比例, 再设置内容视图
        mDlg.setContentView(dlgView);

        mDlg.show();
    }

    /**
     * Returns getTt() only when StringUtils.isEmpty rejects it; null or "" both become "", so
     * UMWeb gets a non-null title.
     */
    private String getShareTitle() {
        if (mShare != null && !StringUtils.isEmpty(mShare.getTt())) {
            return mShare.getTt();
        }
        return "";
    }

    private String getShareContent() {
        if (mShare != null && !StringUtils.isEmpty(mShare.getCon())) {
            return mShare.getCon();
        }
        return "";
    }

    /**
     * The same fallback applies to the url, which feeds the web link, the SMS text, the clipboard
     * and the success report.
     */
    private String getShareUrl() {
        if (mShare != null && !StringUtils.isEmpty(mShare.getUrl())) {
            return mShare.getUrl();
        }
        return "";
    }

    /**
     * Uses the picture string only when it is non-empty and builds the image from it; otherwise
     * returns null, which share passes straight to setThumb. For example, getPic() returning ""
     * yields null.
     */
    private UMImage getShareImage() {
        String pic = null;
        if (mShare != null && !StringUtils.isEmpty(mShare.getPic())) {
            pic = mShare.getPic();
        }
        if (StringUtils.isEmpty(pic)) {
            return null;
        }else {
            return new UMImage(mActivity,pic);
        }

    }

    /**
     * Builds a web-link share from the four getters and hands it to the SDK with the common
     * callback; the outcome arrives later through umShareListener.
     */
    private void share(SHARE_MEDIA platform) {
        if (mShare == null) return;

        ShareAction shareAction = new ShareAction(mActivity);

        UMWeb web = new UMWeb(getShareUrl());
        web.setTitle(getShareTitle());
        web.setDescription("" + getShareContent());
        web.setThumb(getShareImage());

        shareAction.withMedia(web);
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }
    /**
     * SMS sends only the url as plain text, without title, description or thumbnail.
     */
    private void shareSms(SHARE_MEDIA platform) {
        if (mShare == null) return;

        ShareAction shareAction = new ShareAction(mActivity);

        shareAction.withText(getShareUrl());
        shareAction.setPlatform(platform).setCallback(umShareListener).share();
    }

    /**
     * Copies just the url, as plain text with a null label. An empty url still overwrites the
     * clipboard, and the toast still appears.
     */
    private void copyUrl() {
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData data = ClipData.newPlainText(null, getShareUrl());
        cm.setPrimaryClip(data);
        UiHelper.showToast(mActivity, "内容已复制到剪贴板");
    }

    @Override
    public void onClick(View view) {
        // Cancel is matched on its own, against the com.dalbevex.broker R id, and closes with
        // cancel() instead of the animated dismissal.
        if (view.getId() == com.dalbevex.broker.R.id.btn_cancel) {
            mDlg.cancel();
            return;
        }
        // Every row runs its action and then dismisses the dialog with animation; an id not listed
        // leaves the dialog open.
        switch (view.getId()) {
            case R.id.rl_item_wechat:
                share(SHARE_MEDIA.WEIXIN);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_wxcircle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_qq:
                share(SHARE_MEDIA.QQ);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_qzone:
                share(SHARE_MEDIA.QZONE);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_sina:
                share(SHARE_MEDIA.SINA);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_txwb:
                share(SHARE_MEDIA.ALIPAY);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_sms:
                shareSms(SHARE_MEDIA.SMS);
                mDlg.dismissWithAnimation();
                break;
            case R.id.rl_item_url:
                copyUrl();
                mDlg.dismissWithAnimation();
                break;
            default:
                break;
        }
    }

}
