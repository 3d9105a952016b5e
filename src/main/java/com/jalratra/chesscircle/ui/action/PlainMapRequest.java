/*
 * Signed Volley request that sends a caller-built parameter map without changing it.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class PlainMapRequest extends SignedStringRequest{

    final GameAction gameAction;
    final HashMap params;

    PlainMapRequest(GameAction gameAction, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, HashMap hashmap) {
        super(method, url, listener, errorlistener);
        this.gameAction = gameAction;
        params = hashmap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        // No base parameters are added here, so every key and value in the map must be a String
        // for Volley to encode it.
        return params;
    }

}
