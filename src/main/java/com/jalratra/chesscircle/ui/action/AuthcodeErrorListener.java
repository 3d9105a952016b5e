/*
 * Handles a failed verification-code request for AccountAction. It closes the loading dialog,
 * shows a failure toast using the owner's context, calls the callback's onFailure, and then logs
 * the Volley message if there is one.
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

/**
 * 获取验证码 ErrorListener
 */
class AuthcodeErrorListener implements Response.ErrorListener {

    final AccountAction owner;
    final String phone;
    /**
     * The callback may be null, and each use of it is guarded.
     */
    final RequestCallback2 callback;

    AuthcodeErrorListener(AccountAction owner, String phone, RequestCallback2 callback){

        this.owner = owner;
        this.phone = phone;
        this.callback = callback;

    }

    public void onErrorResponse(VolleyError error){

        // The dialog is dismissed before anything else, so it is closed whatever the callback does
        // next.
        LoadingDialog.dismiss();

        ToastUtils.show(owner.context, R.string.authcode_get_failed, Toast.LENGTH_SHORT).show();

        if (TextUtils.isEmpty(phone)) {
        }

        if(callback!=null){
            callback.onFailure();
        }

        // getMessage() can be null or empty, so the message is logged only when it has text.
        if (!TextUtils.isEmpty(error.getMessage())) {
            Log.d("AuthcodeAction", error.getMessage());
        }
    }
}
