/*
 * Runs after a successful quit. It deletes the club's recent-contact entry, starts the main
 * activity from the club info activity and then finishes it. The activity is reached through the
 * quit callback.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.jalratra.chesscircle.ui.activity.MainActivity;
import com.netease.nim.uikit.chesscircle.helper.RecentContactHelp;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

class ClubInfoQuitRunnable implements Runnable {
    final ClubInfoQuitCallback parent;

    ClubInfoQuitRunnable(ClubInfoQuitCallback clubinfoQuitCallback) {
        parent = clubinfoQuitCallback;
    }

    public void run() {
        RecentContactHelp.deleteRecentContact(parent.activity.teamId, SessionTypeEnum.Team, true);
        MainActivity.start(parent.activity);
        parent.activity.finish();
    }
}
