// Stand-in for the map library's renderer (draws no tiles): a latitude/longitude pair in degrees.
package com.galredor.bigmap.util;

import com.galredor.bigmap.api.IGeoPoint;

public class GeoPoint implements IGeoPoint {
	private final double latitude;
	private final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public double getLatitude() {
		return latitude;
	}

	@Override
	public double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
