// Stand-in for xUtils (which no registry serves): receives the events of one request, always on the
// main thread. userTag is free for the app (e.g. the list row a download is shown in).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	protected Object userTag;

	/**
	 * xUtils also offers constructors taking an onLoading rate or a userTag; not here.
	 */
	public RequestCallBack() {
	}

	// Not final: a subclass may forward the tag to another callback.
	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	public void onCancelled() {
	}
}
