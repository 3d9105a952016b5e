/*
 * Signed Volley request whose form parameters are a map built by the caller.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class GameMapRequest extends SignedStringRequest {

    final GameAction gameAction;
    final HashMap params;

    GameMapRequest(GameAction gameaction, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, HashMap hashmap)
    {
        super(method, url, listener, errorlistener);
        gameAction = gameaction;
        params = hashmap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        // The map is returned as given, with no base parameters added, so its keys and values must
        // all be strings.
        return params;
    }

}
