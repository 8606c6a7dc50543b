/* Plain stand-in of the Tencent LBS search client: a web-service reply (status 0 = ok). */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
