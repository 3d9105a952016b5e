/*
 * Runs after a club is deleted. It removes the team's recent-contact entry, opens the main screen
 * and finishes the club info activity, which it reaches through the delete callback's activity
 * field.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class ClubInfoExitRunnable implements Runnable {
    final ClubInfoDeleteCallback parent;

    ClubInfoExitRunnable(ClubInfoDeleteCallback deleteCallback) {
        parent = deleteCallback;
    }

    public void run() {
        RecentContactHelp.deleteRecentContact(parent.activity.teamId, SessionTypeEnum.Team, true);
        MainActivity.start(parent.activity);
        parent.activity.finish();
    }
}
