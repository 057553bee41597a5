// Stand-in for the map library's renderer (draws no tiles): the scale-bar overlay; it draws nothing.
package com.galredor.bigmap.views.overlay;

import com.galredor.bigmap.views.MapView;

public class ScaleBarOverlay extends Overlay {
	public ScaleBarOverlay(MapView mapView) {
	}

	public void setCentred(boolean centred) {
	}

	public void setScaleBarOffset(int x, int y) {
	}
}
