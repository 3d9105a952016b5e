/*
 * Starts the hot-update download when the user confirms the settings dialog; cancelling does
 * nothing. The download itself is handled by activity.hotUpdater.
 */
package com.jalratra.chesscircle.ui.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class SettingsDialogListener implements DialogFactory.ConfirmDialogListener {
    final SettingsActivity activity;

    SettingsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.hotUpdater.startDownload();
    }
}
