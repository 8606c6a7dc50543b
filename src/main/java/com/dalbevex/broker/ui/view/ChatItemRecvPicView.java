/*
 * Displays a picture received in a chat. The constructor limits the image to a fraction of the
 * screen and adds a tap handler. updateChat, which the base class calls once a message and its
 * sender are bound, reads the image reference out of a "[pic_...]" message. It then loads the
 * image from a local file or a URL. The stored reference is reused on tap to open the image
 * browser.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalbevex.broker.ui.UiHelper;
import com.dalbevex.broker.ui.activity.ImageBrowserActivity;
import com.dalbevex.broker.util.StringUtils;
import com.qualenia.broker.R;

import java.io.File;

public class ChatItemRecvPicView extends ChatItemView {

    private ImageView mIvRecv;
    private ProgressBar mPbRecv;

    private String mImgUrl;

    public ChatItemRecvPicView(Activity activity) {
        super(activity);

        mIvRecv = (ImageView) mView.findViewById(R.id.iv_receive);
        mPbRecv = (ProgressBar) mView.findViewById(R.id.pb_receive);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The limits are a third of the screen width and a quarter of its height, so a 1080x1920
        // screen gives at most 360x480 px. setAdjustViewBounds lets the image keep its aspect
        // ratio within these limits.
        int maxWidth = metrics.widthPixels / 3;
        int maxHeight = metrics.heightPixels / 4;
        mIvRecv.setAdjustViewBounds(true);
        mIvRecv.setMaxWidth(maxWidth);
        mIvRecv.setMaxHeight(maxHeight);
        mIvRecv.setMinimumWidth(50);
        mIvRecv.setMinimumHeight(50);
        mIvRecv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mImgUrl is assigned only after updateChat has parsed a picture message, so a tap
                // before that does nothing.
                if (mChat != null && !StringUtils.isEmpty(mImgUrl)) {
                    viewPicture(mImgUrl);
                }
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_chat_recv_pic;
    }

    @Override
    protected void updateChat() {
        String con = mChat.getCon();
        if (con.startsWith("[pic_") && con.indexOf("]") >= 0) {
            // Takes the text between the 5-character "[pic_" prefix and the first "]", with quotes
            // removed. A message without a "]" is not bound as a picture.
            String imgUrl = con.substring(5, con.indexOf("]")).replace("\"", "");
            // A "file:" prefix marks a local path, and substring(5) removes exactly that prefix:
            // "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg". Remote images show the progress bar,
            // which is handed to the loader.
            if (imgUrl.startsWith("file:")) {
                String filePath = imgUrl.substring(5);
                UiHelper.setImage(new File(filePath), mIvRecv, 200, 400, null);
            } else {
                mPbRecv.setVisibility(View.VISIBLE);
                UiHelper.setImage(imgUrl, mIvRecv, mPbRecv);
            }
            // The reference keeps its "file:" prefix so that viewPicture can choose the same
            // file-or-URL branch.
            mImgUrl = imgUrl;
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
