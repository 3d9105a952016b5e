/*
 * Reads the JSON reply to a profile update after closing the loading dialog. Code 0 passes the
 * code and raw body to the callback's onError and, when nickname is empty, also shows the success
 * toast. Codes 2014 and 2000 show the nickname format and length toasts. Any other code shows the
 * failure toast only when nickname is empty, so a non-empty nickname gives no feedback at all on
 * those paths.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseListener implements Response.Listener {
    final EditUserInfoAction owner;

    final RequestCallback2 callback;

    /**
     * The name that resetUserInfo sent. Null or empty enables the general success and failure
     * toasts; any other value suppresses them.
     */
    final String nickname;

    UserInfoResponseListener(EditUserInfoAction owner, RequestCallback2 callback, String nickname) {
        this.owner = owner;
        this.callback = callback;
        this.nickname = nickname;
    }

    @Override
    public void onResponse(Object o) {
        handleResponse((String) o);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();
        Log.d("EditUserInfoAction", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                if (callback != null) {
                    callback.onError(code, response, null);
                }
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(owner.context, R.string.user_info_update_success, Toast.LENGTH_SHORT).show();
                }
            } else if (code == 2014) {
                ToastUtils.show(owner.context, R.string.nickname_format_wrong, Toast.LENGTH_SHORT).show();
            } else if (code == 2000) {
                ToastUtils.show(owner.context, R.string.nickname_is_long, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.show(owner.context, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // A body that is not JSON shows the failure toast, as other codes do, and calls no
            // callback. The dialog is already closed.
            e.printStackTrace();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.show(owner.context, R.string.user_info_update_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
