/*
 * Confirm-dialog listener for the member-limit prompt. Confirming opens ClubMemberLimitActivity
 * for this club's teamId, and cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ClubInfoMemberLimitListener implements DialogFactory.ConfirmDialogListener {
    final ClubInfoActivity activity;

    ClubInfoMemberLimitListener(ClubInfoActivity clubinfoActivity) {
        activity = clubinfoActivity;
    }

    public void onCancel() {
    }

    public void onConfirm() {
        ClubMemberLimitActivity.start(activity, activity.teamId);
    }
}
