/* Plain stand-in of the Umeng share SDK: no target app is opened; each share is recorded and reported back as done. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /** "platform|url|title|description|thumb" or "platform|text" of each share, oldest first. */
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<String>());

    private final Activity mActivity;
    private UMWeb mWeb;
    private String mText;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        SHARED.add(mPlatform + "|" + (mWeb != null ? mWeb : mText));
        if (mListener == null) return;
        mListener.onStart(mPlatform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) mListener.onResult(mPlatform);
            }
        });
    }
}
