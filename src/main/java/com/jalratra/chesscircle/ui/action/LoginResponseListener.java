/*
 * Turns the login reply's JSON code into UI feedback and a callback. Code 0 goes to the callback's
 * onError with the raw response, and on that path this listener does not dismiss the loading
 * dialog. Codes 2009 and 2005 share one error toast, 2004 gets its own toast, and every other code
 * gets the generic login-failed toast. Each of these failure cases dismisses the dialog and calls
 * onFailure. A body that fails to parse closes the dialog and calls onFailure without a toast.
 */
package com.jalratra.chesscircle.ui.action;

import android.widget.Toast;

import com.android.volley.Response;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<String> {

    final LoginAction action;
    final RequestCallback2 callback;

    LoginResponseListener(LoginAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if(code == 0) {
                if(callback != null) {
                    callback.onError(code, response, null);
                }
            } else {
                // Dismissal happens inside each failure branch instead of once at the top, because
                // the success path skips it.
                if(code == 2009 || code == 2005) {
                    // 错误提醒
                    LoadingDialog.dismiss();
                    ToastUtils.show(action.context, R.string.login_failed_error, Toast.LENGTH_SHORT).show();
                    if(callback != null) {
                        callback.onFailure();
                    }
                }else if(code == 2004) {
                    // 用户不存在，账号错误
                    LoadingDialog.dismiss();
                    ToastUtils.show(action.context, R.string.login_failed_account_not_exist, Toast.LENGTH_SHORT).show();
                    if(callback != null) {
                        callback.onFailure();
                    }
                }else {
                    LoadingDialog.dismiss();
                    ToastUtils.show(action.context, R.string.login_failed, Toast.LENGTH_SHORT).show();
                    if(callback != null) {
                        callback.onFailure();
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure there is no toast, but the dialog is still closed so the screen
            // isn't left blocked.
            e.printStackTrace();

            LoadingDialog.dismiss();
            if(callback != null) {
                callback.onFailure();
            }
        }
    }
}
