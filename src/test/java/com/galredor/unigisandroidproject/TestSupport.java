/*
 * Shared helpers for the Robolectric tests: each test class calls startServer in @BeforeClass, and
 * each test calls grantLocation before building an activity. Tests then use await to let
 * background results reach the main looper, startedActivity to follow an intent an activity
 * started, tap to send touch events, and visibleTexts to dump a screen as text.
 */
package com.galredor.unigisandroidproject;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Shared steps of the tests: the stand-in server, permissions, waiting for background work, taps. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Starts the stand-in server once per JVM (before any app class reads the server setting). */
	public static void startServer() {
		StubServer.startShared();
	}

	public static void grantLocation() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted on the application's shadow, so activities built afterwards see these
		// permissions as held.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
	}

	/** Runs the main looper until the condition holds (background threads post their results to it). */
	public static void await(Callable<Boolean> condition) {
		// Gives up after 15 s of wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				// Each round runs all pending main-looper tasks before testing the condition, so
				// even a condition that is already true runs the looper once; await(() -> true)
				// relies on this to just flush posted work.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// An exception from the condition or from the sleep fails the test, wrapped in an
			// AssertionError.
			throw new AssertionError(e);
		}
		fail("timed out waiting");
	}

	/** The activity that the given one started last, created and resumed. */
	public static <T extends Activity> T startedActivity(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// followed only once; null means nothing was started.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + intent);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup takes the activity through create, start, resume and visible, with the intent as
		// its starting intent.
		return controller.setup().get();
	}

	/** A tap at (x, y) in the view's own coordinates, as a finger would give it. */
	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// DOWN and UP go to the same point, the UP 50 ms later, both through the view's normal
		// touch dispatch.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The visible texts (or hints) of a view tree, one line each, as the README start command prints a screen. */
	public static String visibleTexts(View view) {
		// An invisible or gone view adds nothing, and neither do any of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint; a null hint adds no line at all.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null) {
				out.append(shown).append('\n');
			}
		}
		// Depth-first: a group's own text comes before its children's, in child order.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.append(visibleTexts(group.getChildAt(i)));
			}
		}
		return out.toString();
	}
}
