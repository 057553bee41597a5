/*
 * Blocking client for the map backend's JSON endpoints, used for searches, login, SMS codes,
 * registration and the offline package list. Each public method builds an ordered parameter map
 * with params and sends it with request: a form POST, or a plain GET when params is null. It then
 * reads the body with Gson. Search results are turned into PoiModel lists by toPoiList; account
 * calls return the raw body only after parse confirms it is a JSON object. Calls block on the
 * network, so they must not run on the UI thread. Non-200 responses raise IOException, and bodies
 * that are not the expected JSON raise JsonSyntaxException.
 */
package com.galredor.unigisandroidproject.webservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.galredor.bigmap.util.CommonUtils;
import com.galredor.unigisandroidproject.model.CityInfo;
import com.galredor.unigisandroidproject.model.PoiModel;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 访问服务器，用Gson解析返回数据；返回数据不是所需的JSON时抛出JsonSyntaxException
 */
public class NetworkGetCacheAPImpl {
	/**
	 * One Gson instance serves all calls of this object.
	 */
	private Gson gson = new Gson();

	public List<PoiModel> getSearch(String url, String searchKey, String searchCategory,
			String currentExtent, int curPage) throws IOException {
		// The arguments are key, value pairs sent in this order; curPage becomes its decimal text,
		// for example 2 becomes "curPage=2".
		return toPoiList(request(url, params("searchKey", searchKey, "searchCategory",
				searchCategory, "currentExtent", currentExtent, "curPage", curPage)));
	}

	public List<PoiModel> getSearchContent(String url, String searchKey, int curPage,
			String currentExtent, String cityName, String type) throws IOException {
		return toPoiList(request(url, params("searchKey", searchKey, "curPage", curPage,
				"currentExtent", currentExtent, "cityName", cityName, "type", type)));
	}

	public String getLogin(String url, String phone, String pwd, String code, String imei)
			throws IOException {
		// The body is returned as text only once it parses as a JSON object, so callers can
		// compare or parse it themselves.
		return checked(request(url,
				params("phone", phone, "pwd", pwd, "code", code, "imei", imei)));
	}

	public String getMsgCode(String url, String phone, String imei) throws IOException {
		return checked(request(url, params("phone", phone, "imei", imei)));
	}

	public String getRegister(String url, String phone, String password, String verifyCode,
			String imei) throws IOException {
		return checked(request(url, params("phone", phone, "password", password, "verifyCode",
				verifyCode, "imei", imei)));
	}

	public Boolean getBigLogin(String url, String account, String password, String key)
			throws IOException {
		// Reads the boolean in the body's success field.
		return parse(request(url, params("account", account, "password", password, "key", key)))
				.get("success").getAsBoolean();
	}

	/** 离线包列表 */
	public List<CityInfo> getOffline(String url) throws IOException {
		// A null map makes request send a GET; the body must be a JSON array matching CityInfo's
		// fields.
		return gson.fromJson(request(url, null), new TypeToken<List<CityInfo>>() {
		}.getType());
	}

	/**
	 * 搜索结果：有POI时为POI列表，否则为城市列表(isLiebiao为1，cityNum为该城市的结果数)
	 */
	private List<PoiModel> toPoiList(String body) {
		// Chooses the city-list form only when poiList is missing or empty and cityList exists.
		// Otherwise it builds POI rows, and when both arrays are missing the result is an empty
		// list.
		JsonObject object = parse(body);
		List<PoiModel> result = new ArrayList<PoiModel>();
		JsonArray pois = object.getAsJsonArray("poiList");
		JsonArray cities = object.getAsJsonArray("cityList");
		if ((pois == null || pois.size() == 0) && cities != null) {
			for (int i = 0; i < cities.size(); i++) {
				JsonObject city = cities.get(i).getAsJsonObject();
				PoiModel model = new PoiModel();
				model.setName(city.get("name").getAsString());
				model.setCityNum(city.get("count").getAsInt());
				model.setIsLiebiao(1);
				result.add(model);
			}
			return result;
		}
		for (int i = 0; pois != null && i < pois.size(); i++) {
			JsonObject poi = pois.get(i).getAsJsonObject();
			PoiModel model = new PoiModel();
			// gid is the 1-based position in this page, so the first POI of every page gets 1.
			model.setGid(i + 1);
			model.setName(poi.get("name").getAsString());
			model.setProvince(poi.get("province").getAsString());
			model.setCity(poi.get("city").getAsString());
			model.setDistrict(poi.get("district").getAsString());
			model.setAddress(poi.get("address").getAsString());
			// station_position 格式为 "经度 纬度"
			String[] lngLat = poi.get("station_position").getAsString().trim().split(" ");
			model.setLng(Double.parseDouble(lngLat[0]));
			model.setLat(Double.parseDouble(lngLat[1]));
			model.setIsLiebiao(0);
			result.add(model);
		}
		return result;
	}

	/**
	 * Gson returns null for an empty body, which is turned into JsonSyntaxException so every
	 * caller fails the same way.
	 */
	private JsonObject parse(String body) {
		JsonObject object = gson.fromJson(body, JsonObject.class);
		if (object == null) {
			throw new JsonSyntaxException("empty response");
		}
		return object;
	}

	/** 确认返回的是JSON对象，原样返回 */
	private String checked(String body) {
		parse(body);
		return body;
	}

	/** 参数表：键、值、键、值…… */
	private static Map<String, Object> params(Object... keysAndValues) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// Expects an even count of arguments, with keys as Strings; an odd count makes
		// keysAndValues[i + 1] out of range. LinkedHashMap keeps the call order in the form.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return params;
	}

	/** 以表单POST参数(params为null时GET)，返回响应文本 */
	private String request(String url, Map<String, Object> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// A connection taking longer than 5 s, or a read stall of more than 15 s, throws an
		// IOException subclass from the calls below.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(15000);
		if (params != null) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				Object value = entry.getValue();
				// Only values are URL-encoded as UTF-8; keys go in as written. A null value is
				// sent as an empty value, so params("code", null, "imei", "86") becomes
				// "code=&imei=86".
				form.append(form.length() > 0 ? "&" : "").append(entry.getKey()).append("=")
						.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "utf-8"));
			}
			// setDoOutput makes HttpURLConnection send a POST; when params is null this block is
			// skipped and the request stays a GET.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("utf-8"));
			out.close();
		}
		// Any status other than 200, including other 2xx codes and redirects that are not
		// followed, fails with IOException carrying the status and URL.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
		}
		return CommonUtils.readText(conn);
	}
}
