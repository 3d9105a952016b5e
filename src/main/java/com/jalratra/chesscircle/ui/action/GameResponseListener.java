/*
 * Handles the game lookup reply: it closes the loading dialog, logs the body and passes the
 * reply's code on to the callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands every code to the callback (0 with the body); a body that is not JSON is a failure.
 */
class GameResponseListener implements Response.Listener<String> {

    final RecordAction action;
    final RequestCallback2 callback;

    GameResponseListener(RecordAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // Closed before the callback check, so the dialog closes even when there is no callback.
        LoadingDialog.dismiss();
        Log.d("RecordAction", response);
        if (callback == null) {
            return;
        }
        try {
            // getInt throws when "code" is missing or not a number, which counts as a failure just
            // like a body that is not JSON.
            int code = new JSONObject(response).getInt("code");
            // A reply with code 0 is also passed through onError, together with the full body.
            callback.onError(code, response, null);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure();
        }
    }
}
