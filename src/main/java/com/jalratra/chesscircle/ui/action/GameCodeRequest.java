/*
 * Builds the POST body for a request that carries only a game code: getParams takes the common API
 * parameters from GameAction's context, adds "code" and logs the map. cancelGame uses it.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class GameCodeRequest extends SignedStringRequest {
    final String code;
    final GameAction gameAction;

    GameCodeRequest(GameAction gameAction, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String code) {
        super(method, url, listener, errorListener);
        this.gameAction = gameAction;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The map is built when Volley asks for the body, not when the request is constructed.
        HashMap<String, String> params = ApiParams.buildParams(this.gameAction.context);
        params.put("code", this.code);
        Log.d("GameAction", params.toString());
        return params;
    }
}
