/* Plain stand-in of the Tencent LBS search client: a driving route reply. */
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.object.Location;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject extends RoutePlanningObject {
    public static class Result {
        public List<Route> routes = new ArrayList<Route>();
    }

    public static class Route {
        public String mode;
        public float distance;
        public float duration;
        public List<Location> polyline = new ArrayList<Location>();
    }

    public Result result = new Result();
}
