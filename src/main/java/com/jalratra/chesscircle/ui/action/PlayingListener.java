/*
 * Parses the playing-status reply. Code 0 hands the whole JSON to the callback. Code 3005 only
 * writes a log line. Other codes and parse errors are ignored, so the caller never hears about
 * them.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.JsonResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PlayingListener implements Response.Listener {
    final GameAction gameAction;
    final JsonResultCallback callback;

    PlayingListener(GameAction gameAction, JsonResultCallback jsonResultCallback) {
        this.gameAction = gameAction;
        this.callback = jsonResultCallback;
    }

    @Override
    public void onResponse(Object response) {
        handlePlayingResponse((String) response);
    }

    public void handlePlayingResponse(String response) {
        Log.d("GameAction", response);
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            if (code == 0) {
                if (this.callback != null) {
                    this.callback.onJsonReceived(json);
                }
            } else if (code == 3005) {
                Log.d("GameAction", "没有进行中的牌局！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
