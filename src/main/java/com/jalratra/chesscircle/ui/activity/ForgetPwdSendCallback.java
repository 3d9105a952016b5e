/*
 * Callback for the code request started from the forgotten-password screen. On code 0 it toasts
 * success and opens AuthcodeActivity with the fixed value 2, the phone captured at construction
 * and two empty strings. Any other code, and onFailure, do nothing, so the user stays on this
 * screen.
 */
package com.jalratra.chesscircle.ui.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.widget.ToastUtils;

class ForgetPwdSendCallback implements RequestCallback2 {

    final ForgetPwdActivity activity;
    final String phone;

    ForgetPwdSendCallback(ForgetPwdActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(int code, String message, Throwable throwable) {
        if (code == 0) {
            ToastUtils.show(activity.mContext, R.string.authcode_get_success, Toast.LENGTH_SHORT).show();
            AuthcodeActivity.start(activity, 2, phone, "", "");
        }
    }

    @Override
    public void onFailure() {
    }
}
