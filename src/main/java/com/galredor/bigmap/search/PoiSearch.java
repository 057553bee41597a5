/*
 * Runs a keyword POI search against a server in the background and reports a list of PoiModel to
 * one registered listener. searchInBound starts a task that packs the key, extent and page into
 * form parameters and posts them to CommonUtils.getSearchContentUrl. The task parses the reply's
 * "poiList" array into models and passes them to the listener on the main thread. The listener has
 * to be set before a task finishes, because onPostExecute calls it directly. When the reply is not
 * parseable JSON, including an empty reply from a failed request, the listener receives null
 * instead of a list.
 */
package com.galredor.bigmap.search;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galredor.bigmap.search.model.PoiModel;
import com.galredor.bigmap.util.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * @ClassName:  PoiSearch
 * @Description: (定位搜索)
 */
public class PoiSearch {
	// 单例
	private static final PoiSearch single = new PoiSearch();
	private PoiSearch(){};
	public static PoiSearch getInstance() {
		
		return single;
	}

	/**
	 * @Description: (开始搜索)
	 * @param searchKey
	 *            关键字
	 * @param currentExtent
	 *            当前位置周边范围 坐标
	 * @param curPage
	 *            当前页码
	 */
	public void searchInBound(String searchKey, String currentExtent, int curPage) {
		// The task gets this call's values, so a later call made before it runs changes nothing
		// that it sends.
		new PoiSearchTask().execute(searchKey, currentExtent, curPage + "");
	}

	/**
	 * @ClassName: OnGetPoiSearchResultListener
	 * @Description: (POI搜索回调接口)
	 * 
	 */
	public interface OnGetPoiSearchResultListener {
		public abstract void onGetPoiSearchResult(List<PoiModel> poiResult);
	}

	protected OnGetPoiSearchResultListener onGetPoiSearchResultListener;

	public void setOnGetPoiSearchResultListener(
			OnGetPoiSearchResultListener onGetPoiSearchResultListener) {
		this.onGetPoiSearchResultListener = onGetPoiSearchResultListener;
	}

	/** POI搜索 */
	private class PoiSearchTask extends
			AsyncTask<String, Void, List<PoiModel>> {
		@Override
		protected List<PoiModel> doInBackground(String... params) {
			// 设置参数
			Map<String, Object> _BodyParamMap = new HashMap<String, Object>();
			// Parameter order matches searchInBound: key, extent, then the page number as a
			// string.
			_BodyParamMap.put("searchKey", params[0]);
			_BodyParamMap.put("currentExtent", params[1]);
			_BodyParamMap.put("curPage", params[2]);
			System.out.println(">>>>>>>>>>>GSHSHHG"+params[0]+">>>>>extent"+params[1]+">>>>page"+params[2]);
			try {
				// The map always has three entries here, so the request goes through the POST
				// path, not the GET fallback.
				String _Result = getDataFromServerByNewPost(CommonUtils.getSearchContentUrl, _BodyParamMap);
				System.out.println(">>>>>>>>>>>GSHSHHG"+_Result);
				List<PoiModel> result=new ArrayList<PoiModel>();
				try {
					JSONObject searchobject=new JSONObject(_Result);
					// If "poiList" is missing, getJSONArray throws JSONException and the whole
					// search yields null, not an empty list.
					JSONArray poiArray=searchobject.getJSONArray("poiList");
					for (int i = 0; i < poiArray.length(); i++) {
						JSONObject poiobject=poiArray.getJSONObject(i);
						PoiModel model=new PoiModel();
						// province, city, district, name and station_position are required; a
						// missing one throws JSONException and discards every model parsed so far,
						// while a missing address only leaves that field unset.
						model.setProvince(poiobject.getString("province"));
						model.setCity(poiobject.getString("city"));
						model.setDistrict(poiobject.getString("district"));
						try {
							model.setAddress(poiobject.getString("address"));
						} catch (Exception e) {
						}
						// station_position 格式为 "经度 纬度"
						String latlng=poiobject.getString("station_position");
						// Only one leading space is removed, so the following indexOf finds the
						// space between the two numbers.
						if(latlng.startsWith(" ")){
							latlng=latlng.replaceFirst(" ", "");
							
						}
						// The first token is the longitude and the second the latitude. For example,
						// "116.4 39.9" gives lng 116.4 and lat 39.9.
						String longitude=latlng.substring(0, latlng.indexOf(" "));
						String latitude=latlng.substring(latlng.indexOf(" ")+1);
						// gid is the 1-based position within this page; for example, the third
						// entry gets 3.
						model.setGid(i+1);
						model.setLat(Double.parseDouble(latitude));
						model.setLng(Double.parseDouble(longitude));
						model.setName(poiobject.getString("name"));
						model.setIsLiebiao(0);
						result.add(model);
					}
					return result;
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<PoiModel> result) {
			super.onPostExecute(result);
			// Runs on the main thread with the list, or with null on failure.
			onGetPoiSearchResultListener.onGetPoiSearchResult(result);
		}
	}
	
	/**
	 * @Description: (发送请求参数,得到数据)
	 * @param url
	 * @param _BodyParamMap
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static String getDataFromServerByNewPost(String url,Map<String, Object> _BodyParamMap) throws UnsupportedEncodingException{
		// With no parameters the request becomes a plain GET of the URL.
		if(_BodyParamMap == null || _BodyParamMap.size() <=0){
		   return connServerForResult(url);
		}
		String param = "";
		JSONObject jsonObject = new JSONObject();
		for (String _Key : _BodyParamMap.keySet()) {
				if (!TextUtils.isEmpty(_Key)) {
					Object _Value = _BodyParamMap.get(_Key);
					try {
						jsonObject.put(_Key, _Value);
						// Each pair is appended URL-encoded in UTF-8 with a leading "&"; for
						// example, curPage 2 adds "&curPage=2". HashMap iteration leaves the
						// parameter order unspecified.
						param += "&"+URLEncoder.encode(_Key, "utf-8")+"="+URLEncoder.encode(String.valueOf(_Value), "utf-8");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
		}			
		return sendPostRequest(url, param);
	}
	
	/**
	 * Gives a 5 s connect timeout and a 15 s read timeout, and returns "" on any non-200 status or
	 * exception.
	 */
	private static String connServerForResult(String strUrl) {
		String strResult = "";
		HttpGet httpRequest = new HttpGet(strUrl);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					15000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strResult;
	}
	/**
	 * setDoOutput makes the connection send the body as a POST; the response is read afterwards
	 * and returned as text, or "" if the URL is malformed or I/O fails.
	 */
	private static String sendPostRequest(String path, String data) {
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(path);
			URLConnection conn = url.openConnection();
			conn.setDoOutput(true);
			writer = new OutputStreamWriter(conn
					.getOutputStream(), "utf-8");
			writer.write(data);
			writer.flush();
			StringBuffer answer = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			String line = null;
			// Lines are concatenated without their line breaks, which leaves a JSON reply
			// unchanged in meaning.
			while ((line = reader.readLine()) != null) {
				answer.append(line);
			}
			return answer.toString();
		} catch (MalformedURLException ex) {
			ex.printStackTrace();

		} catch (IOException ex) {
			ex.printStackTrace();

		} finally {
			// Closed here whether the exchange succeeds or fails.
			try {
				if (writer != null) {
					writer.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ex) {
			}
		}
		return "";
	}
}
