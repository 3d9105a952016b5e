/*
 * Listener for the game-creation retry dialog. Cancel dismisses retryDialog and closes the
 * activity. Confirm searches again for the team whose id is held in extraText, or closes the
 * activity when extraText is null or empty.
 */
package com.jalratra.chesscircle.ui.activity;

import android.text.TextUtils;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class GameCreateDialogListener implements DialogFactory.ConfirmDialogListener {

    final GameCreateActivity activity;

    GameCreateDialogListener(GameCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.retryDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        if (!TextUtils.isEmpty(activity.extraText)) {
            activity.searchTeam4(activity.extraText);
        } else {
            activity.finish();
        }
    }
}
