/* Plain stand-in of the Tencent LBS search client: a driving route request. */
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.Location;

public class DrivingParam extends RoutePlanningParam {
    private DrivingPolicy policy;

    public DrivingParam from(Location from) { this.from = from; return this; }
    public DrivingParam to(Location to) { this.to = to; return this; }
    public DrivingParam policy(DrivingPolicy policy) { this.policy = policy; return this; }

    @Override
    public String buildQuery() {
        return super.buildQuery() + (policy == null ? "" : "&policy=" + policy.name());
    }
}
