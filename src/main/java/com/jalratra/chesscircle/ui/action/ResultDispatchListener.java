/*
 * Success listener that parses the reply and passes the whole JSON object to the callback when the
 * code is 0.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.JsonResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ResultDispatchListener implements Response.Listener {
    final GameAction gameAction;
    final JsonResultCallback callback;

    ResultDispatchListener(GameAction gameaction, JsonResultCallback jsonresultcallback) {
        gameAction = gameaction;
        callback = jsonresultcallback;
    }

    @Override
    public void onResponse(Object s)
    {
        handleResponse((String)s);
    }

    public void handleResponse(String s)
    {
        Log.d("GameAction", s);
        JSONObject jsonobject;
        try
        {
            jsonobject = new JSONObject(s);
            int i = jsonobject.getInt("code");
            // Any other code, or a null callback, drops the reply without a message. This listener
            // also leaves the loading dialog alone.
            if(i == 0 && callback != null)
            {
                callback.onJsonReceived(jsonobject);
            }
        }
        catch(JSONException jsonexception)
        {
            // Parse errors are only printed.
            jsonexception.printStackTrace();
        }
    }

}
