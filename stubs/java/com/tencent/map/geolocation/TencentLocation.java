/* Plain stand-in of the Tencent location SDK: one location fix as delivered to a TencentLocationListener. */
package com.tencent.map.geolocation;

import java.util.ArrayList;
import java.util.List;

public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final double latitude, longitude;
    private final String name, address, city;
    private final List<TencentPoi> poiList;

    public TencentLocation(double latitude, double longitude, String name, String address, String city, List<TencentPoi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.city = city;
        this.poiList = poiList != null ? poiList : new ArrayList<TencentPoi>();
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /**
     * Altitude is always 0 and accuracy always 30 in this stub, unlike the real SDK, which reports
     * both for each fix.
     */
    public double getAltitude() { return 0; }
    public float getAccuracy() { return 30f; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getCity() { return city; }
    public List<TencentPoi> getPoiList() { return poiList; }
}
