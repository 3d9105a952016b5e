/*
 * Runnable that, when run, makes the create-club activity it was built with show the update-failed
 * string through showUpdateResult.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.R;

/**
 * 群资料更新失败
 */
class ClubCreateUpdateFailedTask implements Runnable {
    final ClubCreateActivity activity;

    ClubCreateUpdateFailedTask(ClubCreateActivity clubCreateActivity) {
        activity = clubCreateActivity;
    }

    public void run() {
        activity.showUpdateResult(R.string.user_info_update_failed);
    }
}
