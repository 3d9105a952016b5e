/*
 * Delivers a single result string to whoever implements it.
 */
package com.jalratra.chesscircle.callback;

public interface StringResultCallback {
	void onStringReceived(String resultString);
}
