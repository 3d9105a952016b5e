/*
 * Applies team data changes to the team message screen. An update is applied only when it matches
 * the loaded team. A removal of the session's team is also passed to updateTeamInfo, with the
 * removed team as its argument.
 */
package com.jalratra.chesscircle.chat.session.activity;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class TeamDataObserver implements TeamDataCache.TeamDataChangedObserver {

    final TeamMessageActivity activity;

    TeamDataObserver(TeamMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateTeams(List<Team> c) {
        if (activity.team == null) {
            return;
        }

        for (Team t : c) {
            if (t.getId().equals(activity.team.getId())) {
                activity.updateTeamInfo(t);
                return;
            }
        }
    }

    @Override
    public void onRemoveTeam(Team team) {
        if (team.getId().equals(activity.sessionId)) {
            activity.updateTeamInfo(team);
        }
    }
}
