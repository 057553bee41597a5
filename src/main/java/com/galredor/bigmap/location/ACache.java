/*
 * Stores string values on disk as one file per key under an ACache folder in the app cache
 * directory, and reads them back whole as UTF-8. put and getAsString both map the key to a file
 * through file(), so a value is found only under the same key string.
 */
package com.galredor.bigmap.location;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description: (字符串文件缓存) 每个键一个文件，放在应用缓存目录的ACache下
 */
public class ACache {
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		// Runs on every get(), so the folder is recreated if the cache directory was cleared.
		cacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	public void put(String key, String value) {
		try {
			// Opening the stream truncates an existing file, so a second put for the key replaces
			// the value; write errors are only logged.
			FileOutputStream out = new FileOutputStream(file(key));
			out.write(value.getBytes("utf-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 无缓存时返回null */
	public String getAsString(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			// The buffer is sized from the file length, and the loop keeps reading until every
			// byte is filled.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(data, "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private File file(String key) {
		// The file name is the decimal hashCode of the key, so any key string gives a valid file
		// name.
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}
