/*
 * Joins the words of a speech dictation result from its JSON ws array into one string.
 */
package com.galredor.unigisandroidproject.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听写结果解析
 */
public class JsonUtils {

	/** 把听写JSON的各个词连成一句，如 {"ws":[{"cw":[{"w":"酒"}]},{"cw":[{"w":"店"}]}]} 为 "酒店" */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 只取第一个候选词
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				ret.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			// A malformed result keeps the words already joined, and unparsable input gives an
			// empty string.
			e.printStackTrace();
		}
		return ret.toString();
	}
}
