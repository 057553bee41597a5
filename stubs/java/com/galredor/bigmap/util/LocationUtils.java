// Stand-in for the map library's renderer (draws no tiles): picks the newest last-known location fix.
package com.galredor.bigmap.util;

import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
	/**
	 * The newer of the GPS and network providers' last-known fixes. A provider that has no fix, or
	 * that the app may not read (SecurityException), counts as none; null when neither has one.
	 */
	public static Location getLastKnownLocation(LocationManager locationManager) {
		if (locationManager == null) {
			return null;
		}
		Location gps = lastKnown(locationManager, LocationManager.GPS_PROVIDER);
		Location network = lastKnown(locationManager, LocationManager.NETWORK_PROVIDER);
		if (gps == null) {
			return network;
		}
		if (network == null) {
			return gps;
		}
		return network.getTime() > gps.getTime() ? network : gps;
	}

	private static Location lastKnown(LocationManager locationManager, String provider) {
		try {
			return locationManager.getLastKnownLocation(provider);
		} catch (SecurityException e) {
			return null;
		}
	}
}
