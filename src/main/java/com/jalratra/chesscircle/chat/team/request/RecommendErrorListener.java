/*
 * Error side of the recommended-club request. It logs the Volley error message when there is one
 * and then reports onFailure, so every network or HTTP error looks the same to the caller.
 */
package com.jalratra.chesscircle.chat.team.request;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.callback.RequestCallback2;

final class RecommendErrorListener implements Response.ErrorListener {
    final RequestCallback2 callback;

    RecommendErrorListener(RequestCallback2 requestcallback) {
        callback = requestcallback;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        // The message may be null, so logging is skipped in that case.
        if (volleyerror.getMessage() != null) {
            Log.d("RecommendClubRequest", volleyerror.getMessage());
        }
        if (callback != null) {
            callback.onFailure();
        }
    }
}
