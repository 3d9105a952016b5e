/*
 * Collect request whose form parameters are a map supplied by the caller, returned unchanged each
 * time Volley asks for them. Because the field is a raw HashMap, returning it as Map<String,
 * String> is an unchecked conversion.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏请求
 */
class CollectRequest extends SignedStringRequest {

    final HandCollectAction action;
    final HashMap params;

    CollectRequest(HandCollectAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        this.action = action;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }
}
