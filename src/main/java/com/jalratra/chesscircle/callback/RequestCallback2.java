/*
 * Reports a request outcome: plain failure, or error with code, message and cause.
 */
package com.jalratra.chesscircle.callback;

public  interface RequestCallback2 {
	public void onFailure();
	public void onError(int code, String errorMsg, Throwable error);
}
