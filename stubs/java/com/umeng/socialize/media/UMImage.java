/* Plain stand-in of the Umeng share SDK: a share picture given by URL, resource or bitmap. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Object mSource;

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }

    @Override
    public String toString() {
        return mSource instanceof Bitmap ? "bitmap" : String.valueOf(mSource);
    }
}
