/*
 * Runs after the user has quit a team. It deletes the team's recent-contact entry, opens the main
 * screen and finishes the group info activity reached through its callback.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class QuitGroupRunnable implements Runnable {
    final QuitGroupCallback callback;

    QuitGroupRunnable(final QuitGroupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RecentContactHelp.deleteRecentContact(callback.activity.teamId, SessionTypeEnum.Team, true);
        MainActivity.start(callback.activity);
        callback.activity.finish();
    }
}
