/*
 * Parses the hand collection response. A JSON body with code 0 is passed to the callback's onError
 * along with the raw text, and data.count is saved on the account. Any other code, or a body that
 * is not valid JSON, becomes onFailure.
 */
package com.jalratra.chesscircle.hands;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.user.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

final class HandCollectSuccessListener implements Response.Listener {

    final RequestCallback2 callback;

    final Context context;

    HandCollectSuccessListener(final RequestCallback2 callback, final Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The raw listener type delivers the body as Object; the cast assumes a string request
        // produced it.
        handleResponse((String) response);
    }

    public void handleResponse(final String response) {
        Log.d("HandCollectRequest", response);
        try {
            JSONObject json = new JSONObject(response);
            // getInt throws JSONException when code is missing or not numeric, which lands in the
            // catch and reports failure.
            int code = json.getInt("code");
            if (code == 0) {
                if (callback != null) {
                    // Runs before the count is stored, so the callback sees the account still
                    // holding its previous count.
                    callback.onError(code, response.toString(), null);
                }

                JSONObject data = json.optJSONObject("data");
                // A missing data object or a missing count both give 0, e.g. {"code":0} stores 0.
                int count = data != null ? data.optInt("count") : 0;
                AccountManager.getInstance(context).setCollectCount(count);
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
