/*
 * Request that removes one hand record from the user's collection. Its form parameters are the
 * common API parameters built from the action's context plus the hand's hid, and they are produced
 * when Volley asks for them.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.jalratra.chesscircle.model.HandRecord;
import com.jalratra.chesscircle.net.ApiParams;
import com.jalratra.chesscircle.net.SignedStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消收藏请求
 */
class CancelCollectRequest extends SignedStringRequest {

    final HandCollectAction action;
    final HandRecord hand;

    CancelCollectRequest(HandCollectAction action, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, HandRecord hand) {
        super(method, url, listener, errorListener);
        this.action = action;
        this.hand = hand;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // A new map is built on every getParams call and is not cached in a field.
        HashMap<String, String> params = ApiParams.buildParams(action.context);
        params.put("hid", hand.getHid());
        Log.d("HandCollectAction", hand.toString());
        return params;
    }
}
