/*
 * Holds one offline-package download as DownloadManager persists it. It keeps the URL, target file
 * and name, the resume and rename options, the last known state, and progress against total
 * length. DownloadManager fills these fields when a download is added and refreshes state,
 * progress and length from its callback. The live HttpHandler is attached only while a download
 * runs in this process. Records reloaded from storage therefore have a null handler until they are
 * resumed.
 */
package com.galredor.unigisandroidproject.util.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * 一个离线包下载，存入数据库；handler为正在进行的下载，不存
 */
public class DownloadInfo {
	/**
	 * Filled in when DownloadManager first saves the record with saveBindingId; used by later
	 * saveOrUpdate and delete calls to find the row.
	 */
	private long id;
	/**
	 * Copied from the handler's state by DownloadManager on start and on every callback event;
	 * stopDownload sets it to CANCELLED directly.
	 */
	private HttpHandler.State state;
	private String downloadUrl;
	private String fileName;
	private String fileSavePath;
	/**
	 * Last current value from onLoading, measured in the same units as fileLength.
	 */
	private long progress;
	/**
	 * Last total value from onLoading; stays 0 until the first progress event arrives.
	 */
	private long fileLength;
	/**
	 * Passed to HttpUtils.download so a restart can continue an existing partial file.
	 */
	private boolean autoResume;
	private boolean autoRename;
	private transient HttpHandler<File> handler;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler.State getState() {
		return state;
	}

	public void setState(HttpHandler.State state) {
		this.state = state;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	/**
	 * Set by DownloadManager.start each time a download starts or resumes, replacing any earlier
	 * handler.
	 */
	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}
}
