/*
 * Lets the user measure a path on the map by tapping points. Each finger lift on the map becomes a
 * point, and the haversine distance from the previous point is added to a running kilometre total.
 * A marker is then posted to the handler, which draws it with a new one-segment polyline. Tapped
 * points, markers, polylines and segment lengths are kept in parallel lists that the clear and
 * undo buttons shrink together. The map starts at the last known device location, or at a fixed
 * centre when there is none. onCreate runs initView before initData and initListener because both
 * use the views it finds.
 */
package com.galredor.unigisandroidproject.activity;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galredor.bigmap.api.IGeoPoint;
import com.galredor.bigmap.api.IMapController;
import com.galredor.bigmap.util.GeoPoint;
import com.galredor.bigmap.util.LocationUtils;
import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.ItemizedIconOverlay;
import com.galredor.bigmap.views.overlay.ItemizedOverlayWithFocus;
import com.galredor.bigmap.views.overlay.Marker;
import com.galredor.bigmap.views.overlay.OverlayItem;
import com.galredor.bigmap.views.overlay.Polyline;
import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.util.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:测距页面
 * 
 */
public class RangingActivity extends ActivityBase implements View.OnClickListener,
		View.OnTouchListener, GestureDetector.OnGestureListener {

	/**
	 * Scratch list for the newest segment. onTouch refills it with the previous and the new point,
	 * or only the new point on the first tap, and the handler hands it to the new polyline.
	 */
	List<GeoPoint> pts = new ArrayList<GeoPoint>();
	private ImageView img_zoom_in;
	private IMapController mOsmvController;
	private ImageView img_zoom_out;
	/**
	 * Controller used by the zoom buttons and by undo; initData points it at the same MapView
	 * controller that mOsmvController holds.
	 */
	private IMapController mapController;
	private ImageView img_locating;
	private LocationManager lm;
	private MapView mMapview;
	private ItemizedOverlayWithFocus<OverlayItem> mMyLocationOverlay;
	private LinearLayout rangingclear;
	private LinearLayout rangingpre;
	/**
	 * Running total of all segments in kilometres. It equals the sum of segmentDistances.
	 */
	private float totalDistance = 0;
	private float latbefore = 0;
	private float lngbefore = 0;
	private float latnow = 0;
	private float lngnow = 0;
	private TextView ranging_mile;
	/**
	 * In kilometres, so GetDistance and totalDistance are in km, matching the "公里" label.
	 */
	private static double EARTH_RADIUS = 6378.137;
	/**
	 * Markers in tap order. The first is drawn as the start and the last as the end, so icons are
	 * reassigned whenever this list changes.
	 */
	private List<Marker> markers = new ArrayList<Marker>();
	/**
	 * One polyline per tapped point: the first holds a single point and later ones join the
	 * previous point to the new one, so its size follows markers.
	 */
	private List<Polyline> polylines = new ArrayList<Polyline>();

	/**
	 * Tapped map points in order; the last entry is the start of the next segment.
	 */
	private List<IGeoPoint> points = new ArrayList<IGeoPoint>();
	/**
	 * Length of each segment, one entry per point after the first. Undo subtracts the last entry
	 * from totalDistance.
	 */
	private List<Float> segmentDistances = new ArrayList<Float>();
	private GestureDetector detector;

	private Location currentLocation = null;
	private LinearLayout iv_return;
	private Polyline line;
	/**
	 * Bound to the thread that created the activity. Message 0 carries the new marker from
	 * onTouch; the handler stores it, builds a red geodesic polyline from pts and redraws every
	 * marker and line.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				Marker model = (Marker) msg.obj;
				markers.add(model);
				mMapview.invalidate();
				line = new Polyline(context);
				line.setTitle("Central Park, NYC");
				line.setColor(getResources().getColor(R.color.red));
				line.setSubDescription(Polyline.class.getCanonicalName());
				line.setWidth(3.5f);
				line.setPoints(pts);
				line.setGeodesic(true);
				polylines.add(line);
				line.setOnClickListener(new Polyline.OnClickListener() {

					@Override
					public boolean onClick(Polyline polyline, MapView mapView,
							GeoPoint eventPos) {
						return false;
					}
				});

				// 起点绿色、终点蓝色、中间点普通图标
				for (int i = 0; i < markers.size(); i++) {
					Marker marker = markers.get(i);
					if (i == 0) {
						marker.setIcon(getResources().getDrawable(
								R.drawable.green_dian));
					} else if (i == markers.size() - 1) {
						marker.setIcon(getResources().getDrawable(
								R.drawable.blue_dian));
					} else {
						marker.setIcon(getResources().getDrawable(
								R.drawable.icon_routelist_road_sel));
					}
				}

				mMapview.getOverlayManager().addAll(markers);
				mMapview.getOverlayManager().addAll(polylines);
				mMapview.invalidate();
			}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ranging_activity);
		initView();
		initData();
		initListener();
	}

	/**
	 * Centres the map at zoom 10, on the last known location when LocationUtils returns one and
	 * otherwise on a fixed coordinate. The location read here is the one the locate button reuses
	 * later.
	 */
	private void initData() {
		mOsmvController = mMapview.getController();

		lm = (LocationManager) getSystemService(LOCATION_SERVICE);

		currentLocation = LocationUtils.getLastKnownLocation(lm);

		if (currentLocation != null) {
			List<OverlayItem> items = new ArrayList<OverlayItem>();
			items.add(new OverlayItem("Hannover", "Tiny SampleDescription",
					new GeoPoint(currentLocation.getLatitude(), currentLocation
							.getLongitude())));
			mMyLocationOverlay = new ItemizedOverlayWithFocus<OverlayItem>(
					items,
					new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
						@Override
						public boolean onItemSingleTapUp(final int index,
								final OverlayItem item) {
							return true;
						}

						@Override
						public boolean onItemLongPress(final int index,
								final OverlayItem item) {
							return false;
						}
					}, context);

			// From here on both controller fields refer to the same controller.
			mapController = mOsmvController;
			mOsmvController.setZoom(10);
			GeoPoint myPosition = new GeoPoint(currentLocation.getLatitude(),
					currentLocation.getLongitude());
			mMapview.getController().animateTo(myPosition);

		} else {
			mapController = mMapview.getController();
			mapController.setZoom(10);
			// 设置中心点
			GeoPoint startPoint = new GeoPoint(34.7568711, 113.663221);
			mapController.setCenter(startPoint);
		}

	}

	/**
	 * Map touches go to onTouch. The map's own zoom buttons are turned off because img_zoom_in and
	 * img_zoom_out drive the controller directly.
	 */
	private void initView() {

		mMapview = (MapView) findViewById(R.id.mMapview);
		mMapview.setOnTouchListener(this);
		mMapview.setMultiTouchControls(true);
		mMapview.setBuiltInZoomControls(false);
		mMapview.setUseDataConnection(true);

		img_zoom_in = (ImageView) findViewById(R.id.img_zoom_in);
		iv_return = (LinearLayout) findViewById(R.id.iv_return);
		img_zoom_out = (ImageView) findViewById(R.id.img_zoom_out);
		img_locating = (ImageView) findViewById(R.id.img_locating);
		rangingclear = (LinearLayout) findViewById(R.id.rangingclear);
		rangingpre = (LinearLayout) findViewById(R.id.rangingpre);
		ranging_mile = (TextView) findViewById(R.id.ranging_mile);

	}

	private void initListener() {
		img_zoom_in.setOnClickListener(this);
		img_zoom_out.setOnClickListener(this);
		img_locating.setOnClickListener(this);
		rangingclear.setOnClickListener(this);
		rangingpre.setOnClickListener(this);
		iv_return.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.img_zoom_in:
			mapController.zoomIn();
			break;
		case R.id.img_zoom_out:
			mapController.zoomOut();
			break;
		// Recentres only when initData found a location; otherwise the button does nothing.
		case R.id.img_locating:
			if (currentLocation != null) {
				mOsmvController.setZoom(10);
				GeoPoint myPosition = new GeoPoint(
						currentLocation.getLatitude(),
						currentLocation.getLongitude());
				mMapview.getController().animateTo(myPosition);
			}
			break;
		case R.id.rangingclear:
			// Every list and the total are reset together, so the next tap starts a new path.
			// Clearing the overlay manager removes all drawn markers and lines.
			points.clear();
			markers.clear();
			polylines.clear();
			segmentDistances.clear();
			totalDistance = 0;
			ranging_mile.setText("0米");
			mMapview.getOverlayManager().clear();
			mMapview.invalidate();
			break;
		// With taps A, B, C (segments d1, d2), undo drops C and d2, leaves the total at d1,
		// recentres on B and removes the B–C polyline. From A, B only, undo drops B, which leaves
		// just the start marker, so everything resets and the label shows 0. With empty lists it
		// only clears and redraws an empty overlay.
		case R.id.rangingpre:
			// 撤销上一个测量点
			MyLog.i(">>>>>>>>>>marksize" + markers.size());
			// The overlay manager is emptied first and refilled from markers and polylines at the
			// end, so the map shows the lists as this undo leaves them.
			mMapview.getOverlayManager().clear();
			// Undo keeps at least one entry in points and segmentDistances. When only the start marker
			// would remain, everything is reset below, since one point has no distance.
			if (points.size() > 1) {
				points.remove(points.size()-1);
			}
			if (segmentDistances.size() > 1) {
				totalDistance -= segmentDistances.remove(segmentDistances.size()-1);
			} else if (segmentDistances.size() == 0) {
				totalDistance = 0;
			}
			if (markers.size() > 1) {
				markers.remove(markers.get(markers.size() - 1));
				if (markers.size() == 1) {
					points.clear();
					markers.clear();
					polylines.clear();
					segmentDistances.clear();
					totalDistance = 0;
					ranging_mile.setText("0米");
				} else {
					// The total is shown to 4 decimals; a whole number drops its ".0", e.g. 12.0 becomes "12".
					String totalText = (Math.round(totalDistance * 10000) / 10000.0 + "").replaceAll("\\.0$", "");
					// A total that rounds to zero is shown as 0 metres instead of a kilometre
					// value.
					if (totalText.equals("0")) {
						ranging_mile.setText("0米");
					} else {
						// Recentres at zoom 10 on the last remaining point, which is the new end
						// of the path.
						mapController = mMapview.getController();
						mapController.setZoom(10);
						// 设置中心点
						GeoPoint startPoint = (GeoPoint) points.get(points.size()-1);
						mapController.setCenter(startPoint);
						ranging_mile.setText(totalText+"公里");
					}
				}
			} else if (markers.size() == 1) {
				points.clear();
				markers.clear();
				polylines.clear();
				segmentDistances.clear();
				totalDistance = 0;
				ranging_mile.setText("0米");
			}
			// Drops the polyline of the undone segment. Each tap added one marker and one
			// polyline, so the two lists stay the same length.
			if (polylines.size() > 1) {
				polylines.remove(polylines.get(polylines.size() - 1));
			}
			for (int i = 0; i < markers.size(); i++) {
				Marker marker = markers.get(i);
				if (i == 0) {
					marker.setIcon(getResources().getDrawable(
							R.drawable.green_dian));
				} else if (i == markers.size() - 1) {
					marker.setIcon(getResources().getDrawable(
							R.drawable.blue_dian));
				} else {
					marker.setIcon(getResources().getDrawable(
							R.drawable.icon_routelist_road_sel));
				}
			}

			mMapview.getOverlayManager().addAll(markers);
			mMapview.getOverlayManager().addAll(polylines);
			mMapview.invalidate();
			break;

		default:
			break;
		}
	}

	/**
	 * The gesture callbacks do nothing and return false, so no gesture is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each ACTION_UP on the map adds a point; other actions pass through without effect.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The screen pixel where the finger lifted is turned into a map coordinate.
			IGeoPoint clickMap = mMapview.getMapPoint((int) event.getX(),
					(int) event.getY());

			Marker pointMarker = new Marker(mMapview);
			pointMarker.setDraggable(false);
			pointMarker.setPosition(new GeoPoint(clickMap.getLatitude(),
					clickMap.getLongitude()));
			pointMarker.setIcon(getResources().getDrawable(
					R.drawable.icon_routelist_road_sel));
			pointMarker.setInfoWindow(null);
			// pts is reset so the handler's polyline gets only this tap's segment.
			pts.clear();
			// The first tap has no previous point, so it adds no distance and no segment entry.
			// This is why segmentDistances holds one entry fewer than points.
			if (points.size() > 0) {
				IGeoPoint previousPoint = points.get(points.size() - 1);
				
				double distance = GetDistance(
						(float) previousPoint.getLatitude(), 
						(float) previousPoint.getLongitude(),
						(float) clickMap.getLatitude(),
						(float) clickMap.getLongitude());
				segmentDistances.add((float)distance);
				totalDistance += distance;
				// For example, segments of 2.0 and 0.5 give "2.5" with the km suffix, and a total
				// of 3.0 prints "3". A total that rounds to 0 leaves the label empty.
				String totalText = (Math.round(totalDistance * 10000) / 10000.0 + "").replaceAll("\\.0$", "");
				if (totalText.equals("0")) {
					ranging_mile.setText("");
				} else {
					ranging_mile.setText(totalText + "公里");
				}
				pts.add(new GeoPoint(points.get(points.size() - 1)
						.getLatitude(), points.get(points.size() - 1)
						.getLongitude()));

			}
			
			pts.add(new GeoPoint(clickMap.getLatitude(),
					clickMap.getLongitude()));
			// The point is appended only after the distance step, because that step reads the
			// previous last entry.
			points.add(clickMap);
			// Drawing is posted to the handler rather than done here. Returning false lets the
			// MapView still receive the event for panning and zooming.
			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = pointMarker;
			handler.sendMessage(msg);
		}
		return false;
	}

	/**
	 * Degrees to radians, e.g. 90 becomes π/2.
	 */
	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}

	/**
	 * Great-circle distance in km by the haversine formula. Example: two points one degree of
	 * latitude apart on one meridian give 2·asin(sin 0.5°) = 0.017453 rad; times 6378.137 that is
	 * 111.3195 km, rounded to 4 decimals.
	 */
	public static double GetDistance(double lat1, double lng1, double lat2,
			double lng2) {
		double radLat1 = rad(lat1);
		double radLat2 = rad(lat2);
		// a and b are the latitude and longitude differences in radians, and s is the central
		// angle between the points.
		double a = radLat1 - radLat2;
		double b = rad(lng1) - rad(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Rounding to 4 decimals of a kilometre keeps 0.1 m, and the running total adds these
		// rounded values.
		s = Math.round(s * 10000) / 10000.0;
		return s;
	}

}
