/*
 * Volley error handler for the hand collection request: logs the error message when there is one
 * and reports every error as a plain failure to the optional callback.
 */
package com.jalratra.chesscircle.hands;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

final class HandCollectErrorListener implements Response.ErrorListener {

	final RequestCallback2 callback;

	HandCollectErrorListener(RequestCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Android's Log throws on a null message, so a message-less error is not logged.
		if (error.getMessage() != null) {
			Log.d("HandCollectRequest", error.getMessage());
		}
		// 其他错误（网络出错）
		if (callback != null) {
			callback.onFailure();
		}
	}
}
