// Stand-in for iFlytek's cloud speech recogniser SDK (not available here): a recognition error
// with its code and description.
package com.iflytek.cloud;

public class SpeechError {

	private final int errorCode;
	private final String description;

	public SpeechError(int errorCode, String description) {
		this.errorCode = errorCode;
		this.description = description;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/** The description, followed by "(错误码:<code>)" when withCode. */
	public String getPlainDescription(boolean withCode) {
		String text = description == null ? "" : description;
		return withCode ? text + "(错误码:" + errorCode + ")" : text;
	}
}
