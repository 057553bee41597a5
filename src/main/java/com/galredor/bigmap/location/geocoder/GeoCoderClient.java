package com.galredor.bigmap.location.geocoder;

/**
 * @Description: (地址解析客户端(单例)) 根据经纬度解析位置详细信息
 * 
 */
public class GeoCoderClient {
	// 单例
	private static final GeoCoderClient single = new GeoCoderClient();
	private GeoCoderClient(){};
	public static GeoCoderClient getInstance() {
		return single;
	}
	private BigMapGetGeoCoderListener listener;
	/**
	 * @Description: (设置监听)
	 * @param listener 监听
	 */
	public void setBigMapListener(BigMapGetGeoCoderListener listener) {
		// Only one listener is kept; a new one replaces the previous.
		this.listener = listener;
	}
	/**
	 * @Description: (开始监听)
	 * @param latitude 纬度
	 * @param longitude 经度
	 * 
	 */
	public void startListener(double latitude, double longitude) {
				// A listener must be set first, or this throws NullPointerException.
				listener.setBigMapListener(latitude, longitude);
	}
}
