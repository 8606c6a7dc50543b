/* Plain stand-in of the Tencent raster map SDK: a line kept by a map until removed. */
package com.tencent.mapsdk.raster.model;

import android.view.View;

import java.util.Collection;
import java.util.List;

public class Polyline {
    private final PolylineOptions options;
    private final Collection<Polyline> owner;
    private final View mapView;

    public Polyline(PolylineOptions options, Collection<Polyline> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }

    public List<LatLng> getPoints() { return options.getPoints(); }
    public int getColor() { return options.getColor(); }
}
