/* Compile-level stand-in of a JPush SDK internal: the device's network location as "lat,lng". */
package cn.jpush.android.cell;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationHelper implements LocationListener {
    private final LocationManager manager;
    private String info;
    private long updated;

    public LocationHelper(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public String getLocationInfo() { return info; }
    public long getLastUpdateTime() { return updated; }

    public boolean isEnabled() {
        return manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void startUpdates() {
        try {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) { // no location permission
        }
    }

    public void stopUpdates() {
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location l) {
        info = l.getLatitude() + "," + l.getLongitude();
        updated = System.currentTimeMillis();
    }

    @Override public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override public void onProviderEnabled(String provider) {}
    @Override public void onProviderDisabled(String provider) {}
}
