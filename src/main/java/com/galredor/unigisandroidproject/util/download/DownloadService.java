/*
 * Android Service whose only role here is to run while downloads exist, together with a static
 * accessor for the single DownloadManager. The first caller for an application context creates the
 * manager, which loads the saved downloads, and starts this service.
 */
package com.galredor.unigisandroidproject.util.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 下载服务：下载时让进程保持运行，并提供唯一的DownloadManager
 */
public class DownloadService extends Service {
	private static DownloadManager DOWNLOAD_MANAGER;

	/** 每个Application一个manager */
	public static synchronized DownloadManager getDownloadManager(Context context) {
		Context appContext = context.getApplicationContext();
		// A manager is rebuilt only when none exists or it was built for a different application
		// context; otherwise the same instance, with its list and handlers, is returned.
		if (DOWNLOAD_MANAGER == null || DOWNLOAD_MANAGER.getContext() != appContext) {
			DOWNLOAD_MANAGER = new DownloadManager(appContext);
			appContext.startService(new Intent(appContext, DownloadService.class));
		}
		return DOWNLOAD_MANAGER;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; clients reach the manager through
		// getDownloadManager instead of binding.
		return null;
	}
}
