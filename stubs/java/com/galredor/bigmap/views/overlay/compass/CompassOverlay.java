// Stand-in for the map library's renderer (draws no tiles): the compass overlay; it only remembers
// whether the compass is on and draws nothing.
package com.galredor.bigmap.views.overlay.compass;

import android.content.Context;

import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.Overlay;

public class CompassOverlay extends Overlay {
	private boolean compassEnabled;

	public CompassOverlay(Context context, InternalCompassOrientationProvider orientationProvider,
			MapView mapView) {
	}

	/** Turns the compass on; always succeeds. */
	public boolean enableCompass() {
		compassEnabled = true;
		return true;
	}

	public void disableCompass() {
		compassEnabled = false;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}
}
