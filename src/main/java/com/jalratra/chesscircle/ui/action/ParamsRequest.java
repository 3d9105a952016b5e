/*
 * A signed Volley string request whose form parameters come from a map set at construction.
 * getParams returns that same map instance, so any entries added before Volley reads it are sent
 * as well.
 */
package com.jalratra.chesscircle.ui.action;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

class ParamsRequest extends SignedStringRequest {

    final AmountAction action;
    final HashMap params;

    ParamsRequest(AmountAction amountAction, int method, String url, Response.Listener<String> listReqListener, Response.ErrorListener errListener, HashMap hashMap) {
        super(method, url, listReqListener, errListener);
        action = amountAction;
        params = hashMap;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }
    
}
