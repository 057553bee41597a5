/*
 * Application subclass that keeps itself in a static field so other code can reach the application
 * context anywhere. It also initialises the speech SDK and holds a flag for whether the offline
 * package has been downloaded.
 */
package com.galredor.unigisandroidproject.controls;

import android.app.Application;

import com.iflytek.cloud.SpeechUtility;

/**
 * 作为应用程序上下文静态单例，用于获取Application Context
 *
 */
public class UniGisApplication extends Application {

	private static UniGisApplication mApplication;
	/**
	 * 判断是否下载离线包
	 */
	private boolean isDownload;

	public static synchronized UniGisApplication getInstance() {
		return mApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Until this line runs, getInstance returns null.
		mApplication = this;
		//初始化语音配置对象   
		SpeechUtility.createUtility(mApplication, "appid=YOUR_APP_ID");
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
}
