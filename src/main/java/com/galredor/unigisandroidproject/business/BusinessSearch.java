/*
 * Thin business layer over the network API: each method forwards its arguments unchanged to the
 * matching call on the inherited mApImpl and returns that result as is. Search, login,
 * verification code, registration and offline package calls all share one error rule. A
 * JsonSyntaxException from the API is rethrown as an IOException, so callers handle a single
 * checked exception type.
 */
package com.galredor.unigisandroidproject.business;

import com.google.gson.JsonSyntaxException;
import com.galredor.unigisandroidproject.model.CityInfo;
import com.galredor.unigisandroidproject.model.PoiModel;

import java.io.IOException;
import java.util.List;

/**
 * 
 * 处理有关搜索方面的逻辑类
 * 
 */
public class BusinessSearch extends BusinessBase {

	/**
	 * 
	 * @param url
	 * @param searchKey
	 * @param searchCategory
	 * @param currentExtent
	 * @param curPage
	 */
	public List<PoiModel> getSearch(String url, String searchKey,
			String searchCategory, String currentExtent, int curPage) throws IOException {
		try {
			return mApImpl.getSearch(url, searchKey,
					searchCategory, currentExtent, curPage);
		} catch (JsonSyntaxException ex) {
			// Only the message string is copied into the IOException, so the stack trace of the
			// JSON error is not carried over; the same wrapping is repeated in every method below.
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * 
	 * @param url
	 * @param searchKey
	 * @param curPage
	 * @param currentExtent
	 * @param cityName
	 * @param type
	 */
	public List<PoiModel> getSearchContent(String url,
			String searchKey, int curPage, String currentExtent, String cityName, String type)
			throws IOException {
		try {
			return mApImpl.getSearchContent(url,
					searchKey, curPage, currentExtent, cityName, type);
		} catch (JsonSyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Returns the API's response string directly, with no parsing or checking in this layer.
	 */
	public String getLogin(String url, String phone, String pwd,
			String code, String imei) throws IOException {
		try {
			return mApImpl
					.getLogin(url, phone, pwd, code, imei);
		} catch (JsonSyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	public String getMsgCode(String url, String phone, String imei)
			throws IOException {
		try {
			return mApImpl.getMsgCode(url, phone, imei);
		} catch (JsonSyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	public String getRegister(String url, String phone, String password,
			String verifyCode, String imei) throws IOException {
		try {
			return mApImpl.getRegister(url, phone, password,
					verifyCode, imei);
		} catch (JsonSyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Unlike the string-returning calls, this one returns the API's Boolean result.
	 */
	public Boolean getBigLogin(String url, String account, String password,
			String key) throws IOException {
		try {
			return mApImpl.getBigLogin(url, account, password, key);
		} catch (JsonSyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * 离线包下载
	 */
	public List<CityInfo> getOffline(String url) throws IOException {
		try {
			return mApImpl.getOffline(url);
		} catch (JsonSyntaxException ex) {
			throw new IOException(ex.getMessage());
		}
	}

}
