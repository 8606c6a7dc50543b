/*
 * Shows a "nearby location" panel: a title row plus a small map centred on one point with a single
 * marker. The constructor inflates panel_info and wires the title so a tap opens XiaoQuMapActivity
 * with the last bound name and coordinates. bind stores the name and coordinates first, then draws
 * the map only for nonzero, in-range coordinates. A bind with zero or out-of-range values leaves
 * whatever the panel already shows.
 */
package com.dalbevex.broker.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidcube.util.LocalDisplay;
import com.dalbevex.broker.ui.activity.XiaoQuMapActivity;
import com.tencent.mapsdk.raster.model.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.ItemizedOverlay;
import com.tencent.tencentmap.mapsdk.map.MapController;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.OverlayItem;
import com.qualenia.broker.R;

public class DemandMapRowView {
    protected Activity mActivity;
    private LinearLayout mView;//整个listRow填充的view
    private TextView mTvTitle;
    private String mName;
    /**
     * Latitude and longitude in degrees. A value of exactly 0 in either one is treated as "no
     * coordinates", both here and in the click handler.
     */
    private double mLat,mLon;

    public DemandMapRowView(Activity activity) {
        this.mActivity = activity;

        mView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.panel_info, null);

        mTvTitle = (TextView)mView.findViewById(R.id.tv_info_title);
        mTvTitle.setText(R.string.weizhi_zhoubian);
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the fields at click time, so the map opens for the most recent bind, not
                // the one current when the listener was made.
                if(mLat==0||mLon==0)//没有坐标时不打开地图
                    return;
                XiaoQuMapActivity.showXiaoQuMap(mActivity,mName,mLat,mLon);
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void bind(String name,double lat,double lon) {
        mName = name;
        mLat = lat;
        mLon = lon;

        // The fields are set before these checks, so the title click still follows the new values
        // even when the map is not redrawn.
        if(mLat == 0 || mLon == 0) {
            return;
        }
        // Rejects values outside the valid degree ranges of -90..90 for latitude and -180..180 for
        // longitude.
        if(lat < -90 || lat > 90 || lon < -180 || lon > 180)
            return ;
        // Clearing the panel and re-adding the title stops maps from stacking on repeated binds.
        // It also detaches the title, so adding it again does not fail for already having a
        // parent.
        mView.removeAllViews();
        mView.addView(mTvTitle);

        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_loupan_detail_mapview, null);
        mView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(200));

        MapView mapView = (MapView) contentView.findViewById(R.id.mapview);

        // Converts degrees to the integer micro-degree form GeoPoint takes, truncating toward
        // zero. For example, 31.2304567 becomes 31230456.
        int latitudeE6 = (int)(mLat * 1E6);
        int longitudeE6 = (int)(mLon * 1E6);
        GeoPoint point = new GeoPoint(latitudeE6, longitudeE6);
        // Scale controls, scrolling, zooming and focus are all turned off, so touches do not move
        // the embedded map.
        mapView.getUiSettings().setScaleControlsEnabled(false);
        mapView.getUiSettings().setScrollGesturesEnabled(false);
        mapView.getUiSettings().setZoomGesturesEnabled(false);
        mapView.setFocusable(false);
        mapView.clearAllOverlays();
        MapController mapController = mapView.getController();
        mapController.setCenter(point);
        mapController.setZoom(17);

        MyItemizedOverlay itemizedoverlay = new MyItemizedOverlay(mActivity, point, mName);
        mapView.addOverlay(itemizedoverlay);
    }

    /**
     * Overlay with exactly one marker: size() is fixed at 1 and createItem returns the same item
     * for any index. populate() runs only after item is assigned, so it never reads a null item.
     */
    private class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {
        private OverlayItem item;

        public MyItemizedOverlay(Context context, GeoPoint point, String title) {
            super(context);

            item = new OverlayItem(point, title, "");

            populate();
        }

        protected OverlayItem createItem(int index) {
            return item;
        }

        public int size() {
            return 1;
        }
    }
}
