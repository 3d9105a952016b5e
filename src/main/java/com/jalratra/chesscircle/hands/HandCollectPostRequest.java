/*
 * SignedStringRequest subclass that carries a parameter map and hands it back from getParams
 * whenever Volley asks for request parameters.
 */
package com.jalratra.chesscircle.hands;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

final class HandCollectPostRequest extends SignedStringRequest {

	/**
	 * Held by reference, so later changes the caller makes to the map show up in getParams.
	 */
	final HashMap params;

	HandCollectPostRequest(int method, String url,
			Response.Listener listener, Response.ErrorListener errorListener, HashMap params) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
}
