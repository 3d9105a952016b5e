/*
 * DELETE request for FriendRelationAction.removeFriend that carries the parameter map the action
 * built, including faccid.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class RemoveFriendRequest extends SignedStringRequest {
    final FriendRelationAction owner;

    final HashMap params;

    RemoveFriendRequest(FriendRelationAction owner, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
