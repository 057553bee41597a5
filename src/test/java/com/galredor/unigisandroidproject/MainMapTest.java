/*
 * Robolectric tests of MainActivity's map screen that drive it through clicks, broadcasts,
 * simulated location fixes, taps and key events. open grants location permission before building
 * the activity, so the map starts with location access. The helpers read the map's centre, zoom,
 * overlays, tile source and marker icons for exact checks. Saved preferences and the shadow
 * LocationManager's last-known fix persist between the activities a test opens, which lets tests
 * compare a first and a second launch. Asynchronous work is flushed by idling the main looper or
 * waiting with TestSupport.await.
 */
package com.galredor.unigisandroidproject;

import static com.galredor.unigisandroidproject.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galredor.bigmap.api.IGeoPoint;
import com.galredor.bigmap.tileprovider.tilesource.TileSourceFactory;
import com.galredor.bigmap.util.GeoPoint;
import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.ItemizedOverlayWithFocus;
import com.galredor.bigmap.views.overlay.Marker;
import com.galredor.unigisandroidproject.model.PoiModel;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The main map screen: opening, zoom, base maps, locating, result markers, broadcasts, back. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	/**
	 * Permission is granted first so setup runs the activity's location path; setup drives the
	 * activity to the resumed state.
	 */
	private static ActivityController<MainActivity> open() {
		TestSupport.grantLocation();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static MapView map(MainActivity main) {
		return (MapView) main.findViewById(R.id.mMapview);
	}

	/**
	 * Compares centre to 1e-6 degrees and zoom exactly.
	 */
	private static void assertCentre(MapView map, double lat, double lng, int zoom) {
		IGeoPoint centre = map.getMapCenter();
		assertEquals(lat, centre.getLatitude(), 1e-6);
		assertEquals(lng, centre.getLongitude(), 1e-6);
		assertEquals(zoom, map.getZoomLevel());
	}

	/**
	 * Builds a GPS fix stamped with the current wall-clock time and elapsed-realtime clock.
	 */
	private static Location fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/**
	 * Reads, through the Robolectric shadow, which drawable resource the marker at overlay index i
	 * was created from.
	 */
	private static int iconOf(MapView map, int i) {
		return shadowOf(((Marker) map.getOverlays().get(i)).getIcon()).getCreatedFromResId();
	}

	@Test
	public void opensAtDefaultOrLastKnownLocation() {
		MapView map = map(open().get());
		// With no last-known location the map opens at the default centre, zoom 5, with no
		// overlays and the BIGMAP tiles.
		assertCentre(map, 34.7568711, 113.663221, 5);
		assertTrue(map.getOverlays().isEmpty());
		assertEquals(TileSourceFactory.BIGMAP, map.getTileProvider().getTileSource());

		Context app = map.getContext().getApplicationContext();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Sets a GPS last-known fix on the shared LocationManager so the next launch can use it.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(30.5, 114.3));
		map = map(open().get());
		// A second launch centres on that fix at zoom 10 and adds one focus overlay for it.
		assertCentre(map, 30.5, 114.3, 10);
		assertEquals(1, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof ItemizedOverlayWithFocus);
	}

	@Test
	public void locationGrantedAtFirstLaunchOpensTheMap() {
		// Built without a permission grant, as on a first launch; permission is granted only
		// afterwards.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.grantLocation();
		// Replays the permission result with request code 124 for both permissions granted.
		controller.get().onRequestPermissionsResult(124,
				new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		// Runs the work the permission result posted to the main looper before checking the
		// centre.
		shadowOf(Looper.getMainLooper()).idle();
		assertCentre(map(controller.get()), 34.7568711, 113.663221, 5);
	}

	@Test
	public void zoomButtonsChangeLevelByOne() {
		MainActivity main = open().get();
		main.findViewById(R.id.img_zoom_in).performClick();
		// Zoom starts at 5, so one zoom-in gives 6 and two zoom-outs give 4.
		assertEquals(6, map(main).getZoomLevel());
		main.findViewById(R.id.img_zoom_out).performClick();
		main.findViewById(R.id.img_zoom_out).performClick();
		assertEquals(4, map(main).getZoomLevel());
	}

	@Test
	public void baseMapSwitchIsSavedAndRestored() {
		ActivityController<MainActivity> controller = open();
		MainActivity main = controller.get();
		main.findViewById(R.id.change_map).performClick();
		// The switch button opens the base-map panel, and picking a map closes it.
		assertEquals(View.VISIBLE, main.findViewById(R.id.change_map_layout).getVisibility());
		main.findViewById(R.id.change_map_weixing).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.change_map_layout).getVisibility());
		// Pausing is what saves the choice and the zoom to preferences.
		controller.pause().resume();
		assertEquals(TileSourceFactory.BIGMAP_WEIXING_QUANGUO, map(main).getTileProvider().getTileSource());
		assertEquals(5, main.getSharedPreferences(MainActivity.PREFS_NAME, 0)
				.getInt(MainActivity.PREFS_ZOOM_LEVEL, 0));

		// A new activity reads the saved satellite source back, and the normal button then
		// switches to BIGMAP.
		MainActivity again = open().get();
		assertEquals(TileSourceFactory.BIGMAP_WEIXING_QUANGUO, map(again).getTileProvider().getTileSource());
		again.findViewById(R.id.change_map_normol).performClick();
		assertEquals(TileSourceFactory.BIGMAP, map(again).getTileProvider().getTileSource());
	}

	@Test
	public void locateCentresOnFirstFixAtZoom10() {
		MainActivity main = open().get();
		main.findViewById(R.id.img_locating).performClick();
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// The simulated fix goes to the activity's listener; idling the main looper delivers it.
		shadowOf(lm).simulateLocation(fix(31.2, 121.5));
		shadowOf(Looper.getMainLooper()).idle();
		assertCentre(map(main), 31.2, 121.5, 10);

		// the client stops after its first fix
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shadowOf(lm).simulateLocation(fix(39.9, 116.4));
		shadowOf(Looper.getMainLooper()).idle();
		// The centre must not move to the second fix.
		assertCentre(map(main), 31.2, 121.5, 10);
	}

	@Test
	public void resultMarkersShowDetailOnTap() {
		MainActivity main = open().get();
		MapView map = map(main);
		ArrayList<PoiModel> pois = new ArrayList<PoiModel>();
		for (int i = 0; i < 3; i++) {
			PoiModel poi = new PoiModel();
			poi.setName("地点" + i);
			poi.setLat(34 + i);
			// The three POIs lie at (34, 113), (35, 114) and (36, 115); street is left unset.
			poi.setLng(113 + i);
			poi.setProvince("河南省");
			poi.setCity("郑州市");
			poi.setDistrict("金水区");
			pois.add(poi);
		}
		Intent intent = new Intent(MainActivity.MAP_MARKER).putParcelableArrayListExtra("map_marker", pois)
				.putExtra("position", 1);
		main.sendBroadcast(intent);
		await(() -> map.getOverlays().size() == 3);
		assertCentre(map, 35, 114, 10);
		// Markers get icons marker1 to marker3 in list order.
		int[] icons = { R.drawable.marker1, R.drawable.marker2, R.drawable.marker3 };
		for (int i = 0; i < 3; i++) {
			assertEquals(icons[i], iconOf(map, i));
		}

		PointF pixel = map.toPixels(new GeoPoint(35, 114));
		// Taps three pixels above the second marker's point, inside its icon.
		TestSupport.tap(map, pixel.x, pixel.y - 3);
		View panel = main.findViewById(R.id.poi_linlay);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("地点1", ((TextView) main.findViewById(R.id.address_name)).getText().toString());
		// the missing street (null) is left out of the address
		assertEquals("河南省郑州市金水区", ((TextView) main.findViewById(R.id.address_position)).getText().toString());
		// Only the tapped marker switches to its highlighted icon; its neighbour keeps the normal
		// one.
		assertEquals(R.drawable.marker2_dianji, iconOf(map, 1));
		assertEquals(R.drawable.marker3, iconOf(map, 2));

		// A tap near the corner, away from every marker, hides the detail panel as INVISIBLE
		// rather than GONE.
		TestSupport.tap(map, 5, 5);
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void seeMapCentresOnZhengzhou() {
		MainActivity main = open().get();
		// Moves the map away first so the broadcast must really re-centre it.
		map(main).getController().setCenter(new GeoPoint(30, 120));
		main.sendBroadcast(new Intent(MainActivity.SEE_MAP));
		// The broadcast is handled asynchronously, so the test waits until zoom reaches 10.
		await(() -> map(main).getZoomLevel() == 10);
		assertCentre(map(main), 34.7568711, 113.663221, 10);
	}

	@Test
	public void backPressAsksForSecondPress() {
		MainActivity main = open().get();
		// A single back press must only show the toast and leave the activity running.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
	}
}
