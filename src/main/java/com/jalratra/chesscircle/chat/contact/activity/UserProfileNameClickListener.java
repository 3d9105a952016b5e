package com.jalratra.chesscircle.chat.contact.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * Click listener that asks to remove the member when a club is set
 */
class UserProfileNameClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    UserProfileNameClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Member removal needs a team; with a null or empty team id the click is ignored.
        if(!TextUtils.isEmpty(activity.teamId)) {
            activity.showRemoveMemberDialog();
        }
    }
}
