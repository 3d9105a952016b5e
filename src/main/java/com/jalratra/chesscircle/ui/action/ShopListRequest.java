/*
 * Describes the goods-list request as a SignedStringRequest built from the given method, URL and
 * listeners, which also keeps its parameters and returns them from getParams.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Goods list GET; the parameters travel in the URL and feed the signature header.
 */
class ShopListRequest extends SignedStringRequest {

    final ShopAction owner;
    /**
     * This is the caller's map itself, not a copy, so any change made to it after construction
     * shows up in getParams.
     */
    final HashMap<String, String> params;

    ShopListRequest(ShopAction owner, int method, String url, Response.Listener<String> listener,
                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
}
