/*
 * Receives either a parsed JSON object or a bare integer code.
 */
package com.jalratra.chesscircle.callback;

import org.json.JSONObject;

public interface JsonResultCallback {
	void onJsonReceived(JSONObject json);
	void onCodeReceived(int code);
}
