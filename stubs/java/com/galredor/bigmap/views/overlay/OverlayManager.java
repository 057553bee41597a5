// Stand-in for the map library's renderer (draws no tiles): the map's live overlay list, which also
// offers presses and taps to the overlays from the top (last added) down.
package com.galredor.bigmap.views.overlay;

import android.view.MotionEvent;

import com.galredor.bigmap.views.MapView;

import java.util.ArrayList;

public class OverlayManager extends ArrayList<Overlay> {
	/** True as soon as an enabled overlay, asked from the top, takes the press. */
	public boolean onDown(MotionEvent event, MapView mapView) {
		Overlay[] overlays = toArray(new Overlay[size()]);
		for (int i = overlays.length - 1; i >= 0; i--) {
			if (overlays[i].isEnabled() && overlays[i].onDown(event, mapView)) {
				return true;
			}
		}
		return false;
	}

	/** True as soon as an enabled overlay, asked from the top, takes the single tap. */
	public boolean onSingleTapUp(MotionEvent event, MapView mapView) {
		Overlay[] overlays = toArray(new Overlay[size()]);
		for (int i = overlays.length - 1; i >= 0; i--) {
			if (overlays[i].isEnabled() && overlays[i].onSingleTapUp(event, mapView)) {
				return true;
			}
		}
		return false;
	}
}
