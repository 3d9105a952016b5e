/*
 * Runs the logout when the settings screen's confirm dialog is accepted; cancelling changes
 * nothing.
 */
package com.jalratra.chesscircle.ui.activity;

import android.content.Intent;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class LogoutDialogListener implements DialogFactory.ConfirmDialogListener {
    final SettingsActivity activity;

    LogoutDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.logout2();
        // Result code 1 with a MainActivity intent is set before finish, so the calling screen
        // receives it when settings closes.
        activity.setResult(1, new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
