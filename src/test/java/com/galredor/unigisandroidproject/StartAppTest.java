/*
 * Drives the app's launch screen by screen: it builds LoadActivity, advances the paused main
 * looper, then follows each activity's next-started intent with TestSupport.startedActivity, which
 * builds the target from that same intent. print writes each reached screen's visible texts to
 * standard output. The second LoadActivity is built after the welcome pages were passed and must
 * go straight to MainActivity, so it depends on whatever the first pass left behind; keep the
 * steps in this order.
 */
package com.galredor.unigisandroidproject;

import static com.galredor.unigisandroidproject.TestSupport.startedActivity;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galredor.unigisandroidproject.activity.LoadActivity;
import com.galredor.unigisandroidproject.activity.WelcomePagerActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, as a new user meets it: LoadActivity routes by first use. Also the README's
 * start command, which prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void loadRoutesByFirstUse() {
		TestSupport.grantLocation();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		print(load);
		// idleFor moves the main looper's clock on by 1.5 s and runs every task falling due in
		// that time; the isFinishing check needs LoadActivity to have routed within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(load.isFinishing());
		WelcomePagerActivity welcome = startedActivity(load, WelcomePagerActivity.class);
		print(welcome);

		// The click on dianjijingru must start MainActivity, which startedActivity checks by class
		// name.
		welcome.findViewById(R.id.dianjijingru).performClick();
		MainActivity main = startedActivity(welcome, MainActivity.class);
		print(main);
		assertNotNull(main.findViewById(R.id.mMapview));

		LoadActivity second = Robolectric.buildActivity(LoadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		print(startedActivity(second, MainActivity.class));
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + "\n"
				+ TestSupport.visibleTexts(activity.getWindow().getDecorView()));
	}
}
