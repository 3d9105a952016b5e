/*
 * Handles a failed record-list request by logging the error and passing it on as onFailure.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

/**
 * Network or HTTP error of the record list: logged and reported as onFailure.
 */
class RecordListErrorListener implements Response.ErrorListener {

    final RecordAction action;
    final RequestCallback2 callback;

    RecordListErrorListener(RecordAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Only logged when there is a message, since Log.d does not take null.
        if (volleyError.getMessage() != null) {
            Log.d("RecordAction", volleyError.getMessage());
        }
        // A null callback means the error is only logged.
        if (callback != null) {
            callback.onFailure();
        }
    }
}
