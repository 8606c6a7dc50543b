/* Plain stand-in of the Tencent raster map SDK: an overlay of items drawn with one marker drawable (or as dots). */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.tencent.mapsdk.raster.model.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> {
    private final Drawable marker;
    private final List<Item> items = new ArrayList<Item>();
    private Item focus;

    public ItemizedOverlay(Drawable defaultMarker) {
        marker = defaultMarker;
    }

    public ItemizedOverlay(Context context) {
        marker = null;
    }

    protected static Drawable boundCenterBottom(Drawable d) {
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        d.setBounds(-w / 2, -h, w - w / 2, 0);
        return d;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public void setFocus(Item item) {
        focus = item;
    }

    public Item getFocus() {
        return focus;
    }

    protected boolean onTap(int index) {
        setFocus(items.get(index));
        return true;
    }

    public void onEmptyTap(GeoPoint point) {
    }

    public void draw(Canvas canvas, MapView mapView) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffe53935);
        for (Item item : items) {
            Point p = mapView.getProjection().toPixels(item.getPoint(), null);
            if (marker == null) {
                canvas.drawCircle(p.x, p.y, 10, paint);
            } else {
                canvas.save();
                canvas.translate(p.x, p.y);
                marker.draw(canvas);
                canvas.restore();
            }
        }
    }

    boolean tap(MapView mapView, int x, int y) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
            boolean hit = marker != null ? marker.getBounds().contains(x - p.x, y - p.y) : Math.hypot(x - p.x, y - p.y) <= 24;
            if (hit) {
                return onTap(i);
            }
        }
        return false;
    }
}
