/* Plain stand-in of the Tencent location SDK: a place near a location fix. */
package com.tencent.map.geolocation;

public class TencentPoi {
    private final String name, address;
    private final double latitude, longitude, distance;

    public TencentPoi(String name, String address, double latitude, double longitude, double distance) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    /** metres from the fix */
    public double getDistance() { return distance; }
}
