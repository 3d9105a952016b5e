package com.jalratra.chesscircle.chat.contact.activity;

import android.view.View;

/**
 * Click listener that asks to remove the friend
 */
class UserProfileClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    UserProfileClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only opens the confirmation; removal runs from that dialog's confirm button.
        activity.showRemoveFriendDialog();
    }
}
