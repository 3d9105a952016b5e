/*
 * Send button handler for AddVerifyActivity: verifyType 1 sends a friend request to sessionId with
 * the field's text, and any other value applies to join that team with it.
 */
package com.jalratra.chesscircle.chat.main.activity;

import android.view.View;

class AddVerifySendListener implements View.OnClickListener {
    final AddVerifyActivity activity;

    AddVerifySendListener(AddVerifyActivity addVerifyActivity) {
        this.activity = addVerifyActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.verifyType == AddVerifyActivity.VERIFY_TYPE_FRIEND) {
            activity.sendFriendRequest(activity.sessionId, activity.messageEdit.getText().toString(), true);
        } else {
            activity.applyToJoinTeam(activity.sessionId, activity.messageEdit.getText().toString());
        }
    }
}
