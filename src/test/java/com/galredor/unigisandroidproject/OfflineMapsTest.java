/*
 * Drives DownLoadActivity's two lists against the server's offline packages. The city list is
 * fetched from the server, and its icon starts a download. In the download list, a tapped row
 * reveals pause or resume, delete and view. Downloads go through DownloadService's manager: tests
 * wait for each DownloadInfo to reach SUCCESS and then compare the saved file byte for byte with
 * the server's copy. The download folder is emptied before each test, and the main looper is idled
 * before rows are read so the ListView is laid out.
 */
package com.galredor.unigisandroidproject;

import static com.galredor.unigisandroidproject.TestSupport.await;
import static com.galredor.unigisandroidproject.TestSupport.startedActivity;
import static com.galredor.unigisandroidproject.TestSupport.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.bigmap.views.MapView;
import com.galredor.unigisandroidproject.activity.DownLoadActivity;
import com.galredor.unigisandroidproject.activity.MoreActivity;
import com.galredor.unigisandroidproject.activity.OfflineActivity;
import com.galredor.unigisandroidproject.util.DownloadConfig;
import com.galredor.unigisandroidproject.util.download.DownloadInfo;
import com.galredor.unigisandroidproject.util.download.DownloadService;
import com.lidroid.xutils.http.HttpHandler.State;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Offline maps: the server's city packages, downloaded, paused, resumed, deleted and viewed. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMapsTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	/**
	 * Emptying DOWNLOAD_PATH keeps files from earlier tests out of the way. listFiles gives null
	 * when the folder is missing, which the loop condition allows.
	 */
	@Before
	public void newUser() {
		TestSupport.grantLocation();
		File[] old = new File(DownloadConfig.DOWNLOAD_PATH).listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
	}

	@Test
	public void listDownloadAndAlreadyDownloaded() throws Exception {
		DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		ListView cities = cities(screen);
		assertEquals("kaifeng\n120.2KB\nluoyang\n160.2KB\nzhengzhou\n256.2KB\n", visibleTexts(cities));
		// Tapping the first city's icon starts its download. The row must then show finished and
		// 正在下载100%, and the file must match the server's.
		cities.getChildAt(0).findViewById(R.id.down_city_img).performClick();
		View row = finished(screen, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.down_finish).getVisibility());
		assertEquals("kaifeng\n120.2KB\n已完成\n", visibleTexts(row));
		assertEquals("正在下载100%", text(row, R.id.down_jindu));
		assertSameAsServer("kaifeng.zip");

		// A second tap on a city already downloaded only shows 已下载 and adds no second entry to the
		// manager.
		cities(screen).getChildAt(0).findViewById(R.id.down_city_img).performClick();
		assertEquals("已下载", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DownloadService.getDownloadManager(screen).getDownloadInfoListCount());
	}

	/**
	 * Kaifeng is downloaded first, so the zhengzhou download lands at index 1 and the finished
	 * row's view is at hand for the recycling check.
	 */
	@Test
	public void pauseThenResume() throws Exception {
		DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		cities(screen).getChildAt(0).findViewById(R.id.down_city_img).performClick();
		View done = finished(screen, 0);
		cities(screen).getChildAt(2).findViewById(R.id.down_city_img).performClick();
		DownloadInfo info = DownloadService.getDownloadManager(screen).getDownloadInfo(1);
		// Laid out without idling, so the pause comes before any download event is delivered.
		ListView list = screen.findViewById(R.id.down_listview);
		shadowOf(list).populateItems();
		View row = list.getChildAt(1);
		// Tapping the row reveals its actions. hide_down then pauses the download, which leaves
		// its state CANCELLED.
		row.findViewById(R.id.item_lay).performClick();
		row.findViewById(R.id.hide_down).performClick();
		assertEquals(State.CANCELLED, info.getState());
		row = row(screen, 1);
		assertEquals("暂停", text(row, R.id.down_jindu));
		assertEquals("开始下载", text(row, R.id.hide_down));
		// the finished row's view, recycled for the paused download, shows it as paused
		View recycled = list.getAdapter().getView(1, done, list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.down_city_img).getVisibility());
		assertEquals(View.GONE, recycled.findViewById(R.id.down_finish).getVisibility());

		// Tapping the paused row's icon resumes it to SUCCESS, and the file must still match the
		// server's byte for byte.
		row.findViewById(R.id.down_city_img).performClick();
		finished(screen, 1);
		assertSameAsServer("zhengzhou.zip");
	}

	/**
	 * Two downloads finish, the screen is finished and destroyed, and a new DownLoadActivity must
	 * still list both as finished. Deleting the first removes its row and file but keeps luoyang
	 * and its file.
	 */
	@Test
	public void deleteKeepsOtherRowsAcrossReopen() throws Exception {
		ActivityController<DownLoadActivity> first =
				Robolectric.buildActivity(DownLoadActivity.class).setup();
		cities(first.get()).getChildAt(0).findViewById(R.id.down_city_img).performClick();
		cities(first.get()).getChildAt(1).findViewById(R.id.down_city_img).performClick();
		finished(first.get(), 0);
		finished(first.get(), 1);
		first.get().findViewById(R.id.iv_return).performClick();
		assertTrue(first.get().isFinishing());
		first.pause().stop().destroy();

		DownLoadActivity screen = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		View row = row(screen, 0);
		assertEquals("kaifeng\n120.2KB\n已完成\nluoyang\n160.2KB\n已完成\n",
				visibleTexts(screen.findViewById(R.id.down_listview)));
		row.findViewById(R.id.item_lay).performClick();
		row.findViewById(R.id.hide_delete).performClick();
		assertEquals("luoyang", text(row(screen, 0), R.id.down_city_name));
		assertEquals(1, ((ListView) screen.findViewById(R.id.down_listview)).getChildCount());
		assertFalse(new File(DownloadConfig.DOWNLOAD_PATH, "kaifeng.zip").exists());
		assertSameAsServer("luoyang.zip");
	}

	/**
	 * Reached through MainActivity and More, so the Intent back to MainActivity has an existing
	 * activity to return to. OfflineActivity finishes at once and starts MainActivity. Only the
	 * CLEAR_TOP and SINGLE_TOP bits are compared, so other flags do not matter. After idling, the
	 * map must be at zoom 10 on the checked coordinates.
	 */
	@Test
	public void viewCentresTheMapBehind() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.img_photo).performClick();
		MoreActivity more = startedActivity(main, MoreActivity.class);
		more.findViewById(R.id.offline_relay).performClick();
		DownLoadActivity screen = startedActivity(more, DownLoadActivity.class);
		cities(screen).getChildAt(0).findViewById(R.id.down_city_img).performClick();
		View row = finished(screen, 0);
		row.findViewById(R.id.item_lay).performClick();
		row.findViewById(R.id.hide_see).performClick();

		OfflineActivity offline = startedActivity(screen, OfflineActivity.class);
		assertTrue(offline.isFinishing());
		Intent back = shadowOf(offline).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		assertEquals(flags, back.getFlags() & flags);
		shadowOf(Looper.getMainLooper()).idle();
		MapView map = main.findViewById(R.id.mMapview);
		assertEquals(10, map.getZoomLevel());
		assertEquals(34.7568711, map.getMapCenter().getLatitude(), 1e-7);
		assertEquals(113.663221, map.getMapCenter().getLongitude(), 1e-7);
	}

	/** Opens the city tab and waits for a freshly fetched list. */
	private static ListView cities(DownLoadActivity screen) {
		// The previous adapter is kept so that await waits for a new adapter set after this click,
		// not one left by an earlier fetch. Idling then lays out the rows so getChildAt works.
		ListView list = screen.findViewById(R.id.down_citylv);
		Object before = list.getAdapter();
		screen.findViewById(R.id.down_city).performClick();
		await(() -> list.getAdapter() != null && list.getAdapter() != before);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** The row as laid out while the download runs, once the download has ended in SUCCESS. */
	private static View finished(DownLoadActivity screen, int index) {
		// The DownloadInfo is looked up by the same index as the row, so list rows and manager
		// entries must be in the same order.
		View row = row(screen, index);
		DownloadInfo info = DownloadService.getDownloadManager(screen).getDownloadInfo(index);
		await(() -> info.getState() == State.SUCCESS);
		return row;
	}

	private static View row(DownLoadActivity screen, int index) {
		// Idling first runs pending download updates and layout, so getChildAt returns the current
		// view, or null if fewer rows are laid out.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) screen.findViewById(R.id.down_listview)).getChildAt(index);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void assertSameAsServer(String name) throws Exception {
		// The server's copy lies under offline/ in the folder named by the unigis.server.data
		// property.
		File served = new File(System.getProperty("unigis.server.data"), "offline/" + name);
		assertArrayEquals(Files.readAllBytes(served.toPath()),
				Files.readAllBytes(new File(DownloadConfig.DOWNLOAD_PATH, name).toPath()));
	}
}
