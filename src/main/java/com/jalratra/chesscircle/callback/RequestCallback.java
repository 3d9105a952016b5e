package com.jalratra.chesscircle.callback;

/**
 * Result of an app-server request: onSuccess for code 0, onError for another code, onFailure when
 * the request did not go through.
 */
public interface RequestCallback {
	void onSuccess(int code, String response, Throwable error);
	void onError(int code, String response, Throwable error);
	void onFailure();
}
