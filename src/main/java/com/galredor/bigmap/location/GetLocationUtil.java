/*
 * Turns a latitude and longitude into a BigMapLocation by asking either the app server or the
 * Tencent geocoder URL, and both requests go through query(). query() first looks in the ACache
 * under a key built from a provider prefix and the coordinates. It fetches over HTTP only on a
 * miss, and it writes the JSON back only when its status is 0. Each public method then picks the
 * address fields out of its provider's JSON layout and builds the result with toLocation().
 */
package com.galredor.bigmap.location;

import com.galredor.bigmap.location.model.BigMapLocation;
import com.galredor.bigmap.util.CommonUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: (经纬度解析出地址) 服务器的逆地理编码，或腾讯的逆地理编码；解析成功的结果存入缓存
 */
public class GetLocationUtil {

	/**
	 * 服务器解析
	 * 
	 * @return 服务器无此位置的地址时返回null
	 */
	public static BigMapLocation parseAddress(ACache aCache, double lat, double lng)
			throws IOException, JSONException {
		// For lat 39.9 and lng 116.4 the cache key is bigmap_39.9,116.4 and the query string is
		// ?lat=39.9&lng=116.4. The key uses Java's double-to-string form, so 39.90 and 39.9 share
		// one entry.
		JSONObject object = query(aCache, "bigmap_" + lat + "," + lng,
				CommonUtils.getAddressUrl + "?lat=" + lat + "&lng=" + lng);
		if (object == null) {
			return null;
		}
		return toLocation(lat, lng, object.getString("province"), object.getString("city"),
				object.getString("district"), object.getString("address"));
	}

	/**
	 * 腾讯解析
	 * 
	 * @return 解析失败时返回null
	 */
	public static BigMapLocation parseTxAddress(ACache aCache, double lat, double lng)
			throws IOException, JSONException {
		JSONObject object = query(aCache, "tx_" + lat + "," + lng,
				CommonUtils.TX_GEOCODER_URL + "?location=" + lat + "," + lng);
		if (object == null) {
			return null;
		}
		// The Tencent reply nests province, city and district under result.address_component,
		// while the full address sits directly in result.
		JSONObject result = object.getJSONObject("result");
		JSONObject component = result.getJSONObject("address_component");
		return toLocation(lat, lng, component.getString("province"), component.getString("city"),
				component.getString("district"), result.getString("address"));
	}

	/** 缓存中的或服务器返回的结果，status不为0时返回null(不缓存) */
	private static JSONObject query(ACache aCache, String key, String url)
			throws IOException, JSONException {
		// A cached reply is checked for status again below, so hits and misses share the same
		// parsing path.
		String json = aCache.getAsString(key);
		if (json == null) {
			json = get(url);
		}
		JSONObject object = new JSONObject(json);
		if (object.getInt("status") != 0) {
			return null;
		}
		// Only replies with status 0 reach this line, so failed lookups are never stored and are
		// fetched again on the next call; a cache hit is rewritten with the same text.
		aCache.put(key, json);
		return object;
	}

	private static BigMapLocation toLocation(double lat, double lng, String province,
			String city, String district, String address) {
		BigMapLocation location = new BigMapLocation();
		location.setLat(lat);
		location.setLng(lng);
		location.setProvince(province);
		location.setCity(city);
		location.setDistrict(district);
		location.setAddress(address);
		return location;
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting may take up to 5 seconds and each read up to 15 seconds before an IOException
		// ends the lookup.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(15000);
		return CommonUtils.readText(conn);
	}
}
