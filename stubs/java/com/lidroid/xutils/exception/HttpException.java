// Stand-in for xUtils (which no registry serves): a failed HTTP request, with the status code when
// the server answered (0 when the failure had another cause).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private int exceptionCode;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}

	public HttpException(int exceptionCode, String detailMessage) {
		super(detailMessage);
		this.exceptionCode = exceptionCode;
	}

	/** The HTTP status code, or 0 when the request failed without an answer. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
