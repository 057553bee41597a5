package com.galredor.bigmap.util;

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
}
