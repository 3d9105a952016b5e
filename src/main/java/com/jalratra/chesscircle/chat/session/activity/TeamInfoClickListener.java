/*
 * Opens the details page for the current team when clicked. Advanced teams go to the club info
 * page, passing 2, and every other type goes to the group info page. Until the team loads, clicks
 * do nothing.
 */
package com.jalratra.chesscircle.chat.session.activity;

import android.view.View;

import com.jalratra.chesscircle.chat.team.activity.ClubInfoActivity;
import com.jalratra.chesscircle.chat.team.activity.GroupInfoActivity;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

class TeamInfoClickListener implements View.OnClickListener{

    final TeamMessageActivity activity;

    TeamInfoClickListener(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.team != null) {
            if (activity.team.getType() == TeamTypeEnum.Advanced) {
                ClubInfoActivity.start(activity, activity.sessionId, 2);
            }else {
                GroupInfoActivity.start(activity, activity.sessionId);
            }
        }
    }
}
