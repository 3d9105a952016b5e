/*
 * Success listener for an invite call: it closes the loading dialog, logs the reply and parses it
 * to read the integer code field.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class InviteResponseListener implements Response.Listener {
    final GameAction gameAction;

    InviteResponseListener(GameAction gameAction){
        this.gameAction = gameAction;
    }

    @Override
    public void onResponse(Object s)
    {
        handleResponse((String)s);
    }

    public void handleResponse(String s)
    {
        LoadingDialog.dismiss();
        Log.d("GameAction", s);
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            // If the body is not JSON or code is missing, JSONException is thrown and only
            // printed.
            jsonobject.getInt("code");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

}
