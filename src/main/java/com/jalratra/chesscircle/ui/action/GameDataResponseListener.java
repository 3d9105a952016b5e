package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

class GameDataResponseListener implements Response.Listener<String> {

    final RecordAction action;
    final RequestCallback2 callback;

    GameDataResponseListener(RecordAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        Log.d("RecordAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if(code == 0) {
                if(callback != null) {
                    callback.onError(code, response, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
