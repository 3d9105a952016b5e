/*
 * Listens to TeamDataCache changes and picks out the team shown on the group info screen by
 * matching the activity's teamId.
 */
package com.jalratra.chesscircle.chat.team.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class GroupInfoTeamObserver implements TeamDataCache.TeamDataChangedObserver {
    final GroupInfoActivity activity;

    GroupInfoTeamObserver(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeams(List<Team> teams) {
        // The loop stops at the first match, so a batch makes at most one updateTeamInfo call even
        // if the id appears twice.
        for (Team t : teams) {
            if (t.getId().equals(activity.teamId)) {
                activity.updateTeamInfo(t);
                return;
            }
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        // A removed team is not redrawn; it is only stored in the activity's team field.
        if (team.getId().equals(activity.teamId)) {
            activity.team = team;
        }
    }
}
