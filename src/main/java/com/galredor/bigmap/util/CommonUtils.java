/*
 * Holds the service addresses used by the map library, which are read from system properties once
 * when the class loads, and a helper that reads an HTTP response as text.
 */
package com.galredor.bigmap.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * @Description: (地图库的服务地址) 服务器地址取自系统属性 unigis.server，默认本机
 */
public class CommonUtils {
	/** 服务器地址 */
	public static final String SERVER_URL = System.getProperty("unigis.server", "http://127.0.0.1:8080");
	/** 瓦片服务器地址 */
	public static final String TILE_URL = System.getProperty("unigis.tiles", SERVER_URL + "/tiles");
	/** 腾讯逆地理编码地址 */
	public static final String TX_GEOCODER_URL = System.getProperty("unigis.txgeocoder", SERVER_URL + "/ws/geocoder/v1/");
	/** 内容搜索 */
	public static final String getSearchContentUrl = SERVER_URL + "/search/content";
	/** 逆地理编码 */
	public static final String getAddressUrl = SERVER_URL + "/geocoder/reverse";

	/** 读出连接返回的文本(UTF-8)，并断开连接 */
	public static String readText(HttpURLConnection conn) throws IOException {
		// The finally block disconnects on success and on any read error, so callers never need to
		// disconnect the connection themselves.
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4 KB chunks until read returns -1, so a response of any length is handled.
			// Decoding happens once at the end, so UTF-8 characters split across two chunks stay
			// intact.
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("utf-8");
		} finally {
			conn.disconnect();
		}
	}
}
