// Stand-in for the map library's renderer (draws no tiles): a view that keeps the map's centre, zoom,
// tile source and overlays, converts between view pixels and Web Mercator coordinates, and passes
// single taps to the overlays.
package com.galredor.bigmap.views;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galredor.bigmap.api.IGeoPoint;
import com.galredor.bigmap.api.IMapController;
import com.galredor.bigmap.tileprovider.MapTileProviderBasic;
import com.galredor.bigmap.tileprovider.tilesource.ITileSource;
import com.galredor.bigmap.util.GeoPoint;
import com.galredor.bigmap.views.overlay.Overlay;
import com.galredor.bigmap.views.overlay.OverlayManager;
import com.galredor.bigmap.views.util.constants.MapViewConstants;

import java.util.List;

public class MapView extends ViewGroup {
	/** Web Mercator's latitude limit, where the square world map ends. */
	private static final double MAX_LATITUDE = 85.05112878;
	private static final int TILE_SIZE = 256;

	private final OverlayManager overlayManager = new OverlayManager();
	private final MapTileProviderBasic tileProvider;
	private final Handler tileRequestCompleteHandler = new Handler(Looper.getMainLooper());
	private GeoPoint center = new GeoPoint(0, 0);
	private int zoomLevel = MapViewConstants.MINIMUM_ZOOMLEVEL;

	private final IMapController controller = new IMapController() {
		@Override
		public int setZoom(int zoom) {
			zoomLevel = clampZoom(zoom);
			invalidate();
			return zoomLevel;
		}

		@Override
		public boolean zoomIn() {
			int before = zoomLevel;
			return setZoom(before + 1) != before;
		}

		@Override
		public boolean zoomOut() {
			int before = zoomLevel;
			return setZoom(before - 1) != before;
		}

		@Override
		public void setCenter(IGeoPoint point) {
			center = new GeoPoint(point.getLatitude(), point.getLongitude());
			invalidate();
		}

		@Override
		public void animateTo(IGeoPoint point) {
			setCenter(point);
		}
	};

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		tileProvider = new MapTileProviderBasic(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public IMapController getController() {
		return controller;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public IGeoPoint getMapCenter() {
		return center;
	}

	/** The same live list as getOverlayManager(). */
	public List<Overlay> getOverlays() {
		return overlayManager;
	}

	public OverlayManager getOverlayManager() {
		return overlayManager;
	}

	public void setTileSource(ITileSource tileSource) {
		tileProvider.setTileSource(tileSource);
		zoomLevel = clampZoom(zoomLevel);
		invalidate();
	}

	public MapTileProviderBasic getTileProvider() {
		return tileProvider;
	}

	public Handler getTileRequestCompleteHandler() {
		return tileRequestCompleteHandler;
	}

	public void setMultiTouchControls(boolean on) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setUseDataConnection(boolean on) {
	}

	/** The map point shown at view pixel (x, y). */
	public IGeoPoint getMapPoint(int x, int y) {
		double world = worldSize();
		double worldX = lngToWorldX(center.getLongitude(), world) + x - getWidth() / 2.0;
		double worldY = latToWorldY(center.getLatitude(), world) + y - getHeight() / 2.0;
		double longitude = worldX / world * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldY / world))));
		return new GeoPoint(latitude, longitude);
	}

	/** The south-west corner of the view: the map point at pixel (0, height). */
	public IGeoPoint getMapMinPoint() {
		return getMapPoint(0, getHeight());
	}

	/** The north-east corner of the view: the map point at pixel (width, 0). */
	public IGeoPoint getMapMaxPoint() {
		return getMapPoint(getWidth(), 0);
	}

	/** The view pixel at which the given map point lies (the reverse of getMapPoint). */
	public PointF toPixels(IGeoPoint point) {
		double world = worldSize();
		double x = lngToWorldX(point.getLongitude(), world) - lngToWorldX(center.getLongitude(), world)
				+ getWidth() / 2.0;
		double y = latToWorldY(point.getLatitude(), world) - latToWorldY(center.getLatitude(), world)
				+ getHeight() / 2.0;
		return new PointF((float) x, (float) y);
	}

	/** A press is taken; a finger lift is a single tap, offered to the overlays from the top. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			overlayManager.onSingleTapUp(event, this);
		}
		return true;
	}

	private int clampZoom(int zoom) {
		int max = tileProvider.getTileSource().getMaximumZoomLevel();
		return Math.max(MapViewConstants.MINIMUM_ZOOMLEVEL, Math.min(zoom, max));
	}

	private double worldSize() {
		return TILE_SIZE * Math.pow(2, zoomLevel);
	}

	private static double lngToWorldX(double longitude, double world) {
		return (longitude + 180.0) / 360.0 * world;
	}

	private static double latToWorldY(double latitude, double world) {
		double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
		double sin = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
	}
}
