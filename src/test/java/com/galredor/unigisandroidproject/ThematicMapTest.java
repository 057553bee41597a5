/*
 * Checks MainActivity's thematic maps against the data the shared server serves. start resets
 * MainActivity.yinziposition and builds the activity; groups reads the private groundModels field
 * by reflection and waits until it is filled; openPopup waits for the groups, clicks special_img
 * and takes the latest popup window Robolectric recorded. The expected names, counts and tile URL
 * all come from the served data, so changing that data changes these assertions.
 */
package com.galredor.unigisandroidproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.galredor.bigmap.tileprovider.MapTile;
import com.galredor.bigmap.tileprovider.tilesource.OnlineTileSourceBase;
import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.TilesOverlay;
import com.galredor.unigisandroidproject.model.SpecialGroundModel;
import com.galredor.unigisandroidproject.model.SpecialModel;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Thematic maps on the main screen: groups fetched at start, the popup of group tabs, a theme's tiles. */
@RunWith(RobolectricTestRunner.class)
public class ThematicMapTest {

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void groupsFetchedAtStartLeaveOutThemesWithoutTiles() throws Exception {
		List<SpecialGroundModel> groups = groups(start());
		assertEquals(3, groups.size());
		assertEquals("土地利用", groups.get(1).getName());
		// The expected lists are written as List.toString would print them, which is what names
		// builds.
		assertEquals("[耕地分布, 建设用地, 水域湿地]", names(groups.get(1).getSpecialModels()));
		assertEquals("[道路网]", names(groups.get(2).getSpecialModels()));
	}

	@Test
	public void popupHasATabPerGroupAndListsTheChosenGroupsThemes() throws Exception {
		PopupWindow popup = openPopup(start());
		assertTrue(popup.isShowing());
		// Before any tab is chosen the popup shows the three group tabs followed by the themes of
		// group 0.
		assertEquals("人口分布\n土地利用\n交通\n人口密度\n人口增长率\n", TestSupport.visibleTexts(popup.getContentView()));
		// The view with id 1 is the tab whose click brings up group 1's themes, as the next
		// assertion shows: the same three names as in the first test.
		popup.getContentView().findViewById(1).performClick();
		TestSupport.await(() -> true);
		assertEquals("人口分布\n土地利用\n交通\n耕地分布\n建设用地\n水域湿地\n", TestSupport.visibleTexts(popup.getContentView()));
	}

	@Test
	public void themeShowsItsTilesAndThumbnail() throws Exception {
		MainActivity main = start();
		PopupWindow popup = openPopup(main);
		ListView list = popup.getContentView().findViewById(R.id.special_list);
		// performItemClick calls the list's item click listener for the first row, that is the
		// first theme of group 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertFalse(popup.isShowing());
		MapView map = main.findViewById(R.id.mMapview);
		// Exactly one overlay: the chosen theme's tiles overlay, read below through its tile
		// provider's source.
		assertEquals(1, map.getOverlays().size());
		OnlineTileSourceBase source = (OnlineTileSourceBase) ((TilesOverlay) map.getOverlays().get(0)).getTileProvider().getTileSource();
		assertEquals("popDensity", source.name());
		// Worked example: tile (zoom 5, x 26, y 12) gives L05 for the zoom in two decimal digits,
		// R0000000c for the row y = 12 in eight hex digits and C0000001a for the column x = 26
		// (0x1a) in eight hex digits.
		assertEquals(System.getProperty("unigis.server") + "/tiles/zhuanti/popDensity/Layers/L05/R0000000c/C0000001a.png",
				source.getTileURLString(new MapTile(5, 26, 12)));
		assertEquals(6, map.getZoomLevel());
		assertEquals(36.031331, map.getMapCenter().getLatitude(), 1e-6);
		assertEquals(106.875, map.getMapCenter().getLongitude(), 1e-6);
		ImageView thumbnail = main.findViewById(R.id.special_detail_img);
		// The thumbnail only becomes visible some time after the theme is chosen, so the test
		// waits for it, up to the 15 s await allows.
		TestSupport.await(() -> thumbnail.getVisibility() == View.VISIBLE);
		assertNotNull(thumbnail.getDrawable());
		assertEquals(View.GONE, main.findViewById(R.id.img_zoom_in).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.img_zoom_out).getVisibility());
	}

	private static MainActivity start() {
		// A static field, reset before every build so each test starts MainActivity from the same
		// value.
		MainActivity.yinziposition = 0;
		TestSupport.grantLocation();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static List<SpecialGroundModel> groups(MainActivity main) throws Exception {
		Field field = MainActivity.class.getDeclaredField("groundModels");
		field.setAccessible(true);
		// groundModels stays null until the groups are fetched, so a non-null value means the
		// fetch has finished.
		TestSupport.await(() -> field.get(main) != null);
		return (List<SpecialGroundModel>) field.get(main);
	}

	private static PopupWindow openPopup(MainActivity main) throws Exception {
		// Called only for its wait: the popup needs the groups to be loaded before special_img is
		// clicked.
		groups(main);
		main.findViewById(R.id.special_img).performClick();
		// Flushes the main looper so the popup is shown before it is looked up.
		TestSupport.await(() -> true);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(popup);
		return popup;
	}

	private static String names(List<SpecialModel> themes) {
		StringBuilder out = new StringBuilder();
		for (SpecialModel theme : themes) {
			// Puts ", " before every name but the first, so ["a", "b"] gives "[a, b]" and an empty
			// list gives "[]".
			out.append(out.length() == 0 ? "" : ", ").append(theme.getName());
		}
		return "[" + out + "]";
	}
}
