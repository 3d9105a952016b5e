/*
 * Handles the reply to a password reset from the set-password screen: code 0 sends the user to
 * login, and any other code or a failure does nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.callback.RequestCallback2;

class PasswordSetResponseCallback implements RequestCallback2 {
    final SetPasswordActivity activity;

    PasswordSetResponseCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message, Throwable exception) {
        if (code == 0) {
            activity.goLogin();
        }
    }

    @Override
    public void onFailure() {

    }
}
