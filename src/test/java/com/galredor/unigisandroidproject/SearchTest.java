/*
 * Searches from a MainActivity built fresh for each test. openSearch clicks the map's search box
 * to start SearchActivity, search types a key and submits it, and loaded waits for the latest
 * dialog to close before result rows are read. names reads PoiModel names from the list's items,
 * leaving out footer views, while shown idles the looper and reads the visible texts. Results
 * depend on the server's POI data and on the map's extent at its opening zoom, which decides
 * whether matches are listed as places or as other cities.
 */
package com.galredor.unigisandroidproject;

import static com.galredor.unigisandroidproject.TestSupport.await;
import static com.galredor.unigisandroidproject.TestSupport.startedActivity;
import static com.galredor.unigisandroidproject.TestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galredor.bigmap.api.IGeoPoint;
import com.galredor.bigmap.views.MapView;
import com.galredor.bigmap.views.overlay.Marker;
import com.galredor.unigisandroidproject.activity.SearchActivity;
import com.galredor.unigisandroidproject.activity.SearchResultActivity;
import com.galredor.unigisandroidproject.database.dal.SQLiteDALModelSearchHistory;
import com.galredor.unigisandroidproject.database.model.ModelSearchHistory;
import com.galredor.unigisandroidproject.model.PoiModel;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Searching from the map as a new user does it: SearchActivity, SearchResultActivity against the
 * stand-in server, the markers they put on MainActivity's map, and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Rebuilt before every test, so each test starts from the map's opening view.
	 */
	private MainActivity main;

	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Before
	public void startMap() {
		TestSupport.grantLocation();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void searchBoxAndVoiceIconSendTheMapExtent() {
		MapView map = main.findViewById(R.id.mMapview);
		IGeoPoint min = map.getMapMinPoint();
		IGeoPoint max = map.getMapMaxPoint();
		String extent = min.getLongitude() + "," + min.getLatitude() + "," + max.getLongitude() + ","
				+ max.getLatitude();
		main.findViewById(R.id.edt_search_content).performClick();
		SearchActivity search = startedActivity(main, SearchActivity.class);
		assertEquals(extent, search.getIntent().getStringExtra("currentExtent"));
		main.findViewById(R.id.img_voice).performClick();
		Intent voice = shadowOf(main).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), voice.getComponent().getClassName());
		assertEquals(extent, voice.getStringExtra("currentExtent"));
	}

	@Test
	public void typedNameListsTheMatchesInTheExtent() {
		// The map opens at zoom 5 on Zhengzhou: Beijing is in view, Shanghai is not.
		SearchResultActivity result = search(openSearch(), "全聚德");
		assertEquals("全聚德", ((TextView) result.findViewById(R.id.result_title)).getText().toString());
		assertEquals("[全聚德(前门店), 全聚德(王府井店)]", names(result).toString());
		// The address has to appear among the visible texts, not only in the adapter items.
		assertTrue(shown(list(result)).contains("北京市北京东城区前门大街30号"));
	}

	@Test
	public void categoryIconsListTheirPois() {
		int[] icons = {R.id.img_food, R.id.img_hotel, R.id.img_bus, R.id.img_subway, R.id.img_gasstation,
				R.id.img_bank, R.id.img_view};
		String[] titles = {"美食", "酒店", "公交", "地铁", "加油站", "银行", "景点"};
		String[] first = {"蔡记蒸饺(二七店)", "郑州希尔顿酒店", "二七广场公交站", "紫荆山地铁站", "中石化加油站(农业路站)",
				"中国银行(郑州分行)", "二七纪念塔"};
		SearchActivity search = openSearch();
		for (int i = 0; i < icons.length; i++) {
			search.findViewById(icons[i]).performClick();
			SearchResultActivity result = loaded(startedActivity(search, SearchResultActivity.class));
			assertEquals(titles[i], ((TextView) result.findViewById(R.id.result_title)).getText().toString());
			assertEquals(titles[i], first[i], names(result).get(0));
		}
	}

	@Test
	public void resultsComeTenAPage() throws Exception {
		SearchActivity search = openSearch();
		search.findViewById(R.id.img_food).performClick();
		SearchResultActivity result = loaded(startedActivity(search, SearchResultActivity.class));
		// 16 food POIs in view: Zhengzhou's 13, then Beijing's two and Luoyang's one.
		List<String> page1 = names(result);
		assertEquals(10, page1.size());
		assertEquals("魏家凉皮(郑东万达店)", page1.get(9));
		assertEquals("第1页", ((TextView) result.findViewById(R.id.footer_page)).getText().toString());
		result.findViewById(R.id.footer_next).performClick();
		// the rows on screen keep their page until the next one is bound
		ReflectionHelpers.<android.os.AsyncTask<?, ?, ?>>getField(result, "getDataTask").get();
		assertEquals(page1, names(result));
		loaded(result);
		assertEquals("[健康路老街小吃, 陇海路羊肉烩面馆, 黄河鲤鱼馆(经三路店), 全聚德(前门店), 全聚德(王府井店), 真不同饭店]",
				names(result).toString());
		result.findViewById(R.id.footer_last).performClick();
		assertEquals(page1, names(loaded(result)));
	}

	@Test
	public void nameOnlyInOtherCitiesListsTheCities() {
		for (int i = 0; i < 3; i++) {
			main.findViewById(R.id.img_zoom_in).performClick();
		}
		SearchResultActivity result = search(openSearch(), "全聚德");
		assertEquals("北京(2)\n上海(1)\n", shown(list(result)));
		assertEquals(View.GONE, result.findViewById(R.id.search_map).getVisibility());
		shadowOf(list(result)).performItemClick(0);
		assertEquals("[全聚德(前门店), 全聚德(王府井店)]", names(loaded(result)).toString());
		result.findViewById(R.id.iv_return).performClick();
		assertEquals("北京(2)\n上海(1)\n", shown(list(result)));
		shadowOf(list(result)).performItemClick(1);
		assertEquals("[全聚德(南京路店)]", names(loaded(result)).toString());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(result.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("北京(2)\n上海(1)\n", shown(list(result)));
		result.findViewById(R.id.iv_return).performClick();
		assertTrue(result.isFinishing());

		// page 2 of one city, back to the list, another city: page 1 has no previous page
		result = search(openSearch(), "建设银行");
		assertEquals("北京(11)\n上海(1)\n", shown(list(result)));
		shadowOf(list(result)).performItemClick(0);
		loaded(result).findViewById(R.id.footer_next).performClick();
		assertEquals("[建设银行(新华支行)]", names(loaded(result)).toString());
		result.findViewById(R.id.iv_return).performClick();
		assertEquals("北京(11)\n上海(1)\n", shown(list(result)));
		shadowOf(list(result)).performItemClick(1);
		assertEquals("[建设银行(外滩支行)]", names(loaded(result)).toString());
		// Having been on page 2 for Beijing, picking Shanghai starts again at page 1, so the
		// previous-page footer is not clickable.
		assertFalse(ReflectionHelpers.<View>getField(result, "footer_last").isClickable());
	}

	@Test
	public void nameFoundNowhereShowsNoData() {
		// A key with no match anywhere shows the no-data view and hides both the list and the map
		// button.
		SearchResultActivity result = search(openSearch(), "不存在的地点");
		assertEquals(View.VISIBLE, result.findViewById(R.id.result_nodata).getVisibility());
		assertEquals(View.GONE, list(result).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.search_map).getVisibility());
	}

	@Test
	public void mapButtonAndRowTapPutTheMarkersOnTheMap() {
		SearchActivity search = openSearch();
		SearchResultActivity result = search(search, "烩面");
		result.findViewById(R.id.search_map).performClick();
		assertTrue(search.isFinishing() && result.isFinishing());
		assertMarkers("113.6712 34.7601");

		result = search(openSearch(), "烩面");
		shadowOf(list(result)).performItemClick(2);
		assertMarkers("113.6468 34.7339");
	}

	@Test
	public void searchedKeysAreListedTappedAndCleared() {
		SearchActivity search = openSearch();
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_help_text).getVisibility());
		search(search, "烩面");
		search(search, "酒店");

		search = openSearch();
		ListView history = search.findViewById(R.id.lv_history);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals("酒店\n烩面\n清空搜索历史\n", shown(history));
		shadowOf(history).performItemClick(1);
		SearchResultActivity result = loaded(startedActivity(search, SearchResultActivity.class));
		assertEquals(3, names(result).size());

		search.findViewById(R.id.tv_clear_history).performClick();
		assertEquals("", shown(history));
		assertNull(new SQLiteDALModelSearchHistory(ModelSearchHistory.class).selectAllHistoryMuch());
	}

	@Test
	public void voiceIconDictatesASearch() {
		main.findViewById(R.id.img_voice).performClick();
		SearchActivity search = startedActivity(main, SearchActivity.class);
		Dialog dictation = ShadowDialog.getLatestDialog();
		View words = dictation.getWindow().getDecorView();
		((EditText) find(words, EditText.class, null)).setText("烩面 馆");
		find(words, TextView.class, "确定").performClick();
		SearchResultActivity result = loaded(startedActivity(search, SearchResultActivity.class));
		assertEquals("[陇海路羊肉烩面馆]", names(result).toString());

		// a dictation in two segments searches once, with the whole text
		search.findViewById(R.id.img_voice).performClick();
		RecognizerDialogListener listener = ReflectionHelpers.getField(search, "mRecognizerDialogListener");
		listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"烩面\"}]}]}"), false);
		assertNull(shadowOf(search).getNextStartedActivity());
		listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"馆\"}]}]}"), true);
		result = loaded(startedActivity(search, SearchResultActivity.class));
		assertEquals("[陇海路羊肉烩面馆]", names(result).toString());
	}

	/** The three 烩面 POIs are the map's only overlays and the map is centred on the given one. */
	private void assertMarkers(String centre) {
		MapView map = main.findViewById(R.id.mMapview);
		// await waits until exactly three overlays exist, and each must be a Marker. Positions are
		// compared as longitude space latitude in overlay order, and the centre's doubles must
		// print exactly as the given string.
		await(() -> map.getOverlays().size() == 3);
		List<String> at = new ArrayList<>();
		for (Object overlay : map.getOverlays()) {
			IGeoPoint p = ((Marker) overlay).getPosition();
			at.add(p.getLongitude() + " " + p.getLatitude());
		}
		assertEquals("[113.6712 34.7601, 113.6853 34.7512, 113.6468 34.7339]", at.toString());
		IGeoPoint c = map.getMapCenter();
		assertEquals(centre, c.getLongitude() + " " + c.getLatitude());
	}

	private SearchActivity openSearch() {
		main.findViewById(R.id.edt_search_content).performClick();
		return startedActivity(main, SearchActivity.class);
	}

	private static SearchResultActivity search(SearchActivity search, String key) {
		((EditText) search.findViewById(R.id.edt_search_content)).setText(key);
		search.findViewById(R.id.search_sure).performClick();
		return loaded(startedActivity(search, SearchResultActivity.class));
	}

	/** Waits until the loading dialog of the page's fetch has closed. */
	private static <T extends Activity> T loaded(T activity) {
		// The dialog is captured at the moment of the call, so this must follow right after the
		// click that starts a fetch. If no dialog was ever shown, loading is null and the wait
		// fails.
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
		return activity;
	}

	/** The visible texts of the view once the main looper has laid it out. */
	private static String shown(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		return visibleTexts(view);
	}

	private static ListView list(Activity result) {
		return result.findViewById(R.id.result_listview);
	}

	private static List<String> names(Activity result) {
		ListView list = list(result);
		List<String> names = new ArrayList<>();
		// Subtracting the footer count leaves only data rows, which are cast to PoiModel; this
		// assumes the list has no header views.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.add(((PoiModel) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	private static View find(View view, Class<?> type, String text) {
		// A depth-first search that returns the first view of the given type whose text matches,
		// or of that type alone when text is null. A non-null text is read through TextView, so
		// the type must be a TextView.
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
