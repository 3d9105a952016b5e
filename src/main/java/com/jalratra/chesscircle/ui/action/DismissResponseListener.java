/*
 * Success listener for a dismiss call: it closes the loading dialog before anything else, logs the
 * raw reply and parses it to read the integer code field.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DismissResponseListener implements Response.Listener {
    final GameAction gameAction;

    DismissResponseListener(GameAction gameaction){
        gameAction = gameaction;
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
            // A malformed body or a missing code raises JSONException, which is printed; no toast
            // or callback follows.
            JSONObject jsonobject = new JSONObject(s);
            jsonobject.getInt("code");
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

}
