/*
 * Signed Volley request that carries a comma-joined list of user names for UserAction. getParams
 * builds the body when Volley asks for it, from ApiParams' common fields for the owner's context
 * plus "usernames".
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户名列表请求 SignedStringRequest
 */
class UserNamesRequest extends SignedStringRequest{

    final UserAction owner;
    final String usernames;

    UserNamesRequest(UserAction owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                     String usernames) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.usernames = usernames;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        HashMap<String,String> paramsMap = ApiParams.buildParams(owner.context);
        // A "usernames" key already present in the common fields would be overwritten by the
        // joined list.
        paramsMap.put("usernames",usernames);

        // Logs the full params map, including the common fields.
        Log.d("UserAction",paramsMap.toString());

        return paramsMap;
    }
}
