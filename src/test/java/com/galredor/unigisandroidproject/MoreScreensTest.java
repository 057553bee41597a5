/*
 * Drives the More menu and the screens behind it through Robolectric, mostly by clicking views and
 * reading the Intents each activity records as started. The server is started once for the class,
 * and location permission is granted before every test. Login and register get their SMS code
 * through StubServer.sharedCode: askCode fills phone and password and requests the code, and
 * register submits it on the same RegisterActivity, so askCode must come first. The ranging test
 * pins the last known GPS fix, then checks the shown distance with km and label and the overlays
 * with assertMap and text. The scan tests either start ScanWebviewActivity directly with a path
 * extra or feed hand-made camera frames to CaptureActivity.
 */
package com.galredor.unigisandroidproject;

import static com.galredor.unigisandroidproject.TestSupport.await;
import static com.galredor.unigisandroidproject.TestSupport.startedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galredor.bigmap.api.IGeoPoint;
import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.Marker;
import com.galredor.bigmap.views.overlay.Overlay;
import com.galredor.bigmap.views.overlay.Polyline;
import com.galredor.unigisandroidproject.activity.CaptureActivity;
import com.galredor.unigisandroidproject.activity.DownLoadActivity;
import com.galredor.unigisandroidproject.activity.FeedBackActivity;
import com.galredor.unigisandroidproject.activity.LoginActivity;
import com.galredor.unigisandroidproject.activity.MoreActivity;
import com.galredor.unigisandroidproject.activity.RangingActivity;
import com.galredor.unigisandroidproject.activity.RegisterActivity;
import com.galredor.unigisandroidproject.activity.ScanWebviewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The More menu and the screens it leads to (ranging, offline maps, feedback, login, register), and
 * the code scanner and the page a scanned code opens; login and register talk to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	/**
	 * Runs once before all tests of the class; login, register and the scan tests depend on the
	 * server it starts.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	/**
	 * Location permission is granted anew before each test, ahead of any activity being built.
	 */
	@Before
	public void permissions() {
		TestSupport.grantLocation();
	}

	/**
	 * Four entries are checked only by the Intent they start; the text and the icon for login both
	 * lead to LoginActivity. Feedback is actually started, to check that its return icon finishes
	 * it, and More's own return icon then finishes More.
	 */
	@Test
	public void moreMenuOpensItsScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.img_photo).performClick();
		MoreActivity more = startedActivity(main, MoreActivity.class);
		int[] entries = { R.id.rang_relay, R.id.offline_relay, R.id.tv_goto_login_page,
				R.id.img_goto_login_page };
		Class<?>[] screens = { RangingActivity.class, DownLoadActivity.class, LoginActivity.class,
				LoginActivity.class };
		// getNextStartedActivity takes the Intent off the queue, so each click's Intent is read
		// before the next click and entries[i] stays paired with screens[i]. A click that started
		// nothing leaves next null and fails on getComponent.
		for (int i = 0; i < entries.length; i++) {
			more.findViewById(entries[i]).performClick();
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
		more.findViewById(R.id.feed_lay).performClick();
		FeedBackActivity feedback = startedActivity(more, FeedBackActivity.class);
		feedback.findViewById(R.id.iv_return).performClick();
		assertTrue(feedback.isFinishing());
		more.findViewById(R.id.iv_return).performClick();
		assertTrue(more.isFinishing());
	}

	/**
	 * The fix at 30.5, 114.3 is set before the activity is built, and the locate button later has
	 * to bring the map back to exactly that point at zoom 10.
	 */
	@Test
	public void rangingMeasuresUndoesAndClears() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(30.5);
		here.setLongitude(114.3);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		RangingActivity ranging = Robolectric.buildActivity(RangingActivity.class).setup().get();
		MapView map = ranging.findViewById(R.id.mMapview);
		TextView mile = ranging.findViewById(R.id.ranging_mile);
		assertEquals(10, map.getZoomLevel());
		// The first two taps are only 4 and 3 pixels apart, so at zoom 10 that leg is under 1 km,
		// while the third tap is far enough for over 1 km. getMapPoint is read before each tap, so
		// the expected points are what the map resolves for those pixels.
		int[][] px = { { 40, 100 }, { 44, 103 }, { 150, 400 } };
		IGeoPoint[] p = new IGeoPoint[3];
		for (int i = 0; i < 3; i++) {
			p[i] = map.getMapPoint(px[i][0], px[i][1]);
			TestSupport.tap(map, px[i][0], px[i][1]);
			// Idling the main looper lets each tap's work finish before the next tap.
			shadowOf(Looper.getMainLooper()).idle();
		}
		double d1 = km(p[0], p[1]), d2 = km(p[1], p[2]);
		assertTrue(d1 > 0 && d1 < 1 && d2 > 1);
		// The label shows the sum of both legs to 4 decimals; for example, legs of 0.5 and 2.25 km
		// give 2.75公里.
		assertEquals(label(d1 + d2), mile.getText().toString());
		assertMap(map, p[0], p[1], p[2]);

		// The previous button drops the last point: the total falls to the first leg, the third
		// marker and the second segment go, and the centre's latitude becomes that of p[1].
		ranging.findViewById(R.id.rangingpre).performClick();
		assertEquals(label(d1), mile.getText().toString());
		assertMap(map, p[0], p[1]);
		assertEquals(p[1].getLatitude(), map.getMapCenter().getLatitude(), 1e-9);

		// Zoom moves one level per click from 10: in to 11, out twice to 9. Locating then resets
		// the zoom to 10 and the centre to the fixed GPS point.
		ranging.findViewById(R.id.img_zoom_in).performClick();
		assertEquals(11, map.getZoomLevel());
		ranging.findViewById(R.id.img_zoom_out).performClick();
		ranging.findViewById(R.id.img_zoom_out).performClick();
		assertEquals(9, map.getZoomLevel());
		ranging.findViewById(R.id.img_locating).performClick();
		assertEquals(10, map.getZoomLevel());
		assertEquals(30.5, map.getMapCenter().getLatitude(), 1e-9);
		assertEquals(114.3, map.getMapCenter().getLongitude(), 1e-9);

		// Clearing resets the label to 0米 and leaves no overlay at all, not even the first marker.
		ranging.findViewById(R.id.rangingclear).performClick();
		assertEquals("0米", mile.getText().toString());
		assertTrue(map.getOverlayManager().isEmpty());
		ranging.findViewById(R.id.iv_return).performClick();
		assertTrue(ranging.isFinishing());
	}

	/**
	 * The wrong code is the real one with an x in front. It must bring the wrong-code toast and
	 * start nothing. The same RegisterActivity then registers with the real code.
	 */
	@Test
	public void registerWithSmsCode() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String code = askCode(register, "15870031101", "pw1");
		register.<EditText>findViewById(R.id.edt_code).setText("x" + code);
		register.findViewById(R.id.btn_submit).performClick();
		// The toast appears only after the server's reply, so await polls for it instead of
		// reading it once.
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(register).getNextStartedActivity());
		register(register, code);
	}

	/**
	 * Uses a different phone number from registerWithSmsCode, since both run against the same
	 * class-wide server. The right password gives 登录成功 and a changed one gives 密码错误.
	 */
	@Test
	public void loginShowsServerAnswer() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		LoginActivity login = registerNewUser(register, "15870031102", "secret");
		login.<EditText>findViewById(R.id.edt_phone).setText("15870031102");
		login.<EditText>findViewById(R.id.edt_pwd).setText("secret");
		login.findViewById(R.id.btn_submit).performClick();
		await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		login.<EditText>findViewById(R.id.edt_pwd).setText("secret2");
		login.findViewById(R.id.btn_submit).performClick();
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The server address is loaded into the WebView and the text view is hidden. Plain ISBN text
	 * is shown in the text view and the WebView is gone. A volume-down key, unlike back, must not
	 * finish the page.
	 */
	@Test
	public void scanPageShowsWebPageOrText() {
		String url = System.getProperty("unigis.server") + "/app/version";
		ScanWebviewActivity web = scan(url);
		WebView page = web.findViewById(R.id.scan_web);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.scan_data).getVisibility());
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
		web.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(web.isFinishing());

		ScanWebviewActivity text = scan("ISBN 978-7-03-012345-6");
		assertEquals(View.GONE, text.findViewById(R.id.scan_web).getVisibility());
		TextView data = text.findViewById(R.id.scan_data);
		assertEquals(View.VISIBLE, data.getVisibility());
		assertEquals("ISBN 978-7-03-012345-6", data.getText().toString());
	}

	/**
	 * The camera is driven by hand. Firing the surface callbacks makes the activity start its
	 * preview. A flat grey frame must decode to nothing. A frame with a QR code of the server
	 * address drawn in must start ScanWebviewActivity with that address as path and finish the
	 * capture screen. Pausing then releases the camera.
	 */
	@Test
	public void scanEntryReadsACodeAndOpensItsPage() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.img_scan_relay).performClick();
		ActivityController<CaptureActivity> controller = Robolectric
				.buildActivity(CaptureActivity.class, shadowOf(more).getNextStartedActivity()).setup();
		CaptureActivity capture = controller.get();
		SurfaceView preview = capture.findViewById(R.id.capture_preview);
		// Calling surfaceCreated on every callback registered with the fake holder is what makes
		// the activity open its preview here.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		// The activity keeps its camera in a private field named camera, read by reflection so its
		// shadow can be checked.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		ShadowCamera shadow = shadowOf(camera);
		assertTrue(shadow.isPreviewing());
		assertEquals(preview.getHolder(), shadow.getPreviewDisplay());

		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV 4:2:0 preview frame holds width*height luminance bytes plus half as many chroma
		// bytes, hence the 3/2. A value of 128 everywhere gives a uniform grey image with no code
		// in it.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		shadow.invokePreviewCallback(frame);
		assertNull(shadowOf(capture).getNextStartedActivity());

		String url = System.getProperty("unigis.server");
		// The 300 by 300 code is written into the luminance plane only, shifted 170 columns right
		// and 90 rows down: dark modules become 0 and light ones 255. The preview must be at least
		// 470 wide and 390 high for the code not to wrap or overrun.
		BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				frame[(y + 90) * size.width + x + 170] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		shadow.invokePreviewCallback(frame);
		Intent page = shadowOf(capture).getNextStartedActivity();
		assertEquals(ScanWebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(url, page.getStringExtra("path"));
		assertTrue(capture.isFinishing());
		// Pausing after the finish is what releases the camera.
		controller.pause();
		assertTrue(shadow.isReleased());
	}

	/**
	 * Builds the page directly with the path extra, the same extra CaptureActivity puts on its
	 * Intent, so the page is tested without the camera.
	 */
	private static ScanWebviewActivity scan(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanWebviewActivity.class)
				.putExtra("path", path);
		return Robolectric.buildActivity(ScanWebviewActivity.class, intent).setup().get();
	}

	/** Gets a code for the phone and registers with it (the code the server sent); LoginActivity opens. */
	private static LoginActivity registerNewUser(RegisterActivity register, String phone, String password) {
		return register(register, askCode(register, phone, password));
	}

	/**
	 * Expects phone and password already filled by askCode. It enters the code, waits for the 注册成功
	 * toast and returns the LoginActivity that register started.
	 */
	private static LoginActivity register(RegisterActivity register, String code) {
		register.<EditText>findViewById(R.id.edt_code).setText(code);
		register.findViewById(R.id.btn_submit).performClick();
		await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		return startedActivity(register, LoginActivity.class);
	}

	/** Enters phone and password, taps get code and returns the code the server sent. */
	private static String askCode(RegisterActivity register, String phone, String password) {
		register.<EditText>findViewById(R.id.edt_phone).setText(phone);
		register.<EditText>findViewById(R.id.edt_pwd).setText(password);
		register.findViewById(R.id.tv_get_code).performClick();
		// Both conditions must hold: the server has recorded a code for this phone and the sent
		// toast has shown. So the code returned below is never null.
		await(() -> StubServer.sharedCode(phone) != null
				&& "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		return StubServer.sharedCode(phone);
	}

	/** Great-circle distance in km on a sphere of radius 6378.137 km, rounded to 4 decimals. */
	private static double km(IGeoPoint a, IGeoPoint b) {
		// Each coordinate is cast to float before conversion, so the expected distance carries
		// float precision. h is the haversine term and 2·asin(√h) the central angle. For example,
		// 0.01° of latitude apart gives about 1.1132 km.
		double la = Math.toRadians((float) a.getLatitude()), lb = Math.toRadians((float) b.getLatitude());
		double dLng = Math.toRadians((float) a.getLongitude()) - Math.toRadians((float) b.getLongitude());
		double h = Math.pow(Math.sin((la - lb) / 2), 2)
				+ Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(dLng / 2), 2);
		// Scaling by 10000, rounding and dividing keeps 4 decimals: 1.113195 becomes 1.1132.
		return Math.round(2 * Math.asin(Math.sqrt(h)) * 6378.137 * 10000) / 10000.0;
	}

	/** A total in km to 4 decimals, without a trailing ".0". */
	private static String label(double km) {
		// A whole-number double prints with .0, which the regex drops: 3.0 gives 3公里, while 2.75
		// stays 2.75公里. The value is rounded again because d1 + d2 can gain extra binary digits.
		return (Math.round(km * 10000) / 10000.0 + "").replaceAll("\\.0$", "") + "公里";
	}

	/** The map shows one marker per point and a segment between each pair of neighbours. */
	private static void assertMap(MapView map, IGeoPoint... points) {
		List<String> markers = new ArrayList<>();
		List<String> segments = new ArrayList<>();
		// Copying into a LinkedHashSet keeps overlay order but drops an overlay listed twice.
		// Polylines with fewer than two points draw no segment and are skipped.
		for (Overlay o : new LinkedHashSet<>(map.getOverlayManager())) {
			if (o instanceof Marker) {
				markers.add(text(((Marker) o).getPosition()));
			} else if (o instanceof Polyline && ((Polyline) o).getPoints().size() > 1) {
				segments.add(text(((Polyline) o).getPoints().toArray(new IGeoPoint[0])));
			}
		}
		List<String> wantSegments = new ArrayList<>();
		for (int i = 1; i < points.length; i++) {
			wantSegments.add(text(points[i - 1], points[i]));
		}
		// Markers must equal the points in order, and segments must be exactly the neighbouring
		// pairs. For three points that means p0–p1 and p1–p2.
		assertEquals(Arrays.asList(text(points).split(";")), markers);
		assertEquals(wantSegments, segments);
	}

	/**
	 * Joins points as lat,lng with semicolons between them, giving one comparable string per
	 * marker or per segment.
	 */
	private static String text(IGeoPoint... points) {
		StringBuilder out = new StringBuilder();
		for (IGeoPoint p : points) {
			out.append(out.length() > 0 ? ";" : "").append(p.getLatitude()).append(',').append(p.getLongitude());
		}
		return out.toString();
	}
}
