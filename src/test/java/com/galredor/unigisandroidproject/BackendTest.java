/*
 * Robolectric tests that call the backend through the app's search, geocoding and BusinessSearch
 * code against the stub server started once per class. Each test triggers a call, waits for
 * asynchronous results with TestSupport.await where needed, and then compares exact values from
 * the stub's data. The checks cover search paging and the city-list fallback, reverse geocoding,
 * SMS registration and login, the map login, the offline package list, and how a non-JSON body is
 * reported.
 */
package com.galredor.unigisandroidproject;

import static com.galredor.unigisandroidproject.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galredor.bigmap.location.geocoder.BigMapGetGeoCoderListener;
import com.galredor.bigmap.location.geocoder.GeoCoderClient;
import com.galredor.bigmap.location.model.BigMapLocation;
import com.galredor.bigmap.search.PoiSearch;
import com.galredor.bigmap.search.model.PoiModel;
import com.galredor.unigisandroidproject.business.BusinessSearch;
import com.galredor.unigisandroidproject.model.CityInfo;
import com.galredor.unigisandroidproject.webservice.UrlComponent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The backend calls: POI search in the map's extent, reverse geocoding, and BusinessSearch's calls. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
	/**
	 * Passed unchanged as the currentExtent for every search here.
	 */
	private static final String ZHENGZHOU = "113.6,34.7,113.8,34.8";
	/**
	 * Fixed device id sent with every account call.
	 */
	private static final String IMEI = "860000000000001";

	/**
	 * Starts the stub once for the whole class; every test relies on it.
	 */
	@BeforeClass
	public static void server() {
		TestSupport.startServer();
	}

	@Test
	public void searchInBoundPagesTheHotels() {
		// PoiSearch returns results through its listener; each page adds one list here, and await
		// waits for the count to grow.
		List<List<PoiModel>> got = new ArrayList<>();
		PoiSearch search = PoiSearch.getInstance();
		search.setOnGetPoiSearchResultListener(got::add);
		search.searchInBound("酒店", ZHENGZHOU, 1);
		await(() -> got.size() == 1);
		search.searchInBound("酒店", ZHENGZHOU, 2);
		await(() -> got.size() == 2);
		// The first page holds ten POIs, and the second page holds the three hotels that follow.
		assertEquals(10, got.get(0).size());
		PoiModel hilton = got.get(0).get(0);
		// Joins name, latitude and longitude into one string so a single assertion checks that the
		// coordinates were not swapped.
		assertEquals("郑州希尔顿酒店 34.77 113.717", hilton.getName() + " " + hilton.getLat() + " " + hilton.getLng());
		assertEquals("[7天连锁酒店(紫荆山店), 全季酒店(花园路店), 亚朵酒店(农业路店)]", names(got.get(1)));
	}

	@Test
	public void geoCoderFallsBackToTencentOutsideBigMapRange() {
		List<BigMapLocation> got = new ArrayList<>();
		GeoCoderClient client = GeoCoderClient.getInstance();
		client.setBigMapListener(new BigMapGetGeoCoderListener(RuntimeEnvironment.getApplication()) {
			@Override
			public void onGetGeoCoder(BigMapLocation location) {
				got.add(location);
			}
		});
		// Each call delivers one result asynchronously, so the test waits after each before
		// issuing the next.
		client.startListener(34.7538, 113.6637);
		await(() -> got.size() == 1);
		client.startListener(34.80, 114.31);
		await(() -> got.size() == 2);
		assertEquals("郑州 二七区 二七广场", got.get(0).getCity() + " " + got.get(0).getDistrict() + " " + got.get(0).getAddress());
		assertEquals("河南省郑州郑东新区商务内环路1号", got.get(1).getAddress());
		// The second result must keep the queried longitude exactly, with tolerance 0.
		assertEquals(114.31, got.get(1).getLng(), 0);
	}

	@Test
	public void getSearchPagesACategoryInTheExtent() throws IOException {
		// The same second page as the PoiSearch test, reached through BusinessSearch with category
		// "4-2".
		List<? extends PoiModel> page = new BusinessSearch().getSearch(UrlComponent.getSearchUrl, "", "4-2", ZHENGZHOU, 2);
		assertEquals("[7天连锁酒店(紫荆山店), 全季酒店(花园路店), 亚朵酒店(农业路店)]", names(page));
		// Coordinates come from splitting station_position, so exact equality checks the
		// longitude-then-latitude order.
		assertEquals(34.759, page.get(0).getLat(), 0);
		assertEquals(113.685, page.get(0).getLng(), 0);
	}

	@Test
	public void getSearchContentListsCitiesWhenNothingIsInTheExtent() throws IOException {
		BusinessSearch bs = new BusinessSearch();
		// With no match in the extent, the reply lists cities: each entry is marked as a list row
		// (1) and carries its result count.
		List<com.galredor.unigisandroidproject.model.PoiModel> cities = bs.getSearchContent(
				UrlComponent.getSearchContentUrl, "全聚德", 1, ZHENGZHOU, "", "content");
		assertEquals("[北京, 上海]", names(cities));
		assertEquals(2, cities.get(0).getCityNum());
		assertEquals(1, cities.get(0).getIsLiebiao());
		// Choosing a city with the cityclick type returns the real POIs, marked 0.
		List<? extends PoiModel> beijing = bs.getSearchContent(UrlComponent.getSearchCityUrl, "全聚德", 1,
				ZHENGZHOU, "北京", "cityclick");
		assertEquals("[全聚德(前门店), 全聚德(王府井店)]", names(beijing));
		assertEquals(0, beijing.get(0).getIsLiebiao());
	}

	@Test
	public void registerWithTheSmsCodeThenLogIn() throws IOException {
		BusinessSearch bs = new BusinessSearch();
		String phone = "13712340901";
		// The account calls return the raw JSON body, so the test compares the whole string.
		assertEquals("{\"data\":\"验证码已发送\"}", bs.getMsgCode(UrlComponent.getMsgCodeUrl, phone, IMEI));
		String code = StubServer.sharedCode(phone);
		// Builds a six-digit code guaranteed to differ from the real one. For example, "123456"
		// becomes "123457", and "999999" wraps to "000000".
		String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000);
		assertEquals("{\"data\":\"验证码错误\"}", bs.getRegister(UrlComponent.getRegisterUrl, phone, "pw1", wrong, IMEI));
		assertEquals("{\"data\":\"注册成功\"}", bs.getRegister(UrlComponent.getRegisterUrl, phone, "pw1", code, IMEI));
		assertEquals("{\"data\":\"登录成功\"}", bs.getLogin(UrlComponent.getLoginUrl, phone, "pw1", "", IMEI));
		assertEquals("{\"data\":\"密码错误\"}", bs.getLogin(UrlComponent.getLoginUrl, phone, "pw2", "", IMEI));
	}

	@Test
	public void getBigLoginChecksTheAccount() throws IOException {
		BusinessSearch bs = new BusinessSearch();
		// Only the key differs between the two calls, so a false result isolates the key check.
		assertTrue(bs.getBigLogin(UrlComponent.getBigLoginUrl, "admin", "admin123", "unigis2024"));
		assertFalse(bs.getBigLogin(UrlComponent.getBigLoginUrl, "admin", "admin123", "wrong"));
	}

	@Test
	public void getOfflineListsThePackages() throws IOException {
		List<CityInfo> packages = new BusinessSearch().getOffline(UrlComponent.offmapUrl);
		assertEquals("[kaifeng, luoyang, zhengzhou]",
				packages.stream().map(CityInfo::getName).collect(Collectors.toList()).toString());
		assertEquals("256.2KB", packages.get(2).getSize());
		// Package URLs must be built from the same server address the test process is configured
		// with.
		assertEquals(System.getProperty("unigis.server") + "/offline/files/zhengzhou.zip", packages.get(2).getUrl());
	}

	@Test
	public void aBodyThatIsNotJsonGivesIOException() {
		BusinessSearch bs = new BusinessSearch();
		String png = System.getProperty("unigis.server") + "/special/img/1.png";
		assertThrows(IOException.class, () -> bs.getSearch(png, "", "4-2", ZHENGZHOU, 1));
		assertThrows(IOException.class, () -> bs.getSearchContent(png, "酒店", 1, ZHENGZHOU, "", "content"));
		assertThrows(IOException.class, () -> bs.getLogin(png, "13712340901", "pw1", "", IMEI));
		assertThrows(IOException.class, () -> bs.getMsgCode(png, "13712340901", IMEI));
		assertThrows(IOException.class, () -> bs.getRegister(png, "13712340901", "pw1", "000000", IMEI));
		assertThrows(IOException.class, () -> bs.getBigLogin(png, "admin", "admin123", "unigis2024"));
		assertThrows(IOException.class, () -> bs.getOffline(png));
	}

	/**
	 * Reduces a result list to its names in order, for example "[北京, 上海]".
	 */
	private static String names(List<? extends PoiModel> pois) {
		return pois.stream().map(PoiModel::getName).collect(Collectors.toList()).toString();
	}
}
