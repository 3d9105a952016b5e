/*
 * Runs when the upload loading dialog is cancelled and has the edit-profile activity show its
 * update-cancelled message.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import android.content.DialogInterface;

import com.jalratra.chesscircle.R;

/**
 * Cancel listener for upload loading dialog
 */
class EditUserCancelListener implements DialogInterface.OnCancelListener {

    final EditUserInfoActivity activity;

    EditUserCancelListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only the message is shown here; this listener resets nothing else.
        activity.showUpdateMessage(R.string.user_info_update_cancel);
    }
}
