/*
 * Checks the JSON reply to the friend-status query and passes the code and raw body to the
 * callback's onError only when "code" is 0. Other codes reach no callback, and a body that fails
 * to parse is only printed. No dialog or toast is touched.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;

import org.json.JSONException;
import org.json.JSONObject;

class FriendStatusResponseListener implements Response.Listener {
    final FriendRelationAction owner;
    final RequestCallback2 callback;

    FriendStatusResponseListener(FriendRelationAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        Log.d("FriendRelation", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
