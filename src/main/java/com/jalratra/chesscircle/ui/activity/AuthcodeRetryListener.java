/*
 * Confirm-dialog listener for retrying: on confirm it restarts the countdown first and then
 * requests an authcode with resend false; cancel does nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class AuthcodeRetryListener implements DialogFactory.ConfirmDialogListener {

    final AuthcodeActivity activity;

    AuthcodeRetryListener(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startCountdown();
        activity.requestAuthcode(false, true);
    }

    @Override
    public void onCancel() {

    }
}
