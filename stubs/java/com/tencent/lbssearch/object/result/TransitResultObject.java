/* Plain stand-in of the Tencent LBS search client: a transit route reply (the app names its Route type only). */
package com.tencent.lbssearch.object.result;

public class TransitResultObject extends RoutePlanningObject {
    public static class Route extends DrivingResultObject.Route {
    }
}
