/*
 * Confirm-dialog listener on the member-limit screen: confirming starts the purchase through
 * requestPurchase, and cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

class ClubMemberLimitCancelListener implements DialogFactory.ConfirmDialogListener {
    final ClubMemberLimitActivity activity;

    ClubMemberLimitCancelListener(ClubMemberLimitActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.requestPurchase();
    }
}

/**
 * 确认监听
 *
 */
