/*
 * Keeps the list of offline-package downloads and mirrors every change to a local database, so the
 * list outlives screens and process restarts. Adding or resuming a download starts an HttpUtils
 * download whose events go through ManagerCallBack. ManagerCallBack updates the matching
 * DownloadInfo, saves it, and then forwards the event to the caller's callback. Removing or
 * stopping cancels the live handler first, then deletes or updates the stored row. The in-memory
 * list and the database must stay in step, so every change goes through these methods.
 */
package com.galredor.unigisandroidproject.util.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线包下载管理：下载列表存在数据库中，界面关闭或重启后仍在
 */
public class DownloadManager {
	private List<DownloadInfo> downloadInfoList;
	private Context mContext;
	private DbUtils db;

	/**
	 * Loads every stored DownloadInfo once. A DbException is logged, and both that case and a null
	 * result leave an empty list, so later calls never see null. Loaded entries have no handler,
	 * so cancel does nothing on them until they are resumed.
	 */
	public DownloadManager(Context appContext) {
		mContext = appContext;
		db = DbUtils.create(mContext);
		try {
			downloadInfoList = db.findAll(DownloadInfo.class);
		} catch (DbException e) {
			LogUtils.e(e.getMessage(), e);
		}
		if (downloadInfoList == null) {
			downloadInfoList = new ArrayList<DownloadInfo>();
		}
	}

	Context getContext() {
		return mContext;
	}

	/**
	 * Counts what is in memory, including finished, failed and cancelled downloads.
	 */
	public int getDownloadInfoListCount() {
		return downloadInfoList.size();
	}

	/**
	 * Index is a position in the in-memory list; an index outside 0..count-1 makes List.get throw.
	 */
	public DownloadInfo getDownloadInfo(int index) {
		return downloadInfoList.get(index);
	}

	/**
	 * Starts the transfer first, then adds the entry to the list and inserts its row with
	 * saveBindingId so the entry receives its database id.
	 */
	public void addNewDownload(String url, String fileName, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callback) throws DbException {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setDownloadUrl(url);
		downloadInfo.setFileName(fileName);
		downloadInfo.setFileSavePath(target);
		downloadInfo.setAutoResume(autoResume);
		downloadInfo.setAutoRename(autoRename);
		start(downloadInfo, callback);
		downloadInfoList.add(downloadInfo);
		db.saveBindingId(downloadInfo);
	}

	/**
	 * Starts a fresh handler on the same record, which overwrites the old one; with autoResume
	 * true the library may continue from the existing partial file.
	 */
	public void resumeDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback)
			throws DbException {
		start(downloadInfo, callback);
		db.saveOrUpdate(downloadInfo);
	}

	/**
	 * Cancels any running transfer before dropping the entry from memory and the database; the
	 * file at fileSavePath is left in place by this code.
	 */
	public void removeDownload(DownloadInfo downloadInfo) throws DbException {
		cancel(downloadInfo);
		downloadInfoList.remove(downloadInfo);
		db.delete(downloadInfo);
	}

	/**
	 * State is forced to CANCELLED even when no handler was running, so a reloaded entry still
	 * saves as stopped.
	 */
	public void stopDownload(DownloadInfo downloadInfo) throws DbException {
		cancel(downloadInfo);
		downloadInfo.setState(HttpHandler.State.CANCELLED);
		db.saveOrUpdate(downloadInfo);
	}

	/**
	 * Wraps the caller's callback in ManagerCallBack so every event is recorded before the caller
	 * sees it. The initial state is copied at once so the record is not empty before the first
	 * event.
	 */
	private void start(DownloadInfo downloadInfo, RequestCallBack<File> callback) {
		HttpHandler<File> handler = new HttpUtils().download(downloadInfo.getDownloadUrl(),
				downloadInfo.getFileSavePath(), downloadInfo.isAutoResume(),
				downloadInfo.isAutoRename(), new ManagerCallBack(downloadInfo, callback));
		downloadInfo.setHandler(handler);
		downloadInfo.setState(handler.getState());
	}

	private void cancel(DownloadInfo downloadInfo) {
		HttpHandler<File> handler = downloadInfo.getHandler();
		// Skips a missing handler and one already cancelled, so stopping twice or stopping a
		// reloaded entry is harmless.
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
	}

	/**
	 * 记录下载的状态和进度并存库，再把每个事件交给baseCallBack；userTag也存在baseCallBack上
	 */
	public class ManagerCallBack extends RequestCallBack<File> {
		private DownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		private ManagerCallBack(DownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			this.baseCallBack = baseCallBack;
		}

		/**
		 * Delegating the tag means a tag set on this wrapper is stored on and read from the
		 * caller's callback; with no baseCallBack the tag is dropped and reads as null.
		 */
		@Override
		public Object getUserTag() {
			return baseCallBack == null ? null : baseCallBack.getUserTag();
		}

		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			}
		}

		@Override
		public void onStart() {
			record();
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Stores the reported total and current before saving, so the saved progress matches
			// what the caller is about to be shown.
			downloadInfo.setFileLength(total);
			downloadInfo.setProgress(current);
			record();
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			record();
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			record();
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			record();
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}

		/**
		 * Takes the handler's current state, when there is a handler, and saves the whole record.
		 * Database errors are only logged so the event still reaches baseCallBack.
		 */
		private void record() {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				downloadInfo.setState(handler.getState());
			}
			try {
				db.saveOrUpdate(downloadInfo);
			} catch (DbException e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
	}
}
