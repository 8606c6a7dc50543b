/* Plain stand-in of the Tencent raster map SDK: the settings of a line to add. */
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private int color = 0xff000000;
    private boolean geodesic;

    public PolylineOptions addAll(List<LatLng> points) { this.points.addAll(points); return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public boolean isGeodesic() { return geodesic; }
}
