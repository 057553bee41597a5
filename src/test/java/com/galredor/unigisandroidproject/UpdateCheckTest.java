/*
 * Tests the version check MainActivity starts at launch against version.json in the folder named
 * by the system property unigis.server.data. The newer-version test rewrites that file's
 * versionCode from 1 to 2 only while it runs and restores the original text in finally, so other
 * tests see the file unchanged; the same-version test relies on the file as stored. Both build
 * MainActivity with permissions granted and wait on the main looper for the check's result.
 */
package com.galredor.unigisandroidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check MainActivity runs at start: a newer server version gives a dialog and a notification. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void newerVersionShowsDialogAndNotification() throws Exception {
		Path file = Paths.get(System.getProperty("unigis.server.data"), "version.json");
		String original = Files.readString(file, StandardCharsets.UTF_8);
		try {
			// A plain text replacement: if the file does not contain exactly "versionCode":1, it
			// is written back unchanged and the wait below times out.
			Files.writeString(file, original.replace("\"versionCode\":1", "\"versionCode\":2"), StandardCharsets.UTF_8);
			MainActivity main = start();
			NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
			// Waits for both the dialog and exactly one notification, since either may be posted
			// first.
			TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& shadowOf(notifications).getAllNotifications().size() == 1);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			// The positive button must start an ACTION_VIEW intent for the APK under the server's
			// /app path; idling the looper lets that start happen before it is read.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent view = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(System.getProperty("unigis.server") + "/app/unigis.apk", view.getDataString());
		} finally {
			// Restores the file even when an assertion failed, so the change never outlives this
			// test.
			Files.writeString(file, original, StandardCharsets.UTF_8);
		}
	}

	@Test
	public void sameVersionShowsNothing() {
		MainActivity main = start();
		// With nothing expected to appear there is no condition to wait for, so it keeps running
		// the main looper for 2 s of wall-clock time and then checks that no dialog, notification
		// or toast came.
		long end = System.currentTimeMillis() + 2000;
		TestSupport.await(() -> System.currentTimeMillis() > end);
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private static MainActivity start() {
		TestSupport.grantLocation();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
}
