/*
 * Listener for the welcome screen's confirmDialog. Confirm dismisses the dialog and reruns the
 * update check through dataLoader with three true flags; cancel closes the activity.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class WelcomeDialogListener implements DialogFactory.ConfirmDialogListener {

    final WelcomeActivity activity;

    WelcomeDialogListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.confirmDialog.dismiss();
        activity.dataLoader.checkUpdate(true, true, true);
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
