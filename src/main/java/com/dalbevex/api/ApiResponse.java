/*
 * Turns Volley's success and error callbacks into one IApiCallback.onApiResult call that takes an
 * ApiStatus and an ApiBaseReturn. An error becomes a completed status carrying the HTTP status
 * code and the body text, paired with an ApiBaseReturn whose status code is -1. onResponse does
 * nothing. Success results reach the callback only when ApiRequest.deliverResponse calls
 * onApiResponse directly.
 */
package com.dalbevex.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class ApiResponse implements Response.Listener<ApiBaseReturn>,
        Response.ErrorListener {

    private String url;
    private IApiCallback callback;

    public ApiResponse(String url, IApiCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Stays 0 when Volley got no HTTP response. json stays null in that case, and also when
        // the body is empty.
        int status = 0;
        String json = null;
        if (error.networkResponse != null) {
            status = error.networkResponse.statusCode;
            if (error.networkResponse != null
                    && error.networkResponse.data != null
                    && error.networkResponse.data.length > 0) {
                try {
                    json = new String(error.networkResponse.data,
                            HttpHeaderParser
                                    .parseCharset(error.networkResponse.headers));
                } catch (UnsupportedEncodingException e) {
                    json = new String(error.networkResponse.data);
                }
            }
        }

        ApiStatus oldApi = new ApiStatus(url, true, status, json);
        ApiBaseReturn ret = new ApiBaseReturn();
        ret.setStatusCode(-1);
        onApiResponse(oldApi, ret);
    }

    @Override
    public void onResponse(ApiBaseReturn response) {
    }

    /**
     * With a null callback, every result is dropped.
     */
    public void onApiResponse(ApiStatus url, ApiBaseReturn ret) {
        if (callback != null) {
            callback.onApiResult(url, ret);
        }
    }

}
