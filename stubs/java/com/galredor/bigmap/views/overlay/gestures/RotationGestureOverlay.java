// Stand-in for the map library's renderer (draws no tiles): the two-finger rotation overlay; it does
// not rotate the map.
package com.galredor.bigmap.views.overlay.gestures;

import android.content.Context;

import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.Overlay;

public class RotationGestureOverlay extends Overlay {
	public RotationGestureOverlay(Context context, MapView mapView) {
	}
}
