/*
 * When the login progress dialog is cancelled, this aborts the pending login request and dismisses
 * the dialog. If no login is pending, cancelling does nothing here.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.DialogInterface;

class SetPasswordCancelListener implements DialogInterface.OnCancelListener {
    final SetPasswordActivity activity;

    SetPasswordCancelListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.loginFuture != null) {
            activity.loginFuture.abort();
            activity.dismissLoginDialog();
        }
    }
}
