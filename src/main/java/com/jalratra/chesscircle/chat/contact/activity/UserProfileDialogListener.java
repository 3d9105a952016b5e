/*
 * Answers a confirm dialog on the profile: confirming calls loadUserInfo again, and cancelling
 * finishes the profile screen, so the user either tries again or leaves.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

/**
 * Listener for dialog confirmations
 */
class UserProfileDialogListener implements DialogFactory.ConfirmDialogListener {

    final UserProfileActivity activity;

    UserProfileDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 重试: load the user info again
        activity.loadUserInfo();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
