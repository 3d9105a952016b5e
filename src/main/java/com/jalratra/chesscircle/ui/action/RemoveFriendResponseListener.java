/*
 * Reads the JSON reply to a remove-friend request after closing the loading dialog. Code 0 shows
 * the success toast and then passes the code and raw body to the callback's onError. Any other
 * code shows the failure toast without a callback.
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

class RemoveFriendResponseListener implements Response.Listener {
    final FriendRelationAction owner;
    final RequestCallback2 callback;

    RemoveFriendResponseListener(FriendRelationAction owner, RequestCallback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object o) {
        // Volley calls this only for responses it did not turn into errors; those go to
        // RemoveFriendErrorListener instead.
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("FriendRelation", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                // The success toast uses Toast.makeText directly, while the failure paths use
                // ToastUtils.show; both use LENGTH_SHORT.
                Toast.makeText(owner.context, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                if (callback != null) {
                    callback.onError(code, response, null);
                }
            } else {
                ToastUtils.show(owner.context, R.string.remove_friend_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A body that is not JSON shows the failure toast and calls no callback. The dialog is
            // already closed.
            e.printStackTrace();
            ToastUtils.show(owner.context, R.string.remove_friend_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
