/*
 * Parses the game history reply and passes the whole JSON to the callback only when "code" is 0
 * and a callback exists. Other codes and parse errors call nothing, and parse errors only print a
 * stack trace.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.JsonResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryListener implements Response.Listener {
    final GameAction gameAction;
    final JsonResultCallback callback;

    HistoryListener(GameAction gameAction, JsonResultCallback jsonResultCallback) {
        this.gameAction = gameAction;
        this.callback = jsonResultCallback;
    }

    @Override
    public void onResponse(Object response) {
        handleHistoryResponse((String) response);
    }

    public void handleHistoryResponse(String response) {
        Log.d("GameAction", response);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0 && this.callback != null) {
                this.callback.onJsonReceived(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
