/*
 * Confirm-dialog listener on the member screen that opens ClubMemberLimitActivity for the current
 * teamId; cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ClubMemberLimitDialogListener implements DialogFactory.ConfirmDialogListener {
    final ClubMemberActivity activity;

    ClubMemberLimitDialogListener(ClubMemberActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        ClubMemberLimitActivity.start(this.activity, this.activity.teamId);
    }
}
