package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the reply's code and the whole body to the callback; a body that does not parse counts
 * as a failure.
 */
class ShopResponseListener implements Response.Listener<String> {
    final ShopAction owner;
    final RequestCallback2 callback;

    ShopResponseListener(ShopAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Log.d("ShopAction", response);
        if (callback == null) {
            return;
        }
        try {
            int code = new JSONObject(response).getInt("code");
            callback.onError(code, response, null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
