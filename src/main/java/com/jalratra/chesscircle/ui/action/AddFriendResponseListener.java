/*
 * Handles the body of a successful add-friend HTTP exchange. It closes the loading dialog, logs
 * the body and reads the integer "code" field from the JSON. On code 0 it hands the code and raw
 * body to the caller's RequestCallback2 through onError, then shows the success toast. Any other
 * code shows the failure toast and reaches no callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddFriendResponseListener implements Response.Listener {
    final FriendRelationAction owner;

    final RequestCallback2 callback;

    AddFriendResponseListener(FriendRelationAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        // The cast assumes the delivered body is a String; any other type would throw
        // ClassCastException here, before the dialog is closed.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("FriendRelation", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }

                ToastUtils.show(owner.context, R.string.add_friend_success, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.show(owner.context, R.string.add_friend_failure, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A body that is not JSON shows the failure toast and reaches no callback.
            e.printStackTrace();
            ToastUtils.show(owner.context, R.string.add_friend_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
