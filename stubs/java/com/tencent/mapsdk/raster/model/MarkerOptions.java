/* Plain stand-in of the Tencent raster map SDK: the settings of a marker to add. */
package com.tencent.mapsdk.raster.model;

/**
 * Collects marker settings through chained setters. The defaults are visible, anchored at the
 * horizontal centre and bottom (0.5, 1), unrotated and without an icon.
 */
public class MarkerOptions {
    private LatLng position;
    private String title, snippet;
    private boolean visible = true;
    private float anchorU = 0.5f, anchorV = 1f, rotation;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public boolean isVisible() { return visible; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getRotation() { return rotation; }
    public BitmapDescriptor getIcon() { return icon; }
}
