/* Plain stand-in of the Tencent raster map SDK: a marker kept by a map until removed. */
package com.tencent.mapsdk.raster.model;

import android.view.View;
import android.view.animation.Animation;

import java.util.Collection;

public class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> owner;
    private final View mapView;

    public Marker(MarkerOptions options, Collection<Marker> owner, View mapView) {
        this.options = options;
        this.owner = owner;
        this.mapView = mapView;
    }

    public void remove() {
        owner.remove(this);
        mapView.invalidate();
    }

    public LatLng getPosition() { return options.getPosition(); }
    public String getTitle() { return options.getTitle(); }
    public String getSnippet() { return options.getSnippet(); }
    public boolean isVisible() { return options.isVisible(); }
    // no info window is drawn, so its animations are not kept
    public void setInfoWindowShowAnimation(Animation animation) {}
    public void setInfoWindowHideAnimation(Animation animation) {}
}
