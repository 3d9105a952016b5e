/*
 * Success side of the recommended-club request. It parses the body as JSON and routes on its
 * integer code field, so the caller learns of a server-side failure through the same onFailure as
 * a network error.
 */
package com.jalratra.chesscircle.chat.team.request;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendResponseListener implements Response.Listener<String> {
    final RequestCallback2 callback;

    RecommendResponseListener(RequestCallback2 requestcallback) {
        callback = requestcallback;
    }

    @Override
    public void onResponse(String s) {
        handleResponse(s);
    }

    public void handleResponse(String s) {
        Log.d("RecommendClubRequest", s);
        try {
            JSONObject jsonobject = new JSONObject(s);
            // getInt throws JSONException when code is missing or not a number, so that case falls
            // into the catch and reports failure.
            int status = jsonobject.getInt("code");
            // Code 0 is the success case. The whole raw body goes to onError with status 0, the
            // same convention CircleLoadCallback reads as success. Any other code becomes a plain
            // onFailure.
            if (status == 0) {
                if (callback != null) {
                    callback.onError(status, s.toString(), null);
                }
            } else if (callback != null) {
                callback.onFailure();
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
