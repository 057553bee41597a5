// Stand-in for the map library's renderer (draws no tiles): the base of everything laid over the map;
// an overlay can be switched off and may take presses and taps.
package com.galredor.bigmap.views.overlay;

import android.view.MotionEvent;

import com.galredor.bigmap.views.MapView;

public abstract class Overlay {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** True when this overlay takes the press; by default it does not. */
	public boolean onDown(MotionEvent event, MapView mapView) {
		return false;
	}

	/** True when this overlay takes the single tap; by default it does not. */
	public boolean onSingleTapUp(MotionEvent event, MapView mapView) {
		return false;
	}
}
