// Stand-in for the map library's renderer (draws no tiles): a point given by latitude and longitude.
package com.galredor.bigmap.api;

public interface IGeoPoint {
	double getLatitude();

	double getLongitude();
}
