/*
 * Signed string request for the recommended-club call that keeps the parameter map passed in at
 * construction. It returns that same map from getParams whenever Volley asks for request
 * parameters.
 */
package com.jalratra.chesscircle.chat.team.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

final class RecommendRequest extends SignedStringRequest {
    final HashMap params;

    RecommendRequest(int method, String url, Response.Listener<String> listener,
                     Response.ErrorListener errorlistener, HashMap hashmap) {
        super(method, url, listener, errorlistener);
        params = hashmap;
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        return params;
    }
}
