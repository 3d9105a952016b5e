/*
 * Confirm-dialog callback that starts the action's download when the user confirms and does
 * nothing when the user cancels.
 */
package com.jalratra.chesscircle.hotupdate;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class UpdateDialogListener implements DialogFactory.ConfirmDialogListener {

    final HotUpdateAction action;

    UpdateDialogListener(HotUpdateAction action) {
        this.action = action;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        action.startDownload();
    }
}
