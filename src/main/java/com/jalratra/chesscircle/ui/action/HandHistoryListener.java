/*
 * Handles the reply to the collect-history request from requestHistory. Code 0 passes the code and
 * the raw body to the caller through onError; any other code calls onFailure.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

class HandHistoryListener implements Response.Listener {

    final HandCollectAction action;
    final RequestCallback2 callback;

    HandHistoryListener(HandCollectAction handCollectAction, RequestCallback2 callback) {
        action = handCollectAction;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the string request that requestHistory builds with this listener.
        handleHistoryResponse((String)response);
    }

    public void handleHistoryResponse(String response) {
        Log.d("HandCollectAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code  = jsonObject.getInt("code");
            if(code == 0) {
                if(callback != null) {
                    callback.onError(code, response.toString(), null);
                }
            } else {
                if(callback != null) {
                    callback.onFailure();
                }
            }
        } catch (JSONException e) {
            // A body that cannot be parsed calls onFailure, like HistoryErrorListener.
            e.printStackTrace();
            if(callback != null) {
                callback.onFailure();
            }
        }
    }
    
}
