package com.dalbevex.broker.bean;

import android.text.TextUtils;
import java.io.Serializable;

// 位置（地点）
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 315160897302758458L;
	private String Name;
	private String Address;
	private double Latitude;
	private double Longitude;
	private double Distance;

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		LocationInfo l = (LocationInfo) o;
		return Latitude == l.Latitude && Longitude == l.Longitude && TextUtils.equals(Name, l.Name) && TextUtils.equals(Address, l.Address);
	}

	@Override
	public int hashCode() {
		return Double.valueOf(Latitude).hashCode() * 31 + Double.valueOf(Longitude).hashCode();
	}

	@Override
	public String toString() {
		return Name;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public double getDistance() {
		return Distance;
	}

	public void setDistance(double distance) {
		Distance = distance;
	}
}
