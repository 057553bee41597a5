// Stand-in for xUtils (which no registry serves): error logging through android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/**
	 * The tag is fixed here, unlike xUtils, which builds it from the calling class, method and
	 * line.
	 */
	private static final String TAG = "xUtils";

	private LogUtils() {
	}

	public static void e(String msg) {
		Log.e(TAG, msg == null ? "" : msg);
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg == null ? "" : msg, tr);
	}
}
