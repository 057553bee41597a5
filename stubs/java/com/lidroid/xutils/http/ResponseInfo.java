// Stand-in for xUtils (which no registry serves): the result of a successful request (the body
// text for HttpUtils.send, the downloaded File for HttpUtils.download).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/**
	 * xUtils' ResponseInfo also carries the status code, headers and content details; only the
	 * result is kept here.
	 */
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
