/*
 * Closes the loading dialog and reports a like or unlike reply only when "code" is 0, by calling
 * callback.onError with the code and raw reply. A non-zero code or a JSON parse failure is not
 * passed to the callback, so callers get no failure signal from this listener.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞或取消赞 ResponseListener
 */
class CircleLikeResponseListener implements Response.Listener<String> {

    final CircleAction owner;
    final RequestCallback2 callback;

    CircleLikeResponseListener(CircleAction owner, RequestCallback2 callback){

        this.owner = owner;
        this.callback = callback;

    }

    public void onResponse(String response){

        handleResponse(response);

    }

    public void handleResponse(String response){

        // The dialog is dismissed here even though like() does not show one.
        LoadingDialog.dismiss();
        Log.d("CircleAction", response);

        JSONObject responseObj = null;
        try {
            responseObj = new JSONObject(response);

            int code = responseObj.getInt("code");

            if (code == 0) {
                if(callback!=null){
                    callback.onError(code, response, null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
