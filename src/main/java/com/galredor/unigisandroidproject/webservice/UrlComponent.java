/*
 * Holds the backend endpoint addresses the app calls. All but getSearchContentUrl append a fixed
 * path to SERVER_URL; getSearchContentUrl is taken whole from CommonUtils. Being static final,
 * each value is computed once when this class is loaded and does not follow later changes to its
 * source.
 */
package com.galredor.unigisandroidproject.webservice;

import com.galredor.bigmap.util.CommonUtils;

/**
 * 服务地址，都在服务器地址(系统属性 unigis.server，默认本机)之下
 */
public class UrlComponent {
	/**
	 * Copied from CommonUtils when this class loads; every path below is appended to it with a
	 * leading slash.
	 */
	private static final String SERVER_URL = CommonUtils.SERVER_URL;
	/** 专题列表 */
	public static final String getSpecialUrl = SERVER_URL + "/special/list";
	/** 类别搜索 */
	public static final String getSearchUrl = SERVER_URL + "/search/category";
	/** 内容搜索 */
	public static final String getSearchContentUrl = CommonUtils.getSearchContentUrl;
	/** 城市内搜索 */
	public static final String getSearchCityUrl = SERVER_URL + "/search/city";
	/** 短信验证码 */
	public static final String getMsgCodeUrl = SERVER_URL + "/user/msgcode";
	/** 注册 */
	public static final String getRegisterUrl = SERVER_URL + "/user/register";
	/** 登录 */
	public static final String getLoginUrl = SERVER_URL + "/user/login";
	/** 地图登录 */
	public static final String getBigLoginUrl = SERVER_URL + "/bigmap/login";
	/** 离线包列表 */
	public static final String offmapUrl = SERVER_URL + "/offline/list";
	/** 最新版本 */
	public static final String getVersionUrl = SERVER_URL + "/app/version";
}
