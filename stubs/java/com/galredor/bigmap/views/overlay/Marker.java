// Stand-in for the map library's renderer (draws no tiles): a point with an icon (anchored
// bottom-centre, at its intrinsic size) that reports taps on the icon to its click listener.
package com.galredor.bigmap.views.overlay;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.galredor.bigmap.util.GeoPoint;
import com.galredor.bigmap.views.MapView;

public class Marker extends Overlay {
	private GeoPoint position;
	private Drawable icon;
	private OnMarkerClickListener onMarkerClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker, MapView mapView);
	}

	public Marker(MapView mapView) {
	}

	/** The stand-in never drags markers. */
	public void setDraggable(boolean draggable) {
	}

	public void setPosition(GeoPoint position) {
		this.position = position;
	}

	public GeoPoint getPosition() {
		return position;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}

	/** The stand-in shows no info window; null (none) is what callers pass. */
	public void setInfoWindow(View infoWindow) {
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	/** True when the icon covers the pressed pixel. */
	@Override
	public boolean onDown(MotionEvent event, MapView mapView) {
		return hitTest(event, mapView);
	}

	/** With a click listener set and the icon under the tap: tells the listener and takes the tap. */
	@Override
	public boolean onSingleTapUp(MotionEvent event, MapView mapView) {
		if (onMarkerClickListener == null || !hitTest(event, mapView)) {
			return false;
		}
		onMarkerClickListener.onMarkerClick(this, mapView);
		return true;
	}

	private boolean hitTest(MotionEvent event, MapView mapView) {
		if (position == null || icon == null) {
			return false;
		}
		PointF anchor = mapView.toPixels(position);
		float width = Math.max(0, icon.getIntrinsicWidth());
		float height = Math.max(0, icon.getIntrinsicHeight());
		float left = anchor.x - width / 2f;
		float top = anchor.y - height;
		float x = event.getX();
		float y = event.getY();
		return x >= left && x <= left + width && y >= top && y <= anchor.y;
	}
}
