/*
 * Confirm-dialog handler shared by two game-room actions, chosen by the dismiss flag given at
 * construction. Confirm either cancels the game for the activity's session and game code, or
 * leaves the team through the activity. Cancel closes the activity's quit dialog.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ConfirmDismissListener implements DialogFactory.ConfirmDialogListener {

    final GameMessageActivity activity;
    final boolean dismiss;

    ConfirmDismissListener(GameMessageActivity activity, boolean dismiss) {
        this.activity = activity;
        this.dismiss = dismiss;
    }

    @Override
    public void onCancel() {
        activity.quitDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        if (dismiss){
            activity.gameManager.cancelGame(activity.sessionId, activity.gameCode);
        }else {
            activity.quitTeam2(activity.team.getId());
        }
    }
}
