/*
 * Handles the registration reply. It closes the loading dialog first, then reads the JSON code.
 * Code 0 shows a success toast and passes the code and raw response to onError. Codes 2014 and
 * 2000 show their nickname toasts and stop there. Any other code, or a body that fails to parse,
 * shows the register-failed toast and calls onFailure.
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

class RegisterResponseListener implements Response.Listener<String> {

    final LoginAction action;
    final RequestCallback2 callback;

    RegisterResponseListener(LoginAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LoadingDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if(code == 0) {
                // Resolves the text with action.getString first, whereas the other toasts pass a
                // resource id.
                ToastUtils.show(action.context, action.getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                if(callback != null) {
                    callback.onError(code, response, null);
                }
            }else if(code == 2014){
                ToastUtils.show(action.context, R.string.nickname_format_wrong, Toast.LENGTH_SHORT).show();
            }else if (code == 2000) {
                ToastUtils.show(action.context, R.string.nickname_is_long, Toast.LENGTH_SHORT).show();
            }
            else {
                ToastUtils.show(action.context, action.getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
                if(callback != null) {
                    callback.onFailure();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(action.context, action.getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
            if(callback != null) {
                callback.onFailure();
            }
        }
    }
}
