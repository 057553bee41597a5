package com.galredor.unigisandroidproject.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.galredor.unigisandroidproject.MainActivity;
import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.base.ActivityBase;
import com.galredor.unigisandroidproject.util.SharedPreferencesUtil;

public class LoadActivity extends ActivityBase {

	private final int SPLASH_DISPLAY_LENGHT = 1500; // 延迟1.5秒
	SharedPreferencesUtil sh;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_load);

		sh = SharedPreferencesUtil.getInstance(this);
		// After 1.5 seconds, a first launch opens the welcome pager and later launches open
		// MainActivity. finish() removes the splash screen from the back stack; leaving it earlier
		// cancels the wait in onDestroy.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 判断是否第一次使用。
				boolean isFirst = sh.IsFirstUse();

				if (isFirst) {
					openActivity(WelcomePagerActivity.class);
				} else {
					openActivity(MainActivity.class);
				}
				finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

}
