/*
 * Handles the reply to an auth-code request made from the register screen, using the phone number
 * captured when the request was sent.
 */
package com.jalratra.chesscircle.ui.activity;

import android.widget.Toast;

import com.jalratra.chesscircle.R;
import com.jalratra.chesscircle.callback.RequestCallback2;
import com.jalratra.chesscircle.widget.ToastUtils;

class AuthcodeResponseCallback implements RequestCallback2 {
    final RegisterActivity activity;
    final String phone;

    AuthcodeResponseCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onError(int code, String message, Throwable exception) {
        // Only code 0 moves on: a toast confirms the code was sent and the code-entry screen opens
        // with the phone and the region id as text. Any other code, and onFailure, leave the user
        // on the register screen.
        if (code == 0) {
            ToastUtils.show(activity.mContext, R.string.authcode_get_success, Toast.LENGTH_SHORT).show();
            AuthcodeActivity.start(activity, 1,
                    phone, "", String.valueOf(activity.region.getId()));
        }
    }

    @Override
    public void onFailure() {

    }
}
