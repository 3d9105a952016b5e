/*
 * Deletes the message only when the user picks the delete action in the dialog, so a dismissed
 * dialog leaves it in storage and in the list.
 */
package com.jalratra.chesscircle.chat.app_msg.activity;

import com.jalratra.chesscircle.chat.app_msg.d.AppMessage;
import com.jalratra.chesscircle.view.dialog.ActionDialog;

class ConfirmDeleteListener implements ActionDialog.ActionDialogClickListener {
    final AppMessageActivity activity;
    final AppMessage message;

    ConfirmDeleteListener(AppMessageActivity activity, AppMessage message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick() {
        activity.deleteMessage(message);
    }
}
