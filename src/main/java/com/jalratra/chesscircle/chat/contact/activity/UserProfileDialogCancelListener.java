/*
 * Answers the remove-friend confirmation: confirming calls removeFriend on the profile, while
 * cancelling does nothing.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

/**
 * Listener for removing a friend
 */
class UserProfileDialogCancelListener implements DialogFactory.ConfirmDialogListener {

    final UserProfileActivity activity;

    UserProfileDialogCancelListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.removeFriend();
    }

    @Override
    public void onCancel() {
    }
}
