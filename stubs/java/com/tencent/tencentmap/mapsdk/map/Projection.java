/* Plain stand-in of the Tencent raster map SDK: Web Mercator between points and a MapView's pixels. */
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    private double size() {
        return 256 * Math.pow(2, mapView.zoom);
    }

    private double x(GeoPoint p) {
        return (p.getLongitudeE6() / 1E6 + 180) / 360 * size();
    }

    private double y(GeoPoint p) {
        double lat = Math.toRadians(p.getLatitudeE6() / 1E6);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * size();
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        out.x = (int) Math.round(x(point) - x(mapView.center) + mapView.getWidth() / 2);
        out.y = (int) Math.round(y(point) - y(mapView.center) + mapView.getHeight() / 2);
        return out;
    }

    public GeoPoint fromPixels(int px, int py) {
        double x = x(mapView.center) + px - mapView.getWidth() / 2;
        double y = y(mapView.center) + py - mapView.getHeight() / 2;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size()))));
        return new GeoPoint((int) (lat * 1E6), (int) ((x / size() * 360 - 180) * 1E6));
    }
}
