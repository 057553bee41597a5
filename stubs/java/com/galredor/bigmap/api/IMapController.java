// Stand-in for the map library's renderer (draws no tiles): moves and zooms a map view at once.
package com.galredor.bigmap.api;

public interface IMapController {
	/** Sets the zoom level, clamped to what the view allows; returns the level now in effect. */
	int setZoom(int zoomLevel);

	/** Zooms in by one level; true when the level changed. */
	boolean zoomIn();

	/** Zooms out by one level; true when the level changed. */
	boolean zoomOut();

	void setCenter(IGeoPoint point);

	/** The stand-in does not animate: the centre is set immediately. */
	void animateTo(IGeoPoint point);
}
