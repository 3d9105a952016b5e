/*
 * Runs after a team has been dismissed. It removes the team's recent-contact entry, opens the main
 * screen and finishes the group info activity, which it reaches through the callback it was built
 * with.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class DismissGroupRunnable implements Runnable {
    final DismissGroupCallback callback;

    DismissGroupRunnable(final DismissGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RecentContactHelp.deleteRecentContact(callback.activity.teamId, SessionTypeEnum.Team, true);
        MainActivity.start(callback.activity);
        callback.activity.finish();
    }
}
