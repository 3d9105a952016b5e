/*
 * Request for the playing-status query. getParams returns the map given at construction unchanged;
 * getPlaying passes the same map it used to build the query string.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class PlayingStatusRequest extends SignedStringRequest {
    final HashMap params;
    final GameAction gameAction;

    PlayingStatusRequest(GameAction gameAction, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap hashMap) {
        super(method, url, listener, errorListener);
        this.gameAction = gameAction;
        this.params = hashMap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params;
    }
}
