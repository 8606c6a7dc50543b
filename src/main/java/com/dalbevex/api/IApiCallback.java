/*
 * Callback passed to each OpenApi request, receiving its status and returned data.
 */
package com.dalbevex.api;

public interface IApiCallback {

    void onApiResult(ApiStatus status, ApiBaseReturn ret);

}
