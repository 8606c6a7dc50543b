/* Plain stand-in of the Tencent LBS search client: a route from one point to another. */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public abstract class RoutePlanningParam {
    public enum DrivingPolicy { LEAST_DISTANCE }

    protected Location from, to;

    public String buildQuery() {
        return "from=" + from + "&to=" + to;
    }
}
