/* Plain stand-in of the Tencent raster map SDK: the gestures and controls a MapView allows. */
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {
    boolean scaleControls = true, scrollGestures = true, zoomGestures = true;

    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
}
