/*
 * Handles a Volley error on the collect-history request. It logs the message when one exists and
 * calls the caller's onFailure if present, the same result HandHistoryListener gives for a nonzero
 * code.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

class HistoryErrorListener implements Response.ErrorListener {

    final HandCollectAction action;
    final RequestCallback2 callback;

    HistoryErrorListener(HandCollectAction handCollectAction, RequestCallback2 callback) {
        action = handCollectAction;
        this.callback = callback;
    }
    
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError.getMessage() != null) {
            Log.d("HandCollectAction", volleyError.getMessage());
        }
        if(callback != null) {
            callback.onFailure();
        }
    }
    
}
