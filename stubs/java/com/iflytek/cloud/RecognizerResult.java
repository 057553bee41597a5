// Stand-in for iFlytek's cloud speech recogniser SDK (not available here): one recognition result,
// as iFlytek's dictation JSON text.
package com.iflytek.cloud;

public class RecognizerResult {

	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
