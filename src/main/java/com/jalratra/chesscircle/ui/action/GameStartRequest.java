/*
 * A signed Volley string request that starts a game from an event code. getParams, which Volley
 * uses for the body of POST and PUT requests, builds the common API parameters from the action's
 * context. It adds the event code under "code", logs the map and returns it.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class GameStartRequest extends SignedStringRequest {

    final GameAction action;
    final String code;

    GameStartRequest(GameAction GameAction, int method, String url, Response.Listener<String> listReqListener, Response.ErrorListener errListener, String eventCode) {
        super(method, url, listReqListener, errListener);
        action = GameAction;
        this.code = eventCode;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        HashMap<String, String> params = ApiParams.buildParams(action.context);
        params.put("code", code);
        Log.d("GameAction", params.toString());
        return params;
    }
    
}
