package com.galredor.unigisandroidproject.util;

import android.os.Environment;

/**
 * 离线包下载配置
 */
public class DownloadConfig {
	/** 离线包保存目录 */
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/unigis/offline";
}
