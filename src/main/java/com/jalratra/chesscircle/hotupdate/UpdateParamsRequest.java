/*
 * Signed string request whose form body is the parameter map given at construction.
 */
package com.jalratra.chesscircle.hotupdate;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数请求
 */
class UpdateParamsRequest extends SignedStringRequest {

    final HotUpdateAction action;
    final HashMap params;

    UpdateParamsRequest(HotUpdateAction action,int method, String url, Response.Listener listener, Response.ErrorListener errorListener,HashMap params) {
        super(method, url, listener, errorListener);
        this.action = action;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Returns the caller's map itself, so entries changed before Volley builds the body end up
        // in the request.
        return params;
    }
}
