/*
 * Handles a transport-level registration failure. It closes the loading dialog, shows the
 * register-failed toast, logs any non-empty error message under the LoginAction tag, and reports
 * onFailure to a non-null callback.
 */
package com.jalratra.chesscircle.ui.action;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.view.dialog.LoadingDialog;
import com.jalratra.chesscircle.widget.ToastUtils;

class RegisterErrorListener implements Response.ErrorListener {

    final LoginAction action;
    final RequestCallback2 callback;

    RegisterErrorListener(LoginAction action, RequestCallback2 callback) {
        this.action = action;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismiss();
        ToastUtils.show(action.context, R.string.register_failed, Toast.LENGTH_SHORT).show();
        // Checked because a Volley error's message may be null or empty, and then nothing is
        // logged.
        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.d("LoginAction", error.getMessage());
        }

        if(callback != null) {
            callback.onFailure();
        }
    }
}
