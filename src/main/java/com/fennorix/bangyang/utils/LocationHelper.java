/*
 * Reads the last known location once, at construction, trying GPS first and then the network
 * provider. Nothing refreshes it afterward.
 */
package com.fennorix.bangyang.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 最近一次已知位置，没有时经纬度为 0
 */
public class LocationHelper {
	private Location location;

	public LocationHelper(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Any exception, such as one from a missing location permission, is printed and leaves
		// location null, so both getters return 0.
		try {
			location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public double getLatitude() {
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}
}
