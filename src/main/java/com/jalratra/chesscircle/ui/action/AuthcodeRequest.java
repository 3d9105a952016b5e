/*
 * Signed Volley request for a verification code. getParams returns exactly the map the caller
 * passed in, so whatever that map holds when Volley builds the body is what gets sent.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码 SignedStringRequest
 */
class AuthcodeRequest extends SignedStringRequest{

    final AccountAction owner;
    final HashMap params;

    AuthcodeRequest(AccountAction owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                    HashMap params) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.params = params;

    }

    /**
     * The raw HashMap is returned as Map<String,String>, so callers must put only String keys and
     * values in it.
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return params;
    }
}
