/*
 * Listens to badge count changes for the team message screen. An item of type 0 puts its count
 * into the title view's unread text; items of any other type change nothing.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.jalratra.chesscircle.chat.badge.BadgeManager;
import com.jalratra.chesscircle.chat.badge.CountItem;

class TeamGameStateListener implements BadgeManager.CountListener {

    final TeamMessageActivity activity;

    TeamGameStateListener(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(CountItem item) {
        if(item.getType() == 0) {
            activity.setUnreadText(activity.titleView, item.getCountValue());
        }else if (item.getType() == 3){
        }
    }
}
