/*
 * Checks for files and deletes them by name under the offline download folder.
 */
package com.galredor.unigisandroidproject.util;

import java.io.File;

/**
 * 离线包文件操作，文件名相对于 DownloadConfig.DOWNLOAD_PATH
 */
public class FileUtils {

	public static boolean isFileExist(String fileName) {
		return new File(DownloadConfig.DOWNLOAD_PATH, fileName).exists();
	}

	public static boolean delFile(String fileName) {
		// Returns false both when the file is missing and when the deletion fails.
		return new File(DownloadConfig.DOWNLOAD_PATH, fileName).delete();
	}
}
