/*
 * Receives the decoded bitmap, or the failure, from OpenApi.loadImage with size bounds.
 */
package com.dalbevex.api;

import android.graphics.Bitmap;

public interface ImageResponseListener {

    void onResponse(Bitmap bitmap);

    void onError(Exception e);

}
