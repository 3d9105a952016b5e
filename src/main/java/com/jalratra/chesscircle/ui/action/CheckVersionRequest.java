/*
 * Signed Volley request that fetches version info. getParams returns the same map the caller
 * supplied, so that map must hold only String keys and values and is read when Volley builds the
 * body.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新获取版本信息 SignedStringRequest
 */
class CheckVersionRequest extends SignedStringRequest{

    final UpdateChecker owner;
    final HashMap params;

    CheckVersionRequest(UpdateChecker owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                     HashMap params) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.params = params;

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {

        return params;
    }
}
