/* Plain stand-in of the Tencent LBS search client: receives a search reply on the main thread. */
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener {
    void onSuccess(int statusCode, BaseObject object);

    void onFailure(int statusCode, String message, Throwable error);
}
