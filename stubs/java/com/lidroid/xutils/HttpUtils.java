// Stand-in for xUtils (which no registry serves): runs HTTP requests and file downloads over
// HttpURLConnection on daemon background threads, reporting to a RequestCallBack on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HttpUtils {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private static final long PROGRESS_BYTES = 64 * 1024;
	private static final long PROGRESS_MILLIS = 200;

	// Separate pools, so long downloads never hold up short requests. A task waiting for a thread
	// stays WAITING.
	private static final ExecutorService REQUESTS = Executors.newFixedThreadPool(3,
			new DaemonFactory("xUtils-http-"));
	private static final ExecutorService DOWNLOADS = Executors.newFixedThreadPool(3,
			new DaemonFactory("xUtils-download-"));

	// GET bodies of send(), by URL, with the time (ms) they were fetched.
	private final Map<String, Object[]> cache = new HashMap<String, Object[]>();
	/**
	 * This starts at 0, so this stub caches nothing until configCurrentHttpCacheExpiry sets a
	 * positive time. xUtils starts with its default expiry of one minute, so GET answers are
	 * reused from the first request.
	 */
	private volatile long cacheExpiry;

	public HttpUtils() {
	}

	/** GET answers of send() are reused for this many ms; 0 or less turns the cache off. */
	public HttpUtils configCurrentHttpCacheExpiry(long ms) {
		cacheExpiry = ms;
		return this;
	}

	/** Fetches url as UTF-8 text; a non-2xx status is reported through onFailure. */
	public HttpHandler<String> send(HttpRequest.HttpMethod method, String url,
			RequestCallBack<String> callBack) {
		SendTask task = new SendTask(this, method == null ? HttpRequest.HttpMethod.GET : method,
				url, callBack);
		REQUESTS.execute(task);
		return task;
	}

	/**
	 * Downloads url into the file target. With autoResume, bytes already in target are kept and
	 * only the rest is asked for. autoRename is ignored: the file is always the given target.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callBack) {
		DownloadTask task = new DownloadTask(url, new File(target), autoResume, callBack);
		DOWNLOADS.execute(task);
		return task;
	}

	private String cachedBody(String url) {
		synchronized (cache) {
			Object[] entry = cache.get(url);
			if (entry == null) {
				return null;
			}
			if (now() - (Long) entry[1] < cacheExpiry) {
				return (String) entry[0];
			}
			cache.remove(url);
			return null;
		}
	}

	private void storeBody(String url, String body) {
		synchronized (cache) {
			cache.put(url, new Object[] { body, now() });
		}
	}

	private static long now() {
		return System.nanoTime() / 1000000L;
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	private static String describe(Throwable e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	/** Closes a connection off the calling thread (cancel() is usually called on the main thread). */
	private static void disconnectLater(final HttpURLConnection conn) {
		if (conn == null) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				conn.disconnect();
			}
		}, "xUtils-cancel");
		t.setDaemon(true);
		t.start();
	}

	/** Parses "bytes START-END/TOTAL": part 0 gives START, part 1 gives TOTAL; -1 when absent. */
	private static long rangePart(String contentRange, int part) {
		if (contentRange == null) {
			return -1;
		}
		String s = contentRange.trim();
		if (s.startsWith("bytes")) {
			s = s.substring(5).trim();
		}
		int slash = s.indexOf('/');
		try {
			if (part == 0) {
				int dash = s.indexOf('-');
				return dash > 0 ? Long.parseLong(s.substring(0, dash).trim()) : -1;
			}
			return slash >= 0 ? Long.parseLong(s.substring(slash + 1).trim()) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static long contentLength(HttpURLConnection conn) {
		String value = conn.getHeaderField("Content-Length");
		try {
			return value == null ? -1 : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static final class SendTask extends HttpHandler<String> implements Runnable {

		private final HttpUtils owner;
		private final HttpRequest.HttpMethod method;
		private final String url;
		private volatile HttpURLConnection connection;

		SendTask(HttpUtils owner, HttpRequest.HttpMethod method, String url,
				RequestCallBack<String> callBack) {
			super(callBack);
			this.owner = owner;
			this.method = method;
			this.url = url;
		}

		@Override
		public void run() {
			if (isCancelled()) {
				return;
			}
			postStart();
			boolean cacheable = method == HttpRequest.HttpMethod.GET && owner.cacheExpiry > 0;
			HttpURLConnection conn = null;
			try {
				String body = cacheable ? owner.cachedBody(url) : null;
				if (body != null) {
					postSuccess(body);
					return;
				}
				conn = open(url);
				connection = conn;
				if (isCancelled()) {
					return;
				}
				conn.setRequestMethod(method.name());
				int code = conn.getResponseCode();
				if (code < 200 || code >= 300) {
					String msg = "HTTP " + code + " " + conn.getResponseMessage();
					postFailure(new HttpException(code, msg), msg);
					return;
				}
				InputStream in = conn.getInputStream();
				try {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1 && !isCancelled()) {
						bytes.write(buf, 0, n);
					}
					body = new String(bytes.toByteArray(), Charset.forName("UTF-8"));
				} finally {
					in.close();
				}
				if (isCancelled()) {
					return;
				}
				if (cacheable) {
					owner.storeBody(url, body);
				}
				postSuccess(body);
			} catch (Exception e) {
				// I/O errors, bad URLs, a missing INTERNET permission...
				if (!isCancelled()) {
					postFailure(new HttpException(e), describe(e));
				}
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		@Override
		protected void onCancel() {
			disconnectLater(connection);
		}
	}

	private static final class DownloadTask extends HttpHandler<File> implements Runnable {

		private final String url;
		private final File file;
		private final boolean autoResume;
		private volatile HttpURLConnection connection;

		DownloadTask(String url, File file, boolean autoResume, RequestCallBack<File> callBack) {
			super(callBack);
			this.url = url;
			this.file = file;
			this.autoResume = autoResume;
		}

		@Override
		public void run() {
			if (isCancelled()) {
				return;
			}
			postStart();
			try {
				File parent = file.getAbsoluteFile().getParentFile();
				if (parent != null && !parent.isDirectory() && !parent.mkdirs()
						&& !parent.isDirectory()) {
					throw new IOException("Cannot create directory " + parent);
				}
				transfer(autoResume);
			} catch (HttpException e) {
				if (!isCancelled()) {
					postFailure(e, e.getMessage());
				}
			} catch (Exception e) {
				if (!isCancelled()) {
					postFailure(new HttpException(e), describe(e));
				}
			}
		}

		private void transfer(boolean resume) throws IOException, HttpException {
			long have = resume && file.isFile() ? file.length() : 0;
			HttpURLConnection conn = open(url);
			connection = conn;
			try {
				// No transparent gzip, so lengths and ranges count the file's own bytes.
				conn.setRequestProperty("Accept-Encoding", "identity");
				if (have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				if (isCancelled()) {
					return;
				}
				int code = conn.getResponseCode();
				String range = conn.getHeaderField("Content-Range");
				long length = contentLength(conn);
				if (have > 0 && code == HttpURLConnection.HTTP_PARTIAL) {
					long start = rangePart(range, 0);
					if (start >= 0 && start != have) {
						throw new HttpException(code, "Unexpected Content-Range: " + range);
					}
					copy(conn.getInputStream(), true,
							length >= 0 ? have + length : rangePart(range, 1), have);
				} else if (have > 0 && code == 416) {
					// Nothing lies past the bytes held: done if the server's size ("bytes */N")
					// is ours, otherwise the file is not a prefix of this one, so start over.
					if (rangePart(range, 1) == have) {
						postLoading(have, have);
						postSuccess(file);
					} else {
						conn.disconnect();
						transfer(false);
					}
				} else if (code >= 200 && code < 300 && code != HttpURLConnection.HTTP_PARTIAL) {
					copy(conn.getInputStream(), false, length, 0);
				} else {
					String msg = "HTTP " + code + " " + conn.getResponseMessage();
					throw new HttpException(code, msg);
				}
			} finally {
				conn.disconnect();
			}
		}

		private void copy(InputStream in, boolean append, long total, long current)
				throws IOException {
			OutputStream out = new FileOutputStream(file, append);
			try {
				byte[] buf = new byte[8192];
				long lastBytes = current;
				long lastTime = now();
				postLoading(total, current);
				int n;
				while ((n = in.read(buf)) != -1) {
					if (isCancelled()) {
						return;
					}
					out.write(buf, 0, n);
					current += n;
					long time = now();
					if (current - lastBytes >= PROGRESS_BYTES || time - lastTime >= PROGRESS_MILLIS) {
						postLoading(total, current);
						lastBytes = current;
						lastTime = time;
					}
				}
			} finally {
				try {
					out.close();
				} finally {
					in.close();
				}
			}
			if (isCancelled()) {
				return;
			}
			if (total >= 0 && current < total) {
				throw new IOException("Connection closed after " + current + " of " + total
						+ " bytes");
			}
			postLoading(total >= 0 ? total : current, current);
			postSuccess(file);
		}

		@Override
		protected void onCancel() {
			disconnectLater(connection);
		}
	}

	private static final class DaemonFactory implements ThreadFactory {

		private final String prefix;
		private final AtomicInteger count = new AtomicInteger();

		DaemonFactory(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, prefix + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	}
}
