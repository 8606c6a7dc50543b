/* Plain stand-in of the Tencent raster map SDK: moves a MapView's centre and zoom. */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint center) {
        mapView.center = center;
        mapView.refresh();
    }

    public void setZoom(int zoom) {
        mapView.zoom = zoom;
        mapView.refresh();
    }
}
