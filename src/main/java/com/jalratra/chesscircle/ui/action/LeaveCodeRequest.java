/*
 * Signed Volley request for leaving, built from the base parameters and the code passed to the
 * constructor.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class LeaveCodeRequest extends SignedStringRequest {

    final GameAction gameAction;
    final String code;

    LeaveCodeRequest(GameAction gameAction, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String code)
    {
        super(method, url, listener, errorlistener);
        this.gameAction = gameAction;
        this.code = code;
    }

    @Override
    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        // The code is added after the base entries, and the whole map is logged under GameAction
        // before Volley encodes it.
        HashMap<String, String> hashmap = ApiParams.buildParams(gameAction.context);
        hashmap.put("code", code);
        Log.d("GameAction", hashmap.toString());
        return hashmap;
    }

}
