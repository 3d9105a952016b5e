/*
 * Signed Volley request that sends an invitation. A code and a friends value, both stored at
 * construction, are added to the base parameters when Volley builds the body.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class InviteFriendsRequest extends SignedStringRequest {

    final GameAction gameAction;
    final String code;
    final String friends;

    InviteFriendsRequest(GameAction gameaction, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener, String code, String friends)
    {
        super(method, url, listener, errorlistener);
        gameAction = gameaction;
        this.code = code;
        this.friends = friends;
    }

    @Override
    protected Map<String, String> getParams()
        throws AuthFailureError
    {
        HashMap<String, String> hashmap = ApiParams.buildParams(gameAction.context);
        hashmap.put("code", code);
        // friends is sent as one string under a single key, so any list of friends must already be
        // joined by the caller.
        hashmap.put("friends", friends);
        Log.d("GameAction", hashmap.toString());
        return hashmap;
    }
}
