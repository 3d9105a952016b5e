/*
 * Confirm-dialog listener bound to one member account: confirming calls removeMember3 with that
 * account, and cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ClubMemberConfirmListener implements DialogFactory.ConfirmDialogListener {
    final ClubMemberActivity activity;
    final String account;

    ClubMemberConfirmListener(ClubMemberActivity activity, String account) {
        super();
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.removeMember3(this.account);
    }
}
