/*
 * Shows a picture sent in a chat, with a progress bar and a failure icon driven by the message
 * status. The constructor caps the image size and adds a tap handler. updateChat reads the image
 * reference out of a "[pic_...]" message and loads it from a local file or a URL. A tap on a
 * failed local image offers to resend the file, view it or cancel. Every other tap opens the image
 * browser directly.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalbevex.broker.BrokerApplication;
import com.dalbevex.broker.task.SendChatMessageTask;
import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.util.StringUtils;
import com.dalbevex.ui.dialog.SyMessageDialog;
import com.qualenia.broker.R;

import java.io.File;

public class ChatItemSendPicView extends ChatItemView {

    private ImageView mIvSend;

    private ImageView mIvSendFail;
    private ProgressBar mPbSend;

    private String mImgUrl;

    public ChatItemSendPicView(Activity activity) {
        super(activity);

        mIvSend = (ImageView) mView.findViewById(R.id.iv_send);
        mIvSendFail = (ImageView) mView.findViewById(R.id.iv_send_fail);
        mPbSend = (ProgressBar) mView.findViewById(R.id.pb_send);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The caps are one third of the screen width and one quarter of its height; a 720x1280
        // screen gives 240x320 px.
        int maxWidth = metrics.widthPixels / 3;
        int maxHeight = metrics.heightPixels / 4;
        mIvSend.setAdjustViewBounds(true);
        mIvSend.setMaxWidth(maxWidth);
        mIvSend.setMaxHeight(maxHeight);
        mIvSend.setMinimumWidth(50);
        mIvSend.setMinimumHeight(50);

        mIvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mImgUrl is set only once updateChat has parsed a picture, so a tap before that
                // is ignored.
                if (mChat != null && !StringUtils.isEmpty(mImgUrl)) {
                    imageClick();
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_send_pic;
    }

    @Override
    protected void updateChat() {
        String con = mChat.getCon();
        // For example, "[pic_file:/sdcard/a.jpg]" gives "file:/sdcard/a.jpg": substring starts
        // after the five-character "[pic_" and stops at the first "]".
        if (con.startsWith("[pic_") && con.indexOf("]") >= 0) {
            // A message without a closing "]" is not bound as a picture.
            String imgUrl = con.substring(5, con.indexOf("]")).replace("\"", "");
            if (imgUrl.startsWith("file:")) {
                String filePath = imgUrl.substring(5);
                UiHelper.setImage(new File(filePath), mIvSend, 200, 400, null);
            } else {
                // No progress bar is passed here, because mPbSend shows the sending status rather
                // than image loading.
                UiHelper.setImage(imgUrl, mIvSend, null);
            }
            mImgUrl = imgUrl;
        }
        // -1: sending, 1: send failed
        mPbSend.setVisibility(mChat.getStatus() == -1 ? View.VISIBLE : View.GONE);
        mIvSendFail.setVisibility(mChat.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    private void imageClick() {
        final String img = mImgUrl.replace("\"", "");
        // Only a failed send whose image is a local "file:" path can be resent. A failed remote
        // image just opens the browser.
        if (mChat.getStatus() == 1 && img.startsWith("file:")) {//本地发送失败的允许处理
            new SyMessageDialog(mActivity, 2).setTitleText("是否重新发送本条私信?").setPositiveButton("是", new SyMessageDialog.OnClickListener() {
                @Override
                public void onClick(SyMessageDialog v) {
                    // The dialog is dismissed before the checks, so it closes even when the login
                    // or network check stops the resend.
                    v.dismiss();

                    if (!BrokerApplication.checkLoginAndNetwork(true)) {
                        return;
                    }

                    SendChatMessageTask task = new SendChatMessageTask();
                    task.setBrokerId(mChat.getRe());
                    // The resend uploads the local file, with the "file:" prefix removed, rather
                    // than resending the message text.
                    task.setImgFile(new File(img.substring(5)));
                    task.setResend(true);
                    task.setResendId(mChat.getId());
                    SendChatMessageTask.doBackground(task);
                }
            }).setNeutralButton("查看图片", new SyMessageDialog.OnClickListener() {
                @Override
                public void onClick(SyMessageDialog v) {
                    // mImgUrl is passed with its prefix intact; viewPicture strips quotes again
                    // and picks the file or URL browser.
                    viewPicture(mImgUrl);
                    v.dismiss();
                }
            }).setNegativeButton("否", null).show();
        } else {
            viewPicture(mImgUrl);
        }
    }

    private void viewPicture(String imgPath) {
        if (StringUtils.isEmpty(imgPath)) {
            return;
        }
        imgPath = imgPath.replace("\"", "");
        if (imgPath.startsWith("file:")) {
            ImageBrowserActivity.browseImageFile(mActivity, new File(imgPath.substring(5)));
        } else {
            ImageBrowserActivity.browseImageUrl(mActivity, imgPath);
        }
    }

}
