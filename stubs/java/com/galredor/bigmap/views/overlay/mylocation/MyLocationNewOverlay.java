// Stand-in for the map library's renderer (draws no tiles): the my-location overlay; it only remembers
// whether showing the location is on and draws nothing.
package com.galredor.bigmap.views.overlay.mylocation;

import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.Overlay;

public class MyLocationNewOverlay extends Overlay {
	private boolean myLocationEnabled;

	public MyLocationNewOverlay(GpsMyLocationProvider myLocationProvider, MapView mapView) {
	}

	/** Turns showing the location on; always succeeds. */
	public boolean enableMyLocation() {
		myLocationEnabled = true;
		return true;
	}

	public void disableMyLocation() {
		myLocationEnabled = false;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}
}
