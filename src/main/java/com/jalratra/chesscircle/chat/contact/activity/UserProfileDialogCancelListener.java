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
    }

    @Override
    public void onCancel() {
        // In this dialog the cancel button is the remove action; confirm does nothing.
        activity.removeFriend();
    }
}
