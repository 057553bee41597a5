/*
 * Sends info-level messages to the Android log under the fixed tag UniGis.
 */
package com.galredor.unigisandroidproject.util;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {
	private static final String TAG = "UniGis";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
