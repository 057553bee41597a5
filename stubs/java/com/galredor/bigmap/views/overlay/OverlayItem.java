// Stand-in for the map library's renderer (draws no tiles): one titled point for an item overlay.
package com.galredor.bigmap.views.overlay;

import com.galredor.bigmap.util.GeoPoint;

public class OverlayItem {
	private final String title;
	private final String snippet;
	private final GeoPoint point;

	public OverlayItem(String title, String snippet, GeoPoint point) {
		this.title = title;
		this.snippet = snippet;
		this.point = point;
	}
}
