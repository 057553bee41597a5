// Stand-in for iFlytek's cloud speech recogniser SDK (not available here): a recogniser that only
// keeps its parameters; the RecognizerDialog stands in for the microphone and cloud.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechRecognizer() {
	}

	/** Makes a recogniser; listener (if any) is told onInit(0) at once. */
	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			listener.onInit(0);
		}
		return recognizer;
	}

	/** Keeps key=value; a null value removes the key, and key "params" with null clears all. */
	public boolean setParameter(String key, String value) {
		synchronized (params) {
			if (value == null) {
				if ("params".equals(key)) {
					params.clear();
				} else {
					params.remove(key);
				}
			} else {
				params.put(key, value);
			}
		}
		return true;
	}

	/** Ends the recogniser: its parameters are dropped. */
	public boolean destroy() {
		return setParameter("params", null);
	}
}
