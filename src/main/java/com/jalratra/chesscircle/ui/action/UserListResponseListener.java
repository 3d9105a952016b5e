/*
 * Closes the loading dialog and parses the user-list reply. A "code" of 0 gives callback.onError
 * the code and raw reply, and any other code gives onFailure. A reply that is not JSON or lacks
 * "code" is only printed, and the callback is not told.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;

import com.android.volley.Response;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据好友名单取信息 ResponseListener
 */
class UserListResponseListener implements Response.Listener<String> {

    final UserAction owner;
    final RequestCallback2 callback;

    UserListResponseListener(UserAction owner, RequestCallback2 callback){

        this.owner = owner;
        this.callback = callback;

    }

    public void onResponse(String response){
        handleResponse(response);
    }

    public void handleResponse(String response){

        // fetchUidsList shows no dialog, but dismiss is called anyway.
        LoadingDialog.dismiss();
        Log.d("UserAction",response);

        JSONObject responseObj = null;
        try {
            responseObj = new JSONObject(response);
            int code = responseObj.getInt("code");

            if (code == 0) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }
            } else if (callback != null) {
                callback.onFailure();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
