/*
 * Confirm-dialog listener for leaving the authcode screen: confirming finishes the
 * AuthcodeActivity, and cancelling does nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class AuthcodeExitListener implements DialogFactory.ConfirmDialogListener {

    final AuthcodeActivity activity;

    AuthcodeExitListener(AuthcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
