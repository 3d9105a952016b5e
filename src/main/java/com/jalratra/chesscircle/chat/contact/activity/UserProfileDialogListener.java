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
        activity.finish();
    }

    @Override
    public void onCancel() {
        // Cancel is the retry choice here: it reloads the user info instead of closing.
        activity.loadUserInfo();
    }
}
