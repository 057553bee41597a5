// Stand-in for the map library's renderer (draws no tiles): a line through map points; it keeps a copy
// of its points and ignores its style.
package com.galredor.bigmap.views.overlay;

import android.content.Context;

import com.galredor.bigmap.util.GeoPoint;
import com.galredor.bigmap.views.MapView;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
	private List<GeoPoint> points = new ArrayList<GeoPoint>();

	public interface OnClickListener {
		boolean onClick(Polyline polyline, MapView mapView, GeoPoint eventPos);
	}

	public Polyline(Context context) {
	}

	public void setTitle(String title) {
	}

	public void setSubDescription(String subDescription) {
	}

	public void setColor(int color) {
	}

	public void setWidth(float width) {
	}

	public void setGeodesic(boolean geodesic) {
	}

	/** Keeps a copy, so later changes to the caller's list do not move the line. */
	public void setPoints(List<GeoPoint> points) {
		this.points = new ArrayList<GeoPoint>(points);
	}

	public List<GeoPoint> getPoints() {
		return points;
	}

	/** The stand-in takes no taps on lines, so the listener is never called. */
	public void setOnClickListener(OnClickListener listener) {
	}
}
