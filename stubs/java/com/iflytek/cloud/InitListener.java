// Stand-in for iFlytek's cloud speech recogniser SDK (not available here): told when a recogniser
// or dialog is ready; code 0 means success.
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
