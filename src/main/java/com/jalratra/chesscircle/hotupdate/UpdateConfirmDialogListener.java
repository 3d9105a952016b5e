/*
 * Confirm-dialog callback that starts the action's download when the user confirms and does
 * nothing on cancel.
 */
package com.jalratra.chesscircle.hotupdate;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class UpdateConfirmDialogListener implements DialogFactory.ConfirmDialogListener {
    final HotUpdateAction action;

    UpdateConfirmDialogListener(HotUpdateAction action) {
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
