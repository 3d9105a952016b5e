/*
 * Volley error handler for a CircleAction request: it logs the error message under the
 * "CircleAction" tag when there is one, then reports failure through the optional
 * RequestCallback2's onFailure.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

class ActionErrorListener implements Response.ErrorListener {
    final CircleAction owner;
    final RequestCallback2 callback;

    ActionErrorListener(CircleAction arg1, RequestCallback2 arg2) {
        owner = arg1;
        callback = arg2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null check keeps a message-less Volley error from being passed to Log.d.
        if (error.getMessage() != null) {
            Log.d("CircleAction", error.getMessage());
        }

        if (callback != null) {
            callback.onFailure();
        }
    }
}
