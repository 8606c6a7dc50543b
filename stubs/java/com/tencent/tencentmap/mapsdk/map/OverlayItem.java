/* Plain stand-in of the Tencent raster map SDK: one item of an ItemizedOverlay. */
package com.tencent.tencentmap.mapsdk.map;

import com.tencent.mapsdk.raster.model.GeoPoint;

public class OverlayItem {
    private final GeoPoint point;
    private final String title, snippet;
    private boolean dragable;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public GeoPoint getPoint() { return point; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public void setDragable(boolean dragable) { this.dragable = dragable; }
    public boolean isDragable() { return dragable; }
}
