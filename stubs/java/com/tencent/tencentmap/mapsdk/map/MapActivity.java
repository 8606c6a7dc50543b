/* Plain stand-in of the Tencent raster map SDK: the base screen of screens holding a MapView (a plain Activity). */
package com.tencent.tencentmap.mapsdk.map;

import android.app.Activity;

public class MapActivity extends Activity {
}
