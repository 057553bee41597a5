/*
 * Broadcasts SEE_MAP, then brings the running MainActivity to the front instead of making a new
 * one and closes the activities above it. It finishes itself without showing any layout.
 */
package com.galredor.unigisandroidproject.activity;

import android.content.Intent;
import android.os.Bundle;

import com.galredor.unigisandroidproject.MainActivity;
import com.galredor.unigisandroidproject.base.ActivityBase;

/**
 * 查看离线地图：地图回到中心点，回到主页面
 */
public class OfflineActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendBroadcast(new Intent(MainActivity.SEE_MAP));
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
