/* Plain stand-in of the Tencent LBS search client: a walking route reply (the app names its Route type only). */
package com.tencent.lbssearch.object.result;

public class WalkingResultObject extends RoutePlanningObject {
    public static class Route extends DrivingResultObject.Route {
    }
}
