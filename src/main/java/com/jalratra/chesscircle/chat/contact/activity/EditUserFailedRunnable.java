/*
 * Wraps the update-failed message in a Runnable, so it can go to code that takes one and show the
 * message when run.
 */
package com.jalratra.chesscircle.chat.contact.activity;

import com.jalratra.chesscircle.R;

/**
 * Runnable for update failure
 */
class EditUserFailedRunnable implements Runnable {

    final EditUserInfoActivity activity;

    EditUserFailedRunnable(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showUpdateMessage(R.string.user_info_update_failed);
    }
}
