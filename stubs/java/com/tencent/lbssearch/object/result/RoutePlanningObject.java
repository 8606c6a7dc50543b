/* Plain stand-in of the Tencent LBS search client: a route reply. */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

public class RoutePlanningObject extends BaseObject {
}
