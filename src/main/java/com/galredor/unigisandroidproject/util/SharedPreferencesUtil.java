/*
 * Stores the first-use flag in the private unigis_prefs preferences file, which reads true until
 * setIsFirstUse writes false.
 */
package com.galredor.unigisandroidproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置保存
 */
public class SharedPreferencesUtil {
	private static final String PREFS_NAME = "unigis_prefs";
	private static final String IS_FIRST_USE = "isFirstUse";
	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		// Each call builds a new wrapper, but every wrapper reads the same preferences file
		// through the application context.
		return new SharedPreferencesUtil(context);
	}

	/** 是否第一次使用 */
	public boolean IsFirstUse() {
		return sp.getBoolean(IS_FIRST_USE, true);
	}

	public void setIsFirstUse(boolean isFirstUse) {
		// commit writes synchronously before it returns, so the new flag is stored before the next
		// screen starts.
		sp.edit().putBoolean(IS_FIRST_USE, isFirstUse).commit();
	}
}
