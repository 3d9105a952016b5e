package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.view.dialog.DialogFactory;

/**
 * Listener for removing a club member
 */
class UserProfileRemoveDialogListener implements DialogFactory.ConfirmDialogListener {

    final UserProfileActivity activity;

    UserProfileRemoveDialogListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The member removed is the profile's own account.
        activity.removeMember2(activity.account);
    }

    @Override
    public void onCancel() {
    }
}
