/*
 * Base for business objects: the constructor fills protected fields with the application context,
 * a network API implementation and the default SMS manager for subclasses to use.
 */
package com.galredor.unigisandroidproject.business;

import android.content.Context;
import android.telephony.SmsManager;

import com.galredor.unigisandroidproject.controls.UniGisApplication;
import com.galredor.unigisandroidproject.webservice.NetworkGetCacheAPImpl;

/**
 * 业务对象基类
 * 
 */
public class BusinessBase {

	protected Context mApplicationContext;

	protected NetworkGetCacheAPImpl mApImpl;

	/**
	 * 客户端短信管理器
	 */
	protected SmsManager mSmsManager;

	public BusinessBase() {
		// Holds null if created before the application's onCreate has assigned the singleton.
		mApplicationContext = UniGisApplication.getInstance();
		mApImpl = new NetworkGetCacheAPImpl();
		mSmsManager = SmsManager.getDefault();
	}
}
