/*
 * Confirm-dialog listener that, on confirm, asks the activity for a new authcode. It passes
 * through the resend flag it was built with and true as the second argument; cancel does nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class AuthcodeResendListener implements DialogFactory.ConfirmDialogListener {

    final AuthcodeActivity activity;
    final boolean resend;

    AuthcodeResendListener(AuthcodeActivity activity, boolean resend) {
        this.activity = activity;
        this.resend = resend;
    }

    @Override
    public void onConfirm() {
        activity.requestAuthcode(resend, true);
    }

    @Override
    public void onCancel() {
    }
}
